/*
 * Receives the widget-update broadcast that SetMonthBudget sends and starts the update service
 * through an implicit action, but only when ActivityManager does not already list a running
 * service with that class name.
 */
package com.nordavia.moneysaver;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Widget receiver class to receive the update intent.
 */
public class WidgetReceiver extends BroadcastReceiver {
	public static final String CUSTOM_INTENT = "com.nordavia.moneysaver.UPDATE_WIDGET";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(CUSTOM_INTENT)){
			if (!isMyServiceRunning(context)){
				Intent serviceIntent = new Intent();
				serviceIntent.setAction("com.nordavia.moneysaver.MoneySaverService");
				context.startService(serviceIntent);
			}
		}
	}
	
	/**
	 * Scans every running service the manager reports, with no count limit, and matches on the
	 * fully qualified class name, the same string used as the start action above.
	 */
	private boolean isMyServiceRunning(Context context) {
	    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if ("com.nordavia.moneysaver.MoneySaverService".equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}
}
