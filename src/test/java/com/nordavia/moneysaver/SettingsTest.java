/*
 * Drives the Settings screen from the launcher menu three times in one sequence. The currency
 * choice is checked on screen, then in the database, then in every tab. The second visit exports a
 * CSV file and checks both the file and the confirmation dialog. The same open screen then opens
 * the repeating-entries list, so the order of the steps matters.
 */
package com.nordavia.moneysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nordavia.moneysaverlite.R;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Settings from the launcher's menu: currency, export, Manage repeating. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void currencyShowsEverywhereExportWritesFileRepeatingOpensList() throws Exception {
		Activity launcher = Screens.launch();
		shadowOf(launcher).clickMenuItem(R.id.settings);
		Activity settings = Screens.next(launcher);
		assertTrue(((CheckBox) settings.findViewById(R.id.euro)).isChecked());
		settings.findViewById(R.id.pound).performClick();
		// Checking pound clears euro, so the boxes act as a single choice rather than independent
		// flags.
		assertEquals(false, ((CheckBox) settings.findViewById(R.id.euro)).isChecked());
		settings.findViewById(R.id.done_button).performClick();
		assertTrue(settings.isFinishing());
		// The choice must already be stored once Done finishes the screen; the helper is closed at
		// once so it holds no database handle across the tab loop.
		DBHelper db = new DBHelper(launcher);
		assertEquals("pound", db.getCurrency());
		db.close();
		for (String tab : Screens.tabTags(launcher)) {
			String shown = Screens.texts(Screens.openTab(launcher, tab).getWindow().getDecorView());
			assertTrue(tab + ": " + shown, shown.contains("\u00A3"));
		}

		shadowOf(launcher).clickMenuItem(R.id.settings);
		settings = Screens.next(launcher);
		assertTrue(((CheckBox) settings.findViewById(R.id.pound)).isChecked());
		// The storage state is set to mounted before the click, because the export is expected to
		// find a file in external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		settings.findViewById(R.id.export_button).performClick();
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from zero, hence the +1; month index 2 with day 5 gives the suffix
		// 0305 after the year, padded by %02d.
		String name = String.format("MoneySaver_%d%02d%02d.csv", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
		assertTrue(new File(Environment.getExternalStorageDirectory(), name).isFile());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Export done", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith(" " + name));

		// The settings screen from the second visit is still open here, since export does not
		// finish it.
		settings.findViewById(R.id.manage_repeat).performClick();
		assertEquals(MonthlyManager.class, Screens.next(settings).getClass());
	}
}
