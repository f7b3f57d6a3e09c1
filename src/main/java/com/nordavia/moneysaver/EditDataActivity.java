/*
 * Edits or deletes one stored spending entry. onCreate reads the entry's amount, category,
 * subcategory, note and date through DBHelper by the "id" extra, fills the screen, and wires
 * listeners that all work on shared fields: category and subcategory (changed by the icon,
 * subcategory and move buttons), mYear/mMonth/mDay (changed by the date dialog), and note and
 * repeat (returned by AddNoteActivity under request 0). Save checks the amount, writes the fields
 * back with updateEntry (plus addMonthly when repeat is set), broadcasts CUSTOM_INTENT and
 * finishes with RESULT_OK; Delete does the same with deleteEntry after a confirmation dialog.
 * onResume refreshes the currency symbol each time the screen comes back.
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
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
 * Fields are shared between onCreate's anonymous listeners and the helper methods, so every
 * handler sees the latest category, subcategory, note and date chosen on screen.
 */
public class EditDataActivity extends Activity {
	/**
	 * The fifteen category icons; showCategory and the click loop in onCreate index them in cat01
	 * to cat15 order, so both arrays must keep the same order as the drawable arrays.
	 */
	ImageView foodImg, generalImg, houseImg, miscImg,
		utilitiesImg, wardrobeImg, personalImg, amusementImg, petsImg,
		autoImg, transportImg, groceriesImg, kidsImg, vacationImg,
		paymentsImg;
	
	Button dateButton, noteButton, saveButton, cancelButton, deleteButton;
	/**
	 * Six subcategory buttons plus two move buttons; all eight take the category's background, but
	 * only the first six take subcategory texts and highlights.
	 */
	Button subcat1But, subcat2But, subcat3But, subcat4But, subcat5But, 
	subcat6But, move1But, move2But;
	
	/**
	 * stID identifies the stored entry this screen edits and deletes.
	 */
	String amount, currency, category, subcategory, note, stID;
	/**
	 * The title and currency labels; onResume sets currencyText again each time the screen
	 * returns.
	 */
	TextView titleText, currencyText;
	/**
	 * Holds the editable amount; its text is read only when Save is pressed.
	 */
	EditText amountText;
	/**
	 * mYear, mMonth and mDay hold the picked date, with mMonth counted from 0.
	 */
	int id, mYear, mMonth, mDay;
	/**
	 * note and repeat are set from the result of request 0. They keep their previous values if
	 * that activity is cancelled.
	 */
	boolean defaultSubcats, customSubcats, repeat;
	
	/**
	 * Action of the broadcast sent after a save or a delete, so that receivers listening for it
	 * can refresh their totals.
	 */
	public static final String CUSTOM_INTENT = "com.nordavia.moneysaver.UPDATE_WIDGET";
	
