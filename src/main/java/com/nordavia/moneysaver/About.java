/*
 * Shows an info screen with three styled text labels and four tappable table rows. onCreate does
 * all the setup: it inflates the layout, styles the labels with one shared font, and gives each
 * row a click handler. Each handler plays a short sound on a background thread and, at the same
 * time, opens a web address through the system. onConfigurationChanged pins the screen to
 * portrait.
 */
package com.nordavia.moneysaver;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TableRow;
import android.widget.TextView;

import com.nordavia.moneysaverlite.R;

public class About extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The window feature has to be requested before setContentView, or the platform throws an
        // exception once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The layout must be inflated before any findViewById call below, since lookups against an
        // empty window return null.
        setContentView(R.layout.about);   
        // The typeface is loaded from assets once and shared by all three labels, so the file is
        // read only once.
        Typeface font = Typeface.createFromAsset(getAssets(),"trebub.ttf");
        
        // Styling set here overrides the layout's attributes. Padding is in pixels, and
        // setTextSize(float) takes scaled pixels, so this label uses 16sp.
        TextView aboutText = (TextView) findViewById(R.id.about_text);
        aboutText.setText(getResources().getString(R.string.about_text));
        aboutText.setTextColor(getResources().getColor(R.color.white));
        aboutText.setGravity(Gravity.CENTER);
        aboutText.setPadding(15, 5, 15, 5);
        aboutText.setTypeface(font);
        aboutText.setTextSize(16);
        
        // Same styling as the label above, but smaller at 12sp.
        TextView aboutMail = (TextView) findViewById(R.id.about_mail);
        aboutMail.setText(getResources().getString(R.string.about_mail));
        aboutMail.setTextColor(getResources().getColor(R.color.white));
        aboutMail.setGravity(Gravity.CENTER);
        aboutMail.setPadding(15, 5, 15, 5);
        aboutMail.setTypeface(font);
        aboutMail.setTextSize(12);
        
        // This label stands out from the white labels by using a separate color resource and the
        // largest size, 20sp.
        TextView getFull = (TextView) findViewById(R.id.get_full);
        getFull.setText(getResources().getString(R.string.get_full));
        getFull.setTextColor(getResources().getColor(R.color.cat04_color));
        getFull.setGravity(Gravity.CENTER);
        getFull.setPadding(15, 5, 15, 5);
        getFull.setTypeface(font);
        getFull.setTextSize(20);     
        
        // Tapping anywhere in the row, not just on its text, runs the handler.
        TableRow aboutRow = (TableRow) findViewById(R.id.row_about);
        aboutRow.setClickable(true);
        aboutRow.setOnClickListener(				      
        		new View.OnClickListener() {
        			// The sound thread is started and the link is launched right away, without
        			// waiting, so the click sound and the screen change overlap.
        			public void onClick(View clickRow) {
        				//
                        // Pop button sound
                        //
                        new Thread(){
                            public void run() {
                                    // The player is built from the context that App.getContext()
                                    // returns instead of this activity, so it does not depend on
                                    // the activity staying alive while the clip plays.
                                    MediaPlayer mp = MediaPlayer.create(App.getContext(), R.raw.pop);
                                    mp.start();
                                    // Releasing the player when playback completes frees its
                                    // native resources; without this, every tap would leave a
                                    // player allocated.
                                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                        	mp.release();
                                        }
                                    });
                            };
                    }.start();	
                    //
                    // Launch selected link
                    //
                    String link = "https://market.android.com/developer?pub=Jane+Roe";
                    // ACTION_VIEW with a web Uri lets the system choose an app to open the
                    // address. If no app can handle it, startActivity throws
                    // ActivityNotFoundException.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(browserIntent);
        			}
        		});
        
        // This handler matches the first row's exactly: same sound, same address.
        TableRow mailRow = (TableRow) findViewById(R.id.row_mail);
        mailRow.setClickable(true);
        mailRow.setOnClickListener(				      
        		new View.OnClickListener() {
        			public void onClick(View clickRow) {
        				//
                        // Pop button sound
                        //
                        new Thread(){
                            public void run() {
                                    MediaPlayer mp = MediaPlayer.create(App.getContext(), R.raw.pop);
                                    mp.start();
                                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                        	mp.release();
                                        }
                                    });
                            };
                    }.start();	
                    //
                    // Launch selected link
                    //
                    String link = "https://market.android.com/developer?pub=Jane+Roe";
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(browserIntent);
        			}
        		});
        
        // This handler differs from the others only in how it builds the address.
        TableRow fullRow = (TableRow) findViewById(R.id.row_full);
        fullRow.setClickable(true);
        fullRow.setOnClickListener(				      
        		new View.OnClickListener() {
        			public void onClick(View clickRow) {
        				//
                        // Pop button sound
                        //
                        new Thread(){
                            public void run() {
                                    MediaPlayer mp = MediaPlayer.create(App.getContext(), R.raw.pop);
                                    mp.start();
                                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                        	mp.release();
                                        }
                                    });
                            };
                    }.start();	
                    //
                    // Launch selected link
                    //
                    final String full = "com.example.moneysaver";
                    String link = "http://market.android.com/details?id=" + full;
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(browserIntent);
        			}
        		});
        
        // The fourth row repeats the first row's sound and address.
        TableRow icrRow = (TableRow) findViewById(R.id.row_icr);
        icrRow.setClickable(true);
        icrRow.setOnClickListener(				      
        		new View.OnClickListener() {
        			public void onClick(View clickRow) {
        				//
                        // Pop button sound
                        //
                        new Thread(){
                            public void run() {
                                    MediaPlayer mp = MediaPlayer.create(App.getContext(), R.raw.pop);
                                    mp.start();
                                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                        	mp.release();
                                        }
                                    });
                            };
                    }.start();	
                    //
                    // Launch selected link
                    //
                    String link = "https://market.android.com/developer?pub=Jane+Roe";
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(browserIntent);
        			}
        		});        
	}
	
	/**
	 * The system calls this only for configuration changes that the manifest declares this
	 * activity handles itself. Each time, portrait is requested again, so rotating the device does
	 * not leave the screen in landscape.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
