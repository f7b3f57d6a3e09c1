/*
 * Shows one category's entries for a single month and year. The launching intent supplies the
 * year, month and category key. onCreate builds the fixed header and back button, and
 * reloadElements queries DBHelper, sums the amounts into a header total and rebuilds the table
 * with one row per entry, padding it to seven rows with blank filler rows. Tapping an entry row
 * opens EditDataActivity with that entry's id, and when it returns onActivityResult rebuilds the
 * table; onResume does the same, so each return to the screen shows freshly read data. The
 * category lookup tables filled in onCreate and the currency symbol read on each reload are the
 * state every rebuild relies on.
 */
package com.nordavia.moneysaver;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.nordavia.moneysaverlite.R;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class HistoricalMonthActivity extends Activity {
	
	
	/**
	 * Request code for EditDataActivity; onActivityResult rebuilds the table only for results that
	 * come back with this code.
	 */
	static final int EDIT_ACTIVITY_INTENT = 0;
	/**
	 * Raw tables keyed by category key "cat01" to "cat15", each value a boxed resource id: string
	 * names here, drawables in categoryIcons, colours in categoryColors. reloadElements unboxes
	 * the name and colour for categorySet, so categorySet must be one of these keys.
	 */
	Hashtable categoryNames = new Hashtable();
	Hashtable categoryIcons = new Hashtable();
	Hashtable categoryColors = new Hashtable();
	
	TextView titleText;
	Button backButton;
	String mMonthName;
	String currency;
	int mYear;
	/**
	 * Month index from the intent; getMonthName maps 0 to 11 onto month0 to month11, and
	 * reloadElements passes it to the query without shifting it.
	 */
	int mMonth;
	TextView textCategory;
	TextView categoryAmountText;
	TableLayout tableTitle;
	TableLayout historicalTableLayout;
	
	/**
	 * Category key from the intent, such as "cat03"; it selects the heading name, the colour and
	 * which database rows are shown.
	 */
	String categorySet;
	
	public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android refuses window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.historicalmonth);
        
        // Look up the AdView as a resource and load a request.
        AdView adView = (AdView)this.findViewById(R.id.adView);
        // The ad is requested once here, not on every reload.
        adView.loadAd(new AdRequest());
             
        // The three lookup tables must be filled before reloadElements runs at the end of
        // onCreate, because it unboxes entries from them.
        categoryNames.put("cat01",R.string.cat01);
        categoryNames.put("cat02",R.string.cat02);
        categoryNames.put("cat03",R.string.cat03);
        categoryNames.put("cat04",R.string.cat04);
        categoryNames.put("cat05",R.string.cat05);
        categoryNames.put("cat06",R.string.cat06);
        categoryNames.put("cat07",R.string.cat07);
        categoryNames.put("cat08",R.string.cat08);
        categoryNames.put("cat09",R.string.cat09);
        categoryNames.put("cat10",R.string.cat10);
        categoryNames.put("cat11",R.string.cat11);
        categoryNames.put("cat12",R.string.cat12);
        categoryNames.put("cat13",R.string.cat13);
        categoryNames.put("cat14",R.string.cat14);
        categoryNames.put("cat15",R.string.cat15);
        
        // Icon drawables for the same fifteen category keys as the names and colours.
        categoryIcons.put("cat01",R.drawable.general_balance);
        categoryIcons.put("cat02",R.drawable.ninios_balance);
        categoryIcons.put("cat03",R.drawable.casa_balance);
        categoryIcons.put("cat04",R.drawable.diversion_balance);
        categoryIcons.put("cat05",R.drawable.ropa_balance);
        categoryIcons.put("cat06",R.drawable.carrito_balance);
        categoryIcons.put("cat07",R.drawable.misc_balance);
        categoryIcons.put("cat08",R.drawable.comida_balance);
        categoryIcons.put("cat09",R.drawable.pagos_balance);
        categoryIcons.put("cat10",R.drawable.transporte_balance);
        categoryIcons.put("cat11",R.drawable.servicios_balance);
        categoryIcons.put("cat12",R.drawable.personal_balance);
        categoryIcons.put("cat13",R.drawable.mascotas_balance);
        categoryIcons.put("cat14",R.drawable.coche_balance);
        categoryIcons.put("cat15",R.drawable.vacaciones_balance);
        
        categoryColors.put("cat01",R.color.cat01_color);
        categoryColors.put("cat02",R.color.cat02_color);
        categoryColors.put("cat03",R.color.cat03_color);
        categoryColors.put("cat04",R.color.cat04_color);
        categoryColors.put("cat05",R.color.cat05_color);
        categoryColors.put("cat06",R.color.cat06_color);
        categoryColors.put("cat07",R.color.cat07_color);
        categoryColors.put("cat08",R.color.cat08_color);
        categoryColors.put("cat09",R.color.cat09_color);
        categoryColors.put("cat10",R.color.cat10_color);
        categoryColors.put("cat11",R.color.cat11_color);
        categoryColors.put("cat12",R.color.cat12_color);
        categoryColors.put("cat13",R.color.cat13_color);
        categoryColors.put("cat14",R.color.cat14_color);
        categoryColors.put("cat15",R.color.cat15_color);
        
        
        titleText = (TextView)findViewById(R.id.month_title);
        backButton = (Button)findViewById(R.id.back_button);
        categoryAmountText = (TextView) findViewById(R.id.category_amount);
        textCategory = (TextView)findViewById(R.id.mycategory_text);
        tableTitle = (TableLayout) findViewById(R.id.table_title);
        historicalTableLayout = (TableLayout) findViewById(R.id.historical_table);
        // The launching intent must carry extras with "year", "month" and "category"; getInt gives
        // 0 for a missing number, and a missing category leaves categorySet null, which makes the
        // colour lookup in reloadElements fail.
        Bundle params = getIntent().getExtras();
        // variables in here
        mYear = params.getInt("year");
        mMonth = params.getInt("month");
        mMonthName = getMonthName();
        categorySet = params.getString("category");
        // Fonts are loaded from assets here for the header; reloadElements loads its own copies
        // each time it runs.
        Typeface font =  Typeface.createFromAsset(getAssets(), "trebub.ttf");
        Typeface font2 =  Typeface.createFromAsset(getAssets(), "trebu.ttf");
          
        // The title joins the localised month name and the year with a space.
        titleText.setText(mMonthName+" "+mYear);
        titleText.setTextColor(getResources().getColor(R.color.white));
    	titleText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    	titleText.setPadding(15, 5, 15, 5);	
    	titleText.setTypeface(font);
    	titleText.setTextSize(18);
        
        
        backButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_custom));
        backButton.setText(getResources().getString(R.string.back_button));
        backButton.setTextColor(getResources().getColor(R.color.white));
        backButton.setTypeface(font);
        backButton.setTextSize(12);
        backButton.setOnClickListener(new OnClickListener() {
        	 public void onClick(View thisButton) {
				 // play sound
				 Thread thread = new Thread() {
					 public void run() {
						 MediaPlayer mp = MediaPlayer.create(App.getContext(), R.raw.pop);
						 mp.start();
						 mp.setOnCompletionListener(new OnCompletionListener() {
							 public void onCompletion(MediaPlayer mp) {
								 mp.release();
							 }
						 });
					 }
				 };
				 thread.start();
        		// Hands RESULT_OK with an empty intent back to whoever started this screen, then
        		// closes it.
        		Intent outData = new Intent();
        		setResult(RESULT_OK, outData);
        		finish();
        	}
        });    
       
        
        // populate historical table
        reloadElements();
    }
	
	// Fills the table with empty rows so that it shows 7 rows in total.
	// rowsNumber is the number of rows already in the table.
	private void completeHistoryTable(int rowsNumber) {
		// For 3 entries rowsLeft is 4; a count of 7 or more gives zero or less and the loop adds
		// nothing.
		int rowsLeft = 7 - rowsNumber;
		for (int i = 0 ; i < rowsLeft; i++) {
			 // Create TableRow
    		TableRow newRow = new TableRow(this);
    		// Filler rows get ids counting up from 0 but carry no click listener, so these ids are
    		// never read back as entry ids.
    		newRow.setId(i);
    		TableRow.LayoutParams lptr = new TableRow.LayoutParams
    		(TableRow.LayoutParams.WRAP_CONTENT, 
    				TableRow.LayoutParams.WRAP_CONTENT);
    		newRow.setLayoutParams(lptr);
    		
    		// Create ImageView
    		ImageView emptyIcon = new ImageView(this);
    		emptyIcon.setImageDrawable(getResources().getDrawable(R.drawable.vacio75));
        	TableRow.LayoutParams ivlp = new TableRow.LayoutParams
    		(TableRow.LayoutParams.WRAP_CONTENT, 
    				TableRow.LayoutParams.WRAP_CONTENT);
        	emptyIcon.setLayoutParams(ivlp);
        	emptyIcon.setPadding(0,0,0,0);
        	newRow.addView(emptyIcon);
        	 // Add TableRow to Table
        	historicalTableLayout.addView(
        			newRow, new TableLayout.LayoutParams(
        					TableLayout.LayoutParams.FILL_PARENT, 
        					TableLayout.LayoutParams.WRAP_CONTENT));
        	
        	// Draw a line
        	View line = new View(this);
        	// A one-pixel grey divider follows every row, filler or entry, so the whole table
        	// keeps the same ruling.
        	TableRow.LayoutParams lpl = new TableRow.LayoutParams
    			(TableRow.LayoutParams.FILL_PARENT, 1);
        	line.setLayoutParams(lpl);
        	line.setBackgroundColor(getResources().getColor(R.color.grey)); // use grey
        	historicalTableLayout.addView(line);
		}
	}
	
	@Override
	public void onResume()
	{
		// Runs after onCreate on first start and again whenever the screen comes back to the
		// front, so the table is built twice on first display; reloadElements clears the table
		// before refilling, which keeps rows from stacking.
		super.onResume();
		reloadElements();
	}
	
	/**
	 * Rebuilds everything that depends on stored data: currency symbol, category heading, month
	 * total and entry table. It can run several times in one life cycle (onCreate, onResume,
	 * onActivityResult), so it always clears the table and refills it rather than appending.
	 */
	public void reloadElements() {
		
		Typeface font =  Typeface.createFromAsset(getAssets(), "trebub.ttf");
		Typeface font2 =  Typeface.createFromAsset(getAssets(), "trebu.ttf"); 
		
	    // get preferences of currency
		DBHelper dbHelper = new DBHelper(this);
		// A missing or empty currency falls back to the euro sign, and ruble, rupee and rands all
		// show "R". A stored value not listed here leaves currency as the previous reload set it.
		String currencyDB = dbHelper.getCurrency();
		dbHelper.close();
		if (currencyDB == null) { // Initialize to euro
			currency = "\u20AC"; // euro
		}
		else if (currencyDB.equals(""))
			currency = "\u20AC"; // euro
		else if (currencyDB.equals("dollar")) 
			currency = "$"; // dollar
		else if (currencyDB.equals("euro"))
			currency = "\u20AC"; // euro
		else if (currencyDB.equals("pound"))
			currency = "\u00A3"; // pound	
		else if (currencyDB.equals("yen"))
			currency = "\u00A5"; // yen
		else if (currencyDB.equals("ruble")) 
			currency = "R"; // ruble
		else if (currencyDB.equals("dinar"))
			currency = "D"; // dinar
		else if (currencyDB.equals("peso"))
			currency = "P"; // peso
		else if (currencyDB.equals("rupee")) 
			currency = "R"; // rupee
		else if (currencyDB.equals("yuan")) 
			currency = "Y"; // yuan
		else if (currencyDB.equals("rands")) 
			currency = "R"; // rands
	    	
		
		// Unboxing needs categorySet to be a known key; for an unknown key get returns null and
		// the cast to int throws.
		int iColor = (Integer)categoryColors.get(categorySet);
		int iCategoryName = (Integer)categoryNames.get(categorySet);
		
		textCategory.setText(getResources().getString(iCategoryName));
		// The heading takes the category's name and colour; the same colour is reused for the
		// total and for each subcategory text.
		textCategory.setTextColor(getResources().getColor(iColor));
		textCategory.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		textCategory.setPadding(15, 5, 15, 5);	
		textCategory.setTypeface(font);
		textCategory.setTextSize(18);
		
		// Get the category entries of the month from the database,
		// show their total amount and populate the table.
		
		// 1. Get Data from Database
		
    	DBHelper dbHelper1 = new DBHelper(this);
        // The month goes to the query zero-padded and unshifted, so mMonth 3 becomes "03";
        // getDateString, by contrast, adds one before padding.
        String stMonth = pad(mMonth);
        String stYear = Integer.toString(mYear);
        
        // The result is read by the keys "amounts", "days", "subcategories", "notes" and "ids",
        // each a Vector of Strings used as parallel lists where index i across all five describes
        // one entry.
        Hashtable monthData = dbHelper1.getCategoryHashtableData(stMonth, stYear, categorySet);
        dbHelper1.close();
        // total amount of the month
        double totalMonth = 0;
        
        Vector monthAmounts = (Vector) monthData.get("amounts");
        
        // Amounts that do not parse as numbers are left out of the total but still appear as text
        // in their rows; "12.50", "abc" and "3" sum to 15.5.
        if (monthAmounts != null) {	
        	int ilen = monthAmounts.size();
        	for (int i = 0; i < ilen; i++) {
                try{
                    double cant = Double.parseDouble((String)monthAmounts.get(i));
                    totalMonth += cant;
            	 } catch(Exception e) {
                	// do nothing
                }
        	}
        }
        // format totalMonth
        String totalMonthSt = Double.toString(totalMonth);
        // A total of 15.5 shows as "15.5" and 12.345 as "12.34": the helper cuts extra decimals
        // instead of rounding them.
        totalMonthSt = onlyTwoDecimals(totalMonthSt);
        
        categoryAmountText.setText(totalMonthSt+ " "+ currency);
        categoryAmountText.setTextColor(getResources().getColor(iColor));
        categoryAmountText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        categoryAmountText.setPadding(15, 5, 15, 5);	
        categoryAmountText.setTypeface(font);
        categoryAmountText.setTextSize(18);
       
        // Clearing first makes a repeated reload replace the rows instead of adding a second set
        // beneath the first.
        historicalTableLayout.removeAllViews();
        
        Vector monthDays = (Vector) monthData.get("days");
        Vector monthSubcategories = (Vector) monthData.get("subcategories");
        Vector monthNotes = (Vector) monthData.get("notes");
        Vector monthIds = (Vector) monthData.get("ids");
        
        // All five vectors must be the same length for index i to line up; if any differ the table
        // shows only seven filler rows, while the header still shows the total computed above.
        int idsLen = monthIds.size();
        int amountsLen = monthAmounts.size();
        int daysLen = monthDays.size();
        int subcatLen = monthSubcategories.size();
        int notesLen = monthNotes.size();
        
        // inconsistent data: show an empty table
        if ((amountsLen != daysLen) || (amountsLen != subcatLen) || (amountsLen != notesLen)
        	|| (amountsLen != idsLen)) {
            
        	// Complete table
            completeHistoryTable(0);
            
            
        }
        else { 
        	// ok
        	 
	    	// 2. Fill Tables
	        
	        	for (int i = 0 ; i<amountsLen; i++) {
	        		String iID = (String)monthIds.get(i); // ID
	        		String iAmount = (String)monthAmounts.get(i); // Amount
	        		String iSubcategory = (String)monthSubcategories.get(i); // Subcategory
	        		String iDay = (String)monthDays.get(i); // Day
	        		String iNote = (String)monthNotes.get(i); // Note
	        		// draw everything in its position       
	                // Create TableRow
	        		TableRow newRow = new TableRow(this);
	        		int id;
	        		try {
		        		// The row id carries the entry's database id for the click handler; an id
		        		// that does not parse falls back to the loop index, so the third row would
		        		// get 2.
		        		id = Integer.parseInt(iID);
	        		}
	        		catch (Exception e) {
	        			id = i;
	        		}
	        		newRow.setId(id);
	        		
	        		TableRow.LayoutParams lptr = new TableRow.LayoutParams
	        		(TableRow.LayoutParams.WRAP_CONTENT, 
	        				TableRow.LayoutParams.WRAP_CONTENT);
	        		newRow.setLayoutParams(lptr);
	        		
	        		// Create TextView Day
	        		TextView entryDay = new TextView(this);
	        		try {
	        			// A numeric day is zero-padded and then bracketed, so "7" shows as "[07]";
	        			// a day that does not parse is shown in brackets as given.
	        			int myDay = Integer.parseInt(iDay);
	        			iDay = pad(myDay);
	        		}
	        		catch(Exception e) {
	        			
	        		}
	        		entryDay.setText("["+iDay+"]");
	        		entryDay.setTextColor(getResources().getColor(R.color.grey));
	        		TableRow.LayoutParams lptv = new TableRow.LayoutParams
	        			(TableRow.LayoutParams.WRAP_CONTENT, 
	        			TableRow.LayoutParams.FILL_PARENT);
	        		entryDay.setLayoutParams(lptv);
	        		entryDay.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	        		entryDay.setPadding(15, 5, 15, 5);	
	        		entryDay.setTypeface(font);
	        		entryDay.setTextSize(24);
	        		newRow.addView(entryDay);
	        		
	        		//Create inner TableLayout intTable
	        		TableLayout intTable = new TableLayout(this);
	        		TableRow.LayoutParams lptl = new TableRow.LayoutParams
	        			(TableRow.LayoutParams.WRAP_CONTENT, 
	        			TableRow.LayoutParams.WRAP_CONTENT);
	        		intTable.setLayoutParams(lptl);
	        		// inner row 1
	        		TableRow intNewRow1 = new TableRow(this);
	        		TableRow.LayoutParams lptr1 = new TableRow.LayoutParams
	        			(TableRow.LayoutParams.WRAP_CONTENT, 
	        					TableRow.LayoutParams.WRAP_CONTENT);
	        		intNewRow1.setLayoutParams(lptr1);
	        		// entrySubcategory
	        		TextView entrySubcategoryTV = new TextView(this);
	        		entrySubcategoryTV.setText(iSubcategory);
	        		entrySubcategoryTV.setTextColor(getResources().getColor(iColor));
	        		TableRow.LayoutParams lptv1 = new TableRow.LayoutParams
	        			(TableRow.LayoutParams.WRAP_CONTENT, 
	        					TableRow.LayoutParams.WRAP_CONTENT);
	        		entrySubcategoryTV.setLayoutParams(lptv1);
	        		entrySubcategoryTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	        		entrySubcategoryTV.setPadding(15, 9, 15, 0);		
	        		entrySubcategoryTV.setTypeface(font);
	        		entrySubcategoryTV.setTextSize(16);
	        		intNewRow1.addView(entrySubcategoryTV);
	        		intNewRow1.setClickable(false);
	        		intTable.addView(intNewRow1);
	        		// inner row 2
	        		// treat note: shorten long notes, placeholder for empty ones
	        		int noteSize = iNote.length();
	        		// Notes over 20 characters keep their first 19 plus "...", so a 25-character
	        		// note shows as 22 characters; a note of exactly 20 stays whole, and an empty
	        		// one is replaced with the no_note string.
	        		if (noteSize > 0) {
	        			if (noteSize > 20)
	        				iNote = iNote.substring(0,19)+"...";
	        		}
	        		else
	        			iNote = getResources().getString(R.string.no_note);
	        		
	        		TableRow intNewRow2 = new TableRow(this);
	        		TableRow.LayoutParams lptr2 = new TableRow.LayoutParams
	        			(TableRow.LayoutParams.WRAP_CONTENT, 
	        					TableRow.LayoutParams.WRAP_CONTENT);
	        		intNewRow2.setLayoutParams(lptr2);
	        		
	        		// entryNote
	        		TextView entryNoteTV = new TextView(this);
	        		entryNoteTV.setText(iNote);
	        		entryNoteTV.setTextColor(getResources().getColor(R.color.grey));
	        		TableRow.LayoutParams lptv2 = new TableRow.LayoutParams
	        			(TableRow.LayoutParams.WRAP_CONTENT, 
	        					TableRow.LayoutParams.WRAP_CONTENT);
	        		entryNoteTV.setLayoutParams(lptv2);
	        		entryNoteTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	        		entryNoteTV.setPadding(15, 0, 10, 5);		
	        		entryNoteTV.setTypeface(font2);
	        		entryNoteTV.setTextSize(14);
	        		
	        		intNewRow2.addView(entryNoteTV);
	        		intNewRow2.setClickable(false);
	        		intTable.addView(intNewRow2);
	        		
	        		// intTable -> newRow
	        		newRow.addView(intTable);
	        		
	        		// Create TextView Amount
	        		TextView entryAmountTV = new TextView(this);
	        		// The amount is shown as its stored text plus the currency symbol, not passed
	        		// through onlyTwoDecimals like the header total.
	        		entryAmountTV.setText(iAmount+" "+currency);
	        		entryAmountTV.setTextColor(getResources().getColor(R.color.grey));
	        		TableRow.LayoutParams lptv3 = new TableRow.LayoutParams
	        			(TableRow.LayoutParams.WRAP_CONTENT, 
	        					TableRow.LayoutParams.FILL_PARENT);
	        		entryAmountTV.setLayoutParams(lptv3);
	        		entryAmountTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	        		entryAmountTV.setPadding(15, 5, 15, 5);		
	        		entryAmountTV.setTypeface(font);
	        		entryAmountTV.setTextSize(16);
	        		newRow.addView(entryAmountTV);
	        		
	        		// Only entry rows are clickable; the filler rows from completeHistoryTable
	        		// stay inert.
	        		newRow.setClickable(true);
	        		// OnClickListener added to row: opens the entry for editing
	                newRow.setOnClickListener(new View.OnClickListener() {
	    				
	    				@Override
	    				public void onClick(View v) {
	    					// create variables, pass them to activity
	    							
							int entryID = v.getId();
							// Intent data 
							
							Bundle params = new Bundle();
							// The id set on the row earlier is the value EditDataActivity receives
							// under "id".
							params.putInt("id", entryID);
							
							Intent myIntent = new Intent(App.getContext(), EditDataActivity.class);
							myIntent.putExtras(params);
							// Started for a result so that onActivityResult can rebuild the table
							// once editing ends.
							startActivityForResult(myIntent, EDIT_ACTIVITY_INTENT);
	    				}
	    				
	    			});	
	                
	        	    // Add TableRow to Table
	                historicalTableLayout.addView(
	            			newRow, new TableLayout.LayoutParams(
	            					TableLayout.LayoutParams.FILL_PARENT, 
	            					TableLayout.LayoutParams.WRAP_CONTENT));
	                
	        	    // Draw a line
	                View line = new View(this);
	                TableRow.LayoutParams lpl = new TableRow.LayoutParams
	        			(TableRow.LayoutParams.FILL_PARENT, 1);
	                line.setLayoutParams(lpl);
	                line.setBackgroundColor(getResources().getColor(R.color.grey)); // use grey
	                historicalTableLayout.addView(line);
	        	}
	                
	        	// Complete rest of table
	        	if (amountsLen < 7) {
	        		// Pads the table up to seven rows: five entries add two filler rows, seven or
	        		// more add none.
	        		completeHistoryTable(amountsLen);
	        	}
	        
		}
       
	              
	}
	
	
	/**
	 * Builds day/month/year text for Spanish country settings and year/month/day otherwise, taking
	 * a zero-based month; day 5 with month 2 gives "05/03/" followed by the year, or the year
	 * followed by "/03/05".
	 */
	private String getDateString(int day, int month, int year) {
		String myDate;
		// The month is offset by 1
		month++;
		String stMonth = pad(month);
		String stDay = pad(day);
		
		// we get the current locale, since the user may have changed it
        Configuration myConfig = getBaseContext().getResources().getConfiguration();
        Locale myLocale = myConfig.locale; 
        // We now check if the current Locale is ES and use a different Date format in that case
        if(myLocale.getCountry().equals("es") || myLocale.getCountry().equals("ES")) {
        	myDate = stDay+"/"+ stMonth+"/"+year;
        }
        else {
        	myDate = year+"/"+ stMonth+"/"+stDay;
        }
		
		return myDate;
	}
	
	
