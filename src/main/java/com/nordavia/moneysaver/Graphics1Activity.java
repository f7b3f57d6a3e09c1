/*
 * Shows one month's spending as a doughnut chart split across fifteen fixed categories, with the
 * month and year as a title and the month's total followed by a currency symbol. onCreate binds
 * and styles the views and sets mYear, mMonth and mDay to today. showMonthGraphic does all drawing
 * from those three fields: it loads the month's amounts and categories through DBHelper, sums
 * them, turns each category's share into a percentage label and replaces the chart view. The arrow
 * images move the stored date one month back or forward and call showMonthGraphic again, and
 * onResume redraws so returning to the activity reloads the data.
 */
package com.nordavia.moneysaver;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavia.moneysaverlite.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * Holds the shown date and the bound views as fields. Every redraw reads mYear, mMonth and mDay
 * instead of taking parameters, so code that changes the month must update these fields before
 * calling showMonthGraphic.
 */
public class Graphics1Activity extends Activity {

    /**
     * Latest doughnut view. It is replaced on each redraw after the chart container is emptied, so
     * the container holds one chart at a time.
     */
    private GraphicalView mChartView;
    TextView titleText;
    ImageView leftImg;
    ImageView rightImg;
    TextView resumeText;
    /**
     * One label per category, cat01 to cat15. They start grey and take their slice colour only
     * when that category gets a slice, which makes them act as the chart's key while the chart's
     * own legend is turned off.
     */
    TextView cat01Text;
    TextView cat02Text;
    TextView cat03Text;
    TextView cat04Text;
    TextView cat05Text;
    TextView cat06Text;
    TextView cat07Text;
    TextView cat08Text;
    TextView cat09Text;
    TextView cat10Text;
    TextView cat11Text;
    TextView cat12Text;
    TextView cat13Text;
    TextView cat14Text;
    TextView cat15Text;
    LinearLayout chart;
    /**
     * Symbol appended to the monthly total. It is set from the stored currency name both in
     * onCreate and in showMonthGraphic.
     */
    String currency;
    /**
     * Date being shown. mMonth is Calendar's zero-based month (0 is January); getMonthName
     * switches on it and pad turns it into the query string. mDay is carried along so Calendar
     * arithmetic starts from a full date.
     */
    int mDay,mMonth,mYear;
    String monthName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls below, or those calls find no
        // views.
        setContentView(R.layout.graphics1);

        titleText = (TextView) findViewById(R.id.graphics1_title);
        leftImg = (ImageView) findViewById(R.id.left);
        rightImg = (ImageView) findViewById(R.id.right);
        resumeText = (TextView) findViewById(R.id.graphic_resume);
        cat01Text = (TextView) findViewById(R.id.cat01_text);
        cat02Text = (TextView) findViewById(R.id.cat02_text);
        cat03Text = (TextView) findViewById(R.id.cat03_text);
        cat04Text = (TextView) findViewById(R.id.cat04_text);
        cat05Text = (TextView) findViewById(R.id.cat05_text);
        cat06Text = (TextView) findViewById(R.id.cat06_text);
        cat07Text = (TextView) findViewById(R.id.cat07_text);
        cat08Text = (TextView) findViewById(R.id.cat08_text);
        cat09Text = (TextView) findViewById(R.id.cat09_text);
        cat10Text = (TextView) findViewById(R.id.cat10_text);
        cat11Text = (TextView) findViewById(R.id.cat11_text);
        cat12Text = (TextView) findViewById(R.id.cat12_text);
        cat13Text = (TextView) findViewById(R.id.cat13_text);
        cat14Text = (TextView) findViewById(R.id.cat14_text);
        cat15Text = (TextView) findViewById(R.id.cat15_text);
        chart = (LinearLayout) findViewById(R.id.chart);

        // Starts on the current month. The right arrow later refuses to move past this month,
        // checked against a fresh Calendar at click time.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // Must come after mMonth is set, because getMonthName reads the field. Before that
        // assignment the field is still 0, which would always give month0.
        monthName = getMonthName();


        //Compruebo si está establecida la moneda. Si no, establezco el euro como predeterminado
        DBHelper myDB = new DBHelper(this);
        // Maps the stored currency name to a display symbol. Null and empty fall back to the euro
        // sign, as the comment above says, and ruble, rupee and rands all share "R". A name that
        // matches no branch leaves currency at its previous value.
        String currencyDB = myDB.getCurrency();
        myDB.close();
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

