package com.nordavia.moneysaver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.nordavia.moneysaverlite.R;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Screen for editing up to six subcategory names of one category. Each text box is paired with a
 * save button, which either updates the row shown in that box or adds a new one.
 */
public class NewSubcatActivity extends Activity {
	TextView titleText;
	Button backButton;
	TextView subcatText;
	EditText subcat1Text;
	EditText subcat2Text;
	EditText subcat3Text;
	EditText subcat4Text;
	EditText subcat5Text;
	EditText subcat6Text;
	Button saveButton1;
	Button saveButton2;
	Button saveButton3;
	Button saveButton4;
	Button saveButton5;
	Button saveButton6;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sacar la barra de titulo.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Usar XML como interfaz grafica.
        setContentView(R.layout.newsubcat);
        
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest());
        
        Bundle values = getIntent().getExtras(); 
        category = values.getString("category");
        // A missing or unrecognized category only changes the title, which falls back to cat01's
        // name. The category field itself keeps the value that was passed in and is used for every
        // query and insert.
        if (category != null) {
        	if (category.equals("cat01")) {
        		categoryName = getResources().getString(R.string.cat01);
        	} else if (category.equals("cat02")) {
        		categoryName = getResources().getString(R.string.cat02);
        	} else if (category.equals("cat03")) {
        		categoryName = getResources().getString(R.string.cat03);
        	} else if (category.equals("cat04")) {
        		categoryName = getResources().getString(R.string.cat04);
        	} else if (category.equals("cat05")) {
        		categoryName = getResources().getString(R.string.cat05);
        	} else if (category.equals("cat06")) {
        		categoryName = getResources().getString(R.string.cat06);
        	} else if (category.equals("cat07")) {
        		categoryName = getResources().getString(R.string.cat07);
        	} else if (category.equals("cat08")) {
        		categoryName = getResources().getString(R.string.cat08);
        	} else if (category.equals("cat09")) {
        		categoryName = getResources().getString(R.string.cat09);
        	} else if (category.equals("cat10")) {
        		categoryName = getResources().getString(R.string.cat10);
        	} else if (category.equals("cat11")) {
        		categoryName = getResources().getString(R.string.cat11);
        	} else if (category.equals("cat12")) {
        		categoryName = getResources().getString(R.string.cat12);
        	} else if (category.equals("cat13")) {
        		categoryName = getResources().getString(R.string.cat13);
        	} else if (category.equals("cat14")) {
        		categoryName = getResources().getString(R.string.cat14);
        	} else if (category.equals("cat15")) {
        		categoryName = getResources().getString(R.string.cat15);
        	} else {
        		categoryName = getResources().getString(R.string.cat01);
        	}
        } else {
        	categoryName = getResources().getString(R.string.cat01);
        }
        
        // Obtener elementos de GUI.
        titleText = (TextView) findViewById(R.id.subcat_title);
        backButton = (Button) findViewById(R.id.back_button);
        subcatText = (TextView) findViewById(R.id.subcat_text);
        subcat1Text = (EditText) findViewById(R.id.subcat1);
        subcat2Text = (EditText) findViewById(R.id.subcat2);
        subcat3Text = (EditText) findViewById(R.id.subcat3);
        subcat4Text = (EditText) findViewById(R.id.subcat4);
        subcat5Text = (EditText) findViewById(R.id.subcat5);
        subcat6Text = (EditText) findViewById(R.id.subcat6);
        saveButton1 = (Button) findViewById(R.id.save1);
        saveButton2 = (Button) findViewById(R.id.save2);
        saveButton3 = (Button) findViewById(R.id.save3);
        saveButton4 = (Button) findViewById(R.id.save4);
        saveButton5 = (Button) findViewById(R.id.save5);
        saveButton6 = (Button) findViewById(R.id.save6);
        
        /* CREAR TIPO DE LETRA */
	    // Poner tipo de letra.
	    Typeface font = Typeface.createFromAsset(
	    	             getAssets(), "trebub.ttf");
	
	    /* EFECTOS AL TEXT VIEW DEL TITULO */
	    // Poner texto al TextView.
	    titleText.setText(categoryName);
	    // Asignar color blanco al texto de TextView.
	    titleText.setTextColor(getResources().getColor(R.color.white));
	    // Alinear al centro.
	    titleText.setGravity(Gravity.CENTER);
	    // Designar grosor inferior y superior.
	    titleText.setPadding(15, 5, 15, 5);
	    // Asignar tipo de letra Trebucet.
	    titleText.setTypeface(font);
	    // Dimension de letra a 18.
	    titleText.setTextSize(18);
	    
	    /* EFECTOS A BOTON DE REGRESAR ATRAS */
	    // Poner el fondo de imagen diseñado en btn_custom.xml.
	    backButton.setBackgroundDrawable(this.getResources().
	    		   getDrawable(R.drawable.btn_custom));
	    // Poner texto de regresar.
	    backButton.setText(getResources().getString(R.string.back_button));
	    // Cambiar el color de texto.
	    backButton.setTextColor(getResources().getColor(R.color.white));
	    // Aplicar tipo de letra Trebucet.
	    backButton.setTypeface(font);
	    // Asignar grandeza a letra.
	    backButton.setTextSize(12);
	    
	    /* EFECTOS AL TEXT VIEW DE LAS SUBCATEGORIAS */
	    // Asignar color blanco al texto de TextView.
	    subcatText.setTextColor(getResources().getColor(R.color.white));
	    // Alinear a la izquierda y al centro vertical.
	    subcatText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	    // Designar grosor inferior y superior.
	    subcatText.setPadding(15, 5, 15, 5);
	    // Asignar tipo de letra Trebucet.
	    subcatText.setTypeface(font);
	    // Dimension de letra a 16.
	    subcatText.setTextSize(16);
	    
	    /* EFECTOS A EDIT TEXTS 1 A 6 DE LAS SUBCATEGORIAS */
	    // Asignar color blanco al texto de TextView.
	    subcat1Text.setTextColor(getResources().getColor(R.color.white));
	    // Alinear a la izquierda y al centro vertical.
	    subcat1Text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	    // Designar grosor inferior y superior.
	    subcat1Text.setPadding(15, 5, 15, 5);
	    // Background gris.
	    subcat1Text.setBackgroundColor(
	    		       getResources().getColor(R.color.light_grey));
	    // Asignar tipo de letra Trebucet.
	    subcat1Text.setTypeface(font);
	    // Dimension de letra a 16.
	    subcat1Text.setTextSize(16);
	    // Asignar color blanco al texto de TextView.
	    subcat2Text.setTextColor(getResources().getColor(R.color.white));
	    // Alinear a la izquierda y al centro vertical.
	    subcat2Text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	    // Designar grosor inferior y superior.
	    subcat2Text.setPadding(15, 5, 15, 5);
	    // Background gris.
	    subcat2Text.setBackgroundColor(
	    		       getResources().getColor(R.color.light_grey));
	    // Asignar tipo de letra Trebucet.
	    subcat2Text.setTypeface(font);
	    // Dimension de letra a 16.
	    subcat2Text.setTextSize(16);
	    // Asignar color blanco al texto de TextView.
	    subcat3Text.setTextColor(getResources().getColor(R.color.white));
	    // Alinear a la izquierda y al centro vertical.
	    subcat3Text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	    // Designar grosor inferior y superior.
	    subcat3Text.setPadding(15, 5, 15, 5);
	    // Background gris.
	    subcat3Text.setBackgroundColor(
	    		       getResources().getColor(R.color.light_grey));
	    // Asignar tipo de letra Trebucet.
	    subcat3Text.setTypeface(font);
	    // Dimension de letra a 16.
	    subcat3Text.setTextSize(16);
	    // Asignar color blanco al texto de TextView.
	    subcat4Text.setTextColor(getResources().getColor(R.color.white));
	    // Alinear a la izquierda y al centro vertical.
	    subcat4Text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	    // Designar grosor inferior y superior.
	    subcat4Text.setPadding(15, 5, 15, 5);
	    // Background gris.
	    subcat4Text.setBackgroundColor(
	    		       getResources().getColor(R.color.light_grey));
	    // Asignar tipo de letra Trebucet.
	    subcat4Text.setTypeface(font);
	    // Dimension de letra a 16.
	    subcat4Text.setTextSize(16);
	    // Asignar color blanco al texto de TextView.
	    subcat5Text.setTextColor(getResources().getColor(R.color.white));
	    // Alinear a la izquierda y al centro vertical.
	    subcat5Text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	    // Designar grosor inferior y superior.
	    subcat5Text.setPadding(15, 5, 15, 5);
	    // Background gris.
	    subcat5Text.setBackgroundColor(
	    		       getResources().getColor(R.color.light_grey));
	    // Asignar tipo de letra Trebucet.
	    subcat5Text.setTypeface(font);
	    // Dimension de letra a 16.
	    subcat5Text.setTextSize(16);
	    // Asignar color blanco al texto de TextView.
	    subcat6Text.setTextColor(getResources().getColor(R.color.white));
	    // Alinear a la izquierda y al centro vertical.
	    subcat6Text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	    // Designar grosor inferior y superior.
	    subcat6Text.setPadding(15, 5, 15, 5);
	    // Background gris.
	    subcat6Text.setBackgroundColor(
	    		       getResources().getColor(R.color.light_grey));
	    // Asignar tipo de letra Trebucet.
	    subcat6Text.setTypeface(font);
	    // Dimension de letra a 16.
	    subcat6Text.setTextSize(16);
	    
	    /* EFECTOS A BOTONES SAVE 1 a 6 */
	    // Poner el fondo de imagen disenado en btn_custom.xml.
	    saveButton1.setBackgroundDrawable(this.getResources().
	    		   getDrawable(R.drawable.btn_custom));
	    // Poner texto de guardar.
	    saveButton1.setText(getResources().getString(R.string.save_button));
	    // Cambiar el color de texto.
	    saveButton1.setTextColor(getResources().getColor(R.color.white));
	    // Aplicar tipo de letra Trebucet.
	    saveButton1.setTypeface(font);
	    // Poner dimension de letra en 12.
	    saveButton1.setTextSize(12);
	    // Poner el fondo de imagen disenado en btn_custom.xml.
	    saveButton2.setBackgroundDrawable(this.getResources().
	    		   getDrawable(R.drawable.btn_custom));
	    // Poner texto de guardar.
	    saveButton2.setText(getResources().getString(R.string.save_button));
	    // Cambiar el color de texto.
	    saveButton2.setTextColor(getResources().getColor(R.color.white));
	    // Aplicar tipo de letra Trebucet.
	    saveButton2.setTypeface(font);
	    // Poner dimension de letra en 12.
	    saveButton2.setTextSize(12);
	    // Poner el fondo de imagen disenado en btn_custom.xml.
	    saveButton3.setBackgroundDrawable(this.getResources().
	    		   getDrawable(R.drawable.btn_custom));
	    // Poner texto de guardar.
	    saveButton3.setText(getResources().getString(R.string.save_button));
	    // Cambiar el color de texto.
	    saveButton3.setTextColor(getResources().getColor(R.color.white));
	    // Aplicar tipo de letra Trebucet.
	    saveButton3.setTypeface(font);
	    // Poner dimension de letra en 12.
	    saveButton3.setTextSize(12);
	    // Poner el fondo de imagen disenado en btn_custom.xml.
	    saveButton4.setBackgroundDrawable(this.getResources().
	    		   getDrawable(R.drawable.btn_custom));
	    // Poner texto de guardar.
	    saveButton4.setText(getResources().getString(R.string.save_button));
	    // Cambiar el color de texto.
	    saveButton4.setTextColor(getResources().getColor(R.color.white));
	    // Aplicar tipo de letra Trebucet.
	    saveButton4.setTypeface(font);
	    // Poner dimension de letra en 12.
	    saveButton4.setTextSize(12);
	    // Poner el fondo de imagen disenado en btn_custom.xml.
	    saveButton5.setBackgroundDrawable(this.getResources().
	    		   getDrawable(R.drawable.btn_custom));
	    // Poner texto de guardar.
	    saveButton5.setText(getResources().getString(R.string.save_button));
	    // Cambiar el color de texto.
	    saveButton5.setTextColor(getResources().getColor(R.color.white));
	    // Aplicar tipo de letra Trebucet.
	    saveButton5.setTypeface(font);
	    // Poner dimension de letra en 12.
	    saveButton5.setTextSize(12);
	    // Poner el fondo de imagen disenado en btn_custom.xml.
	    saveButton6.setBackgroundDrawable(this.getResources().
	    		   getDrawable(R.drawable.btn_custom));
	    // Poner texto de guardar.
	    saveButton6.setText(getResources().getString(R.string.save_button));
	    // Cambiar el color de texto.
	    saveButton6.setTextColor(getResources().getColor(R.color.white));
	    // Aplicar tipo de letra Trebucet.
	    saveButton6.setTypeface(font);
	    // Poner dimension de letra en 12.
	    saveButton6.setTextSize(12);
	    
	    backButton.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View thisButton) {
	    		// The sound player is created from App.getContext() rather than this activity.
	    		// finish() below runs right away, so the sound can still be playing after the
	    		// screen closes.
	    		new Thread() {
					@Override
					public void run() {
						MediaPlayer mp = MediaPlayer.create(
							     App.getContext(), R.raw.pop);
						mp.start();
						mp.setOnCompletionListener(
			                       new MediaPlayer.OnCompletionListener() {
			                public void onCompletion(MediaPlayer mp) {   
			                    mp.release();  
			                }  
							});
					}
				}.start();
	    		// The screen closes right away. The sound thread started above keeps running on
	    		// its own.
	    		finish();
	    	}
	    });
	    
	    // This must run after the views are looked up and after category is set, because it
	    // queries by category and writes into the six boxes.
	    reloadElements();
    }
    
    /**
     * Loads this category's subcategories and shows them in boxes 1 to 6, then (re)binds the six
     * save buttons.
     */
    private void reloadElements() {
    	// Each read and each save opens its own DBHelper and closes it right after, so no helper
    	// outlives a single operation.
    	DBHelper dbHelper = new DBHelper(this);
        // If no data comes back, ids and subcategories keep their previous contents. On the first
        // call those are the empty vectors from their declarations, which gives size 0 and clears
        // all six boxes.
        Hashtable subcatData = dbHelper.getHashtableSubcategories(category);
        dbHelper.close();
        if (subcatData != null) {
        	ids = (Vector) subcatData.get("ids");
        	subcategories = (Vector) subcatData.get("subcategories");
        }
        
        // Poner las subcategorias en las cajas de texto.
        int iLen = 0;
        int sLen = 0;
        if (ids != null)
        	iLen = ids.size();
        if (subcategories != null)
        	sLen = subcategories.size();
        // Boxes are filled only when both lists have the same size, from 0 to 6. If the sizes
        // differ or exceed six, every box keeps the text it already had, and the id fields keep
        // their old values too.
        if (iLen == sLen) {
        	if (sLen == 0) {
        		subcat1Text.setText("");
        		subcat2Text.setText("");
        		subcat3Text.setText("");
        		subcat4Text.setText("");
        		subcat5Text.setText("");
        		subcat6Text.setText("");
        	} else if (sLen == 1) {
        		// Box N shows the Nth entry of the returned lists, so the mapping from box to row
        		// follows the order getHashtableSubcategories gives. A row added from box 5 while
        		// only two rows exist reappears in whichever slot that order puts it.
        		subcat1 = (String) subcategories.get(0);
        		id1 = (String) ids.get(0);
        		subcat1Text.setText(subcat1);
        		subcat2Text.setText("");
        		subcat3Text.setText("");
        		subcat4Text.setText("");
        		subcat5Text.setText("");
        		subcat6Text.setText("");
        	} else if (sLen == 2) {
        		subcat1 = (String) subcategories.get(0);
        		id1 = (String) ids.get(0);
        		subcat2 = (String) subcategories.get(1);
        		id2 = (String) ids.get(1);
        		subcat1Text.setText(subcat1);
        		subcat2Text.setText(subcat2);
        		subcat3Text.setText("");
        		subcat4Text.setText("");
        		subcat5Text.setText("");
        		subcat6Text.setText("");
        	} else if (sLen == 3) {
        		subcat1 = (String) subcategories.get(0);
        		id1 = (String) ids.get(0);
        		subcat2 = (String) subcategories.get(1);
        		id2 = (String) ids.get(1);
        		subcat3 = (String) subcategories.get(2);
        		id3 = (String) ids.get(2);
        		subcat1Text.setText(subcat1);
        		subcat2Text.setText(subcat2);
        		subcat3Text.setText(subcat3);
        		subcat4Text.setText("");
        		subcat5Text.setText("");
        		subcat6Text.setText("");
        	} else if (sLen == 4) {
        		subcat1 = (String) subcategories.get(0);
        		id1 = (String) ids.get(0);
        		subcat2 = (String) subcategories.get(1);
        		id2 = (String) ids.get(1);
        		subcat3 = (String) subcategories.get(2);
        		id3 = (String) ids.get(2);
        		subcat4 = (String) subcategories.get(3);
        		id4 = (String) ids.get(3);
        		subcat1Text.setText(subcat1);
        		subcat2Text.setText(subcat2);
        		subcat3Text.setText(subcat3);
        		subcat4Text.setText(subcat4);
        		subcat5Text.setText("");
        		subcat6Text.setText("");
        	} else if (sLen == 5) {
        		subcat1 = (String) subcategories.get(0);
        		id1 = (String) ids.get(0);
        		subcat2 = (String) subcategories.get(1);
        		id2 = (String) ids.get(1);
        		subcat3 = (String) subcategories.get(2);
        		id3 = (String) ids.get(2);
        		subcat4 = (String) subcategories.get(3);
        		id4 = (String) ids.get(3);
        		subcat5 = (String) subcategories.get(4);
        		id5 = (String) ids.get(4);
        		subcat1Text.setText(subcat1);
        		subcat2Text.setText(subcat2);
        		subcat3Text.setText(subcat3);
        		subcat4Text.setText(subcat4);
        		subcat5Text.setText(subcat5);
        		subcat6Text.setText("");
        	} else if (sLen == 6) {
        		subcat1 = (String) subcategories.get(0);
        		id1 = (String) ids.get(0);
        		subcat2 = (String) subcategories.get(1);
        		id2 = (String) ids.get(1);
        		subcat3 = (String) subcategories.get(2);
        		id3 = (String) ids.get(2);
        		subcat4 = (String) subcategories.get(3);
        		id4 = (String) ids.get(3);
        		subcat5 = (String) subcategories.get(4);
        		id5 = (String) ids.get(4);
        		subcat6 = (String) subcategories.get(5);
        		id6 = (String) ids.get(5);
        		subcat1Text.setText(subcat1);
        		subcat2Text.setText(subcat2);
        		subcat3Text.setText(subcat3);
        		subcat4Text.setText(subcat4);
        		subcat5Text.setText(subcat5);
        		subcat6Text.setText(subcat6);
        	}
        }
        
        // Listeners are set again on every reload. setOnClickListener replaces the previous
        // listener, so repeated reloads leave one handler per button.
        saveButton1.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View thisButton) {
	    		// The click sound plays on its own thread, and the player releases itself when
	    		// playback completes. The save logic below runs at once, without waiting for the
	    		// sound.
	    		new Thread() {
					@Override
					public void run() {
						MediaPlayer mp = MediaPlayer.create(
							                 App.getContext(), R.raw.pop);
						mp.start();
						mp.setOnCompletionListener(
				              new MediaPlayer.OnCompletionListener() {
				              public void onCompletion(MediaPlayer mp) {
				                  mp.release();
				              }
							});
					}
				}.start();
	    		
				if (id1 != null) {
					String value = subcat1Text.getText().toString();
					if (value != null) {
						// Names of up to 12 characters are saved. A 13-character name opens the
						// length dialog and nothing is written. An empty box passes this check and
						// is written as an empty name.
						if (value.length() > 12) {
							showDialog(LENGHT_DIALOG_ID);
						} else {
							DBHelper dbHelper = new DBHelper(App.getContext());
							dbHelper.updateSubcategory(id1, value);
							dbHelper.close();
							// Reloading after the write refreshes the boxes and the id fields. A
							// row just added from this box gets its id here, so the next save on
							// the same slot updates it instead of adding a second row.
							reloadElements();
						}
					}
				} else {
					String value = subcat1Text.getText().toString();
					if (value != null) {
						if (value.length() > 12) {
							showDialog(LENGHT_DIALOG_ID);
						} else {
							DBHelper dbHelper = new DBHelper(App.getContext());
							// The new row is stored under the raw category extra, not under
							// categoryName. If that extra was null or unknown, the title shows
							// cat01's name but this write still uses the original value.
							dbHelper.addSubcategory(category, value);
							dbHelper.close();
							reloadElements();
						}
					}
				}
	    	}
	    });
        
        saveButton2.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View thisButton) {
	    		new Thread() {
					@Override
					public void run() {
						MediaPlayer mp = MediaPlayer.create(
								                App.getContext(), R.raw.pop);
						mp.start();
						mp.setOnCompletionListener(
				              new MediaPlayer.OnCompletionListener() {
				              public void onCompletion(MediaPlayer mp) {
				            	  mp.release();
				              }
				      
							});
					}
				}.start();
	    		
				// Same rule as box 1: update when id2 is known, otherwise add under category.
				if (id2 != null) {
					String value = subcat2Text.getText().toString();
					if (value != null) {
						if (value.length() > 12) {
							showDialog(LENGHT_DIALOG_ID);
						} else {
							DBHelper dbHelper = new DBHelper(App.getContext());
							dbHelper.updateSubcategory(id2, value);
							dbHelper.close();
							reloadElements();
						}
					}
				} else {
					String value = subcat2Text.getText().toString();
					if (value != null) {
						if (value.length() > 12) {
							showDialog(LENGHT_DIALOG_ID);
						} else {
							DBHelper dbHelper = new DBHelper(App.getContext());
							dbHelper.addSubcategory(category, value);
							dbHelper.close();
							reloadElements();
						}
					}
				}
	    	}
        });
        
        saveButton3.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View thisButton) {
	    		new Thread() {
					@Override
					public void run() {
						MediaPlayer mp = MediaPlayer.create(
								                 App.getContext(), R.raw.pop);
						mp.start();
						mp.setOnCompletionListener(
				              new MediaPlayer.OnCompletionListener() {
				              public void onCompletion(MediaPlayer mp) {
				            	  mp.release();
				              }
				      
							});
					}
				}.start();
	    		
				// Same rule as box 1, using id3 and subcat3Text.
				if (id3 != null) {
					String value = subcat3Text.getText().toString();
					if (value != null) {
						if (value.length() > 12) {
							showDialog(LENGHT_DIALOG_ID);
						} else {
							DBHelper dbHelper = new DBHelper(App.getContext());
							dbHelper.updateSubcategory(id3, value);
							dbHelper.close();
							reloadElements();
						}
					}
				} else {
					String value = subcat3Text.getText().toString();
					if (value != null) {
						if (value.length() > 12) {
							showDialog(LENGHT_DIALOG_ID);
						} else {
							DBHelper dbHelper = new DBHelper(App.getContext());
							dbHelper.addSubcategory(category, value);
							dbHelper.close();
							reloadElements();
						}
					}
				}
	    	}
	    });
        
        saveButton4.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View thisButton) {
	    		new Thread() {
					@Override
					public void run() {
						MediaPlayer mp = MediaPlayer.create(
				                          App.getContext(), R.raw.pop);
						mp.start();
						mp.setOnCompletionListener(
		                       new MediaPlayer.OnCompletionListener() {
		                       public void onCompletion(MediaPlayer mp) {   
		                           mp.release();  
		                       }  
							});
					}
				}.start();
        		
				// Same rule as box 1, using id4 and subcat4Text.
				if (id4 != null) {
					String value = subcat4Text.getText().toString();
					if (value != null) {
						if (value.length() > 12) {
							showDialog(LENGHT_DIALOG_ID);
						} else {
							DBHelper dbHelper = new DBHelper(App.getContext());
							dbHelper.updateSubcategory(id4, value);
							dbHelper.close();
							reloadElements();
						}
					}
				} else {
					String value = subcat4Text.getText().toString();
					if (value != null) {
						if (value.length() > 12) {
							showDialog(LENGHT_DIALOG_ID);
						} else {
							DBHelper dbHelper = new DBHelper(App.getContext());
							dbHelper.addSubcategory(category, value);
							dbHelper.close();
							reloadElements();
						}
					}
				}
	    	}
	    });
        
        saveButton5.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View thisButton) {
	    		new Thread() {
					@Override
					public void run() {
						MediaPlayer mp = MediaPlayer.create(
			                               App.getContext(), R.raw.pop);
						mp.start();
						mp.setOnCompletionListener(
		                       new MediaPlayer.OnCompletionListener() {
		                       public void onCompletion(MediaPlayer mp) {   
		                           mp.release();  
		                       }  
							});
					}
				}.start();
	    		
				// Same rule as box 1, using id5 and subcat5Text.
				if (id5 != null) {
					String value = subcat5Text.getText().toString();
					if (value != null) {
						if (value.length() > 12) {
							showDialog(LENGHT_DIALOG_ID);
						} else {
							DBHelper dbHelper = new DBHelper(App.getContext());
							dbHelper.updateSubcategory(id5, value);
							dbHelper.close();
							reloadElements();
						}
					}
				} else {
					String value = subcat5Text.getText().toString();
					if (value != null) {
						if (value.length() > 12) {
							showDialog(LENGHT_DIALOG_ID);
						} else {
							DBHelper dbHelper = new DBHelper(App.getContext());
							dbHelper.addSubcategory(category, value);
							dbHelper.close();
							reloadElements();
						}
					}
				}
	    	}
	    });
        
        saveButton6.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View thisButton) {
	    		new Thread() {
					@Override
					public void run() {
						MediaPlayer mp = MediaPlayer.create(
						                      App.getContext(), R.raw.pop);
						mp.start();
						mp.setOnCompletionListener(
		                       new MediaPlayer.OnCompletionListener() {
		                       public void onCompletion(MediaPlayer mp) {   
		                           mp.release();  
		                       }  
							});
					}
				}.start();
	    		
				// Same rule as box 1, using id6 and subcat6Text.
				if (id6 != null) {
					String value = subcat6Text.getText().toString();
					if (value != null) {
						if (value.length() > 12) {
							showDialog(LENGHT_DIALOG_ID);
						} else {
							DBHelper dbHelper = new DBHelper(App.getContext());
							dbHelper.updateSubcategory(id6, value);
							dbHelper.close();
							reloadElements();
						}
					}
				} else {
					String value = subcat6Text.getText().toString();
					if (value != null) {
						if (value.length() > 12) {
							showDialog(LENGHT_DIALOG_ID);
						} else {
							DBHelper dbHelper = new DBHelper(App.getContext());
							dbHelper.addSubcategory(category, value);
							dbHelper.close();
							reloadElements();
						}
					}
				}
	    	}
	    });
    }
    
    /**
     * This is a compile-time constant because it is initialized with a literal, so it can serve as
     * a case label in onCreateDialog.
     */
    private final int LENGHT_DIALOG_ID = 0;
    /**
     * Starting as empty vectors rather than null lets the first reload treat "no data" as zero
     * rows.
     */
    Vector ids = new Vector();
    Vector subcategories = new Vector();
    String category;
    String categoryName;
    /**
     * A null idN means box N has no stored row, so its save button adds a new row. A non-null idN
     * makes it update that row. These fields are set in reloadElements but never cleared there, so
     * once a box gets an id, it keeps one for the life of the activity.
     */
    String id1;
    String id2;
    String id3;
    String id4;
    String id5;
    String id6;
    String subcat1;
    String subcat2;
    String subcat3;
    String subcat4;
    String subcat5;
    String subcat6;
    
    /**
     * The activity caches a dialog built through showDialog after its first creation, so this
     * builder runs once per id. Ids it does not handle get null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog = null;
    	
    	switch(id) {
    		case LENGHT_DIALOG_ID:
    			dialog = new AlertDialog.Builder(this)
    			.setTitle(R.string.lenght_dialog_title)
    			.setMessage(R.string.lenght_dialog_body)
    			.setNeutralButton(R.string.ok_button,
    					new DialogInterface.OnClickListener() {
						// The neutral button only dismisses the dialog. The over-long text stays
						// in the box so it can be shortened and saved again.
						public void onClick(DialogInterface dialog, int which) {
						}})	
    			.create();
    	}
    	return dialog;
    }
    
    /** Este metodo de volver a la orientacion vertical
     * del equipo aunque el usuario lo gire. */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Lo deshabilitamos.
		setRequestedOrientation(android.content.pm.
				              ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
