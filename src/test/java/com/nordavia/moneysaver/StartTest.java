/*
 * Checks the launcher's structure. It must be the TabHostActivity and hold exactly five tabs, in a
 * fixed order, each opening its own activity class. Its ad banner must be visible, and its options
 * menu must start Help and Settings.
 */
package com.nordavia.moneysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.nordavia.moneysaverlite.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher's tabs, ad banner and options menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherHoldsFiveTabsAndMenuOpensHelpAndSettings() throws Exception {
		Activity launcher = Screens.launch();
		assertEquals(TabHostActivity.class, launcher.getClass());
		// The list is compared in order, so reordering or renaming a tab tag fails here, as do a
		// sixth tab or a missing one.
		assertEquals(Arrays.asList("balance", "newData", "historical", "graphics1", "graphics2"), Screens.tabTags(launcher));
		assertEquals(BalanceActivity.class, Screens.openTab(launcher, "balance").getClass());
		assertEquals(NewDataActivity.class, Screens.openTab(launcher, "newData").getClass());
		assertEquals(HistoricalActivity.class, Screens.openTab(launcher, "historical").getClass());
		assertEquals(Graphics1Activity.class, Screens.openTab(launcher, "graphics1").getClass());
		assertEquals(Graphics2Activity.class, Screens.openTab(launcher, "graphics2").getClass());
		// The ad view only has to be shown; nothing about loading an ad is checked.
		assertTrue(launcher.findViewById(R.id.adView).getVisibility() == View.VISIBLE);

		// Each menu click is followed by Screens.next on the launcher, which the assertion
		// requires to yield that item's activity class.
		shadowOf(launcher).clickMenuItem(R.id.help);
		assertEquals(Help.class, Screens.next(launcher).getClass());
		shadowOf(launcher).clickMenuItem(R.id.settings);
		assertEquals(Settings.class, Screens.next(launcher).getClass());
	}
}
