/*
 * Shows a fixed help screen. onCreate loads a layout with a title, a back button, ten help text
 * views and an ad banner, then styles each view. The title and button use a bold asset font, and
 * the help texts use a regular font at size 14. help0 is white and the other help texts are black.
 * The back button plays a short sound on a background thread and finishes the activity, and
 * configuration changes request portrait orientation.
 */
package com.nordavia.moneysaver;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.nordavia.moneysaverlite.R;

public class Help extends Activity {

    /**
     * help0Text through help9Text map one to one to the layout ids help0 through help9.
     */
    TextView titleText, help0Text, help1Text, help2Text, help3Text, help4Text, help5Text,
            help6Text, help7Text, help8Text, help9Text;

    /**
     * The only control on this screen; it closes the activity.
     */
    Button backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //--disable title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //--set the xml layout as the view
        setContentView(R.layout.help);

        //--AdView AdRequest ()
        AdView adView = (AdView) findViewById(R.id.adView);
        // Loads an ad with a default request into the banner declared in the help layout.
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest);

        //--xml id assignments
        titleText = (TextView) findViewById(R.id.help_title);
        // Each lookup depends on setContentView(R.layout.help) above. An id missing from that
        // layout gives null, and the styling calls below would then throw.
        backButton = (Button) findViewById(R.id.back_button);
        help0Text = (TextView) findViewById(R.id.help0);
        help1Text = (TextView) findViewById(R.id.help1);
        help2Text = (TextView) findViewById(R.id.help2);
        help3Text = (TextView) findViewById(R.id.help3);
        help4Text = (TextView) findViewById(R.id.help4);
        help5Text = (TextView) findViewById(R.id.help5);
        help6Text = (TextView) findViewById(R.id.help6);
        help7Text = (TextView) findViewById(R.id.help7);
        help8Text = (TextView) findViewById(R.id.help8);
        help9Text = (TextView) findViewById(R.id.help9);

        //---- Set properties ----
        String boldFont = "trebub.ttf";
        String normalFont = "trebu.ttf";
        // Both typefaces are loaded from the app's assets once and reused. The bold one
        // (trebub.ttf) goes to the title and button, and the regular one (trebu.ttf) to the ten
        // help texts. createFromAsset throws if either file is missing.
        final Typeface fontBold = Typeface.createFromAsset(getAssets(), boldFont);
        final Typeface fontNormal = Typeface.createFromAsset(getAssets(), normalFont);
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(15, 5, 15, 5);
        titleText.setTypeface(fontBold);
        titleText.setTextSize(18);

        // The button gets the same custom background, white text and size 12 as the buttons on the
        // note screen.
        backButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_custom));
        backButton.setText(getResources().getString(R.string.back_button));
        backButton.setTextColor(getResources().getColor(R.color.white));
        backButton.setTypeface(fontBold);
        backButton.setTextSize(12);

        // help0Text differs from the other help texts only in its white text color.
        help0Text.setTextColor(getResources().getColor(R.color.white));
        help0Text.setGravity(Gravity.CENTER);
        help0Text.setPadding(15, 5, 15, 5);
        help0Text.setTypeface(fontNormal);
        help0Text.setTextSize(14);

        // help1Text through help9Text all get the same settings: black, centered, padding 15 by 5,
        // regular font, size 14. A change to one block needs copying to the others to keep the
        // screen uniform.
        help1Text.setTextColor(getResources().getColor(R.color.black));
        help1Text.setGravity(Gravity.CENTER);
        help1Text.setPadding(15, 5, 15, 5);
        help1Text.setTypeface(fontNormal);
        help1Text.setTextSize(14);

        help2Text.setTextColor(getResources().getColor(R.color.black));
        help2Text.setGravity(Gravity.CENTER);
        help2Text.setPadding(15, 5, 15, 5);
        help2Text.setTypeface(fontNormal);
        help2Text.setTextSize(14);

        help3Text.setTextColor(getResources().getColor(R.color.black));
        help3Text.setGravity(Gravity.CENTER);
        help3Text.setPadding(15, 5, 15, 5);
        help3Text.setTypeface(fontNormal);
        help3Text.setTextSize(14);

        help4Text.setTextColor(getResources().getColor(R.color.black));
        help4Text.setGravity(Gravity.CENTER);
        help4Text.setPadding(15, 5, 15, 5);
        help4Text.setTypeface(fontNormal);
        help4Text.setTextSize(14);

        help5Text.setTextColor(getResources().getColor(R.color.black));
        help5Text.setGravity(Gravity.CENTER);
        help5Text.setPadding(15, 5, 15, 5);
        help5Text.setTypeface(fontNormal);
        help5Text.setTextSize(14);

        help6Text.setTextColor(getResources().getColor(R.color.black));
        help6Text.setGravity(Gravity.CENTER);
        help6Text.setPadding(15, 5, 15, 5);
        help6Text.setTypeface(fontNormal);
        help6Text.setTextSize(14);

        help7Text.setTextColor(getResources().getColor(R.color.black));
        help7Text.setGravity(Gravity.CENTER);
        help7Text.setPadding(15, 5, 15, 5);
        help7Text.setTypeface(fontNormal);
        help7Text.setTextSize(14);

        help8Text.setTextColor(getResources().getColor(R.color.black));
        help8Text.setGravity(Gravity.CENTER);
        help8Text.setPadding(15, 5, 15, 5);
        help8Text.setTypeface(fontNormal);
        help8Text.setTextSize(14);

        help9Text.setTextColor(getResources().getColor(R.color.black));
        help9Text.setGravity(Gravity.CENTER);
        help9Text.setPadding(15, 5, 15, 5);
        help9Text.setTypeface(fontNormal);
        help9Text.setTextSize(14);

        // ---------------- Back button click -----------------
        backButton.setOnClickListener(new OnClickListener() {
            public void onClick(View thisButton) {
                // Creates a thread and plays sound
                new Thread() {
                    public void run() {
                        // The player is created and started on its own thread so the click is not
                        // held up. The completion listener releases it when playback ends.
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

                // Runs right after the sound thread starts, without waiting for playback, and sets
                // no result for the activity that opened this screen.
                finish();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Each configuration change handled here requests portrait orientation, so the help screen
        // stays upright after a rotation.
        super.onConfigurationChanged(newConfig);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

}
