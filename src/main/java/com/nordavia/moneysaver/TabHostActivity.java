/*
 * Hosts the app's main screen as five icon-only tabs, each running its own activity inside the
 * TabHost: balance, new data, historical and two graph screens. It also loads an ad banner and
 * offers the same help and settings menu as SetMonthBudget. Tabs are added in a fixed order, so
 * the index passed to setCurrentTab depends on that order. The string tags given to newTabSpec
 * name each tab.
 */
package com.nordavia.moneysaver;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TabHost;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.nordavia.moneysaverlite.R;

/**
 * Activity to control the options tabs.
 */
public class TabHostActivity extends TabActivity {
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.tabhost);
                
        // Adding AdMob to the bottom
        AdView adView = (AdView)this.findViewById(R.id.adView);
        AdRequest request = new AdRequest();
        adView.loadAd(request);
        
        Resources res = getResources(); // Resource object to get Drawables
        // getTabHost needs the tabhost layout to contain a TabHost with the framework's tabhost
        // id.
        TabHost tabHost = getTabHost();  // The activity TabHost
        TabHost.TabSpec spec;  // Resusable TabSpec for each tab
        // The spec and intent variables are reassigned for each tab; addTab is called before each
        // reassignment, so every tab keeps its own.
        Intent intent;  // Reusable Intent for each tab

        // Create an Intent to launch an Activity for the tab (to be reused)
        intent = new Intent().setClass(this, BalanceActivity.class);

        // Initialize a TabSpec for each tab and add it to the TabHost
        spec = tabHost.newTabSpec("balance").setIndicator("",
                          res.getDrawable(R.drawable.dolar))
                      .setContent(intent);
        tabHost.addTab(spec);

        // Do the same for the other tabs
        intent = new Intent().setClass(this, NewDataActivity.class);
        spec = tabHost.newTabSpec("newData").setIndicator("",
                          res.getDrawable(R.drawable.mas))
                      .setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent().setClass(this, HistoricalActivity.class);
        spec = tabHost.newTabSpec("historical").setIndicator("",
                          res.getDrawable(R.drawable.reloj))
                      .setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent().setClass(this, Graphics1Activity.class);
        spec = tabHost.newTabSpec("graphics1").setIndicator("",
        		res.getDrawable(R.drawable.graficas_1))
        		.setContent(intent);
        tabHost.addTab(spec);
        
        intent = new Intent().setClass(this, Graphics2Activity.class);
        spec = tabHost.newTabSpec("graphics2").setIndicator("",
        		res.getDrawable(R.drawable.graficas_2))
        		.setContent(intent);
        tabHost.addTab(spec);

        // Index 0 is the balance tab because it was added first; reordering the addTab calls
        // changes which tab opens.
        tabHost.setCurrentTab(0);
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);

		MenuInflater mi = getMenuInflater();
		mi.inflate(R.layout.menu, menu);

		return true;
	}

	public boolean onMenuOpened(int featureId, Menu menu) {
		return true;
	}

	/**
	 * Help and settings each open their own activity; any other item returns false so the
	 * framework can handle it.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;

		switch (item.getItemId()) {

		case R.id.help:

			Intent callHelpActivity = new Intent(this, Help.class);
			startActivity(callHelpActivity);

			break;

		case R.id.settings:

			Intent callSettingsActivity = new Intent(this, Settings.class);
			startActivity(callSettingsActivity);

			break;

		default:
			result = false;
			break;
		}

		return result;
	}
	
	/**
	 * On each configuration change this handler asks for portrait orientation again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Keep the view in portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
