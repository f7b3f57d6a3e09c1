/*
 * Shows one month's spending as a table of per-category totals, with arrows that step between
 * months and category rows that open a detail screen when tapped. onCreate fills three lookup
 * tables that map the codes cat01 to cat15 to name, icon and colour resources, sets the viewed
 * month to today and calls reloadElements. onResume and onActivityResult call reloadElements again
 * to rebuild the screen. reloadElements reads the currency setting and the month's parallel amount
 * and category lists through DBHelper, writes the month total, clears the table, adds one row per
 * category that has entries, and pads to seven rows with completeHistoryTable. The fields mYear,
 * mMonth and mDay hold the viewed month and are shared by every method; the arrow listeners change
 * them before calling reloadElements, and onlyTwoDecimals shortens every amount shown.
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
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nordavia.moneysaverlite.R;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class HistoricalActivity extends Activity
{
	/**
	 * Header text views found once in onCreate and reused on every reload; titleText is styled
	 * only there, while monthText and monthAmountText are rewritten by each reloadElements call,
	 * so that method must not run before onCreate has looked them up.
	 */
	TextView titleText;
	TextView monthText;
	TextView monthAmountText;
	/**
	 * Arrow images for the previous and next month. Their click listeners are attached at the end
	 * of every reloadElements call, and each new listener replaces the one set by the call before.
	 */
	ImageView leftImg;
	ImageView rightImg;
	/**
	 * Container that reloadElements empties and refills. Category rows and one-pixel divider views
	 * alternate in it, so a table showing n rows holds 2n child views.
	 */
	TableLayout historicalTableLayout;
	
	/**
	 * Raw Hashtables keyed by the category codes cat01 to cat15, filled in onCreate with resource
	 * ids boxed as Integer. The row blocks unbox them with an (Integer) cast, so every code a
	 * block looks up has to be present here.
	 */
	Hashtable categoryNames = new Hashtable();
	Hashtable categoryIcons = new Hashtable();
	Hashtable categoryColors = new Hashtable();
	/**
	 * Symbol written after every amount. reloadElements sets it from the stored setting; when the
	 * setting matches none of the known names it keeps the value from the previous call.
	 */
	String currency;
	
	/**
	 * Viewed date. mMonth is zero-based like Calendar.MONTH, 0 for January and 11 for December;
	 * mDay only keeps the Calendar arithmetic in the arrow listeners on a real day of that month.
	 */
	int mDay;
	int mMonth;
	int mYear;
	/**
	 * Localised name of mMonth, recomputed by getMonthName at the start of each reload.
	 */
	String mMonthName;
	
	/**
	 * Request code used when starting HistoricalMonthActivity; onActivityResult rebuilds the table
	 * only when this code comes back.
	 */
	static final int HISTORICAL_CATEGORY_INTENT = 0;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        // The no-title feature has to be requested before setContentView, because the window
        // decoration is fixed once content is set.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);            
        setContentView(R.layout.historical);
        
        // Category code to the string resource of its display name. The same codes come back from
        // the database in the month's categories list, and each row block looks its name up here.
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
        
        // Category code to the drawable shown in the first cell of that category's row.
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
        
        // Category code to a colour resource, with the same fifteen keys as the two tables above.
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
        
        // All views come from the historical layout; each of these ids must exist there, or the
        // calls made on the fields later fail.
        titleText = (TextView) findViewById(R.id.history_title);
        monthText = (TextView) findViewById(R.id.month);
        monthAmountText = (TextView) findViewById(R.id.total_amount);
        leftImg = (ImageView) findViewById(R.id.left);
        rightImg = (ImageView) findViewById(R.id.right);
        historicalTableLayout = (TableLayout) findViewById(R.id.historical_table);
        
        // Both typefaces are read from the app's assets folder. trebub.ttf styles titles, names
        // and amounts; reloadElements loads its own copies and uses trebu.ttf for the smaller
        // entry counts.
        Typeface font = Typeface.createFromAsset(getAssets(), "trebub.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "trebu.ttf");
		
        // The title is set only here; reloadElements never changes it.
        titleText.setText(getResources().getString(R.string.history_title));
    	titleText.setTextColor(getResources().getColor(R.color.white));
    	titleText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    	titleText.setPadding(15, 5, 15, 5);
    	titleText.setTypeface(font);
    	titleText.setTextSize(18);
    	
    	// The screen opens on the current month. Calendar.MONTH is zero-based, which is the range
    	// getMonthName and the arrow listeners work with.
    	Calendar c = Calendar.getInstance();
    	mYear = c.get(Calendar.YEAR);
    	mMonth = c.get(Calendar.MONTH);
    	mDay = c.get(Calendar.DAY_OF_MONTH);
    	mMonthName = getMonthName();
    	
        // First build of the screen. onResume runs right after onCreate and rebuilds it again;
        // because reloadElements empties the table before adding rows, the second build replaces
        // the first rather than doubling it.
        reloadElements();
        
        // The arrows are made clickable here, but their click listeners are only attached inside
        // reloadElements.
        leftImg.setClickable(true);
        rightImg.setClickable(true);
        
    }// onCreate
	
	
	/**
	 * Pads the table with blank rows so it shows seven rows in all. rowsNumber is the count of
	 * category rows already added: for 3 it adds 7 - 3 = 4 filler rows, each followed by a
	 * divider. For 7 or more, rowsLeft is zero or negative and the loop adds nothing.
	 */
	private void completeHistoryTable(int rowsNumber)
	{
		int rowsLeft = 7 - rowsNumber;
		
		for (int i = 0; i < rowsLeft; i++)
		{
			TableRow newRow = new TableRow(HistoricalActivity.this);
            // Filler rows take ids 0, 1, 2 and so on by position; they get no click listener.
            newRow.setId(i);
            // define your own LayoutParams for the TableRow!
            TableRow.LayoutParams lptr = new TableRow.LayoutParams(
            		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
            newRow.setLayoutParams(lptr);
                    
            
            ImageView emptyIcon = new ImageView(HistoricalActivity.this);
    		// The blank image fills the first cell where a category row shows its icon, so filler
    		// rows keep the same column layout as real rows.
    		emptyIcon.setImageDrawable(getResources().getDrawable(R.drawable.vacio75));
    		TableRow.LayoutParams ivlp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    		emptyIcon.setLayoutParams(ivlp);
    		emptyIcon.setPadding(0, 0, 0, 0);
    		newRow.addView(emptyIcon);
                    
    		
    		// Added with full-width params, the same as the category rows above it.
    		historicalTableLayout.addView(newRow, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			
			// divisoria
			View line = new View(HistoricalActivity.this);
			// Divider: a one-pixel grey view placed straight into the table after the filler row,
			// as every category row also gets.
			TableRow.LayoutParams lpl = new TableRow.LayoutParams( LayoutParams.FILL_PARENT, 1 );
			line.setLayoutParams(lpl);
			line.setBackgroundColor(getResources().getColor(R.color.grey));
			historicalTableLayout.addView(line);
		}
	}// finish completeHistoryTable method
	
	
	@Override
    public void onResume()
    {
        // The superclass call comes first, as the platform requires for lifecycle callbacks.
        super.onResume();
        
        // Rebuilds everything whenever the screen comes to the front, so the currency setting and
        // the month's data are read fresh from the database each time.
        reloadElements();
    }
	
	
	
	
	/**
	 * Rebuilds the whole screen for the month held in mYear and mMonth: currency symbol, month
	 * label, month total, category table, then the arrow listeners. It reads only those fields and
	 * the database, so callers change the month first and call this afterwards. Each call opens
	 * and closes its own DBHelper instances before any rows are built.
	 */
	public void reloadElements()
    {
		// Typefaces are local to this method and loaded again on each call; font is used for
		// headings, names and amounts, font2 for the entry counts.
		Typeface font = Typeface.createFromAsset(getAssets(), "trebub.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "trebu.ttf");
        
        // A short-lived helper used only for the currency setting and closed right after the read.
        DBHelper dbHelper = new DBHelper(HistoricalActivity.this);
        String currencyDB =  dbHelper.getCurrency();
        dbHelper.close();
        // A null or empty setting falls back to the euro sign, the same as the explicit "euro"
        // value. Every other known name maps to one symbol, and several share the letter R; a name
        // that matches no branch leaves currency as the previous call set it.
        if(currencyDB == null)
        {
        	currency = "\u20ac"; // euro char
        }
        else if(currencyDB.equals(""))
        {
        	currency = "\u20ac";
        }
        else if(currencyDB.equals("dollar"))
        {
        	currency = "$";
        }
        else if(currencyDB.equals("euro"))
        {
        	currency = "\u20ac"; // euro char
        }
        else if(currencyDB.equals("pound"))
        {
        	currency = "\u00A3"; // pound char
        }
        else if(currencyDB.equals("yen"))
        {
        	currency = "\u00A5"; // yen char
        }
        else if(currencyDB.equals("ruble"))
        {
        	currency = "R";
        } 
        else if(currencyDB.equals("dinar"))
        {
        	currency = "D";
        } 
        else if(currencyDB.equals("peso"))
        {
        	currency = "P";
        } 
        else if(currencyDB.equals("rupee"))
        {
        	currency = "R";
        } 
        else if(currencyDB.equals("yuan"))
        {
        	currency = "Y";
        }
        else if(currencyDB.equals("rands"))
        {
        	currency = "R";
        } 
        
        // Label is the month name, a space and the year, recomputed from mMonth on each call so
        // the arrows change it.
        mMonthName = getMonthName();
        monthText.setText(mMonthName + " " + mYear);
    	monthText.setTextColor(getResources().getColor(R.color.white));
    	monthText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    	monthText.setPadding(15, 5, 15, 5);
    	monthText.setTypeface(font);
    	monthText.setTextSize(16);
    	
        
        // obtenemos los datos
        String totalMonthSt = "";
        // Second helper, opened and closed around the one read of the month's data.
        DBHelper dbHelper1 = new DBHelper(HistoricalActivity.this);
        
        // pad gives two digits. mMonth is passed zero-based, so the month key is "00" for January
        // and "11" for December; the year goes in as its plain digits.
        String stDay = pad(mDay);
        String stMonth = pad(mMonth);
        
        String stYear = Integer.toString(mYear);
        
        // The result holds two parallel Vectors under "amounts" and "categories": element i of one
        // belongs with element i of the other. The code below treats a missing key as no data.
        Hashtable monthData = dbHelper1.getHashtableData(stMonth, stYear);
        
        dbHelper1.close();
        
     // total month
    	double totalMonth = 0;
    	// Month total: every amount string is parsed and summed, whatever its category. A string
    	// that does not parse is skipped by the empty catch, so "10.50", "x" and "4.25" give
    	// 14.75.
    	Vector monthAmounts = (Vector) monthData.get("amounts");
    	// Without an amounts list the loop is skipped, the total stays 0 and the label reads "0.0"
    	// followed by the symbol.
    	if (monthAmounts != null)
    	{
	    	int ilen = monthAmounts.size();
	        int i;
	        String iAmount;
	        for (i = 0; i < ilen; i++)
	        {
	        	double cant = 0;
	        	try
	        	{
	        		iAmount = (String) monthAmounts.get(i);
	        		cant = Double.parseDouble(iAmount);
	        		totalMonth = totalMonth + cant;
	        	}
	            catch(Exception e){}
	        }// for
    	}//if
    	
        
        // Double.toString always gives at least one decimal, such as 14.75 or 0.0, which
        // onlyTwoDecimals then shortens.
        totalMonthSt = Double.toString(totalMonth);
        
        // obtenemos solamente los dos primeros decimales
		totalMonthSt = onlyTwoDecimals(totalMonthSt);
        // The month total is shown with a space and the symbol after it, for example "14.75 €".
        monthAmountText.setText(totalMonthSt + " " + currency);
    	monthAmountText.setTextColor(getResources().getColor(R.color.white));
    	monthAmountText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    	monthAmountText.setPadding(15, 5, 15, 5);
    	monthAmountText.setTypeface(font);
    	monthAmountText.setTextSize(16);
    	
    	// cleaning table
    	historicalTableLayout.removeAllViews();
    	
    	// The table was emptied just above, before any branch, so every path starts from no rows;
    	// that is also why the repeated calls from onCreate, onResume, onActivityResult and the
    	// arrows never stack rows.
    	Vector monthCategories = (Vector) monthData.get("categories");
        if (monthCategories != null)
        {
        	// The amounts list is read again here; this branch expects it to be present whenever
        	// the categories list is.
        	int amountsLen = monthAmounts.size();
        	int categoriesLen = monthCategories.size();
        	
        	// Amounts are matched to categories by index, so the rows are built only when both
        	// lists have the same length. When they differ, the table stays empty and no filler
        	// rows are added either.
        	if (amountsLen == categoriesLen)
        	{
        		// One bucket per category code, each collecting the raw amount strings of that
        		// category in database order.
        		Vector cat01Amounts = new Vector();
        		Vector cat02Amounts = new Vector();
        		Vector cat03Amounts = new Vector();
        		Vector cat04Amounts = new Vector();
        		Vector cat05Amounts = new Vector();
        		Vector cat06Amounts = new Vector();
        		Vector cat07Amounts = new Vector();
        		Vector cat08Amounts = new Vector();
        		Vector cat09Amounts = new Vector();
        		Vector cat10Amounts = new Vector();
        		Vector cat11Amounts = new Vector();
        		Vector cat12Amounts = new Vector();
        		Vector cat13Amounts = new Vector();
        		Vector cat14Amounts = new Vector();
        		Vector cat15Amounts = new Vector();
        		
        		int i;
        		String iAmount;
    	        String iCategory;
    	        // Distribution pass: index i puts amounts[i] into the bucket named by
    	        // categories[i]. A null category or a code outside cat01 to cat15 is dropped here,
    	        // so its amount still counts in the month total above but appears in no row.
    	        for(i = 0; i < amountsLen; i++)
    	        {
    	        	iAmount = (String) monthAmounts.get(i);
    	        	iCategory = (String) monthCategories.get(i);
    	        	if (iCategory != null)
    	        	{
    	        		if (iCategory.equals("cat01"))
    	        		{
    	        			cat01Amounts.add(iAmount);
    	        		}
    	        		else if (iCategory.equals("cat02"))
    	        		{
    	        			cat02Amounts.add(iAmount);
    	        		}
    	        		else if (iCategory.equals("cat03"))
    	        		{
    	        			cat03Amounts.add(iAmount);
    	        		}
    	        		else if (iCategory.equals("cat04"))
    	        		{
    	        			cat04Amounts.add(iAmount);
    	        		}
    	        		else if (iCategory.equals("cat05"))
    	        		{
    	        			cat05Amounts.add(iAmount);
    	        		}
    	        		else if (iCategory.equals("cat06"))
    	        		{
    	        			cat06Amounts.add(iAmount);
    	        		}
    	        		else if (iCategory.equals("cat07"))
    	        		{
    	        			cat07Amounts.add(iAmount);
    	        		}
    	        		else if (iCategory.equals("cat08"))
    	        		{
    	        			cat08Amounts.add(iAmount);
    	        		}
    	        		else if (iCategory.equals("cat09"))
    	        		{
    	        			cat09Amounts.add(iAmount);
    	        		}
    	        		else if (iCategory.equals("cat10"))
    	        		{
    	        			cat10Amounts.add(iAmount);
    	        		}
    	        		else if (iCategory.equals("cat11"))
    	        		{
    	        			cat11Amounts.add(iAmount);
    	        		}
    	        		else if (iCategory.equals("cat12"))
    	        		{
    	        			cat12Amounts.add(iAmount);
    	        		}
    	        		else if (iCategory.equals("cat13"))
    	        		{
    	        			cat13Amounts.add(iAmount);
    	        		}
    	        		else if (iCategory.equals("cat14"))
    	        		{
    	        			cat14Amounts.add(iAmount);
    	        		}
    	        		else if (iCategory.equals("cat15"))
    	        		{
    	        			cat15Amounts.add(iAmount);
    	        		}
    	        	}// if category
    	        }// for
    	        
    	        // Counts the category rows actually added; it decides how many filler rows follow.
    	        int numberOfRows = 0;
    	        
    	        
    	        /*
    	         *  cat 01
    	         */
    	        int cat01Entrys = cat01Amounts.size();
    	        // The cat01 block; cat02 to cat15 below repeat it with only the key, the row id
    	        // and the bucket changed, so a change to the row layout has to be made in all
    	        // fifteen. A block runs only when its bucket is non-empty, so rows appear in code
    	        // order and a category without entries this month leaves no row.
    	        if(cat01Entrys > 0)
    	        {
    	            // Counted before the row is built; the tally decides how many filler rows
    	            // completeHistoryTable adds at the end.
    	            numberOfRows++;
    	        	
    	        	TableRow newRow = new TableRow(HistoricalActivity.this);
    	            // Row id matches the category number: 1 here, up to 15 for cat15.
    	            newRow.setId(1);
    	            // define your own LayoutParams for the TableRow!
    	            TableRow.LayoutParams lptr = new TableRow.LayoutParams(
    	            		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
    	            newRow.setLayoutParams(lptr);
    	                    
    	            // Category sum, built like the month total: each amount string is parsed and
    	            // added, and one that fails to parse adds nothing. Entries "5", "2.5" and
    	            // "bad" give 7.5 for the row, while the count column still says 3 entries,
    	            // since it counts strings rather than valid numbers.
    	            double totalCategory = 0;
    	        
    	        	double cAmount = 0;
    	            for (i = 0; i < cat01Entrys; i++)
    	            {
    	            	try
    		        	{
    	            		iAmount = (String) cat01Amounts.get(i);
    	            		cAmount = Double.parseDouble(iAmount);
    	            		totalCategory = totalCategory + cAmount;
    		        	}
    		            catch(Exception e){}
    	            }
    	            
    	            // Icon id from the table filled in onCreate; the (Integer) cast unboxes it,
    	            // and unboxing would throw a NullPointerException if the code were missing
    	            // from that table.
    	            int catDrawable = (Integer) categoryIcons.get("cat01");
    	            ImageView entryIcon = new ImageView(HistoricalActivity.this);
    	    		entryIcon.setImageDrawable(getResources().getDrawable(catDrawable));
    	    		TableRow.LayoutParams ivlp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	    		entryIcon.setLayoutParams(ivlp);
    	    		entryIcon.setPadding(0, 0, 0, 0);
    	    		// First cell of the outer row: the category icon with no padding.
    	    		newRow.addView(entryIcon);
    	    		
    	    		// intermediate table
    	    		TableLayout intTable = new TableLayout(HistoricalActivity.this);
    	    		// Second cell is a nested TableLayout with two rows, the name on top and the
    	    		// entry count below, so both lines share one cell of the outer row.
    	    		TableRow.LayoutParams lptl = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	    		intTable.setLayoutParams(lptl);
    	                    
    	    		TableRow intNewRow1 = new TableRow(HistoricalActivity.this);
    	    		TableRow.LayoutParams lptr1 = new TableRow.LayoutParams(
    	    				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
    	    		intNewRow1.setLayoutParams(lptr1);

    	    		TextView entryCategoryTV = new TextView(HistoricalActivity.this);
    	    		// Display name comes from the string resource mapped to the same code.
    	    		int catName = (Integer) categoryNames.get("cat01");
    	    		String iCategoryName = getResources().getString(catName);
    	    		entryCategoryTV.setText(iCategoryName);
    	    		entryCategoryTV.setTextColor(getResources().getColor(R.color.black));
    	    		TableRow.LayoutParams lptv = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	    		entryCategoryTV.setLayoutParams(lptv);
    	    		entryCategoryTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    	    		// Top padding 9 on the name and bottom padding 5 on the count space the two
    	    		// lines inside the nested table.
    	    		entryCategoryTV.setPadding(15, 9, 15, 0);
    	    		entryCategoryTV.setTypeface(font);
    	    		entryCategoryTV.setTextSize(16);
    	    		intNewRow1.addView(entryCategoryTV);
    	    		
    	    		intTable.addView(intNewRow1);
       				
       				// rest of columns
    	    		TableRow intNewRow2 = new TableRow(HistoricalActivity.this);
    	    		TableRow.LayoutParams lptr2 = new TableRow.LayoutParams(
	    	                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
    	    		intNewRow2.setLayoutParams(lptr2);
    	    		
    	    		// entrys column
    	    		TextView entryNumberTV = new TextView(HistoricalActivity.this);
    	    		String catEntrysSt = "";
    	    		try
	    	    	{
    	    			// Plural choice: a count above one takes the entries string, otherwise the
    	    			// entry string. Since the block runs only for at least one entry, 1 gives
    	    			// "1 " plus entry and 4 gives "4 " plus entries; if a lookup throws, the
    	    			// label stays empty.
    	    			if(cat01Entrys > 1) catEntrysSt = Integer.toString(cat01Entrys) + " " + getResources().getString(R.string.entries);
        				else catEntrysSt = Integer.toString(cat01Entrys) + " " + getResources().getString(R.string.entry);
	    	    	}
	    	        catch(Exception e){}
    	    		entryNumberTV.setText(catEntrysSt);
    	    		entryNumberTV.setTextColor(getResources().getColor(R.color.grey));
    	    		TableRow.LayoutParams lptv1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	    		entryNumberTV.setLayoutParams(lptv1);
    	    		entryNumberTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    	    		entryNumberTV.setPadding(15, 0, 10, 5);
    	    		// Entry counts use the second typeface at size 14, a step below the size-16
    	    		// name and amount.
    	    		entryNumberTV.setTypeface(font2);
    	    		entryNumberTV.setTextSize(14);
    	    		intNewRow2.addView(entryNumberTV);
    	    		intTable.addView(intNewRow2);
    	    		
    	    		newRow.addView(intTable);
    	    		
    	    		// amount column
    	    		String totalCategorySt = "0" + " " + currency;
    	    		// The preset "0" plus symbol is shown only if formatting throws. Normally the
    	    		// total goes through onlyTwoDecimals and gets the symbol appended, so 7.5
    	    		// shows as "7.5" and 12.349 as "12.34", cut rather than rounded.
    	    		try
	    	    	{
    	    			totalCategorySt = Double.toString(totalCategory);
    		    		totalCategorySt = onlyTwoDecimals(totalCategorySt);
    		    		totalCategorySt = totalCategorySt + " " + currency;
	    	    	}
	    	        catch(Exception e){}
    	            TextView entryAmountTV = new TextView(HistoricalActivity.this);
    	    		entryAmountTV.setText(totalCategorySt);
    	    		entryAmountTV.setTextColor(getResources().getColor(R.color.grey));
    	    		// Third cell: FILL_PARENT height lets the amount span the full height of the
    	    		// two-line middle cell, and RIGHT with CENTER_VERTICAL keeps its text at the
    	    		// right edge, halfway down.
    	    		TableRow.LayoutParams lptv2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
    	    		entryAmountTV.setLayoutParams(lptv2);
    	    		entryAmountTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    	    		entryAmountTV.setPadding(15, 5, 15, 5);
    	    		entryAmountTV.setTypeface(font);
    	    		entryAmountTV.setTextSize(16);
    	    		newRow.addView(entryAmountTV);
    	            
    	    		newRow.setClickable(true);
    	    		// Tapping the row opens HistoricalMonthActivity for this category. The
    	    		// anonymous listener reads mMonth and mYear when the tap happens, not when the
    	    		// row was built; they still match the row then, because the arrows rebuild the
    	    		// table after every change.
    	    		newRow.setOnClickListener(new View.OnClickListener()
    	    		{
    	    			public void onClick(View v)
    	    			{
    	    				int id = v.getId();
    	    				Bundle params = new Bundle();
    						params.putString("category", "cat01");
    						// The month goes out zero-based, as stored: 0 for January, 11 for
    						// December.
    						params.putInt("month", mMonth);
    						params.putInt("year", mYear);
    						Intent myIntent = new Intent(App.getContext(), HistoricalMonthActivity.class);
    						myIntent.putExtras(params);
    						// The request code sends the return through onActivityResult, which
    						// rebuilds this table.
    						startActivityForResult(myIntent, HISTORICAL_CATEGORY_INTENT);
    	    			}
    	    		});
    	                    
    	    		// Added with full-width params so the row spans the table; the divider comes
    	    		// next, so rows and dividers alternate.
    	    		historicalTableLayout.addView(newRow, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    	    		
    	    		// divisoria
    				View line = new View(HistoricalActivity.this);
    				// FILL_PARENT width and a height of 1 make the divider a one-pixel line across
    				// the table.
    				TableRow.LayoutParams lpl = new TableRow.LayoutParams( LayoutParams.FILL_PARENT, 1 );
    				line.setLayoutParams(lpl);
    				line.setBackgroundColor(getResources().getColor(R.color.grey));
    				historicalTableLayout.addView(line);
    	        }// if cat01
    	        
    	        
    	        /*
       	         *  cat 02
       	         */
       	        int cat02Entrys = cat02Amounts.size();
       	        // Same build as the cat01 block, for bucket cat02 and row id 2.
       	        if(cat02Entrys > 0)
       	        {
       	        	numberOfRows++;
       	        	
       	        	TableRow newRow02 = new TableRow(HistoricalActivity.this);
       	            newRow02.setId(2);
       	            // define your own LayoutParams for the TableRow!
       	            TableRow.LayoutParams lptr = new TableRow.LayoutParams(
       	            		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	            newRow02.setLayoutParams(lptr);
       	                    
       	            // Sum for cat02. Binary fractions show up here: entries "0.1" and "0.2" add to
       	            // 0.30000000000000004 in double arithmetic.
       	            double totalCategory = 0;
       	            double cAmount = 0;
       	            for (i = 0; i < cat02Entrys; i++)
       	            {
       	            	try
       		        	{
       	            		iAmount = (String) cat02Amounts.get(i);
       		        		cAmount = Double.parseDouble(iAmount);
       		        		totalCategory = totalCategory + cAmount;
       		        	}
       		            catch(Exception e){}
       	            }
       	            
       	            // Icon for cat02, looked up in categoryIcons.
       	            int catDrawable = (Integer) categoryIcons.get("cat02");
       	            ImageView entryIcon = new ImageView(HistoricalActivity.this);
       	    		entryIcon.setImageDrawable(getResources().getDrawable(catDrawable));
       	    		TableRow.LayoutParams ivlp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryIcon.setLayoutParams(ivlp);
       	    		entryIcon.setPadding(0, 0, 0, 0);
       	    		newRow02.addView(entryIcon);
       	    		
       	    		// intermediate table
       	    		TableLayout intTable = new TableLayout(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptl = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		intTable.setLayoutParams(lptl);
       	                    
       	    		TableRow intNewRow1 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr1 = new TableRow.LayoutParams(
       	    				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow1.setLayoutParams(lptr1);

       	    		TextView entryCategoryTV = new TextView(HistoricalActivity.this);
       	    		// Name for cat02, looked up in categoryNames.
       	    		int catName = (Integer) categoryNames.get("cat02");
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
          				
          				// rest of columns
       	    		TableRow intNewRow2 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr2 = new TableRow.LayoutParams(
   	    	                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow2.setLayoutParams(lptr2);
       	    		
       	    		// entrys column
       	    		TextView entryNumberTV = new TextView(HistoricalActivity.this);
       	    		
       	    		String catEntrysSt = "";
		    	    try
			    	{
       	    			// Two entries in this category give "2 " followed by the entries string.
       	    			if(cat02Entrys > 1) catEntrysSt = Integer.toString(cat02Entrys) + " " + getResources().getString(R.string.entries);
           				else catEntrysSt = Integer.toString(cat02Entrys) + " " + getResources().getString(R.string.entry);
		    	    }
		    	    catch(Exception e){}
		    	    
       	    		entryNumberTV.setText(catEntrysSt);
       	    		entryNumberTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryNumberTV.setLayoutParams(lptv1);
       	    		entryNumberTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
       	    		entryNumberTV.setPadding(15, 0, 10, 5);
       	    		entryNumberTV.setTypeface(font2);
       	    		entryNumberTV.setTextSize(14);
       	    		intNewRow2.addView(entryNumberTV);
       	    		intTable.addView(intNewRow2);
    	    		
       	    		newRow02.addView(intTable);
       	    		
       	    		// amount column
       	    		String totalCategorySt = "0" + " " + currency;
       	    		try
    		    	{
       	    			// Double.toString can give forms such as 0.30000000000000004; a plain cut
       	    			// would show "0.30", but onlyTwoDecimals first rounds the noise away, so
       	    			// the label reads "0.3".
       	    			totalCategorySt = Double.toString(totalCategory);
           	    		totalCategorySt = onlyTwoDecimals(totalCategorySt);
           	    		totalCategorySt = totalCategorySt + " " + currency;
    		    	}
    		        catch(Exception e){}
       	            TextView entryAmountTV = new TextView(HistoricalActivity.this);
       	    		entryAmountTV.setText(totalCategorySt);
       	    		entryAmountTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
       	    		entryAmountTV.setLayoutParams(lptv2);
       	    		entryAmountTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
       	    		entryAmountTV.setPadding(15, 5, 15, 5);
       	    		entryAmountTV.setTypeface(font);
       	    		entryAmountTV.setTextSize(16);
       	    		newRow02.addView(entryAmountTV);
       	            
       	    		newRow02.setClickable(true);
       	    		// Listener for the cat02 row; its extras differ from the cat01 row's only in
       	    		// the category string.
       	    		newRow02.setOnClickListener(new View.OnClickListener()
       	    		{
       	    			public void onClick(View v)
       	    			{
       	    				int id = v.getId();
       	    				Bundle params = new Bundle();
       						// Category extra is the literal cat02, the same code this block's
       						// bucket was filled from.
       						params.putString("category", "cat02");
       						params.putInt("month", mMonth);
       						params.putInt("year", mYear);
       						Intent myIntent = new Intent(App.getContext(), HistoricalMonthActivity.class);
       						myIntent.putExtras(params);
       						startActivityForResult(myIntent, HISTORICAL_CATEGORY_INTENT);
       	    			}
       	    		});
       	                    
       	    		// Lands after the cat01 row and its divider when that row exists, keeping code
       	    		// order in the table.
       	    		historicalTableLayout.addView(newRow02, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
       	    		
       	    		// divisoria
       				View line = new View(HistoricalActivity.this);
       				TableRow.LayoutParams lpl = new TableRow.LayoutParams( LayoutParams.FILL_PARENT, 1 );
       				line.setLayoutParams(lpl);
       				line.setBackgroundColor(getResources().getColor(R.color.grey));
       				historicalTableLayout.addView(line);
       	        }// if cat02
       	        
       	        
    	        /*
      	         *  cat 03
      	         */
      	        int cat03Entrys = cat03Amounts.size();
      	        // The cat03 block, row id 3.
      	        if(cat03Entrys > 0)
      	        {
      	            numberOfRows++;
      	            
      	            TableRow newRow03 = new TableRow(HistoricalActivity.this);
      	            newRow03.setId(3);
      	            // define your own LayoutParams for the TableRow!
      	            TableRow.LayoutParams lptr = new TableRow.LayoutParams(
      	            		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
      	            newRow03.setLayoutParams(lptr);
      	                    
      	            // Amounts are parsed as signed values, so a negative entry lowers the total:
      	            // "-5" and "8" give 3.0, shown as "3.0".
      	            double totalCategory = 0;
      	        
      	        	double cAmount = 0;
      	            for (i = 0; i < cat03Entrys; i++)
      	            {
      	            	try
      		        	{
      	            		iAmount = (String) cat03Amounts.get(i);
      		        		cAmount = Double.parseDouble(iAmount);
      		        		totalCategory = totalCategory + cAmount;
      		        	}
      		            catch(Exception e){}
      	            }
      	            
      	            // Icon for cat03.
      	            int catDrawable = (Integer) categoryIcons.get("cat03");
      	            ImageView entryIcon = new ImageView(HistoricalActivity.this);
      	    		entryIcon.setImageDrawable(getResources().getDrawable(catDrawable));
      	    		TableRow.LayoutParams ivlp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      	    		entryIcon.setLayoutParams(ivlp);
      	    		entryIcon.setPadding(0, 0, 0, 0);
      	    		newRow03.addView(entryIcon);
      	    		
      	    		// intermediate table
      	    		TableLayout intTable = new TableLayout(HistoricalActivity.this);
      	    		TableRow.LayoutParams lptl = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      	    		intTable.setLayoutParams(lptl);
      	                    
      	    		TableRow intNewRow1 = new TableRow(HistoricalActivity.this);
      	    		TableRow.LayoutParams lptr1 = new TableRow.LayoutParams(
      	    				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
      	    		intNewRow1.setLayoutParams(lptr1);

      	    		TextView entryCategoryTV = new TextView(HistoricalActivity.this);
      	    		// Name for cat03.
      	    		int catName = (Integer) categoryNames.get("cat03");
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
       				
       				// rest of columns
      	    		TableRow intNewRow2 = new TableRow(HistoricalActivity.this);
      	    		TableRow.LayoutParams lptr2 = new TableRow.LayoutParams(
  	    	                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
      	    		intNewRow2.setLayoutParams(lptr2);
      	    		
      	    		// entrys column
      	    		TextView entryNumberTV = new TextView(HistoricalActivity.this);
      	    		String catEntrysSt = "";
      	    		try
	    	    	{
	    	    		// With a single entry the label reads "1 " followed by the singular entry
	    	    		// string.
	    	    		if(cat03Entrys > 1) catEntrysSt = Integer.toString(cat03Entrys) + " " + getResources().getString(R.string.entries);
	    	    		else catEntrysSt = Integer.toString(cat03Entrys) + " " + getResources().getString(R.string.entry);
	    	    	}
	    	        catch(Exception e){}
      	    		entryNumberTV.setText(catEntrysSt);
      	    		entryNumberTV.setTextColor(getResources().getColor(R.color.grey));
      	    		TableRow.LayoutParams lptv1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      	    		entryNumberTV.setLayoutParams(lptv1);
      	    		entryNumberTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      	    		entryNumberTV.setPadding(15, 0, 10, 5);
      	    		entryNumberTV.setTypeface(font2);
      	    		entryNumberTV.setTextSize(14);
      	    		intNewRow2.addView(entryNumberTV);
      	    		intTable.addView(intNewRow2);
      	    		
      	    		newRow03.addView(intTable);
      	    		
      	    		// amount column
      	    		String totalCategorySt = "0" + " " + currency;
      	    		try
    		    	{
      	    			totalCategorySt = Double.toString(totalCategory);
      	    			// Cut, not rounded: a total of 9.999 becomes "9.99" here rather than
      	    			// "10.00".
      	    			totalCategorySt = onlyTwoDecimals(totalCategorySt);
      	    			totalCategorySt = totalCategorySt + " " + currency;
    		    	}
    		        catch(Exception e){}
      	            TextView entryAmountTV = new TextView(HistoricalActivity.this);
      	    		entryAmountTV.setText(totalCategorySt);
      	    		entryAmountTV.setTextColor(getResources().getColor(R.color.grey));
      	    		TableRow.LayoutParams lptv2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
      	    		entryAmountTV.setLayoutParams(lptv2);
      	    		entryAmountTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      	    		entryAmountTV.setPadding(15, 5, 15, 5);
      	    		entryAmountTV.setTypeface(font);
      	    		entryAmountTV.setTextSize(16);
      	    		newRow03.addView(entryAmountTV);
      	            
      	    		newRow03.setClickable(true);
      	    		newRow03.setOnClickListener(new View.OnClickListener()
      	    		{
      	    			public void onClick(View v)
      	    			{
      	    				int id = v.getId();
      	    				Bundle params = new Bundle();
      						// Category extra cat03; month and year come from the fields at tap
      						// time.
      						params.putString("category", "cat03");
      						params.putInt("month", mMonth);
      						params.putInt("year", mYear);
      						Intent myIntent = new Intent(App.getContext(), HistoricalMonthActivity.class);
      						myIntent.putExtras(params);
      						startActivityForResult(myIntent, HISTORICAL_CATEGORY_INTENT);
      	    			}
      	    		});
      	                    
      	    		// The cat03 row follows whichever of the cat01 and cat02 rows were added.
      	    		historicalTableLayout.addView(newRow03, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
      	    		
      	    		// divisoria
      				View line = new View(HistoricalActivity.this);
      				TableRow.LayoutParams lpl = new TableRow.LayoutParams( LayoutParams.FILL_PARENT, 1 );
      				line.setLayoutParams(lpl);
      				line.setBackgroundColor(getResources().getColor(R.color.grey));
      				historicalTableLayout.addView(line);
      	        }// if cat03
      	        
    	        
    	        /*
     	         *  cat 04
     	         */
     	        int cat04Entrys = cat04Amounts.size();
     	        // The cat04 block, row id 4.
     	        if(cat04Entrys > 0)
     	        {
     	        	numberOfRows++;
     	        	 
     	        	TableRow newRow04 = new TableRow(HistoricalActivity.this);
     	            newRow04.setId(4);
     	            // define your own LayoutParams for the TableRow!
     	            TableRow.LayoutParams lptr = new TableRow.LayoutParams(
     	            		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
     	            newRow04.setLayoutParams(lptr);
     	                    
     	            // Double.parseDouble ignores leading and trailing spaces, so " 4.5 " counts as
     	            // 4.5, but a decimal comma as in "4,5" throws and that entry adds nothing.
     	            double totalCategory = 0;
     	        
     	        	double cAmount = 0;
     	            for (i = 0; i < cat04Entrys; i++)
     	            {
     	            	try
     		        	{
     	            		iAmount = (String) cat04Amounts.get(i);
     		        		cAmount = Double.parseDouble(iAmount);
     		        		totalCategory = totalCategory + cAmount;
     		        	}
     		            catch(Exception e){}
     	            }
     	            
     	            // Icon for cat04.
     	            int catDrawable = (Integer) categoryIcons.get("cat04");
     	            ImageView entryIcon = new ImageView(HistoricalActivity.this);
     	    		entryIcon.setImageDrawable(getResources().getDrawable(catDrawable));
     	    		TableRow.LayoutParams ivlp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
     	    		entryIcon.setLayoutParams(ivlp);
     	    		entryIcon.setPadding(0, 0, 0, 0);
     	    		newRow04.addView(entryIcon);
     	    		
     	    		// intermediate table
     	    		TableLayout intTable = new TableLayout(HistoricalActivity.this);
     	    		TableRow.LayoutParams lptl = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
     	    		intTable.setLayoutParams(lptl);
     	                    
     	    		TableRow intNewRow1 = new TableRow(HistoricalActivity.this);
     	    		TableRow.LayoutParams lptr1 = new TableRow.LayoutParams(
     	    				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
     	    		intNewRow1.setLayoutParams(lptr1);

     	    		TextView entryCategoryTV = new TextView(HistoricalActivity.this);
     	    		// Name for cat04.
     	    		int catName = (Integer) categoryNames.get("cat04");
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
      				
      				// rest of columns
     	    		TableRow intNewRow2 = new TableRow(HistoricalActivity.this);
     	    		TableRow.LayoutParams lptr2 = new TableRow.LayoutParams(
 	    	                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
     	    		intNewRow2.setLayoutParams(lptr2);
     	    		
     	    		// entrys column
     	    		TextView entryNumberTV = new TextView(HistoricalActivity.this);
     	    		String catEntrysSt = "";
     	    		try
	    	    	{
	    	    		// Six entries give "6 " plus the entries string.
	    	    		if(cat04Entrys > 1) catEntrysSt = Integer.toString(cat04Entrys) + " " + getResources().getString(R.string.entries);
	    	    		else catEntrysSt = Integer.toString(cat04Entrys) + " " + getResources().getString(R.string.entry);
	    	    	}
	    	        catch(Exception e){}
     	    		entryNumberTV.setText(catEntrysSt);
     	    		entryNumberTV.setTextColor(getResources().getColor(R.color.grey));
     	    		TableRow.LayoutParams lptv1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
     	    		entryNumberTV.setLayoutParams(lptv1);
     	    		entryNumberTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
     	    		entryNumberTV.setPadding(15, 0, 10, 5);
     	    		entryNumberTV.setTypeface(font2);
     	    		entryNumberTV.setTextSize(14);
     	    		intNewRow2.addView(entryNumberTV);
     	    		intTable.addView(intNewRow2);
     	    		
     	    		newRow04.addView(intTable);
     	    		
     	    		// amount column
     	    		String totalCategorySt = "0" + " " + currency;
     	    		try
    		    	{
     	    			totalCategorySt = Double.toString(totalCategory);
     	    			// A whole total such as 40 reaches onlyTwoDecimals as "40.0" and stays
     	    			// "40.0", one decimal, because the cut never pads to two places.
     	    			totalCategorySt = onlyTwoDecimals(totalCategorySt);
     	    			totalCategorySt = totalCategorySt + " " + currency;
    		    	}
    		        catch(Exception e){}
     	            TextView entryAmountTV = new TextView(HistoricalActivity.this);
     	    		entryAmountTV.setText(totalCategorySt);
     	    		entryAmountTV.setTextColor(getResources().getColor(R.color.grey));
     	    		TableRow.LayoutParams lptv2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
     	    		entryAmountTV.setLayoutParams(lptv2);
     	    		entryAmountTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
     	    		entryAmountTV.setPadding(15, 5, 15, 5);
     	    		entryAmountTV.setTypeface(font);
     	    		entryAmountTV.setTextSize(16);
     	    		newRow04.addView(entryAmountTV);
     	            
     	    		newRow04.setClickable(true);
     	    		newRow04.setOnClickListener(new View.OnClickListener()
     	    		{
     	    			public void onClick(View v)
     	    			{
     	    				int id = v.getId();
     	    				Bundle params = new Bundle();
     						// Category extra cat04.
     						params.putString("category", "cat04");
     						params.putInt("month", mMonth);
     						params.putInt("year", mYear);
     						Intent myIntent = new Intent(App.getContext(), HistoricalMonthActivity.class);
     						myIntent.putExtras(params);
     						startActivityForResult(myIntent, HISTORICAL_CATEGORY_INTENT);
     	    			}
     	    		});
     	                    
     	    		// Row, then its divider, as in every block.
     	    		historicalTableLayout.addView(newRow04, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
     	    		
     	    		// divisoria
     				View line = new View(HistoricalActivity.this);
     				TableRow.LayoutParams lpl = new TableRow.LayoutParams( LayoutParams.FILL_PARENT, 1 );
     				line.setLayoutParams(lpl);
     				line.setBackgroundColor(getResources().getColor(R.color.grey));
     				historicalTableLayout.addView(line);
     	        }// if cat04
     	        
    	        
    	        /*
      	         *  cat 05
      	         */
      	        int cat05Entrys = cat05Amounts.size();
      	        // The cat05 block, row id 5.
      	        if(cat05Entrys > 0)
      	        {
      	            numberOfRows++;
      	        	
      	            TableRow newRow05 = new TableRow(HistoricalActivity.this);
      	            newRow05.setId(5);
      	            // define your own LayoutParams for the TableRow!
      	            TableRow.LayoutParams lptr = new TableRow.LayoutParams(
      	            		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
      	            newRow05.setLayoutParams(lptr);
      	                    
      	            // parseDouble also accepts exponent forms, so an entry stored as "1e2" adds
      	            // 100 to this total.
      	            double totalCategory = 0;
      	        
      	        	double cAmount = 0;
      	            for (i = 0; i < cat05Entrys; i++)
      	            {
      	            	try
      		        	{
      	            		iAmount = (String) cat05Amounts.get(i);
      		        		cAmount = Double.parseDouble(iAmount);
      		        		totalCategory = totalCategory + cAmount;
      		        	}
      		            catch(Exception e){}
      	            }
      	            
      	            // Icon for cat05.
      	            int catDrawable = (Integer) categoryIcons.get("cat05");
      	            ImageView entryIcon = new ImageView(HistoricalActivity.this);
      	    		entryIcon.setImageDrawable(getResources().getDrawable(catDrawable));
      	    		TableRow.LayoutParams ivlp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      	    		entryIcon.setLayoutParams(ivlp);
      	    		entryIcon.setPadding(0, 0, 0, 0);
      	    		newRow05.addView(entryIcon);
      	    		
      	    		// intermediate table
      	    		TableLayout intTable = new TableLayout(HistoricalActivity.this);
      	    		TableRow.LayoutParams lptl = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      	    		intTable.setLayoutParams(lptl);
      	                    
      	    		TableRow intNewRow1 = new TableRow(HistoricalActivity.this);
      	    		TableRow.LayoutParams lptr1 = new TableRow.LayoutParams(
      	    				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
      	    		intNewRow1.setLayoutParams(lptr1);

      	    		TextView entryCategoryTV = new TextView(HistoricalActivity.this);
      	    		// Name for cat05.
      	    		int catName = (Integer) categoryNames.get("cat05");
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
       				
       				// rest of columns
      	    		TableRow intNewRow2 = new TableRow(HistoricalActivity.this);
      	    		TableRow.LayoutParams lptr2 = new TableRow.LayoutParams(
  	    	                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
      	    		intNewRow2.setLayoutParams(lptr2);
      	    		
      	    		// entrys column
      	    		TextView entryNumberTV = new TextView(HistoricalActivity.this);
      	    		String catEntrysSt = "";
      	    		try
	    	    	{
	    	    		// The count shown is the bucket size, so entries whose amount did not
	    	    		// parse still count: three strings with one unparsable one give "3 " plus
	    	    		// entries.
	    	    		if(cat05Entrys > 1) catEntrysSt = Integer.toString(cat05Entrys) + " " + getResources().getString(R.string.entries);
	    	    		else catEntrysSt = Integer.toString(cat05Entrys) + " " + getResources().getString(R.string.entry);
	    	    	}
	    	        catch(Exception e){}
      	    		entryNumberTV.setText(catEntrysSt);
      	    		entryNumberTV.setTextColor(getResources().getColor(R.color.grey));
      	    		TableRow.LayoutParams lptv1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      	    		entryNumberTV.setLayoutParams(lptv1);
      	    		entryNumberTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      	    		entryNumberTV.setPadding(15, 0, 10, 5);
      	    		entryNumberTV.setTypeface(font2);
      	    		entryNumberTV.setTextSize(14);
      	    		intNewRow2.addView(entryNumberTV);
      	    		intTable.addView(intNewRow2);
      	    		
      	    		newRow05.addView(intTable);
      	    		
      	    		// amount column
      	    		String totalCategorySt = "0" + " " + currency;
      	    		try
    		    	{
      	    			totalCategorySt = Double.toString(totalCategory);
      	    			// A total of 1234.5678 keeps that text after the cleanup step; the point
      	    			// is at index 4, the cut at index 7, leaving "1234.56".
      	    			totalCategorySt = onlyTwoDecimals(totalCategorySt);
      	    			totalCategorySt = totalCategorySt + " " + currency;
    		    	}
    		        catch(Exception e){}
      	            TextView entryAmountTV = new TextView(HistoricalActivity.this);
      	    		entryAmountTV.setText(totalCategorySt);
      	    		entryAmountTV.setTextColor(getResources().getColor(R.color.grey));
      	    		TableRow.LayoutParams lptv2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
      	    		entryAmountTV.setLayoutParams(lptv2);
      	    		entryAmountTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      	    		entryAmountTV.setPadding(15, 5, 15, 5);
      	    		entryAmountTV.setTypeface(font);
      	    		entryAmountTV.setTextSize(16);
      	    		newRow05.addView(entryAmountTV);
      	            
      	    		newRow05.setClickable(true);
      	    		newRow05.setOnClickListener(new View.OnClickListener()
      	    		{
      	    			public void onClick(View v)
      	    			{
      	    				int id = v.getId();
      	    				Bundle params = new Bundle();
      						// Category extra cat05.
      						params.putString("category", "cat05");
      						params.putInt("month", mMonth);
      						params.putInt("year", mYear);
      						Intent myIntent = new Intent(App.getContext(), HistoricalMonthActivity.class);
      						myIntent.putExtras(params);
      						startActivityForResult(myIntent, HISTORICAL_CATEGORY_INTENT);
      	    			}
      	    		});
      	                    
      	    		// Row added with the same full-width params as the other category rows.
      	    		historicalTableLayout.addView(newRow05, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
      	    		
      	    		// divisoria
      				View line = new View(HistoricalActivity.this);
      				TableRow.LayoutParams lpl = new TableRow.LayoutParams( LayoutParams.FILL_PARENT, 1 );
      				line.setLayoutParams(lpl);
      				line.setBackgroundColor(getResources().getColor(R.color.grey));
      				historicalTableLayout.addView(line);
      	        }// if cat05
      	        
    	        
    	        /*
       	         *  cat 06
       	         */
       	        int cat06Entrys = cat06Amounts.size();
       	        // The cat06 block, row id 6.
       	        if(cat06Entrys > 0)
       	        {
       	            numberOfRows++;
       	        	
       	            TableRow newRow06 = new TableRow(HistoricalActivity.this);
       	            newRow06.setId(6);
       	            // define your own LayoutParams for the TableRow!
       	            TableRow.LayoutParams lptr = new TableRow.LayoutParams(
       	            		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	            newRow06.setLayoutParams(lptr);
       	                    
       	            // Each block declares its own totalCategory and cAmount inside its if, so no
       	            // total carries over from an earlier category.
       	            double totalCategory = 0;
       	        
       	        	double cAmount = 0;
       	            for (i = 0; i < cat06Entrys; i++)
       	            {
       	            	try
       		        	{
       	            		iAmount = (String) cat06Amounts.get(i);
       		        		cAmount = Double.parseDouble(iAmount);
       		        		totalCategory = totalCategory + cAmount;
       		        	}
       		            catch(Exception e){}
       	            }
       	            
       	            // Icon for cat06.
       	            int catDrawable = (Integer) categoryIcons.get("cat06");
       	            ImageView entryIcon = new ImageView(HistoricalActivity.this);
       	    		entryIcon.setImageDrawable(getResources().getDrawable(catDrawable));
       	    		TableRow.LayoutParams ivlp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryIcon.setLayoutParams(ivlp);
       	    		entryIcon.setPadding(0, 0, 0, 0);
       	    		newRow06.addView(entryIcon);
       	    		
       	    		// intermediate table
       	    		TableLayout intTable = new TableLayout(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptl = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		intTable.setLayoutParams(lptl);
       	                    
       	    		TableRow intNewRow1 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr1 = new TableRow.LayoutParams(
       	    				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow1.setLayoutParams(lptr1);

       	    		TextView entryCategoryTV = new TextView(HistoricalActivity.this);
       	    		// Name for cat06.
       	    		int catName = (Integer) categoryNames.get("cat06");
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
          				
          				// rest of columns
       	    		TableRow intNewRow2 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr2 = new TableRow.LayoutParams(
   	    	                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow2.setLayoutParams(lptr2);
       	    		
       	    		// entrys column
       	    		TextView entryNumberTV = new TextView(HistoricalActivity.this);
       	    		String catEntrysSt = "";
       	    		try
	    	    	{
	    	    		// Counts are written with Integer.toString, without grouping: 12 entries
	    	    		// give "12 " plus entries.
	    	    		if(cat06Entrys > 1) catEntrysSt = Integer.toString(cat06Entrys) + " " + getResources().getString(R.string.entries);
	    	    		else catEntrysSt = Integer.toString(cat06Entrys) + " " + getResources().getString(R.string.entry);
	    	    	}
	    	        catch(Exception e){}
       	    		entryNumberTV.setText(catEntrysSt);
       	    		entryNumberTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryNumberTV.setLayoutParams(lptv1);
       	    		entryNumberTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
       	    		entryNumberTV.setPadding(15, 0, 10, 5);
       	    		entryNumberTV.setTypeface(font2);
       	    		entryNumberTV.setTextSize(14);
       	    		intNewRow2.addView(entryNumberTV);
       	    		intTable.addView(intNewRow2);
       	    		
       	    		newRow06.addView(intTable);
       	    		
       	    		// amount column
       	    		String totalCategorySt = "0" + " " + currency;
       	    		try
    		    	{
       	    			totalCategorySt = Double.toString(totalCategory);
       	    			// A total of 12345678.9 prints as 1.23456789E7 from Double.toString;
       	    			// onlyTwoDecimals writes it back out as "12345678.9", which already has
       	    			// only one decimal, so nothing is cut.
       	    			totalCategorySt = onlyTwoDecimals(totalCategorySt);
       	    			totalCategorySt = totalCategorySt + " " + currency;
    		    	}
    		        catch(Exception e){}
       	            TextView entryAmountTV = new TextView(HistoricalActivity.this);
       	    		entryAmountTV.setText(totalCategorySt);
       	    		entryAmountTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
       	    		entryAmountTV.setLayoutParams(lptv2);
       	    		entryAmountTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
       	    		entryAmountTV.setPadding(15, 5, 15, 5);
       	    		entryAmountTV.setTypeface(font);
       	    		entryAmountTV.setTextSize(16);
       	    		newRow06.addView(entryAmountTV);
       	            
       	    		newRow06.setClickable(true);
       	    		newRow06.setOnClickListener(new View.OnClickListener()
       	    		{
       	    			public void onClick(View v)
       	    			{
       	    				int id = v.getId();
       	    				Bundle params = new Bundle();
       						// Category extra cat06.
       						params.putString("category", "cat06");
       						params.putInt("month", mMonth);
       						params.putInt("year", mYear);
       						Intent myIntent = new Intent(App.getContext(), HistoricalMonthActivity.class);
       						myIntent.putExtras(params);
       						startActivityForResult(myIntent, HISTORICAL_CATEGORY_INTENT);
       	    			}
       	    		});
       	                    
       	    		// The cat06 row and its divider go after any earlier category rows.
       	    		historicalTableLayout.addView(newRow06, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
       	    		
       	    		// divisoria
       				View line = new View(HistoricalActivity.this);
       				TableRow.LayoutParams lpl = new TableRow.LayoutParams( LayoutParams.FILL_PARENT, 1 );
       				line.setLayoutParams(lpl);
       				line.setBackgroundColor(getResources().getColor(R.color.grey));
       				historicalTableLayout.addView(line);
       	        }// if cat06
       	        
    	        
    	        /*
       	         *  cat 07
       	         */
       	        int cat07Entrys = cat07Amounts.size();
       	        // The cat07 block, row id 7.
       	        if(cat07Entrys > 0)
       	        {
       	            numberOfRows++;
       	        	
       	            TableRow newRow07 = new TableRow(HistoricalActivity.this);
       	            newRow07.setId(7);
       	            // define your own LayoutParams for the TableRow!
       	            TableRow.LayoutParams lptr = new TableRow.LayoutParams(
       	            		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	            newRow07.setLayoutParams(lptr);
       	                    
       	            // If no string in this bucket parses, the total stays 0 and the row still
       	            // appears, showing "0.0" and the symbol, because the block depends on the
       	            // bucket size, not on valid amounts.
       	            double totalCategory = 0;
       	        
       	        	double cAmount = 0;
       	            for (i = 0; i < cat07Entrys; i++)
       	            {
       	            	try
       		        	{
       	            		iAmount = (String) cat07Amounts.get(i);
       		        		cAmount = Double.parseDouble(iAmount);
       		        		totalCategory = totalCategory + cAmount;
       		        	}
       		            catch(Exception e){}
       	            }
       	            
       	            // Icon for cat07.
       	            int catDrawable = (Integer) categoryIcons.get("cat07");
       	            ImageView entryIcon = new ImageView(HistoricalActivity.this);
       	    		entryIcon.setImageDrawable(getResources().getDrawable(catDrawable));
       	    		TableRow.LayoutParams ivlp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryIcon.setLayoutParams(ivlp);
       	    		entryIcon.setPadding(0, 0, 0, 0);
       	    		newRow07.addView(entryIcon);
       	    		
       	    		// intermediate table
       	    		TableLayout intTable = new TableLayout(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptl = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		intTable.setLayoutParams(lptl);
       	                    
       	    		TableRow intNewRow1 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr1 = new TableRow.LayoutParams(
       	    				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow1.setLayoutParams(lptr1);

       	    		TextView entryCategoryTV = new TextView(HistoricalActivity.this);
       	    		// Name for cat07.
       	    		int catName = (Integer) categoryNames.get("cat07");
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
          				
          				// rest of columns
       	    		TableRow intNewRow2 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr2 = new TableRow.LayoutParams(
   	    	                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow2.setLayoutParams(lptr2);
       	    		
       	    		// entrys column
       	    		TextView entryNumberTV = new TextView(HistoricalActivity.this);
       	    		String catEntrysSt = "";
       	    		try
	    	    	{
	    	    		// The plural check uses the same bucket size that let the block run.
	    	    		if(cat07Entrys > 1) catEntrysSt = Integer.toString(cat07Entrys) + " " + getResources().getString(R.string.entries);
	    	    		else catEntrysSt = Integer.toString(cat07Entrys) + " " + getResources().getString(R.string.entry);
	    	    	}
	    	        catch(Exception e){}
       	    		entryNumberTV.setText(catEntrysSt);
       	    		entryNumberTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryNumberTV.setLayoutParams(lptv1);
       	    		entryNumberTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
       	    		entryNumberTV.setPadding(15, 0, 10, 5);
       	    		entryNumberTV.setTypeface(font2);
       	    		entryNumberTV.setTextSize(14);
       	    		intNewRow2.addView(entryNumberTV);
       	    		intTable.addView(intNewRow2);
       	    		
       	    		newRow07.addView(intTable);
       	    		
       	    		// amount column
       	    		String totalCategorySt = "0" + " " + currency;
       	    		try
    		    	{
       	    			totalCategorySt = Double.toString(totalCategory);
       	    			// A total of 0.0 passes through onlyTwoDecimals unchanged as "0.0".
       	    			totalCategorySt = onlyTwoDecimals(totalCategorySt);
       	    			totalCategorySt = totalCategorySt + " " + currency;
    		    	}
    		        catch(Exception e){}
       	            TextView entryAmountTV = new TextView(HistoricalActivity.this);
       	    		entryAmountTV.setText(totalCategorySt);
       	    		entryAmountTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
       	    		entryAmountTV.setLayoutParams(lptv2);
       	    		entryAmountTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
       	    		entryAmountTV.setPadding(15, 5, 15, 5);
       	    		entryAmountTV.setTypeface(font);
       	    		entryAmountTV.setTextSize(16);
       	    		newRow07.addView(entryAmountTV);
       	            
       	    		newRow07.setClickable(true);
       	    		newRow07.setOnClickListener(new View.OnClickListener()
       	    		{
       	    			public void onClick(View v)
       	    			{
       	    				int id = v.getId();
       	    				Bundle params = new Bundle();
       						// Category extra cat07.
       						params.putString("category", "cat07");
       						params.putInt("month", mMonth);
       						params.putInt("year", mYear);
       						Intent myIntent = new Intent(App.getContext(), HistoricalMonthActivity.class);
       						myIntent.putExtras(params);
       						startActivityForResult(myIntent, HISTORICAL_CATEGORY_INTENT);
       	    			}
       	    		});
       	                    
       	    		// The cat07 row is added only after its listener is set.
       	    		historicalTableLayout.addView(newRow07, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
       	    		
       	    		// divisoria
       				View line = new View(HistoricalActivity.this);
       				TableRow.LayoutParams lpl = new TableRow.LayoutParams( LayoutParams.FILL_PARENT, 1 );
       				line.setLayoutParams(lpl);
       				line.setBackgroundColor(getResources().getColor(R.color.grey));
       				historicalTableLayout.addView(line);
       	        }// if cat07
       	        
    	        
    	        /*
       	         *  cat 08
       	         */
       	        int cat08Entrys = cat08Amounts.size();
       	        // The cat08 block, row id 8.
       	        if(cat08Entrys > 0)
       	        {
       	            numberOfRows++;
       	        	
       	            TableRow newRow08 = new TableRow(HistoricalActivity.this);
       	            newRow08.setId(8);
       	            // define your own LayoutParams for the TableRow!
       	            TableRow.LayoutParams lptr = new TableRow.LayoutParams(
       	            		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	            newRow08.setLayoutParams(lptr);
       	                    
       	            // The order of entries changes the sum only by floating-point noise, which
       	            // onlyTwoDecimals rounds away at nine decimals before it cuts.
       	            double totalCategory = 0;
       	        
       	        	double cAmount = 0;
       	            for (i = 0; i < cat08Entrys; i++)
       	            {
       	            	try
       		        	{
       	            		iAmount = (String) cat08Amounts.get(i);
       		        		cAmount = Double.parseDouble(iAmount);
       		        		totalCategory = totalCategory + cAmount;
       		        	}
       		            catch(Exception e){}
       	            }
       	            
       	            // Icon for cat08.
       	            int catDrawable = (Integer) categoryIcons.get("cat08");
       	            ImageView entryIcon = new ImageView(HistoricalActivity.this);
       	    		entryIcon.setImageDrawable(getResources().getDrawable(catDrawable));
       	    		TableRow.LayoutParams ivlp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryIcon.setLayoutParams(ivlp);
       	    		entryIcon.setPadding(0, 0, 0, 0);
       	    		newRow08.addView(entryIcon);
       	    		
       	    		// intermediate table
       	    		TableLayout intTable = new TableLayout(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptl = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		intTable.setLayoutParams(lptl);
       	                    
       	    		TableRow intNewRow1 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr1 = new TableRow.LayoutParams(
       	    				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow1.setLayoutParams(lptr1);

       	    		TextView entryCategoryTV = new TextView(HistoricalActivity.this);
       	    		// Name for cat08.
       	    		int catName = (Integer) categoryNames.get("cat08");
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
          				
          				// rest of columns
       	    		TableRow intNewRow2 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr2 = new TableRow.LayoutParams(
   	    	                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow2.setLayoutParams(lptr2);
       	    		
       	    		// entrys column
       	    		TextView entryNumberTV = new TextView(HistoricalActivity.this);
       	    		String catEntrysSt = "";
       	    		try
	    	    	{
	    	    		// The count text is the number, a space, then the chosen string, for
	    	    		// example "2 " plus entries.
	    	    		if(cat08Entrys > 1) catEntrysSt = Integer.toString(cat08Entrys) + " " + getResources().getString(R.string.entries);
	    	    		else catEntrysSt = Integer.toString(cat08Entrys) + " " + getResources().getString(R.string.entry);
	    	    	}
	    	        catch(Exception e){}
       	    		entryNumberTV.setText(catEntrysSt);
       	    		entryNumberTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryNumberTV.setLayoutParams(lptv1);
       	    		entryNumberTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
       	    		entryNumberTV.setPadding(15, 0, 10, 5);
       	    		entryNumberTV.setTypeface(font2);
       	    		entryNumberTV.setTextSize(14);
       	    		intNewRow2.addView(entryNumberTV);
       	    		intTable.addView(intNewRow2);
       	    		
       	    		newRow08.addView(intTable);
       	    		
       	    		// amount column
       	    		String totalCategorySt = "0" + " " + currency;
       	    		try
    		    	{
       	    			totalCategorySt = Double.toString(totalCategory);
       	    			// The cut applies to negatives as well: a total of -2.567 shows as
       	    			// "-2.56".
       	    			totalCategorySt = onlyTwoDecimals(totalCategorySt);
       	    			totalCategorySt = totalCategorySt + " " + currency;
    		    	}
    		        catch(Exception e){}
       	            TextView entryAmountTV = new TextView(HistoricalActivity.this);
       	    		entryAmountTV.setText(totalCategorySt);
       	    		entryAmountTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
       	    		entryAmountTV.setLayoutParams(lptv2);
       	    		entryAmountTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
       	    		entryAmountTV.setPadding(15, 5, 15, 5);
       	    		entryAmountTV.setTypeface(font);
       	    		entryAmountTV.setTextSize(16);
       	    		newRow08.addView(entryAmountTV);
       	            
       	    		newRow08.setClickable(true);
       	    		newRow08.setOnClickListener(new View.OnClickListener()
       	    		{
       	    			public void onClick(View v)
       	    			{
       	    				int id = v.getId();
       	    				Bundle params = new Bundle();
       						// Category extra cat08.
       						params.putString("category", "cat08");
       						params.putInt("month", mMonth);
       						params.putInt("year", mYear);
       						Intent myIntent = new Intent(App.getContext(), HistoricalMonthActivity.class);
       						myIntent.putExtras(params);
       						startActivityForResult(myIntent, HISTORICAL_CATEGORY_INTENT);
       	    			}
       	    		});
       	                    
       	    		// Row then divider, so the next block's row starts below a line.
       	    		historicalTableLayout.addView(newRow08, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
       	    		
       	    		// divisoria
       				View line = new View(HistoricalActivity.this);
       				TableRow.LayoutParams lpl = new TableRow.LayoutParams( LayoutParams.FILL_PARENT, 1 );
       				line.setLayoutParams(lpl);
       				line.setBackgroundColor(getResources().getColor(R.color.grey));
       				historicalTableLayout.addView(line);
       	        }// if cat08
       	        
    	        
    	        /*
       	         *  cat 09
       	         */
       	        int cat09Entrys = cat09Amounts.size();
       	        // The cat09 block, row id 9.
       	        if(cat09Entrys > 0)
       	        {
       	            numberOfRows++;
       	        	
       	            TableRow newRow09 = new TableRow(HistoricalActivity.this);
       	            newRow09.setId(9);
       	            // define your own LayoutParams for the TableRow!
       	            TableRow.LayoutParams lptr = new TableRow.LayoutParams(
       	            		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	            newRow09.setLayoutParams(lptr);
       	                    
       	            // Amounts "100" and "-100" cancel to 0.0; the row still shows, with two
       	            // entries and "0.0".
       	            double totalCategory = 0;
       	        
       	        	double cAmount = 0;
       	            for (i = 0; i < cat09Entrys; i++)
       	            {
       	            	try
       		        	{
       	            		iAmount = (String) cat09Amounts.get(i);
       		        		cAmount = Double.parseDouble(iAmount);
       		        		totalCategory = totalCategory + cAmount;
       		        	}
       		            catch(Exception e){}
       	            }
       	            
       	            // Icon for cat09.
       	            int catDrawable = (Integer) categoryIcons.get("cat09");
       	            ImageView entryIcon = new ImageView(HistoricalActivity.this);
       	    		entryIcon.setImageDrawable(getResources().getDrawable(catDrawable));
       	    		TableRow.LayoutParams ivlp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryIcon.setLayoutParams(ivlp);
       	    		entryIcon.setPadding(0, 0, 0, 0);
       	    		newRow09.addView(entryIcon);
       	    		
       	    		// intermediate table
       	    		TableLayout intTable = new TableLayout(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptl = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		intTable.setLayoutParams(lptl);
       	                    
       	    		TableRow intNewRow1 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr1 = new TableRow.LayoutParams(
       	    				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow1.setLayoutParams(lptr1);

       	    		TextView entryCategoryTV = new TextView(HistoricalActivity.this);
       	    		// Name for cat09.
       	    		int catName = (Integer) categoryNames.get("cat09");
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
       				
       				// rest of columns
       	    		TableRow intNewRow2 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr2 = new TableRow.LayoutParams(
   	    	                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow2.setLayoutParams(lptr2);
       	    		
       	    		// entrys column
       	    		TextView entryNumberTV = new TextView(HistoricalActivity.this);
       	    		String catEntrysSt = "";
       	    		try
	    	    	{
	    	    		// A count of one picks the singular string; anything above one the plural.
	    	    		if(cat09Entrys > 1) catEntrysSt = Integer.toString(cat09Entrys) + " " + getResources().getString(R.string.entries);
	    	    		else catEntrysSt = Integer.toString(cat09Entrys) + " " + getResources().getString(R.string.entry);
	    	    	}
	    	        catch(Exception e){}
       	    		entryNumberTV.setText(catEntrysSt);
       	    		entryNumberTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryNumberTV.setLayoutParams(lptv1);
       	    		entryNumberTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
       	    		entryNumberTV.setPadding(15, 0, 10, 5);
       	    		entryNumberTV.setTypeface(font2);
       	    		entryNumberTV.setTextSize(14);
       	    		intNewRow2.addView(entryNumberTV);
       	    		intTable.addView(intNewRow2);
       	    		
       	    		newRow09.addView(intTable);
       	    		
       	    		// amount column
       	    		String totalCategorySt = "0" + " " + currency;
       	    		try
    	    		{
       	    			totalCategorySt = Double.toString(totalCategory);
       	    			// Only two decimals survive the cut, so a total of 0.005 shows as "0.00".
       	    			totalCategorySt = onlyTwoDecimals(totalCategorySt);
       	    			totalCategorySt = totalCategorySt + " " + currency;
       	    		}
       	            catch(Exception e){}
       	            TextView entryAmountTV = new TextView(HistoricalActivity.this);
       	    		entryAmountTV.setText(totalCategorySt);
       	    		entryAmountTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
       	    		entryAmountTV.setLayoutParams(lptv2);
       	    		entryAmountTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
       	    		entryAmountTV.setPadding(15, 5, 15, 5);
       	    		entryAmountTV.setTypeface(font);
       	    		entryAmountTV.setTextSize(16);
       	    		newRow09.addView(entryAmountTV);
       	            
       	    		newRow09.setClickable(true);
       	    		newRow09.setOnClickListener(new View.OnClickListener()
       	    		{
       	    			public void onClick(View v)
       	    			{
       	    				int id = v.getId();
       	    				Bundle params = new Bundle();
       						// Category extra cat09.
       						params.putString("category", "cat09");
       						params.putInt("month", mMonth);
       						params.putInt("year", mYear);
       						Intent myIntent = new Intent(App.getContext(), HistoricalMonthActivity.class);
       						myIntent.putExtras(params);
       						startActivityForResult(myIntent, HISTORICAL_CATEGORY_INTENT);
       	    			}
       	    		});
       	                    
       	    		// Added with full-width params like the rest.
       	    		historicalTableLayout.addView(newRow09, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    	            
       	    		// divisoria
       				View line = new View(HistoricalActivity.this);
       				TableRow.LayoutParams lpl = new TableRow.LayoutParams( LayoutParams.FILL_PARENT, 1 );
       				line.setLayoutParams(lpl);
       				line.setBackgroundColor(getResources().getColor(R.color.grey));
       				historicalTableLayout.addView(line);
    	        }// if cat09
    	        
    	        
    	        /*
       	         *  cat 10
       	         */
       	        int cat10Entrys = cat10Amounts.size();
       	        // The cat10 block, row id 10.
       	        if(cat10Entrys > 0)
       	        {
       	            numberOfRows++;
       	        	
       	            TableRow newRow10 = new TableRow(HistoricalActivity.this);
       	            newRow10.setId(10);
       	            // define your own LayoutParams for the TableRow!
       	            TableRow.LayoutParams lptr = new TableRow.LayoutParams(
       	            		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	            newRow10.setLayoutParams(lptr);
       	                    
       	            // Totals are doubles, so a sum of many two-decimal amounts can land a hair off
       	            // the exact value; the nine-decimal rounding in onlyTwoDecimals absorbs that
       	            // before the cut.
       	            double totalCategory = 0;
       	        
       	        	double cAmount = 0;
       	            for (i = 0; i < cat10Entrys; i++)
       	            {
       	            	try
       		        	{
       	            		iAmount = (String) cat10Amounts.get(i);
       		        		cAmount = Double.parseDouble(iAmount);
       		        		totalCategory = totalCategory + cAmount;
       		        	}
       		            catch(Exception e){}
       	            }
       	            
       	            // Icon for cat10.
       	            int catDrawable = (Integer) categoryIcons.get("cat10");
       	            ImageView entryIcon = new ImageView(HistoricalActivity.this);
       	    		entryIcon.setImageDrawable(getResources().getDrawable(catDrawable));
       	    		TableRow.LayoutParams ivlp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryIcon.setLayoutParams(ivlp);
       	    		entryIcon.setPadding(0, 0, 0, 0);
       	    		newRow10.addView(entryIcon);
       	    		
       	    		// intermediate table
       	    		TableLayout intTable = new TableLayout(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptl = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		intTable.setLayoutParams(lptl);
       	                    
       	    		TableRow intNewRow1 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr1 = new TableRow.LayoutParams(
       	    				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow1.setLayoutParams(lptr1);

       	    		TextView entryCategoryTV = new TextView(HistoricalActivity.this);
       	    		// Name for cat10.
       	    		int catName = (Integer) categoryNames.get("cat10");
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
       				
       				// rest of columns
       	    		TableRow intNewRow2 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr2 = new TableRow.LayoutParams(
   	    	                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow2.setLayoutParams(lptr2);
       	    		
       	    		// entrys column
       	    		TextView entryNumberTV = new TextView(HistoricalActivity.this);
       	    		String catEntrysSt = "";
       	    		try
	    	    	{
	    	    		// Pluralisation works the same as in every other block.
	    	    		if(cat10Entrys > 1) catEntrysSt = Integer.toString(cat10Entrys) + " " + getResources().getString(R.string.entries);
	    	    		else catEntrysSt = Integer.toString(cat10Entrys) + " " + getResources().getString(R.string.entry);
	    	    	}
	    	        catch(Exception e){}
       	    		entryNumberTV.setText(catEntrysSt);
       	    		entryNumberTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryNumberTV.setLayoutParams(lptv1);
       	    		entryNumberTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
       	    		entryNumberTV.setPadding(15, 0, 10, 5);
       	    		entryNumberTV.setTypeface(font2);
       	    		entryNumberTV.setTextSize(14);
       	    		intNewRow2.addView(entryNumberTV);
       	    		intTable.addView(intNewRow2);
       	    		
       	    		newRow10.addView(intTable);
       	    		
       	    		// amount column
       	    		String totalCategorySt = "0" + " " + currency;
       	    		try
    	    		{
       	    			totalCategorySt = Double.toString(totalCategory);
       	    			// A total of exactly 10000000 arrives as "1.0E7"; the cleanup writes it
       	    			// out as "10000000", which has no point, so it is shown with no decimals
       	    			// at all.
       	    			totalCategorySt = onlyTwoDecimals(totalCategorySt);
       	    			totalCategorySt = totalCategorySt + " " + currency;
       	    		}
       	            catch(Exception e){}
       	            TextView entryAmountTV = new TextView(HistoricalActivity.this);
       	    		entryAmountTV.setText(totalCategorySt);
       	    		entryAmountTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
       	    		entryAmountTV.setLayoutParams(lptv2);
       	    		entryAmountTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
       	    		entryAmountTV.setPadding(15, 5, 15, 5);
       	    		entryAmountTV.setTypeface(font);
       	    		entryAmountTV.setTextSize(16);
       	    		newRow10.addView(entryAmountTV);
       	            
       	    		newRow10.setClickable(true);
       	    		newRow10.setOnClickListener(new View.OnClickListener()
       	    		{
       	    			public void onClick(View v)
       	    			{
       	    				int id = v.getId();
       	    				Bundle params = new Bundle();
       						// Category extra cat10.
       						params.putString("category", "cat10");
       						params.putInt("month", mMonth);
       						params.putInt("year", mYear);
       						Intent myIntent = new Intent(App.getContext(), HistoricalMonthActivity.class);
       						myIntent.putExtras(params);
       						startActivityForResult(myIntent, HISTORICAL_CATEGORY_INTENT);
       	    			}
       	    		});
       	                    
       	    		// Row then divider.
       	    		historicalTableLayout.addView(newRow10, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
       	    		
       	    		// divisoria
       				View line = new View(HistoricalActivity.this);
       				TableRow.LayoutParams lpl = new TableRow.LayoutParams( LayoutParams.FILL_PARENT, 1 );
       				line.setLayoutParams(lpl);
       				line.setBackgroundColor(getResources().getColor(R.color.grey));
       				historicalTableLayout.addView(line);
       	        }// if cat10
       	        
     	        
       	        /*
       	         *  cat 11
       	         */
       	        int cat11Entrys = cat11Amounts.size();
       	        // The cat11 block, row id 11.
       	        if(cat11Entrys > 0)
       	        {
       	            numberOfRows++;
       	        	
       	            TableRow newRow11 = new TableRow(HistoricalActivity.this);
       	            newRow11.setId(11);
       	            // define your own LayoutParams for the TableRow!
       	            TableRow.LayoutParams lptr = new TableRow.LayoutParams(
       	            		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	            newRow11.setLayoutParams(lptr);
       	                    
       	            // Category sum; an amount string that does not parse adds nothing.
       	            double totalCategory = 0;
       	        
       	        	double cAmount = 0;
       	            for (i = 0; i < cat11Entrys; i++)
       	            {
       	            	try
       		        	{
       	            		iAmount = (String) cat11Amounts.get(i);
       		        		cAmount = Double.parseDouble(iAmount);
       		        		totalCategory = totalCategory + cAmount;
       		        	}
       		            catch(Exception e){}
       	            }
       	            
       	            // Icon for cat11.
       	            int catDrawable = (Integer) categoryIcons.get("cat11");
       	            ImageView entryIcon = new ImageView(HistoricalActivity.this);
       	    		entryIcon.setImageDrawable(getResources().getDrawable(catDrawable));
       	    		TableRow.LayoutParams ivlp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryIcon.setLayoutParams(ivlp);
       	    		entryIcon.setPadding(0, 0, 0, 0);
       	    		newRow11.addView(entryIcon);
       	    		
       	    		// intermediate table
       	    		TableLayout intTable = new TableLayout(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptl = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		intTable.setLayoutParams(lptl);
       	                    
       	    		TableRow intNewRow1 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr1 = new TableRow.LayoutParams(
       	    				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow1.setLayoutParams(lptr1);

       	    		TextView entryCategoryTV = new TextView(HistoricalActivity.this);
       	    		// Name for cat11.
       	    		int catName = (Integer) categoryNames.get("cat11");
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
       				
       				// rest of columns
       	    		TableRow intNewRow2 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr2 = new TableRow.LayoutParams(
   	    	                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow2.setLayoutParams(lptr2);
       	    		
       	    		// entrys column
       	    		TextView entryNumberTV = new TextView(HistoricalActivity.this);
       	    		String catEntrysSt = "";
       	    		try
	    	    	{
	    	    		// Five entries give "5 " plus the entries string.
	    	    		if(cat11Entrys > 1) catEntrysSt = Integer.toString(cat11Entrys) + " " + getResources().getString(R.string.entries);
	    	    		else catEntrysSt = Integer.toString(cat11Entrys) + " " + getResources().getString(R.string.entry);
	    	    	}
	    	        catch(Exception e){}
       	    		entryNumberTV.setText(catEntrysSt);
       	    		entryNumberTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryNumberTV.setLayoutParams(lptv1);
       	    		entryNumberTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
       	    		entryNumberTV.setPadding(15, 0, 10, 5);
       	    		entryNumberTV.setTypeface(font2);
       	    		entryNumberTV.setTextSize(14);
       	    		intNewRow2.addView(entryNumberTV);
       	    		intTable.addView(intNewRow2);
       	    		
       	    		newRow11.addView(intTable);
       	    		
       	    		// amount column
       	    		String totalCategorySt = "0" + " " + currency;
       	    		try
    	    		{
       	    			totalCategorySt = Double.toString(totalCategory);
       	    			// A total such as 45.5 shows as "45.5" and the symbol; one decimal is not
       	    			// padded to two.
       	    			totalCategorySt = onlyTwoDecimals(totalCategorySt);
       	    			totalCategorySt = totalCategorySt + " " + currency;
       	    		}
       	            catch(Exception e){}
       	            TextView entryAmountTV = new TextView(HistoricalActivity.this);
       	    		entryAmountTV.setText(totalCategorySt);
       	    		entryAmountTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
       	    		entryAmountTV.setLayoutParams(lptv2);
       	    		entryAmountTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
       	    		entryAmountTV.setPadding(15, 5, 15, 5);
       	    		entryAmountTV.setTypeface(font);
       	    		entryAmountTV.setTextSize(16);
       	    		newRow11.addView(entryAmountTV);
       	            
       	    		newRow11.setClickable(true);
       	    		newRow11.setOnClickListener(new View.OnClickListener()
       	    		{
       	    			public void onClick(View v)
       	    			{
       	    				int id = v.getId();
       	    				Bundle params = new Bundle();
       						params.putString("category", "cat11");
       						// When the viewed month index is 10, the month extra is 10; the year
       						// extra is whatever mYear holds at the tap.
       						params.putInt("month", mMonth);
       						params.putInt("year", mYear);
       						Intent myIntent = new Intent(App.getContext(), HistoricalMonthActivity.class);
       						myIntent.putExtras(params);
       						startActivityForResult(myIntent, HISTORICAL_CATEGORY_INTENT);
       	    			}
       	    		});
       	                    
       	    		// The cat11 row and divider follow any earlier category rows.
       	    		historicalTableLayout.addView(newRow11, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
       	    		
       	    		// divisoria
       				View line = new View(HistoricalActivity.this);
       				TableRow.LayoutParams lpl = new TableRow.LayoutParams( LayoutParams.FILL_PARENT, 1 );
       				line.setLayoutParams(lpl);
       				line.setBackgroundColor(getResources().getColor(R.color.grey));
       				historicalTableLayout.addView(line);
       	        }// if cat11
       	        
    	        
    	        /*
       	         *  cat 12
       	         */
       	        int cat12Entrys = cat12Amounts.size();
       	        // The cat12 block, row id 12.
       	        if(cat12Entrys > 0)
       	        {
       	            numberOfRows++;
       	        	
       	            TableRow newRow12 = new TableRow(HistoricalActivity.this);
       	            newRow12.setId(12);
       	            // define your own LayoutParams for the TableRow!
       	            TableRow.LayoutParams lptr = new TableRow.LayoutParams(
       	            		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	            newRow12.setLayoutParams(lptr);
       	                    
       	            // Sum for cat12, built from the raw strings bucketed by the distribution pass.
       	            double totalCategory = 0;
       	        
       	        	double cAmount = 0;
       	            for (i = 0; i < cat12Entrys; i++)
       	            {
       	            	try
       		        	{
       	            		iAmount = (String) cat12Amounts.get(i);
       		        		cAmount = Double.parseDouble(iAmount);
       		        		totalCategory = totalCategory + cAmount;
       		        	}
       		            catch(Exception e){}
       	            }
       	            
       	            // Icon for cat12.
       	            int catDrawable = (Integer) categoryIcons.get("cat12");
       	            ImageView entryIcon = new ImageView(HistoricalActivity.this);
       	    		entryIcon.setImageDrawable(getResources().getDrawable(catDrawable));
       	    		TableRow.LayoutParams ivlp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryIcon.setLayoutParams(ivlp);
       	    		entryIcon.setPadding(0, 0, 0, 0);
       	    		newRow12.addView(entryIcon);
       	    		
       	    		// intermediate table
       	    		TableLayout intTable = new TableLayout(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptl = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		intTable.setLayoutParams(lptl);
       	                    
       	    		TableRow intNewRow1 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr1 = new TableRow.LayoutParams(
       	    				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow1.setLayoutParams(lptr1);

       	    		TextView entryCategoryTV = new TextView(HistoricalActivity.this);
       	    		// Name for cat12.
       	    		int catName = (Integer) categoryNames.get("cat12");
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
       				
       				// rest of columns
       	    		TableRow intNewRow2 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr2 = new TableRow.LayoutParams(
   	    	                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow2.setLayoutParams(lptr2);
       	    		
       	    		// entrys column
       	    		TextView entryNumberTV = new TextView(HistoricalActivity.this);
       	    		String catEntrysSt = "";
       	    		try
	    	    	{
	    	    		// The count label is built in a try, so if a resource lookup throws, the
	    	    		// label stays empty and the row is still built.
	    	    		if(cat12Entrys > 1) catEntrysSt = Integer.toString(cat12Entrys) + " " + getResources().getString(R.string.entries);
	    	    		else catEntrysSt = Integer.toString(cat12Entrys) + " " + getResources().getString(R.string.entry);
	    	    	}
	    	        catch(Exception e){}
       	    		entryNumberTV.setText(catEntrysSt);
       	    		entryNumberTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryNumberTV.setLayoutParams(lptv1);
       	    		entryNumberTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
       	    		entryNumberTV.setPadding(15, 0, 10, 5);
       	    		entryNumberTV.setTypeface(font2);
       	    		entryNumberTV.setTextSize(14);
       	    		intNewRow2.addView(entryNumberTV);
       	    		intTable.addView(intNewRow2);
       	    		
       	    		newRow12.addView(intTable);
       	    		
       	    		// amount column
       	    		String totalCategorySt = "0" + " " + currency;
       	    		try
    	    		{
       	    			totalCategorySt = Double.toString(totalCategory);
       	    			// Formatting runs in a try too; if it throws, the preset "0" and symbol is
       	    			// shown instead.
       	    			totalCategorySt = onlyTwoDecimals(totalCategorySt);
       	    			totalCategorySt = totalCategorySt + " " + currency;
       	    		}
       	            catch(Exception e){}
       	            TextView entryAmountTV = new TextView(HistoricalActivity.this);
       	    		entryAmountTV.setText(totalCategorySt);
       	    		entryAmountTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
       	    		entryAmountTV.setLayoutParams(lptv2);
       	    		entryAmountTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
       	    		entryAmountTV.setPadding(15, 5, 15, 5);
       	    		entryAmountTV.setTypeface(font);
       	    		entryAmountTV.setTextSize(16);
       	    		newRow12.addView(entryAmountTV);
       	            
       	    		newRow12.setClickable(true);
       	    		newRow12.setOnClickListener(new View.OnClickListener()
       	    		{
       	    			public void onClick(View v)
       	    			{
       	    				int id = v.getId();
       	    				Bundle params = new Bundle();
       						// Category extra cat12.
       						params.putString("category", "cat12");
       						params.putInt("month", mMonth);
       						params.putInt("year", mYear);
       						Intent myIntent = new Intent(App.getContext(), HistoricalMonthActivity.class);
       						myIntent.putExtras(params);
       						startActivityForResult(myIntent, HISTORICAL_CATEGORY_INTENT);
       	    			}
       	    		});
       	                    
       	    		// A new listener and new row are created on every reload; the old ones leave
       	    		// the table at the next reload, when it is emptied.
       	    		historicalTableLayout.addView(newRow12, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
       	    		
       	    		// divisoria
       				View line = new View(HistoricalActivity.this);
       				TableRow.LayoutParams lpl = new TableRow.LayoutParams( LayoutParams.FILL_PARENT, 1 );
       				line.setLayoutParams(lpl);
       				line.setBackgroundColor(getResources().getColor(R.color.grey));
       				historicalTableLayout.addView(line);
       	        }// if cat12
       	        
    	        
    	        /*
       	         *  cat 13
       	         */
       	        int cat13Entrys = cat13Amounts.size();
       	        // The cat13 block, row id 13.
       	        if(cat13Entrys > 0)
       	        {
       	            numberOfRows++;
       	        	
       	            TableRow newRow13 = new TableRow(HistoricalActivity.this);
       	            newRow13.setId(13);
       	            // define your own LayoutParams for the TableRow!
       	            TableRow.LayoutParams lptr = new TableRow.LayoutParams(
       	            		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	            newRow13.setLayoutParams(lptr);
       	                    
       	            // Sum for cat13; invalid amount strings add nothing.
       	            double totalCategory = 0;
       	        
       	        	double cAmount = 0;
       	            for (i = 0; i < cat13Entrys; i++)
       	            {
       	            	try
       		        	{
       	            		iAmount = (String) cat13Amounts.get(i);
       		        		cAmount = Double.parseDouble(iAmount);
       		        		totalCategory = totalCategory + cAmount;
       		        	}
       		            catch(Exception e){}
       	            }
       	            
       	            // Icon for cat13.
       	            int catDrawable = (Integer) categoryIcons.get("cat13");
       	            ImageView entryIcon = new ImageView(HistoricalActivity.this);
       	    		entryIcon.setImageDrawable(getResources().getDrawable(catDrawable));
       	    		TableRow.LayoutParams ivlp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryIcon.setLayoutParams(ivlp);
       	    		entryIcon.setPadding(0, 0, 0, 0);
       	    		newRow13.addView(entryIcon);
       	    		
       	    		// intermediate table
       	    		TableLayout intTable = new TableLayout(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptl = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		intTable.setLayoutParams(lptl);
       	                    
       	    		TableRow intNewRow1 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr1 = new TableRow.LayoutParams(
       	    				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow1.setLayoutParams(lptr1);

       	    		TextView entryCategoryTV = new TextView(HistoricalActivity.this);
       	    		// Name for cat13.
       	    		int catName = (Integer) categoryNames.get("cat13");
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
       				
       				// rest of columns
       	    		TableRow intNewRow2 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr2 = new TableRow.LayoutParams(
   	    	                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow2.setLayoutParams(lptr2);
       	    		
       	    		// entrys column
       	    		TextView entryNumberTV = new TextView(HistoricalActivity.this);
       	    		String catEntrysSt = "";
       	    		try
	    	    	{
	    	    		// Three entries give "3 " plus the entries string.
	    	    		if(cat13Entrys > 1) catEntrysSt = Integer.toString(cat13Entrys) + " " + getResources().getString(R.string.entries);
	    	    		else catEntrysSt = Integer.toString(cat13Entrys) + " " + getResources().getString(R.string.entry);
	    	    	}
	    	        catch(Exception e){}
       	    		entryNumberTV.setText(catEntrysSt);
       	    		entryNumberTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryNumberTV.setLayoutParams(lptv1);
       	    		entryNumberTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
       	    		entryNumberTV.setPadding(15, 0, 10, 5);
       	    		entryNumberTV.setTypeface(font2);
       	    		entryNumberTV.setTextSize(14);
       	    		intNewRow2.addView(entryNumberTV);
       	    		intTable.addView(intNewRow2);
       	    		
       	    		newRow13.addView(intTable);
       	    		
       	    		// amount column
       	    		String totalCategorySt = "0" + " " + currency;
       	    		try
    	    		{
       	    			totalCategorySt = Double.toString(totalCategory);
       	    			// A total of 99.999 becomes "99.99", the cut keeping the integer part
       	    			// whole.
       	    			totalCategorySt = onlyTwoDecimals(totalCategorySt);
       	    			totalCategorySt = totalCategorySt + " " + currency;
       	    		}
       	            catch(Exception e){}
       	            TextView entryAmountTV = new TextView(HistoricalActivity.this);
       	    		entryAmountTV.setText(totalCategorySt);
       	    		entryAmountTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
       	    		entryAmountTV.setLayoutParams(lptv2);
       	    		entryAmountTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
       	    		entryAmountTV.setPadding(15, 5, 15, 5);
       	    		entryAmountTV.setTypeface(font);
       	    		entryAmountTV.setTextSize(16);
       	    		newRow13.addView(entryAmountTV);
       	            
       	    		newRow13.setClickable(true);
       	    		newRow13.setOnClickListener(new View.OnClickListener()
       	    		{
       	    			public void onClick(View v)
       	    			{
       	    				int id = v.getId();
       	    				Bundle params = new Bundle();
       						// Category extra cat13.
       						params.putString("category", "cat13");
       						params.putInt("month", mMonth);
       						params.putInt("year", mYear);
       						Intent myIntent = new Intent(App.getContext(), HistoricalMonthActivity.class);
       						myIntent.putExtras(params);
       						startActivityForResult(myIntent, HISTORICAL_CATEGORY_INTENT);
       	    			}
       	    		});
       	                    
       	    		// Row then divider.
       	    		historicalTableLayout.addView(newRow13, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
       	    		
       	    		// divisoria
       				View line = new View(HistoricalActivity.this);
       				TableRow.LayoutParams lpl = new TableRow.LayoutParams( LayoutParams.FILL_PARENT, 1 );
       				line.setLayoutParams(lpl);
       				line.setBackgroundColor(getResources().getColor(R.color.grey));
       				historicalTableLayout.addView(line);
       	        }// if cat13
       	        
    	        
    	        /*
       	         *  cat 14
       	         */
       	        int cat14Entrys = cat14Amounts.size();
       	        // The cat14 block, row id 14.
       	        if(cat14Entrys > 0)
       	        {
       	            numberOfRows++;
       	        	
       	            TableRow newRow14 = new TableRow(HistoricalActivity.this);
       	            newRow14.setId(14);
       	            // define your own LayoutParams for the TableRow!
       	            TableRow.LayoutParams lptr = new TableRow.LayoutParams(
       	            		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	            newRow14.setLayoutParams(lptr);
       	                    
       	            // Sum for cat14; entries are added in the order the database returned them.
       	            double totalCategory = 0;
       	        
       	        	double cAmount = 0;
       	            for (i = 0; i < cat14Entrys; i++)
       	            {
       	            	try
       		        	{
       	            		iAmount = (String) cat14Amounts.get(i);
       		        		cAmount = Double.parseDouble(iAmount);
       		        		totalCategory = totalCategory + cAmount;
       		        	}
       		            catch(Exception e){}
       	            }
       	            
       	            // Icon for cat14.
       	            int catDrawable = (Integer) categoryIcons.get("cat14");
       	            ImageView entryIcon = new ImageView(HistoricalActivity.this);
       	    		entryIcon.setImageDrawable(getResources().getDrawable(catDrawable));
       	    		TableRow.LayoutParams ivlp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryIcon.setLayoutParams(ivlp);
       	    		entryIcon.setPadding(0, 0, 0, 0);
       	    		newRow14.addView(entryIcon);
       	    		
       	    		// intermediate table
       	    		TableLayout intTable = new TableLayout(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptl = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		intTable.setLayoutParams(lptl);
       	                    
       	    		TableRow intNewRow1 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr1 = new TableRow.LayoutParams(
       	    				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow1.setLayoutParams(lptr1);

       	    		TextView entryCategoryTV = new TextView(HistoricalActivity.this);
       	    		// Name for cat14.
       	    		int catName = (Integer) categoryNames.get("cat14");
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
       				
       				// rest of columns
       	    		TableRow intNewRow2 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr2 = new TableRow.LayoutParams(
   	    	                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow2.setLayoutParams(lptr2);
       	    		
       	    		// entrys column
       	    		TextView entryNumberTV = new TextView(HistoricalActivity.this);
       	    		String catEntrysSt = "";
       	    		try
	    	    	{
	    	    		// One entry gives the singular label; two or more the plural one.
	    	    		if(cat14Entrys > 1) catEntrysSt = Integer.toString(cat14Entrys) + " " + getResources().getString(R.string.entries);
	    	    		else catEntrysSt = Integer.toString(cat14Entrys) + " " + getResources().getString(R.string.entry);
	    	    	}
	    	        catch(Exception e){}
       	    		entryNumberTV.setText(catEntrysSt);
       	    		entryNumberTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryNumberTV.setLayoutParams(lptv1);
       	    		entryNumberTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
       	    		entryNumberTV.setPadding(15, 0, 10, 5);
       	    		entryNumberTV.setTypeface(font2);
       	    		entryNumberTV.setTextSize(14);
       	    		intNewRow2.addView(entryNumberTV);
       	    		intTable.addView(intNewRow2);
       	    		
       	    		newRow14.addView(intTable);
       	    		
       	    		// amount column
       	    		String totalCategorySt = "0" + " " + currency;
       	    		try
    	    		{
       	    			totalCategorySt = Double.toString(totalCategory);
       	    			// A total of 3.14159 becomes "3.14".
       	    			totalCategorySt = onlyTwoDecimals(totalCategorySt);
       	    			totalCategorySt = totalCategorySt + " " + currency;
       	    		}
       	            catch(Exception e){}
       	            TextView entryAmountTV = new TextView(HistoricalActivity.this);
       	    		entryAmountTV.setText(totalCategorySt);
       	    		entryAmountTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
       	    		entryAmountTV.setLayoutParams(lptv2);
       	    		entryAmountTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
       	    		entryAmountTV.setPadding(15, 5, 15, 5);
       	    		entryAmountTV.setTypeface(font);
       	    		entryAmountTV.setTextSize(16);
       	    		newRow14.addView(entryAmountTV);
       	            
       	    		newRow14.setClickable(true);
       	    		newRow14.setOnClickListener(new View.OnClickListener()
       	    		{
       	    			public void onClick(View v)
       	    			{
       	    				int id = v.getId();
       	    				Bundle params = new Bundle();
       						// Category extra cat14.
       						params.putString("category", "cat14");
       						params.putInt("month", mMonth);
       						params.putInt("year", mYear);
       						Intent myIntent = new Intent(App.getContext(), HistoricalMonthActivity.class);
       						myIntent.putExtras(params);
       						startActivityForResult(myIntent, HISTORICAL_CATEGORY_INTENT);
       	    			}
       	    		});
       	                    
       	    		// Row then divider.
       	    		historicalTableLayout.addView(newRow14, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
       	    		
       	    		// divisoria
       				View line = new View(HistoricalActivity.this);
       				TableRow.LayoutParams lpl = new TableRow.LayoutParams( LayoutParams.FILL_PARENT, 1 );
       				line.setLayoutParams(lpl);
       				line.setBackgroundColor(getResources().getColor(R.color.grey));
       				historicalTableLayout.addView(line);
       	        }// if cat14
       	        
    	        
    	        /*
       	         *  cat 15
       	         */
       	        int cat15Entrys = cat15Amounts.size();
       	        // Last category block, cat15, row id 15; numberOfRows can reach 15 when every
       	        // category has entries.
       	        if(cat15Entrys > 0)
       	        {
       	            numberOfRows++;
       	        	
       	            TableRow newRow15 = new TableRow(HistoricalActivity.this);
       	            newRow15.setId(15);
       	            // define your own LayoutParams for the TableRow!
       	            TableRow.LayoutParams lptr = new TableRow.LayoutParams(
       	            		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	            newRow15.setLayoutParams(lptr);
       	                    
       	            // Sum for cat15; an unparsable entry is skipped.
       	            double totalCategory = 0;
       	        
       	        	double cAmount = 0;
       	            for (i = 0; i < cat15Entrys; i++)
       	            {
       	            	try
       		        	{
       	            		iAmount = (String) cat15Amounts.get(i);
       		        		cAmount = Double.parseDouble(iAmount);
       		        		totalCategory = totalCategory + cAmount;
       		        	}
       		            catch(Exception e){}
       	            }
       	            
       	            // Icon for cat15.
       	            int catDrawable = (Integer) categoryIcons.get("cat15");
       	            ImageView entryIcon = new ImageView(HistoricalActivity.this);
       	    		entryIcon.setImageDrawable(getResources().getDrawable(catDrawable));
       	    		TableRow.LayoutParams ivlp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryIcon.setLayoutParams(ivlp);
       	    		entryIcon.setPadding(0, 0, 0, 0);
       	    		newRow15.addView(entryIcon);
       	    		
       	    		// intermediate table
       	    		TableLayout intTable = new TableLayout(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptl = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		intTable.setLayoutParams(lptl);
       	                    
       	    		TableRow intNewRow1 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr1 = new TableRow.LayoutParams(
       	    				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow1.setLayoutParams(lptr1);

       	    		TextView entryCategoryTV = new TextView(HistoricalActivity.this);
       	    		// Name for cat15.
       	    		int catName = (Integer) categoryNames.get("cat15");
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
       				
       				// rest of columns
       	    		TableRow intNewRow2 = new TableRow(HistoricalActivity.this);
       	    		TableRow.LayoutParams lptr2 = new TableRow.LayoutParams(
   	    	                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
       	    		intNewRow2.setLayoutParams(lptr2);
       	    		
       	    		// entrys column
       	    		TextView entryNumberTV = new TextView(HistoricalActivity.this);
       	    		String catEntrysSt = "";
       	    		try
	    	    	{
	    	    		// Count label as in every block.
	    	    		if(cat15Entrys > 1) catEntrysSt = Integer.toString(cat15Entrys) + " " + getResources().getString(R.string.entries);
	    	    		else catEntrysSt = Integer.toString(cat15Entrys) + " " + getResources().getString(R.string.entry);
	    	    	}
	    	        catch(Exception e){}
       	    		entryNumberTV.setText(catEntrysSt);
       	    		entryNumberTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv1 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       	    		entryNumberTV.setLayoutParams(lptv1);
       	    		entryNumberTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
       	    		entryNumberTV.setPadding(15, 0, 10, 5);
       	    		entryNumberTV.setTypeface(font2);
       	    		entryNumberTV.setTextSize(14);
       	    		intNewRow2.addView(entryNumberTV);
       	    		intTable.addView(intNewRow2);
       	    		
       	    		newRow15.addView(intTable);
       	    		
       	    		// amount column
       	    		String totalCategorySt = "0" + " " + currency;
       	    		try
    	    		{
       	    			totalCategorySt = Double.toString(totalCategory);
       	    			// A total of 50.75 stays "50.75", already two decimals.
       	    			totalCategorySt = onlyTwoDecimals(totalCategorySt);
       	    			totalCategorySt = totalCategorySt + " " + currency;
       	    		}
       	            catch(Exception e){}
       	            TextView entryAmountTV = new TextView(HistoricalActivity.this);
       	    		entryAmountTV.setText(totalCategorySt);
       	    		entryAmountTV.setTextColor(getResources().getColor(R.color.grey));
       	    		TableRow.LayoutParams lptv2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
       	    		entryAmountTV.setLayoutParams(lptv2);
       	    		entryAmountTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
       	    		entryAmountTV.setPadding(15, 5, 15, 5);
       	    		entryAmountTV.setTypeface(font);
       	    		entryAmountTV.setTextSize(16);
       	    		newRow15.addView(entryAmountTV);
       	            
       	    		newRow15.setClickable(true);
       	    		newRow15.setOnClickListener(new View.OnClickListener()
       	    		{
       	    			public void onClick(View v)
       	    			{
       	    				int id = v.getId();
       	    				Bundle params = new Bundle();
       						// Category extra cat15.
       						params.putString("category", "cat15");
       						params.putInt("month", mMonth);
       						params.putInt("year", mYear);
       						Intent myIntent = new Intent(App.getContext(), HistoricalMonthActivity.class);
       						myIntent.putExtras(params);
       						startActivityForResult(myIntent, HISTORICAL_CATEGORY_INTENT);
       	    			}
       	    		});
       	                    
       	    		// Row then divider; after this block every category with entries has a row.
       	    		historicalTableLayout.addView(newRow15, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
       	    		
       	    		// divisoria
       				View line = new View(HistoricalActivity.this);
       				TableRow.LayoutParams lpl = new TableRow.LayoutParams( LayoutParams.FILL_PARENT, 1 );
       				line.setLayoutParams(lpl);
       				line.setBackgroundColor(getResources().getColor(R.color.grey));
       				historicalTableLayout.addView(line);
       	        }// if cat15
       	        
    	        // Pads to seven rows: three category rows get four filler rows. With seven or more
    	        // category rows nothing is added and the table just grows.
    	        if (numberOfRows < 7)
       	        {
       	        	completeHistoryTable(numberOfRows);
       	        }
        	}// if amountsLen == categoriesLen
        }// if monthcategories != null
        else
        {
        	// No categories list at all: the table gets seven filler rows, each with a divider.
        	completeHistoryTable(0);
        }
        
        // listeners
        leftImg.setOnClickListener(new View.OnClickListener()
    	{
    		// Steps back one month. The calendar is rebuilt from the fields and shifted with add,
    		// which carries into the year, so month 0 becomes month 11 of the year before. When
    		// the day does not exist in the target month, add clamps it: day 31 of month 2 becomes
    		// day 28 or 29 of month 1, and mDay keeps that lower value afterwards.
    		public void onClick(View clickButton)
    		{	
    			Calendar c = Calendar.getInstance();
        		c.set(Calendar.YEAR, mYear);
    	  		c.set(Calendar.MONTH, mMonth);
    	  		// mDay always came from an earlier Calendar result for this month, so the three
    	  		// set fields describe a real date.
    	  		c.set(Calendar.DAY_OF_MONTH, mDay);
    	  		
    	  		c.add(Calendar.MONTH, -1);
    	  		mYear = c.get(Calendar.YEAR);
    	  		// The fields are updated before the reload below, which reads nothing else to pick
    	  		// the month.
    	  		mMonth = c.get(Calendar.MONTH); // 0 - 11
    	  		mDay = c.get(Calendar.DAY_OF_MONTH);
    	        
    	        // The click sound plays on a separate thread so the rebuild below does not wait
    	        // for it.
    	        new Thread()
  	    		{
					@Override
					public void run() 
					{
						// MediaPlayer.create returns a prepared player, so start can follow
						// directly; the completion listener then releases it.
						MediaPlayer mp = MediaPlayer.create(App.getContext(), R.raw.pop);
			    	    mp.start();
			    	    mp.setOnCompletionListener(new OnCompletionListener()
			    	    {
			            			public void onCompletion(MediaPlayer mp) 
			            			{
			            				mp.release();
			            			}
			            });
					}
  	    		}.start();
  	    		
  	    		// Rebuilds for the new month and attaches fresh listeners, which replace these,
  	    		// since a view keeps one click listener.
  	    		reloadElements();
    		}
        });
        
        
        rightImg.setOnClickListener(new View.OnClickListener()
    	{
    			
    		// Steps forward one month, but only while the viewed month is not the current calendar
    		// month; when they match the click does nothing, with no sound and no reload, so the
    		// view never moves past the present month.
    		public void onClick(View clickButton)
    		{
    			Calendar c = Calendar.getInstance();
        		c.set(Calendar.YEAR, mYear);
    	  		c.set(Calendar.MONTH, mMonth);
    	  		c.set(Calendar.DAY_OF_MONTH, mDay);
    	  		
    	  		// A second calendar holds the real current date for the comparison.
    	  		Calendar cAct = Calendar.getInstance();
    	  		int yearAct = cAct.get(Calendar.YEAR);
    	  		int monthAct = cAct.get(Calendar.MONTH);
    	  		int dayAct = cAct.get(Calendar.DAY_OF_MONTH);
    	  		
    	  		// Both year and month are compared, so the same month number in an earlier year
    	  		// still allows a forward step.
    	  		if ( (mYear != yearAct) || (mMonth != monthAct) )
    	  		{
	    	  		// add carries into the next year: month 11 becomes month 0 of the following
	    	  		// year, with the day clamped if that month is shorter.
	    	  		c.add(Calendar.MONTH, 1);
	    	  		mYear = c.get(Calendar.YEAR);
	    	  		mMonth = c.get(Calendar.MONTH); // 0 - 11
	    	  		mDay = c.get(Calendar.DAY_OF_MONTH);
	    	  		
	    	  		// Same sound thread as the back arrow.
	    	  		new Thread()
	  	    		{
						@Override
						public void run() 
						{
				    	    MediaPlayer mp = MediaPlayer.create(App.getContext(), R.raw.pop);
				    	    mp.start();
				    	    mp.setOnCompletionListener(new OnCompletionListener()
				    	    {
				            			public void onCompletion(MediaPlayer mp) 
				            			{
				            				mp.release();
				            			}
				            });
						}
	  	    		}.start();
	    	  		
	    	  		// Reload only on an actual step; a blocked click leaves the screen as it is.
	    	  		reloadElements();
    	  		}
    		}
        });
	}// reloadElements
	
	
	/**
	 * Formats the viewed date with a one-based month. When the locale's country is ES, the order
	 * is day/month/year, otherwise year/month/day; for mMonth 2 and mDay 5 the parts are "03" and
	 * "05".
	 */
	private String getDateString()
	{
    	String myDate = "";
    	
    	// mMonth is zero-based, so one is added for display.
    	int tempMonth = mMonth + 1;
    	String stMonth = pad(tempMonth); // number
    	String stDay = pad(mDay);
    	
    	// Only the country of the configured locale decides the order, not its language.
    	Configuration myConfig = getBaseContext().getResources().getConfiguration();
		Locale myLocale = myConfig.locale;
		// Both upper- and lower-case country codes are checked.
		if ( (myLocale.getCountry().equals("es")) || (myLocale.getCountry().equals("ES")) )
		{
			// DD/MM/YYYY
			myDate = stDay + "/" + stMonth + "/" + mYear;
		}
		else
		{
			myDate = mYear + "/" + stMonth + "/" + stDay;
		}
    	
    	return myDate;
    }
	
	
	/**
	 * Two-digit form for values 0 to 99: 3 gives "03", 12 gives "12". Values of 100 or more keep
	 * all their digits; callers pass month and day numbers, which are never negative.
	 */
	private String pad(int digit) //add leading zero
    {
		String result;
        if (digit < 10)
        {
        	result = "0" + digit;
        }
        else
        {
        	result = digit + "";
        }
          
        return result;
    }
	
	
	/**
	 * Shortens a decimal string to at most two digits after the point by cutting, not rounding:
	 * "3.14159" gives "3.14", "2.567" gives "2.56", while "12.5" stays "12.5" with no padding. The
	 * input has to parse as a double, or parseDouble throws NumberFormatException; the category
	 * callers catch it, and the month total passes Double.toString output.
	 */
	private String onlyTwoDecimals(String myAmount)
	{
		// A sum of amounts carries binary noise (27.599999999999998): it goes before the cut. Ten
		// million or more is written out whole, not as 1.0E7, so the cut keeps its digits.
		myAmount = BigDecimal.valueOf(Math.round(Double.parseDouble(myAmount) * 1e9) / 1e9).toPlainString();
		// No point means a whole number from toPlainString, such as "10000000", which is returned
		// as is.
		int pos = myAmount.indexOf(".");
		if(pos != -1)
		{
			// pos + 3 keeps the point and two digits: for "1234.5678" the point is at 4, the cut
			// at 7, giving "1234.56".
			int twoDecimalsLen = pos + 3;
			int amountLen = myAmount.length();
			// Strings with two or fewer decimals are already short enough and left alone.
			if(amountLen > twoDecimalsLen)
			{
				myAmount = myAmount.substring(0, twoDecimalsLen);
			}// if amountLen larger twoDecimalsLen
		}// if
		return myAmount;
	}// change String to 2 decimals
	
	
	/**
	 * Maps the zero-based mMonth to the month0 to month11 string resources.
	 */
	private String getMonthName()
	{
		String monthName = "";
		// A value outside 0 to 11 matches no case and the method returns an empty string.
		switch(mMonth)
	  	{
	  		case 0: monthName = getResources().getString(R.string.month0);
	  			break;
	  		case 1: monthName = getResources().getString(R.string.month1);
	  			break;
	  		case 2: monthName = getResources().getString(R.string.month2);
	  			break;
	  		case 3: monthName = getResources().getString(R.string.month3);
  				break;
	  		case 4: monthName = getResources().getString(R.string.month4);
	  			break;
	  		case 5: monthName = getResources().getString(R.string.month5);
	  			break;
	  		case 6: monthName = getResources().getString(R.string.month6);
	  			break;
	  		case 7: monthName = getResources().getString(R.string.month7);
  				break;
	  		case 8: monthName = getResources().getString(R.string.month8);
  				break;
	  		case 9: monthName = getResources().getString(R.string.month9);
  				break;
	  		case 10: monthName = getResources().getString(R.string.month10);
  				break;
	  		case 11: monthName = getResources().getString(R.string.month11);
  				break;
	  	}
		return monthName;
	}//finish getMonthName method
	
	
	/**
	 * Rebuilds the screen when HistoricalMonthActivity returns, whatever its resultCode, including
	 * a cancel; other request codes are ignored. onResume follows this callback, so the table is
	 * rebuilt there too.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) 
		 {
		    case HISTORICAL_CATEGORY_INTENT:
		    {
		    	// Reload after the detail screen, which may have changed this month's entries.
		    	reloadElements();
	       		break;
		    }
		       		
		 }
	}
	
	/**
	 * Runs only for configuration changes this activity handles itself instead of being recreated;
	 * it then asks the platform for portrait orientation.
	 */
	@Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
    	super.onConfigurationChanged(newConfig);
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}// finish Historical class
