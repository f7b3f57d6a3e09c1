/*
 * Runs Edit repeating entry through Robolectric. Two entries are first saved from New entry and
 * made repeating by ticking repeat in Edit entry's note. Settings, Manage repeating then lists
 * them, and clicking a row opens the edit screen. The test checks a refused amount, a saved change
 * read back through DBHelper's monthly getters, and a confirmed delete. returnTo hands each
 * finished screen's result back to its caller, which Robolectric does not do on its own.
 */
package com.nordavia.moneysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nordavia.moneysaverlite.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Settings, Manage repeating, then a row opens Edit repeating entry. */
@RunWith(RobolectricTestRunner.class)
public class EditMonthlyTest {

	@Test
	public void editsAndDeletesRepeatingEntries() throws Exception {
		Activity launcher = Screens.launch();
		Activity newData = Screens.openTab(launcher, "newData");
		add(newData, "30", R.id.house);
		add(newData, "45", R.id.pets);
		// Both become repeating entries through Edit entry's note "repeat" box.
		Activity balance = Screens.openTab(launcher, "balance");
		// The 30 entry is made repeating first, so its repeating entry is id 1 below.
		repeat(balance, "30");
		repeat(balance, "45");

		shadowOf(launcher).clickMenuItem(R.id.settings);
		Activity settings = Screens.next(launcher);
		settings.findViewById(R.id.manage_repeat).performClick();
		Activity manager = Screens.next(settings);
		String shown = Screens.texts(manager.findViewById(R.id.monthly_table));
		assertTrue(shown, shown.contains("30") && shown.contains("45"));

		// Open one: it shows the stored values; a wrong amount shows its dialog and saves nothing.
		row(manager, "30").performClick();
		Activity edit = Screens.next(manager);
		assertEquals(EditMonthlyActivity.class, edit.getClass());
		assertEquals("30", ((EditText) edit.findViewById(R.id.amount)).getText().toString());
		((EditText) edit.findViewById(R.id.amount)).setText("+3");
		// An amount with a leading plus sign is refused: the wrong-amount dialog shows and the
		// screen stays open.
		edit.findViewById(R.id.save_button).performClick();
		assertEquals(str(R.string.wrong_amount_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertFalse(edit.isFinishing());

		// Change amount, category and day; save.
		Calendar day = Calendar.getInstance();
		// Picks a day of this month other than today's, the 1st or the 2nd, so the change of day
		// shows.
		day.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
		((EditText) edit.findViewById(R.id.amount)).setText("35");
		// Auto and its second subcategory replace House; Auto is stored as cat14.
		edit.findViewById(R.id.auto).performClick();
		edit.findViewById(R.id.subcat2).performClick();
		edit.findViewById(R.id.date_button).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		edit.findViewById(R.id.save_button).performClick();
		// Save finishes the screen; once the result is handed back, the manager's list shows the
		// row as 35.
		returnTo(manager, edit);
		shown = Screens.texts(row(manager, "35"));
		assertTrue(shown, shown.contains(str(R.string.auto_subcat2)));
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		assertEquals("35", db.getMonthlyAmountByID("1"));
		assertEquals("cat14", db.getMonthlyCategoryByID("1"));
		assertEquals(str(R.string.auto_subcat2), db.getMonthlySubcategoryByID("1"));
		assertEquals("" + day.get(Calendar.DAY_OF_MONTH), db.getMonthlyDayByID("1"));
		// Both the day and the zero-based month are stored for a repeating entry.
		assertEquals("" + day.get(Calendar.MONTH), db.getMonthlyMonthByID("1"));
		db.close();

		// Delete the other after confirming.
		row(manager, "45").performClick();
		edit = Screens.next(manager);
		edit.findViewById(R.id.delete_button).performClick();
		// Delete asks first; confirming through the main looper removes the 45 entry and keeps 35.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		returnTo(manager, edit);
		shown = Screens.texts(manager.findViewById(R.id.monthly_table));
		assertTrue(shown, shown.contains("35") && !shown.contains("45"));
	}

	private static void add(Activity newData, String amount, int category) {
		((EditText) newData.findViewById(R.id.amount)).setText(amount);
		newData.findViewById(category).performClick();
		// Each entry takes its category's first subcategory.
		newData.findViewById(R.id.subcat1).performClick();
		newData.findViewById(R.id.save_button).performClick();
	}

	/** Balance row -> Edit entry -> note with "repeat" ticked -> Save. */
	private static void repeat(Activity balance, String amount) throws Exception {
		row(balance, R.id.balance_table, amount).performClick();
		Activity edit = Screens.next(balance);
		edit.findViewById(R.id.note_button).performClick();
		Activity note = Screens.next(edit);
		((CheckBox) note.findViewById(R.id.repeat_entry)).setChecked(true);
		note.findViewById(R.id.done_button).performClick();
		returnTo(edit, note);
		// Saving with repeat ticked adds the repeating entry, and returnTo gives Balance the
		// result.
		edit.findViewById(R.id.save_button).performClick();
		returnTo(balance, edit);
	}

	private static void returnTo(Activity caller, Activity screen) {
		assertTrue(screen.isFinishing());
		shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/**
	 * Rows are looked up in the Manage repeating table.
	 */
	private static View row(Activity manager, String shown) {
		return row(manager, R.id.monthly_table, shown);
	}

	private static View row(Activity screen, int table, String shown) {
		ViewGroup rows = (ViewGroup) screen.findViewById(table);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (Screens.texts(rows.getChildAt(i)).contains(shown)) return rows.getChildAt(i);
		}
		// A missing row fails with the table's full text.
		throw new AssertionError(shown + " not in\n" + Screens.texts(rows));
	}

	private static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
