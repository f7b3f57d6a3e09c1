package com.nordavia.moneysaver;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.Calendar;

public class EditDataActivity extends Activity
{
	ImageView foodImg, generalImg, houseImg, miscImg,
		utilitiesImg, wardrobeImg, personalImg, amusementImg, petsImg,
		autoImg, transportImg, groceriesImg, kidsImg, vacationImg,
		paymentsImg;
	
	Button dateButton, noteButton, saveButton, cancelButton, deleteButton;
	Button subcat1But, subcat2But, subcat3But, subcat4But, subcat5But, 
	subcat6But, move1But, move2But;
	
	String amount, currency, category, subcategory, note, stID;
	TextView titleText, currencyText;
	EditText amountText;
	int id, mYear, mMonth, mDay;
	boolean defaultSubcats, customSubcats, repeat;
	
	public static final String CUSTOM_INTENT = "com.nordavia.moneysaver.UPDATE_WIDGET";
	
	/**
	 * These IDs are passed to showDialog, so each must stay distinct.
	 */
	private final int DATE_DIALOG_ID = 0;	
	private final int AMOUNT_DIALOG_ID = 1;
	private final int DELETE_DIALOG_ID = 2;
	private final int WRONG_DIALOG_ID = 3;
	private final int SUBCAT_DIALOG_ID = 4;
	
	// Accepts the picked date only if it passes validation; otherwise shows the error dialog
	private DatePickerDialog.OnDateSetListener mDateSetListener =
		new DatePickerDialog.OnDateSetListener() {
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
			{
				final Calendar cAct=Calendar.getInstance();
            	@SuppressWarnings("unused")
            	int addyac=cAct.get(Calendar.YEAR);
            	@SuppressWarnings("unused")
            	int addmac=cAct.get(Calendar.MONTH);
            	@SuppressWarnings("unused")
            	int adddac=cAct.get(Calendar.DAY_OF_MONTH);
            	
            	String daySt, monthSt;
            	daySt = pad (dayOfMonth);
            	// DatePicker months run 0 to 11, so March arrives as 2 and is shown as 3 in the
            	// day/month/year string checked below.
            	monthSt = pad (monthOfYear+1);
            	String dateString = daySt+"/"+monthSt+"/"+year;
            	// On a rejected date these fields are left alone, so the button keeps showing the
            	// last accepted date.
            	if (isValidDate(dateString))
            	{
            		// The stored fields keep the picker's 0-based month (March stays 2); only the
            		// validation string is shifted.
            		mYear = year;
    				mMonth = monthOfYear;
    				mDay = dayOfMonth;
    				updateDateButton();
            	}
            	else showDialog(WRONG_DIALOG_ID);
			}
	};
}
