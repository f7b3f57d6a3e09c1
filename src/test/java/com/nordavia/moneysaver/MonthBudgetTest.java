/*
 * Drives the month-budget screen opened from Balance's resume rows through Done, Add, Reset,
 * Cancel and its menu. It checks the stored budget, Balance's refreshed text and the count of
 * widget broadcasts after each step. A second test pins how getBudgetByMonth answers for a past
 * month and for the current one.
 */
package com.nordavia.moneysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nordavia.moneysaverlite.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The month budget, reached from a resume row on Balance; and getBudgetByMonth's rule. */
@RunWith(RobolectricTestRunner.class)
public class MonthBudgetTest {

	@Test
	public void doneAddResetCancelAndMenuSetTheMonthsBudget() throws Exception {
		Calendar now = Calendar.getInstance();
		int month = now.get(Calendar.MONTH), year = now.get(Calendar.YEAR);
		Activity balance = Screens.openTab(Screens.launch(), "balance");

		Activity budget = open(balance, R.id.row_resume_1);
		EditText amount = (EditText) budget.findViewById(R.id.amount);
		// A month with no budget starts the field at "0".
		assertEquals("0", amount.getText().toString());
		budget.findViewById(R.id.done_button).performClick();
		// Done with zero shows the wrong-budget dialog and keeps the screen open. An empty field
		// also keeps it open.
		assertEquals("Wrong budget", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertFalse(budget.isFinishing());
		amount.setText("");
		budget.findViewById(R.id.done_button).performClick();
		assertFalse(budget.isFinishing());
		amount.setText("200");
		((EditText) budget.findViewById(R.id.add_amount)).setText("50,5");
		budget.findViewById(R.id.add_button).performClick();
		// Add reads the comma as a decimal point and adds to the field: 200 + 50.5 = 250.5.
		assertEquals("250.5", amount.getText().toString());
		((CheckBox) budget.findViewById(R.id.default_control)).setChecked(true);
		budget.findViewById(R.id.done_button).performClick();
		assertTrue(budget.isFinishing());
		// Balance refreshes only when handed the result of the intent it started.
		shadowOf(balance).receiveResult(budget.getIntent(), Activity.RESULT_OK, new Intent());
		assertTrue(((TextView) balance.findViewById(R.id.budget_resume)).getText().toString().endsWith("Budget : 250.5 \u20AC"));
		DBHelper db = new DBHelper(balance);
		assertEquals("250.5", db.getBudgetByMonth(month, year));
		// With the default box checked, the same month a year later also reads 250.5.
		assertEquals("250.5", db.getBudgetByMonth(month, year + 1));
		// The count covers every broadcast with the widget action sent in this test so far, so it
		// climbs by one with each saved change.
		assertEquals(1, widgetBroadcasts());

		budget = open(balance, R.id.row_resume_2);
		budget.findViewById(R.id.reset_button).performClick();
		assertTrue(budget.isFinishing());
		// Reset stores "0" for the month and broadcasts again.
		assertEquals("0", db.getBudgetByMonth(month, year));
		assertEquals(2, widgetBroadcasts());

		budget = open(balance, R.id.row_resume_1);
		((EditText) budget.findViewById(R.id.amount)).setText("999");
		budget.findViewById(R.id.cancel_button).performClick();
		assertTrue(budget.isFinishing());
		// Cancel leaves the stored budget untouched, and the count is not checked after it.
		assertEquals("0", db.getBudgetByMonth(month, year));
		db.close();

		budget = open(balance, R.id.row_resume_1);
		shadowOf(budget).clickMenuItem(R.id.help);
		assertEquals(Help.class, Screens.next(budget).getClass());
		shadowOf(budget).clickMenuItem(R.id.settings);
		assertEquals(Settings.class, Screens.next(budget).getClass());
	}

	@Test
	public void budgetByMonthIsZeroForAPastMonthAndCopiesTheDefaultForThisMonth() {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		// The 80 stored at month 0 of year 0 is the value the current month reads below.
		db.setBudget(0, 0, "80");
		Calendar past = Calendar.getInstance();
		past.add(Calendar.MONTH, -1);
		Calendar now = Calendar.getInstance();
		// A past month with no row of its own reads "0" rather than that value.
		assertEquals("0", db.getBudgetByMonth(past.get(Calendar.MONTH), past.get(Calendar.YEAR)));
		assertEquals("80", db.getBudgetByMonth(now.get(Calendar.MONTH), now.get(Calendar.YEAR)));
		db.updateDefaultBudget("90");
		// After updateDefaultBudget the current month still reads 80, since its first read kept
		// the value for that month.
		assertEquals("80", db.getBudgetByMonth(now.get(Calendar.MONTH), now.get(Calendar.YEAR)));
		db.close();
	}

	private static Activity open(Activity balance, int row) throws Exception {
		balance.findViewById(row).performClick();
		return Screens.next(balance);
	}

	private static int widgetBroadcasts() {
		int n = 0;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (SetMonthBudget.CUSTOM_INTENT.equals(sent.getAction())) {
				n++;
			}
		}
		return n;
	}
}
