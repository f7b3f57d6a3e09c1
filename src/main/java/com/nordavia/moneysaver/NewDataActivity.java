/*
 * Runs a one-screen form for recording a spending entry: the user taps one of fifteen category
 * tiles and one of six subcategory buttons, types an amount, may pick a date, and then saves.
 * Every listener is registered in onCreate and shares a small set of fields: category,
 * subcategory, the three date parts and the defaultSubcats/customSubcats pair. The initial values
 * in onCreate match the first tile, so the form can be saved without a tile tap. The two move
 * buttons switch the six subcategory slots between built-in names from string resources and names
 * stored through DBHelper for the current category. Saving first counts the stored entries for the
 * chosen day and month, then checks the typed amount, writes the row, broadcasts CUSTOM_INTENT and
 * puts the form back to its starting state.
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavia.moneysaverlite.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

/**
 * The fields below are not written to the instance-state bundle; onCreate sets them again each
 * time it runs, and the listeners it registers read and write them directly, so a change made by
 * one handler is seen by every other handler and by onResume.
 */
public class NewDataActivity extends Activity {
	
	/**
	 * Ids handed to showDialog and matched in onCreateDialog. The four values must stay distinct,
	 * because the managed-dialog mechanism keeps one built dialog per id and would otherwise
	 * return the wrong one.
	 */
	private final int DATE_DIALOG_ID = 0;
	private final int AMOUNT_DIALOG_ID = 1;
	/**
	 * Unlike the first two ids, these are package-visible statics. All four are compile-time
	 * constants, and that is what lets them serve as case labels in onCreateDialog.
	 */
	static final int WRONG_DIALOG_ID = 2;
	static final int LICENSE_DIALOG_ID = 3;
	
	TextView titleText;
	Button cancelButton;
	Button saveButton;
	TextView currencyText;
	EditText amountText;
	/**
	 * The fifteen category tiles each show their plain drawable until tapped and then their
	 * _activo drawable. resetCategories puts all of them back to plain before a new one is lit.
	 */
	ImageView generalImg;
	ImageView kidsImg;
	ImageView houseImg;
	ImageView amusementImg;
	ImageView wardrobeImg;
	ImageView groceriesImg;
	ImageView miscImg;
	ImageView foodImg;
	ImageView paymentsImg;
	ImageView transportImg;
	ImageView utilitiesImg;
	ImageView personalImg;
	ImageView petsImg;
	ImageView autoImg;
	ImageView vacationImg;
	/**
	 * The six subcategory slots. Their text is written by the tile handlers, the move buttons and
	 * reloadSubcats. Slot six alone can end in the " [+]" marker in the stored-name view and has a
	 * long-press that opens NewSubcatActivity.
	 */
	Button subcat1But;
	Button subcat2But;
	Button subcat3But;
	Button subcat4But;
	Button subcat5But;
	Button subcat6But;
	/**
	 * Both switch buttons toggle the slots between built-in and stored names, and either one can
	 * undo the other. Here they only get a text style; their backgrounds follow the active
	 * category.
	 */
	Button move1But;
	Button move2But;
	/**
	 * Shows the chosen date as formatted by updateDateButton and opens the date picker dialog on
	 * tap.
	 */
	Button dateButton;
	/**
	 * The chosen entry date. mMonth is zero-based, as Calendar.MONTH and DatePicker give it
	 * (January is 0). updateDateButton adds one for display, but the save path and the entry-count
	 * queries pass it unchanged.
	 */
	int mYear;
	int mMonth;
	int mDay;
	
	/**
	 * Code of the selected tile, "cat01" to "cat15" in tile order. It is the key passed to
	 * DBHelper.getSubcategories, the branch key in reloadSubcats and the move1 fallback table, and
	 * the category value stored with each entry.
	 */
	String category;
	/**
	 * Text of the chosen slot, or "- - -" when no slot was tapped since the last tile tap, cancel
	 * or save.
	 */
	String subcategory;
	/**
	 * Note stored with the entry. Only onActivityResult sets it to anything other than the empty
	 * string, and cancel and save clear it again.
	 */
	String note;
	/**
	 * The amount exactly as typed, read from amountText when Save is pressed. It stays a string
	 * all the way to DBHelper.addEntry.
	 */
	String amount;
	/**
	 * Symbol shown beside the amount, derived from the stored currency name in onCreate and again
	 * in onResume.
	 */
	String currency;
	
	/**
	 * True while the six slots show the built-in names from string resources, and false while they
	 * show names loaded from the database. The move handlers branch on it, and onResume uses it to
	 * reload a stored list that is on screen.
	 */
	boolean defaultSubcats;
	/**
	 * Written alongside defaultSubcats in every handler of this class, and always as its negation.
	 */
	boolean customSubcats;
	
