/*
 * Drives the New entry tab through Save, Cancel and the date picker, checking what DBHelper then
 * holds and which broadcast follows. It checks which amounts and dates are refused, and with which
 * dialog. It checks the lite limit of three entries a day and fifteen a month, with its store
 * link. It checks how addEntry rewrites an amount and the placeholder subcategory.
 */
package com.nordavia.moneysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nordavia.moneysaverlite.R;

import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** New entry, and the rules its Save rests on. */
@RunWith(RobolectricTestRunner.class)
public class NewEntryTest {

	/**
	 * JUnit builds a new instance per test, so each test reads the clock once when it starts.
	 */
	private final Calendar today = Calendar.getInstance();

	@Test
	public void savesTheEntryBroadcastsAndCancelResets() throws Exception {
		Activity newData = Screens.openTab(Screens.launch(), "newData");
		String todayText = text(newData, R.id.date_button);
		newData.findViewById(R.id.food).performClick();
		newData.findViewById(R.id.subcat2).performClick();
		String subcat = text(newData, R.id.subcat2);
		// The comma is stored as a dot, so "12,5" is saved as 12.5.
		type(newData, "12,5");
		newData.findViewById(R.id.save_button).performClick();

		// getEntrysByDate takes the day, the zero-based month and the year, and returns entry ids
		// as strings.
		Vector ids = db().getEntrysByDate(day(today), today.get(Calendar.MONTH), today.get(Calendar.YEAR));
		assertEquals(1, ids.size());
		String id = (String) ids.get(0);
		assertEquals("12.5", db().getAmountByID(id));
		assertEquals("cat08", db().getCategoryByID(id));
		assertEquals(subcat, db().getSubcategoryByID(id));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast, not the only one, must carry the new-entry action.
		assertEquals(NewDataActivity.CUSTOM_INTENT, sent.get(sent.size() - 1).getAction());
		// After a save, the amount resets to "0" and the first subcategory button shows its
		// general label again.
		assertEquals("0", text(newData, R.id.amount));
		assertEquals(newData.getString(R.string.general_subcat1), text(newData, R.id.subcat1));

		Calendar earlier = (Calendar) today.clone();
		earlier.add(Calendar.YEAR, -1);
		pickDate(newData, earlier);
		// The button shows year/month/day with the zero-based month plus one, both padded to two
		// digits.
		assertEquals(String.format("%d/%02d/%02d", earlier.get(Calendar.YEAR), earlier.get(Calendar.MONTH) + 1, day(earlier)), text(newData, R.id.date_button));
		newData.findViewById(R.id.pets).performClick();
		type(newData, "7");
		newData.findViewById(R.id.cancel_button).performClick();
		assertEquals("0", text(newData, R.id.amount));
		// Cancel undoes the picked date as well as the typed amount and category.
		assertEquals(todayText, text(newData, R.id.date_button));
		assertEquals(newData.getString(R.string.general_subcat1), text(newData, R.id.subcat1));
	}

