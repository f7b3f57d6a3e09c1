/*
 * Screen for editing one month's budget. It is opened with the year, month and current budget in
 * its extras, shows the amount with the stored currency sign, and lets the user add a second
 * amount into it before saving, clearing or leaving. Done and reset write through DBHelper,
 * broadcast CUSTOM_INTENT so WidgetReceiver can start the update service, set RESULT_OK and
 * finish. Cancel only sets RESULT_OK and finishes. The amount field is shared by these handlers,
 * every validation failure shows the same managed alert dialog, and every button plays a short
 * sound on its own thread.
 */
package com.nordavia.moneysaver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.nordavia.moneysaverlite.R;

/**
 * Control module to set the month budget.
 */
public class SetMonthBudget extends Activity {
	
	/**
	 * Views are looked up once in onCreate and then used by the click listeners installed there.
	 */
	Button doneButton, cancelButton, addButton, resetButton;
	/**
	 * Month and year of the budget being edited, read from the launching intent and passed
	 * unchanged to DBHelper on save or reset.
	 */
	int mYear, mMonth;
	TextView currencyText, titleText, addAmountText, currency2Text;
	EditText amountText, addAmountEdit;
	CheckBox defaultCB;
	/**
	 * currency is the sign shown beside both amount fields; amount starts as the budget passed in
	 * and is then overwritten with whatever text the done or add handler last read.
	 */
	String currency, amount;
	
	/**
	 * Single id for the invalid-amount dialog; showDialog with it reaches onCreateDialog.
	 */
	private final int AMOUNT_DIALOG_ID = 0;
	/**
	 * Same action string that WidgetReceiver checks for; broadcasting it makes the receiver start
	 * the update service if it is not already running.
	 */
	public static final String CUSTOM_INTENT = "com.nordavia.moneysaver.UPDATE_WIDGET";