	/**
	 * Builds the whole screen in one pass: it finds the views, applies the shared font and
	 * colours, loads the currency symbol, sets today's date and registers every listener. The
	 * listeners are anonymous classes that capture this activity, so they work on the same fields
	 * as the private helpers further down.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android refuses a window feature requested after content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.newdata);
    	
    	// Start state: the first tile's code, no subcategory, and built-in names showing. Cancel
    	// and save return to the same state.
    	category = "cat01";
    	subcategory = "- - -";
    	note = "";
    	defaultSubcats = true;
    	customSubcats = false;
    	
        // Each id must exist in the newdata layout, and each cast assumes the widget type declared
        // for the field. Every listener below reads these fields, so the lookups come first.
        titleText = (TextView) findViewById(R.id.newdata_title);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        saveButton = (Button) findViewById(R.id.save_button);
        amountText = (EditText) findViewById(R.id.amount);
        currencyText = (TextView) findViewById(R.id.currency);
        generalImg = (ImageView) findViewById(R.id.general);
        kidsImg = (ImageView) findViewById(R.id.kids);
        houseImg = (ImageView) findViewById(R.id.house);
        amusementImg = (ImageView) findViewById(R.id.amusement);
        wardrobeImg = (ImageView) findViewById(R.id.wardrobe); 
        groceriesImg = (ImageView) findViewById(R.id.groceries);         
        miscImg = (ImageView) findViewById(R.id.misc);
        foodImg = (ImageView) findViewById(R.id.food);
        paymentsImg = (ImageView) findViewById(R.id.payments);
        transportImg = (ImageView) findViewById(R.id.transport);
        utilitiesImg = (ImageView) findViewById(R.id.utilities);
        personalImg = (ImageView) findViewById(R.id.personal);
        petsImg = (ImageView) findViewById(R.id.pets);
        autoImg = (ImageView) findViewById(R.id.auto);
        vacationImg = (ImageView) findViewById(R.id.vacation);
        subcat1But = (Button) findViewById(R.id.subcat1);
        subcat2But = (Button) findViewById(R.id.subcat2);
        subcat3But = (Button) findViewById(R.id.subcat3);
        subcat4But = (Button) findViewById(R.id.subcat4);
        subcat5But = (Button) findViewById(R.id.subcat5);
        subcat6But = (Button) findViewById(R.id.subcat6);
        move1But = (Button) findViewById(R.id.move1);
        move2But = (Button) findViewById(R.id.move2);
        dateButton = (Button) findViewById(R.id.date_button);
        
        // Loaded once and shared by every styled view in this method rather than created per view.
        Typeface font = Typeface.createFromAsset(getAssets(), "trebub.ttf");
        
        // Title text comes from resources. setPadding takes pixels, while setTextSize with one
        // argument takes scaled points.
        titleText.setText(getResources().getString(R.string.newdata_title));
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        titleText.setPadding(15, 5, 15, 5);
        titleText.setTypeface(font);
        titleText.setTextSize(18);
        
        // Cancel, Save and the date button share the btn_custom background and a 12-point white
        // label.
        cancelButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_custom));
    	cancelButton.setText(getResources().getString(R.string.cancel_button));
    	cancelButton.setTextColor(getResources().getColor(R.color.white));
    	cancelButton.setTypeface(font);
    	cancelButton.setTextSize(12);
    	
    	saveButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_custom));
    	saveButton.setText(getResources().getString(R.string.save_button));
    	saveButton.setTextColor(getResources().getColor(R.color.white));
    	saveButton.setTypeface(font);
    	saveButton.setTextSize(12);
        
        // The field starts at "0". The click listener below empties it only while it still holds
        // exactly that text, so a typed amount is never wiped by a later tap, and "00" or "0.0" is
        // left as it is.
        amountText.setText("0");
        amountText.setBackgroundColor(getResources().getColor(R.color.black));
        amountText.setTextColor(getResources().getColor(R.color.white));
        amountText.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
        amountText.setPadding(15, 5, 15, 5);
        amountText.setTypeface(font);
        amountText.setTextSize(26);
        amountText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View thisButton) {
				if (amountText.getText().toString().equals("0"))
					amountText.setText("");				
			}
        });
        
    	// A fresh DBHelper is opened for each read and closed straight afterwards. The same
    	// open-use-close pattern is used for every database access in this class.
    	DBHelper dbHelper = new DBHelper(this);
    	String currencyDB = dbHelper.getCurrency();
    	dbHelper.close();
    	
    	// Maps the stored currency name to a display symbol. Null or empty gives the euro sign,
    	// "yen" gives the yen sign, and "ruble", "rupee" and "rands" all give "R". A name not in
    	// the list leaves currency untouched, which here means it keeps its initial null.
    	if (currencyDB == null)
    		currency = "\u20ac";
    	else if (currencyDB.equals(""))
    		currency = "\u20ac";
    	else if (currencyDB.equals("dollar"))
    		currency = "$";
    	else if (currencyDB.equals("euro"))
    		currency = "\u20ac";
    	else if (currencyDB.equals("pound"))
    		currency = "\u00a3";
    	else if (currencyDB.equals("yen"))
    		currency = "\u00a5";	
    	else if (currencyDB.equals("ruble"))
    		currency = "R";
    	else if (currencyDB.equals("dinar"))
    		currency = "D";
    	else if (currencyDB.equals("peso"))
    		currency = "P";
    	else if (currencyDB.equals("rupee"))
    		currency = "R";
    	else if (currencyDB.equals("yuan"))
    		currency = "Y";
    	else if (currencyDB.equals("rands"))
    		currency = "R";    	
									
    	currencyText.setText(currency);
    	currencyText.setTextColor(getResources().getColor(R.color.light_grey));
    	currencyText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    	currencyText.setPadding(15, 5, 15, 5);
    	currencyText.setTypeface(font);
    	currencyText.setTextSize(26);
        
        generalImg.setClickable(true);
        kidsImg.setClickable(true);
        houseImg.setClickable(true);
        amusementImg.setClickable(true);
        wardrobeImg.setClickable(true);
        groceriesImg.setClickable(true);        
        miscImg.setClickable(true);
        foodImg.setClickable(true);
        paymentsImg.setClickable(true);
        transportImg.setClickable(true);
        utilitiesImg.setClickable(true);
        personalImg.setClickable(true);
        petsImg.setClickable(true);
        autoImg.setClickable(true);
        vacationImg.setClickable(true);
        
        // Black text marks an unselected slot. A tap turns its own slot white only after
        // resetSubcategories has made all six black again. The move buttons share the style but
        // are never highlighted.
        subcat1But.setTextColor(getResources().getColor(R.color.black));
    	subcat1But.setTypeface(font);
    	subcat1But.setTextSize(12);
    	subcat2But.setTextColor(getResources().getColor(R.color.black));
    	subcat2But.setTypeface(font);
    	subcat2But.setTextSize(12);
    	subcat3But.setTextColor(getResources().getColor(R.color.black));
    	subcat3But.setTypeface(font);
    	subcat3But.setTextSize(12);
    	subcat4But.setTextColor(getResources().getColor(R.color.black));
    	subcat4But.setTypeface(font);
    	subcat4But.setTextSize(12);
    	subcat5But.setTextColor(getResources().getColor(R.color.black));
    	subcat5But.setTypeface(font);
    	subcat5But.setTextSize(12);    	
    	subcat6But.setTextColor(getResources().getColor(R.color.black));
    	subcat6But.setTypeface(font);
    	subcat6But.setTextSize(12); 
    	move1But.setTextColor(getResources().getColor(R.color.black));
    	move1But.setTypeface(font);
    	move1But.setTextSize(12);
    	move2But.setTextColor(getResources().getColor(R.color.black));
    	move2But.setTypeface(font);
    	move2But.setTextSize(12);
    	
    	// Styled like Cancel and Save; its label is written by updateDateButton further down.
    	dateButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_custom));
    	dateButton.setTextColor(getResources().getColor(R.color.white));
    	dateButton.setTypeface(font);
    	dateButton.setTextSize(12);
		
		// Defaults the entry date to today. updateDateButton reads the three fields, so they must
		// be set before it is called.
		final Calendar c = Calendar.getInstance();

        // Calendar.MONTH is zero-based, which is the form mMonth keeps from here on.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        
        updateDateButton();
        
        // A tile tap always runs the same steps. It clears every tile's highlight, lights this
        // one, paints all eight buttons with the category's background and writes the category's
        // six built-in names. It then resets the selection state. Tapping the tile that is already
        // active repeats the steps, so a chosen subcategory is dropped and a stored list on screen
        // is replaced by the built-in names.
        generalImg.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View clickButton) {
        		// resetCategories must come before the highlight; in the other order this tile
        		// would be switched straight back to its plain drawable.
        		resetCategories();
        		generalImg.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.general_activo));        		
        		subcat1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
				subcat2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
				subcat3But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
				subcat4But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
				subcat5But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
				subcat6But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
				move1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
				move2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
				subcat1But.setText(App.getContext().getResources().getString(R.string.general_subcat1));
				subcat2But.setText(App.getContext().getResources().getString(R.string.general_subcat2));
				subcat3But.setText(App.getContext().getResources().getString(R.string.general_subcat3));
				subcat4But.setText(App.getContext().getResources().getString(R.string.general_subcat4));
				subcat5But.setText(App.getContext().getResources().getString(R.string.general_subcat5));
				subcat6But.setText(App.getContext().getResources().getString(R.string.general_subcat6));
        		// The slot texts were just replaced, so any white highlight would point at a name
        		// that is no longer chosen. All six go back to black, and subcategory goes back to
        		// "- - -".
        		resetSubcategories();
        		subcategory = "- - -";
        		category = "cat01";
        		// Back to built-in mode to match the names just written, so the next move-button
        		// tap loads the stored list for "cat01".
        		defaultSubcats = true;
        	    customSubcats = false;
        	}
        });
        
        // Second tile, code "cat02", with the ninios drawables and the kids_ strings. The code set
        // here is what getSubcategories, reloadSubcats and addEntry see until another tile, cancel
        // or save changes it.
        kidsImg.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View clickButton) {
        		resetCategories();
        		kidsImg.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.ninios_activo));       		
        		subcat1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.ninios_fondo));
				subcat2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.ninios_fondo));
				subcat3But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.ninios_fondo));
				subcat4But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.ninios_fondo));
				subcat5But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.ninios_fondo));
				subcat6But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.ninios_fondo));
				move1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.ninios_fondo));
				move2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.ninios_fondo));
				subcat1But.setText(App.getContext().getResources().getString(R.string.kids_subcat1));
				subcat2But.setText(App.getContext().getResources().getString(R.string.kids_subcat2));
				subcat3But.setText(App.getContext().getResources().getString(R.string.kids_subcat3));
				subcat4But.setText(App.getContext().getResources().getString(R.string.kids_subcat4));
				subcat5But.setText(App.getContext().getResources().getString(R.string.kids_subcat5));
				subcat6But.setText(App.getContext().getResources().getString(R.string.kids_subcat6));
        		resetSubcategories();
        		subcategory = "- - -";
        		category = "cat02";
        		defaultSubcats = true;
        	    customSubcats = false;
        	}
        });
        
        // Third tile, code "cat03". The casa_fondo background also goes on the two move buttons,
        // so all eight buttons share the active category's colour.
        houseImg.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View clickButton) {
        		resetCategories();
        		houseImg.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.casa_activo));       		
        		subcat1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.casa_fondo));
				subcat2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.casa_fondo));
				subcat3But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.casa_fondo));
				subcat4But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.casa_fondo));
				subcat5But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.casa_fondo));
				subcat6But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.casa_fondo));
				move1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.casa_fondo));
				move2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.casa_fondo));
				subcat1But.setText(App.getContext().getResources().getString(R.string.house_subcat1));
				subcat2But.setText(App.getContext().getResources().getString(R.string.house_subcat2));
				subcat3But.setText(App.getContext().getResources().getString(R.string.house_subcat3));
				subcat4But.setText(App.getContext().getResources().getString(R.string.house_subcat4));
				subcat5But.setText(App.getContext().getResources().getString(R.string.house_subcat5));
				subcat6But.setText(App.getContext().getResources().getString(R.string.house_subcat6));
        		resetSubcategories();
        		subcategory = "- - -";
        		category = "cat03";
        		defaultSubcats = true;
        	    customSubcats = false;
        	}
        });
        
        // Fourth tile, code "cat04", with the diversion drawables and the amusement_ strings. The
        // same six strings are written for this code by reloadSubcats and by the move1 fallback,
        // so the three places must change together when a name set changes.
        amusementImg.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View clickButton) {
        		resetCategories();
        		amusementImg.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.diversion_activo));        		
        		subcat1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.diversion_fondo));
				subcat2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.diversion_fondo));
				subcat3But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.diversion_fondo));
				subcat4But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.diversion_fondo));
				subcat5But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.diversion_fondo));
				subcat6But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.diversion_fondo));
				move1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.diversion_fondo));
				move2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.diversion_fondo));
				subcat1But.setText(App.getContext().getResources().getString(R.string.amusement_subcat1));
				subcat2But.setText(App.getContext().getResources().getString(R.string.amusement_subcat2));
				subcat3But.setText(App.getContext().getResources().getString(R.string.amusement_subcat3));
				subcat4But.setText(App.getContext().getResources().getString(R.string.amusement_subcat4));
				subcat5But.setText(App.getContext().getResources().getString(R.string.amusement_subcat5));
				subcat6But.setText(App.getContext().getResources().getString(R.string.amusement_subcat6));
        		resetSubcategories();
        		subcategory = "- - -";
        		category = "cat04";
        		defaultSubcats = true;
        	    customSubcats = false;
        	}
        });
        
        // Fifth tile, code "cat05", with the ropa drawables and the wardrobe_ strings. It follows
        // the same steps as the tiles above.
        wardrobeImg.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View clickButton) {
        		resetCategories();
        		wardrobeImg.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.ropa_activo));       		
        		subcat1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.ropa_fondo));
				subcat2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.ropa_fondo));
				subcat3But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.ropa_fondo));
				subcat4But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.ropa_fondo));
				subcat5But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.ropa_fondo));
				subcat6But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.ropa_fondo));
				move1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.ropa_fondo));
				move2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.ropa_fondo));
				subcat1But.setText(App.getContext().getResources().getString(R.string.wardrobe_subcat1));
				subcat2But.setText(App.getContext().getResources().getString(R.string.wardrobe_subcat2));
				subcat3But.setText(App.getContext().getResources().getString(R.string.wardrobe_subcat3));
				subcat4But.setText(App.getContext().getResources().getString(R.string.wardrobe_subcat4));
				subcat5But.setText(App.getContext().getResources().getString(R.string.wardrobe_subcat5));
				subcat6But.setText(App.getContext().getResources().getString(R.string.wardrobe_subcat6));
        		resetSubcategories();
        		subcategory = "- - -";
        		category = "cat05";
        		defaultSubcats = true;
        	    customSubcats = false;
        	}
        });

        // Sixth tile, code "cat06", with the carrito drawables and the groceries_ strings.
        groceriesImg.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View clickButton) {
        		resetCategories();
        		groceriesImg.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.carrito_activo));        		
        		subcat1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.carrito_fondo));
				subcat2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.carrito_fondo));
				subcat3But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.carrito_fondo));
				subcat4But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.carrito_fondo));
				subcat5But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.carrito_fondo));
				subcat6But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.carrito_fondo));
				move1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.carrito_fondo));
				move2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.carrito_fondo));
				subcat1But.setText(App.getContext().getResources().getString(R.string.groceries_subcat1));
				subcat2But.setText(App.getContext().getResources().getString(R.string.groceries_subcat2));
				subcat3But.setText(App.getContext().getResources().getString(R.string.groceries_subcat3));
				subcat4But.setText(App.getContext().getResources().getString(R.string.groceries_subcat4));
				subcat5But.setText(App.getContext().getResources().getString(R.string.groceries_subcat5));
				subcat6But.setText(App.getContext().getResources().getString(R.string.groceries_subcat6));
        		resetSubcategories();
        		subcategory = "- - -";
        		category = "cat06";
        		defaultSubcats = true;
        	    customSubcats = false;
        	}
        });
        
        // Seventh tile, code "cat07", with the misc drawables and the misc_ strings.
        miscImg.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View clickButton) {
        		resetCategories();
        		miscImg.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.misc_activo));        		
        		subcat1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.misc_fondo));
				subcat2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.misc_fondo));
				subcat3But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.misc_fondo));
				subcat4But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.misc_fondo));
				subcat5But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.misc_fondo));
				subcat6But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.misc_fondo));
				move1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.misc_fondo));
				move2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.misc_fondo));
				subcat1But.setText(App.getContext().getResources().getString(R.string.misc_subcat1));
				subcat2But.setText(App.getContext().getResources().getString(R.string.misc_subcat2));
				subcat3But.setText(App.getContext().getResources().getString(R.string.misc_subcat3));
				subcat4But.setText(App.getContext().getResources().getString(R.string.misc_subcat4));
				subcat5But.setText(App.getContext().getResources().getString(R.string.misc_subcat5));
				subcat6But.setText(App.getContext().getResources().getString(R.string.misc_subcat6));
        		resetSubcategories();
        		subcategory = "- - -";
        		category = "cat07";
        		defaultSubcats = true;
        	    customSubcats = false;
        	}
        });
        
        // Eighth tile, code "cat08", with the comida drawables and the food_ strings.
        foodImg.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View clickButton) {
        		resetCategories();
        		foodImg.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.comida_activo));        		
        		subcat1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.comida_fondo));
				subcat2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.comida_fondo));
				subcat3But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.comida_fondo));
				subcat4But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.comida_fondo));
				subcat5But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.comida_fondo));
				subcat6But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.comida_fondo));
				move1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.comida_fondo));
				move2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.comida_fondo));
				subcat1But.setText(App.getContext().getResources().getString(R.string.food_subcat1));
				subcat2But.setText(App.getContext().getResources().getString(R.string.food_subcat2));
				subcat3But.setText(App.getContext().getResources().getString(R.string.food_subcat3));
				subcat4But.setText(App.getContext().getResources().getString(R.string.food_subcat4));
				subcat5But.setText(App.getContext().getResources().getString(R.string.food_subcat5));
				subcat6But.setText(App.getContext().getResources().getString(R.string.food_subcat6));
        		resetSubcategories();
        		subcategory = "- - -";
        		category = "cat08";
        		defaultSubcats = true;
        	    customSubcats = false;
        	}
        });
        
        // Ninth tile, code "cat09", with the pagos drawables and the payments_ strings. Codes keep
        // two digits, so "cat09" comes before "cat10" when compared as text.
        paymentsImg.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View clickButton) {
        		resetCategories();
        		paymentsImg.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.pagos_activo));        		
        		subcat1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.pagos_fondo));
				subcat2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.pagos_fondo));
				subcat3But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.pagos_fondo));
				subcat4But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.pagos_fondo));
				subcat5But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.pagos_fondo));
				subcat6But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.pagos_fondo));
				move1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.pagos_fondo));
				move2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.pagos_fondo));
				subcat1But.setText(App.getContext().getResources().getString(R.string.payments_subcat1));
				subcat2But.setText(App.getContext().getResources().getString(R.string.payments_subcat2));
				subcat3But.setText(App.getContext().getResources().getString(R.string.payments_subcat3));
				subcat4But.setText(App.getContext().getResources().getString(R.string.payments_subcat4));
				subcat5But.setText(App.getContext().getResources().getString(R.string.payments_subcat5));
				subcat6But.setText(App.getContext().getResources().getString(R.string.payments_subcat6));
        		resetSubcategories();
        		subcategory = "- - -";
        		category = "cat09";
        		defaultSubcats = true;
        	    customSubcats = false;
        	}
        });
        
        // Tenth tile, code "cat10", with the transporte drawables and the transport_ strings.
        transportImg.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View clickButton) {
        		resetCategories();
        		transportImg.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.transporte_activo));        		
        		subcat1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.transporte_fondo));
				subcat2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.transporte_fondo));
				subcat3But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.transporte_fondo));
				subcat4But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.transporte_fondo));
				subcat5But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.transporte_fondo));
				subcat6But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.transporte_fondo));
				move1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.transporte_fondo));
				move2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.transporte_fondo));
				subcat1But.setText(App.getContext().getResources().getString(R.string.transport_subcat1));
				subcat2But.setText(App.getContext().getResources().getString(R.string.transport_subcat2));
				subcat3But.setText(App.getContext().getResources().getString(R.string.transport_subcat3));
				subcat4But.setText(App.getContext().getResources().getString(R.string.transport_subcat4));
				subcat5But.setText(App.getContext().getResources().getString(R.string.transport_subcat5));
				subcat6But.setText(App.getContext().getResources().getString(R.string.transport_subcat6));
        		resetSubcategories();
        		subcategory = "- - -";
        		category = "cat10";
        		defaultSubcats = true;
        	    customSubcats = false;
        	}
        });
        
        // Eleventh tile, code "cat11", with the servicios drawables and the utilities_ strings.
        utilitiesImg.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View clickButton) {
        		resetCategories();
        		utilitiesImg.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.servicios_activo));        		
        		subcat1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.servicios_fondo));
				subcat2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.servicios_fondo));
				subcat3But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.servicios_fondo));
				subcat4But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.servicios_fondo));
				subcat5But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.servicios_fondo));
				subcat6But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.servicios_fondo));
				move1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.servicios_fondo));
				move2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.servicios_fondo));
				subcat1But.setText(App.getContext().getResources().getString(R.string.utilities_subcat1));
				subcat2But.setText(App.getContext().getResources().getString(R.string.utilities_subcat2));
				subcat3But.setText(App.getContext().getResources().getString(R.string.utilities_subcat3));
				subcat4But.setText(App.getContext().getResources().getString(R.string.utilities_subcat4));
				subcat5But.setText(App.getContext().getResources().getString(R.string.utilities_subcat5));
				subcat6But.setText(App.getContext().getResources().getString(R.string.utilities_subcat6));
        		resetSubcategories();
        		subcategory = "- - -";
        		category = "cat11";
        		defaultSubcats = true;
        	    customSubcats = false;
        	}
        });
        
        // Twelfth tile, code "cat12", with the personal drawables and the personal_ strings.
        personalImg.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View clickButton) {
        		resetCategories();
        		personalImg.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.personal_activo));        		
        		subcat1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.personal_fondo));
				subcat2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.personal_fondo));
				subcat3But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.personal_fondo));
				subcat4But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.personal_fondo));
				subcat5But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.personal_fondo));
				subcat6But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.personal_fondo));
				move1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.personal_fondo));
				move2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.personal_fondo));
				subcat1But.setText(App.getContext().getResources().getString(R.string.personal_subcat1));
				subcat2But.setText(App.getContext().getResources().getString(R.string.personal_subcat2));
				subcat3But.setText(App.getContext().getResources().getString(R.string.personal_subcat3));
				subcat4But.setText(App.getContext().getResources().getString(R.string.personal_subcat4));
				subcat5But.setText(App.getContext().getResources().getString(R.string.personal_subcat5));
				subcat6But.setText(App.getContext().getResources().getString(R.string.personal_subcat6));
        		resetSubcategories();
        		subcategory = "- - -";
        		category = "cat12";
        		defaultSubcats = true;
        	    customSubcats = false;
        	}
        });
        
        // Thirteenth tile, code "cat13", with the mascotas drawables and the pets_ strings.
        petsImg.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View clickButton) {
        		resetCategories();
        		petsImg.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.mascotas_activo));        		
        		subcat1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.mascotas_fondo));
				subcat2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.mascotas_fondo));
				subcat3But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.mascotas_fondo));
				subcat4But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.mascotas_fondo));
				subcat5But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.mascotas_fondo));
				subcat6But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.mascotas_fondo));
				move1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.mascotas_fondo));
				move2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.mascotas_fondo));
				subcat1But.setText(App.getContext().getResources().getString(R.string.pets_subcat1));
				subcat2But.setText(App.getContext().getResources().getString(R.string.pets_subcat2));
				subcat3But.setText(App.getContext().getResources().getString(R.string.pets_subcat3));
				subcat4But.setText(App.getContext().getResources().getString(R.string.pets_subcat4));
				subcat5But.setText(App.getContext().getResources().getString(R.string.pets_subcat5));
				subcat6But.setText(App.getContext().getResources().getString(R.string.pets_subcat6));
        		resetSubcategories();
        		subcategory = "- - -";
        		category = "cat13";
        		defaultSubcats = true;
        	    customSubcats = false;
        	}
        });
        
        // Fourteenth tile, code "cat14", with the coche drawables and the auto_ strings.
        autoImg.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View clickButton) {
        		resetCategories();
        		autoImg.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.coche_activo));        		
        		subcat1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.coche_fondo));
				subcat2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.coche_fondo));
				subcat3But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.coche_fondo));
				subcat4But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.coche_fondo));
				subcat5But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.coche_fondo));
				subcat6But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.coche_fondo));
				move1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.coche_fondo));
				move2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.coche_fondo));
				subcat1But.setText(App.getContext().getResources().getString(R.string.auto_subcat1));
				subcat2But.setText(App.getContext().getResources().getString(R.string.auto_subcat2));
				subcat3But.setText(App.getContext().getResources().getString(R.string.auto_subcat3));
				subcat4But.setText(App.getContext().getResources().getString(R.string.auto_subcat4));
				subcat5But.setText(App.getContext().getResources().getString(R.string.auto_subcat5));
				subcat6But.setText(App.getContext().getResources().getString(R.string.auto_subcat6));
        		resetSubcategories();
        		subcategory = "- - -";
        		category = "cat14";
        		defaultSubcats = true;
        	    customSubcats = false;
        	}
        });
        
        // Last tile, code "cat15", with the vacaciones drawables and the vacation_ strings. It is
        // the highest code that reloadSubcats and the move1 fallback have a branch for.
        vacationImg.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View clickButton) {
        		resetCategories();
        		vacationImg.setImageDrawable(App.getContext().getResources().getDrawable(R.drawable.vacaciones_activo));        		
        		subcat1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.vacaciones_fondo));
				subcat2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.vacaciones_fondo));
				subcat3But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.vacaciones_fondo));
				subcat4But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.vacaciones_fondo));
				subcat5But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.vacaciones_fondo));
				subcat6But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.vacaciones_fondo));
				move1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.vacaciones_fondo));
				move2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.vacaciones_fondo));
				subcat1But.setText(App.getContext().getResources().getString(R.string.vacation_subcat1));
				subcat2But.setText(App.getContext().getResources().getString(R.string.vacation_subcat2));
				subcat3But.setText(App.getContext().getResources().getString(R.string.vacation_subcat3));
				subcat4But.setText(App.getContext().getResources().getString(R.string.vacation_subcat4));
				subcat5But.setText(App.getContext().getResources().getString(R.string.vacation_subcat5));
				subcat6But.setText(App.getContext().getResources().getString(R.string.vacation_subcat6));
        		resetSubcategories();
        		subcategory = "- - -";
        		category = "cat15";
        		defaultSubcats = true;
        	    customSubcats = false;
        	}
        });
        
        // A slot tap only records a choice. Every slot goes black, the tapped one turns white and
        // its text becomes subcategory. Nothing reaches the database until Save.
        subcat1But.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View clickButton) {
        		resetSubcategories();
        		subcat1But.setTextColor(App.getContext().getResources().getColor(R.color.white));
        		// The saved subcategory is the button text as shown; an empty slot gives "- - -",
        		// the same value used when nothing was chosen.
        		subcategory =  (String) subcat1But.getText();
			}
        });
        // Slot two follows the same pattern. It never carries the " [+]" marker, so its text is
        // taken as it is.
        subcat2But.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View clickButton) {
        		resetSubcategories();
        		subcat2But.setTextColor(App.getContext().getResources().getColor(R.color.white));
        		subcategory =  (String) subcat2But.getText();
			}
        });
        // Slot three, same pattern as slot one.
        subcat3But.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View clickButton) {
        		resetSubcategories();
        		subcat3But.setTextColor(App.getContext().getResources().getColor(R.color.white));
        		subcategory =  (String) subcat3But.getText();
			}
        });        
        // Slot four, same pattern as slot one.
        subcat4But.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View clickButton) {
        		resetSubcategories();
        		subcat4But.setTextColor(App.getContext().getResources().getColor(R.color.white));
        		subcategory =  (String) subcat4But.getText();
			}
        });        
        // Slot five, same pattern as slot one.
        subcat5But.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View clickButton) {
        		resetSubcategories();
        		subcat5But.setTextColor(App.getContext().getResources().getColor(R.color.white));
        		subcategory =  (String) subcat5But.getText();
			}
        });        
        // In the stored-name view, slot six is the one slot whose text can end in " [+]". The
        // pattern is anchored with $, so only a trailing marker is cut: "- - - [+]" becomes "- -
        // -", and a built-in name without the marker is kept whole.
        subcat6But.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View clickButton) {
        		resetSubcategories();
        		subcat6But.setTextColor(App.getContext().getResources().getColor(R.color.white));
        		// The " [+]" marker is the button's, not the name's.
        		subcategory =  ((String) subcat6But.getText()).replaceFirst(" \\[\\+\\]$", "");
			}
        });
        // A long-press returns true, which consumes it, so the short-click handler above does not
        // also run for the same press.
        subcat6But.setLongClickable(true);
        subcat6But.setOnLongClickListener(new View.OnLongClickListener() {			
			public boolean onLongClick(View clickButton) {
				// The current category code travels as an extra under the key "category". If no
				// tile has been tapped, that is the starting "cat01".
				Bundle params = new Bundle();
				params.putString("category", category);
				Intent myIntent = new Intent(App.getContext(), NewSubcatActivity.class);
				myIntent.putExtras(params);
				// Started with startActivity rather than for a result, so onActivityResult
				// receives nothing from this screen.
				startActivity(myIntent);
				return true;
			}
		});
        
        // Toggles the six slots between the two name sources. From built-in mode it loads this
        // category's stored names, and from stored mode it writes the category's built-in names
        // back. resetSubcategories runs first, so the highlight is cleared, but subcategory keeps
        // the last tapped text.
        move1But.setOnClickListener(new View.OnClickListener() { 
        	public void onClick(View clickButton) {
        		resetSubcategories();
        		if (defaultSubcats) {
        			// The list is queried again on every toggle, so names added since the last
        			// toggle appear.
        			DBHelper dbHelper = new DBHelper(App.getContext());
                	Vector subcats = dbHelper.getSubcategories(category);
                	dbHelper.close();
                	
                	if (subcats != null) {
                		// Stored names fill the slots in order, and any remaining slots read "- -
                		// -". With two names, slots one and two show them, slots three to five
                		// show "- - -", and slot six shows "- - - [+]".
                		int sLen = subcats.size();
                		
                		if (sLen == 0) {
                			subcat1But.setText("- - -");
                    		subcat2But.setText("- - -");
                    		subcat3But.setText("- - -");
                    		subcat4But.setText("- - -");
                    		subcat5But.setText("- - -");          			
                    		// In every non-null case slot six ends with " [+]", beside the
                    		// long-press that adds names; slot six's tap handler strips the marker
                    		// again.
                    		subcat6But.setText("- - - [+]");
                		} else if (sLen == 1) {
                			subcat1But.setText((String) subcats.get(0));
                    		subcat2But.setText("- - -");
                    		subcat3But.setText("- - -");
                    		subcat4But.setText("- - -");
                    		subcat5But.setText("- - -");          			
                    		subcat6But.setText("- - - [+]");
                		} else if (sLen == 2) {
                			subcat1But.setText((String) subcats.get(0));
                    		subcat2But.setText((String) subcats.get(1));
                    		subcat3But.setText("- - -");
                    		subcat4But.setText("- - -");
                    		subcat5But.setText("- - -");          			
                    		subcat6But.setText("- - - [+]");
                		} else if (sLen == 3) {
                			subcat1But.setText((String) subcats.get(0));
                    		subcat2But.setText((String) subcats.get(1));
                    		subcat3But.setText((String) subcats.get(2));
                    		subcat4But.setText("- - -");
                    		subcat5But.setText("- - -");          			
                    		subcat6But.setText("- - - [+]");
                		} else if (sLen == 4) {
                			subcat1But.setText((String) subcats.get(0));
                    		subcat2But.setText((String) subcats.get(1));
                    		subcat3But.setText((String) subcats.get(2));
                    		subcat4But.setText((String) subcats.get(3));
                    		subcat5But.setText("- - -");          			
                    		subcat6But.setText("- - - [+]");
                		} else if (sLen == 5) {
                			subcat1But.setText((String) subcats.get(0));
                    		subcat2But.setText((String) subcats.get(1));
                    		subcat3But.setText((String) subcats.get(2));
                    		subcat4But.setText((String) subcats.get(3));
                    		subcat5But.setText((String) subcats.get(4));          			
                    		subcat6But.setText("- - - [+]");
                		} else if (sLen == 6) {
                			subcat1But.setText((String) subcats.get(0));
                    		subcat2But.setText((String) subcats.get(1));
                    		subcat3But.setText((String) subcats.get(2));
                    		subcat4But.setText((String) subcats.get(3));
                    		subcat5But.setText((String) subcats.get(4));          			
                    		subcat6But.setText((String) subcats.get(5) + " [+]");
                		}
                	} else {
                		// A null list fills all six slots with "- - -", with no marker on slot
                		// six, and the mode still switches to stored below.
                		subcat1But.setText("- - -");
                		subcat2But.setText("- - -");
                		subcat3But.setText("- - -");
                		subcat4But.setText("- - -");
                		subcat5But.setText("- - -");
                		subcat6But.setText("- - -");
                	}
        			
                	// Set after the texts in both the null and the non-null case, so the next tap
                	// on either move button takes the other branch.
                	defaultSubcats = false;
        		    customSubcats = true;
        		} else {
        			// Writes the built-in names for the current code from the same table
        			// reloadSubcats holds. Backgrounds are left alone because they depend only on
        			// the category, not on the name source.
        			if (category.equals("cat01")) {
        				subcat1But.setText(App.getContext().getResources().getString(R.string.general_subcat1));
        	            subcat2But.setText(App.getContext().getResources().getString(R.string.general_subcat2));
        	            subcat3But.setText(App.getContext().getResources().getString(R.string.general_subcat3));
        	            subcat4But.setText(App.getContext().getResources().getString(R.string.general_subcat4));
        	            subcat5But.setText(App.getContext().getResources().getString(R.string.general_subcat5));
        	            subcat6But.setText(App.getContext().getResources().getString(R.string.general_subcat6));
        			} else if (category.equals("cat02")) {
        				subcat1But.setText(App.getContext().getResources().getString(R.string.kids_subcat1));
        	            subcat2But.setText(App.getContext().getResources().getString(R.string.kids_subcat2));
        	            subcat3But.setText(App.getContext().getResources().getString(R.string.kids_subcat3));
        	            subcat4But.setText(App.getContext().getResources().getString(R.string.kids_subcat4));
        	            subcat5But.setText(App.getContext().getResources().getString(R.string.kids_subcat5));
        	            subcat6But.setText(App.getContext().getResources().getString(R.string.kids_subcat6));
        			} else if (category.equals("cat03")) {
        				subcat1But.setText(App.getContext().getResources().getString(R.string.house_subcat1));
        	            subcat2But.setText(App.getContext().getResources().getString(R.string.house_subcat2));
        	            subcat3But.setText(App.getContext().getResources().getString(R.string.house_subcat3));
        	            subcat4But.setText(App.getContext().getResources().getString(R.string.house_subcat4));
        	            subcat5But.setText(App.getContext().getResources().getString(R.string.house_subcat5));
        	            subcat6But.setText(App.getContext().getResources().getString(R.string.house_subcat6));
        			} else if (category.equals("cat04")) {
        				subcat1But.setText(App.getContext().getResources().getString(R.string.amusement_subcat1));
        	            subcat2But.setText(App.getContext().getResources().getString(R.string.amusement_subcat2));
        	            subcat3But.setText(App.getContext().getResources().getString(R.string.amusement_subcat3));
        	            subcat4But.setText(App.getContext().getResources().getString(R.string.amusement_subcat4));
        	            subcat5But.setText(App.getContext().getResources().getString(R.string.amusement_subcat5));
        	            subcat6But.setText(App.getContext().getResources().getString(R.string.amusement_subcat6));
        			} else if (category.equals("cat05")) {
        				subcat1But.setText(App.getContext().getResources().getString(R.string.wardrobe_subcat1));
        	            subcat2But.setText(App.getContext().getResources().getString(R.string.wardrobe_subcat2));
        	            subcat3But.setText(App.getContext().getResources().getString(R.string.wardrobe_subcat3));
        	            subcat4But.setText(App.getContext().getResources().getString(R.string.wardrobe_subcat4));
        	            subcat5But.setText(App.getContext().getResources().getString(R.string.wardrobe_subcat5));
        	            subcat6But.setText(App.getContext().getResources().getString(R.string.wardrobe_subcat6));
        			} else if (category.equals("cat06")) {
        				subcat1But.setText(App.getContext().getResources().getString(R.string.groceries_subcat1));
        	            subcat2But.setText(App.getContext().getResources().getString(R.string.groceries_subcat2));
        	            subcat3But.setText(App.getContext().getResources().getString(R.string.groceries_subcat3));
        	            subcat4But.setText(App.getContext().getResources().getString(R.string.groceries_subcat4));
        	            subcat5But.setText(App.getContext().getResources().getString(R.string.groceries_subcat5));
        	            subcat6But.setText(App.getContext().getResources().getString(R.string.groceries_subcat6));
        			} else if (category.equals("cat07")) {
        				subcat1But.setText(App.getContext().getResources().getString(R.string.misc_subcat1));
        	            subcat2But.setText(App.getContext().getResources().getString(R.string.misc_subcat2));
        	            subcat3But.setText(App.getContext().getResources().getString(R.string.misc_subcat3));
        	            subcat4But.setText(App.getContext().getResources().getString(R.string.misc_subcat4));
        	            subcat5But.setText(App.getContext().getResources().getString(R.string.misc_subcat5));
        	            subcat6But.setText(App.getContext().getResources().getString(R.string.misc_subcat6));
        			} else if (category.equals("cat08")) { 
        				subcat1But.setText(App.getContext().getResources().getString(R.string.food_subcat1));
        	            subcat2But.setText(App.getContext().getResources().getString(R.string.food_subcat2));
        	            subcat3But.setText(App.getContext().getResources().getString(R.string.food_subcat3));
        	            subcat4But.setText(App.getContext().getResources().getString(R.string.food_subcat4));
        	            subcat5But.setText(App.getContext().getResources().getString(R.string.food_subcat5));
        	            subcat6But.setText(App.getContext().getResources().getString(R.string.food_subcat6));
        			} else if (category.equals("cat09")) {
        				subcat1But.setText(App.getContext().getResources().getString(R.string.payments_subcat1));
        	            subcat2But.setText(App.getContext().getResources().getString(R.string.payments_subcat2));
        	            subcat3But.setText(App.getContext().getResources().getString(R.string.payments_subcat3));
        	            subcat4But.setText(App.getContext().getResources().getString(R.string.payments_subcat4));
        	            subcat5But.setText(App.getContext().getResources().getString(R.string.payments_subcat5));
        	            subcat6But.setText(App.getContext().getResources().getString(R.string.payments_subcat6));
        			} else if (category.equals("cat10")) {
        				subcat1But.setText(App.getContext().getResources().getString(R.string.transport_subcat1));
        	            subcat2But.setText(App.getContext().getResources().getString(R.string.transport_subcat2));
        	            subcat3But.setText(App.getContext().getResources().getString(R.string.transport_subcat3));
        	            subcat4But.setText(App.getContext().getResources().getString(R.string.transport_subcat4));
        	            subcat5But.setText(App.getContext().getResources().getString(R.string.transport_subcat5));
        	            subcat6But.setText(App.getContext().getResources().getString(R.string.transport_subcat6));
        			} else if (category.equals("cat11")) {
        				subcat1But.setText(App.getContext().getResources().getString(R.string.utilities_subcat1));
        	            subcat2But.setText(App.getContext().getResources().getString(R.string.utilities_subcat2));
        	            subcat3But.setText(App.getContext().getResources().getString(R.string.utilities_subcat3));
        	            subcat4But.setText(App.getContext().getResources().getString(R.string.utilities_subcat4));
        	            subcat5But.setText(App.getContext().getResources().getString(R.string.utilities_subcat5));
        	            subcat6But.setText(App.getContext().getResources().getString(R.string.utilities_subcat6));
        			} else if (category.equals("cat12")) {
        				subcat1But.setText(App.getContext().getResources().getString(R.string.personal_subcat1));
        	            subcat2But.setText(App.getContext().getResources().getString(R.string.personal_subcat2));
        	            subcat3But.setText(App.getContext().getResources().getString(R.string.personal_subcat3));
        	            subcat4But.setText(App.getContext().getResources().getString(R.string.personal_subcat4));
        	            subcat5But.setText(App.getContext().getResources().getString(R.string.personal_subcat5));
        	            subcat6But.setText(App.getContext().getResources().getString(R.string.personal_subcat6));
        			} else if (category.equals("cat13")) {
        				subcat1But.setText(App.getContext().getResources().getString(R.string.pets_subcat1));
        	            subcat2But.setText(App.getContext().getResources().getString(R.string.pets_subcat2));
        	            subcat3But.setText(App.getContext().getResources().getString(R.string.pets_subcat3));
        	            subcat4But.setText(App.getContext().getResources().getString(R.string.pets_subcat4));
        	            subcat5But.setText(App.getContext().getResources().getString(R.string.pets_subcat5));
        	            subcat6But.setText(App.getContext().getResources().getString(R.string.pets_subcat6));
        			} else if (category.equals("cat14")) {
        				subcat1But.setText(App.getContext().getResources().getString(R.string.auto_subcat1));
        	            subcat2But.setText(App.getContext().getResources().getString(R.string.auto_subcat2));
        	            subcat3But.setText(App.getContext().getResources().getString(R.string.auto_subcat3));
        	            subcat4But.setText(App.getContext().getResources().getString(R.string.auto_subcat4));
        	            subcat5But.setText(App.getContext().getResources().getString(R.string.auto_subcat5));
        	            subcat6But.setText(App.getContext().getResources().getString(R.string.auto_subcat6));
        			} else if (category.equals("cat15")) {
        				subcat1But.setText(App.getContext().getResources().getString(R.string.vacation_subcat1));
        	            subcat2But.setText(App.getContext().getResources().getString(R.string.vacation_subcat2));
        	            subcat3But.setText(App.getContext().getResources().getString(R.string.vacation_subcat3));
        	            subcat4But.setText(App.getContext().getResources().getString(R.string.vacation_subcat4));
        	            subcat5But.setText(App.getContext().getResources().getString(R.string.vacation_subcat5));
        	            subcat6But.setText(App.getContext().getResources().getString(R.string.vacation_subcat6));
        			}
        			        			
        			// Back in built-in mode, so the next tap loads the stored list again.
        			defaultSubcats = true;
        			customSubcats = false;
        		}
        	}
        });
        
        // Works on the same flags as move1 and loads the stored list in the same way. It returns
        // to built-in mode through reloadSubcats instead of an inline table, so the result matches
        // move1 either way.
        move2But.setOnClickListener(new View.OnClickListener() { 
        	public void onClick(View clickButton) {
        		resetSubcategories();
        		if (defaultSubcats) {
        			DBHelper dbHelper = new DBHelper(App.getContext());
                	Vector subcats = dbHelper.getSubcategories(category);
                	dbHelper.close();
                	
                	if (subcats != null) {
                		int sLen = subcats.size();
                		
                		if (sLen == 0) {
                			subcat1But.setText("- - -");
                    		subcat2But.setText("- - -");
                    		subcat3But.setText("- - -");
                    		subcat4But.setText("- - -");
                    		subcat5But.setText("- - -");          			
                    		subcat6But.setText("- - - [+]");
                		} else if (sLen == 1) {
                			subcat1But.setText((String) subcats.get(0));
                    		subcat2But.setText("- - -");
                    		subcat3But.setText("- - -");
                    		subcat4But.setText("- - -");
                    		subcat5But.setText("- - -");          			
                    		subcat6But.setText("- - - [+]");
                		} else if (sLen == 2) {
                			subcat1But.setText((String) subcats.get(0));
                    		subcat2But.setText((String) subcats.get(1));
                    		subcat3But.setText("- - -");
                    		subcat4But.setText("- - -");
                    		subcat5But.setText("- - -");          			
                    		subcat6But.setText("- - - [+]");
                		} else if (sLen == 3) {
                			subcat1But.setText((String) subcats.get(0));
                    		subcat2But.setText((String) subcats.get(1));
                    		subcat3But.setText((String) subcats.get(2));
                    		subcat4But.setText("- - -");
                    		subcat5But.setText("- - -");          			
                    		subcat6But.setText("- - - [+]");
                		} else if (sLen == 4) {
                			subcat1But.setText((String) subcats.get(0));
                    		subcat2But.setText((String) subcats.get(1));
                    		subcat3But.setText((String) subcats.get(2));
                    		subcat4But.setText((String) subcats.get(3));
                    		subcat5But.setText("- - -");          			
                    		subcat6But.setText("- - - [+]");
                		} else if (sLen == 5) {
                			subcat1But.setText((String) subcats.get(0));
                    		subcat2But.setText((String) subcats.get(1));
                    		subcat3But.setText((String) subcats.get(2));
                    		subcat4But.setText((String) subcats.get(3));
                    		subcat5But.setText((String) subcats.get(4));          			
                    		subcat6But.setText("- - - [+]");
                		} else if (sLen == 6) {
                			subcat1But.setText((String) subcats.get(0));
                    		subcat2But.setText((String) subcats.get(1));
                    		subcat3But.setText((String) subcats.get(2));
                    		subcat4But.setText((String) subcats.get(3));
                    		subcat5But.setText((String) subcats.get(4));          			
                    		subcat6But.setText((String) subcats.get(5) + " [+]");
                		}
                	} else {
                		subcat1But.setText("- - -");
                		subcat2But.setText("- - -");
                		subcat3But.setText("- - -");
                		subcat4But.setText("- - -");
                		subcat5But.setText("- - -");
                		subcat6But.setText("- - -");
                	}
                	
                	defaultSubcats = false;
        		    customSubcats = true;
        		} else {                	
        			// Here the flags are set before reloadSubcats, the reverse of move1's order.
        			// reloadSubcats reads only category, so the order does not change the outcome.
        			defaultSubcats = true;
        			customSubcats = false;
        			reloadSubcats();
        		}        		
        	}
        });
        
        // showDialog builds the picker through onCreateDialog on the first tap and reuses that
        // dialog afterwards.
        dateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});
        
        // Cancel clears the form in place and the activity stays open. It resets the fields, the
        // amount box, the date and the tile and slot appearance to the "cat01" look, and it plays
        // the pop sound.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	category = "cat01";
            	subcategory = "- - -";
            	note = "";
            	// amount is reset as well, although Save reads it again from amountText before
            	// using it.
            	amount = "0";
            	amountText.setText("0");
            	
            	// Unlike save, cancel also moves the date back to today and refreshes the button
            	// label.
            	final Calendar c = Calendar.getInstance();

                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                
                updateDateButton();
            	
            	Thread soundThread = new Thread() {
    				public void run() {
    					// Each press creates its own player. The completion listener releases that
    					// player when playback ends, so presses do not share or reuse an instance.
    					MediaPlayer mp = MediaPlayer.create(App.getContext(), R.raw.pop);
    					mp.start();
    					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    						public void onCompletion(MediaPlayer mp) {
    							mp.release();
    						}
    					});	
    				}
    			};
    			
    			// The sound runs on its own thread, so the click handler goes on to the reset at
    			// once.
    			soundThread.start();
            	
            	// Order of the reset: all tiles go plain, the "cat01" built-in names are written,
            	// the flags are set to built-in mode to match, and then all slots go black.
            	resetCategories();
            	resetSubcategoriesText();
            	defaultSubcats = true;
            	customSubcats = false;
            	resetSubcategories();
    			// The "cat01" background goes on all eight buttons to match the reset category
    			// code, although no tile is lit afterwards. This is the same look onCreate leaves.
    			subcat1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
				subcat2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
				subcat3But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
				subcat4But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
				subcat5But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
				subcat6But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
				move1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
				move2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
            }
        });
        
        // Save runs in three stages: the entry-count check, the amount check, and then the write
        // and reset. A refused save changes no fields and leaves the form as typed.
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
            	// Entries per day and per month are limited; beyond that the license dialog is shown
            	int epd = 0;
            	DBHelper dbHelper = new DBHelper(App.getContext());
    			// Counts entries already stored for the date held in the three fields, not for
    			// today. The day, the zero-based month and the year are passed in that order, and
    			// a null result counts as zero.
    			Vector thisDateEntrys = dbHelper.getEntrysByDate(mDay, mMonth, mYear);
    			dbHelper.close();
    			if (thisDateEntrys != null) epd = thisDateEntrys.size();
    			int epm = 0;
    			DBHelper dbHelper1 = new DBHelper(App.getContext());
    			// Same count for the whole month of the chosen date, using a second helper opened
    			// and closed the same way.
    			Vector thisMonthEntrys = dbHelper1.getEntrysByMonth(mMonth, mYear);
    			dbHelper1.close();
    			if (thisMonthEntrys != null) epm = thisMonthEntrys.size();
    			// Checked before anything is written. With three entries already on that day (epd
    			// 3) or fifteen in that month (epm 15), the license dialog opens and nothing is
    			// saved. The single | evaluates both sides, which gives the same answer as || for
    			// these booleans.
    			if ( epd > 2 | epm > 14 ) {
    				showDialog(LICENSE_DIALOG_ID);
    			} else {
            	
            	boolean amountOK = true;
            	
            	// Taken as it is; no trimming or number parsing happens before it is stored.
            	amount = amountText.getText().toString();
            	
            	if (amount != null) {
                	// Rejects an empty box and a fixed list of zero spellings, matched exactly.
                	// "00.00" and ".0" are refused, while "0.5" passes because it is not in the
                	// list.
                	if (amount.equals("0") | amount.equals("00") | amount.equals("000") | amount.equals("0.0") | amount.equals("0.00") | amount.equals("0.000") |
                			amount.equals("00.0") | amount.equals("00.00") | amount.equals("00.000") | amount.equals("000.0") | amount.equals("000.00") |
                			amount.equals("000.000") | amount.equals("") | amount.equals(".0") | amount.equals(".00") | amount.equals(".000")) {
                		// The wrong-amount alert opens, and amountOK stays false so the write
                		// below is skipped.
                		amountOK = false;
                		NewDataActivity.this.showDialog(AMOUNT_DIALOG_ID);
                	} else if (amount.indexOf("*")!=-1 | amount.indexOf("(")!=-1 | amount.indexOf(")")!=-1 | amount.indexOf("+")!=-1 |
                			   amount.indexOf("-")!=-1 | amount.indexOf("/")!=-1 | amount.indexOf("N")!=-1 | amount.indexOf(" ")!=-1 |
                			   amount.indexOf("#")!=-1 | amount.indexOf(";")!=-1) {
                		// Rejects any amount containing one of the listed characters: "-3" is
                		// refused for the minus sign and "1 000" for the space, while "12.50"
                		// contains none of them and passes.
                		amountOK = false;
                		NewDataActivity.this.showDialog(AMOUNT_DIALOG_ID);
                	}
            	} else {
            		amountOK = false;
            		NewDataActivity.this.showDialog(AMOUNT_DIALOG_ID);
            	}
            	
            	// Only an amount that passed both checks reaches here; the sound thread is the
            	// same one cancel uses.
            	if (amountOK) {
            		
            		Thread soundThread = new Thread() {
        				public void run() {
        					MediaPlayer mp = MediaPlayer.create(App.getContext(), R.raw.pop);
        					mp.start();
        					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        						public void onCompletion(MediaPlayer mp) {
        							mp.release();
        						}
        					});	
        				}
        			};
        			
        			soundThread.start();
            		
                	// Day and month are stored as two-digit text. The month goes in zero-based, as
                	// held: mMonth 2 is stored as "02" and 11 as "11", the same form the count
                	// queries above receive.
                	String stDay = pad(mDay);
                	String stMonth = pad(mMonth);
                
                	// The year is not padded, so a four-digit year gives four characters.
                	String stYear = Integer.toString(mYear);
                	
                	// Writes the row with the selected category code and slot text. The note is
                	// whatever onActivityResult last set, or "" otherwise.
                	DBHelper dbHelper2 = new DBHelper(App.getContext());
                	dbHelper2.addEntry(amount, category, subcategory, note, stDay, stMonth, stYear);
                	dbHelper2.close();                	
                	
                	// Sent from the application context only after the row is written and the
                	// helper closed.
                	Intent actIntent = new Intent();
                    actIntent.setAction(CUSTOM_INTENT);
                    App.getContext().sendBroadcast(actIntent);
                	
                	// Same reset as cancel except that the date is kept, so the next entry
                	// defaults to the date just used.
                	category = "cat01";
                	subcategory = "- - -";
                	note = "";
                	amount = "0";
                	amountText.setText("0");
                	
                	resetCategories();
                	resetSubcategoriesText();
                	defaultSubcats = true;
                	customSubcats = false;
                	resetSubcategories();
        			subcat1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
    				subcat2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
    				subcat3But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
    				subcat4But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
    				subcat5But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
    				subcat6But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
    				move1But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
    				move2But.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.general_fondo));
            	}
    			}
            }
        });
        
	}
	
	/**
	 * Writes the built-in names for the current category code into all six slots. It changes texts
	 * only, not backgrounds, colours or flags, and a code with no branch leaves the slots as they
	 * are. Callers set the mode flags themselves.
	 */
	private void reloadSubcats() {
		if (category.equals("cat01")) {
			subcat1But.setText(App.getContext().getResources().getString(R.string.general_subcat1));
            subcat2But.setText(App.getContext().getResources().getString(R.string.general_subcat2));
            subcat3But.setText(App.getContext().getResources().getString(R.string.general_subcat3));
            subcat4But.setText(App.getContext().getResources().getString(R.string.general_subcat4));
            subcat5But.setText(App.getContext().getResources().getString(R.string.general_subcat5));
            subcat6But.setText(App.getContext().getResources().getString(R.string.general_subcat6));
		} else if (category.equals("cat02")) {
			subcat1But.setText(App.getContext().getResources().getString(R.string.kids_subcat1));
            subcat2But.setText(App.getContext().getResources().getString(R.string.kids_subcat2));
            subcat3But.setText(App.getContext().getResources().getString(R.string.kids_subcat3));
            subcat4But.setText(App.getContext().getResources().getString(R.string.kids_subcat4));
            subcat5But.setText(App.getContext().getResources().getString(R.string.kids_subcat5));
            subcat6But.setText(App.getContext().getResources().getString(R.string.kids_subcat6));
		} else if (category.equals("cat03")) {
			subcat1But.setText(App.getContext().getResources().getString(R.string.house_subcat1));
            subcat2But.setText(App.getContext().getResources().getString(R.string.house_subcat2));
            subcat3But.setText(App.getContext().getResources().getString(R.string.house_subcat3));
            subcat4But.setText(App.getContext().getResources().getString(R.string.house_subcat4));
            subcat5But.setText(App.getContext().getResources().getString(R.string.house_subcat5));
            subcat6But.setText(App.getContext().getResources().getString(R.string.house_subcat6));
		} else if (category.equals("cat04")) {
			subcat1But.setText(App.getContext().getResources().getString(R.string.amusement_subcat1));
            subcat2But.setText(App.getContext().getResources().getString(R.string.amusement_subcat2));
            subcat3But.setText(App.getContext().getResources().getString(R.string.amusement_subcat3));
            subcat4But.setText(App.getContext().getResources().getString(R.string.amusement_subcat4));
            subcat5But.setText(App.getContext().getResources().getString(R.string.amusement_subcat5));
            subcat6But.setText(App.getContext().getResources().getString(R.string.amusement_subcat6));
		} else if (category.equals("cat05")) {
			subcat1But.setText(App.getContext().getResources().getString(R.string.wardrobe_subcat1));
            subcat2But.setText(App.getContext().getResources().getString(R.string.wardrobe_subcat2));
            subcat3But.setText(App.getContext().getResources().getString(R.string.wardrobe_subcat3));
            subcat4But.setText(App.getContext().getResources().getString(R.string.wardrobe_subcat4));
            subcat5But.setText(App.getContext().getResources().getString(R.string.wardrobe_subcat5));
            subcat6But.setText(App.getContext().getResources().getString(R.string.wardrobe_subcat6));
		} else if (category.equals("cat06")) {
			subcat1But.setText(App.getContext().getResources().getString(R.string.groceries_subcat1));
            subcat2But.setText(App.getContext().getResources().getString(R.string.groceries_subcat2));
            subcat3But.setText(App.getContext().getResources().getString(R.string.groceries_subcat3));
            subcat4But.setText(App.getContext().getResources().getString(R.string.groceries_subcat4));
            subcat5But.setText(App.getContext().getResources().getString(R.string.groceries_subcat5));
            subcat6But.setText(App.getContext().getResources().getString(R.string.groceries_subcat6));
		} else if (category.equals("cat07")) {
			subcat1But.setText(App.getContext().getResources().getString(R.string.misc_subcat1));
            subcat2But.setText(App.getContext().getResources().getString(R.string.misc_subcat2));
            subcat3But.setText(App.getContext().getResources().getString(R.string.misc_subcat3));
            subcat4But.setText(App.getContext().getResources().getString(R.string.misc_subcat4));
            subcat5But.setText(App.getContext().getResources().getString(R.string.misc_subcat5));
            subcat6But.setText(App.getContext().getResources().getString(R.string.misc_subcat6));
		} else if (category.equals("cat08")) { 
			subcat1But.setText(App.getContext().getResources().getString(R.string.food_subcat1));
            subcat2But.setText(App.getContext().getResources().getString(R.string.food_subcat2));
            subcat3But.setText(App.getContext().getResources().getString(R.string.food_subcat3));
            subcat4But.setText(App.getContext().getResources().getString(R.string.food_subcat4));
            subcat5But.setText(App.getContext().getResources().getString(R.string.food_subcat5));
            subcat6But.setText(App.getContext().getResources().getString(R.string.food_subcat6));
		} else if (category.equals("cat09")) {
			subcat1But.setText(App.getContext().getResources().getString(R.string.payments_subcat1));
            subcat2But.setText(App.getContext().getResources().getString(R.string.payments_subcat2));
            subcat3But.setText(App.getContext().getResources().getString(R.string.payments_subcat3));
            subcat4But.setText(App.getContext().getResources().getString(R.string.payments_subcat4));
            subcat5But.setText(App.getContext().getResources().getString(R.string.payments_subcat5));
            subcat6But.setText(App.getContext().getResources().getString(R.string.payments_subcat6));
		} else if (category.equals("cat10")) {
			subcat1But.setText(App.getContext().getResources().getString(R.string.transport_subcat1));
            subcat2But.setText(App.getContext().getResources().getString(R.string.transport_subcat2));
            subcat3But.setText(App.getContext().getResources().getString(R.string.transport_subcat3));
            subcat4But.setText(App.getContext().getResources().getString(R.string.transport_subcat4));
            subcat5But.setText(App.getContext().getResources().getString(R.string.transport_subcat5));
            subcat6But.setText(App.getContext().getResources().getString(R.string.transport_subcat6));
		} else if (category.equals("cat11")) {
			subcat1But.setText(App.getContext().getResources().getString(R.string.utilities_subcat1));
            subcat2But.setText(App.getContext().getResources().getString(R.string.utilities_subcat2));
            subcat3But.setText(App.getContext().getResources().getString(R.string.utilities_subcat3));
            subcat4But.setText(App.getContext().getResources().getString(R.string.utilities_subcat4));
            subcat5But.setText(App.getContext().getResources().getString(R.string.utilities_subcat5));
            subcat6But.setText(App.getContext().getResources().getString(R.string.utilities_subcat6));
		} else if (category.equals("cat12")) {
			subcat1But.setText(App.getContext().getResources().getString(R.string.personal_subcat1));
            subcat2But.setText(App.getContext().getResources().getString(R.string.personal_subcat2));
            subcat3But.setText(App.getContext().getResources().getString(R.string.personal_subcat3));
            subcat4But.setText(App.getContext().getResources().getString(R.string.personal_subcat4));
            subcat5But.setText(App.getContext().getResources().getString(R.string.personal_subcat5));
            subcat6But.setText(App.getContext().getResources().getString(R.string.personal_subcat6));
		} else if (category.equals("cat13")) {
			subcat1But.setText(App.getContext().getResources().getString(R.string.pets_subcat1));
            subcat2But.setText(App.getContext().getResources().getString(R.string.pets_subcat2));
            subcat3But.setText(App.getContext().getResources().getString(R.string.pets_subcat3));
            subcat4But.setText(App.getContext().getResources().getString(R.string.pets_subcat4));
            subcat5But.setText(App.getContext().getResources().getString(R.string.pets_subcat5));
            subcat6But.setText(App.getContext().getResources().getString(R.string.pets_subcat6));
		} else if (category.equals("cat14")) {
			subcat1But.setText(App.getContext().getResources().getString(R.string.auto_subcat1));
            subcat2But.setText(App.getContext().getResources().getString(R.string.auto_subcat2));
            subcat3But.setText(App.getContext().getResources().getString(R.string.auto_subcat3));
            subcat4But.setText(App.getContext().getResources().getString(R.string.auto_subcat4));
            subcat5But.setText(App.getContext().getResources().getString(R.string.auto_subcat5));
            subcat6But.setText(App.getContext().getResources().getString(R.string.auto_subcat6));
		} else if (category.equals("cat15")) {
			subcat1But.setText(App.getContext().getResources().getString(R.string.vacation_subcat1));
            subcat2But.setText(App.getContext().getResources().getString(R.string.vacation_subcat2));
            subcat3But.setText(App.getContext().getResources().getString(R.string.vacation_subcat3));
            subcat4But.setText(App.getContext().getResources().getString(R.string.vacation_subcat4));
            subcat5But.setText(App.getContext().getResources().getString(R.string.vacation_subcat5));
            subcat6But.setText(App.getContext().getResources().getString(R.string.vacation_subcat6));
		}
	}
	