        //Aplico estilos al titulo
        Typeface font = Typeface.createFromAsset(getAssets(), "trebub.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "trebu.ttf");
        titleText.setText(monthName+" "+mYear);
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(15, 5, 15, 5);
        titleText.setTypeface(font);
        titleText.setTextSize(18);

        //Inicializo los botones
        leftImg.setClickable(true);
        rightImg.setClickable(true);

        //Aplico estilos a las categorias
        cat01Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat01Text.setGravity(Gravity.CENTER);
        cat01Text.setPadding(15, 5, 15, 0);
        cat01Text.setTypeface(font);
        cat01Text.setTextSize(12);
        cat02Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat02Text.setGravity(Gravity.CENTER);
        cat02Text.setPadding(15, 0, 15, 0);
        cat02Text.setTypeface(font);
        cat02Text.setTextSize(12);
        cat03Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat03Text.setGravity(Gravity.CENTER);
        cat03Text.setPadding(15, 0, 15, 0);
        cat03Text.setTypeface(font);
        cat03Text.setTextSize(12);
        cat04Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat04Text.setGravity(Gravity.CENTER);
        cat04Text.setPadding(15, 0, 15, 0);
        cat04Text.setTypeface(font);
        cat04Text.setTextSize(12);
        cat05Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat05Text.setGravity(Gravity.CENTER);
        cat05Text.setPadding(15, 0, 15, 5);
        cat05Text.setTypeface(font);
        cat05Text.setTextSize(12);
        cat06Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat06Text.setGravity(Gravity.CENTER);
        cat06Text.setPadding(15, 5, 15, 0);
        cat06Text.setTypeface(font);
        cat06Text.setTextSize(12);
        cat07Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat07Text.setGravity(Gravity.CENTER);
        cat07Text.setPadding(15, 0, 15, 0);
        cat07Text.setTypeface(font);
        cat07Text.setTextSize(12);
        cat08Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat08Text.setGravity(Gravity.CENTER);
        cat08Text.setPadding(15, 0, 15, 0);
        cat08Text.setTypeface(font);
        cat08Text.setTextSize(12);
        cat09Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat09Text.setGravity(Gravity.CENTER);
        cat09Text.setPadding(15, 0, 15, 0);
        cat09Text.setTypeface(font);
        cat09Text.setTextSize(12);
        cat10Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat10Text.setGravity(Gravity.CENTER);
        cat10Text.setPadding(15, 0, 15, 5);
        cat10Text.setTypeface(font);
        cat10Text.setTextSize(12);
        cat11Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat11Text.setGravity(Gravity.CENTER);
        cat11Text.setPadding(15, 5, 15, 0);
        cat11Text.setTypeface(font);
        cat11Text.setTextSize(12);
        cat12Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat12Text.setGravity(Gravity.CENTER);
        cat12Text.setPadding(15, 0, 15, 0);
        cat12Text.setTypeface(font);
        cat12Text.setTextSize(12);
        cat13Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat13Text.setGravity(Gravity.CENTER);
        cat13Text.setPadding(15, 0, 15, 0);
        cat13Text.setTypeface(font);
        cat13Text.setTextSize(12);
        cat14Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat14Text.setGravity(Gravity.CENTER);
        cat14Text.setPadding(15, 0, 15, 0);
        cat14Text.setTypeface(font);
        cat14Text.setTextSize(12);
        cat15Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat15Text.setGravity(Gravity.CENTER);
        cat15Text.setPadding(15, 0, 15, 5);
        cat15Text.setTypeface(font);
        cat15Text.setTextSize(12);

        // Draws the initial month. On first launch onResume follows and draws it again.
        showMonthGraphic();
    } //Fin de onCreate

    @Override
    public void onResume(){
        super.onResume();
        // Reloads from the database and rebuilds the chart for the month already stored in the
        // fields, so the user stays on the month they were viewing.
        showMonthGraphic();
    }

