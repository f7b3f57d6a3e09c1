/*
 * Shows the money spent on a selected day and in its month against that month's budget, and lets
 * the user move between days and open the budget and edit screens. On start it replays stored
 * monthly items into each day that passed since the last recorded day, then records today as that
 * day. The selected date lives in mYear, mMonth (zero-based, as Calendar returns it) and mDay. The
 * date picker and the two arrow images each write those fields, then call updateDateButton and
 * reloadElements, which re-reads the database and rebuilds every text and the entry table.
 * Returning from the budget or edit screen also calls reloadElements.
 */
package com.nordavia.moneysaver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nordavia.moneysaverlite.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

/**
 * Keeps the selected date and the three category lookup maps as state shared by the inner listener
 * classes, which read and write these fields directly.
 */
public class BalanceActivity extends Activity {	
	
	// Constantes
	static final int BUDGET_ACTIVITY_INTENT = 0;
	/**
	 * Request codes given to startActivityForResult and matched again in onActivityResult.
	 */
	static final int EDIT_ACTIVITY_INTENT = 1;
	/**
	 * Dialog ids for showDialog, switched on in onCreateDialog; they share values with the request
	 * codes above without conflict, since each set is looked up on its own.
	 */
	static final int DATE_DIALOG_ID = 0;
	static final int FUTURE_DIALOG_ID = 1;
	static final int LICENSE_DIALOG_ID = 2;
	
	/**
	 * Each map has the keys cat01 to cat15 and is filled in onCreate: names map to string resource
	 * ids, icons to drawable ids and colors to color ids. reloadElements unboxes each looked-up
	 * value as an Integer.
	 */
	Hashtable categoryNames = new Hashtable();
	Hashtable categoryIcons = new Hashtable();
	Hashtable categoryColors = new Hashtable();
	
	// Atributos
	Button dateButton;
	/**
	 * Budget text for the selected month as read from the database; reloadElements parses it for
	 * the remaining amount, and both summary rows pass it on to SetMonthBudget.
	 */
	String stBudget;
	/**
	 * Currency symbol chosen in reloadElements; a stored name that no branch there matches leaves
	 * the previous value in place.
	 */
	String currency;
	String mMonthName;
	
	//Elementos de la pantalla principal
	TextView budgetResumeText;
	TextView positiveText;
	TextView negativeText;
	TextView dateText;
	TextView dayAmountText;
	TextView titleText;
	TableLayout balanceTableLayout;
	
	// Botones de la cuarta linea
	ImageView leftImg;
	ImageView rightImg;
	
	//TableRows para poder mostrarlos como boton
	TableRow rowResume1;
	TableRow rowResume2;
	
	/**
	 * Selected date; mMonth is zero-based like Calendar.MONTH, so the month shown to the user is
	 * mMonth+1.
	 */
	int mYear;
	int mMonth;
	int mDay;
	
	// El Listener que usaremos al cambiar la fecha
	private DatePickerDialog.OnDateSetListener mDateSetListener =
		new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				
				// Today's date, used to reject any pick that lies after it.
				Calendar cAct = Calendar.getInstance();
				int yearAct = cAct.get(Calendar.YEAR);
				int monthAct = cAct.get(Calendar.MONTH);
				int dayAct = cAct.get(Calendar.DAY_OF_MONTH);
				
