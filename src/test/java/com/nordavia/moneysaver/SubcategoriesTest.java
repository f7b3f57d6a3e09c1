/*
 * Tests the custom-subcategory screen reached by long-pressing the sixth subcategory button. Names
 * are typed into six boxes, each with its own save button. They are then checked in the database,
 * on the New entry screen and through the move buttons that switch between custom and built-in
 * names. One test pauses and resumes New entry around an edit. Another checks the twelve-character
 * limit and its dialog.
 */
package com.nordavia.moneysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.nordavia.moneysaverlite.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Custom subcategories, opened by a long press on New entry's sixth subcategory button. */
@RunWith(RobolectricTestRunner.class)
public class SubcategoriesTest {

	/**
	 * BOXES[i] and SAVES[i] must stay paired by index, since save() types into one and presses the
	 * other.
	 */
	private static final int[] BOXES = { R.id.subcat1, R.id.subcat2, R.id.subcat3, R.id.subcat4, R.id.subcat5, R.id.subcat6 };
	private static final int[] SAVES = { R.id.save1, R.id.save2, R.id.save3, R.id.save4, R.id.save5, R.id.save6 };

	@Test
	public void addsAndRenamesSixAndTheMoveButtonsSwitchToThem() throws Exception {
		Activity newData = Screens.openTab(Screens.launch(), "newData");
		// Pets is picked first, so the names are stored under cat13 and the screen's title shows
		// that category's string.
		newData.findViewById(R.id.pets).performClick();
		Activity subcats = openSubcats(newData);
		assertEquals(newData.getString(R.string.cat13), text(subcats, R.id.subcat_title));
		for (int i = 0; i < 6; i++) {
			save(subcats, i, "Sub" + (i + 1));
		}
		// Saving box 0 again replaces its name instead of adding one, so the stored list stays six
		// long with Vet first.
		save(subcats, 0, "Vet");
		assertEquals(Arrays.asList("Vet", "Sub2", "Sub3", "Sub4", "Sub5", "Sub6"), stored("cat13"));
		assertEquals("Sub6", text(subcats, R.id.subcat6));
		subcats.findViewById(R.id.back_button).performClick();
		assertTrue(subcats.isFinishing());

		newData.findViewById(R.id.move1).performClick();
		assertEquals("Vet", text(newData, R.id.subcat1));
		// The " [+]" marker appears on the sixth button only after move1 shows the custom names.
		assertEquals("Sub6 [+]", text(newData, R.id.subcat6));
		newData.findViewById(R.id.move2).performClick();
		// move2 brings back the built-in names of the pets category.
		assertEquals(newData.getString(R.string.pets_subcat1), text(newData, R.id.subcat1));

		// The marker is the button's: picking the sixth stores its name alone.
		newData.findViewById(R.id.move1).performClick();
		((TextView) newData.findViewById(R.id.amount)).setText("4");
		newData.findViewById(R.id.subcat6).performClick();
		newData.findViewById(R.id.save_button).performClick();
		DBHelper db = new DBHelper(newData);
		// The entry is read back by ID "1", the first row saved in this test's database, and must
		// hold "Sub6" without the marker.
		assertEquals("Sub6", db.getSubcategoryByID("1"));
		db.close();
	}

	@Test
	public void aNameAddedWhileTheCustomListShowsIsThereOnReturn() throws Exception {
		// A controller is built here instead of Screens.openTab so the test can drive New entry's
		// pause and resume itself.
		ActivityController<NewDataActivity> controller = Robolectric.buildActivity(NewDataActivity.class,
				Screens.tabIntent(Screens.launch(), "newData")).setup();
		Activity newData = controller.get();
		newData.findViewById(R.id.move1).performClick();
		Activity subcats = openSubcats(newData);
		// New entry is paused while the name is saved and resumed after Back. The new name must
		// then show, so it is reread on resume.
		controller.pause();
		save(subcats, 0, "Taxi");
		subcats.findViewById(R.id.back_button).performClick();
		controller.resume();
		assertEquals("Taxi", text(newData, R.id.subcat1));
		newData.findViewById(R.id.move1).performClick();
		// A further press of move1 here shows the built-in first name of the general category
		// again.
		assertEquals(newData.getString(R.string.general_subcat1), text(newData, R.id.subcat1));
	}

	@Test
	public void aNameOfMoreThanTwelveCharactersIsRefusedWithTheLengthDialog() throws Exception {
		// No category is picked, so names are stored under cat01, which the last assertion reads.
		Activity subcats = openSubcats(Screens.openTab(Screens.launch(), "newData"));
		// "Twelve chars" has 12 characters and is kept; "Thirteen char" has 13 and is refused, in
		// a new box and as a replacement.
		save(subcats, 0, "Twelve chars");
		save(subcats, 1, "Thirteen char");
		assertLengthDialog(subcats);
		save(subcats, 0, "Thirteen char");
		assertLengthDialog(subcats);
		assertEquals(Arrays.asList("Twelve chars"), stored("cat01"));
	}

	private static Activity openSubcats(Activity newData) throws Exception {
		assertTrue(newData.findViewById(R.id.subcat6).performLongClick());
		return Screens.next(newData);
	}

	private static void save(Activity subcats, int box, String name) {
		((TextView) subcats.findViewById(BOXES[box])).setText(name);
		subcats.findViewById(SAVES[box]).performClick();
	}

	private static void assertLengthDialog(Activity subcats) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(subcats.getString(R.string.lenght_dialog_title), shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// The dismiss posted by the neutral button runs only when the main looper is idled, so
		// isShowing is checked after that.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	/**
	 * Returns Object because callers only compare it with equals; each call opens and closes its
	 * own helper on the application context.
	 */
	private static Object stored(String category) {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		Object names = db.getSubcategories(category);
		db.close();
		return names;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
