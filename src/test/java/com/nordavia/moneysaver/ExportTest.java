/*
 * Seeds one row into each table through DBHelper, opens Settings from the launcher's menu and
 * presses Export twice. With storage mounted, it reads back the CSV file named for today and
 * compares the whole text. With storage removed, it checks the dialog title, and then it raises
 * the failure dialog directly by its id.
 */
package com.nordavia.moneysaver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import com.nordavia.moneysaverlite.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The export's rules: one CSV section per table with its rows; the no-card and bad-data dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {

	@Test
	public void writesASectionPerTableOrShowsItsDialog() throws Exception {
		Activity launcher = Screens.launch();
		DBHelper db = new DBHelper(launcher);
		// Months go in zero-based: month "0" is written as 01, so day 3 becomes 2020-01-03. The
		// budget's month 11 of 2019 becomes 2019-12, and month "1" becomes 02 in the MONTHLY and
		// LASTDAY rows.
		db.addEntry("12.5", "cat08", "Lunch", "with \"Ann\"", "3", "0", "2020");
		db.setBudget(11, 2019, "300");
		db.addSubcategory("cat03", "Garden");
		db.addMonthly("40", "cat09", "Rent", "", "5", "1", "2020");
		db.setLastDay("7", "1", "2020");
		db.close();
		shadowOf(launcher).clickMenuItem(R.id.settings);
		Activity settings = Screens.next(launcher);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		settings.findViewById(R.id.export_button).performClick();
		Calendar now = Calendar.getInstance();
		// The name holds today's year, then month plus one and day, each padded to two digits, so
		// the export and this line must fall on the same day.
		String name = String.format("MoneySaver_%d%02d%02d.csv", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
		// Each section is its title, then its rows with every field in quotes, then a blank line
		// before the next title. A quote inside a field is doubled, so the note comes out with its
		// quotes doubled.
		assertEquals("DATA\n\"2020-01-03\",\"Food\",\"Lunch\",\"with \"\"Ann\"\"\",\"12.5\"\n"
				+ "\nBUDGETS\n\"2019-12\",\"300\"\n"
				+ "\nSUBCATEGORIES\n\"House\",\"Garden\"\n"
				+ "\nMONTHLY\n\"2020-02-05\",\"Payments\",\"Rent\",\"\",\"40\"\n"
				+ "\nLASTDAY\n\"2020-02-07\"\n",
				new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), name).toPath()), "UTF-8"));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		settings.findViewById(R.id.export_button).performClick();
		assertEquals("No SD card", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Mismatched tables cannot be stored through DBHelper; the dialog the export shows for them:
		settings.showDialog(1);
		assertEquals("Export failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
