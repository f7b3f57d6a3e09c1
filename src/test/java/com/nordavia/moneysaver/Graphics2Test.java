/*
 * Stores a budget and one entry for this month and for the month before, then opens the Graphics 2
 * tab. It reads the twelve balance rows and the max, min, sum and average values shown under them.
 */
package com.nordavia.moneysaver;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nordavia.moneysaverlite.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The last twelve months' balances on the Graphics 2 tab. */
@RunWith(RobolectricTestRunner.class)
public class Graphics2Test {

	@Test
	public void showsEachMonthsBalanceWithMaxMinSumAndAverage() throws Exception {
		Activity launcher = Screens.launch();
		Calendar now = Calendar.getInstance();
		now.set(Calendar.DAY_OF_MONTH, 15);
		Calendar before = (Calendar) now.clone();
		before.add(Calendar.MONTH, -1);
		DBHelper db = new DBHelper(launcher);
		// A month's balance is its budget less what was spent: 100 - 30 = 70 now, and 50 - 80 =
		// -30 the month before.
		db.setBudget(now.get(Calendar.MONTH), now.get(Calendar.YEAR), "100");
		db.addEntry("30", "cat08", "", "", "1", "" + now.get(Calendar.MONTH), "" + now.get(Calendar.YEAR));
		db.setBudget(before.get(Calendar.MONTH), before.get(Calendar.YEAR), "50");
		db.addEntry("80", "cat02", "", "", "3", "" + before.get(Calendar.MONTH), "" + before.get(Calendar.YEAR));
		db.close();

		Activity graphics2 = Screens.openTab(launcher, "graphics2");
		TableLayout rows = (TableLayout) graphics2.findViewById(R.id.data_table);
		// Rows run from eleven months back up to this month. Row 11 is now, row 10 the month
		// before, and row 0 a month with neither budget nor entries.
		assertEquals(12, rows.getChildCount());
		assertEquals("0.0 \u20AC", cell(rows, 0));
		assertEquals("-30.0 \u20AC", cell(rows, 10));
		assertEquals("70.0 \u20AC", cell(rows, 11));
		assertEquals("70.0 \u20AC", text(graphics2, R.id.max_value));
		assertEquals("-30.0 \u20AC", text(graphics2, R.id.min_value));
		assertEquals("40.0 \u20AC", text(graphics2, R.id.sum_value));
		// The sum is 70 - 30 = 40, and the average spreads it over all twelve rows: 40 / 12 =
		// 3.333..., shown as 3.33.
		assertEquals("3.33 \u20AC", text(graphics2, R.id.average_value));
	}

	private static String cell(TableLayout rows, int row) {
		// Reads the first cell of the given row.
		return ((TextView) ((TableRow) rows.getChildAt(row)).getChildAt(0)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
