/*
 * Shows a form where the user edits a note and ticks a repeat check box, then returns the result
 * to the activity that started it. onCreate reads any incoming "note" extra into the note field,
 * styles every view with one asset font, and sets up the two buttons. Each button plays a short
 * sound on a background thread and then finishes with RESULT_OK. Done sends back the typed note
 * and the check box state, while Cancel sends back only an empty note. The options menu opens Help
 * or Settings, and configuration changes request portrait orientation.
 */
package com.nordavia.moneysaver;

import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.nordavia.moneysaverlite.R;

public class AddNoteActivity extends Activity {

    /**
     * Views are looked up in onCreate after setContentView, so they stay null until then.
     */
    TextView titleText, noteMessageText, repeatMessageText;
    EditText noteText;
    CheckBox repeatEntryCB;
    Button cancelButton, doneButton;

    /**
     * Holds the incoming note until it is shown in noteText, and later the text read from noteText
     * when Done is pressed; the checks in onCreate make sure it is never null.
     */
    String note;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //--disable title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //--set the xml layout as the view
        setContentView(R.layout.addnote);

        //--AdView AdRequest ()
        AdView adView = (AdView) findViewById(R.id.adView);
        // Loads an ad with a default request into the banner declared in the layout.
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);

        //--get bundle
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle and a bundle without a "note" string both fall back to "", so
        // later code can call note.equals without a null check.
        if (bundle != null) {
            note = bundle.getString("note");
            if (note == null) {
                note = "";
            }
        } else {
            note = "";
        }

        //--Object assignments
        titleText = (TextView) findViewById(R.id.addnote_title);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        doneButton = (Button) findViewById(R.id.done_button);
        noteText = (EditText) findViewById(R.id.note);
        noteMessageText = (TextView) findViewById(R.id.note_message);
        repeatMessageText = (TextView) findViewById(R.id.repeat_message);
        repeatEntryCB = (CheckBox) findViewById(R.id.repeat_entry);

        //---- Set properties ----
        String fontPath = "trebub.ttf";
        // One bold typeface is loaded from the app's assets and shared by all views below;
        // createFromAsset throws if trebub.ttf is not in the assets.
        final Typeface font = Typeface.createFromAsset(getAssets(), fontPath);
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(15, 5, 15, 5);
        titleText.setTypeface(font);
        titleText.setTextSize(18);

        cancelButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_custom));
        cancelButton.setText(getResources().getString(R.string.cancel_button));
        cancelButton.setTextColor(getResources().getColor(R.color.white));
        cancelButton.setTypeface(font);
        cancelButton.setTextSize(12);

        doneButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_custom));
        doneButton.setText(getResources().getString(R.string.done_button));
        doneButton.setTextColor(getResources().getColor(R.color.white));
        doneButton.setTypeface(font);
        doneButton.setTextSize(12);

        noteMessageText.setTextColor(getResources().getColor(R.color.light_grey));
        noteMessageText.setGravity(Gravity.CENTER);
        noteMessageText.setPadding(15, 5, 15, 5);
        noteMessageText.setTypeface(font);
        noteMessageText.setTextSize(18);

        // An empty note leaves the field's existing text as it is instead of writing "" over it.
        if (!note.equals("")) {
            noteText.setText(note);
        }
        noteText.setBackgroundColor(getResources().getColor(R.color.light_grey));
        noteText.setTextColor(getResources().getColor(R.color.black));
        noteText.setPadding(15, 5, 15, 5);
        noteText.setTypeface(font);
        noteText.setTextSize(20);

        repeatMessageText.setTextColor(getResources().getColor(R.color.light_grey));
        repeatMessageText.setGravity(Gravity.CENTER);
        repeatMessageText.setPadding(15, 5, 15, 5);
        repeatMessageText.setTypeface(font);
        repeatMessageText.setTextSize(18);

        repeatEntryCB.setTextColor(getResources().getColor(R.color.white));
        repeatEntryCB.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // The left padding is 60, compared with 15 on the other views.
        repeatEntryCB.setPadding(60, 5, 15, 5);
        repeatEntryCB.setTypeface(font);
        repeatEntryCB.setTextSize(18);

        // ---------------- Done button click -----------------
        doneButton.setOnClickListener(new OnClickListener() {
            // Collects the entered note and the repeat flag and hands them back as the activity
            // result.
            public void onClick(View thisButton) {
                // Creates a thread and plays sound
                new Thread() {
                    public void run() {
                        // Creating and starting the player happens on its own thread, so it does
                        // not hold up the click. The completion listener releases the player once
                        // playback ends.
                        MediaPlayer mp = MediaPlayer.create(App.getContext(), R.raw.pop);
                        mp.start();
                        mp.setOnCompletionListener(new OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                // Free up resources when we're done
                                mp.release();
                            }
                        });
                    }
                }.start();

                // finish() below does not wait for the sound thread, so playback can continue
                // after the activity has closed.
                note = noteText.getText().toString();
                boolean repeat = repeatEntryCB.isChecked();

                // The result extras hold "note" (the typed text, which may be empty) and "repeat".
                // For example, typing rent with the box ticked returns note="rent" and
                // repeat=true.
                Intent outData = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("note", note);
                bundle.putBoolean("repeat", repeat);
                outData.putExtras(bundle);
                setResult(Activity.RESULT_OK, outData);
                finish();
            }
        });

        // ---------------- Cancel button click -----------------
        cancelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View thisButton) {
                // Creates a thread and plays sound
                new Thread() {
                    public void run() {
                        MediaPlayer mp = MediaPlayer.create(App.getContext(), R.raw.pop);
                        mp.start();
                        mp.setOnCompletionListener(new OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                // Free up resources when we're done
                                mp.release();
                            }
                        });
                    }
                }.start();

                // Cancel also reports RESULT_OK. Its extras hold note="" and no "repeat" key, so a
                // caller calling getBoolean("repeat") gets the default false.
                Intent outData = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("note", "");
                outData.putExtras(bundle);
                setResult(Activity.RESULT_OK, outData);
                finish();
            }
        });
    }

    //--MENU OPTIONS--
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu from R.layout.menu; returning true lets the menu be shown.
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.layout.menu, menu);
        return true;
    }

    //--allows MENU KEY BUTTON to open/close
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Returns true without calling the superclass, so the menu is allowed to open each time.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Help and Settings are started on top of this activity. Any other item returns false,
        // which leaves its handling to the platform.
        boolean returnVal = true;
        switch (item.getItemId()) {
            case R.id.help:
                startActivity(new Intent(this, Help.class));
                break;
            case R.id.settings:
                startActivity(new Intent(this, Settings.class));
                break;
            default:
                returnVal = false;
                break;
        }
        return returnVal;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each configuration change that reaches this method requests portrait orientation, so a
        // rotation delivered here turns the screen back to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
