package com.nordavia.moneysaver;

import android.app.Activity;
import android.app.TabActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TabHost;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (mvn -Pstart test): launches the launcher activity, lists its tabs, starts the
 * current tab's activity from its tab's intent, prints what that screen shows and writes a
 * screenshot of it to target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity launcher = Screens.launch();
		TabHost tabHost = ((TabActivity) launcher).getTabHost();
		System.out.println("Launcher: " + launcher.getClass().getName());
		int i = 0;
		for (String tag : Screens.tabTags(launcher)) {
			System.out.println("Tab " + i++ + ": " + tag + " -> " + Screens.tabIntent(launcher, tag).getComponent().getClassName());
		}
		String current = tabHost.getCurrentTabTag();
		Activity screen = Screens.openTab(launcher, current);
		System.out.println("Current tab " + current + " shows " + screen.getClass().getSimpleName() + ":");
		System.out.print(Screens.texts(screen.getWindow().getDecorView()));
		View view = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
	}
}
