/*
 * Stores entries in three categories over this month and the month before, then opens the History
 * tab. It pages between the two months with the arrows and checks the total and the category rows.
 * It then opens a category's entry list, the edit screen for one entry, the Help menu and Back. A
 * second test checks that a total built from decimal amounts shows as its exact sum.
 */
package com.nordavia.moneysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavia.moneysaverlite.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The History tab's month, its category rows and a category's entries. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@Test
	public void showsMonthByCategoryThenCategoryEntries() throws Exception {
		Activity launcher = Screens.launch();
		Calendar now = Calendar.getInstance();
		Calendar before = (Calendar) now.clone();
		// Day 1 before stepping back keeps the month change from landing past the end of a shorter
		// month.
		before.set(Calendar.DAY_OF_MONTH, 1);
		before.add(Calendar.MONTH, -1);
		String month = "" + now.get(Calendar.MONTH), year = "" + now.get(Calendar.YEAR);
		DBHelper db = new DBHelper(launcher);
		db.addEntry("12.5", "cat08", "Lunch", "with Ann", "1", month, year);
		db.addEntry("7.25", "cat08", "Dinner", "", "2", month, year);
		db.addEntry("100", "cat03", "Rent", "", "1", month, year);
		db.addEntry("30", "cat02", "Toys", "", "3", "" + before.get(Calendar.MONTH), "" + before.get(Calendar.YEAR));
		db.close();

		Activity history = Screens.openTab(launcher, "historical");
		ViewGroup table = (ViewGroup) history.findViewById(R.id.historical_table);
		history.findViewById(R.id.right).performClick();
		// This month totals 12.5 + 7.25 + 100 = 119.75. Food's two entries sum to 19.75.
		assertEquals("119.75 \u20AC", text(history, R.id.total_amount));
		// Each category row reads name, entry count (singular for one) and amount.
		assertEquals("House\n1 entry\n100.0 \u20AC\nFood\n2 entries\n19.75 \u20AC\n", Screens.texts(table));
		history.findViewById(R.id.left).performClick();
		assertEquals("30.0 \u20AC", text(history, R.id.total_amount));
		// The month before holds only the single Kids entry.
		assertEquals("Kids\n1 entry\n30.0 \u20AC\n", Screens.texts(table));
		history.findViewById(R.id.right).performClick();

		// After returning to this month, this child opens the entry list the test reads as Food's.
		table.getChildAt(2).performClick();
		Activity food = Screens.next(history);
		ViewGroup entries = (ViewGroup) food.findViewById(R.id.historical_table);
		// Each entry shows its day in brackets, zero-padded, then name, note ("No note" when
		// empty) and amount.
		assertEquals("[01]\nLunch\nwith Ann\n12.5 \u20AC\n[02]\nDinner\nNo note\n7.25 \u20AC\n", Screens.texts(entries));
		entries.getChildAt(0).performClick();
		Intent edit = shadowOf(food).getNextStartedActivity();
		assertEquals(EditDataActivity.class.getName(), edit.getComponent().getClassName());
		// The edit screen gets the entry's id as an int extra: 1 for the first entry stored in
		// this test's database.
		assertEquals(1, edit.getIntExtra("id", -1));
		shadowOf(food).clickMenuItem(R.id.help);
		assertEquals(Help.class, Screens.next(food).getClass());
		food.findViewById(R.id.back_button).performClick();
		assertTrue(food.isFinishing());
	}

	/** A total shows as the true sum of its amounts, cut to two decimals: the sum's binary noise is gone. */
	@Test
	public void totalsShowTheTrueSumCut() throws Exception {
		Activity launcher = Screens.launch();
		Calendar now = Calendar.getInstance();
		String month = "" + now.get(Calendar.MONTH), year = "" + now.get(Calendar.YEAR);
		DBHelper db = new DBHelper(launcher);
		db.addEntry("6.15", "cat08", "", "", "1", month, year);
		db.addEntry("18.40", "cat08", "", "", "1", month, year);
		db.addEntry("3.05", "cat08", "", "", "2", month, year);
		db.close();

		Activity history = Screens.openTab(launcher, "historical");
		ViewGroup table = (ViewGroup) history.findViewById(R.id.historical_table);
		// The amounts add to exactly 27.60. The header total, the category row and the category's
		// own screen must all show 27.6, not a value cut just below it.
		assertEquals("27.6 \u20AC", text(history, R.id.total_amount));
		assertEquals("Food\n3 entries\n27.6 \u20AC\n", Screens.texts(table));
		table.getChildAt(0).performClick();
		assertEquals("27.6 \u20AC", text(Screens.next(history), R.id.category_amount));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