    /**
     * Builds and styles every view, resolves the currency sign from the database and installs the
     * click listeners; nothing is written to the database until a button is pressed.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		// Window features must be requested before setContentView, so this call has to stay above
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.setbudget);
        
        // Adding AdMob to the bottom
        AdView adView = (AdView)this.findViewById(R.id.adView);
        AdRequest request = new AdRequest();
        adView.loadAd(request);
        
        // Getting the month and year to set the budget, and the previous budget (it it exists)
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, or getExtras returns null and this line throws;
        // a missing "year" or "month" key reads as 0 and a missing "budget" as null.
        mYear = extras.getInt("year");
        mMonth = extras.getInt("month");
        amount = extras.getString("budget");
        
        titleText = (TextView) findViewById(R.id.setbudget_title);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        doneButton = (Button) findViewById(R.id.done_button);
        amountText = (EditText) findViewById(R.id.amount);
        currencyText = (TextView) findViewById(R.id.currency);
        defaultCB = (CheckBox) findViewById(R.id.default_control);
        addAmountText = (TextView) findViewById(R.id.add_amount_text);
        addAmountEdit = (EditText) findViewById(R.id.add_amount);
        currency2Text = (TextView) findViewById(R.id.currency2);
        addButton = (Button) findViewById(R.id.add_button);
        resetButton = (Button) findViewById(R.id.reset_button);

        // Load Treboc
        Typeface treboc_font = Typeface.createFromAsset(getAssets(), "trebub.ttf");

        // Setting the title text
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(15, 5, 15, 5);
        titleText.setTypeface(treboc_font);
        titleText.setTextSize(18);

        // Setting the cancel button
        cancelButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_custom));
        cancelButton.setText(getResources().getString(R.string.cancel_button));
        cancelButton.setTextColor(getResources().getColor(R.color.white));
        cancelButton.setTypeface(treboc_font);
        cancelButton.setTextSize(12);
        
        // Setting the done button
        doneButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_custom));
        doneButton.setText(getResources().getString(R.string.done_button));
        doneButton.setTextColor(getResources().getColor(R.color.white));
        doneButton.setTypeface(treboc_font);
        doneButton.setTextSize(12);
        
        // Setting the reset button
        resetButton.setTypeface(treboc_font);
        resetButton.setTextSize(16);
        
        // Setting the amount text
        amountText.setText(amount);
        amountText.setBackgroundColor(getResources().getColor(R.color.black));
        amountText.setTextColor(getResources().getColor(R.color.white));
        amountText.setGravity(Gravity.CENTER);
        amountText.setPadding(15, 5, 15, 5);
        amountText.setTypeface(treboc_font);
        amountText.setTextSize(26);
        // Tapping the field while it holds exactly "0" clears it so the user need not delete the
        // zero; any other content is left alone.
        amountText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (amountText.getText().toString().equals("0")){
					amountText.setText("");
				}
			}
        });
        
        // Opened only to read the currency setting and closed right away.
        DBHelper db = new DBHelper(this);
        String currencyDB = db.getCurrency();
        db.close();
        
        // Stored currency names map to one-character signs; a null or empty setting falls back to
        // the euro sign, the same as "euro".
        if (currencyDB == null){
        	currency = "€";
        } else if (currencyDB.equals("")){
        	currency = "€";
        } else if (currencyDB.equals("dollar")){
        	currency = "$";
        } else if (currencyDB.equals("euro")){
        	currency = "€";
        } else if (currencyDB.equals("pound")){
        	currency = "£";
        } else if (currencyDB.equals("yen")){
        	currency = "¥";
        } else if (currencyDB.equals("ruble")){
        	currency = "R";
        } else if (currencyDB.equals("dinar")){
        	currency = "D";
        } else if (currencyDB.equals("peso")){
        	currency = "P";
        } else if (currencyDB.equals("rupee")){
        	currency = "R";
        } else if (currencyDB.equals("yuan")){
        	currency = "Y";
        } else if (currencyDB.equals("rands")){
        	currency = "R";
        }
        
        // Setting the currency sign
        currencyText.setText(currency);
        currencyText.setTextColor(getResources().getColor(R.color.light_grey));
        currencyText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        currencyText.setPadding(15, 5, 15, 5);
        currencyText.setTypeface(treboc_font);
        currencyText.setTextSize(26);
        
        // Setting the default budget check box
        defaultCB.setTextColor(getResources().getColor(R.color.white));
        defaultCB.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        defaultCB.setPadding(60, 5, 15, 5);
        defaultCB.setTypeface(treboc_font);
        defaultCB.setTextSize(16);
        
        // Setting the add amount text and the amount
        addAmountText.setBackgroundColor(getResources().getColor(R.color.black));
        addAmountText.setTextColor(getResources().getColor(R.color.light_grey));
        addAmountText.setGravity(Gravity.CENTER);
        addAmountText.setPadding(15, 5, 15, 5);
        addAmountText.setTypeface(treboc_font);
        addAmountText.setTextSize(20);
        
        // The add field starts at "0", which its click listener below clears on first tap.
        addAmountEdit.setText("0");
        addAmountEdit.setBackgroundColor(getResources().getColor(R.color.light_grey));
        addAmountEdit.setTextColor(getResources().getColor(R.color.white));
        addAmountEdit.setGravity(Gravity.CENTER);
        addAmountEdit.setPadding(15, 5, 15, 5);
        addAmountEdit.setTypeface(treboc_font);
        addAmountEdit.setTextSize(20);
        
        // Setting the currency text
        currency2Text.setText(currency + "   ");
        currency2Text.setBackgroundColor(getResources().getColor(R.color.light_grey));
        currency2Text.setTextColor(getResources().getColor(R.color.white));
        currency2Text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        currency2Text.setPadding(15, 5, 15, 5);
        currency2Text.setTypeface(treboc_font);
        currency2Text.setTextSize(20);
        
        addButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_custom));
        addButton.setText(getResources().getString(R.string.add_button));
        addButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        addButton.setTextColor(getResources().getColor(R.color.white));
        addButton.setTypeface(treboc_font);
        addButton.setTextSize(12);
        
        addAmountEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (addAmountEdit.getText().toString().equals("0")){
					addAmountEdit.setText("");
				}
			}
        });
        
        // Reads the main field and rejects the listed zero spellings, or anything
        // Double.parseDouble cannot read, before saving; for example "12.5" passes, while "0.00"
        // and "12,5" both show the dialog because commas are not turned into dots on this path.
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	boolean amountValid = true;
            	amount = amountText.getText().toString();
            	if (amount != null){
            		// These exact spellings of zero are rejected, and so is an empty field or
            		// any other text that does not parse as a number.
            		if (amount.equals("0") ||
            			amount.equals("00") ||
            			amount.equals("000") ||
            			amount.equals("0.0") ||
            			amount.equals("0.00") ||
            			amount.equals("0.000") ||
            			amount.equals("00.0") ||
            			amount.equals("00.00") ||
            			amount.equals("00.000") ||
            			amount.equals("000.0") ||
            			amount.equals("000.00") ||
            			amount.equals("000.000")){
            			amountValid = false;
            			showDialog(AMOUNT_DIALOG_ID);
            		} else {
            			try {
            				Double.parseDouble(amount);
            			} catch (NumberFormatException e) {
            				amountValid = false;
            				showDialog(AMOUNT_DIALOG_ID);
            			}
            		}
            	} else {
            		amountValid = false;
            		showDialog(AMOUNT_DIALOG_ID);
            	}
            	
            	// On success the sound, save, widget broadcast and optional default update all run
            	// before finish.
            	if (amountValid){
            	
	            	// The sound runs on its own thread, and each player releases itself on
	            	// completion, so repeated taps do not keep players alive.
	            	Thread thr2 = new Thread(){
						public void run(){
							MediaPlayer mp = MediaPlayer.create(App.getContext(), R.raw.pop);
	 						mp.start();
	 						mp.setOnCompletionListener(new OnCompletionListener() {
	 			      			public void onCompletion(MediaPlayer mp) {
	 			      				mp.release();
	 			      			}
	 			      		});
						}
					};
					thr2.start();
					
					String month = pad(mMonth);
					String year = Integer.toString(mYear);
					
					// Updating the database with the new budget
					DBHelper db = new DBHelper(App.getContext());
					// The budget is stored as the text exactly as typed, the same string validated
					// above.
					db.updateBudget(mMonth, mYear, amount);
					db.close();
					
					// Sending intent to update widget
					Intent actIntent = new Intent();
					// Sent after the database has been written and closed.
					actIntent.setAction(CUSTOM_INTENT);
					App.getContext().sendBroadcast(actIntent);
					
					// Check if the budget has to be set as the default
					boolean defaultBudget = defaultCB.isChecked(); 
					// Yes
					if (defaultBudget){
						db = new DBHelper(App.getContext());
						db.updateDefaultBudget(amount);
						db.close();
					}
					
					// The result carries no data; the caller gets RESULT_OK here and also from
					// cancel and reset.
					Intent mIntent = new Intent();
	                setResult(RESULT_OK, mIntent);

					finish();
            	}
            }
        });
        
        // Cancel writes nothing and sends no broadcast, yet still returns RESULT_OK, so the caller
        // cannot tell it from a save by result code alone.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Thread thr = new Thread(){
					public void run(){
						MediaPlayer mp = MediaPlayer.create(App.getContext(), R.raw.pop);
 						mp.start();
 						mp.setOnCompletionListener(new OnCompletionListener() {
 			      			public void onCompletion(MediaPlayer mp) {
 			      				mp.release();
 			      			}
 			      		});
					}
				};
				thr.start();
            	
				Intent mIntent = new Intent();
                setResult(RESULT_OK, mIntent);

            	finish();
            }
        });
        
        // Only the zero spellings are rejected before parsing. Commas in either field become dots,
        // the two values are summed and written back in Double.toString form: main "100" plus add
        // "25,5" gives "125.5", and "100" plus "5" gives "105.0".
        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	boolean amountValid = true;
            	amount = addAmountEdit.getText().toString();
            	if (amount != null){
            		if (amount.equals("0") ||
            			amount.equals("00") ||
            			amount.equals("000") ||
            			amount.equals("0.0") ||
            			amount.equals("0.00") ||
            			amount.equals("0.000") ||
            			amount.equals("00.0") ||
            			amount.equals("00.00") ||
            			amount.equals("00.000") ||
            			amount.equals("000.0") ||
            			amount.equals("000.00") ||
            			amount.equals("000.000")){
            			amountValid = false;
            			showDialog(AMOUNT_DIALOG_ID);
            		}
            	} else {
            		amountValid = false;
            		showDialog(AMOUNT_DIALOG_ID);
            	}
            	
            	if (amountValid){
	            	Thread thr = new Thread(){
						public void run(){
							MediaPlayer mp = MediaPlayer.create(App.getContext(), R.raw.pop);
	 						mp.start();
	 						mp.setOnCompletionListener(new OnCompletionListener() {
	 			      			public void onCompletion(MediaPlayer mp) {
	 			      				mp.release();
	 			      			}
	 			      		});
						}
					};
					thr.start();
				
					// The sound has already started, so it plays even when the parse below fails
					// and the dialog is shown.
					String mainAmount = amountText.getText().toString();
					
					try {
						mainAmount = mainAmount.replaceAll(",", ".");
						amount = amount.replaceAll(",", ".");
						double amountDouble = Double.parseDouble(mainAmount);
						double addAmountDouble = Double.parseDouble(amount);
						// Nothing is saved here; the sum only replaces the main field's text,
						// which done then validates and stores.
						amountDouble += addAmountDouble;
						amountText.setText(Double.toString(amountDouble));
					} catch (Exception ex){
						showDialog(AMOUNT_DIALOG_ID);
					}
            	}
            }
        });
        
        // Reset calls removeBudget for this month and year, notifies the widget and closes, with
        // no confirmation step and no look at the fields.
        resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Thread thr = new Thread(){
					public void run(){
						MediaPlayer mp = MediaPlayer.create(App.getContext(), R.raw.pop);
 						mp.start();
 						mp.setOnCompletionListener(new OnCompletionListener() {
 			      			public void onCompletion(MediaPlayer mp) {
 			      				mp.release();
 			      			}
 			      		});
					}
				};
				thr.start();
				
				String month = pad(mMonth);
				String year = Integer.toString(mYear);
				
				// Removing the budget from the database
				DBHelper db = new DBHelper(App.getContext());
				db.removeBudget(mMonth, mYear);
				db.close();

				// Sending intent to update widget
				Intent actIntent = new Intent();
				actIntent.setAction(CUSTOM_INTENT);
				App.getContext().sendBroadcast(actIntent);
				
				Intent mIntent = new Intent();
                setResult(RESULT_OK, mIntent);

				finish();
            }
        });
        
    }
    
    /**
     * Formats a month number as two digits: 3 gives "03", 12 gives "12".
     */
    private String pad(int c) {
        if (c >= 10)
           return String.valueOf(c);
        else
           return "0" + String.valueOf(c);
    }
    
