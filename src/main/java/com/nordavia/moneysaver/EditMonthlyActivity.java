package com.nordavia.moneysaver;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.Calendar;

/**
 * Screen for editing a monthly entry.
 */
public class EditMonthlyActivity extends Activity{
	
	// id to later update register
	int id;
	
	// reference to buttons and text views on this screen's layout
	Button deleteButton, saveButton, cancelButton;
	Button subcat1But, subcat2But, subcat3But, subcat4But, subcat5But, subcat6But;
	Button move1But, move2But;
	Button dateButton;
	EditText amountText;
	TextView titleText, currencyText;
	ImageView foodImg, transportImg, utilitiesImg, houseImg, personalImg, paymentsImg, miscImg;
	ImageView petsImg, generalImg, autoImg, kidsImg, wardrobeImg, vacationImg, groceriesImg, amusementImg;
	
	// date dialog 
	int mYear;
	int mMonth;
	int mDay;

	// dialogs id
	private final int DATE_DIALOG_ID = 0;
	private final int AMOUNT_DIALOG_ID = 1;
	private final int DELETE_DIALOG_ID = 2;	
	private final int WRONG_DIALOG_ID = 3;	
	private final int SUBCAT_DIALOG_ID = 4;

	// register fields
	String amount, note, currency, category, subcategory;
	String stID;

	boolean customSubcats, defaultSubcats;
    	
	// dialog elements
	private DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, 
				int monthOfYear, int dayOfMonth) {
			
			// load actual date
		    final Calendar cAct = Calendar.getInstance();
		    int nowYear = cAct.get(Calendar.YEAR);
		    int nowMonth = cAct.get(Calendar.MONTH);
		    int nowDay = cAct.get(Calendar.DAY_OF_MONTH); 
			
			// build the selected date as dd/mm/yyyy
			String daySt = pad(dayOfMonth); 
			// DatePicker months start at zero (January is 0), so one is added for the dd/mm/yyyy
			// text; for example monthOfYear 2 becomes month 3, March.
			String monthSt = pad(monthOfYear+1); 
				
			String actSelDate = daySt+"/"+monthSt+"/"+year;
			boolean datevalid = isValidDate(actSelDate);
				
			// The stored date changes only when the text passes isValidDate; otherwise the
			// previous date stays and the wrong-date dialog opens.
			if (datevalid){
				mYear = year;
				// mMonth keeps the zero-based month as the picker gives it, not the one-based
				// value used in the text.
				mMonth = monthOfYear;
				mDay = dayOfMonth;
				updateDateButton();
			}else showDialog(WRONG_DIALOG_ID);
			

		}
	};

}