	/**
	 * Runs after onCreate and again on every return to this screen, for instance from
	 * NewSubcatActivity. The currency symbol is therefore read again, and a name changed in the
	 * database since the last visit shows at once.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
    	DBHelper dbHelper = new DBHelper(this);
    	String currencyDB = dbHelper.getCurrency();
    	dbHelper.close();
    	
    	// Same mapping as in onCreate, except that here a name not in the list keeps the previous
    	// symbol instead of null.
    	if (currencyDB == null)
    		currency = "\u20ac";
    	else if (currencyDB.equals(""))
    		currency = "\u20ac";
    	else if (currencyDB.equals("dollar"))
    		currency = "$";
    	else if (currencyDB.equals("euro"))
    		currency = "\u20ac";
    	else if (currencyDB.equals("pound"))
    		currency = "\u00a3";
    	else if (currencyDB.equals("yen"))
    		currency = "\u00a5";	
    	else if (currencyDB.equals("ruble"))
    		currency = "R";
    	else if (currencyDB.equals("dinar"))
    		currency = "D";
    	else if (currencyDB.equals("peso"))
    		currency = "P";
    	else if (currencyDB.equals("rupee"))
    		currency = "R";
    	else if (currencyDB.equals("yuan"))
    		currency = "Y";
    	else if (currencyDB.equals("rands"))
    		currency = "R";
									
    	currencyText.setText(currency);
    	
    	// While the custom list is on screen it is read again through move1's handler, so a name
    	// added on the subcategory screen shows when this one returns.
    	if (!defaultSubcats) {
    		// Forced to true first, so that move1 takes its loading branch instead of switching
    		// back to built-in names; move1 then sets the flags to stored mode again. The reload
    		// turns every slot black, but subcategory keeps its value.
    		defaultSubcats = true;
    		move1But.performClick();
    	}
	}
	
	/**
	 * Puts every tile back to its plain drawable, and callers then light the active one. This
	 * helper uses the activity's own resources rather than App.getContext().
	 */
	private void resetCategories() {
    	generalImg.setImageDrawable(getResources().getDrawable(R.drawable.general));
    	kidsImg.setImageDrawable(getResources().getDrawable(R.drawable.ninios));
    	houseImg.setImageDrawable(getResources().getDrawable(R.drawable.casa));    		
    	amusementImg.setImageDrawable(getResources().getDrawable(R.drawable.diversion));
    	wardrobeImg.setImageDrawable(getResources().getDrawable(R.drawable.ropa));
    	groceriesImg.setImageDrawable(getResources().getDrawable(R.drawable.carrito));
    	miscImg.setImageDrawable(getResources().getDrawable(R.drawable.misc));
    	foodImg.setImageDrawable(getResources().getDrawable(R.drawable.comida));
    	paymentsImg.setImageDrawable(getResources().getDrawable(R.drawable.pagos));
    	transportImg.setImageDrawable(getResources().getDrawable(R.drawable.transporte));
    	utilitiesImg.setImageDrawable(getResources().getDrawable(R.drawable.servicios));
    	personalImg.setImageDrawable(getResources().getDrawable(R.drawable.personal));
    	petsImg.setImageDrawable(getResources().getDrawable(R.drawable.mascotas));
    	autoImg.setImageDrawable(getResources().getDrawable(R.drawable.coche));
    	vacationImg.setImageDrawable(getResources().getDrawable(R.drawable.vacaciones));
    }
	
