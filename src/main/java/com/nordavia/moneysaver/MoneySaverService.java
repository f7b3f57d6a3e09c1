package com.nordavia.moneysaver;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.nordavia.moneysaverlite.R;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Widget service, started by WidgetReceiver: shows the month's left budget and today's spending
 * on every widget of the app, then stops.
 */
public class MoneySaverService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		DBHelper dbHelper = new DBHelper(this);
		String currencyDB = dbHelper.getCurrency();
		String stBudget = dbHelper.getBudgetByMonth(month, year);
		// Months are stored zero-based and padded, as the screens store them.
		Hashtable monthData = dbHelper.getHashtableData(pad(month), Integer.toString(year));
		Hashtable dayData = dbHelper.getHashtableData(pad(day), pad(month), Integer.toString(year));
		dbHelper.close();

		// Null or empty means euro, as on the screens.
		String currency = "\u20AC";
		if (currencyDB == null || currencyDB.equals("")) currency = "\u20AC";
		else if (currencyDB.equals("dollar")) currency = "$";
		else if (currencyDB.equals("euro")) currency = "\u20AC";
		else if (currencyDB.equals("pound")) currency = "\u00A3";
		else if (currencyDB.equals("yen")) currency = "\u00A5";
		else if (currencyDB.equals("ruble")) currency = "R";
		else if (currencyDB.equals("dinar")) currency = "D";
		else if (currencyDB.equals("peso")) currency = "P";
		else if (currencyDB.equals("rupee")) currency = "R";
		else if (currencyDB.equals("yuan")) currency = "Y";
		else if (currencyDB.equals("rands")) currency = "R";

		double budget = 0;
		try {
			// A budget that is not a number counts as 0, as on Balance.
			budget = Double.parseDouble(stBudget);
		} catch (Exception e) {
		}
		double left = budget - total(monthData);

		RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget);
		views.setTextViewText(R.id.resume_text, onlyTwoDecimals(Double.toString(left)) + " " + currency);
		views.setTextViewText(R.id.day_resume, onlyTwoDecimals(Double.toString(total(dayData))) + " " + currency);

		AppWidgetManager manager = AppWidgetManager.getInstance(this);
		int[] ids = manager.getAppWidgetIds(new ComponentName(this, WidgetReceiver.class));
		manager.updateAppWidget(ids, views);

		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Sums the "amounts" of a getHashtableData result; amounts that do not parse add nothing.
	 */
	private double total(Hashtable data) {
		double total = 0;
		Vector amounts = data == null ? null : (Vector) data.get("amounts");
		if (amounts != null) {
			for (int i = 0; i < amounts.size(); i++) {
				try {
					total += Double.parseDouble((String) amounts.get(i));
				} catch (Exception e) {
				}
			}
		}
		return total;
	}

	private String pad(int digit) {
		if (digit < 10) {
			return "0" + digit;
		}
		return "" + digit;
	}

	/**
	 * Truncates after the second decimal digit without rounding, as the screens do.
	 */
	private String onlyTwoDecimals(String myAmount) {
		// A sum of amounts carries binary noise (27.599999999999998): it goes before the cut. Ten
		// million or more is written out whole, not as 1.0E7, so the cut keeps its digits.
		myAmount = BigDecimal.valueOf(Math.round(Double.parseDouble(myAmount) * 1e9) / 1e9).toPlainString();
		int pos = myAmount.indexOf(".");
		if (pos != -1 && myAmount.length() > pos + 3) {
			return myAmount.substring(0, pos + 3);
		}
		return myAmount;
	}
}