/**
 * Left-pads with a single zero below ten, so 7 gives "07" and 12 gives "12"; used for both months
 * and days.
 */
private String pad(int digit) {
	String result;
	if (digit<10)
		result = "0"+digit;
	else
		result = ""+digit;
	return result;
}

/**
 * Cuts a numeric string to at most two decimals after first snapping it to nine decimals.
 * "27.599999999999998" times 1e9 rounds to 27600000000, dividing back gives 27.6, and the short
 * text "27.6" is returned as is; "12.3456" becomes "12.34", the kept digits never rounded. The
 * input must parse as a double or parseDouble throws.
 */
private String onlyTwoDecimals(String myAmount) {
	// A sum of amounts carries binary noise (27.599999999999998): it goes before the cut. Ten
	// million or more is written out whole, not as 1.0E7, so the cut keeps its digits.
	myAmount = BigDecimal.valueOf(Math.round(Double.parseDouble(myAmount) * 1e9) / 1e9).toPlainString();
	// from amount, show only two decimals
	int pos = myAmount.indexOf(".");
	if (pos==-1)
		return myAmount;
	else{
		// Keeps the point plus two digits; shorter text such as "27.6" or "12.0" passes through
		// unchanged.
		if (myAmount.length() > (pos+3))
			return myAmount.substring(0,pos+3);
		else
			return myAmount;
    }
   
}