	@Test
	public void wrongAmountAndWrongDateAreRefusedWithTheirDialogs() throws Exception {
		Activity newData = Screens.openTab(Screens.launch(), "newData");
		// A zero amount, even written with decimals, is refused, and so is a negative one.
		for (String amount : new String[] { "0.00", "-5" }) {
			type(newData, amount);
			newData.findViewById(R.id.save_button).performClick();
			assertDialog(newData, R.string.wrong_amount_title, DialogInterface.BUTTON_NEUTRAL);
			// The refused amount stays in the field.
			assertEquals(amount, text(newData, R.id.amount));
		}
		String dateText = text(newData, R.id.date_button);
		newData.findViewById(R.id.date_button).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calling the listener directly passes day 31 of February (month 1), which the picker's
		// own controls would not allow. The date is refused and the button keeps its old text.
		shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), today.get(Calendar.YEAR), 1, 31);
		assertDialog(newData, R.string.wrong_date_title, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(dateText, text(newData, R.id.date_button));
		// Nothing refused above reaches the database.
		assertEquals(0, db().getEntrysByMonth(today.get(Calendar.MONTH), today.get(Calendar.YEAR)).size());
	}

	@Test
	public void liteLimitSavesThirdOfADayAndFifteenthOfAMonthAndRefusesTheNext() throws Exception {
		Activity newData = Screens.openTab(Screens.launch(), "newData");
		// Six past days of one month: this month when it has them, else the month before.
		Calendar date = (Calendar) today.clone();
		// Before day 6, days 1 to 6 of this month are not all past yet.
		if (day(today) < 6) {
			date.add(Calendar.MONTH, -1);
		}
		int month = date.get(Calendar.MONTH);
		int year = date.get(Calendar.YEAR);
		for (int d = 1; d <= 6; d++) {
			date.set(year, month, d);
			pickDate(newData, date);
			// Three entries on each of days 1 to 5, then the 16th alone on day 6.
			for (int n = 1; n <= (d < 6 ? 3 : 1); n++) {
				// Amounts 1, 2, 3 are positive, so only the limit can refuse a save.
				type(newData, "" + n);
				newData.findViewById(R.id.save_button).performClick();
			}
			if (d == 1) {
				assertEquals(3, db().getEntrysByDate(1, month, year).size());
				type(newData, "4");
				// A fourth entry on day 1 passes the day limit of three and is refused.
				newData.findViewById(R.id.save_button).performClick();
				assertDialog(newData, R.string.unlicensed_dialog_title, DialogInterface.BUTTON_POSITIVE);
				assertEquals(3, db().getEntrysByDate(1, month, year).size());
				// The dialog's positive button opens a VIEW intent for the store.
				assertEquals(Intent.ACTION_VIEW, shadowOf(newData).getNextStartedActivity().getAction());
			}
		}
		// Days 1 to 5 give 5 × 3 = 15 entries, the month limit.
		assertEquals(15, db().getEntrysByMonth(month, year).size());
		assertEquals(0, db().getEntrysByDate(6, month, year).size());
		// The sixteenth save on day 6 is refused, and its dialog is dismissed with the negative
		// button.
		assertDialog(newData, R.string.unlicensed_dialog_title, DialogInterface.BUTTON_NEGATIVE);
	}

	@Test
	public void addEntryTurnsCommaIntoDotAndDropsTheMinusSign() throws Exception {
		Screens.launch();
		DBHelper db = db();
		// Padded strings "01" and "00" name day 1 and month 0, the first day of the month.
		db.addEntry("-12,345", "cat01", "- - -", "", "01", "00", "2000");
		String id = (String) db.getEntrysByDate(1, 0, 2000).get(0);
		// The comma becomes a dot and the minus sign is dropped. Only two decimals are kept, cut
		// rather than rounded: 12.345 becomes 12.34.
		assertEquals("12.34", db.getAmountByID(id));
		// The "- - -" subcategory is stored as an empty string.
		assertEquals("", db.getSubcategoryByID(id));
		db.close();
	}

	private static DBHelper db() {
		return new DBHelper(RuntimeEnvironment.getApplication());
	}

	private static int day(Calendar c) {
		return c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Clicks the amount field before replacing its text.
	 */
	private static void type(Activity newData, String amount) {
		TextView field = (TextView) newData.findViewById(R.id.amount);
		field.performClick();
		field.setText(amount);
	}

	/** Opens the date button's picker, sets the date and presses its OK button. */
	private static void pickDate(Activity newData, Calendar c) {
		newData.findViewById(R.id.date_button).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), day(c));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs queued main-thread work so the picked date reaches the screen before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The dialog with this title shows; the given button closes it. */
	private static void assertDialog(Activity activity, int title, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(title), shadowOf(dialog).getTitle().toString());
		dialog.getButton(button).performClick();
		// Lets the dismissal run before checking that the dialog is gone.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