    /**
     * Managed dialog: the Activity calls this the first time showDialog is used with an id and
     * reuses that dialog afterwards; any id other than AMOUNT_DIALOG_ID yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
      Dialog dialog = null;

      switch (id) {
          case AMOUNT_DIALOG_ID:
          	dialog = new AlertDialog.Builder(this)
               .setTitle(R.string.wrong_budget_title)
               .setMessage(R.string.wrong_budget_body)
               .setNeutralButton(R.string.ok_button,
                    new DialogInterface.OnClickListener() {
                      // The button only dismisses the dialog; the fields keep their text for
                      // correction.
                      public void onClick(DialogInterface dialog,
                          int whichButton) {
                    	// Do nothing
                      }
                    }).create();
              break;
      }

      return dialog;
    }
    
    /**
     * Inflates the shared menu resource; the items it reacts to are handled in
     * onOptionsItemSelected.
     */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);

		MenuInflater mi = getMenuInflater();
		mi.inflate(R.layout.menu, menu);

		return true;
	}

	/**
	 * Always returns true, so the menu panel is allowed to open every time.
	 */
	public boolean onMenuOpened(int featureId, Menu menu) {
		return true;
	}

	/**
	 * Help and settings each start their own activity on top of this one; any other item returns
	 * false so the framework can handle it.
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
