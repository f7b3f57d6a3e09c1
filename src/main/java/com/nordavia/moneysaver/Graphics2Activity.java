package com.nordavia.moneysaver;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nordavia.moneysaverlite.R;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Shows the balance (budget less spending) of each of the last twelve months, oldest first, with
 * their maximum, minimum, sum and average.
 */
public class Graphics2Activity extends Activity {

    TextView titleText;
    TableLayout dataTable;
    TextView maxText, maxValue;
    TextView sumText, sumValue;
    TextView minText, minValue;
    TextView averageText, averageValue;
    String currency;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.graphics2);

        titleText = (TextView) findViewById(R.id.graphics2_title);
        dataTable = (TableLayout) findViewById(R.id.data_table);
        maxText = (TextView) findViewById(R.id.max_text);
        maxValue = (TextView) findViewById(R.id.max_value);
        sumText = (TextView) findViewById(R.id.sum_text);
        sumValue = (TextView) findViewById(R.id.sum_value);
        minText = (TextView) findViewById(R.id.min_text);
        minValue = (TextView) findViewById(R.id.min_value);
        averageText = (TextView) findViewById(R.id.average_text);
        averageValue = (TextView) findViewById(R.id.average_value);

        //Aplico estilos al titulo y a los textos
        Typeface font = Typeface.createFromAsset(getAssets(), "trebub.ttf");
        titleText.setText(getResources().getString(R.string.graphic2_resume));
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(15, 5, 15, 5);
        titleText.setTypeface(font);
        titleText.setTextSize(18);
        maxText.setText(getResources().getString(R.string.max_text));
        minText.setText(getResources().getString(R.string.min_text));
        sumText.setText(getResources().getString(R.string.sum_text));
        averageText.setText(getResources().getString(R.string.av_text));

        // onResume always follows onCreate and fills the table.
    }

    @Override
    public void onResume(){
        super.onResume();
        showLastYear();
    }

    /**
     * Reads the currency and the last twelve months' balances, then rebuilds the table's rows
     * and the maximum, minimum, sum and average.
     */
    private void showLastYear(){
        Typeface font2 = Typeface.createFromAsset(getAssets(), "trebu.ttf");

        //Compruebo si está establecida la moneda. Si no, establezco el euro como predeterminado
        DBHelper myDB = new DBHelper(this);
        String currencyDB = myDB.getCurrency();
        // Index 0 is eleven months ago and index 11 the current month.
        Vector amounts = myDB.getLastYearAmounts("cat00");
        myDB.close();
        // Null or empty means euro, as on the other screens.
        if (currencyDB==null){
            currency = "\u20AC";
        }else if (currencyDB.equals("")){
            currency = "\u20AC";
        }else if (currencyDB.equals("dollar")){
            currency = "$";
        }else if (currencyDB.equals("euro")){
            currency = "\u20AC";
        }else if (currencyDB.equals("pound")){
            currency = "\u00A3";
        }else if (currencyDB.equals("yen")){
            currency = "\u00A5";
        }else if (currencyDB.equals("ruble")){
            currency = "R";
        }else if (currencyDB.equals("dinar")){
            currency = "D";
        }else if (currencyDB.equals("peso")){
            currency = "P";
        }else if (currencyDB.equals("rupee")){
            currency = "R";
        }else if (currencyDB.equals("yuan")){
            currency = "Y";
        }else if (currencyDB.equals("rands")){
            currency = "R";
        }

        // The months_ago and last_month labels stand above and below the table's rows.
        dataTable.removeAllViews();

        int len = amounts.size();
        double max = 0, min = 0, sum = 0;
        for (int i=0;i<len;i++){
            double amount = (Double) amounts.get(i);
            if (i==0 || amount > max) max = amount;
            if (i==0 || amount < min) min = amount;
            sum = sum + amount;

            TableRow row = new TableRow(this);
            TextView amountText = new TextView(this);
            amountText.setText(onlyTwoDecimals(Double.toString(amount))+" "+currency);
            amountText.setTextColor(getResources().getColor(R.color.white));
            amountText.setGravity(Gravity.RIGHT);
            amountText.setPadding(15, 2, 15, 2);
            amountText.setTypeface(font2);
            row.addView(amountText);
            dataTable.addView(row);
        }

        maxValue.setText(onlyTwoDecimals(Double.toString(max))+" "+currency);
        minValue.setText(onlyTwoDecimals(Double.toString(min))+" "+currency);
        sumValue.setText(onlyTwoDecimals(Double.toString(sum))+" "+currency);
        averageValue.setText(onlyTwoDecimals(Double.toString(sum / 12))+" "+currency);
    }

    /**
     * Truncates after the second decimal digit without rounding, as Graphics1Activity does.
     */
    private String onlyTwoDecimals(String myAmount){
        // A sum of amounts carries binary noise (27.599999999999998): it goes before the cut. Ten
        // million or more is written out whole, not as 1.0E7, so the cut keeps its digits.
        myAmount = BigDecimal.valueOf(Math.round(Double.parseDouble(myAmount) * 1e9) / 1e9).toPlainString();
        int pos = myAmount.indexOf(".");
        if (pos!=-1){
            if (myAmount.length() > pos + 3 ){
                myAmount = myAmount.substring(0,pos + 3);
            }
        }
        return myAmount;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Keep the view in portrait
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
