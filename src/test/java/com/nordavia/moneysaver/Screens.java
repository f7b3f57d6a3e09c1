package com.nordavia.moneysaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does the host's part for the start and the tests: finds the launcher as a device does, starts
 * a tab's activity from the intent its tab holds, and starts the screen another one asked for.
 */
public final class Screens {

	private Screens() {
	}

	/** Resolves the MAIN/LAUNCHER activity through the package manager and lets it resume. */
	public static Activity launch() throws Exception {
		// The screens play a sound on a thread; media info lets MediaPlayer.create answer.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, main).setup().get();
	}

	// Robolectric's TabActivity hands out its own TabHost, which records the tabs added to it.

	/** The tags of the tabs that the host recorded, in order. */
	public static List<String> tabTags(Activity host) {
		TabHost tabHost = ((TabActivity) host).getTabHost();
		List<TabHost.TabSpec> specs = ReflectionHelpers.getField(shadowOf(tabHost), "tabSpecs");
		List<String> tags = new ArrayList<String>();
		for (TabHost.TabSpec spec : specs) {
			tags.add(spec.getTag());
		}
		return tags;
	}

	/** The intent that the tab with this tag holds. */
	public static Intent tabIntent(Activity host, String tag) {
		TabHost tabHost = ((TabActivity) host).getTabHost();
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(tabHost).getSpecByTag(tag));
		return spec.getContentAsIntent();
	}

	/** Starts the tab's activity from the intent its tab holds, as the host would. */
	public static Activity openTab(Activity host, String tag) throws Exception {
		return start(tabIntent(host, tag));
	}

	/** Starts the activity that this screen asked for last (startActivity or ForResult). */
	public static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return start(intent);
	}

	public static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().visible().get();
	}

	/** Every text the screen shows, in view order, one a line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