/**
 * Maps mMonth 0 to 11 onto the month0 to month11 string resources; any other value gives an empty
 * name, and the title then shows only a space and the year.
 */
private String getMonthName() {
	String monthName;
	
	switch (mMonth) {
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
		default:
			monthName = "";
	}
	return monthName;
}

// Process edit activity
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
     
    // Only the edit request triggers a rebuild, and it does so whatever the result code, so a
    // cancelled edit also reloads the table.
    switch(requestCode) {
        case (EDIT_ACTIVITY_INTENT) : {
            reloadElements();
            break;
        }
    }
}

// MENU
@Override
public boolean onCreateOptionsMenu(Menu menu) {
	super.onCreateOptionsMenu(menu);
	MenuInflater inflater = getMenuInflater();
	// The menu comes from a resource in the layout folder; the settings and help items are handled
	// in onOptionsItemSelected.
	inflater.inflate(R.layout.menu, menu);
	return true;
}

@Override
public boolean onMenuOpened(int featureId, Menu menu) {
	// Returns true without calling super, so the menu panel is always allowed to open.
	return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    // Items other than settings and help return false, leaving them to default handling.
    switch (item.getItemId()) {
	    case R.id.settings:
	        startActivity(new Intent(this, Settings.class));
	        return true;
	    case R.id.help:
	    	startActivity(new Intent(this, Help.class));
	    	return true;
	    default:
	    	return false;  
    }
    
	   
}

@Override
public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Every configuration change this activity receives ends by forcing portrait orientation.
    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
}
	
}
