/*
 * Places a widget for WidgetReceiver and then saves an expense and a budget through the app's
 * screens. After each save it delivers the broadcast and starts the requested service by hand. It
 * then reads the widget's texts. Both checks read the one widget bound to ID 1.
 */
package com.nordavia.moneysaver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.nordavia.moneysaverlite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** A save's broadcast reaches WidgetReceiver, whose service refreshes the placed widget. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	@Test
	public void savingAnEntryAndABudgetRefreshesTheWidget() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Without a bound ID the manager would have no placed widget for the service to update or
		// for widgetText to read.
		widgets.bindAppWidgetId(1, new ComponentName(app, WidgetReceiver.class));
		Activity launcher = Screens.launch();

		Activity newData = Screens.openTab(launcher, "newData");
		((EditText) newData.findViewById(R.id.amount)).setText("12.5");
		newData.findViewById(R.id.food).performClick();
		newData.findViewById(R.id.save_button).performClick();
		runWidgetService(app);
		// With the default euro, a 12.5 food expense gives a balance of -12.5 and a day total of
		// 12.5.
		assertEquals("-12.5 \u20AC", widgetText(widgets, R.id.resume_text));
		assertEquals("12.5 \u20AC", widgetText(widgets, R.id.day_resume));

		Activity balance = Screens.openTab(launcher, "balance");
		// The first summary row opens the budget screen as the next activity.
		balance.findViewById(R.id.row_resume_1).performClick();
		Activity budget = Screens.next(balance);
		((EditText) budget.findViewById(R.id.amount)).setText("100");
		budget.findViewById(R.id.done_button).performClick();
		runWidgetService(app);
		// The 100 budget less the 12.5 spent gives 87.5.
		assertEquals("87.5 \u20AC", widgetText(widgets, R.id.resume_text));
	}

	/** Delivers the broadcast, then does the host's part: starts the service the receiver asked for. */
	private static void runWidgetService(Application app) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals("com.nordavia.moneysaver.MoneySaverService", started.getAction());
		// Resolving through the package manager checks that the broadcast action leads to
		// MoneySaverService, not just the class the test builds.
		String name = app.getPackageManager().resolveService(started, 0).serviceInfo.name;
		assertEquals(MoneySaverService.class.getName(), name);
		// startCommand takes flags 0 and start ID 1.
		Robolectric.buildService(MoneySaverService.class, started).create().startCommand(0, 1);
	}

	private static String widgetText(ShadowAppWidgetManager widgets, int id) {
		// The view is built from the widget's latest update for ID 1, so it shows only what the
		// last service run sent.
		return ((TextView) widgets.getViewFor(1).findViewById(id)).getText().toString();
	}
}