    /**
     * Rebuilds everything that depends on the shown month: currency, title, total, label colours,
     * arrow listeners and chart. It opens the database twice, once for the currency and once for
     * the month's records, and closes each helper straight after use. The arrow listeners call
     * back into this method, and each call resets the labels and the chart container before
     * drawing.
     */
    private void showMonthGraphic(){
        //Aplico estilos al titulo. Obtengo los fuentes
        Typeface font = Typeface.createFromAsset(getAssets(), "trebub.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "trebu.ttf");

        //Compruebo si está establecida la moneda. Si no, establezco el euro como predeterminado
        DBHelper myDB = new DBHelper(this);
        // Same name-to-symbol mapping as in onCreate. It is read again here so a currency stored
        // while the activity was away shows after onResume.
        String currencyDB = myDB.getCurrency();
        myDB.close();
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

        //Pongo el título
        monthName = getMonthName();

        //Pongo el nombre del mes
        titleText.setText(monthName+" "+mYear);
        // Formateo el titulo y el resumen
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(15, 5, 15, 5);
        titleText.setTypeface(font);
        titleText.setTextSize(18);

        //Abro la BD
        DBHelper myDB2 = new DBHelper(this);
        //Formateo el día un dígito con un 0 delante
        String dayPad = pad(mDay);
        //Formateo el mes un dígito con un 0 delante
        String monthPad = pad(mMonth);
        String yearPad = Integer.toString(mYear);
        // The table is read as parallel Vectors of String under "amounts" and "categories". Either
        // key may be absent, and the null checks below handle that.
        Hashtable table = myDB2.getHashtableData(monthPad, yearPad);
        myDB2.close();

        //Vuelta de Reconocimiento
        double totalMonth = 0;
        Vector amounts_month = (Vector) table.get("amounts");
        Vector categories_month = (Vector) table.get("categories");

        if (amounts_month != null){
            int ilen = amounts_month.size();
            for (int i=0;i<ilen;i++){
                try {
                    double cant = Double.parseDouble((String) amounts_month.get(i));
                    totalMonth = totalMonth + cant;
                }catch (Exception e){}
            }
        }

        //Pongo el resumen de gastos mensuales
        String stTotalMonth = Double.toString(totalMonth);
        stTotalMonth = onlyTwoDecimals(stTotalMonth);
        String resume = getResources().getString(R.string.graphic1_resume)+" : "+stTotalMonth+" "+currency;
        resumeText.setText(resume);
        resumeText.setTextColor(getResources().getColor(R.color.white));
        resumeText.setGravity(Gravity.CENTER);
        resumeText.setPadding(15, 5, 15, 5);
        resumeText.setTypeface(font);
        resumeText.setTextSize(16);

        //Pongo el color a las categorias
        cat01Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat02Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat03Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat04Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat05Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat06Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat07Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat08Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat09Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat10Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat11Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat12Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat13Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat14Text.setTextColor(getResources().getColor(R.color.almost_light_grey));
        cat15Text.setTextColor(getResources().getColor(R.color.almost_light_grey));

        //Resto un mes
        leftImg.setOnClickListener(new View.OnClickListener() {

            public void onClick(View clickButton) {

                //Establezco el día, mes y año
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR,mYear);
                c.set(Calendar.MONTH,mMonth);
                c.set(Calendar.DAY_OF_MONTH,mDay);
                //Resto un mes
                c.add(Calendar.MONTH,-1);
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                //Sonidillo
                Thread timerPop = new Thread() {
                    public void run() {
                        final MediaPlayer mp = MediaPlayer.create(App.getContext(), R.raw.pop);
                        mp.start();
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                    }
                };
                timerPop.start();

                // Redraws at once with the updated fields. This call also attaches fresh listeners
                // to both arrows.
                showMonthGraphic();
            }
        });

        //Sumo un mes
        rightImg.setOnClickListener(new View.OnClickListener() {

            public void onClick(View clickButton) {

                //Establezco el día, mes y año
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR,mYear);
                c.set(Calendar.MONTH,mMonth);
                c.set(Calendar.DAY_OF_MONTH,mDay);
                //Compruebo el día, mes y año actuales
                Calendar cAct = Calendar.getInstance();
                int yearAct = cAct.get(Calendar.YEAR);
                int monthAct = cAct.get(Calendar.MONTH);
                int dayAct = cAct.get(Calendar.DAY_OF_MONTH);
                //Compruebo si son diferentes al mes mostrado (No seleccionado)
                if (!((mYear==yearAct)&&(mMonth==monthAct))){
                    //Sumo un mes
                    c.add(Calendar.MONTH,1);
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);

                    //Sonidillo
                    Thread timerPop = new Thread() {
                        public void run() {
                            final MediaPlayer mp = MediaPlayer.create(App.getContext(), R.raw.pop);
                            mp.start();
                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                        }
                    };
                    timerPop.start();

                    showMonthGraphic();

                }
            }
        });


        // Per-category sums for cat01 to cat15. A category value must match one of these exact
        // strings; any other value, or null, is ignored, so its amount counts in the month total
        // but gets no slice.
        double totalCat01 = 0;
        double totalCat02 = 0;
        double totalCat03 = 0;
        double totalCat04 = 0;
        double totalCat05 = 0;
        double totalCat06 = 0;
        double totalCat07 = 0;
        double totalCat08 = 0;
        double totalCat09 = 0;
        double totalCat10 = 0;
        double totalCat11 = 0;
        double totalCat12 = 0;
        double totalCat13 = 0;
        double totalCat14 = 0;
        double totalCat15 = 0;

        if ((amounts_month != null)&&(categories_month!=null)){
            //Calculo la suma de cada categoria
            int alen = amounts_month.size();
            int clen = categories_month.size();
            // Sums by category only when the two Vectors have equal length, because amount i is
            // paired with category i. If the lengths differ, every category stays 0 and the chart
            // falls back to the no-data ring even when totalMonth is above zero.
            if (alen==clen){
                for (int i=0;i<alen;i++){
                    //Obtengo el total de la cantidad i
                    try{
                        // An amount that fails to parse goes to the catch and is left out of its
                        // category, just as it was left out of totalMonth.
                        double i_am = Double.parseDouble((String) amounts_month.get(i));
                        String i_cat = (String) categories_month.get(i);
                        if (i_cat!=null){
                            if (i_cat.equals("cat01")){
                                totalCat01 = totalCat01 + i_am;
                            }else if (i_cat.equals("cat02")){
                                totalCat02 = totalCat02 + i_am;
                            }else if (i_cat.equals("cat03")){
                                totalCat03 = totalCat03 + i_am;
                            }else if (i_cat.equals("cat04")){
                                totalCat04 = totalCat04 + i_am;
                            }else if (i_cat.equals("cat05")){
                                totalCat05 = totalCat05 + i_am;
                            }else if (i_cat.equals("cat06")){
                                totalCat06 = totalCat06 + i_am;
                            }else if (i_cat.equals("cat07")){
                                totalCat07 = totalCat07 + i_am;
                            }else if (i_cat.equals("cat08")){
                                totalCat08 = totalCat08 + i_am;
                            }else if (i_cat.equals("cat09")){
                                totalCat09 = totalCat09 + i_am;
                            }else if (i_cat.equals("cat10")){
                                totalCat10 = totalCat10 + i_am;
                            }else if (i_cat.equals("cat11")){
                                totalCat11 = totalCat11 + i_am;
                            }else if (i_cat.equals("cat12")){
                                totalCat12 = totalCat12 + i_am;
                            }else if (i_cat.equals("cat13")){
                                totalCat13 = totalCat13 + i_am;
                            }else if (i_cat.equals("cat14")){
                                totalCat14 = totalCat14 + i_am;
                            }else if (i_cat.equals("cat15")){
                                totalCat15 = totalCat15 + i_am;
                            }
                        }
                    }catch (Exception e){}
                }
            }
        }

        //Calculo porcentajes
        int porcCat01 = (int) ((totalCat01/totalMonth)*100);
        int porcCat02 = (int) ((totalCat02/totalMonth)*100);
        int porcCat03 = (int) ((totalCat03/totalMonth)*100);
        int porcCat04 = (int) ((totalCat04/totalMonth)*100);
        int porcCat05 = (int) ((totalCat05/totalMonth)*100);
        int porcCat06 = (int) ((totalCat06/totalMonth)*100);
        int porcCat07 = (int) ((totalCat07/totalMonth)*100);
        int porcCat08 = (int) ((totalCat08/totalMonth)*100);
        int porcCat09 = (int) ((totalCat09/totalMonth)*100);
        int porcCat10 = (int) ((totalCat10/totalMonth)*100);
        int porcCat11 = (int) ((totalCat11/totalMonth)*100);
        int porcCat12 = (int) ((totalCat12/totalMonth)*100);
        int porcCat13 = (int) ((totalCat13/totalMonth)*100);
        int porcCat14 = (int) ((totalCat14/totalMonth)*100);
        int porcCat15 = (int) ((totalCat15/totalMonth)*100);

        //Agrego las categorias que tengan algún valor a su correspondiente vector
        Vector valuesVector = new Vector();
        Vector titlesVector = new Vector();
        Vector colorsVector = new Vector();

        // A category gets a slice only if its sum is non-zero and its truncated share is at least
        // 1%. For example, 0.50 out of 100 gives 0% and is dropped here, though it still counts in
        // the total shown in the summary. The slice label is the percentage, not the amount.
        if ((totalCat01!=0)&&(porcCat01!=0)){
            String porcStCat = Integer.toString(porcCat01)+"%";
            valuesVector.add(totalCat01);
            titlesVector.add(porcStCat);
            colorsVector.add(getResources().getColor(R.color.cat01_color));
            //Pongo los nombres de las categorias según el color que les corresponde
            cat01Text.setTextColor(getResources().getColor(R.color.cat01_color));
        }
        if ((totalCat02!=0)&&(porcCat02!=0)){
            String porcStCat = Integer.toString(porcCat02)+"%";
            valuesVector.add(totalCat02);
            titlesVector.add(porcStCat);
            colorsVector.add(getResources().getColor(R.color.cat02_color));
            //Pongo los nombres de las categorias según el color que les corresponde
            cat02Text.setTextColor(getResources().getColor(R.color.cat02_color));
        }
        if ((totalCat03!=0)&&(porcCat03!=0)){
            String porcStCat = Integer.toString(porcCat03)+"%";
            valuesVector.add(totalCat03);
            titlesVector.add(porcStCat);
            colorsVector.add(getResources().getColor(R.color.cat03_color));
            //Pongo los nombres de las categorias según el color que les corresponde
            cat03Text.setTextColor(getResources().getColor(R.color.cat03_color));
        }
        if ((totalCat04!=0)&&(porcCat04!=0)){
            String porcStCat = Integer.toString(porcCat04)+"%";
            valuesVector.add(totalCat04);
            titlesVector.add(porcStCat);
            colorsVector.add(getResources().getColor(R.color.cat04_color));
            //Pongo los nombres de las categorias según el color que les corresponde
            cat04Text.setTextColor(getResources().getColor(R.color.cat04_color));
        }
        if ((totalCat05!=0)&&(porcCat05!=0)){
            String porcStCat = Integer.toString(porcCat05)+"%";
            valuesVector.add(totalCat05);
            titlesVector.add(porcStCat);
            colorsVector.add(getResources().getColor(R.color.cat05_color));
            //Pongo los nombres de las categorias según el color que les corresponde
            cat05Text.setTextColor(getResources().getColor(R.color.cat05_color));
        }
        if ((totalCat06!=0)&&(porcCat06!=0)){
            String porcStCat = Integer.toString(porcCat06)+"%";
            valuesVector.add(totalCat06);
            titlesVector.add(porcStCat);
            colorsVector.add(getResources().getColor(R.color.cat06_color));
            //Pongo los nombres de las categorias según el color que les corresponde
            cat06Text.setTextColor(getResources().getColor(R.color.cat06_color));
        }
        if ((totalCat07!=0)&&(porcCat07!=0)){
            String porcStCat = Integer.toString(porcCat07)+"%";
            valuesVector.add(totalCat07);
            titlesVector.add(porcStCat);
            colorsVector.add(getResources().getColor(R.color.cat07_color));
            //Pongo los nombres de las categorias según el color que les corresponde
            cat07Text.setTextColor(getResources().getColor(R.color.cat07_color));
        }
        if ((totalCat08!=0)&&(porcCat08!=0)){
            String porcStCat = Integer.toString(porcCat08)+"%";
            valuesVector.add(totalCat08);
            titlesVector.add(porcStCat);
            colorsVector.add(getResources().getColor(R.color.cat08_color));
            //Pongo los nombres de las categorias según el color que les corresponde
            cat08Text.setTextColor(getResources().getColor(R.color.cat08_color));
        }
        if ((totalCat09!=0)&&(porcCat09!=0)){
            String porcStCat = Integer.toString(porcCat09)+"%";
            valuesVector.add(totalCat09);
            titlesVector.add(porcStCat);
            colorsVector.add(getResources().getColor(R.color.cat09_color));
            //Pongo los nombres de las categorias según el color que les corresponde
            cat09Text.setTextColor(getResources().getColor(R.color.cat09_color));
        }
        if ((totalCat10!=0)&&(porcCat10!=0)){
            String porcStCat = Integer.toString(porcCat10)+"%";
            valuesVector.add(totalCat10);
            titlesVector.add(porcStCat);
            colorsVector.add(getResources().getColor(R.color.cat10_color));
            //Pongo los nombres de las categorias según el color que les corresponde
            cat10Text.setTextColor(getResources().getColor(R.color.cat10_color));
        }
        if ((totalCat11!=0)&&(porcCat11!=0)){
            String porcStCat = Integer.toString(porcCat11)+"%";
            valuesVector.add(totalCat11);
            titlesVector.add(porcStCat);
            colorsVector.add(getResources().getColor(R.color.cat11_color));
            //Pongo los nombres de las categorias según el color que les corresponde
            cat11Text.setTextColor(getResources().getColor(R.color.cat11_color));
        }
        if ((totalCat12!=0)&&(porcCat12!=0)){
            String porcStCat = Integer.toString(porcCat12)+"%";
            valuesVector.add(totalCat12);
            titlesVector.add(porcStCat);
            colorsVector.add(getResources().getColor(R.color.cat12_color));
            //Pongo los nombres de las categorias según el color que les corresponde
            cat12Text.setTextColor(getResources().getColor(R.color.cat12_color));
        }
        if ((totalCat13!=0)&&(porcCat13!=0)){
            String porcStCat = Integer.toString(porcCat13)+"%";
            valuesVector.add(totalCat13);
            titlesVector.add(porcStCat);
            colorsVector.add(getResources().getColor(R.color.cat13_color));
            //Pongo los nombres de las categorias según el color que les corresponde
            cat13Text.setTextColor(getResources().getColor(R.color.cat13_color));
        }
        if ((totalCat14!=0)&&(porcCat14!=0)){
            String porcStCat = Integer.toString(porcCat14)+"%";
            valuesVector.add(totalCat14);
            titlesVector.add(porcStCat);
            colorsVector.add(getResources().getColor(R.color.cat14_color));
            //Pongo los nombres de las categorias según el color que les corresponde
            cat14Text.setTextColor(getResources().getColor(R.color.cat14_color));
        }
        if ((totalCat15!=0)&&(porcCat15!=0)){
            String porcStCat = Integer.toString(porcCat15)+"%";
            valuesVector.add(totalCat15);
            titlesVector.add(porcStCat);
            colorsVector.add(getResources().getColor(R.color.cat15_color));
            //Pongo los nombres de las categorias según el color que les corresponde
            cat15Text.setTextColor(getResources().getColor(R.color.cat15_color));
        }

        //Paso los vectores a arrays y dibujo el gráfico
        int vLen = valuesVector.size();
        int tLen = titlesVector.size();
        int cLen = colorsVector.size();
        double[] valuesArray = new double[vLen];
        String[] titlesArray = new String[tLen];
        int[] colorsArray = new int[cLen];
        for (int i=0;i<vLen;i++){
            // Unboxes the Double stored by valuesVector.add; the cast holds because each total was
            // a double boxed on insertion.
            valuesArray[i] = (Double) valuesVector.get(i);
        }
        for (int i=0;i<tLen;i++){
            titlesArray[i] = (String) titlesVector.get(i);
        }
        for (int i=0;i<cLen;i++){
            colorsArray[i] = (Integer) colorsVector.get(i);
        }
        // Empties the container before adding the new chart. Without this, each redraw would stack
        // another chart view in the container.
        chart.removeAllViews();
        // With no slice to show, draws a single full ring of value 1 in almost_black, labelled
        // with the no_data string, at a smaller label size than the normal chart.
        if (vLen==0){
            List<double[]> values = new ArrayList<double[]>();
            values.add(new double[] { 1 });
            List<String[]> titles = new ArrayList<String[]>();
            titles.add(new String[] {getResources().getString(R.string.no_data)});
            DefaultRenderer renderer = buildCategoryRenderer(new int[] {getResources().getColor(R.color.almost_black)});
            renderer.setApplyBackgroundColor(true);
            renderer.setBackgroundColor(getResources().getColor(R.color.black));
            renderer.setLabelsColor(getResources().getColor(R.color.light_grey));
            renderer.setLabelsTextSize(16);
            renderer.setShowLegend(false);
            renderer.setMargins(new int[] {0,0,0,0});
            renderer.setAntialiasing(true);
            renderer.setPanEnabled(false);
            mChartView = ChartFactory.getDoughnutChartView(this, buildMultipleCategoryDataset("Project budget", titles, values),renderer);
            mChartView.setBackgroundColor(getResources().getColor(R.color.black));
            chart.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }else{
            // One series whose slices are the collected totals. The labels are the percentage
            // strings, and the colours follow in the same order.
            List<double[]> values = new ArrayList<double[]>();
            values.add(valuesArray);
            List<String[]> titles = new ArrayList<String[]>();
            titles.add(titlesArray);
            DefaultRenderer renderer = buildCategoryRenderer(colorsArray);
            renderer.setApplyBackgroundColor(true);
            renderer.setBackgroundColor(getResources().getColor(R.color.black));
            renderer.setLabelsColor(getResources().getColor(R.color.light_grey));
            renderer.setLabelsTextSize(20);
            renderer.setShowLegend(false);
            renderer.setMargins(new int[] {0,0,0,0});
            renderer.setAntialiasing(true);
            renderer.setPanEnabled(false);
            mChartView = ChartFactory.getDoughnutChartView(this, buildMultipleCategoryDataset("Project budget", titles, values),renderer);
            mChartView.setBackgroundColor(getResources().getColor(R.color.black));
            chart.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Returns the localised name for the zero-based mMonth from resources. Any value outside 0 to
     * 11 returns the empty string.
     */
    private String getMonthName(){
        String monthName = "";
        switch (mMonth)  {
            case 0:
                monthName = getResources().getString(R.string.month0);
                break;
            case 1:
                monthName = getResources().getString(R.string.month1);
                break;
            case 2:
                monthName = getResources().getString(R.string.month2);
                break;
            case 3:
                monthName = getResources().getString(R.string.month3);
                break;
            case 4:
                monthName = getResources().getString(R.string.month4);
                break;
            case 5:
                monthName = getResources().getString(R.string.month5);
                break;
            case 6:
                monthName = getResources().getString(R.string.month6);
                break;
            case 7:
                monthName = getResources().getString(R.string.month7);
                break;
            case 8:
                monthName = getResources().getString(R.string.month8);
                break;
            case 9:
                monthName = getResources().getString(R.string.month9);
                break;
            case 10:
                monthName = getResources().getString(R.string.month10);
                break;
            case 11:
                monthName = getResources().getString(R.string.month11);
                break;
        }
        return monthName;
    }

    /**
     * Adds one leading zero below 10: 3 gives "03" and 11 gives "11". Since it receives the
     * zero-based month, March (2) becomes "02".
     */
    private String pad(int digit){
        String result;
        if (digit<10){
            result = "0"+digit;
        }else{
            result = ""+digit;
        }
        return result;
    }

    /**
     * Returns the total as text cut, not rounded, to at most two decimals; "12.349" becomes
     * "12.34". Nothing is padded, so "5.0" stays "5.0". The input must parse as a double, or a
     * NumberFormatException escapes to the caller.
     */
    private String onlyTwoDecimals(String myAmount){
        // A sum of amounts carries binary noise (27.599999999999998): it goes before the cut. Ten
        // million or more is written out whole, not as 1.0E7, so the cut keeps its digits.
        myAmount = BigDecimal.valueOf(Math.round(Double.parseDouble(myAmount) * 1e9) / 1e9).toPlainString();
        // pos + 3 keeps the point plus two digits. A string with no point is returned unchanged.
        int pos = myAmount.indexOf(".");
        if (pos!=-1){
            if (myAmount.length() > pos + 3 ){
                myAmount = myAmount.substring(0,pos + 3);
            }
        }
        return myAmount;
    }

    /**
     * Creates one SimpleSeriesRenderer per colour, in array order, so colours line up with slices
     * by index. An empty array gives a renderer with no series renderers.
     */
    protected DefaultRenderer buildCategoryRenderer(int[] colors) {
		DefaultRenderer renderer = new DefaultRenderer();
		for (int color : colors) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}
	/**
	 * Adds one category per entry of values, paired by position with titles, so titles must have
	 * at least as many entries as values or get(k) throws. Each category is given an empty name,
	 * and every caller in this class passes single-entry lists.
	 */
	protected MultipleCategorySeries buildMultipleCategoryDataset(String title,
			List<String[]> titles, List<double[]> values) {
		MultipleCategorySeries series = new MultipleCategorySeries(title);
		int k = 0;
		for (double[] value : values) {
			series.add("", titles.get(k), value);
			k++;
		}
		return series;
	}

    /**
     * Whenever a configuration change is delivered to this activity, it requests portrait
     * orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