	/**
	 * Turns all six slot texts black, the unselected colour. The subcategory field is left to
	 * callers.
	 */
	private void resetSubcategories() {
		subcat1But.setTextColor(getResources().getColor(R.color.black));
    	subcat2But.setTextColor(getResources().getColor(R.color.black));
    	subcat3But.setTextColor(getResources().getColor(R.color.black));
    	subcat4But.setTextColor(getResources().getColor(R.color.black));
    	subcat5But.setTextColor(getResources().getColor(R.color.black));
    	subcat6But.setTextColor(getResources().getColor(R.color.black));
	}
	
	/**
	 * Writes the "cat01" built-in names. Cancel and save use it alongside the reset category code.
	 */
	private void resetSubcategoriesText() {
		subcat1But.setText(App.getContext().getResources().getString(R.string.general_subcat1));
		subcat2But.setText(App.getContext().getResources().getString(R.string.general_subcat2));
		subcat3But.setText(App.getContext().getResources().getString(R.string.general_subcat3));
		subcat4But.setText(App.getContext().getResources().getString(R.string.general_subcat4));
		subcat5But.setText(App.getContext().getResources().getString(R.string.general_subcat5));
		subcat6But.setText(App.getContext().getResources().getString(R.string.general_subcat6));
	}
	
	/**
	 * Formats the chosen date for the button. One is added to the zero-based month, and day and
	 * month get two digits. With mMonth 0 and mDay 7, a Spain locale shows "07/01/" followed by
	 * the year, and any other locale shows the year followed by "/01/07".
	 */
	private void updateDateButton() {
		int tempMonth  = mMonth + 1;
        
        String stMonth = pad(tempMonth);
        String stDay = pad(mDay);
		
		// Reads the locale from the current configuration each time, so the order follows the
		// device setting in force when the label is written.
		Configuration myConfig = getBaseContext().getResources().getConfiguration();
	    Locale myLocale = myConfig.locale;
	    
	    // Country codes from Locale are normally upper case; both spellings are accepted.
	    if (myLocale.getCountry().equals("es") | myLocale.getCountry().equals("ES")) {
		    dateButton.setText(new StringBuilder().append(stDay).append("/").append(stMonth).append("/").append(mYear));
	    } else {
		    dateButton.setText(new StringBuilder().append(mYear).append("/").append(stMonth).append("/").append(stDay));
	    }
	}
	
