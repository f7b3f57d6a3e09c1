/*
 * Loads one monthly entry by the int extra "id" through DBHelper and lets the user change its
 * amount, category, subcategory and date, then save or delete it. onCreate copies the stored
 * fields into the String and int fields, draws them, and wires listeners that rewrite category,
 * subcategory and mYear/mMonth/mDay as the user taps. The save listener checks the amount, then
 * writes every field back with updateMonthly; the delete dialog removes the row with
 * deleteMonthly. Both paths set RESULT_OK and finish. showCategory, reloadSubcats,
 * showCustomSubcats and highlightSubcat share the six subcategory buttons and the
 * defaultSubcats/customSubcats flags, so button texts must be filled before highlightSubcat
 * compares against them.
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
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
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
import java.util.Locale;
import java.util.Vector;

/**
 * Screen for editing a monthly entry.
 */
public class EditMonthlyActivity extends Activity {
	
	// id to later update register
	int id;
	
	// reference to buttons and text views on this screen's layout
	Button deleteButton, saveButton, cancelButton;
	Button subcat1But, subcat2But, subcat3But, subcat4But, subcat5But, subcat6But;
	Button move1But, move2But;
	Button dateButton;
	EditText amountText;
	TextView titleText, currencyText;
	ImageView foodImg, transportImg, utilitiesImg, houseImg, personalImg, paymentsImg, miscImg;
	ImageView petsImg, generalImg, autoImg, kidsImg, wardrobeImg, vacationImg, groceriesImg, amusementImg;
	
	// date dialog 
	int mYear;
	int mMonth;
	int mDay;

	// dialogs id
	private final int DATE_DIALOG_ID = 0;
	private final int AMOUNT_DIALOG_ID = 1;
	private final int DELETE_DIALOG_ID = 2;	
	private final int WRONG_DIALOG_ID = 3;	
	private final int SUBCAT_DIALOG_ID = 4;

	// register fields
	String amount, note, currency, category, subcategory;
	String stID;

