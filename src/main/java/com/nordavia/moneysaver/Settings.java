/*
 * Runs the settings screen, where one of ten currencies is chosen, the stored data is exported as
 * a CSV file, and a button opens MonthlyManager. onCreate reads the saved currency through
 * DBHelper and ticks the matching box. It attaches the listeners only after that, so the startup
 * ticks play no sound. The listeners keep at most one box ticked by clearing all of them and
 * re-ticking the tapped one. Done writes the ticked currency back and finishes. Export reads five
 * tables into parallel vectors, checks their lengths, writes five sections to external storage and
 * reports through onCreateDialog, which reads dataFileName.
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
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.nordavia.moneysaverlite.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Done and Cancel both finish this Activity with RESULT_OK, so a caller cannot tell from the
 * result code alone whether the currency changed.
 */
public class Settings extends Activity {

	TextView titleText, setCurrencyText;
	Button cancelButton, doneButton, exportButton, repeatButton;
	CheckBox dollarCB, euroCB, poundCB, yenCB, rubleCB, dinarCB, pesoCB,
			rupeeCB, yuanCB, randsCB;
	/**
	 * currencyDB holds the currency read in onCreate, or null when none is stored, and is Done's
	 * starting value. dataFileName holds the name of the last exported file and must be set before
	 * EXPORTOK_DIALOG_ID is shown, because onCreateDialog builds that message from it.
	 */
	String currencyDB, dataFileName;

	/**
	 * Ids passed to showDialog and switched on in onCreateDialog. They cover the four export
	 * outcomes: no writable storage, vector lengths that disagree, a failure while writing, and a
	 * finished export.
	 */
	private final int NOSD_DIALOG_ID = 0;
	private final int BADDATA_DIALOG_ID = 1;
	private final int WRITE_DIALOG_ID = 2;
	private final int EXPORTOK_DIALOG_ID = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// super.onCreate must run before the window is touched. requestWindowFeature below must
		// also come before setContentView, or the platform throws.
		super.onCreate(savedInstanceState);

		// NO TITLE FOR THIS ACTIVITY
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// IT HAS A SPECIFIC UI
		setContentView(R.layout.settings);

		// ADS
		AdView adView = (AdView) findViewById(R.id.adView);
		// Requests an ad for the adView in the settings layout with a default AdRequest before the
		// rest of the screen is styled.
		adView.loadAd(new AdRequest());

		// ASSIGN UI ELEMENTS TO VARIABLES
		titleText = (TextView) findViewById(R.id.settings_title);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		doneButton = (Button) findViewById(R.id.done_button);
		setCurrencyText = (TextView) findViewById(R.id.set_currency);
		dollarCB = (CheckBox) findViewById(R.id.dollar);
		euroCB = (CheckBox) findViewById(R.id.euro);
		poundCB = (CheckBox) findViewById(R.id.pound);
		yenCB = (CheckBox) findViewById(R.id.yen);
		rubleCB = (CheckBox) findViewById(R.id.ruble);
		dinarCB = (CheckBox) findViewById(R.id.dinar);
		pesoCB = (CheckBox) findViewById(R.id.peso);
		rupeeCB = (CheckBox) findViewById(R.id.rupee);
		yuanCB = (CheckBox) findViewById(R.id.yuan);
		randsCB = (CheckBox) findViewById(R.id.rands);
		exportButton = (Button) findViewById(R.id.export_button);
		repeatButton = (Button) findViewById(R.id.manage_repeat);

		// CREATE A NEW TYPEFACE
		Typeface myTypeFace = Typeface.createFromAsset(getAssets(),
				"trebub.ttf");

		// APPLY STYLES TO UI ELEMENTS
		titleText.setTextColor(getResources().getColor(R.color.white));
		// One Typeface loaded from assets is shared by every styled view. The title uses size 18,
		// the currency label and boxes 16, the Done and Cancel buttons 12, and the export and
		// repeat buttons 13.
		titleText.setGravity(Gravity.CENTER);
		titleText.setPadding(15, 5, 15, 5);
		titleText.setTypeface(myTypeFace);
		titleText.setTextSize(18);

		cancelButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_custom));
		cancelButton.setText(getResources().getString(R.string.cancel_button));
		cancelButton.setTextColor(getResources().getColor(R.color.white));
		cancelButton.setTypeface(myTypeFace);
		cancelButton.setTextSize(12.0f);

		doneButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_custom));
		doneButton.setText(getResources().getString(R.string.done_button));
		doneButton.setTextColor(getResources().getColor(R.color.white));
		doneButton.setTypeface(myTypeFace);
		doneButton.setTextSize(12.0f);

		setCurrencyText.setTextColor(getResources().getColor(R.color.white));
		setCurrencyText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		setCurrencyText.setPadding(15, 5, 15, 5);
		setCurrencyText.setTypeface(myTypeFace);
		setCurrencyText.setTextSize(16.0f);

		dollarCB.setTextColor(getResources().getColor(R.color.white));
		dollarCB.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Each box gets a left padding of 60 against 15 for the currency label, which indents the
		// boxes relative to the label above them.
		dollarCB.setPadding(60, 5, 15, 5);
		dollarCB.setTypeface(myTypeFace);
		dollarCB.setTextSize(16.0f);

		euroCB.setTextColor(getResources().getColor(R.color.white));
		euroCB.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		euroCB.setPadding(60, 5, 15, 5);
		euroCB.setTypeface(myTypeFace);
		euroCB.setTextSize(16.0f);

		poundCB.setTextColor(getResources().getColor(R.color.white));
		poundCB.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		poundCB.setPadding(60, 5, 15, 5);
		poundCB.setTypeface(myTypeFace);
		poundCB.setTextSize(16.0f);

		yenCB.setTextColor(getResources().getColor(R.color.white));
		yenCB.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		yenCB.setPadding(60, 5, 15, 5);
		yenCB.setTypeface(myTypeFace);
		yenCB.setTextSize(16.0f);

		rubleCB.setTextColor(getResources().getColor(R.color.white));
		rubleCB.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		rubleCB.setPadding(60, 5, 15, 5);
		rubleCB.setTypeface(myTypeFace);
		rubleCB.setTextSize(16.0f);

		dinarCB.setTextColor(getResources().getColor(R.color.white));
		dinarCB.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		dinarCB.setPadding(60, 5, 15, 5);
		dinarCB.setTypeface(myTypeFace);
		dinarCB.setTextSize(16.0f);

		pesoCB.setTextColor(getResources().getColor(R.color.white));
		pesoCB.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		pesoCB.setPadding(60, 5, 15, 5);
		pesoCB.setTypeface(myTypeFace);
		pesoCB.setTextSize(16.0f);

		rupeeCB.setTextColor(getResources().getColor(R.color.white));
		rupeeCB.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		rupeeCB.setPadding(60, 5, 15, 5);
		rupeeCB.setTypeface(myTypeFace);
		rupeeCB.setTextSize(16.0f);

		yuanCB.setTextColor(getResources().getColor(R.color.white));
		yuanCB.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		yuanCB.setPadding(60, 5, 15, 5);
		yuanCB.setTypeface(myTypeFace);
		yuanCB.setTextSize(16.0f);

		randsCB.setTextColor(getResources().getColor(R.color.white));
		randsCB.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		randsCB.setPadding(60, 5, 15, 5);
		randsCB.setTypeface(myTypeFace);
		randsCB.setTextSize(16.0f);

		// The export and repeat buttons keep the background and colour given by the layout; only
		// their font and size change here.
		exportButton.setTypeface(myTypeFace);
		exportButton.setTextSize(13.0f);

		repeatButton.setTypeface(myTypeFace);
		repeatButton.setTextSize(13.0f);

		// SELECT CORRECT CURRENCY
		DBHelper thisDBHelper = new DBHelper(this);
		// The stored currency is read with a short-lived DBHelper that is closed at once. The
		// value stays in currencyDB for the rest of the screen's life.
		currencyDB = thisDBHelper.getCurrency();
		thisDBHelper.close();
		// Every box is cleared before one is ticked. The listeners are not attached yet, so none
		// of these changes plays a sound or runs the one-box rule.
		deselectAllCheckboxes();
		// A stored name selects its box only by an exact, case-sensitive match. An unknown name
		// such as 'Euro' therefore leaves all ten unticked. Only a null value falls back to
		// ticking euro.
		if (currencyDB != null) {
			if (currencyDB.equals("dollar")) {
				dollarCB.setChecked(true);
			} else if (currencyDB.equals("euro")) {
				euroCB.setChecked(true);
			} else if (currencyDB.equals("pound")) {
				poundCB.setChecked(true);
			} else if (currencyDB.equals("yen")) {
				yenCB.setChecked(true);
			} else if (currencyDB.equals("ruble")) {
				rubleCB.setChecked(true);
			} else if (currencyDB.equals("dinar")) {
				dinarCB.setChecked(true);
			} else if (currencyDB.equals("peso")) {
				pesoCB.setChecked(true);
			} else if (currencyDB.equals("rupee")) {
				rupeeCB.setChecked(true);
			} else if (currencyDB.equals("yuan")) {
				yuanCB.setChecked(true);
			} else if (currencyDB.equals("rands")) {
				randsCB.setChecked(true);
			}
		} else {
			// Euro is only shown ticked here. It reaches the database only if Done is pressed
			// while it is still ticked.
			euroCB.setChecked(true);
		}

		// SET UP ACTION FOR CHECKBOXES
		dollarCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			// Runs on every change to this box: when it is tapped, and when another box's listener
			// clears it through deselectAllCheckboxes. Switching from one currency to another
			// therefore plays the pop sound twice, once for each box that changed.
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// PLAY POP SOUND
				new Thread() {
					// The sound plays on a new thread with its own MediaPlayer. The player is
					// created from the application context rather than this Activity.
					public void run() {
						MediaPlayer mp = MediaPlayer.create(App.getContext(),
								R.raw.pop);
						mp.start();
						// The player is released in its completion callback, so each change
						// creates one player that lives only as long as the sound.
						mp.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}

						});
					}
				}.start();

				// CHECK ONLY DOLLARS
				if (isChecked) {
					// deselectAllCheckboxes also clears this box, so it is ticked again right
					// after. When the box is unticked instead, only the sound plays, which can
					// leave no box ticked.
					deselectAllCheckboxes();
					// Re-ticking the box inside its own callback does not fire this callback
					// again, because CompoundButton skips nested notifications while it is still
					// reporting a change.
					buttonView.setChecked(true);
				}

			}

		});

		// Same one-box rule as the dollar box. Euro is also the box ticked on startup when no
		// currency is stored.
		euroCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// PLAY POP SOUND
				new Thread() {
					public void run() {
						MediaPlayer mp = MediaPlayer.create(App.getContext(),
								R.raw.pop);
						mp.start();
						mp.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}

						});
					}
				}.start();

				// CHECK ONLY EUROS
				if (isChecked) {
					deselectAllCheckboxes();
					buttonView.setChecked(true);
				}

			}

		});

		// Pound listener: a tick clears the other nine boxes and keeps this one; an untick only
		// plays the sound.
		poundCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// PLAY POP SOUND
				new Thread() {
					public void run() {
						MediaPlayer mp = MediaPlayer.create(App.getContext(),
								R.raw.pop);
						mp.start();
						mp.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}

						});
					}
				}.start();

				// CHECK ONLY POUNDS
				if (isChecked) {
					deselectAllCheckboxes();
					buttonView.setChecked(true);
				}

			}

		});

		// Yen listener, same pattern. Its stored name is the lower-case 'yen' that Done writes and
		// onCreate matches.
		yenCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// PLAY POP SOUND
				new Thread() {
					public void run() {
						MediaPlayer mp = MediaPlayer.create(App.getContext(),
								R.raw.pop);
						mp.start();
						mp.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}

						});
					}
				}.start();

				// CHECK ONLY YENS
				if (isChecked) {
					deselectAllCheckboxes();
					buttonView.setChecked(true);
				}

			}

		});

		// Ruble listener, same pattern. When it is ticked over another currency, the other box's
		// listener fires with isChecked false and only plays the sound.
		rubleCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// PLAY POP SOUND
				new Thread() {
					public void run() {
						MediaPlayer mp = MediaPlayer.create(App.getContext(),
								R.raw.pop);
						mp.start();
						mp.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}

						});
					}
				}.start();

				// CHECK ONLY RUBLES
				if (isChecked) {
					deselectAllCheckboxes();
					buttonView.setChecked(true);
				}

			}

		});

		// Dinar listener, same pattern as the boxes above.
		dinarCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// PLAY POP SOUND
				new Thread() {
					public void run() {
						MediaPlayer mp = MediaPlayer.create(App.getContext(),
								R.raw.pop);
						mp.start();
						mp.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}

						});
					}
				}.start();

				// CHECK ONLY DINARS
				if (isChecked) {
					deselectAllCheckboxes();
					buttonView.setChecked(true);
				}

			}

		});

		// Peso listener, same pattern. Tapping it while it is ticked unticks it and leaves no
		// currency selected.
		pesoCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// PLAY POP SOUND
				new Thread() {
					public void run() {
						MediaPlayer mp = MediaPlayer.create(App.getContext(),
								R.raw.pop);
						mp.start();
						mp.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}

						});
					}
				}.start();

				// CHECK ONLY PESOS
				if (isChecked) {
					deselectAllCheckboxes();
					buttonView.setChecked(true);
				}

			}

		});

		// Rupee listener, same pattern as the boxes above.
		rupeeCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// PLAY POP SOUND
				new Thread() {
					public void run() {
						MediaPlayer mp = MediaPlayer.create(App.getContext(),
								R.raw.pop);
						mp.start();
						mp.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}

						});
					}
				}.start();

				// CHECK ONLY RUPEES
				if (isChecked) {
					deselectAllCheckboxes();
					buttonView.setChecked(true);
				}

			}

		});

		// Yuan listener, same pattern. It is ninth in the order Done uses to pick the currency.
		yuanCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// PLAY POP SOUND
				new Thread() {
					public void run() {
						MediaPlayer mp = MediaPlayer.create(App.getContext(),
								R.raw.pop);
						mp.start();
						mp.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}

						});
					}
				}.start();

				// CHECK ONLY YUANS
				if (isChecked) {
					deselectAllCheckboxes();
					buttonView.setChecked(true);
				}
			}

		});

		// Rands listener, same pattern. It is checked last by Done, and its stored name is the
		// plural 'rands'.
		randsCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// PLAY POP SOUND
				new Thread() {
					public void run() {
						MediaPlayer mp = MediaPlayer.create(App.getContext(),
								R.raw.pop);
						mp.start();
						mp.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}

						});
					}
				}.start();

				// CHECK ONLY RANDS
				if (isChecked) {
					deselectAllCheckboxes();
					buttonView.setChecked(true);
				}
			}

		});

		// DEFINE ACTION FOR THE DONE BUTTON
		doneButton.setOnClickListener(new OnClickListener() {

			// The sound thread starts first and runs alongside the save and finish below, so it
			// can still be playing after the screen has closed.
			@Override
			public void onClick(View thisButton) {

				// PLAY POP SOUND
				new Thread() {
					public void run() {
						MediaPlayer mp = MediaPlayer.create(App.getContext(),
								R.raw.pop);
						mp.start();
						mp.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}

						});
					}
				}.start();

				// anyActive starts true and is cleared only by the final else, when no box is
				// ticked. In that case the stored currency is left unchanged.
				boolean anyActive = true;
				// The first ticked box in this fixed order wins. Under the one-box rule at most
				// one box is ticked, so the order only acts as a tie-break.
				String myCurrency = currencyDB;
				if (dollarCB.isChecked()) {
					myCurrency = "dollar";
				} else if (euroCB.isChecked()) {
					myCurrency = "euro";
				} else if (poundCB.isChecked()) {
					myCurrency = "pound";
				} else if (yenCB.isChecked()) {
					myCurrency = "yen";
				} else if (rubleCB.isChecked()) {
					myCurrency = "ruble";
				} else if (dinarCB.isChecked()) {
					myCurrency = "dinar";
				} else if (pesoCB.isChecked()) {
					myCurrency = "peso";
				} else if (rupeeCB.isChecked()) {
					myCurrency = "rupee";
				} else if (yuanCB.isChecked()) {
					myCurrency = "yuan";
				} else if (randsCB.isChecked()) {
					myCurrency = "rands";
				} else {
					anyActive = false;
				}

				// The write uses a new DBHelper on the application context, which is closed
				// straight after.
				if (anyActive) {
					DBHelper thisDBHelper1 = new DBHelper(App.getContext());
					thisDBHelper1.setCurrency(myCurrency);
					thisDBHelper1.close();
				}

				// RETURN
				Intent outData = new Intent();
				// The empty Intent carries no currency, so a caller that needs the new value has
				// to read it from the database.
				setResult(RESULT_OK, outData);
				finish();
			}

		});

		// DEFINE ACTION FOR THE CANCEL BUTTON
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View thisButton) {

				// PLAY POP SOUND
				new Thread() {
					public void run() {
						MediaPlayer mp = MediaPlayer.create(App.getContext(),
								R.raw.pop);
						mp.start();
						mp.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}

						});
					}
				}.start();

				// RETURN
				Intent outData = new Intent();
				// Cancel ends with the same RESULT_OK as Done but writes nothing, so any box
				// ticked on this screen is discarded.
				setResult(RESULT_OK, outData);
				finish();
			}

		});

		// DEFINE ACTION FOR THE EXPORT BUTTON
		exportButton.setOnClickListener(new OnClickListener() {

			// The whole export runs on the UI thread inside this click; only the sound runs on
			// another thread.
			@Override
			public void onClick(View thisButton) {

				// PLAY POP SOUND
				new Thread() {
					public void run() {
						MediaPlayer mp = MediaPlayer.create(App.getContext(),
								R.raw.pop);
						mp.start();
						mp.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}

						});
					}
				}.start();

				// CHECK IF SD IS AVAILABLE
				boolean sdDisponible;
				boolean sdAccesoEscritura;
				// Comprobamos el estado de la memoria externa (tarjeta SD)
				String estado = Environment.getExternalStorageState();
				// Only MEDIA_MOUNTED allows writing. A read-only card counts as present but not
				// writable, so it still ends in the no-SD dialog, as does every other state.
				if (estado.equals(Environment.MEDIA_MOUNTED)) {
					sdDisponible = true;
					sdAccesoEscritura = true;
				} else if (estado.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
					sdDisponible = true;
					sdAccesoEscritura = false;
				} else {
					sdDisponible = false;
					sdAccesoEscritura = false;
				}
				// From here the export reads five tables. Each table uses its own DBHelper, opened
				// and closed in turn, so only one helper is open at any time.
				if (sdDisponible && sdAccesoEscritura) {

					// RECOVER DATA FROM DATABASE
					DBHelper exportDBHelper = new DBHelper(App.getContext());
					@SuppressWarnings("rawtypes")
					Hashtable allMyData = exportDBHelper.getHashtableData();
					exportDBHelper.close();

					DBHelper exportDBHelperB = new DBHelper(App.getContext());
					@SuppressWarnings("rawtypes")
					Hashtable allMyBudgets = exportDBHelperB
							.getHashtableBudgets();
					exportDBHelperB.close();

					DBHelper exportDBHelperS = new DBHelper(App.getContext());
					@SuppressWarnings("rawtypes")
					Hashtable allMySubcategories = exportDBHelperS
							.getHashtableSubcategories();
					exportDBHelperS.close();

					DBHelper exportDBHelperM = new DBHelper(App.getContext());
					@SuppressWarnings("rawtypes")
					Hashtable allMyMonthly = exportDBHelperM
							.getHashtableMonthly();
					exportDBHelperM.close();

					DBHelper exportDBHelperLD = new DBHelper(App.getContext());
					@SuppressWarnings("rawtypes")
					Hashtable allMyLastday = exportDBHelperLD
							.getHashtableLastday();
					exportDBHelperLD.close();

					// Each Hashtable maps a column name to a Vector of strings, one element per
					// row. Rows are matched across vectors only by their index, which is why the
					// lengths are compared below.
					@SuppressWarnings("unchecked")
					Vector<String> amounts = (Vector<String>) allMyData
							.get("amounts");
					@SuppressWarnings("unchecked")
					Vector<String> categories = (Vector<String>) allMyData
							.get("categories");
					@SuppressWarnings("unchecked")
					Vector<String> subcategories = (Vector<String>) allMyData
							.get("subcategories");
					@SuppressWarnings("unchecked")
					Vector<String> notes = (Vector<String>) allMyData
							.get("notes");
					@SuppressWarnings("unchecked")
					Vector<String> days = (Vector<String>) allMyData
							.get("days");
					@SuppressWarnings("unchecked")
					Vector<String> months = (Vector<String>) allMyData
							.get("months");
					@SuppressWarnings("unchecked")
					Vector<String> years = (Vector<String>) allMyData
							.get("years");

					@SuppressWarnings("unchecked")
					Vector<String> monthBudgets = (Vector<String>) allMyBudgets
							.get("months");
					@SuppressWarnings("unchecked")
					Vector<String> yearBudgets = (Vector<String>) allMyBudgets
							.get("years");
					@SuppressWarnings("unchecked")
					Vector<String> budgets = (Vector<String>) allMyBudgets
							.get("budgets");

					@SuppressWarnings("unchecked")
					Vector<String> catSubcat = (Vector<String>) allMySubcategories
							.get("categories");
					@SuppressWarnings("unchecked")
					Vector<String> subcatSubcat = (Vector<String>) allMySubcategories
							.get("subcategories");

					@SuppressWarnings("unchecked")
					Vector<String> amountsM = (Vector<String>) allMyMonthly
							.get("amounts");
					@SuppressWarnings("unchecked")
					Vector<String> categoriesM = (Vector<String>) allMyMonthly
							.get("categories");
					@SuppressWarnings("unchecked")
					Vector<String> subcategoriesM = (Vector<String>) allMyMonthly
							.get("subcategories");
					@SuppressWarnings("unchecked")
					Vector<String> notesM = (Vector<String>) allMyMonthly
							.get("notes");
					@SuppressWarnings("unchecked")
					Vector<String> daysM = (Vector<String>) allMyMonthly
							.get("days");
					@SuppressWarnings("unchecked")
					Vector<String> monthsM = (Vector<String>) allMyMonthly
							.get("months");
					@SuppressWarnings("unchecked")
					Vector<String> yearsM = (Vector<String>) allMyMonthly
							.get("years");

					@SuppressWarnings("unchecked")
					Vector<String> daysLD = (Vector<String>) allMyLastday
							.get("days");
					@SuppressWarnings("unchecked")
					Vector<String> monthsLD = (Vector<String>) allMyLastday
							.get("months");
					@SuppressWarnings("unchecked")
					Vector<String> yearsLD = (Vector<String>) allMyLastday
							.get("years");

					// The lengths are read once here and shared by the validity checks and the
					// write loops.
					int aLen = amounts.size();
					int cLen = categories.size();
					int sLen = subcategories.size();
					int nLen = notes.size();
					int dLen = days.size();
					int mLen = months.size();
					int yLen = years.size();

					int mbLen = monthBudgets.size();
					int ybLen = yearBudgets.size();
					int bLen = budgets.size();

					int csLen = catSubcat.size();
					int ssLen = subcatSubcat.size();

					int aLenM = amountsM.size();
					int cLenM = categoriesM.size();
					int sLenM = subcategoriesM.size();
					int nLenM = notesM.size();
					int dLenM = daysM.size();
					int mLenM = monthsM.size();
					int yLenM = yearsM.size();

					int dLenLD = daysLD.size();
					int mLenLD = monthsLD.size();
					int yLenLD = yearsLD.size();

					// CHECK IF DATA IS VALID (ALL VECTORS ARE SAME LENGTH)
					boolean dataOK = false;
					boolean budgetsOK = false;
					boolean subcatsOK = false;
					boolean monthlyOK = false;
					boolean lastdayOK = false;

					if ((aLen == cLen) && (aLen == sLen) && (aLen == nLen)
							&& (aLen == dLen) && (aLen == mLen)
							&& (aLen == yLen)) {
						dataOK = true;
					}

					// BUDGETS needs its months, years and budget amounts to have equal lengths.
					if ((mbLen == ybLen) && (mbLen == bLen)) {
						budgetsOK = true;
					}

					// SUBCATEGORIES pairs each category code with a subcategory by index, so its
					// two vectors must match.
					if ((csLen == ssLen)) {
						subcatsOK = true;
					}

					if ((aLenM == cLenM) && (aLenM == sLenM)
							&& (aLenM == nLenM) && (aLenM == dLenM)
							&& (aLenM == mLenM) && (aLenM == yLenM)) {
						monthlyOK = true;
					}

					// LASTDAY rows hold only a date, so only its three date vectors are compared.
					if ((dLenLD == mLenLD) && (dLenLD == yLenLD)) {
						lastdayOK = true;
					}

					// All five checks must pass before any file is opened, so a table that fails
					// its check never produces a file.
					if (dataOK && budgetsOK && subcatsOK && monthlyOK
							&& lastdayOK) {

						// BUILD DATA FILENAME
						Calendar c = Calendar.getInstance();
						// The file name uses today's date. Calendar.MONTH is zero-based, hence the
						// +1 before padding: month index 0 and day 5 give a name ending in
						// 0105.csv after the year. A second export on the same day reuses the
						// name, and FileOutputStream replaces the earlier file.
						int mYear = c.get(Calendar.YEAR);
						int mMonth = c.get(Calendar.MONTH);
						int mDay = c.get(Calendar.DAY_OF_MONTH);
						mMonth = mMonth + 1;
						String stMonth = pad(mMonth);
						String stDay = pad(mDay);
						String fileName = "MoneySaver_" + mYear
								+ stMonth + stDay + ".csv";

						// WRITE CSV FILE
						BufferedWriter writer = null;
						// writer is declared outside the try so that the catch can close it if it
						// was opened.
						try {
							// RETRIEVE EXTERNAL STORAGE DEVICE (SD CARD)
							File ruta_sd = Environment
									.getExternalStorageDirectory();

							// CREATE OUTPUT STREAM
							File f = new File(ruta_sd.getAbsolutePath(),
									fileName);
							// The file is placed directly in the external storage root.
							// OutputStreamWriter without a charset writes in the platform default
							// encoding.
							OutputStreamWriter fout = new OutputStreamWriter(
									new FileOutputStream(f));

							writer = new BufferedWriter(fout);

							// WRITE DATA TO FILE

							// INTRO
							String intro = "DATA\n";
							// Sections follow in a fixed order: DATA, BUDGETS, SUBCATEGORIES,
							// MONTHLY, LASTDAY. Each is headed by its name on its own line, and
							// every section after the first is preceded by a blank line.
							writer.write(intro);

							for (int i = 0; i < aLen; i++) {
								String entryYear = years.get(i);
								String entryMonth = months.get(i);
								String entryDay = days.get(i);
								// Stored months are zero-based like Calendar and become 1-based
								// here; days are stored as they are shown. Month '2' and day '7'
								// give the suffix -03-07. A value that is not an integer throws
								// NumberFormatException, which the catch below handles.
								entryMonth = pad(Integer.parseInt(entryMonth) + 1);
								entryDay = pad(Integer.parseInt(entryDay));
								String dateString = entryYear + "-"
										+ entryMonth + "-" + entryDay;
								// Codes cat01 to cat15 become their localized names from the
								// string resources. A null or any other code gives an empty
								// category field.
								String categoryDB = categories.get(i);
								String categoryName = "";
								if (categoryDB != null) {
									if (categoryDB.equals("cat01")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat01);
									} else if (categoryDB.equals("cat02")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat02);
									} else if (categoryDB.equals("cat03")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat03);
									} else if (categoryDB.equals("cat04")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat04);
									} else if (categoryDB.equals("cat05")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat05);
									} else if (categoryDB.equals("cat06")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat06);
									} else if (categoryDB.equals("cat07")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat07);
									} else if (categoryDB.equals("cat08")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat08);
									} else if (categoryDB.equals("cat09")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat09);
									} else if (categoryDB.equals("cat10")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat10);
									} else if (categoryDB.equals("cat11")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat11);
									} else if (categoryDB.equals("cat12")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat12);
									} else if (categoryDB.equals("cat13")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat13);
									} else if (categoryDB.equals("cat14")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat14);
									} else if (categoryDB.equals("cat15")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat15);
									}
								}
								// Each field is wrapped in double quotes and separated by commas,
								// with one entry per line: date, category, subcategory, note,
								// amount. A quote typed in a name or note is doubled.
								String line = "\"" + dateString + "\",\""
										+ categoryName + "\",\""
										+ csvField(subcategories.get(i)) + "\",\""
										+ csvField(notes.get(i)) + "\",\""
										+ amounts.get(i) + "\"\n";
								// Every row ends in a newline, so the number of DATA lines equals
								// aLen.
								writer.write(line);
							}

							// SKIP LINE AND NEXT TABLE
							intro = "\nBUDGETS\n";
							writer.write(intro);

							// The loop bound is bLen, which equals the other two budget lengths
							// after the check. Each row holds the budget's year-month without a
							// day, followed by its amount.
							for (int i = 0; i < bLen; i++) {
								String entryYear = yearBudgets.get(i);
								String entryMonth = monthBudgets.get(i);
								entryMonth = pad(Integer.parseInt(entryMonth) + 1);
								String dateString = entryYear + "-"
										+ entryMonth;
								String budget = budgets.get(i);
								String line = "\"" + dateString + "\",\""
										+ budget + "\"\n";
								writer.write(line);
							}

							// SKIP LINE AND NEXT TABLE
							intro = "\nSUBCATEGORIES\n";
							writer.write(intro);

							// The loop runs to ssLen, which equals csLen after the check. Category
							// codes are translated exactly as in DATA.
							for (int i = 0; i < ssLen; i++) {
								String categoryDB = catSubcat.get(i);
								String subcat = subcatSubcat.get(i);
								String categoryName = "";
								if (categoryDB != null) {
									if (categoryDB.equals("cat01")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat01);
									} else if (categoryDB.equals("cat02")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat02);
									} else if (categoryDB.equals("cat03")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat03);
									} else if (categoryDB.equals("cat04")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat04);
									} else if (categoryDB.equals("cat05")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat05);
									} else if (categoryDB.equals("cat06")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat06);
									} else if (categoryDB.equals("cat07")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat07);
									} else if (categoryDB.equals("cat08")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat08);
									} else if (categoryDB.equals("cat09")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat09);
									} else if (categoryDB.equals("cat10")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat10);
									} else if (categoryDB.equals("cat11")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat11);
									} else if (categoryDB.equals("cat12")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat12);
									} else if (categoryDB.equals("cat13")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat13);
									} else if (categoryDB.equals("cat14")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat14);
									} else if (categoryDB.equals("cat15")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat15);
									}
								}

								// The subcategory text goes through csvField, so a typed quote is
								// doubled and the value stays one quoted field.
								String line = "\"" + categoryName + "\",\""
										+ csvField(subcat) + "\"\n";
								writer.write(line);
							}

							// SKIP LINE AND NEXT TABLE
							intro = "\nMONTHLY\n";
							writer.write(intro);

							// MONTHLY uses the same five columns and the same date conversion as
							// DATA, taken from the monthly vectors.
							for (int i = 0; i < aLenM; i++) {
								String entryYear = yearsM.get(i);
								String entryMonth = monthsM.get(i);
								String entryDay = daysM.get(i);
								entryMonth = pad(Integer.parseInt(entryMonth) + 1);
								entryDay = pad(Integer.parseInt(entryDay));
								String dateString = entryYear + "-"
										+ entryMonth + "-" + entryDay;
								String categoryDB = categoriesM.get(i);
								String categoryName = "";
								if (categoryDB != null) {
									if (categoryDB.equals("cat01")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat01);
									} else if (categoryDB.equals("cat02")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat02);
									} else if (categoryDB.equals("cat03")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat03);
									} else if (categoryDB.equals("cat04")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat04);
									} else if (categoryDB.equals("cat05")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat05);
									} else if (categoryDB.equals("cat06")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat06);
									} else if (categoryDB.equals("cat07")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat07);
									} else if (categoryDB.equals("cat08")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat08);
									} else if (categoryDB.equals("cat09")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat09);
									} else if (categoryDB.equals("cat10")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat10);
									} else if (categoryDB.equals("cat11")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat11);
									} else if (categoryDB.equals("cat12")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat12);
									} else if (categoryDB.equals("cat13")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat13);
									} else if (categoryDB.equals("cat14")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat14);
									} else if (categoryDB.equals("cat15")) {
										categoryName = App.getContext()
												.getResources()
												.getString(R.string.cat15);
									}
								}

								String line = "\"" + dateString + "\",\""
										+ categoryName + "\",\""
										+ csvField(subcategoriesM.get(i)) + "\",\""
										+ csvField(notesM.get(i)) + "\",\""
										+ amountsM.get(i) + "\"\n";
								writer.write(line);
							}

							// SKIP LINE AND NEXT TABLE
							intro = "\nLASTDAY\n";
							writer.write(intro);

							// Each LASTDAY row is a single quoted date, built with the same month
							// shift and padding as the sections above.
							for (int i = 0; i < dLenLD; i++) {
								String entryYear = yearsLD.get(i);
								String entryMonth = monthsLD.get(i);
								String entryDay = daysLD.get(i);
								entryMonth = pad(Integer.parseInt(entryMonth) + 1);
								entryDay = pad(Integer.parseInt(entryDay));
								String dateString = entryYear + "-"
										+ entryMonth + "-" + entryDay;

								String line = "\"" + dateString + "\"\n";
								writer.write(line);
							}

							// WRITE AND CLOSE FILE
							writer.close();
							// Closing the BufferedWriter flushes it and closes the stream beneath
							// it, so this second close acts on a stream that is already closed.
							fout.close();

							// AND THEN, SHOW USER THAT EXPORT WAS SUCCESSFUL
							dataFileName = fileName;
							// dataFileName is set first because onCreateDialog reads it when
							// building the success message. showDialog calls onCreateDialog only
							// the first time an id is shown in this Activity and reuses that
							// dialog afterwards.
							showDialog(EXPORTOK_DIALOG_ID);

						} catch (Exception ex) {
							// Any exception while opening or writing the file ends up here,
							// including a stored date that does not parse. A file already
							// opened is closed.
							if (writer != null) {
								// Errors from this close are ignored so that the failure dialog is
								// still shown.
								try {
									writer.close();
								} catch (Exception closeEx) {
								}
							}
							showDialog(WRITE_DIALOG_ID);
						}
					} else {
						// Reached when any vector length check fails; no file has been opened.
						showDialog(BADDATA_DIALOG_ID);
					}
				} else {
					// Reached when external storage is not mounted for writing.
					showDialog(NOSD_DIALOG_ID);
				}
			}

		});

		// DEFINE ACTION FOR REPEAT BUTTON
		repeatButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View thisButton) {

				// PLAY POP SOUND
				new Thread() {
					public void run() {
						MediaPlayer mp = MediaPlayer.create(App.getContext(),
								R.raw.pop);
						mp.start();
						mp.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}

						});
					}
				}.start();

				// NEW ACTIVITY
				Intent myIntent = new Intent(App.getContext(),
						MonthlyManager.class);
				// MonthlyManager starts without a result being requested, and this screen stays
				// open beneath it.
				startActivity(myIntent);
			}

		});

	}

	/**
	 * Unticks all ten boxes. Once the listeners are attached, they fire for each box whose state
	 * actually changes; called from a listener, this reaches at most the box ticked before.
	 */
	public void deselectAllCheckboxes() {
		dollarCB.setChecked(false);
		euroCB.setChecked(false);
		poundCB.setChecked(false);
		yenCB.setChecked(false);
		rubleCB.setChecked(false);
		dinarCB.setChecked(false);
		pesoCB.setChecked(false);
		rupeeCB.setChecked(false);
		yuanCB.setChecked(false);
		randsCB.setChecked(false);
	}

	/**
	 * The platform calls this through showDialog with one of the four ids; any other id returns
	 * null. Each dialog has a single neutral OK button with an empty handler, and pressing it
	 * simply dismisses the dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;
		AlertDialog.Builder builder = null;

		switch (id) {
		case NOSD_DIALOG_ID:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.nosd_dialog_title)
					.setMessage(R.string.nosd_dialog_body)
					.setNeutralButton(R.string.ok_button,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							});
			dialog = builder.create();
			break;
		case BADDATA_DIALOG_ID:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.baddata_dialog_title)
					.setMessage(R.string.baddata_dialog_body)
					.setNeutralButton(R.string.ok_button,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							});
			dialog = builder.create();
			break;
		case WRITE_DIALOG_ID:
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.write_dialog_title)
					.setMessage(R.string.write_dialog_body)
					.setNeutralButton(R.string.ok_button,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							});
			dialog = builder.create();
			break;
		case EXPORTOK_DIALOG_ID:
			builder = new AlertDialog.Builder(this);
			// The success message is the body text from the resources, one space, then the
			// exported file name, such as a name starting with MoneySaver_.
			String exportOKMessage = getResources().getString(
					R.string.exportok_dialog_body)
					+ " " + dataFileName;
			builder.setTitle(R.string.exportok_dialog_title)
					.setMessage(exportOKMessage)
					.setNeutralButton(R.string.ok_button,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							});
			dialog = builder.create();
			break;

		}

		return dialog;
	}

	// DOUBLE THE QUOTES OF A TYPED FIELD, SO IT STAYS ONE QUOTED CSV FIELD
	private String csvField(String field) {
		// String.valueOf turns a null field into the text null rather than throwing. Each quote
		// becomes two, so a note He said "hi" is written as He said ""hi"" inside the surrounding
		// quotes.
		return String.valueOf(field).replace("\"", "\"\"");
	}

	// PAD MONTHS AND DAYS WITH 0
	private String pad(int digit) {
		String result;

		// Values under 10 get one leading zero: 3 gives 03, while 12 stays 12. It is used for the
		// month and day parts of the file name and the exported dates.
		if (digit < 10) {
			result = "0" + digit;
		} else {
			result = digit + "";
		}

		return result;

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Every configuration change this Activity is told about requests portrait orientation
		// again.
		super.onConfigurationChanged(newConfig);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

}
