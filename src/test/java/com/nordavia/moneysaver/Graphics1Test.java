/*
 * Adds two entries to the current month and opens the Graphics 1 tab. It checks the month's total,
 * the colour of each category label and the colours drawn on the ring, then steps one month back,
 * where nothing is spent, and checks them again. The ring helper renders the chart into a bitmap
 * and samples one pixel inside the ring.
 */
package com.nordavia.moneysaver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordavia.moneysaverlite.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The month's spending as a doughnut chart on the Graphics 1 tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Graphics1Test {

	@Test
	public void drawsMonthByCategoryAndNoDataRing() throws Exception {
		Activity launcher = Screens.launch();
		Calendar now = Calendar.getInstance();
		DBHelper db = new DBHelper(launcher);
		// Calendar.MONTH is zero-based and goes in as a string. Day 1 keeps both entries inside
		// the current month whatever today is.
		db.addEntry("25", "cat03", "", "", "1", "" + now.get(Calendar.MONTH), "" + now.get(Calendar.YEAR));
		db.addEntry("75", "cat08", "", "", "1", "" + now.get(Calendar.MONTH), "" + now.get(Calendar.YEAR));
		db.close();

		Activity graphics = Screens.openTab(launcher, "graphics1");
		int cat03 = graphics.getResources().getColor(R.color.cat03_color);
		int cat08 = graphics.getResources().getColor(R.color.cat08_color);
		int absent = graphics.getResources().getColor(R.color.almost_light_grey);
		graphics.findViewById(R.id.right).performClick();
		// The total is 25 + 75 = 100. A category with entries shows its label in its own colour,
		// and one without shows grey.
		assertEquals("Spent this month : 100.0 \u20AC", text(graphics, R.id.graphic_resume));
		assertEquals(cat03, color(graphics, R.id.cat03_text));
		assertEquals(cat08, color(graphics, R.id.cat08_text));
		assertEquals(absent, color(graphics, R.id.cat01_text));
		// cat03 (25%) takes the ring's first quarter clockwise from the top, cat08 the rest.
		assertEquals(cat03, ring(graphics, -45));
		assertEquals(cat08, ring(graphics, 135));

		graphics.findViewById(R.id.left).performClick();
		// One month back has no entries: the total is zero, the labels turn grey and the whole
		// ring takes the no-data colour.
		assertEquals("Spent this month : 0.0 \u20AC", text(graphics, R.id.graphic_resume));
		assertEquals(absent, color(graphics, R.id.cat03_text));
		assertEquals(graphics.getResources().getColor(R.color.almost_black), ring(graphics, -45));
	}

	/** The colour the chart draws at the middle of its ring, at this angle (degrees, clockwise from 3 o'clock). */
	private static int ring(Activity graphics, double angle) {
		// Runs queued main-thread work first, so the chart has its final size before it is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View chart = ((ViewGroup) graphics.findViewById(R.id.chart)).getChildAt(0);
		Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(bitmap));
		// The view's geometry: radius leaves two label heights, the ring is half the radius wide.
		float radius = Math.min(chart.getWidth(), chart.getHeight()) / 2f - 2 * 20;
		// The ring spans 80 to 160 from the centre, so three quarters of the radius is its middle:
		// 120 in that example.
		double r = radius * 3 / 4;
		double a = Math.toRadians(angle);
		// Screen y grows downwards, so a positive angle turns clockwise. At -45 degrees on the 400
		// by 600 chart, the sampled pixel is (284, 215) after truncation.
		return bitmap.getPixel((int) (chart.getWidth() / 2f + r * Math.cos(a)), (int) (chart.getHeight() / 2f + r * Math.sin(a)));
	}

	private static int color(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getCurrentTextColor();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