				// Accepts the pick only when it is on or before today, comparing year first, then
				// month, then day. For example, the same year and month with a later day falls to
				// the else branch and shows the wrong-date dialog.
				if((year < yearAct) || ((year == yearAct) && (monthOfYear < monthAct)) ||
						((year == yearAct) && (monthOfYear == monthAct) && (dayOfMonth <= dayAct))){
					String daySt = pad(dayOfMonth);
					String monthSt = pad(monthOfYear+1);
					// Builds dd/MM/yyyy with the month shifted to one-based, e.g. day 5 and
					// monthOfYear 2 give 05/03 followed by the year, which is the form isValidDate
					// parses.
					String dateString = daySt + "/" + monthSt + "/" + year;
					
					//Comprobación de si es una fecha válida
					if(isValidDate(dateString)) {
						mYear = year;
						mMonth = monthOfYear;
						mDay = dayOfMonth;
					
						// Refreshes the button text first, then the rest of the screen, both from
						// the fields just set.
						updateDateButton();
						reloadElements();
					}	
					else {
						//Si no es válida llamo a FUTURE_DIALOG_ID que es Wrong Date
						showDialog(FUTURE_DIALOG_ID);
					}
				}
				else {
					showDialog(FUTURE_DIALOG_ID);
				}
			}
	};

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android refuses window features once content has
        // been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.balance);
        
        // Fills the category lookups before any call to reloadElements, which reads them for every
        // entry row.
        categoryNames.put("cat01", R.string.cat01);
        categoryNames.put("cat02", R.string.cat02);
        categoryNames.put("cat03", R.string.cat03);
        categoryNames.put("cat04", R.string.cat04);
        categoryNames.put("cat05", R.string.cat05);
        categoryNames.put("cat06", R.string.cat06);
        categoryNames.put("cat07", R.string.cat07);
        categoryNames.put("cat08", R.string.cat08);
        categoryNames.put("cat09", R.string.cat09);
        categoryNames.put("cat10", R.string.cat10);
        categoryNames.put("cat11", R.string.cat11);
        categoryNames.put("cat12", R.string.cat12);
        categoryNames.put("cat13", R.string.cat13);
        categoryNames.put("cat14", R.string.cat14);
        categoryNames.put("cat15", R.string.cat15);
         
        categoryIcons.put("cat01", R.drawable.general_balance);
        categoryIcons.put("cat02", R.drawable.ninios_balance);
        categoryIcons.put("cat03", R.drawable.casa_balance);
        categoryIcons.put("cat04", R.drawable.diversion_balance);
        categoryIcons.put("cat05", R.drawable.ropa_balance);
        categoryIcons.put("cat06", R.drawable.carrito_balance);
        categoryIcons.put("cat07", R.drawable.misc_balance);
        categoryIcons.put("cat08", R.drawable.comida_balance);
        categoryIcons.put("cat09", R.drawable.pagos_balance);
        categoryIcons.put("cat10", R.drawable.transporte_balance);
        categoryIcons.put("cat11", R.drawable.servicios_balance);
        categoryIcons.put("cat12", R.drawable.personal_balance);
        categoryIcons.put("cat13", R.drawable.mascotas_balance);
        categoryIcons.put("cat14", R.drawable.coche_balance);
        categoryIcons.put("cat15", R.drawable.vacaciones_balance);
         
        categoryColors.put("cat01", R.color.cat01_color);
        categoryColors.put("cat02", R.color.cat02_color);
        categoryColors.put("cat03", R.color.cat03_color);
        categoryColors.put("cat04", R.color.cat04_color);
        categoryColors.put("cat05", R.color.cat05_color);
        categoryColors.put("cat06", R.color.cat06_color);
        categoryColors.put("cat07", R.color.cat07_color);
        categoryColors.put("cat08", R.color.cat08_color);
        categoryColors.put("cat09", R.color.cat09_color);
        categoryColors.put("cat10", R.color.cat10_color);
        categoryColors.put("cat11", R.color.cat11_color);
        categoryColors.put("cat12", R.color.cat12_color);
        categoryColors.put("cat13", R.color.cat13_color);
        categoryColors.put("cat14", R.color.cat14_color);
        categoryColors.put("cat15", R.color.cat15_color);
        
        //Elementos de la pantalla
        titleText = (TextView) findViewById(R.id.balance_title);
        dateButton = (Button) findViewById(R.id.date_button);
        budgetResumeText = (TextView) findViewById(R.id.budget_resume);
        positiveText = (TextView) findViewById(R.id.positive_text);
        negativeText = (TextView) findViewById(R.id.negative_text);
        dateText = (TextView) findViewById(R.id.date);
        dayAmountText = (TextView) findViewById(R.id.total_amount);
        balanceTableLayout = (TableLayout) findViewById(R.id.balance_table);
        
        // The two summary rows act as buttons that open the budget screen; their listeners are
        // attached in reloadElements.
        rowResume1 = (TableRow) findViewById(R.id.row_resume_1);
        rowResume2 = (TableRow) findViewById(R.id.row_resume_2);
        
        leftImg = (ImageView) findViewById(R.id.left);
		rightImg = (ImageView) findViewById(R.id.right);
		
        // Bold font loaded from assets, used for the title and the date button.
        Typeface font = Typeface.createFromAsset(getAssets(), "trebub.ttf");
        
        //Titulo
        titleText.setText(getResources().getString(R.string.balance_title));
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(15, 5, 15, 5);
        titleText.setTypeface(font);
        titleText.setTextSize(18);
        
        dateButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_custom));
        dateButton.setTextColor(getResources().getColor(R.color.white));
        dateButton.setTypeface(font);
        dateButton.setTextSize(12);
        
        // Obtenemos la fecha actual para inicializar mYear, mMonth y mDay y ademas
        // actualizamos mDateButton con el texto correspondiente
		final Calendar c = Calendar.getInstance();
        // Starts on today's date; the copies taken below keep today apart from the selected date,
        // which the user can change later.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        
        updateDateButton();
        int yearNow = c.get(Calendar.YEAR);
        int monthNow = c.get(Calendar.MONTH);
        int dayNow = c.get(Calendar.DAY_OF_MONTH);
        
        //Primero obtenemos el último día que se añadieron datos
        
        DBHelper dbHelper = new DBHelper(this);
    	// Last day on which the catch-up below ran; each helper is closed right after its query, a
    	// pattern followed throughout the class.
    	Hashtable lastdayData = dbHelper.getLastDay();
    	dbHelper.close();
    	
    	if(lastdayData != null){
	    	// Defaults are today's values. A failed parse stops at that field and leaves it and
	    	// every later field at today, so a catch-up runs only if the fields read so far place
	    	// the last day before today.
	    	int lastDay = dayNow, lastMonth = monthNow, lastYear = yearNow;
	    	try{
	    		lastDay = Integer.parseInt((String)lastdayData.get("day"));
	    		lastMonth = Integer.parseInt((String)lastdayData.get("month"));
	    		lastYear = Integer.parseInt((String)lastdayData.get("year"));
	    	}catch(Exception e){}
	    	
	    	//Una vez tenemos el lastDay, miramos si ha pasado algún día sin meter entradas
	    	
	    	if(lastYear < yearNow || (lastYear == yearNow && lastMonth < monthNow) || (lastYear == yearNow && lastMonth == monthNow && lastDay < dayNow)){
			    //Hemos tenido días sin mirar las entradas mensuales:
			    //para ello necesitaremos formar una DateIterator para calcular entre el dia siguiente a lastDay y hoy
	    
			    //Para ello tenemos que crear dos calendarios y luego convertirlos en Dates
			    Calendar lastC = Calendar.getInstance();
			    // Starts on the day after the stored one; add rolls over month and year, e.g. the
			    // last day of month 11 moves to the first day of month 0 in the next year.
			    lastC.set(lastYear, lastMonth, lastDay);
			    lastC.add(Calendar.DATE, 1);
			    Calendar nowC = Calendar.getInstance();
			    nowC.set(yearNow, monthNow, dayNow);
			    
			    Date lastDate = lastC.getTime();
			    Date nowDate = nowC.getTime();
			    
			    Log.i("BALANCE", "LastDate "+lastDate);
			    Log.i("BALANCE", "NowDate "+nowDate);
			    
			    //Una vez que tenemos nuestro iterador entre fechas
			    Iterator<Date> iter = new DateIterator(lastDate, nowDate);
			    
			    while (iter.hasNext()) {
			        Date date = iter.next();
			        // These are java.util.Date getters: getDate is the day of the month, getMonth
			        // is zero-based and getYear counts from 1900, hence the +1900 below.
			        int iterDay = date.getDate();
			        int iterMonth = date.getMonth();
			        int iterYear = date.getYear();
			        
			        String iterDaySt = Integer.toString(iterDay);
			        String iterMonthSt = Integer.toString(iterMonth);
			        String iterYearSt = Integer.toString(iterYear+1900);
			        
			        Log.i("BALANCE", "En bucle de fechas procesando dia "+iterDaySt);
			        
			    	// A new helper is opened and closed for each day and for each added item, so
			    	// no connection stays open across the loop.
			    	DBHelper dbHelper1 = new DBHelper(this);
			    	// Looks up the monthly items by the day of the month as an unpadded string,
			    	// e.g. 7 rather than 07.
			    	Hashtable monthlyData = dbHelper1.getHashtableMonthly(iterDaySt);
			    	dbHelper1.close();
			    	
			    	// Expects parallel vectors under amounts, categories, subcategories and notes,
			    	// all read at the same index.
			    	if(monthlyData != null && monthlyData.size() > 0){
			    		Vector mAmounts = (Vector) monthlyData.get("amounts");
				    	Vector mCategories = (Vector) monthlyData.get("categories");
				    	Vector mSubcategories = (Vector) monthlyData.get("subcategories");
				    	Vector mNotes = (Vector) monthlyData.get("notes"); 
				    	
				    	if(mAmounts != null){
				    		// Each stored monthly item becomes one new entry dated on the iterated
				    		// day; a null amount is stored as 0 and a null category as cat01.
				    		for(int am = 0; am < mAmounts.size() ; am++){
				    			String mAmount = (String)mAmounts.get(am);
				    			String mCategory = (String)mCategories.get(am);
				    			String mSubcategory = (String)mSubcategories.get(am);
				    			String mNote = (String)mNotes.get(am);
				    			
				    			if(mAmount == null){
				    				mAmount = "0";
				    			}
				    			
				    			if(mCategory == null){
				    				mCategory = "cat01";
				    			}
				    			else{
				    				if(!mCategory.equals("cat01") || !mCategory.equals("cat02") || !mCategory.equals("cat03") || !mCategory.equals("cat04") || !mCategory.equals("cat05") || !mCategory.equals("cat06") || !mCategory.equals("cat07") || !mCategory.equals("cat08") || !mCategory.equals("cat09") || !mCategory.equals("cat10") || !mCategory.equals("cat11") || !mCategory.equals("cat12") || !mCategory.equals("cat13") || !mCategory.equals("cat14") || !mCategory.equals("cat15")){
				    					if(mCategory.equals("cat01")){
				    						mCategory = "cat01";
				    					}
				    				}
				    			}
				    			
				    			DBHelper dbHelper2 = new DBHelper(this);
				    	    	// Passes the day, the zero-based month and the four-digit year as
				    	    	// strings.
				    	    	dbHelper2.addEntry(mAmount, mCategory, mSubcategory, mNote, iterDaySt, iterMonthSt, iterYearSt);
				    	    	dbHelper2.close();
				    		}
				    	}
			    	}
			    }
	    	}
    	}
    	
    	//Cambiamos la fecha del último día que se añadieron datos
    	
    	DBHelper dbHelper1 = new DBHelper(this);
    	// Records today whether or not anything was replayed, so the next start catches up only
    	// from here.
    	dbHelper1.setLastDay(Integer.toString(dayNow), Integer.toString(monthNow), Integer.toString(yearNow));
    	dbHelper1.close();
      
        // Builds the screen for today after the replayed entries are stored, so they already
        // appear.
        reloadElements();
        
        // Rows and images are made clickable here; their listeners are set in reloadElements.
        rowResume1.setClickable(true);
    	rowResume2.setClickable(true);
    	
    	leftImg.setClickable(true);
		rightImg.setClickable(true);
        
        //View.OnClickListener
        dateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the managed date dialog, which onCreateDialog builds.
				showDialog(DATE_DIALOG_ID);
			}
		});
    }
    
    /**
     * Pads the entry table to five rows with blank icon rows, each followed by a one-pixel grey
     * separator just as real rows are. For example, rowsNumber 2 adds three rows; with five or
     * more, the loop does not run.
     */
    private void completeBalanceTable(int rowsNumber){
    	
    	int rowsLeft = 5 - rowsNumber;
    	
    	for(int i=0; i < rowsLeft; i++){
    		
	    	TableRow newRow = new TableRow(this);
	        // Filler rows get ids counting up from 0; they have no click listener, so the id is
	        // only a view id.
	        newRow.setId(i);
	        TableRow.LayoutParams lptr = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        newRow.setLayoutParams(lptr);
	        
	        //Icono de la entrada
			ImageView emptyIcon = new ImageView(this);
			emptyIcon.setImageDrawable(getResources().getDrawable(R.drawable.vacio75));
			TableRow.LayoutParams ivlp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			emptyIcon.setLayoutParams(ivlp);
			emptyIcon.setPadding(0, 0, 0, 0);
			newRow.addView(emptyIcon);
	        
	        //Añado la nueva fila
	        balanceTableLayout.addView(newRow, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	        
	        //Y añado una linea separadora
	        View line = new View(this);
	        TableRow.LayoutParams lpl = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, 1);
	        line.setLayoutParams(lpl);
	        line.setBackgroundColor(getResources().getColor(R.color.grey));
	        
	        balanceTableLayout.addView(line);
    	}
    }
    
    @Override
    public void onResume() {
        // Rebuilds the screen each time the activity comes to the front, which picks up changes
        // made in other screens.
        super.onResume();
        reloadElements();
    }
    
    /**
     * Re-reads everything for the selected date and month and rebuilds the whole screen: the
     * summary texts, the entry table and the click listeners. It works only from mYear, mMonth,
     * mDay and the category maps, so callers must set those first.
     */
    @SuppressWarnings("unchecked")
	public void reloadElements(){
    	
        Typeface font = Typeface.createFromAsset(getAssets(), "trebub.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "trebu.ttf");

        // Comprobar si tengo muchos datos para el día actual y si los tengo motrar el diálogo de la versión de pago
        int epd = 0;
    	DBHelper dbHelper = new DBHelper(this);
    	Vector thisDateEntrys = dbHelper.getEntrysByDate(mDay, mMonth, mYear);
    	dbHelper.close();
    	if(thisDateEntrys != null){
    		epd = thisDateEntrys.size();
    	}
    	
    	int epm = 0;
    	DBHelper dbHelper1 = new DBHelper(this);
    	Vector thisMonthEntrys = dbHelper1.getEntrysByMonth(mMonth, mYear);
    	dbHelper1.close();
    	if(thisMonthEntrys != null){
    		epm = thisMonthEntrys.size();
    	}
		
		
    	if(epd >= 3 || epm >= 15){
    		showDialog(LICENSE_DIALOG_ID);
    	}
		
        //Cogemos la moneda
        DBHelper dbHelper2 = new DBHelper(this);
        String currencyDB = dbHelper2.getCurrency();
        dbHelper2.close();
        
        // A missing or empty stored currency falls back to the euro sign; otherwise the stored
        // name picks the symbol, and several names share the same letter.
        if(currencyDB == null){
    		currency = "\u20AC";
    	}
        else{
        	if(currencyDB.equals("")){
        		currency = "\u20AC";
        	}
        	else{
        		if(currencyDB.equals("dollar")){
            		currency = "$";
            	}
            	if(currencyDB.equals("euro")){
            		currency = "\u20AC";
            	}
            	if(currencyDB.equals("pound")){
            		currency = "\u00A3";
            	}
            	if(currencyDB.equals("yen")){
            		currency = "\u00A5";
            	}
            	if(currencyDB.equals("ruble")){
            		currency = "R";
            	}
            	if(currencyDB.equals("dinar")){
            		currency = "D";
            	}
            	if(currencyDB.equals("peso")){
            		currency = "P";
            	}
            	if(currencyDB.equals("rupee")){
            		currency = "R";
            	}
            	if(currencyDB.equals("yuan")){
            		currency = "Y";
            	}
            	if(currencyDB.equals("rands")){
            		currency = "R";
            	}	
        	}
        }
        
        //Presupuesto del mes
    	DBHelper dbHelper3 = new DBHelper(this);
    	// May be null or non-numeric; the summary then shows it as it is, and the remaining amount
    	// treats the budget as 0.
    	stBudget = dbHelper3.getBudgetByMonth(mMonth, mYear);
    	dbHelper3.close();
    	
    	// Primera línea
		mMonthName = getMonthName();
        // First summary line: month name, year, budget and currency.
        String resume = mMonthName+" "+mYear+" | "+getResources().getString(R.string.budget)+" : "+stBudget+" "+currency;
        budgetResumeText.setText(resume);
        budgetResumeText.setTextColor(getResources().getColor(R.color.white));
        budgetResumeText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        budgetResumeText.setPadding(15, 5, 15, 5);
        budgetResumeText.setTypeface(font);
        budgetResumeText.setTextSize(16);
        
        ////Segunda línea
    	DBHelper dbHelper4 = new DBHelper(this);
    	String stDay = pad(mDay);
    	// Month key for the month query: the zero-based field padded to two digits, with no +1,
    	// unlike the date texts.
    	String stMonth = pad(mMonth);
        String stYear = Integer.toString(mYear);
    	Hashtable monthData = dbHelper4.getHashtableData(stMonth, stYear);
    	dbHelper4.close();
    	
    	// Sums the month's amounts; an item that is not a number is skipped and adds nothing.
    	double totalMonth = 0;
    	
    	Vector monthAmounts = (Vector) monthData.get("amounts");
    	if(monthAmounts != null){
	    	int ilen = monthAmounts.size();
	    	for(int i = 0; i < ilen; i++){
				double cant;
				try{
					cant = Double.parseDouble((String) monthAmounts.get(i));
					totalMonth += cant;
				}catch(Exception e){
				}
				
			}
    	}
    	
    	String totalMonthSt = Double.toString(totalMonth);
    	// For example, a sum of 12.345 is shown as 12.34.
    	totalMonthSt = onlyTwoDecimals(totalMonthSt);
    	
        // The month total goes into negativeText, and the remaining budget goes into positiveText
        // below.
        negativeText.setText(totalMonthSt+" "+currency);
        negativeText.setTextColor(getResources().getColor(R.color.black));
        negativeText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        negativeText.setPadding(15, 5, 15, 5);
        negativeText.setTypeface(font);
        negativeText.setTextSize(16);
        
        ////Tercera línea
        double dBudget = 0;
        
        try{
			dBudget = Double.parseDouble(stBudget);
		}catch(Exception e){
		}
        
        // Remaining budget: a budget of 500 and a month total of 123.4 show 376.6, and the value
        // turns negative when spending passes the budget.
        double rest = dBudget - totalMonth;
        String restSt = Double.toString(rest);
        restSt = onlyTwoDecimals(restSt);
        positiveText.setText(restSt+" "+currency);
        positiveText.setTextColor(getResources().getColor(R.color.black));
        positiveText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        positiveText.setPadding(15, 5, 15, 5);
        positiveText.setTypeface(font);
        positiveText.setTextSize(16);
        
        String myDate = getDateString();
        dateText.setText(myDate);
        dateText.setTextColor(getResources().getColor(R.color.white));
        dateText.setGravity(Gravity.CENTER);
        dateText.setPadding(15, 5, 15, 5);
        dateText.setTypeface(font);
        dateText.setTextSize(16);
        
        ////Cuarta línea
        DBHelper dbHelper5 = new DBHelper(this);
    	String stDay2 = pad(mDay);
    	String stMonth2 = pad(mMonth);
        String stYear2 = Integer.toString(mYear);
    	// The same query narrowed to the selected day; its vectors feed both the day total and the
    	// table rows.
    	Hashtable dayData = dbHelper5.getHashtableData(stDay2, stMonth2, stYear2);
    	dbHelper5.close();
    	
    	double totalDay = 0;
    	
    	// Day total, summed the same way as the month total.
    	Vector dayAmounts = (Vector) dayData.get("amounts");
    	if(dayAmounts != null){
	    	int ilen = dayAmounts.size();
	    	for(int i = 0; i < ilen; i++){
				double cant;
				try{
					cant = Double.parseDouble((String) dayAmounts.get(i));
					totalDay += cant;
				}catch(Exception e){
				}
				
			}
    	}
    	
    	String totalDaySt = Double.toString(totalDay);
    	totalDaySt = onlyTwoDecimals(totalDaySt);
    	
        dayAmountText.setText(totalDaySt+" "+currency);
        dayAmountText.setTextColor(getResources().getColor(R.color.white));
        dayAmountText.setGravity(Gravity.CENTER);
        dayAmountText.setPadding(15, 5, 15, 5);
        dayAmountText.setTypeface(font);
        dayAmountText.setTextSize(16);
        
        //Y por ultimo generamos la tabla de elementos
        balanceTableLayout.removeAllViews();
        
        //Entry Data
        Vector dayIds = (Vector) dayData.get("ids");
    	Vector dayCategories = (Vector) dayData.get("categories");
    	Vector daySubcategories = (Vector) dayData.get("subcategories");
    	Vector dayNotes = (Vector) dayData.get("notes");
    	
    	// Rows are drawn only when all five vectors are present and of equal length, since a
    	// single index reads from each. If any of the four vectors checked here is missing, the
    	// table gets five blank rows; if the lengths differ, it stays empty.
    	if(dayCategories != null && daySubcategories != null && dayNotes != null && dayIds != null){
    		
	    	int idsLen = dayIds.size();
	    	int amountsLen = dayAmounts.size();
	    	int categoriesLen = dayCategories.size();
	    	int subcategoriesLen = daySubcategories.size();
	    	int notesLen = dayNotes.size();
	    	
	    	if(amountsLen == categoriesLen && amountsLen == subcategoriesLen && amountsLen == notesLen && amountsLen == idsLen){
	    	
		        for(int i = 0; i < amountsLen; i++){
		        	
		        	//Layout de la entrada
		        	TableRow newRow = new TableRow(this);
		        	
		        	//Leo la id de la entrada
		        	int id;
		        	// The row's view id carries the entry id for the edit screen; a non-numeric id
		        	// falls back to the row index.
		        	String stId = (String)dayIds.get(i);
		        	try{
		        		id = Integer.parseInt(stId);
		        	}catch(Exception e){
		        		id = i;
		        	}
		        	
		        	newRow.setId(id);
		        	TableRow.LayoutParams lptr = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		        	newRow.setLayoutParams(lptr);
		        	
		        	String iCategory = (String)dayCategories.get(i);
		        	// Expects a category key from cat01 to cat15; the same key then picks the
		        	// category name and the subcategory color.
		        	int catDrawable = (Integer)categoryIcons.get(iCategory);
		        	
		        	//Icono de la entrada
					ImageView entryIcon = new ImageView(this);
					entryIcon.setImageDrawable(getResources().getDrawable(catDrawable));
					TableRow.LayoutParams ivlp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					entryIcon.setLayoutParams(ivlp);
					entryIcon.setPadding(0, 0, 0, 0);
					
					newRow.addView(entryIcon);
					
					//Tabla interna
					TableLayout intTable = new TableLayout(this);
					TableRow.LayoutParams lptl = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					intTable.setLayoutParams(lptl);
					
					//Internal row 1
					TableRow intNewRow1 = new TableRow(this);
					TableRow.LayoutParams lptr1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					intNewRow1.setLayoutParams(lptr1);
					
					//Left text view
					TextView entryCategoryTV = new TextView(this);
					int catName = (Integer)categoryNames.get(iCategory);
					String iCategoryName = getResources().getString(catName);
					
					entryCategoryTV.setText(iCategoryName);
					entryCategoryTV.setTextColor(getResources().getColor(R.color.black));
					TableRow.LayoutParams lptv = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					entryCategoryTV.setLayoutParams(lptv);
					entryCategoryTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					entryCategoryTV.setPadding(15, 9, 15, 0);
					entryCategoryTV.setTypeface(font);
					entryCategoryTV.setTextSize(16);
					
					intNewRow1.addView(entryCategoryTV);
					
					intTable.addView(intNewRow1);
					
					//Internal row 2
					TableRow intNewRow2 = new TableRow(this);
					TableRow.LayoutParams lptr2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					intNewRow2.setLayoutParams(lptr2);
					
					//Second Left text view
					TextView entrySubcategoryTV = new TextView(this);
					String iSubcategoryName = (String)daySubcategories.get(i);
					// An empty subcategory shows a placeholder instead.
					if(iSubcategoryName.equals("")){
						iSubcategoryName = "- - -";
					}
					
					entrySubcategoryTV.setText(iSubcategoryName);
					
					int catColor = (Integer)categoryColors.get(iCategory);
					
					entrySubcategoryTV.setTextColor(getResources().getColor(catColor));
					TableRow.LayoutParams lptv1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					entrySubcategoryTV.setLayoutParams(lptv1);
					entrySubcategoryTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					entrySubcategoryTV.setPadding(15, 0, 10, 5);
					entrySubcategoryTV.setTypeface(font2);
					entrySubcategoryTV.setTextSize(14);
					
					intNewRow2.addView(entrySubcategoryTV);
					
					//Third Left text view
					
					String iNote = (String)dayNotes.get(i);
					if(iNote != null){	
						if(!iNote.equals("")){
				
							// Notes over 11 characters are cut to their first 10 plus an ellipsis,
							// e.g. a 15-character note shows 10 characters and ...; a note of
							// exactly 11 characters stays whole.
							if(iNote.length() > 11){
								iNote = iNote.substring(0, 10);
								iNote += "...";
							}
							
							TextView entryNoteTV = new TextView(this);
							entryNoteTV.setText("["+iNote+"]");
							entryNoteTV.setTextColor(getResources().getColor(R.color.grey));
							TableRow.LayoutParams lptv2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							entryNoteTV.setLayoutParams(lptv2);
							entryNoteTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
							entryNoteTV.setPadding(0, 0, 10, 5);
							entryNoteTV.setTypeface(font2);
							entryNoteTV.setTextSize(12);
							
							intNewRow2.addView(entryNoteTV);
						}		
					}
					
					intTable.addView(intNewRow2);
					
					//Añado la primera tabla interna a la fila
					newRow.addView(intTable);
		        	
		        	//Se añade cuantía
		        	String iAmount = (String)dayAmounts.get(i);
		        	
		        	double iad = 0;
		        	
		        	// A non-numeric amount is shown as 0.0; this text uses Double.toString, not
		        	// onlyTwoDecimals, so it shows every digit.
		        	try{
		        		iad = Double.parseDouble(iAmount);
		        	}catch(Exception e){
					}
		        	
		        	TextView entryAmountTV = new TextView(this);
					entryAmountTV.setText(Double.toString(iad)+" "+currency);
					entryAmountTV.setTextColor(getResources().getColor(R.color.grey));
					// Fills the row height so the amount centres vertically beside the two-line
					// inner table.
					TableRow.LayoutParams lptv2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
					entryAmountTV.setLayoutParams(lptv2);
					entryAmountTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					entryAmountTV.setPadding(15, 5, 15, 5);
					entryAmountTV.setTypeface(font);
					entryAmountTV.setTextSize(16);
					
					newRow.addView(entryAmountTV);
					
					newRow.setClickable(true);
					
					//Link al EditDataActivity
					newRow.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
								
							// Reads the entry id stored on the row with setId above.
							int entryID = v.getId();
							
							//Enviamos el ID sobre el TableRow pulsado
							Bundle params = new Bundle();
							params.putInt("id", entryID);
							Intent myIntent = new Intent(App.getContext(), EditDataActivity.class);
							myIntent.putExtras(params);
							
							// EDIT_ACTIVITY_INTENT makes onActivityResult reload the screen on
							// return.
							startActivityForResult(myIntent, EDIT_ACTIVITY_INTENT);
						}
					});
					
					//Añado la nueva fila
					balanceTableLayout.addView(newRow, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
					
					//Y añado una linea separadora
					View line = new View(this);
					TableRow.LayoutParams lpl = new TableRow.LayoutParams(LayoutParams.FILL_PARENT, 1);
					line.setLayoutParams(lpl);
					line.setBackgroundColor(getResources().getColor(R.color.grey));
					
					balanceTableLayout.addView(line);
		        }
		        
		        // Tops the table up to five rows when the day has fewer entries.
		        if(amountsLen < 5){
		        	completeBalanceTable(amountsLen);
		        }
	    	}
    	}
    	else{
    		completeBalanceTable(0);
    	}
    	
        //Layout clickable para la primera línea
    	rowResume1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				//Enviamos el mes y el budget
				Bundle params = new Bundle();
				// The month is sent zero-based, as it is held in mMonth.
				params.putInt("month", mMonth);
				params.putInt("year", mYear);
				params.putString("budget", stBudget);
				Intent myIntent = new Intent(App.getContext(), SetMonthBudget.class);
				myIntent.putExtras(params);
						
				startActivityForResult(myIntent, BUDGET_ACTIVITY_INTENT);
			}
		});
    	
    	//Layout clickable para la segunda línea
    	rowResume2.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {

    			//Enviamos el mes y el budget
    			Bundle params = new Bundle();
    			params.putInt("month", mMonth);
    			params.putInt("year", mYear);
    			params.putString("budget", stBudget);
    			Intent myIntent = new Intent(App.getContext(), SetMonthBudget.class);
    			myIntent.putExtras(params);

    			startActivityForResult(myIntent, BUDGET_ACTIVITY_INTENT);
    		}
    	});
    	
    	// Listener del botón izquierdo
        leftImg.setOnClickListener(new View.OnClickListener(){
			public void onClick(View clickButton){
				
				// Steps back one day; Calendar handles month and year changes, e.g. day 1 of month
				// 0 becomes day 31 of month 11 in the previous year.
				Calendar c = Calendar.getInstance();
				c.set(Calendar.YEAR, mYear);
				c.set(Calendar.MONTH, mMonth);
				c.set(Calendar.DAY_OF_MONTH, mDay);
				c.add(Calendar.DATE, -1);
				
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);
				
				//Reproducimos el sonido
				Thread myThread = new Thread(){
					@Override
					public void run(){
						final MediaPlayer mp = MediaPlayer.create(App.getContext(), R.raw.pop);
						mp.start();
						mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}
						});
					}
				};
				myThread.start();
				
				updateDateButton();
					
				reloadElements();
			}
		});
        
        // Listener del botón derecho
        rightImg.setOnClickListener(new View.OnClickListener(){
			public void onClick(View clickButton){
				
				Calendar c = Calendar.getInstance();
				c.set(Calendar.YEAR, mYear);
				c.set(Calendar.MONTH, mMonth);
				c.set(Calendar.DAY_OF_MONTH, mDay);
				
				
				Calendar cAct = Calendar.getInstance();
				int yearAct = cAct.get(Calendar.YEAR);
				int monthAct = cAct.get(Calendar.MONTH);
				int dayAct = cAct.get(Calendar.DAY_OF_MONTH);
				
				// Moves forward only while the selected date is not today, so stepping stops at
				// today and a click there does nothing.
				if(mYear != yearAct || mMonth != monthAct || mDay != dayAct)
				{
					c.add(Calendar.DATE, 1);
					
					mYear = c.get(Calendar.YEAR);
					mMonth = c.get(Calendar.MONTH);
					mDay = c.get(Calendar.DAY_OF_MONTH);
					
					//Reproducimos el sonido
					Thread myThread = new Thread(){
						@Override
						public void run(){
							final MediaPlayer mp = MediaPlayer.create(App.getContext(), R.raw.pop);
							mp.start();
							mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								public void onCompletion(MediaPlayer mp) {
									mp.release();
								}
							});
						}
					};
					myThread.start();
					
					updateDateButton();
					
					reloadElements();
				}
			}
		});
        
    }
    
    //Actualizo el texto del botón date al valor de las variables de control
    private void updateDateButton() {
    	// Adds one because mMonth is zero-based. Spanish country codes get day/month/year and all
    	// others year/month/day, e.g. day 7 of month index 2 shows 07/03 before the year, or the
    	// year before 03/07.
    	int tempMonth = mMonth+1;
    	String stMonth = pad(tempMonth);
    	String stDay = pad(mDay);
    	Configuration myConfig = this.getBaseContext().getResources().getConfiguration();
    	Locale myLocale = myConfig.locale;
    	if(myLocale.getCountry().equals("es") || myLocale.getCountry().equals("ES")){
    		dateButton.setText(new StringBuilder().append(stDay).append("/").append(stMonth).append("/").append(mYear));
    	}
    	else{
    		dateButton.setText(new StringBuilder().append(mYear).append("/").append(stMonth).append("/").append(stDay));	
    	}
    }
    
    //Devuelvo el texto de la fecha en forma de String
    private String getDateString() {
    	// Same format rule as updateDateButton, returned as text for the date line.
    	int tempMonth = mMonth+1;
    	String stMonth = pad(tempMonth);
    	String stDay = pad(mDay);
    	Configuration myConfig = this.getBaseContext().getResources().getConfiguration();
    	Locale myLocale = myConfig.locale;
    	String myDate;
    	if(myLocale.getCountry().equals("es") || myLocale.getCountry().equals("ES")){
    		myDate = new StringBuilder().append(stDay).append("/").append(stMonth).append("/").append(mYear).toString();
    	}
    	else{
    		myDate = new StringBuilder().append(mYear).append("/").append(stMonth).append("/").append(stDay).toString();	
    	}
    	
    	return myDate;
    }
    
    //Funcion para poder poner bien los días y los meses en el datepicker
	private String pad(int digit) {
		// Adds a leading zero below ten, e.g. 7 gives 07 while 12 stays 12.
		if(digit < 10){
			return "0" + digit;
		}
		else{
			return "" + digit;
		}
	}
	
	//Devuelvo el nombre del mes que se está consultando
	private String getMonthName(){
		String monthName = "";
		// Maps the zero-based month to its string resource; any value outside 0 to 11 returns the
		// empty string.
		switch(mMonth) {
			case 0: monthName = getResources().getString(R.string.month0); break;
	        case 1: monthName = getResources().getString(R.string.month1); break;
	        case 2: monthName = getResources().getString(R.string.month2); break;
	        case 3: monthName = getResources().getString(R.string.month3); break;
	        case 4: monthName = getResources().getString(R.string.month4); break;
	        case 5: monthName = getResources().getString(R.string.month5); break;
	        case 6: monthName = getResources().getString(R.string.month6); break;
	        case 7: monthName = getResources().getString(R.string.month7); break;
	        case 8: monthName = getResources().getString(R.string.month8); break;
	        case 9: monthName = getResources().getString(R.string.month9); break;
	        case 10: monthName = getResources().getString(R.string.month10); break;
	        case 11: monthName = getResources().getString(R.string.month11); break;
	    }
		
		return monthName;
	}
	
	@Override
	protected Dialog onCreateDialog(int id){
		// Android calls this once per id, on the first showDialog for it, and reuses that dialog
		// afterwards; an unknown id returns null.
		Dialog dialog = null;
		switch(id){
			case DATE_DIALOG_ID:
				// Opens at the selected date as it stands when the dialog is first built.
				dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
			break;
			
			case FUTURE_DIALOG_ID:
				// Wrong-date notice; its only button just closes it.
				dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.wrong_date_title)
					.setMessage(R.string.wrong_date_body)
					.setNeutralButton(R.string.ok_button, new DialogInterface.OnClickListener(){
								
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}

					})
					.create();
			break;
			
			case LICENSE_DIALOG_ID:
				// Limit dialog: the positive button opens a view intent on a fixed store address,
				// and the negative one only closes the dialog.
				dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.limit_dialog_title)
					.setMessage(R.string.limit_dialog_body)
					.setPositiveButton(R.string.buy_button, new DialogInterface.OnClickListener(){
								
						public void onClick(DialogInterface dialog, int which) {
							//Envio un Intent con la dirección de la versión de paga
							Intent marketIntent = new Intent(Intent.ACTION_VIEW, 
									Uri.parse("http://market.android.com/details?id=com.nordavia.moneysaver"));
							startActivity(marketIntent);
						}

					})
					.setNegativeButton(R.string.quit_button, new DialogInterface.OnClickListener(){
						
						public void onClick(DialogInterface dialog, int which) {
						}

					})
					.create();
			break;
		}
		
		return dialog;
	}

	/**
	 * Strict parse of dd/MM/yyyy. With leniency off, a day past the month's length, such as 31 in
	 * April, throws and yields false instead of rolling into the next month.
	 */
	private static boolean isValidDate(String fechax) {

	  boolean valid = false;

	  try {     
	    SimpleDateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy");      
	    formatoFecha.setLenient(false);    
	    formatoFecha.parse(fechax);     
	    valid = true;
	    
	  } catch (Exception e) {
	  }

	  return valid;
	}
	
	//Para truncar la cuantía a dos decimales
	private String onlyTwoDecimals(String myAmount){
		// A sum of amounts carries binary noise (27.599999999999998): it goes before the cut. Ten
		// million or more is written out whole, not as 1.0E7, so the cut keeps its digits.
		myAmount = BigDecimal.valueOf(Math.round(Double.parseDouble(myAmount) * 1e9) / 1e9).toPlainString();
		
		// Cuts rather than rounds after two decimals: 12.349 becomes 12.34, while 5.0 or 27.6 have
		// no third decimal and stay as they are.
		String shortAmount;
		int pos = myAmount.indexOf(".");
		if(pos != -1 && myAmount.length() > pos+3){
			shortAmount = myAmount.substring(0, pos+3);
		}
		else{
			shortAmount = myAmount;
		}
		
		return shortAmount;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    // When Android delivers a configuration change here, portrait is requested again.
	    super.onConfigurationChanged(newConfig);
	    //Forzamos retrato
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	//Las conexiones entre actividades
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Reloads after either screen whatever the result code, since the budget or the entries
		// may have changed.
		switch(requestCode){
			case(BUDGET_ACTIVITY_INTENT):
				reloadElements();
			break;
			
			case(EDIT_ACTIVITY_INTENT):
				reloadElements();
			break;
		}
	}

}
