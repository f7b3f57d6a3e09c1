/*
 * Opens Help from the launcher's menu and checks its text and its Back button. It then starts
 * About from an explicit intent, checks every visible text, and checks the VIEW intent each of its
 * four rows starts.
 */
package com.nordavia.moneysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nordavia.moneysaverlite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Help screen from the menu, and the About screen's texts and store rows. */
@RunWith(RobolectricTestRunner.class)
public class HelpAboutTest {

	@Test
	public void helpShowsItsTextAndBackCloses() throws Exception {
		Activity launcher = Screens.launch();
		shadowOf(launcher).clickMenuItem(R.id.help);
		Activity help = Screens.next(launcher);
		String shown = Screens.texts(help.getWindow().getDecorView());
		assertTrue(shown.startsWith("Help\nMoney Saver Lite helps you keep track of what you spend."));
		// Screens.texts gives one line per visible non-empty text, so the limit sentence is
		// followed by the Back button's label.
		assertTrue(shown.contains("\nThe lite version keeps at most 3 entries a day and 15 entries a month. Get the full version to add more.\nBack\n"));
		help.findViewById(R.id.back_button).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void aboutShowsItsTextsAndEachRowOpensItsStorePage() throws Exception {
		// The returned activity is unused; the call runs for the media-player setup and app start
		// that launch performs.
		Screens.launch();
		Activity about = Screens.start(new Intent(RuntimeEnvironment.getApplication(), About.class));
		assertEquals("Money Saver Lite is a simple expense tracker that helps you save money. Write down what you spend every day, set a monthly budget and see where your money goes. This is the lite version.\n"
				+ "Write to us: support@example.com\nGet the full version\n", Screens.texts(about.getWindow().getDecorView()));
		String developer = "https://market.android.com/developer?pub=Jane+Roe";
		// Three rows open the same developer page; only the full-version row opens the app's
		// details page.
		assertEquals(developer, opens(about, R.id.row_about));
		assertEquals(developer, opens(about, R.id.row_mail));
		assertEquals("http://market.android.com/details?id=com.example.moneysaver", opens(about, R.id.row_full));
		assertEquals(developer, opens(about, R.id.row_icr));
	}

	private static String opens(Activity about, int row) {
		about.findViewById(row).performClick();
		// getNextStartedActivity removes the intent from the queue, so each call sees the one its
		// own click started.
		Intent intent = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}
}