	/**
	 * Tell which set the six subcategory buttons show: defaultSubcats means the built-in texts,
	 * customSubcats the user's own; the move buttons read defaultSubcats to decide which set to
	 * switch to.
	 */
	boolean customSubcats, defaultSubcats;
    	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.editmonthly);
		
		// The caller passes the repeating entry's _id as the int extra "id".
		Bundle params = getIntent().getExtras();
		id = params.getInt("id");
		stID = Integer.toString(id);
		
		// The stored month is zero-based, like mMonth.
		DBHelper dbHelper = new DBHelper(this);
		// Each getter takes the id as a String; the day, month and year come back as text and
		// parseInt throws if one is not a number.
		amount = dbHelper.getMonthlyAmountByID(stID);
		category = dbHelper.getMonthlyCategoryByID(stID);
		subcategory = dbHelper.getMonthlySubcategoryByID(stID);
		note = dbHelper.getMonthlyNoteByID(stID);
		mDay = Integer.parseInt(dbHelper.getMonthlyDayByID(stID));
		mMonth = Integer.parseInt(dbHelper.getMonthlyMonthByID(stID));
		mYear = Integer.parseInt(dbHelper.getMonthlyYearByID(stID));
		dbHelper.close();
		
		titleText = (TextView) findViewById(R.id.editdata_title);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		saveButton = (Button) findViewById(R.id.save_button);
		deleteButton = (Button) findViewById(R.id.delete_button);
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
		
		// One typeface loaded from assets and shared by the title, buttons, amount and currency
		// views below.
		Typeface font = Typeface.createFromAsset(getAssets(), "trebub.ttf");
		
		titleText.setText(getResources().getString(R.string.editmonthly_title));
		titleText.setTextColor(getResources().getColor(R.color.white));
		titleText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		titleText.setPadding(15, 5, 15, 5);
		titleText.setTypeface(font);
		titleText.setTextSize(18);
		
		cancelButton.setText(getResources().getString(R.string.cancel_button));
		saveButton.setText(getResources().getString(R.string.save_button));
		deleteButton.setText(getResources().getString(R.string.delete_button));
		// These four buttons share the custom background, white text and size-12 font; the
		// subcategory and move buttons get their backgrounds from showCategory instead.
		Button[] whiteButtons = {cancelButton, saveButton, deleteButton, dateButton};
		for (Button b : whiteButtons) {
			b.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_custom));
			b.setTextColor(getResources().getColor(R.color.white));
			b.setTypeface(font);
			b.setTextSize(12);
		}
		
		amountText.setText(amount);
		amountText.setBackgroundColor(getResources().getColor(R.color.black));
		amountText.setTextColor(getResources().getColor(R.color.white));
		amountText.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		amountText.setPadding(15, 5, 15, 5);
		amountText.setTypeface(font);
		amountText.setTextSize(26);
		
		// onResume fills in the currency symbol.
		currencyText.setTextColor(getResources().getColor(R.color.light_grey));
		currencyText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		currencyText.setPadding(15, 5, 15, 5);
		currencyText.setTypeface(font);
		currencyText.setTextSize(26);
		
		// The first six are subcategory buttons and the last two move buttons; the listener loop
		// further down relies on that order by wiring only indexes 0 to 5.
		Button[] subcatButtons = {subcat1But, subcat2But, subcat3But, subcat4But, subcat5But, subcat6But, move1But, move2But};
		for (Button b : subcatButtons) {
			b.setTextColor(getResources().getColor(R.color.black));
			b.setTypeface(font);
			b.setTextSize(12);
		}
		
		// Shows the stored entry: its category, its subcategory highlighted among the built-in
		// texts or else among the user's own, and its date.
		showCategory(category);
		// highlightSubcat always runs first because of the short-circuit; only when the built-in
		// texts lack the stored subcategory and it is not empty are the user's own shown and
		// searched.
		if (!highlightSubcat() && !subcategory.equals("")) {
			showCustomSubcats();
			highlightSubcat();
		}
		updateDateButton();
		
		// Icons in cat01 to cat15 order. Picking one shows its built-in subcategories with none
		// chosen, as on New entry.
		ImageView[] icons = {generalImg, kidsImg, houseImg, amusementImg, wardrobeImg, groceriesImg, miscImg,
				foodImg, paymentsImg, transportImg, utilitiesImg, personalImg, petsImg, autoImg, vacationImg};
		for (int i = 0; i < icons.length; i++) {
			// Index i maps to "cat" plus a two-digit number, so the first icon gives "cat01" and
			// the fifteenth "cat15", matching the arrays in showCategory.
			final String iCategory = "cat" + pad(i + 1);
			icons[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View clickButton) {
					showCategory(iCategory);
					// "- - -" is the text of an empty place, so after a category change no
					// subcategory counts as chosen until a button is tapped.
					subcategory = "- - -";
				}
			});
		}
		
		// The chosen subcategory is the button text as shown, without the sixth button's " [+]"
		// marker, highlighted in white.
		View.OnClickListener subcatListener = new View.OnClickListener() {
			public void onClick(View clickButton) {
				// All six texts turn black first so only the tapped button stays white.
				resetSubcategories();
				((Button) clickButton).setTextColor(App.getContext().getResources().getColor(R.color.white));
				// The regex strips a trailing " [+]" only, so a tapped sixth button reading "Rent
				// [+]" stores "Rent".
				subcategory = ((Button) clickButton).getText().toString().replaceFirst(" \\[\\+\\]$", "");
			}
		};
		for (int i = 0; i < 6; i++) subcatButtons[i].setOnClickListener(subcatListener);
		
		// Both move buttons switch between the built-in subcategories and the user's own.
		View.OnClickListener moveListener = new View.OnClickListener() {
			public void onClick(View clickButton) {
				// Clears the highlight but leaves the subcategory field as it was, so a chosen
				// value is still saved even when the other set is showing.
				resetSubcategories();
				if (defaultSubcats) {
					showCustomSubcats();
				} else {
					defaultSubcats = true;
					customSubcats = false;
					// reloadSubcats fills the built-in texts for the current category; the flags
					// are set by hand here because showCategory, which normally sets them, is not
					// called.
					reloadSubcats();
				}
			}
		};
		move1But.setOnClickListener(moveListener);
		move2But.setOnClickListener(moveListener);
		
		dateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The first call builds the picker through onCreateDialog; later calls reuse that
				// dialog.
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		deleteButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DELETE_DIALOG_ID);
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The raw text is checked before anything is written, so a refused amount leaves
				// the database untouched.
				amount = amountText.getText().toString();
				
				// The same amounts as on New entry are refused with the amount dialog, and
				// nothing is saved.
				if (amount.equals("0") | amount.equals("00") | amount.equals("000") | amount.equals("0.0") | amount.equals("0.00") | amount.equals("0.000") |
						amount.equals("00.0") | amount.equals("00.00") | amount.equals("00.000") | amount.equals("000.0") | amount.equals("000.00") |
						amount.equals("000.000") | amount.equals("") | amount.equals(".0") | amount.equals(".00") | amount.equals(".000") |
						amount.indexOf("*")!=-1 | amount.indexOf("(")!=-1 | amount.indexOf(")")!=-1 | amount.indexOf("+")!=-1 |
						amount.indexOf("-")!=-1 | amount.indexOf("/")!=-1 | amount.indexOf("N")!=-1 | amount.indexOf(" ")!=-1 |
						amount.indexOf("#")!=-1 | amount.indexOf(";")!=-1) {
					// For example "0.00", "" and ".0" match the list of zero forms, and "-5" or "1
					// 000" are caught by the '-' or space test, while "12.50" passes.
					showDialog(AMOUNT_DIALOG_ID);
					return;
				}
				
				// The sound plays on its own thread so the save and finish below do not wait for
				// it; the player releases itself when playback completes.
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
				
				// Stored as on New entry: padded day, zero-based padded month.
				String stDay = pad(mDay);
				// mMonth is written without adding one, so the first month of the year is stored
				// as "00".
				String stMonth = pad(mMonth);
				String stYear = Integer.toString(mYear);
				
				DBHelper dbHelper = new DBHelper(App.getContext());
				// Every field is written, including note, which only onActivityResult can change
				// on this screen.
				dbHelper.updateMonthly(stID, amount, category, subcategory, note, stDay, stMonth, stYear);
				dbHelper.close();
				
				// Tells the calling screen the entry changed before closing.
				setResult(RESULT_OK);
				finish();
			}
		});
	}
	
	/**
	 * Shows cat01 to cat15 as the chosen category: its icon active, its colour behind the
	 * subcategory and move buttons, and its built-in subcategory texts with none highlighted.
	 */
	private void showCategory(String newCategory) {
		// All three arrays follow cat01 to cat15 order, so index n picks the icon, its active
		// image and its background for the same category.
		ImageView[] icons = {generalImg, kidsImg, houseImg, amusementImg, wardrobeImg, groceriesImg, miscImg,
				foodImg, paymentsImg, transportImg, utilitiesImg, personalImg, petsImg, autoImg, vacationImg};
		int[] active = {R.drawable.general_activo, R.drawable.ninios_activo, R.drawable.casa_activo,
				R.drawable.diversion_activo, R.drawable.ropa_activo, R.drawable.carrito_activo, R.drawable.misc_activo,
				R.drawable.comida_activo, R.drawable.pagos_activo, R.drawable.transporte_activo,
				R.drawable.servicios_activo, R.drawable.personal_activo, R.drawable.mascotas_activo,
				R.drawable.coche_activo, R.drawable.vacaciones_activo};
		int[] back = {R.drawable.general_fondo, R.drawable.ninios_fondo, R.drawable.casa_fondo,
				R.drawable.diversion_fondo, R.drawable.ropa_fondo, R.drawable.carrito_fondo, R.drawable.misc_fondo,
				R.drawable.comida_fondo, R.drawable.pagos_fondo, R.drawable.transporte_fondo,
				R.drawable.servicios_fondo, R.drawable.personal_fondo, R.drawable.mascotas_fondo,
				R.drawable.coche_fondo, R.drawable.vacaciones_fondo};
		Button[] buttons = {subcat1But, subcat2But, subcat3But, subcat4But, subcat5But, subcat6But, move1But, move2But};
		// The text after "cat" gives the number; for "cat07" this is 7 - 1 = 6, the misc icon. Any
		// other form throws, from parseInt or from indexing the arrays.
		int n = Integer.parseInt(newCategory.substring(3)) - 1;
		
		// Every icon returns to its plain image before one is made active, so only one shows as
		// chosen.
		resetCategories();
		icons[n].setImageDrawable(App.getContext().getResources().getDrawable(active[n]));
		for (Button b : buttons)
			b.setBackgroundDrawable(App.getContext().getResources().getDrawable(back[n]));
		// category is set before reloadSubcats because that method picks its texts from this
		// field.
		category = newCategory;
		reloadSubcats();
		resetSubcategories();
		// The built-in texts are now on the buttons, so the flags say so for the move buttons.
		defaultSubcats = true;
		customSubcats = false;
	}
	
	/**
	 * Puts the user's own subcategories of the category on the six buttons, as New entry's move
	 * buttons do: empty places show "- - -" and the sixth button carries " [+]".
	 */
	private void showCustomSubcats() {
		// The helper is closed before the buttons are filled; the returned Vector is used
		// afterwards.
		DBHelper dbHelper = new DBHelper(App.getContext());
		Vector subcats = dbHelper.getSubcategories(category);
		dbHelper.close();
		Button[] buttons = {subcat1But, subcat2But, subcat3But, subcat4But, subcat5But, subcat6But};
		
		// A null result fills all six with the empty text and no marker.
		if (subcats == null) {
			for (Button b : buttons) b.setText("- - -");
		} else if (subcats.size() <= 6) {
			for (int i = 0; i < 6; i++)
				buttons[i].setText(i < subcats.size() ? (String) subcats.get(i) : "- - -");
			// The marker is appended after the loop so it lands on whatever text the sixth button
			// got; the subcategory listener and highlightSubcat strip it back off.
			subcat6But.setText(subcat6But.getText() + " [+]");
		}
		defaultSubcats = false;
		customSubcats = true;
	}
	
	/**
	 * Highlights the button whose text, without its " [+]" marker, is the subcategory; false when
	 * none shows it.
	 */
	private boolean highlightSubcat() {
		Button[] buttons = {subcat1But, subcat2But, subcat3But, subcat4But, subcat5But, subcat6But};
		for (Button b : buttons) {
			// The comparison is exact and case-sensitive, and the first matching button wins, so
			// with duplicate texts only the earliest is highlighted.
			if (b.getText().toString().replaceFirst(" \\[\\+\\]$", "").equals(subcategory)) {
				b.setTextColor(getResources().getColor(R.color.white));
				return true;
			}
		}
		return false;
	}
	
	// dialog elements
	private DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {
		// monthOfYear arrives zero-based from the picker.
		public void onDateSet(DatePicker view, int year, 
				int monthOfYear, int dayOfMonth) {
			
			// build the selected date as dd/mm/yyyy
			String daySt = pad(dayOfMonth); 
			// One is added only for the check string; the field keeps the zero-based value.
			String monthSt = pad(monthOfYear+1); 
				
			String actSelDate = daySt+"/"+monthSt+"/"+year;
			// Non-lenient parsing rejects days past the month's end, so day 31 in month index 3
			// gives "31/04/" plus the year and is refused.
			boolean datevalid = isValidDate(actSelDate);
				
			// Only a valid date reaches the fields and the button; a refused one leaves the
			// previous date in place.
			if (datevalid){
				mYear = year;
				mMonth = monthOfYear;
				mDay = dayOfMonth;
				updateDateButton();
			}else showDialog(WRONG_DIALOG_ID);
			

		}
	};


	
	
	/**
	 * Picks the six built-in texts by the category string; a value outside cat01 to cat15 leaves
	 * the button texts unchanged. Highlighting is not touched here.
	 */
	private void reloadSubcats() {
		Resources res = App.getContext().getResources();
		if (category.equals("cat01")) {
			subcat1But.setText(res.getString(R.string.general_subcat1));
			subcat2But.setText(res.getString(R.string.general_subcat2));
			subcat3But.setText(res.getString(R.string.general_subcat3));
			subcat4But.setText(res.getString(R.string.general_subcat4));
			subcat5But.setText(res.getString(R.string.general_subcat5));
			subcat6But.setText(res.getString(R.string.general_subcat6));
		} else if (category.equals("cat02")) {
			subcat1But.setText(res.getString(R.string.kids_subcat1));
			subcat2But.setText(res.getString(R.string.kids_subcat2));
			subcat3But.setText(res.getString(R.string.kids_subcat3));
			subcat4But.setText(res.getString(R.string.kids_subcat4));
			subcat5But.setText(res.getString(R.string.kids_subcat5));
			subcat6But.setText(res.getString(R.string.kids_subcat6));
		} else if (category.equals("cat03")) {
			subcat1But.setText(res.getString(R.string.house_subcat1));
			subcat2But.setText(res.getString(R.string.house_subcat2));
			subcat3But.setText(res.getString(R.string.house_subcat3));
			subcat4But.setText(res.getString(R.string.house_subcat4));
			subcat5But.setText(res.getString(R.string.house_subcat5));
			subcat6But.setText(res.getString(R.string.house_subcat6));
		} else if (category.equals("cat04")) {
			subcat1But.setText(res.getString(R.string.amusement_subcat1));
			subcat2But.setText(res.getString(R.string.amusement_subcat2));
			subcat3But.setText(res.getString(R.string.amusement_subcat3));
			subcat4But.setText(res.getString(R.string.amusement_subcat4));
			subcat5But.setText(res.getString(R.string.amusement_subcat5));
			subcat6But.setText(res.getString(R.string.amusement_subcat6));
		} else if (category.equals("cat05")) {
			subcat1But.setText(res.getString(R.string.wardrobe_subcat1));
			subcat2But.setText(res.getString(R.string.wardrobe_subcat2));
			subcat3But.setText(res.getString(R.string.wardrobe_subcat3));
			subcat4But.setText(res.getString(R.string.wardrobe_subcat4));
			subcat5But.setText(res.getString(R.string.wardrobe_subcat5));
			subcat6But.setText(res.getString(R.string.wardrobe_subcat6));
		} else if (category.equals("cat06")) {
			subcat1But.setText(res.getString(R.string.groceries_subcat1));
			subcat2But.setText(res.getString(R.string.groceries_subcat2));
			subcat3But.setText(res.getString(R.string.groceries_subcat3));
			subcat4But.setText(res.getString(R.string.groceries_subcat4));
			subcat5But.setText(res.getString(R.string.groceries_subcat5));
			subcat6But.setText(res.getString(R.string.groceries_subcat6));
		} else if (category.equals("cat07")) {
			subcat1But.setText(res.getString(R.string.misc_subcat1));
			subcat2But.setText(res.getString(R.string.misc_subcat2));
			subcat3But.setText(res.getString(R.string.misc_subcat3));
			subcat4But.setText(res.getString(R.string.misc_subcat4));
			subcat5But.setText(res.getString(R.string.misc_subcat5));
			subcat6But.setText(res.getString(R.string.misc_subcat6));
		} else if (category.equals("cat08")) {
			subcat1But.setText(res.getString(R.string.food_subcat1));
			subcat2But.setText(res.getString(R.string.food_subcat2));
			subcat3But.setText(res.getString(R.string.food_subcat3));
			subcat4But.setText(res.getString(R.string.food_subcat4));
			subcat5But.setText(res.getString(R.string.food_subcat5));
			subcat6But.setText(res.getString(R.string.food_subcat6));
		} else if (category.equals("cat09")) {
			subcat1But.setText(res.getString(R.string.payments_subcat1));
			subcat2But.setText(res.getString(R.string.payments_subcat2));
			subcat3But.setText(res.getString(R.string.payments_subcat3));
			subcat4But.setText(res.getString(R.string.payments_subcat4));
			subcat5But.setText(res.getString(R.string.payments_subcat5));
			subcat6But.setText(res.getString(R.string.payments_subcat6));
		} else if (category.equals("cat10")) {
			subcat1But.setText(res.getString(R.string.transport_subcat1));
			subcat2But.setText(res.getString(R.string.transport_subcat2));
			subcat3But.setText(res.getString(R.string.transport_subcat3));
			subcat4But.setText(res.getString(R.string.transport_subcat4));
			subcat5But.setText(res.getString(R.string.transport_subcat5));
			subcat6But.setText(res.getString(R.string.transport_subcat6));
		} else if (category.equals("cat11")) {
			subcat1But.setText(res.getString(R.string.utilities_subcat1));
			subcat2But.setText(res.getString(R.string.utilities_subcat2));
			subcat3But.setText(res.getString(R.string.utilities_subcat3));
			subcat4But.setText(res.getString(R.string.utilities_subcat4));
			subcat5But.setText(res.getString(R.string.utilities_subcat5));
			subcat6But.setText(res.getString(R.string.utilities_subcat6));
		} else if (category.equals("cat12")) {
			subcat1But.setText(res.getString(R.string.personal_subcat1));
			subcat2But.setText(res.getString(R.string.personal_subcat2));
			subcat3But.setText(res.getString(R.string.personal_subcat3));
			subcat4But.setText(res.getString(R.string.personal_subcat4));
			subcat5But.setText(res.getString(R.string.personal_subcat5));
			subcat6But.setText(res.getString(R.string.personal_subcat6));
		} else if (category.equals("cat13")) {
			subcat1But.setText(res.getString(R.string.pets_subcat1));
			subcat2But.setText(res.getString(R.string.pets_subcat2));
			subcat3But.setText(res.getString(R.string.pets_subcat3));
			subcat4But.setText(res.getString(R.string.pets_subcat4));
			subcat5But.setText(res.getString(R.string.pets_subcat5));
			subcat6But.setText(res.getString(R.string.pets_subcat6));
		} else if (category.equals("cat14")) {
			subcat1But.setText(res.getString(R.string.auto_subcat1));
			subcat2But.setText(res.getString(R.string.auto_subcat2));
			subcat3But.setText(res.getString(R.string.auto_subcat3));
			subcat4But.setText(res.getString(R.string.auto_subcat4));
			subcat5But.setText(res.getString(R.string.auto_subcat5));
			subcat6But.setText(res.getString(R.string.auto_subcat6));
		} else if (category.equals("cat15")) {
			subcat1But.setText(res.getString(R.string.vacation_subcat1));
			subcat2But.setText(res.getString(R.string.vacation_subcat2));
			subcat3But.setText(res.getString(R.string.vacation_subcat3));
			subcat4But.setText(res.getString(R.string.vacation_subcat4));
			subcat5But.setText(res.getString(R.string.vacation_subcat5));
			subcat6But.setText(res.getString(R.string.vacation_subcat6));
		}
	}
	
	

	@Override
	public void onResume() {
		super.onResume();
		
		DBHelper con = new DBHelper(this);
        // Read on every resume, so a currency changed on another screen shows when the user comes
        // back.
        String currencyDB = con.getCurrency();
        con.close();
        // Null and empty both fall back to the euro sign; a stored name not listed below leaves
        // currency at its previous value.
        if (currencyDB == null) {
        	currency = "€";
        } else if (currencyDB.equals("")) {
        	currency = "€";}
        else if (currencyDB.equals("dollar")) {
        	currency = "$";
        } else if (currencyDB.equals("euro")) {
        	currency = "€";
        } else if (currencyDB.equals("pound")) {
        	currency = "£";
        } else if (currencyDB.equals("yen")) {
        	currency = "¥";
        } else if (currencyDB.equals("ruble")) {
        	// Several names share one letter, so "ruble", "rupee" and "rands" all show "R".
        	currency = "R";
        } else if (currencyDB.equals("dinar")) {
        	currency = "D";
        } else if (currencyDB.equals("peso")) {
        	currency = "P";
        } else if (currencyDB.equals("rupee")) {
        	currency = "R";
        } else if (currencyDB.equals("yuan")) {
        	currency = "Y";
        } else if (currencyDB.equals("rands")) {
        	currency = "R";
        }
		currencyText.setText(currency);
	}


	/**
	 * Puts every icon back to its plain image; showCategory then marks the chosen one.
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
	 * Black is the unchosen colour; the subcategory listener and highlightSubcat make one button
	 * white.
	 */
	private void resetSubcategories() {
		subcat1But.setTextColor(getResources().getColor(R.color.black));
		subcat2But.setTextColor(getResources().getColor(R.color.black));
		subcat3But.setTextColor(getResources().getColor(R.color.black));
		subcat4But.setTextColor(getResources().getColor(R.color.black));
		subcat5But.setTextColor(getResources().getColor(R.color.black));
		subcat6But.setTextColor(getResources().getColor(R.color.black));
	}


	private void updateDateButton() {
        // mMonth is zero-based
        int tempMonth = mMonth + 1;
        String stMonth = pad(tempMonth);
        String stDay = pad(mDay);
        // The locale's country code picks the order of the date parts.
        Configuration myConfig = getBaseContext().getResources().getConfiguration();
        Locale myLocale = myConfig.locale;
        // Example with mDay 5, mMonth 2 and a Spanish country: "05/03/" then the year; elsewhere
        // the year first, then "/03/05".
        if (myLocale.getCountry().equals("es") || myLocale.getCountry().equals("ES")) {
        	dateButton.setText(stDay+"/"+stMonth+"/"+mYear);
        } else {
        	dateButton.setText(mYear+"/"+stMonth+"/"+stDay);
        }
    }
	
	
	/**
	 * Adds a leading zero below ten, so 7 becomes "07" and 12 stays "12".
	 */
	private String pad(int digit) {
        String result;
        if (digit < 10)
                result = "0" + digit;
        else
                result = "" + digit;
        return result;
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Any other id returns null.
		switch(id) {
		// The picker starts at the entry's date as loaded or as last set.
		case DATE_DIALOG_ID:
			// Activity keeps the dialog it builds for each id, so mYear, mMonth and mDay are read
			// here only the first time this id is shown.
			dialog = new DatePickerDialog(this,
					mDateSetListener,
					mYear, mMonth, mDay);
			break;
		case AMOUNT_DIALOG_ID:
			dialog = new AlertDialog.Builder(EditMonthlyActivity.this)
			.setTitle(R.string.wrong_amount_title)
			.setMessage(R.string.wrong_amount_body)
			.setNeutralButton(R.string.ok_button,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which){
				}
			})
			.create();
			break;
		// Confirming plays the sound on its own thread, deletes the row by stID, returns RESULT_OK
		// with an empty Intent and closes the screen; the negative button only dismisses.
		case DELETE_DIALOG_ID:
			dialog = new AlertDialog.Builder(EditMonthlyActivity.this)
			.setTitle(R.string.delete_warning_title)
			.setMessage(R.string.delete_warning_body)
			.setPositiveButton(R.string.ok_button,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which){
					new Thread(){
						public void run(){
							MediaPlayer mp = MediaPlayer.create(App.getContext(), R.raw.pop);
							mp.start();
							mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					           	public void onCompletion(MediaPlayer mp) {
					           		mp.release();
					           	}
							});
						};
					}.start();
					DBHelper con = new DBHelper(App.getContext());
			        con.deleteMonthly(stID);
			        con.close();
			        Intent outData = new Intent();
			        setResult(RESULT_OK,outData);
			        finish();
				}
			})
			.setNegativeButton(R.string.cancel_button,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which){
				}
			})
			.create();
			break;
		// Shown by onDateSet when the chosen day does not exist in that month.
		case WRONG_DIALOG_ID:
			dialog = new AlertDialog.Builder(EditMonthlyActivity.this)
			.setTitle(R.string.wrong_date_title)
			.setMessage(R.string.wrong_newdate_body)
			.setNeutralButton(R.string.ok_button,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which){
				}
			})
			.create();
			break;
		case SUBCAT_DIALOG_ID:
			dialog = new AlertDialog.Builder(EditMonthlyActivity.this)
			.setTitle(R.string.subcat_dialog_title)
			.setMessage(R.string.subcat_dialog_body)
			.setNeutralButton(R.string.ok_button,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which){
				}
			})
			.create();
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	
	
	
	/**
	 * The pattern needs day, month and year as dd/MM/yyyy; non-lenient mode turns impossible
	 * values into a parse exception, and any exception yields false.
	 */
	private static boolean isValidDate(String dateText) {
	    boolean valid = false;
	    try {
	        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
	        formatter.setLenient(false);
	        formatter.parse(dateText);
	        valid = true; } 
	    catch (Exception e) { }
	    return valid;
	}
	
	
	/**
	 * Request code 0 carries a note back under the extra "note"; it replaces the note field, which
	 * the next save writes.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		case(0) : {
			if (resultCode == RESULT_OK) {
				this.note = data.getExtras().getString("note");
			}
		}
		break;
		}   
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    // After any configuration change the screen is fixed to portrait.
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

}
