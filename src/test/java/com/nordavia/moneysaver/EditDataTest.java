/*
 * Runs Edit entry through Robolectric, reached from a Balance row, from a History month row, or
 * started directly with an entry id. Entries are made through the New entry tab or straight
 * through DBHelper. Each change is checked both on screen and in the stored row, which is read
 * back through DBHelper's getters by id. Robolectric does not hand a finished screen's result back
 * on its own, so returnTo does that before the caller is checked. The tests expect ids 1 and 2 for
 * the first and second saved entries.
 */
package com.nordavia.moneysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavia.moneysaverlite.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The Edit entry screen, opened from Balance and History month, and its note. */
@RunWith(RobolectricTestRunner.class)
public class EditDataTest {

	@Test
	public void editsFromBalanceAndHistoryMonthThenDeletes() throws Exception {
		Activity launcher = Screens.launch();
		Activity newData = Screens.openTab(launcher, "newData");
		add(newData, "12.5", R.id.food, R.id.subcat2);
		add(newData, "7", R.id.general, R.id.subcat1);

		// Balance row -> Edit entry shows the stored entry.
		Activity balance = Screens.openTab(launcher, "balance");
		row(balance, R.id.balance_table, "12.5 \u20AC").performClick();
		Activity edit = Screens.next(balance);
		assertEquals("12.5", text(edit, R.id.amount));
		// The chosen category's icon is the active drawable. The subcategory buttons carry that
		// category's names, and of subcat1 and subcat2 only the stored subcat2 is white.
		assertEquals(R.drawable.comida_activo, shadowOf(((ImageView) edit.findViewById(R.id.food)).getDrawable()).getCreatedFromResId());
		assertTrue(Screens.texts(edit.getWindow().getDecorView()).contains(str(R.string.food_subcat1)));
		assertTrue(white(edit, R.id.subcat2));
		assertFalse(white(edit, R.id.subcat1));

		// Change amount, category, subcategory and date (yesterday); save.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -1);
		// Moves the entry to yesterday under Transport with its third subcategory and saves.
		// Saving finishes the screen and sends the custom broadcast.
		change(edit, "20", R.id.transport, R.id.subcat3, day);
		assertTrue(edit.isFinishing());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> EditDataActivity.CUSTOM_INTENT.equals(i.getAction())));
		// Today's list loses the entry because its date is now yesterday. One day back shows it
		// with the new subcategory.
		returnTo(balance, edit);
		String today = Screens.texts(balance.findViewById(R.id.balance_table));
		assertFalse(today, today.contains("20"));
		balance.findViewById(R.id.left).performClick();
		String shown = Screens.texts(row(balance, R.id.balance_table, "20"));
		assertTrue(shown, shown.contains(str(R.string.transport_subcat3)));
		// The 12.5 entry was saved first, so it is id 1; its stored month is Calendar's zero-based
		// month.
		assertStored("1", "20", "cat10", str(R.string.transport_subcat3), day);

		// History -> General -> its month row -> Edit entry; a wrong amount saves nothing.
		Activity historical = Screens.openTab(launcher, "historical");
		row(historical, R.id.historical_table, "General").performClick();
		Activity month = Screens.next(historical);
		row(month, R.id.historical_table, "7").performClick();
		edit = Screens.next(month);
		((EditText) edit.findViewById(R.id.amount)).setText("0");
		// An amount of 0 is refused with the wrong-amount dialog. The screen stays open and the
		// stored 7 is unchanged.
		edit.findViewById(R.id.save_button).performClick();
		assertEquals(str(R.string.wrong_amount_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertFalse(edit.isFinishing());
		assertEquals("7", stored("Amount", "2"));

		Calendar first = Calendar.getInstance();
		// Picks a day of this month other than today: the 1st, or the 2nd when today is the 1st.
		// The new date therefore differs from the entry's.
		first.set(Calendar.DAY_OF_MONTH, first.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
		change(edit, "9.25", R.id.personal, R.id.subcat4, first);
		returnTo(month, edit);
		// The month list belongs to General and the entry is now Personal, so it leaves that list.
		// History's Personal row lists it with its new subcategory.
		assertFalse(Screens.texts(month.findViewById(R.id.historical_table)).contains("9.25"));
		assertStored("2", "9.25", "cat12", str(R.string.personal_subcat4), first);
		historical = Screens.openTab(launcher, "historical");
		row(historical, R.id.historical_table, "Personal").performClick();
		shown = Screens.texts(Screens.next(historical).findViewById(R.id.historical_table));
		assertTrue(shown, shown.contains(str(R.string.personal_subcat4)) && shown.contains("9.25"));

		// Menu; Cancel changes nothing; Delete asks, then deletes.
		row(balance, R.id.balance_table, "20").performClick();
		// Balance still shows yesterday, which is where the 20 entry now is.
		edit = Screens.next(balance);
		// The Help menu item opens Help over Edit entry.
		shadowOf(edit).clickMenuItem(R.id.help);
		assertEquals(Help.class, Screens.next(edit).getClass());
		((EditText) edit.findViewById(R.id.amount)).setText("99");
		// Cancel finishes the screen without storing the typed 99.
		edit.findViewById(R.id.cancel_button).performClick();
		returnTo(balance, edit);
		assertEquals("20", stored("Amount", "1"));
		row(balance, R.id.balance_table, "20").performClick();
		edit = Screens.next(balance);
		edit.findViewById(R.id.delete_button).performClick();
		// Delete asks first; the positive button, run through the main looper, removes the entry.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		returnTo(balance, edit);
		// A deleted id reads back as an empty amount.
		assertEquals("", stored("Amount", "1"));
		assertFalse(Screens.texts(balance.findViewById(R.id.balance_table)).contains("20"));
	}

	@Test
	public void noteButtonHandsNoteAndRepeatBack() throws Exception {
		Activity launcher = Screens.launch();
		add(Screens.openTab(launcher, "newData"), "30", R.id.house, R.id.subcat1);
		Activity balance = Screens.openTab(launcher, "balance");
		row(balance, R.id.balance_table, "30").performClick();
		Activity edit = Screens.next(balance);

		// The note button opens Add note; Done hands back its note and its repeat box.
		edit.findViewById(R.id.note_button).performClick();
		Activity note = Screens.next(edit);
		assertEquals(AddNoteActivity.class, note.getClass());
		((EditText) note.findViewById(R.id.note)).setText("rent");
		((CheckBox) note.findViewById(R.id.repeat_entry)).setChecked(true);
		note.findViewById(R.id.done_button).performClick();
		returnTo(edit, note);
		edit.findViewById(R.id.save_button).performClick();
		returnTo(balance, edit);
		// Saving stores the note. With repeat ticked, it also adds a repeating entry, which is
		// checked under Settings at the end.
		assertEquals("rent", stored("Note", "1"));

		// Add note's Cancel hands back an empty note: Save keeps the entry's note.
		row(balance, R.id.balance_table, "30").performClick();
		edit = Screens.next(balance);
		edit.findViewById(R.id.note_button).performClick();
		note = Screens.next(edit);
		note.findViewById(R.id.cancel_button).performClick();
		returnTo(edit, note);
		edit.findViewById(R.id.save_button).performClick();
		assertEquals("rent", stored("Note", "1"));

		// The entry saved with repeat ticked is listed under Manage repeating with its amount and
		// House subcategory.
		shadowOf(launcher).clickMenuItem(R.id.settings);
		Activity settings = Screens.next(launcher);
		settings.findViewById(R.id.manage_repeat).performClick();
		String shown = Screens.texts(Screens.next(settings).findViewById(R.id.monthly_table));
		assertTrue(shown, shown.contains("30") && shown.contains(str(R.string.house_subcat1)));
	}

	/** The stored month (zero-based) and date come back unchanged, and the stored subcategory, built-in or custom, is the one highlighted. */
	@Test
	public void storedDateAndSubcategoryRoundTrip() throws Exception {
		Screens.launch();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		DBHelper db = db();
		// Adds two custom Food subcategories, Tea then Cake. The first entry stores Cake; the
		// second stores a built-in name.
		db.addSubcategory("cat08", "Tea");
		db.addSubcategory("cat08", "Cake");
		// Day and month are stored as text, with the month zero-based and padded: "00" is January
		// and "01" is February.
		db.addEntry("5", "cat08", "Cake", "", "31", "00", "" + year);
		db.addEntry("6", "cat08", str(R.string.food_subcat5), "", "28", "01", "" + year);
		db.close();

		Activity edit = open(1);
		// The date button shows the month one-based: stored "00" and "31" give /01/31.
		assertEquals(year + "/01/31", text(edit, R.id.date_button));
		// Cake shows on the second subcategory button and is the highlighted one.
		assertEquals("Cake", text(edit, R.id.subcat2));
		assertTrue(white(edit, R.id.subcat2));
		assertFalse(white(edit, R.id.subcat1));
		edit.findViewById(R.id.save_button).performClick();
		assertEquals("31", stored("Day", "1"));
		// Saving without changes writes the month back unpadded, "0" rather than "00".
		assertEquals("0", stored("Month", "1"));
		assertEquals("Cake", stored("Subcategory", "1"));

		edit = open(2);
		assertEquals(year + "/02/28", text(edit, R.id.date_button));
		// The built-in fifth Food subcategory is still on the fifth button while custom ones
		// exist.
		assertTrue(white(edit, R.id.subcat5));
		edit.findViewById(R.id.save_button).performClick();
		assertEquals("1", stored("Month", "2"));
		assertEquals(str(R.string.food_subcat5), stored("Subcategory", "2"));
	}

	private static Activity open(int id) throws Exception {
		// Starts Edit entry directly, with the entry's id as the int extra "id".
		return Screens.start(new Intent(RuntimeEnvironment.getApplication(), EditDataActivity.class).putExtra("id", id));
	}

	private static void add(Activity newData, String amount, int category, int subcategory) {
		((EditText) newData.findViewById(R.id.amount)).setText(amount);
		newData.findViewById(category).performClick();
		newData.findViewById(subcategory).performClick();
		newData.findViewById(R.id.save_button).performClick();
	}

	/**
	 * Fills amount, category and subcategory, sets the date through the picker's positive button,
	 * then saves. The looper idle lets the picker's listener set the date before Save is clicked.
	 */
	private static void change(Activity edit, String amount, int category, int subcategory, Calendar date) {
		((EditText) edit.findViewById(R.id.amount)).setText(amount);
		edit.findViewById(category).performClick();
		edit.findViewById(subcategory).performClick();
		edit.findViewById(R.id.date_button).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		edit.findViewById(R.id.save_button).performClick();
	}

	/**
	 * Checks amount, category, subcategory and date of entry id; the month is compared zero-based,
	 * as Calendar gives it.
	 */
	private static void assertStored(String id, String amount, String category, String subcategory, Calendar date) {
		DBHelper db = db();
		assertEquals(amount, db.getAmountByID(id));
		assertEquals(category, db.getCategoryByID(id));
		assertEquals(subcategory, db.getSubcategoryByID(id));
		assertEquals("" + date.get(Calendar.DAY_OF_MONTH), db.getDayByID(id));
		assertEquals("" + date.get(Calendar.MONTH), db.getMonthByID(id));
		assertEquals("" + date.get(Calendar.YEAR), db.getYearByID(id));
		db.close();
	}

	/** Hands a finished screen's result back to the screen that started it. */
	private static void returnTo(Activity caller, Activity screen) {
		assertTrue(screen.isFinishing());
		// Passes the finished screen's result code and intent to the caller, as the platform would
		// on return.
		shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** The first row of the table that shows this text. */
	private static View row(Activity screen, int table, String shown) {
		ViewGroup rows = (ViewGroup) screen.findViewById(table);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (Screens.texts(rows.getChildAt(i)).contains(shown)) return rows.getChildAt(i);
		}
		// A missing row fails with the table's full text, showing what was there.
		throw new AssertionError(shown + " not in\n" + Screens.texts(rows));
	}

	private static boolean white(Activity screen, int button) {
		// A highlighted subcategory button has white text; the others do not.
		return ((Button) screen.findViewById(button)).getCurrentTextColor() == screen.getResources().getColor(R.color.white);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static DBHelper db() {
		return new DBHelper(RuntimeEnvironment.getApplication());
	}

	/** One stored field of entry id, read through the DBHelper getter of that name. */
	private static String stored(String field, String id) throws Exception {
		DBHelper db = db();
		// The getter name is built by reflection, so field must match a DBHelper getter exactly:
		// "Amount" gives getAmountByID. A wrong name throws NoSuchMethodException.
		String value = (String) DBHelper.class.getMethod("get" + field + "ByID", String.class).invoke(db, id);
		db.close();
		return value;
	}
}