	/**
	 * Ids passed to showDialog and matched in onCreateDialog; each id maps to one dialog built
	 * there.
	 */
	private final int DATE_DIALOG_ID = 0;	
	private final int AMOUNT_DIALOG_ID = 1;
	private final int DELETE_DIALOG_ID = 2;
	private final int WRONG_DIALOG_ID = 3;
	private final int SUBCAT_DIALOG_ID = 4;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.editdata);
		
		// The caller passes the entry's _id as the int extra "id".
		Bundle params = getIntent().getExtras();
		// Bundle.getInt gives 0 when the key is absent, so the entry read below would then be the
		// one stored under id 0.
		id = params.getInt("id");
		// DBHelper's getters, updateEntry and deleteEntry all take the id as a String, so it is
		// converted once here and reused.
		stID = Integer.toString(id);
		
		// The stored month is zero-based, like mMonth.
		DBHelper dbHelper = new DBHelper(this);
		amount = dbHelper.getAmountByID(stID);
		category = dbHelper.getCategoryByID(stID);
		subcategory = dbHelper.getSubcategoryByID(stID);
		note = dbHelper.getNoteByID(stID);
		mDay = Integer.parseInt(dbHelper.getDayByID(stID));
		mMonth = Integer.parseInt(dbHelper.getMonthByID(stID));
		mYear = Integer.parseInt(dbHelper.getYearByID(stID));
		// The helper is closed before any UI work; every later database access opens and closes
		// its own DBHelper.
		dbHelper.close();
		
		titleText = (TextView) findViewById(R.id.editdata_title);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		saveButton = (Button) findViewById(R.id.save_button);
		deleteButton = (Button) findViewById(R.id.delete_button);
		noteButton = (Button) findViewById(R.id.note_button);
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
		
		// One font loaded from assets and applied to the title, the white buttons, the amount, the
		// currency label and the subcategory buttons.
		Typeface font = Typeface.createFromAsset(getAssets(), "trebub.ttf");
		
		titleText.setText(getResources().getString(R.string.editdata_title));
		titleText.setTextColor(getResources().getColor(R.color.white));
		titleText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		titleText.setPadding(15, 5, 15, 5);
		titleText.setTypeface(font);
		titleText.setTextSize(18);
		
		cancelButton.setText(getResources().getString(R.string.cancel_button));
		saveButton.setText(getResources().getString(R.string.save_button));
		deleteButton.setText(getResources().getString(R.string.delete_button));
		noteButton.setText(getResources().getString(R.string.edit_note));
		// The five action buttons share one look: custom background, white text, the asset font
		// and size 12.
		Button[] whiteButtons = {cancelButton, saveButton, deleteButton, noteButton, dateButton};
		for (Button b : whiteButtons) {
			b.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_custom));
			b.setTextColor(getResources().getColor(R.color.white));
			b.setTypeface(font);
			b.setTextSize(12);
		}
		
		// Shows the stored amount text exactly as it was saved; Save reads it back from this
		// field.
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
		
		// Indexes 0 to 5 are the subcategory buttons and 6 and 7 the move buttons; the loop that
		// attaches subcatListener depends on this order.
		Button[] subcatButtons = {subcat1But, subcat2But, subcat3But, subcat4But, subcat5But, subcat6But, move1But, move2But};
		for (Button b : subcatButtons) {
			b.setTextColor(getResources().getColor(R.color.black));
			b.setTypeface(font);
			b.setTextSize(12);
		}
		
		// Shows the stored entry: its category, its subcategory highlighted among the built-in
		// texts or else among the user's own, and its date.
		showCategory(category);
		// A stored built-in text is found by the first call. Otherwise, a non-empty value switches
		// to the user's list and is searched again. For example, an entry saved as "- - -" matches
		// the first empty place when that list is null or has fewer than six items. When the list
		// has more than six items, showCustomSubcats leaves the built-in texts in place, so
		// nothing is highlighted.
		if (!highlightSubcat() && !subcategory.equals("")) {
			showCustomSubcats();
			highlightSubcat();
		}
		// Writes the loaded date onto the date button in the locale's order.
		updateDateButton();
		
		// Icons in cat01 to cat15 order. Picking one shows its built-in subcategories with none
		// chosen, as on New entry.
		ImageView[] icons = {generalImg, kidsImg, houseImg, amusementImg, wardrobeImg, groceriesImg, miscImg,
				foodImg, paymentsImg, transportImg, utilitiesImg, personalImg, petsImg, autoImg, vacationImg};
		// Each pass builds its own final category string: i = 0 gives "cat" + pad(1) = "cat01" for
		// generalImg, and i = 14 gives "cat15" for vacationImg.
		for (int i = 0; i < icons.length; i++) {
			final String iCategory = "cat" + pad(i + 1);
			icons[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View clickButton) {
					showCategory(iCategory);
					// After a category change no subcategory is chosen, so saving now would store
					// the placeholder "- - -", the same text shown on empty custom places.
					subcategory = "- - -";
				}
			});
		}
		
		// The chosen subcategory is the button text as shown, without the sixth button's " [+]"
		// marker, highlighted in white.
		View.OnClickListener subcatListener = new View.OnClickListener() {
			public void onClick(View clickButton) {
				resetSubcategories();
				((Button) clickButton).setTextColor(App.getContext().getResources().getColor(R.color.white));
				// The regex strips " [+]" only at the end, so a sixth button reading "Rent [+]"
				// stores "Rent"; clicking an empty place stores "- - -".
				subcategory = ((Button) clickButton).getText().toString().replaceFirst(" \\[\\+\\]$", "");
			}
		};
		// Only the first six buttons get this listener; the move buttons at indexes 6 and 7 have
		// their own.
		for (int i = 0; i < 6; i++) subcatButtons[i].setOnClickListener(subcatListener);
		
		// Both move buttons switch between the built-in subcategories and the user's own.
		View.OnClickListener moveListener = new View.OnClickListener() {
			public void onClick(View clickButton) {
				resetSubcategories();
				// defaultSubcats tells which set is showing. resetSubcategories clears the
				// highlight, but the subcategory field keeps its earlier choice, so a save right
				// after switching still stores that value.
				if (defaultSubcats) {
					showCustomSubcats();
				} else {
					// The flags are set by hand because only the texts change here; showCategory
					// would also reset the icons and backgrounds.
					defaultSubcats = true;
					customSubcats = false;
					reloadSubcats();
				}
			}
		};
		move1But.setOnClickListener(moveListener);
		move2But.setOnClickListener(moveListener);
		
		dateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the DatePickerDialog built in onCreateDialog; mDateSetListener receives
				// the picked date.
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		// AddNoteActivity returns "note" and "repeat" to onActivityResult.
		noteButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sends the current note under "note"; AddNoteActivity's answer comes back to
				// onActivityResult under request code 0.
				Bundle params = new Bundle();
				params.putString("note", note);
				Intent myIntent = new Intent(App.getContext(), AddNoteActivity.class);
				myIntent.putExtras(params);
				startActivityForResult(myIntent, 0);
			}
		});
		
		deleteButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(DELETE_DIALOG_ID);
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Leaves without writing anything; with no setResult call the caller receives the
				// default RESULT_CANCELED.
				finish();
			}
		});
		
		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The field is overwritten even when the amount is then refused, but nothing
				// reaches the database in that case.
				amount = amountText.getText().toString();
				
				// The same amounts as on New entry are refused with the amount dialog, and
				// nothing is saved.
				if (amount.equals("0") | amount.equals("00") | amount.equals("000") | amount.equals("0.0") | amount.equals("0.00") | amount.equals("0.000") |
						amount.equals("00.0") | amount.equals("00.00") | amount.equals("00.000") | amount.equals("000.0") | amount.equals("000.00") |
						amount.equals("000.000") | amount.equals("") | amount.equals(".0") | amount.equals(".00") | amount.equals(".000") |
						amount.indexOf("*")!=-1 | amount.indexOf("(")!=-1 | amount.indexOf(")")!=-1 | amount.indexOf("+")!=-1 |
						amount.indexOf("-")!=-1 | amount.indexOf("/")!=-1 | amount.indexOf("N")!=-1 | amount.indexOf(" ")!=-1 |
						amount.indexOf("#")!=-1 | amount.indexOf(";")!=-1) {
					// Example: "0.00" is listed and "-5" contains "-", so both come here; "12.50"
					// passes every check. The single | operators evaluate every test before the
					// branch is taken.
					showDialog(AMOUNT_DIALOG_ID);
					return;
				}
				
				// The click sound plays on its own thread, and each MediaPlayer releases itself
				// when playback completes.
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
				// pad keeps the zero-based month: January (mMonth 0) is stored as "00" and
				// December (mMonth 11) as "11".
				String stMonth = pad(mMonth);
				// The year is stored unpadded, for example 2 digits are never added.
				String stYear = Integer.toString(mYear);
				
				DBHelper dbHelper = new DBHelper(App.getContext());
				// Writes the current field values over the stored row: category from the last
				// showCategory call, subcategory from the last click, icon or stored value, and
				// note and date as last changed.
				dbHelper.updateEntry(stID, amount, category, subcategory, note, stDay, stMonth, stYear);
				// "repeat" ticked on the note screen also keeps the entry as a repeating one.
				if (repeat)
					dbHelper.addMonthly(amount, category, subcategory, note, stDay, stMonth, stYear);
				// Closed only after both writes, so updateEntry and a possible addMonthly share
				// one helper.
				dbHelper.close();
				
				Intent actIntent = new Intent();
				// The broadcast is sent through the application context with no extras; only the
				// action identifies it.
				actIntent.setAction(CUSTOM_INTENT);
				App.getContext().sendBroadcast(actIntent);
				
				// RESULT_OK tells the caller that the entry changed before the screen closes.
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
		// icons, active, back and buttons are parallel or fixed arrays; n selects the same
		// position in the first three.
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
		// "cat07".substring(3) is "07", which gives 7 and index 6, miscImg. A value not of the
		// form catNN throws NumberFormatException, and a number outside 1 to 15 throws
		// ArrayIndexOutOfBoundsException.
		int n = Integer.parseInt(newCategory.substring(3)) - 1;
		
		// All icons go inactive first, so exactly one icon is active after this method.
		resetCategories();
		icons[n].setImageDrawable(App.getContext().getResources().getDrawable(active[n]));
		for (Button b : buttons)
			b.setBackgroundDrawable(App.getContext().getResources().getDrawable(back[n]));
		// The field must be set before reloadSubcats, which reads it to pick the texts.
		category = newCategory;
		reloadSubcats();
		// Clears any highlight but does not touch the subcategory field; onCreate keeps the stored
		// value, and an icon click sets "- - -" afterwards.
		resetSubcategories();
		// Marks the built-in set as showing, so the next move button press switches to the user's
		// list.
		defaultSubcats = true;
		customSubcats = false;
	}
	
	/**
	 * Puts the user's own subcategories of the category on the six buttons, as New entry's move
	 * buttons do: empty places show "- - -" and the sixth button carries " [+]".
	 */
	private void showCustomSubcats() {
		// The raw Vector is expected to hold Strings; each item is cast when placed on a button.
		DBHelper dbHelper = new DBHelper(App.getContext());
		Vector subcats = dbHelper.getSubcategories(category);
		dbHelper.close();
		Button[] buttons = {subcat1But, subcat2But, subcat3But, subcat4But, subcat5But, subcat6But};
		
		// With no stored list, all six places show "- - -" and no " [+]" marker is added.
		if (subcats == null) {
			for (Button b : buttons) b.setText("- - -");
		} else if (subcats.size() <= 6) {
			for (int i = 0; i < 6; i++)
				buttons[i].setText(i < subcats.size() ? (String) subcats.get(i) : "- - -");
			// The marker is added after the loop, so it always ends up on the sixth button,
			// whether it holds an item or a placeholder.
			subcat6But.setText(subcat6But.getText() + " [+]");
		}
		// The flags switch to the user's set in every branch, including when the texts were left
		// unchanged.
		defaultSubcats = false;
		customSubcats = true;
	}
	
	/**
	 * Highlights the button whose text, without its " [+]" marker, is the subcategory; false when
	 * none shows it.
	 */
	private boolean highlightSubcat() {
		// Only the first matching button is highlighted. Other buttons are not cleared here, so
		// callers reset the colours first.
		Button[] buttons = {subcat1But, subcat2But, subcat3But, subcat4But, subcat5But, subcat6But};
		for (Button b : buttons) {
			// The same regex as subcatListener, so a stored "Rent" matches a sixth button reading
			// "Rent [+]".
			if (b.getText().toString().replaceFirst(" \\[\\+\\]$", "").equals(subcategory)) {
				b.setTextColor(getResources().getColor(R.color.white));
				return true;
			}
		}
		return false;
	}
	
	// Accepts the picked date only if it passes validation; otherwise shows the error dialog
	private DatePickerDialog.OnDateSetListener mDateSetListener =
		new DatePickerDialog.OnDateSetListener() {
	// monthOfYear is zero-based, so one is added only for the text that is checked; the fields
	// keep the zero-based value.
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
			{
            	String daySt, monthSt;
            	daySt = pad (dayOfMonth);
            	monthSt = pad (monthOfYear+1);
            	// Day 31 with monthOfYear 1 becomes "31/02/" plus the year, which the non-lenient
            	// parse rejects.
            	String dateString = daySt+"/"+monthSt+"/"+year;
            	// Only a valid date replaces mYear, mMonth and mDay; a rejected one leaves the
            	// previous date and shows WRONG_DIALOG_ID.
            	if (isValidDate(dateString))
            	{
            		mYear = year;
    				mMonth = monthOfYear;
    				mDay = dayOfMonth;
    				updateDateButton();
            	}
            	else showDialog(WRONG_DIALOG_ID);
			}
	};
	
	
	/**
	 * Sets the six button texts to the built-in strings of the current category field. A value
	 * other than cat01 to cat15 leaves the texts as they were. Called by showCategory and by
	 * moveListener when switching back from the user's list.
	 */
	private void reloadSubcats() {
		// Resume Subcategories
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
     * The currency is read on every resume, so a change made in Settings, reachable from the menu,
     * shows when the user returns here.
     */
    @Override
    public void onResume() {
            super.onResume();
            
            // Load current value of Currency from database
    		DBHelper dbHelper = new DBHelper(this);
    		String currencyDB = dbHelper.getCurrency();
    		dbHelper.close();
    		
    		// A null or empty value falls back to the euro sign. An unlisted value keeps the
    		// currency field as it was, which is null before the first match. "ruble", "rupee" and
    		// "rands" all show "R".
    		if (currencyDB == null) currency = "\u20AC";
    		else if (currencyDB.equals("")) currency = "\u20AC";
    		else if (currencyDB.equals("dollar")) currency = "$"; // dollar [$]
    		else if (currencyDB.equals("euro")) currency = "\u20AC"; // euro [€]
    		else if (currencyDB.equals("pound")) currency = "\u00A3"; // pound
            else if (currencyDB.equals("yen")) currency = "\u00A5"; // yen [¥]
            else if (currencyDB.equals("ruble")) currency = "R";
            else if (currencyDB.equals("dinar")) currency = "D";
            else if (currencyDB.equals("peso")) currency = "P";
            else if (currencyDB.equals("rupee")) currency = "R";
            else if (currencyDB.equals("yuan")) currency = "Y";
            else if (currencyDB.equals("rands")) currency = "R";
            
            // Set currency TextView to loaded currency
            currencyText.setText(currency);
    }
    
	/**
	 * Puts every one of the fifteen icons back to its inactive drawable; showCategory then marks
	 * one as active.
	 */
	private void resetCategories() {
		// Reset all categories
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
	 * Turns the six subcategory texts black, removing the white highlight; the move buttons keep
	 * their colours.
	 */
	private void resetSubcategories() {
		// Reset all subcategories buttons
		subcat1But.setTextColor(getResources().getColor(R.color.black));
		subcat2But.setTextColor(getResources().getColor(R.color.black));
		subcat3But.setTextColor(getResources().getColor(R.color.black));
		subcat4But.setTextColor(getResources().getColor(R.color.black));
		subcat5But.setTextColor(getResources().getColor(R.color.black));
		subcat6But.setTextColor(getResources().getColor(R.color.black));
	}
	
	/**
	 * Formats the held date for the button only; the stored form is built separately in the save
	 * listener.
	 */
	private void updateDateButton() {
		int tempMonth = mMonth + 1; // months are counted from 0
		String stMonth = pad(tempMonth);
		String stDay = pad(mDay);
	
		Configuration myConfig = this.getBaseContext().getResources().getConfiguration();
		Locale myLocale = myConfig.locale;
		// A country of "ES" shows day/month/year, and any other shows year/month/day. For example,
		// mDay 5 and mMonth 0 give "05/01/" plus the year, or the year followed by "/01/05".
		if (myLocale.getCountry().equals("es") || myLocale.getCountry().equals("ES")) {
        	dateButton.setText(new StringBuilder().append(stDay).append("/")
                    .append(stMonth).append("/").append(mYear).toString());
        } else {
        	dateButton.setText(new StringBuilder().append(mYear).append("/")
                    .append(stMonth).append("/").append(stDay).toString());
        }
	}
	
	/**
	 * Adds a leading zero below 10: 7 gives "07", 0 gives "00", and 12 stays "12".
	 */
	private String pad(int digit) {
        String result;
        if (digit < 10) {
        	result = "0" + digit;
        } else {
        	result = "" + digit; 
        }
        return result;
    }
	
	 @Override
	    protected Dialog onCreateDialog(int id) {
	        // Dialogs created here are built once per id and then reused by the Activity. The date
	        // picker therefore opens at the mYear/mMonth/mDay held when it was first shown. Other
	        // ids get null.
	        switch (id) {
	        case DATE_DIALOG_ID:
	            // Opens at the fields held when this dialog is first created, because the Activity
	            // reuses it afterwards.
	            return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
	        case SUBCAT_DIALOG_ID:
	        	return new AlertDialog.Builder(this)
                .setTitle(R.string.subcat_dialog_title)
                .setMessage(R.string.subcat_dialog_body)
                .setNeutralButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                	public void onClick(DialogInterface dialog, int whichButton) {
				}})
				.create();
	        // Shown when Save refuses the amount; its OK button only dismisses the dialog.
	        case AMOUNT_DIALOG_ID:
	        	return new AlertDialog.Builder(this)
	                .setTitle(R.string.wrong_amount_title)
	                .setMessage(R.string.wrong_amount_body)
	                .setNeutralButton(R.string.ok_button, new DialogInterface.OnClickListener() {
	                	public void onClick(DialogInterface dialog, int whichButton) {
					}})
					.create();
	        // Shown when mDateSetListener rejects the picked date; OK only dismisses the dialog.
	        case WRONG_DIALOG_ID:
	        	return new AlertDialog.Builder(this)
	                .setTitle(R.string.wrong_date_title)
	                .setMessage(R.string.wrong_newdate_body)
	                .setNeutralButton(R.string.ok_button, new DialogInterface.OnClickListener() {
	                	public void onClick(DialogInterface dialog, int whichButton) {
					}})
					.create();
	            // Confirmation before deleting. The positive button plays the sound, deletes the
	            // row by stID, broadcasts CUSTOM_INTENT and finishes with RESULT_OK; the negative
	            // button only dismisses the dialog.
	            case DELETE_DIALOG_ID:
	            	return new AlertDialog.Builder(this)
	                .setTitle(R.string.delete_warning_title)
	                .setMessage(R.string.delete_warning_body)
	                .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
	                	public void onClick(DialogInterface dialog, int whichButton) {
	                		Thread musicThread = new Thread() {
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
                    		musicThread.start();
                			
                    		DBHelper dbHelper = new DBHelper(App.getContext());
	                		// Removes the entry this screen was opened for, using the same string
	                		// id as updateEntry.
	                		dbHelper.deleteEntry(stID);
	                		dbHelper.close();
	                		
	                		// Update Widget
	                		Intent actIntent = new Intent();
	                		actIntent.setAction(CUSTOM_INTENT);
	                		App.getContext().sendBroadcast(actIntent);
	                		
	                		// Send info to Main
							Intent outData = new Intent();
							// An empty Intent goes back with RESULT_OK, so the caller learns the
							// entry changed but receives no data.
							setResult(RESULT_OK,outData);
							finish();
	                	}})
	                .setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                    }})
	                    .create();
	           }
	        // Ids without a case, the date picker's included if a new one is added, make
	        // showDialog get no dialog.
	        return null;
	   }
	 
	/**
	 * Strict parse of "dd/MM/yyyy" text. With leniency off, an impossible day such as 29 in
	 * February of a non-leap year throws, and any exception gives false.
	 */
	private static boolean isValidDate(String fechax) {
    	boolean valid = false;
		try {
	    	SimpleDateFormat formatoFecha = new SimpleDateFormat ("dd/MM/yyyy");
	    	formatoFecha.setLenient(false);
	    	formatoFecha.parse(fechax);
	    	valid = true; // valid date
		}
		// If parse throws an exception, date is wrong
		catch (Exception e) {
    		valid = false; // invalid date
		}
    	return valid;
    }
	
	/**
	 * Only request 0 from the note button is handled; other request codes and cancelled results
	 * leave note and repeat as they were.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    switch(requestCode) {
	        case (0) : {
	            if (resultCode == Activity.RESULT_OK) {
	                Bundle params = data.getExtras();
	                // A missing "note" extra gives null, and a missing "repeat" extra gives false.
	                // An empty note is "nothing entered" (Add note's Cancel): the entry keeps its note.
	                if (!"".equals(params.getString("note"))) note = params.getString("note");
	                // Read on every RESULT_OK, so unticking repeat on the note screen clears it
	                // here too.
	                repeat = params.getBoolean("repeat");          
	            }
	            break;
	        }
	    }
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
            // The menu is inflated from R.layout.menu and offers the help and settings items
            // handled below.
            super.onCreateOptionsMenu(menu);
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.layout.menu, menu);
            return true;
    }
    
    /**
     * Returning true without calling super lets the menu panel open every time.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
            return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            // Help and Settings open their screens on top of this one, and the edit stays in
            // progress. Other items return false so the framework can handle them.
            boolean result = true;
            
            switch (item.getItemId()) {
            case R.id.help:
                    Intent helpIntent = new Intent(this, Help.class);
                    startActivity(helpIntent);
                    break;
            case R.id.settings:
            		Intent settingsIntent = new Intent(this, Settings.class);
                    startActivity(settingsIntent);
                    break;
            default:
                    result = false;
            }
            
            return result;
    }
    
    // Avoid orientation changes
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
                    // Runs only for changes this Activity is declared to handle itself; from then
                    // on the screen is fixed to portrait.
                    super.onConfigurationChanged(newConfig);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
