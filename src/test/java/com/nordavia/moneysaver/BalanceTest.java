/*
 * Drives Balance through Robolectric, with budgets and entries written straight into DBHelper
 * before the screen opens. The first test covers the day and month figures and day moves. The
 * second covers the copying of repeating entries from the stored last day up to today. The third
 * covers the limit dialog. Dates come from the current clock, so expected texts are computed from
 * Calendar. Months go to DBHelper zero-based, as Calendar gives them, and are shown one-based.
 */
package com.nordavia.moneysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Balance, the repeating-entry catch-up and the Balance limit dialog. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest {

	@Test
	public void showsTheDayAndTheMonthAndMovesByDayUpToToday() throws Exception {
		Activity launcher = Screens.launch();
		Calendar today = Calendar.getInstance();
		Calendar yesterday = day(-1);
		Calendar tomorrow = day(1);
		DBHelper db = new DBHelper(launcher);
		// The budget is set for this month only, with Calendar's zero-based month.
		db.setBudget(today.get(Calendar.MONTH), today.get(Calendar.YEAR), "100");
		add(db, "12.5", "cat08", "Weekly groceries", today);
		add(db, "3", "cat02", "", today);
		add(db, "7", "cat10", "", yesterday);
		db.close();
		// When today is the 1st, yesterday's 7 falls in the previous month. Spending is then 12.5
		// + 3 = 15.5 and the amount left 84.5; otherwise spending is 22.5 and 77.5 is left.
		boolean sameMonth = yesterday.get(Calendar.MONTH) == today.get(Calendar.MONTH);

		Activity balance = Screens.openTab(launcher, "balance");
		// The header ends with the year and this month's budget, in euro since no currency has
		// been stored.
		assertTrue(text(balance, R.id.budget_resume).endsWith(today.get(Calendar.YEAR) + " | Budget : 100 \u20AC"));
		assertEquals(sameMonth ? "22.5 \u20AC" : "15.5 \u20AC", text(balance, R.id.negative_text));
		assertEquals(sameMonth ? "77.5 \u20AC" : "84.5 \u20AC", text(balance, R.id.positive_text));
		assertEquals(ymd(today), text(balance, R.id.date));
		// The day total counts only today's two entries: 12.5 + 3 = 15.5.
		assertEquals("15.5 \u20AC", text(balance, R.id.total_amount));
		// Kids (cat02) is expected before Food (cat08), which is not the insertion order. The note
		// is cut to its first ten characters, "Weekly gro", and bracketed with three dots. The row
		// with an empty note has no note text.
		assertEquals("Kids\n- - -\n3.0 \u20AC\nFood\n- - -\n[Weekly gro...]\n12.5 \u20AC\n",
				Screens.texts(balance.findViewById(R.id.balance_table)));

		balance.findViewById(R.id.left).performClick();
		assertEquals(ymd(yesterday), text(balance, R.id.date));
		assertEquals("Transport\n- - -\n7.0 \u20AC\n", Screens.texts(balance.findViewById(R.id.balance_table)));
		// The first right click returns to today; the second is expected to leave the date on
		// today.
		balance.findViewById(R.id.right).performClick();
		balance.findViewById(R.id.right).performClick();
		assertEquals(ymd(today), text(balance, R.id.date));

		// A future date is refused with a "Wrong date" dialog and the shown day stays.
		pick(balance, tomorrow);
		assertEquals("Wrong date", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(ymd(today), text(balance, R.id.date));
		pick(balance, yesterday);
		assertEquals(ymd(yesterday), text(balance, R.id.date));
		assertEquals("7.0 \u20AC", text(balance, R.id.total_amount));
	}

	@Test
	public void startCopiesTheRepeatingEntriesOfEachDayAfterTheLastDayUpToToday() throws Exception {
		Activity launcher = Screens.launch();
		// The last day is three days back. If today is the 10th, the last day is the 7th, and the
		// entries for the 8th, 9th and 10th are expected as copies with amounts 2, 3 and 4. The
		// 7th's amount of 1 is not copied.
		Calendar last = day(-3);
		DBHelper db = new DBHelper(launcher);
		for (int i = 0; i <= 3; i++) {
			// The month "0" and year "2020" given here are not today's, yet copies are expected:
			// each entry is placed by its day of month.
			db.addMonthly("" + (i + 1), "cat0" + (i + 1), "", "", "" + day(i - 3).get(Calendar.DAY_OF_MONTH), "0", "2020");
		}
		db.setLastDay("" + last.get(Calendar.DAY_OF_MONTH), "" + last.get(Calendar.MONTH), "" + last.get(Calendar.YEAR));
		db.close();

		Activity balance = Screens.openTab(launcher, "balance");
		// Today's total is the one copied entry, of amount 4.
		assertEquals("4.0 \u20AC", text(balance, R.id.total_amount));
		db = new DBHelper(launcher);
		// The stored last day itself gets no copy.
		assertTrue(db.getEntrysByDate(d(last), m(last), y(last)).isEmpty());
		for (int i = 1; i <= 3; i++) {
			Calendar c = day(i - 3);
			Hashtable data = db.getHashtableData("" + d(c), "" + m(c), "" + y(c));
			assertEquals(new Vector<String>(Arrays.asList("" + (i + 1))), data.get("amounts"));
			assertEquals("cat0" + (i + 1), ((Vector) data.get("categories")).get(0));
		}
		// After the catch-up the stored last day is today, with the month zero-based.
		Hashtable lastDay = db.getLastDay();
		db.close();
		Calendar today = Calendar.getInstance();
		assertEquals("" + d(today), lastDay.get("day"));
		assertEquals("" + m(today), lastDay.get("month"));
		assertEquals("" + y(today), lastDay.get("year"));
	}

	@Test
	public void limitDialogShowsOnAFullDayBuyOpensTheStoreAndQuitCloses() throws Exception {
		Activity launcher = Screens.launch();
		Calendar today = Calendar.getInstance();
		DBHelper db = new DBHelper(launcher);
		for (int i = 0; i < 3; i++) {
			// Three entries on one day are enough for the limit dialog to show as Balance opens.
			add(db, "1", "cat01", "", today);
		}
		db.close();

		Activity balance = Screens.openTab(launcher, "balance");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Limit reached", shadowOf(dialog).getTitle().toString());
		// The positive button starts a view intent to the app's store page.
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(balance).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("http://market.android.com/details?id=com.nordavia.moneysaver", store.getDataString());

		// After a day back and then forward to the full day, the same dialog is expected to be
		// showing.
		balance.findViewById(R.id.left).performClick();
		balance.findViewById(R.id.right).performClick();
		assertTrue(dialog.isShowing());
		// The negative button closes the dialog and starts nothing.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(balance).getNextStartedActivity());
	}

	/**
	 * Opens the date picker, sets the day and confirms, as a user would; click lets the picker's
	 * listener run.
	 */
	private static void pick(Activity balance, Calendar c) {
		balance.findViewById(R.id.date_button).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(y(c), m(c), d(c));
		click(picker, DialogInterface.BUTTON_POSITIVE);
	}

	/** A dialog button's click reaches its listener through the main looper. */
	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void add(DBHelper db, String amount, String cat, String note, Calendar c) {
		// The subcategory stays empty; day and month go in as unpadded numbers, with the month
		// zero-based.
		db.addEntry(amount, cat, "", note, "" + d(c), "" + m(c), "" + y(c));
	}

	private static Calendar day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return c;
	}

	private static int d(Calendar c) {
		return c.get(Calendar.DAY_OF_MONTH);
	}

	private static int m(Calendar c) {
		return c.get(Calendar.MONTH);
	}

	private static int y(Calendar c) {
		return c.get(Calendar.YEAR);
	}

	private static String ymd(Calendar c) {
		// Calendar months count from 0, so one is added for the shown yyyy/MM/dd text: day 5 of
		// month index 2 gives "/03/05" after the year.
		return String.format("%d/%02d/%02d", y(c), m(c) + 1, d(c));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