	/**
	 * Adds one leading zero to values below ten: 7 gives "07", and 10 or 31 stay as they are.
	 */
	private String pad (int digit) {
		String result;
		if (digit < 10)
			result = "0" + digit;
		else result = "" + digit;
		
		return result;
	}
	
	/**
	 * Receives the picker result. The date is rebuilt as day/month/year text with a one-based
	 * month and checked by isValidDate, and only then copied into the three fields. A failed check
	 * opens the wrong-date alert and keeps the old date and label.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
        new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				
				String daySt = NewDataActivity.this.pad(dayOfMonth);
            	// One is added here because isValidDate parses MM as one-based. Picker month 1
            	// builds "02", which must then form a real February date to pass.
            	String monthSt = NewDataActivity.this.pad(monthOfYear+1);
            	
            	String dateString = new StringBuilder().append(daySt).append("/").append(monthSt).append("/").append(year).toString();
            	
            	// mMonth keeps the zero-based monthOfYear, not the one-based text built above.
            	if (isValidDate(dateString)) {
			    	mYear = year;
			    	mMonth = monthOfYear;
	                mDay = dayOfMonth;
	                updateDateButton();
            	} else {
            		// Uses the outer instance, since this listener is an anonymous inner class.
            		NewDataActivity.this.showDialog(WRONG_DIALOG_ID);
            	}
			}
        };
	
    /**
     * Called by the managed-dialog mechanism the first time each id is shown. The returned dialog
     * is kept and reused, so values read here, such as the picker's starting date, are the ones at
     * first creation. Ids without a case get null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case DATE_DIALOG_ID:
        	// Opens on the date held in the three fields at the moment the dialog is first built.
        	return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        	
        // Alert for a refused amount; its OK button only closes it, and the typed text stays in
        // the box.
        case AMOUNT_DIALOG_ID:
            return new AlertDialog.Builder(NewDataActivity.this).setTitle(R.string.wrong_amount_title).setMessage(R.string.wrong_amount_body).setNeutralButton(R.string.ok_button,
                    new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		                        
		                    }
		                }).create();
        // Alert for a picked date that fails isValidDate. The date fields are left unchanged.
        case WRONG_DIALOG_ID:
        	return new AlertDialog.Builder(NewDataActivity.this).setTitle(R.string.wrong_date_title).setMessage(R.string.wrong_newdate_body).setNeutralButton(R.string.ok_button,
                    new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		                        
		                    }
		                }).create();
        // Shown when the entry-count limit is reached. The buy button opens a fixed store address
        // with an ACTION_VIEW intent, and the quit button only closes the dialog, leaving the form
        // as it was.
        case LICENSE_DIALOG_ID:
        	return new AlertDialog.Builder(NewDataActivity.this).setTitle(R.string.unlicensed_dialog_title).setMessage(R.string.unlicensed_dialog_body).setPositiveButton(R.string.buy_button,
                    new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                    	Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=com.example.moneysaver"));
	                    	startActivity(marketIntent);
	                    }
		                }).setNegativeButton(R.string.quit_button,
		                		new DialogInterface.OnClickListener() {
				                    public void onClick(DialogInterface dialog, int which) {
				                        
				                    }
				                }).create();
        }
        // Only ids outside the four cases reach this line.
        return null;
    }
    
	/**
	 * Returns true only if the text parses as dd/MM/yyyy with leniency off, so day 31 in a 30-day
	 * month or month 13 fails instead of rolling over. Any exception, not only a parse error,
	 * yields false.
	 */
	private static boolean isValidDate(String fechax) {
    	boolean valid = false;
    	try {
	     SimpleDateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy");
	     // With leniency on, "31/04/..." would roll into May and pass; turning it off makes such
	     // dates throw.
	     formatoFecha.setLenient(false);
	     // The parsed Date is discarded; only whether the call throws matters.
	     formatoFecha.parse(fechax);
	     valid = true;
    	} catch (Exception e) {
    	}
    	return valid;
    }
    
    /**
     * Picks up a note when request code 0 comes back with RESULT_OK. Other codes and results leave
     * note unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	switch (requestCode) {
                	    case 0:
                		if (resultCode == RESULT_OK) {
                			// Expects the returned intent to carry a "note" string extra and
                			// stores it as the note for the next save.
                			note = data.getExtras().getString("note");
                		}
                		break;
                		default:
                	    }
    	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Each configuration change delivered here requests portrait orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	/**
	 * Action of the broadcast sent after each save. It must equal WidgetReceiver.CUSTOM_INTENT,
	 * the action that receiver registers for.
	 */
	public static final String CUSTOM_INTENT = "com.nordavia.moneysaver.UPDATE_WIDGET";
}
