/*
 * Wraps the app's SQLite database: the helper creates six tables on first open, and its public
 * methods write and read expense entries, monthly budgets, a currency setting, subcategory names,
 * recurring monthly entries and one stored date. Amounts given to the add, update and set methods
 * pass through getNumber, so they are kept as text with at most two decimals. Most readers turn
 * rows into Hashtables of parallel Vectors keyed by column name, where index i of every Vector
 * belongs to the same row. Most methods catch and drop exceptions, so a failure shows up only as
 * the method's starting value, such as null, an empty string or "0". getBudgetByMonth and
 * getLastDay can insert rows while reading, and removeRemind works only on the row described by
 * the fields that the second constructor fills in.
 */
package com.nordavia.moneysaver;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

/*
 * INFO
 * 
 * Database version: 4
 * 
 * Tables:
 * 
 * t_Data : id, amount, category, subcategory, note, day, month, year
 * t_Budgets : id, month, year, budget
 * t_Currency : id, currency, used
 * t_Subcat : id, category, subcategory
 * t_Monthly : id, amount, category, subcategory, note, day, month, year
 * t_Lastday : id, day, month, year
 */

public class DBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "moneySaverDB";
	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade on an existing database the next
	 * time it is opened; a fresh install runs onCreate instead and never sees onUpgrade.
	 */
	private static final int DATABASE_VERSION = 4;
	private static final String DATA_TABLE = "t_Data";
	private static final String BUDGETS_TABLE = "t_Budgets";
	private static final String CURRENCY_TABLE = "t_Currency";
	private static final String SUBCAT_TABLE = "t_Subcat";
	private static final String MONTHLY_TABLE = "t_Monthly";
	private static final String LASTDAY_TABLE = "t_Lastday";

	// Table Fields
	public static final String KEY_ROWID = "_id";
	/**
	 * Amounts are stored as text, normally the output of getNumber such as "12.34". They are
	 * turned back into numbers only in getLastYearAmounts, through Double.parseDouble.
	 */
	public static final String KEY_AMOUNT = "amount";
	public static final String KEY_CATEGORY = "category";
	public static final String KEY_SUBCATEGORY = "subcategory";
	public static final String KEY_NOTE = "note";
	/**
	 * Day, month and year are separate integer columns. Where this class takes them from Calendar
	 * (getBudgetByMonth, getLastYearAmounts, getLastDay), the month is the 0-based Calendar.MONTH
	 * value, so January is 0.
	 */
	public static final String KEY_DAY = "day";
	public static final String KEY_MONTH = "month";
	public static final String KEY_YEAR = "year";
	public static final String KEY_BUDGET = "budget";
	/**
	 * The currency table works as a key/value store: the currency column holds a fixed key and the
	 * used column holds the chosen value.
	 */
	public static final String KEY_CURRENCY = "currency";
	public static final String KEY_USED = "used";

	// DB Creations
	private static final String DATA_CREATE = "create table " + DATA_TABLE
			+ " (" + KEY_ROWID + " integer " + "primary key autoincrement, "
			+ KEY_AMOUNT + " text not null, " + KEY_CATEGORY + " text not null, "
			+ KEY_SUBCATEGORY + " text, " + KEY_NOTE + " text, " + KEY_DAY
			+ " integer default 0, " + KEY_MONTH + " integer default 0, "
			+ KEY_YEAR + " integer default 0);";

	private static final String CURRENCY_CREATE = "create table "
			+ CURRENCY_TABLE + " (" + KEY_ROWID + " integer "
			+ "primary key autoincrement, " + KEY_CURRENCY + " text not null, "
			+ KEY_USED + " text not null);";

	/**
	 * One row per month and year. The row with month 0 and year 0 holds the default budget that
	 * getBudgetByMonth copies into months that have no row yet.
	 */
	private static final String BUDGETS_CREATE = "create table "
			+ BUDGETS_TABLE + " (" + KEY_ROWID + " integer "
			+ "primary key autoincrement, " + KEY_MONTH + " integer not null "
			+ "default 0, " + KEY_YEAR + " integer not null default 0, "
			+ KEY_BUDGET + " text);";

	/**
	 * t_Monthly has exactly the columns of t_Data, so the same createContentValues builder and the
	 * same normalisation serve both tables.
	 */
	private static final String MONTHLY_CREATE = "create table "
			+ MONTHLY_TABLE + " (" + KEY_ROWID + " integer "
			+ "primary key autoincrement, " + KEY_AMOUNT + " text not null, "
			+ KEY_CATEGORY + " text not null, " + KEY_SUBCATEGORY + " text, "
			+ KEY_NOTE + " text, " + KEY_DAY + " integer default 0, " + KEY_MONTH
			+ " integer default 0, " + KEY_YEAR + " integer default 0);";

	/**
	 * Subcategory names grouped by category. Nothing in this schema makes a category/subcategory
	 * pair unique.
	 */
	private static final String SUBCAT_CREATE = "create table " + SUBCAT_TABLE
			+ " (" + KEY_ROWID + " integer " + "primary key autoincrement, "
			+ KEY_CATEGORY + " text not null, " + KEY_SUBCATEGORY
			+ " text not null);";

	/**
	 * setLastDay deletes every row before inserting one, so in the shown code this table holds at
	 * most one date.
	 */
	private static final String LASTDAY_CREATE = "create table " + LASTDAY_TABLE
			+ " (" + KEY_ROWID + " integer " + "primary key autoincrement, "
			+ KEY_DAY + " integer default 0, " + KEY_MONTH
			+ " integer default 0, " + KEY_YEAR + " integer default 0);";

	private static final String DATA_UPGRADE = "DROP TABLE IF EXISTS "
			+ DATA_TABLE;
	private static final String BUDGETS_UPGRADE = "DROP TABLE IF EXISTS "
			+ BUDGETS_TABLE;
	private static final String CURRENCY_UPGRADE = "DROP TABLE IF EXISTS "
			+ CURRENCY_TABLE;
	private static final String SUBCAT_UPGRADE = "DROP TABLE IF EXISTS "
			+ SUBCAT_TABLE;
	private static final String MONTHLY_UPGRADE = "DROP TABLE IF EXISTS "
			+ MONTHLY_TABLE;
	private static final String LASTDAY_UPGRADE = "DROP TABLE IF EXISTS "
			+ LASTDAY_TABLE;
	/**
	 * The seed row has the key 'currency' and the value 'euro'. setCurrency and getCurrency both
	 * address it by that key, so they depend on this row existing.
	 */
	private static final String CURRENCY_POBLATE = "insert into "
			+ CURRENCY_TABLE + " values (null, 'currency', 'euro')";

	// Extra Fields
	private String amountToRemove;
	/**
	 * These fields, together with amountToRemove above, describe one t_Data row by value. Only the
	 * second constructor sets them, and only removeRemind reads them; with the first constructor
	 * they stay null.
	 */
	private String categoryToRemove;
	private String subcategoryToRemove;
	private String noteToRemove;
	private String dayToRemove;
	private String monthToRemove;
	private String yearToRemove;

	/**
	 * Use this constructor for every operation except removeRemind, because the match fields are
	 * left null here.
	 */
	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Keeps the seven column values of one t_Data row so that a later removeRemind call can find
	 * it. The values must equal the stored text exactly: for example, the amount in the form
	 * getNumber wrote it and an empty subcategory instead of "- - -".
	 */
	public DBHelper(Context context, String myAmount, String myCategory,
			String mySubcategory, String myNote, String myDay, String myMonth,
			String myYear) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		amountToRemove = myAmount;
		categoryToRemove = myCategory;
		subcategoryToRemove = mySubcategory;
		noteToRemove = myNote;
		dayToRemove = myDay;
		monthToRemove = myMonth;
		yearToRemove = myYear;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// All six tables and the seed row are created in one transaction, so a failing statement
		// leaves none of them behind.
		db.beginTransaction();
		try {
			// Create tables...
			execSQL(db, DATA_CREATE);
			execSQL(db, CURRENCY_CREATE);
			execSQL(db, BUDGETS_CREATE);
			execSQL(db, MONTHLY_CREATE);
			execSQL(db, SUBCAT_CREATE);
			execSQL(db, LASTDAY_CREATE);

			execSQL(db, CURRENCY_POBLATE);

			// This is reached only after every statement ran. Without it, endTransaction rolls the
			// whole schema back.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			// SQL errors propagate to whoever called getWritableDatabase or getReadableDatabase.
			// Other exceptions are dropped, and because setTransactionSuccessful was not reached,
			// the work is rolled back.
			throw e;
		} catch (Exception e) {
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The upgrade only adds t_Lastday and drops nothing, so rows in the other tables are kept.
		// A plain create table raises an SQLException if t_Lastday already exists, and that
		// exception is rethrown below.
		db.beginTransaction();
		try {
			execSQL(db, LASTDAY_CREATE);

			db.setTransactionSuccessful();
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Blank statements are skipped, so an empty constant becomes a no-op rather than a call into
	 * SQLite.
	 */
	private void execSQL(SQLiteDatabase db, String sql) {
		if (sql.trim().length() > 0) {
			db.execSQL(sql);
		}
	}

	public void addEntry(String amount, String category, String subcategory,
			String note, String day, String month, String year) {
		// The amount is normalised first. For example, "12,345" becomes "12.34", and anything that
		// does not parse becomes "0".
		String number = this.getNumber(amount);

		// A null subcategory and the placeholder "- - -" are both stored as an empty string, so
		// any query that matches on subcategory must pass "" for these rows.
		if (subcategory == null) {
			subcategory = "";
		} else {
			if (subcategory.equals("- - -")) {
				subcategory = "";
			}
		}

		ContentValues initialValues = createContentValues(number, category,
				subcategory, note, day, month, year);
		try {
			// An insert failure is swallowed, and the caller gets no signal that nothing was
			// written.
			this.getWritableDatabase().insert(DATA_TABLE, null, initialValues);
		} catch (Exception e) {
		}
	}

	public void updateEntry(String id, String amount, String category,
			String subcategory, String note, String day, String month,
			String year) {
		// The same normalisation as addEntry runs here, so an edited row is stored in the same
		// form as a new one.
		String number = this.getNumber(amount);

		if (subcategory == null) {
			subcategory = "";
		} else {
			if (subcategory.equals("- - -")) {
				subcategory = "";
			}
		}

		ContentValues values = createContentValues(number, category,
				subcategory, note, day, month, year);
		try {
			// All seven columns are rewritten, not only the changed ones. An id that matches no
			// row changes nothing.
			this.getWritableDatabase().update(DATA_TABLE, values,
					KEY_ROWID + "='" + id + "'", null);
		} catch (Exception e) {
		}
	}

	public void deleteEntry(String id) {
		// The id is bound as an argument. An id with no row simply deletes nothing.
		String[] whereArgs = new String[] { id };
		try {
			this.getWritableDatabase().delete(DATA_TABLE, KEY_ROWID + "=?",
					whereArgs);
		} catch (Exception e) {
		}
	}

	/**
	 * Changes the used value of the seeded key row. If that row is missing, the update matches
	 * nothing and no row is created.
	 */
	public void setCurrency(String myCurrency) {
		ContentValues values = new ContentValues();
		values.put(KEY_USED, myCurrency);
		String currency = "currency";
		String[] whereArgs = new String[] { currency };
		try {
			this.getWritableDatabase().update(CURRENCY_TABLE, values,
					KEY_CURRENCY + "=?", whereArgs);
		} catch (Exception e) {
		}
	}

	public String getCurrency() {
		String[] columns = new String[] { KEY_USED };
		Cursor myCursor = null;
		String currencyName = "currency";
		String currencyUsed = null;

		try {
			myCursor = this.getReadableDatabase().query(true, CURRENCY_TABLE,
					columns, KEY_CURRENCY + "='" + currencyName + "'", null,
					null, null, null, null);
			// With no matching row, moveToFirst fails and getString throws; the catch then leaves
			// currencyUsed as null, and null is returned.
			if (myCursor != null) {
				myCursor.moveToFirst();
				currencyUsed = myCursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return currencyUsed;
	}

	/**
	 * Inserts a new row on every call without looking for an existing one. Calling it twice for
	 * the same month and year leaves two rows, and getBudgetByMonth then uses whichever row its
	 * query returns first.
	 */
	public void setBudget(int month, int year, String budget) {
		ContentValues values = new ContentValues();
		values.put(KEY_BUDGET, getNumber(budget));
		values.put(KEY_MONTH, month);
		values.put(KEY_YEAR, year);
		try {
			this.getWritableDatabase().insert(BUDGETS_TABLE, null, values);
		} catch (Exception e) {
		}
	}

	/**
	 * Changes every row for the given month and year. If no such row exists, nothing is written,
	 * so a row must already have been made by setBudget or getBudgetByMonth.
	 */
	public void updateBudget(int month, int year, String budget) {
		ContentValues values = new ContentValues();
		values.put(KEY_BUDGET, getNumber(budget));

		try {
			this.getWritableDatabase().update(BUDGETS_TABLE, values,
					KEY_MONTH + "='" + month + "' AND " + KEY_YEAR + "='"
							+ year + "'", null);
		} catch (Exception e) {
		}
	}

	/**
	 * Sets the budget to "0" instead of deleting the row. A later getBudgetByMonth therefore finds
	 * the row and returns "0" rather than falling back to the default.
	 */
	public void removeBudget(int month, int year) {
		ContentValues values = new ContentValues();
		values.put(KEY_BUDGET, "0");

		try {
			this.getWritableDatabase().update(BUDGETS_TABLE, values,
					KEY_MONTH + "='" + month + "' AND " + KEY_YEAR + "='"
							+ year + "'", null);
		} catch (Exception e) {
		}
	}

	/**
	 * Edits the default row (month 0, year 0). That row exists only after getBudgetByMonth or
	 * setBudget(0, 0, ...) created it; otherwise the update matches nothing.
	 */
	public void updateDefaultBudget(String budget) {
		ContentValues values = new ContentValues();
		values.put(KEY_BUDGET, getNumber(budget));

		try {
			this.getWritableDatabase().update(BUDGETS_TABLE, values,
					KEY_MONTH + "='0' AND " + KEY_YEAR + "='0'", null);
		} catch (Exception e) {
		}
	}

	/**
	 * Finds one t_Data row whose seven columns equal the constructor-supplied fields and deletes
	 * only that row, even when several identical rows match.
	 */
	public void removeRemind() {
		String[] columns = new String[] { KEY_ROWID };
		Cursor myCursor = null;
		String id = null;

		try {
			myCursor = this.getReadableDatabase().query(
					true,
					DATA_TABLE,
					columns,
					KEY_AMOUNT + "=? AND " + KEY_CATEGORY + "=? AND " + KEY_SUBCATEGORY + "=? AND "
                            + KEY_NOTE + "=? AND " + KEY_DAY + "=? AND " + KEY_MONTH + "=? AND " + KEY_YEAR + "=?",
					new String[] { amountToRemove, categoryToRemove, subcategoryToRemove, noteToRemove,
                            dayToRemove, monthToRemove, yearToRemove }, null, null, null, null);
			if (myCursor != null) {
				myCursor.moveToFirst();
				// An empty result makes getString throw; the catch leaves id as null, so the
				// delete below is skipped.
				id = myCursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		// Only a real row id leads to a delete. null, "" and "-1" are all treated as not found.
		if (id != null && !id.equals("") && !id.equals("-1")) {
			String[] whereArgs = new String[] { id };
			try {
				this.getWritableDatabase().delete(DATA_TABLE,
						KEY_ROWID + "=?", whereArgs);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns an open cursor over every t_Data row, with no ordering, and the caller must close
	 * it. If the query throws, null is returned.
	 */
	public Cursor fetchAllItems() {
		Cursor myCursor = null;

		try {
			myCursor = this.getReadableDatabase().query(DATA_TABLE, new String[] {
					KEY_ROWID, KEY_AMOUNT, KEY_CATEGORY, KEY_SUBCATEGORY,
					KEY_NOTE, KEY_DAY, KEY_MONTH, KEY_YEAR }, null, null, null,
					null, null);
		} catch (Exception e) {
		}
		return myCursor;
	}

	public Cursor fetchItem(long rowId) {
		Cursor myCursor = null;

		try {
			myCursor = this.getReadableDatabase().query(true, DATA_TABLE,
					new String[] { KEY_ROWID, KEY_AMOUNT, KEY_CATEGORY,
							KEY_SUBCATEGORY, KEY_NOTE, KEY_DAY, KEY_MONTH,
							KEY_YEAR }, KEY_ROWID + "=" + rowId, null, null,
					null, null, null);

			// The cursor is returned positioned on the row and left open for the caller to close.
			// For an unknown id, it has no rows and moveToFirst leaves it before the start.
			if (myCursor != null) {
				myCursor.moveToFirst();
			}
		} catch (Exception e) {
		}

		return myCursor;
	}

	/**
	 * Builds the full column set shared by t_Data and t_Monthly. Day, month and year arrive as
	 * strings and are placed into the integer columns as given.
	 */
	private ContentValues createContentValues(String amount, String category,
			String subcategory, String note, String day, String month,
			String year) {
		ContentValues values = new ContentValues();
		values.put(KEY_AMOUNT, amount);
		values.put(KEY_CATEGORY, category);
		values.put(KEY_SUBCATEGORY, subcategory);
		values.put(KEY_NOTE, note);
		values.put(KEY_DAY, day);
		values.put(KEY_MONTH, month);
		values.put(KEY_YEAR, year);

		return values;
	}

	/**
	 * Builds a key/value pair in the currency table's layout, with the key in the currency column
	 * and the value in used.
	 */
	private ContentValues createContentValues(String currency, String used) {
		ContentValues values = new ContentValues();
		values.put(KEY_CURRENCY, currency);
		values.put(KEY_USED, used);

		return values;
	}

	/**
	 * Replaces quotes, ! ¡ ? ¿ = and + with spaces and trims both ends. For example, "it's ok?"
	 * becomes "it s ok".
	 */
	public String eliminateCharactersString(String myString) {
		String newString = myString.replace('\'', ' ').replace('"', ' ')
				.replace('!', ' ').replace('¡', ' ').replace('?', ' ')
				.replace('¿', ' ').replace('=', ' ').replace('+', ' ').trim();
		return newString;
	}

	/**
	 * Uses regex replaceAll, which is why (, ), * and + are escaped. It strips those characters
	 * along with the listed others and turns commas into dots: "(1 234,5)" becomes "1234.5". The
	 * minus sign is removed too, so "-20" becomes "20".
	 */
	public String eliminateCharactersDigits(String myString) {
		String newString = myString.replaceAll("-", "").replaceAll("\\(", "")
                .replaceAll("\\)", "").replaceAll("\\*", "").replaceAll("#", "")
                .replaceAll(" ", "").replaceAll("/", "").replaceAll("\\+", "")
                .replaceAll("N", "").replaceAll(";", "").replaceAll(",", ".")
                .trim();
		return newString;
	}

	private String getNumber(String amount) {

		// Null or blank input counts as zero before any cleaning is done.
		if (amount == null) {
			amount = "0";
		} else {
			if (amount.trim().equals("")) {
				amount = "0";
			}
		}

		amount = eliminateCharactersDigits(amount);

		// Only text that Double.parseDouble accepts survives; "1.234,5" becomes "1.234.5", fails
		// to parse and yields "0". The cleaned text itself is returned, not a reformatted double,
		// so "5" stays "5".
		if (isDouble(amount)) {
			amount = onlyTwoDecimals(amount);
			return amount;
		} else {
			return "0";
		}
	}

	private String onlyTwoDecimals(String myAmount) {
		// Truncates rather than rounds. In "3.999" the dot is at index 1 and the length 5 is
		// greater than 4, so the result is "3.99". Both "3.5" and "7" are returned unchanged.
		int pos = myAmount.indexOf(".");
		if (pos != -1) {
			if (myAmount.length() > pos + 3) {
				return myAmount.substring(0, pos + 3);
			} else {
				return myAmount;
			}
		} else {
			return myAmount;
		}
	}

	/**
	 * Matches all seven columns exactly, using the values as given. They are not run through
	 * getNumber, so the amount must be passed in its stored form, and the subcategory as "" where
	 * the placeholder was used.
	 */
	public boolean entryExists(String amount, String category,
			String subcategory, String note, String day, String month,
			String year) {
		String[] columns = new String[] { KEY_ROWID };
		Cursor myCursor = null;
		String id = null;

		try {
			myCursor = this.getReadableDatabase().query(
					true,
					DATA_TABLE,
					columns,
					KEY_AMOUNT + "=? AND " + KEY_CATEGORY + "=? AND " + KEY_SUBCATEGORY + "=? AND "
                            + KEY_NOTE + "=? AND " + KEY_DAY + "=? AND " + KEY_MONTH + "=? AND " + KEY_YEAR + "=?",
					new String[] { amount, category, subcategory, note, day, month, year },
					null, null, null, null);
			if (myCursor != null) {
				myCursor.moveToFirst();
				id = myCursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		// This uses the same not-found rule as removeRemind: null, "" and "-1" mean no matching
		// row.
		if (id != null && !id.equals("") && !id.equals("-1")) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Returns the ids of that day's t_Data rows, in the order the query yields them. An empty
	 * Vector means either no rows or a failed query; the two cases cannot be told apart.
	 */
	public Vector getEntrysByDate(int day, int month, int year) {
		String[] columns = new String[] { KEY_ROWID };
		Cursor myCursor = null;
		Vector ids = new Vector();

		try {
			myCursor = this.getReadableDatabase().query(false, DATA_TABLE,
					columns,
					KEY_DAY + "='" + day + "' AND " + KEY_MONTH + "='" + month
							+ "' AND " + KEY_YEAR + "='" + year + "'", null,
					null, null, null, null);

			if (myCursor != null) {
				int len = myCursor.getCount();

				for (int i = 0; i < len; i++) {
					myCursor.moveToPosition(i);
					ids.add(i, myCursor.getString(0));
				}
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return ids;
	}

	/**
	 * Works like getEntrysByDate but covers every day of the given month and year.
	 */
	public Vector getEntrysByMonth(int month, int year) {
		String[] columns = new String[] { KEY_ROWID };
		Cursor myCursor = null;
		Vector ids = new Vector();

		try {
			myCursor = this.getReadableDatabase().query(
					true,
					DATA_TABLE,
					columns,
					KEY_MONTH + "='" + month + "' AND " + KEY_YEAR + "='" + year
							+ "'", null, null, null, null, null);

			if (myCursor != null) {
				int len = myCursor.getCount();

				for (int i = 0; i < len; i++) {
					myCursor.moveToPosition(i);
					ids.add(i, myCursor.getString(0));
				}
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return ids;
	}

	/**
	 * Each ...ByID reader returns "" when the id matches no row, because getString throws and the
	 * exception is caught. It returns null when the stored column is NULL.
	 */
	public String getAmountByID(String id) {
		String myAmount = "";
		String[] columns = new String[] { KEY_AMOUNT };
		Cursor myCursor = null;

		try {
			myCursor = this.getReadableDatabase().query(true, DATA_TABLE,
					columns, KEY_ROWID + "='" + id + "'", null, null, null,
					null, null);
			if (myCursor != null) {
				myCursor.moveToFirst();
				myAmount = myCursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return myAmount;
	}
	
	public String getCategoryByID(String id) {
		String myCategory = "";
		String[] columns = new String[] { KEY_CATEGORY };
		Cursor myCursor = null;

		try {
			myCursor = this.getReadableDatabase().query(true, DATA_TABLE,
					columns, KEY_ROWID + "='" + id + "'", null, null, null,
					null, null);
			if (myCursor != null) {
				myCursor.moveToFirst();
				myCategory = myCursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return myCategory;
	}

	/**
	 * Rows saved through addEntry or updateEntry hold "" here rather than "- - -" or NULL.
	 */
	public String getSubcategoryByID(String id) {
		String mySubcategory = "";
		String[] columns = new String[] { KEY_SUBCATEGORY };
		Cursor myCursor = null;

		try {
			myCursor = this.getReadableDatabase().query(true, DATA_TABLE,
					columns, KEY_ROWID + "='" + id + "'", null, null, null,
					null, null);
			if (myCursor != null) {
				myCursor.moveToFirst();
				mySubcategory = myCursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return mySubcategory;
	}

	/**
	 * Notes are stored without any normalisation, so a row saved with a null note makes this
	 * return null.
	 */
	public String getNoteByID(String id) {
		String myNote = "";
		String[] columns = new String[] { KEY_NOTE };
		Cursor myCursor = null;

		try {
			myCursor = this.getReadableDatabase().query(true, DATA_TABLE,
					columns, KEY_ROWID + "='" + id + "'", null, null, null,
					null, null);
			if (myCursor != null) {
				myCursor.moveToFirst();
				myNote = myCursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return myNote;
	}

	/**
	 * The integer column is read through getString, so a day of 7 comes back as the text "7".
	 */
	public String getDayByID(String id) {
		String myDay = "";
		String[] columns = new String[] { KEY_DAY };
		Cursor myCursor = null;

		try {
			myCursor = this.getReadableDatabase().query(true, DATA_TABLE,
					columns, KEY_ROWID + "='" + id + "'", null, null, null,
					null, null);
			if (myCursor != null) {
				myCursor.moveToFirst();
				myDay = myCursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return myDay;
	}
	
	/**
	 * The month comes back exactly as stored; for dates derived from Calendar it is 0-based.
	 */
	public String getMonthByID(String id) {
		String myMonth = "";
		String[] columns = new String[] { KEY_MONTH };
		Cursor myCursor = null;

		try {
			myCursor = this.getReadableDatabase().query(true, DATA_TABLE,
					columns, KEY_ROWID + "='" + id + "'", null, null, null,
					null, null);
			if (myCursor != null) {
				myCursor.moveToFirst();
				myMonth = myCursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return myMonth;
	}
	
	public String getYearByID(String id) {
		String myYear = "";
		String[] columns = new String[] { KEY_YEAR };
		Cursor myCursor = null;

		try {
			myCursor = this.getReadableDatabase().query(true, DATA_TABLE,
					columns, KEY_ROWID + "='" + id + "'", null, null, null,
					null, null);
			if (myCursor != null) {
				myCursor.moveToFirst();
				myYear = myCursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return myYear;
	}

	/**
	 * Accepts anything Double.parseDouble accepts, including forms such as "1e3" and text with
	 * surrounding whitespace. Null yields false, because the exception it causes is caught.
	 */
	public boolean isDouble(String input) {
		boolean myResult = true;
		try {
			Double.parseDouble(input);
		} catch (Exception e) {
			myResult = false;
		}
		return myResult;
	}
	
	/**
	 * Reads every t_Data row into parallel Vectors. This overload has no "ids" key, so callers
	 * cannot map its rows back to ids.
	 */
	public Hashtable getHashtableData() {
		String[] columns = new String[] { KEY_ROWID, KEY_AMOUNT, KEY_CATEGORY,
				KEY_SUBCATEGORY, KEY_NOTE, KEY_DAY, KEY_MONTH, KEY_YEAR };
		Cursor myCursor = null;
		Hashtable data = null;

		try {

			// Rows are sorted by year, month, day, category and subcategory, so the Vectors run
			// oldest first.
			myCursor = this.getReadableDatabase().query(false, DATA_TABLE,
					columns, null, null, null, null,
					KEY_YEAR + "," + KEY_MONTH + "," + KEY_DAY + "," + KEY_CATEGORY + "," + KEY_SUBCATEGORY,
                    null);

			// If the query throws, data stays null. If a row fails inside the loop, data is an
			// empty Hashtable with no keys, because the puts come after the loop.
			if (myCursor != null) {
				data = new Hashtable();

				Vector amounts = new Vector();
				Vector categories = new Vector();
				Vector subcategories = new Vector();
				Vector notes = new Vector();
				Vector days = new Vector();
				Vector months = new Vector();
				Vector years = new Vector();

				int len = myCursor.getCount();

				for (int i = 0; i < len; i++) {
					myCursor.moveToPosition(i);

					amounts.add(i, myCursor.getString(1));
					categories.add(i, myCursor.getString(2));
					subcategories.add(i, myCursor.getString(3));
					notes.add(i, myCursor.getString(4));
					days.add(i, myCursor.getString(5));
					months.add(i, myCursor.getString(6));
					years.add(i, myCursor.getString(7));
				}

				data.put("amounts", amounts);
				data.put("categories", categories);
				data.put("subcategories", subcategories);
				data.put("notes", notes);
				data.put("days", days);
				data.put("months", months);
				data.put("years", years);

			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return data;
	}

	/**
	 * Unlike the no-argument overload, this one adds an "ids" Vector. Rows within the day are
	 * ordered by category, then subcategory.
	 */
	public Hashtable getHashtableData(String myDay, String myMonth,
			String myYear) {
		String[] columns = new String[] { KEY_ROWID, KEY_AMOUNT, KEY_CATEGORY,
				KEY_SUBCATEGORY, KEY_NOTE, KEY_DAY, KEY_MONTH, KEY_YEAR };
		Cursor myCursor = null;
		Hashtable data = null;

		try {
			myCursor = this.getReadableDatabase().query(
					false,
					DATA_TABLE,
					columns,
					KEY_DAY + "='" + myDay + "' AND " + KEY_MONTH + "='"
							+ myMonth + "' AND " + KEY_YEAR + "='" + myYear
							+ "'", null, null, null, KEY_CATEGORY + ","
							+ KEY_SUBCATEGORY, null);

			if (myCursor != null) {
				data = new Hashtable();

				Vector ids = new Vector();
				Vector amounts = new Vector();
				Vector categories = new Vector();
				Vector subcategories = new Vector();
				Vector notes = new Vector();
				Vector days = new Vector();
				Vector months = new Vector();
				Vector years = new Vector();

				int len = myCursor.getCount();

				for (int i = 0; i < len; i++) {
					myCursor.moveToPosition(i);

					ids.add(i, myCursor.getString(0));
					amounts.add(i, myCursor.getString(1));
					categories.add(i, myCursor.getString(2));
					subcategories.add(i, myCursor.getString(3));
					notes.add(i, myCursor.getString(4));
					days.add(i, myCursor.getString(5));
					months.add(i, myCursor.getString(6));
					years.add(i, myCursor.getString(7));
				}

				data.put("ids", ids);
				data.put("amounts", amounts);
				data.put("categories", categories);
				data.put("subcategories", subcategories);
				data.put("notes", notes);
				data.put("days", days);
				data.put("months", months);
				data.put("years", years);

			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return data;
	}

	/**
	 * There is no "ids" key here. Rows are sorted by day, then by category and subcategory.
	 */
	public Hashtable getHashtableData(String myMonth, String myYear) {
		String[] columns = new String[] { KEY_ROWID, KEY_AMOUNT, KEY_CATEGORY,
				KEY_SUBCATEGORY, KEY_NOTE, KEY_DAY, KEY_MONTH, KEY_YEAR };
		Cursor myCursor = null;
		Hashtable data = null;

		try {
			myCursor = this.getReadableDatabase().query(
					false,
					DATA_TABLE,
					columns,
					KEY_MONTH + "='" + myMonth + "' AND " + KEY_YEAR + "='"
							+ myYear + "'", null, null, null,
							KEY_DAY + "," + KEY_CATEGORY + "," + KEY_SUBCATEGORY, null);

			if (myCursor != null) {
				data = new Hashtable();

				Vector amounts = new Vector();
				Vector categories = new Vector();
				Vector subcategories = new Vector();
				Vector notes = new Vector();
				Vector days = new Vector();
				Vector months = new Vector();
				Vector years = new Vector();

				int len = myCursor.getCount();

				for (int i = 0; i < len; i++) {
					myCursor.moveToPosition(i);

					amounts.add(i, myCursor.getString(1));
					categories.add(i, myCursor.getString(2));
					subcategories.add(i, myCursor.getString(3));
					notes.add(i, myCursor.getString(4));
					days.add(i, myCursor.getString(5));
					months.add(i, myCursor.getString(6));
					years.add(i, myCursor.getString(7));
				}

				data.put("amounts", amounts);
				data.put("categories", categories);
				data.put("subcategories", subcategories);
				data.put("notes", notes);
				data.put("days", days);
				data.put("months", months);
				data.put("years", years);

			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return data;
	}

	/**
	 * Includes "ids". The category must equal the stored category text exactly, and rows are
	 * sorted by day, then subcategory.
	 */
	public Hashtable getCategoryHashtableData(String myMonth, String myYear,
			String category) {
		String[] columns = new String[] { KEY_ROWID, KEY_AMOUNT, KEY_CATEGORY,
				KEY_SUBCATEGORY, KEY_NOTE, KEY_DAY, KEY_MONTH, KEY_YEAR };
		Cursor myCursor = null;
		Hashtable data = null;

		try {
			myCursor = this.getReadableDatabase().query(
					false,
					DATA_TABLE,
					columns,
					KEY_MONTH + "='" + myMonth + "' AND " + KEY_YEAR + "='"
							+ myYear + "' AND " + KEY_CATEGORY + "='" + category
							+ "'", null, null, null, KEY_DAY + ","
							+ KEY_SUBCATEGORY, null);

			if (myCursor != null) {
				data = new Hashtable();

				Vector ids = new Vector();
				Vector amounts = new Vector();
				Vector categories = new Vector();
				Vector subcategories = new Vector();
				Vector notes = new Vector();
				Vector days = new Vector();
				Vector months = new Vector();
				Vector years = new Vector();

				int len = myCursor.getCount();

				for (int i = 0; i < len; i++) {
					myCursor.moveToPosition(i);

					ids.add(i, myCursor.getString(0));
					amounts.add(i, myCursor.getString(1));
					categories.add(i, myCursor.getString(2));
					subcategories.add(i, myCursor.getString(3));
					notes.add(i, myCursor.getString(4));
					days.add(i, myCursor.getString(5));
					months.add(i, myCursor.getString(6));
					years.add(i, myCursor.getString(7));
				}

				data.put("ids", ids);
				data.put("amounts", amounts);
				data.put("categories", categories);
				data.put("subcategories", subcategories);
				data.put("notes", notes);
				data.put("days", days);
				data.put("months", months);
				data.put("years", years);

			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return data;
	}
	
	/**
	 * Reading here can write. When no row exists for the month, one is inserted so that the next
	 * call finds it and skips the fallback.
	 */
	public String getBudgetByMonth(int month, int year) {
		String[] columns = new String[] { KEY_BUDGET };
		Cursor myCursor = null;
		boolean found = false;
		boolean foundDefault = false;
		String budget = "0";

		try {
			myCursor = this.getReadableDatabase().query(
					true,
					BUDGETS_TABLE,
					columns,
					KEY_MONTH + "='" + month + "' AND " + KEY_YEAR + "='"
							+ year + "'", null, null, null, null, null);
			if (myCursor != null) {
				int len = myCursor.getCount();
				if (len == 0) {
					// No Budget for month and year is found...
				} else {
					// Budget for month and year is found...
					found = true;
					// When duplicate rows exist for the month, the first row the query returns is
					// the one used.
					myCursor.moveToFirst();
					budget = myCursor.getString(0);
				}
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		/*
		 * Budget for month and year is not found, take the default one and
		 * create a new register for this month and year with it or create a new
		 * one if default one not exists
		 */
		if (!found) {
			// month is compared with Calendar.MONTH, so callers pass 0-based months here.
			Calendar c = Calendar.getInstance();
			int actYear = c.get(Calendar.YEAR);
			int actMonth = c.get(Calendar.MONTH);
			int actDay = c.get(Calendar.DAY_OF_MONTH);

			// Months before the current one get a stored "0" budget, not the default. For example,
			// if the current month is 5 of year Y, asking for month 3 of Y stores and returns "0",
			// while month 7 of Y goes to the default lookup.
			if (year < actYear || (year == actYear && month < actMonth)) {
				budget = "0";
				setBudget(month, year, "0");
			} else {
				/* Check if default budget is set */
				try {
					myCursor = this.getReadableDatabase().query(
							true,
							BUDGETS_TABLE,
							columns,
							KEY_MONTH + "='0' AND " + KEY_YEAR + "='0'",
							null, null, null, null, null);

					if (myCursor != null) {
						int len = myCursor.getCount();
						if (len == 0) {
							// No default budget stored yet
						} else {
							// Get default budget
							foundDefault = true;
							myCursor.moveToFirst();
							budget = myCursor.getString(0);
						}
					}
				} catch (Exception e) {
				} finally {
					if (myCursor != null) {
						myCursor.close();
					}
				}

				// A found default is copied into a row for this month, so later edits to the
				// default leave this month's budget unchanged.
				if (foundDefault) {
					setBudget(month, year, budget);
				} else {
					// With no default stored yet, the month gets "0", and a default row of "0" is
					// created so that updateDefaultBudget has a row to edit.
					setBudget(month, year, "0");
					setBudget(0,0,"0");
				}
			}
		}

		// Returns the budget text as stored, for example "250.5", or "0".
		return budget;
	}

	/**
	 * Produces twelve Doubles, one for each month from eleven months back up to the current month,
	 * in oldest-first order.
	 */
	public Vector getLastYearAmounts(String category) {
		String[] columns = new String[] { KEY_AMOUNT };
		Cursor myCursor = null;
		Vector monthAmounts = new Vector();

		// The key "cat00" selects budget minus spending for each month across all categories. Any
		// other value sums the spending of that category only.
		if (category.equals("cat00")) {
			// Total month amount: budget minus spent, for each month

			for (int i = 0; i < 12; i++) {
				Calendar cBucle = Calendar.getInstance();
				// Day 15 exists in every month, so stepping back i months from it lands in the
				// intended month.
				cBucle.set(Calendar.DAY_OF_MONTH, 15);
				cBucle.add(Calendar.MONTH, i * -1);

				int year = cBucle.get(Calendar.YEAR);
				int month = cBucle.get(Calendar.MONTH);

				double myMonthAmount = 0;
				double myResult = 0;

				try {
					myCursor = this.getReadableDatabase().query(
							false,
							DATA_TABLE,
							columns,
							KEY_MONTH + "='" + month + "' AND " + KEY_YEAR
									+ "='" + year + "'", null, null, null,
							null, null);

					if (myCursor != null) {
						int len = myCursor.getCount();
						for (int j = 0; j < len; j++) {
							myCursor.moveToPosition(j);
							myMonthAmount += Double.parseDouble(myCursor.getString(0));
						}
					}

					// getBudgetByMonth may insert budget rows for these months as a side effect,
					// and past months with no row get "0". If any amount fails to parse, the catch
					// leaves myResult at 0 for that whole month.
					myResult = Double.parseDouble(getBudgetByMonth(month, year))
							- myMonthAmount;
				} catch (Exception e) {
				} finally {
					if (myCursor != null) {
						myCursor.close();
					}
				}

				monthAmounts.add(i, myResult);
			}

		} else {

			for (int i = 0; i < 12; i++) {
				Calendar cBucle = Calendar.getInstance();
				cBucle.set(Calendar.DAY_OF_MONTH, 15);
				cBucle.add(Calendar.MONTH, i * -1);

				int year = cBucle.get(Calendar.YEAR);
				int month = cBucle.get(Calendar.MONTH);

				double myMonthAmount = 0;

				try {
					myCursor = this.getReadableDatabase().query(
							false,
							DATA_TABLE,
							columns,
							KEY_CATEGORY + "='" + category + "' AND "
                                    + KEY_MONTH + "='" + month + "' AND "
                                    + KEY_YEAR + "='" + year + "'", null, null,
                            null, null, null);

					if (myCursor != null) {
						int len = myCursor.getCount();
						for (int j = 0; j < len; j++) {
							myCursor.moveToPosition(j);
							// A parse failure stops the summing for this month but keeps whatever
							// was summed before it.
							myMonthAmount += Double.parseDouble(myCursor.getString(0));

						}
					}
				} catch (Exception e) {
				} finally {
					if (myCursor != null) {
						myCursor.close();
					}
				}

				monthAmounts.add(i, myMonthAmount);
			}

		}

		Vector realAmounts = new Vector();

		int zLen = monthAmounts.size();
		for (int z = 0; z < zLen; z++) {
			// Reverses the list. If the current month is 5, index 0 held month 5 and index 11 held
			// month 6 of last year; after this loop, index 0 is month 6 of last year and index 11
			// is month 5.
			realAmounts.add(z, monthAmounts.get(zLen - (z + 1)));
		}

		return realAmounts;
	}

	/**
	 * Returns the ids and names for one category in _id order, which is the order in which they
	 * were added.
	 */
	public Hashtable getHashtableSubcategories(String myCat) {
		String[] columns = new String[] { KEY_ROWID, KEY_SUBCATEGORY };
		Cursor myCursor = null;
		Hashtable data = null;

		try {

			myCursor = this.getReadableDatabase().query(false, SUBCAT_TABLE,
					columns, KEY_CATEGORY + "='" + myCat + "'", null, null,
					null, KEY_ROWID, null);

			if (myCursor != null) {
				data = new Hashtable();

				Vector ids = new Vector();
				Vector subcategories = new Vector();

				int len = myCursor.getCount();

				for (int i = 0; i < len; i++) {
					myCursor.moveToPosition(i);
					ids.add(i, myCursor.getString(0));
					subcategories.add(i, myCursor.getString(1));
				}

				data.put("ids", ids);
				data.put("subcategories", subcategories);
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return data;
	}

	/**
	 * There is no duplicate check, so adding the same category/subcategory pair twice stores two
	 * rows.
	 */
	public void addSubcategory(String category, String subcategory) {
		ContentValues values = new ContentValues();
		values.put(KEY_SUBCATEGORY, subcategory);
		values.put(KEY_CATEGORY, category);

		try {
			this.getWritableDatabase().insert(SUBCAT_TABLE, null, values);
		} catch (Exception e) {
		}
	}

	/**
	 * Renames the subcategory by id and leaves the category column as it was.
	 */
	public void updateSubcategory(String id, String subcategory) {
		ContentValues values = new ContentValues();
		values.put(KEY_SUBCATEGORY, subcategory);

		try {
			this.getWritableDatabase().update(SUBCAT_TABLE, values,
					KEY_ROWID + "='" + id + "'", null);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the names only, in _id order, or null if the query throws.
	 */
	public Vector getSubcategories(String myCat) {
		String[] columns = new String[] { KEY_ROWID, KEY_SUBCATEGORY };
		Cursor myCursor = null;
		Vector subcategories = null;

		try {

			myCursor = this.getReadableDatabase().query(false, SUBCAT_TABLE,
					columns, KEY_CATEGORY + "='" + myCat + "'", null, null,
					null, KEY_ROWID, null);

			if (myCursor != null) {
				subcategories = new Vector();

				int len = myCursor.getCount();

				for (int i = 0; i < len; i++) {
					myCursor.moveToPosition(i);
					subcategories.add(i, myCursor.getString(1));
				}
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return subcategories;
	}

	/**
	 * Returns every budget row, including the default row, which sorts first because its year is
	 * 0.
	 */
	public Hashtable getHashtableBudgets() {
		String[] columns = new String[] { KEY_ROWID, KEY_MONTH, KEY_YEAR,
				KEY_BUDGET };
		Cursor myCursor = null;
		Hashtable data = null;

		try {
			myCursor = this.getReadableDatabase().query(false, BUDGETS_TABLE,
					columns, null, null, null, null, KEY_YEAR + "," + KEY_MONTH,
                    null);

			if (myCursor != null) {
				data = new Hashtable();

				Vector months = new Vector();
				Vector years = new Vector();
				Vector budgets = new Vector();

				int len = myCursor.getCount();

				for (int i = 0; i < len; i++) {
					myCursor.moveToPosition(i);

					months.add(i, myCursor.getString(1));
					years.add(i, myCursor.getString(2));
					budgets.add(i, myCursor.getString(3));
				}

				data.put("months", months);
				data.put("years", years);
				data.put("budgets", budgets);
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return data;
	}

	/**
	 * Returns every category/subcategory pair grouped by category. Within a category, this query
	 * does not set the order.
	 */
	public Hashtable getHashtableSubcategories() {
		String[] columns = new String[] { KEY_ROWID, KEY_CATEGORY,
				KEY_SUBCATEGORY };
		Cursor myCursor = null;
		Hashtable data = null;

		try {

			myCursor = this.getReadableDatabase().query(false, SUBCAT_TABLE,
					columns, null, null, null, null, KEY_CATEGORY, null);

			if (myCursor != null) {
				data = new Hashtable();

				Vector categories = new Vector();
				Vector subcategories = new Vector();

				int len = myCursor.getCount();

				for (int i = 0; i < len; i++) {
					myCursor.moveToPosition(i);
					categories.add(i, myCursor.getString(1));
					subcategories.add(i, myCursor.getString(2));
				}

				data.put("categories", categories);
				data.put("subcategories", subcategories);
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return data;
	}

	//
	//
	// METHODS FOR THE MONTHLY REGISTERS
	//
	//

	public void addMonthly(String amount, String category, String subcategory,
			String note, String day, String month, String year) {
		// Recurring entries get the same amount and subcategory normalisation as addEntry but are
		// written to t_Monthly.
		String number = this.getNumber(amount);

		if (subcategory == null) {
			subcategory = "";
		} else {
			if (subcategory.equals("- - -")) {
				subcategory = "";
			}
		}

		ContentValues initialValues = createContentValues(number, category,
				subcategory, note, day, month, year);
		try {
			this.getWritableDatabase().insert(MONTHLY_TABLE, null,
					initialValues);
		} catch (Exception e) {
		}
	}

	public void updateMonthly(String id, String amount, String category,
			String subcategory, String note, String day, String month,
			String year) {
		// Rewrites every column of the t_Monthly row with this id. An unknown id changes nothing.
		String number = this.getNumber(amount);

		if (subcategory == null) {
			subcategory = "";
		} else {
			if (subcategory.equals("- - -")) {
				subcategory = "";
			}
		}

		ContentValues values = createContentValues(number, category,
				subcategory, note, day, month, year);
		try {
			this.getWritableDatabase().update(MONTHLY_TABLE, values,
					KEY_ROWID + "='" + id + "'", null);
		} catch (Exception e) {
		}
	}

	/**
	 * Removes the row from t_Monthly only; rows in t_Data are not touched.
	 */
	public void deleteMonthly(String id) {
		String[] whereArgs = new String[] { id };
		try {
			this.getWritableDatabase().delete(MONTHLY_TABLE, KEY_ROWID + "=?",
					whereArgs);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns every t_Monthly row with "ids", in the same year, month, day, category and
	 * subcategory order that getHashtableData() uses for t_Data.
	 */
	public Hashtable getHashtableMonthly() {
		String[] columns = new String[] { KEY_ROWID, KEY_AMOUNT, KEY_CATEGORY,
				KEY_SUBCATEGORY, KEY_NOTE, KEY_DAY, KEY_MONTH, KEY_YEAR };
		Cursor myCursor = null;
		Hashtable data = null;

		try {

			myCursor = this.getReadableDatabase().query(false, MONTHLY_TABLE,
					columns, null, null, null, null,
					KEY_YEAR + "," + KEY_MONTH + "," + KEY_DAY + "," + KEY_CATEGORY + "," + KEY_SUBCATEGORY,
                    null);

			if (myCursor != null) {
				data = new Hashtable();

				Vector ids = new Vector();
				Vector amounts = new Vector();
				Vector categories = new Vector();
				Vector subcategories = new Vector();
				Vector notes = new Vector();
				Vector days = new Vector();
				Vector months = new Vector();
				Vector years = new Vector();

				int len = myCursor.getCount();

				for (int i = 0; i < len; i++) {
					myCursor.moveToPosition(i);

					ids.add(i, myCursor.getString(0));
					amounts.add(i, myCursor.getString(1));
					categories.add(i, myCursor.getString(2));
					subcategories.add(i, myCursor.getString(3));
					notes.add(i, myCursor.getString(4));
					days.add(i, myCursor.getString(5));
					months.add(i, myCursor.getString(6));
					years.add(i, myCursor.getString(7));
				}

				data.put("ids", ids);
				data.put("amounts", amounts);
				data.put("categories", categories);
				data.put("subcategories", subcategories);
				data.put("notes", notes);
				data.put("days", days);
				data.put("months", months);
				data.put("years", years);

			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return data;
	}

	/**
	 * Returns all t_Lastday rows; because setLastDay rewrites the table, there is at most one.
	 */
	public Hashtable getHashtableLastday() {
		String[] columns = new String[] { KEY_ROWID, KEY_DAY, KEY_MONTH,
				KEY_YEAR };
		Cursor myCursor = null;
		Hashtable data = null;

		try {

			myCursor = this.getReadableDatabase().query(false, LASTDAY_TABLE,
					columns, null, null, null, null,
					KEY_YEAR + "," + KEY_MONTH + "," + KEY_DAY, null);

			if (myCursor != null) {
				data = new Hashtable();

				Vector ids = new Vector();
				Vector days = new Vector();
				Vector months = new Vector();
				Vector years = new Vector();

				int len = myCursor.getCount();

				for (int i = 0; i < len; i++) {
					myCursor.moveToPosition(i);

					ids.add(i, myCursor.getString(0));
					days.add(i, myCursor.getString(1));
					months.add(i, myCursor.getString(2));
					years.add(i, myCursor.getString(3));
				}

				data.put("ids", ids);
				data.put("days", days);
				data.put("months", months);
				data.put("years", years);
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return data;
	}
	
	/**
	 * Behaves like the t_Data ...ByID readers: "" for an unknown id and null for a NULL column.
	 */
	public String getMonthlyAmountByID(String id) {
		String myAmount = "";
		String[] columns = new String[] { KEY_AMOUNT };
		Cursor myCursor = null;

		try {
			myCursor = this.getReadableDatabase().query(true, MONTHLY_TABLE,
					columns, KEY_ROWID + "='" + id + "'", null, null, null,
					null, null);
			if (myCursor != null) {
				myCursor.moveToFirst();
				myAmount = myCursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return myAmount;
	}
	
	public String getMonthlyCategoryByID(String id) {
		String myCategory = "";
		String[] columns = new String[] { KEY_CATEGORY };
		Cursor myCursor = null;

		try {
			myCursor = this.getReadableDatabase().query(true, MONTHLY_TABLE,
					columns, KEY_ROWID + "='" + id + "'", null, null, null,
					null, null);
			if (myCursor != null) {
				myCursor.moveToFirst();
				myCategory = myCursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return myCategory;
	}
	
	public String getMonthlySubcategoryByID(String id) {
		String mySubcategory = "";
		String[] columns = new String[] { KEY_SUBCATEGORY };
		Cursor myCursor = null;

		try {
			myCursor = this.getReadableDatabase().query(true, MONTHLY_TABLE,
					columns, KEY_ROWID + "='" + id + "'", null, null, null,
					null, null);
			if (myCursor != null) {
				myCursor.moveToFirst();
				mySubcategory = myCursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return mySubcategory;
	}
	
	public String getMonthlyNoteByID(String id) {
		String myNote = "";
		String[] columns = new String[] { KEY_NOTE };
		Cursor myCursor = null;

		try {
			myCursor = this.getReadableDatabase().query(true, MONTHLY_TABLE,
					columns, KEY_ROWID + "='" + id + "'", null, null, null,
					null, null);
			if (myCursor != null) {
				myCursor.moveToFirst();
				myNote = myCursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return myNote;
	}
	
	public String getMonthlyDayByID(String id) {
		String myDay = "";
		String[] columns = new String[] { KEY_DAY };
		Cursor myCursor = null;

		try {
			myCursor = this.getReadableDatabase().query(true, MONTHLY_TABLE,
					columns, KEY_ROWID + "='" + id + "'", null, null, null,
					null, null);
			if (myCursor != null) {
				myCursor.moveToFirst();
				myDay = myCursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return myDay;
	}
	
	public String getMonthlyMonthByID(String id) {
		String myMonth = "";
		String[] columns = new String[] { KEY_MONTH };
		Cursor myCursor = null;

		try {
			myCursor = this.getReadableDatabase().query(true, MONTHLY_TABLE,
					columns, KEY_ROWID + "='" + id + "'", null, null, null,
					null, null);
			if (myCursor != null) {
				myCursor.moveToFirst();
				myMonth = myCursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return myMonth;
	}
	
	public String getMonthlyYearByID(String id) {
		String myYear = "";
		String[] columns = new String[] { KEY_YEAR };
		Cursor myCursor = null;

		try {
			myCursor = this.getReadableDatabase().query(true, MONTHLY_TABLE,
					columns, KEY_ROWID + "='" + id + "'", null, null, null,
					null, null);
			if (myCursor != null) {
				myCursor.moveToFirst();
				myYear = myCursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return myYear;
	}

	/**
	 * Returns the t_Monthly rows whose day column equals myDay, whatever their month and year, and
	 * includes "ids".
	 */
	public Hashtable getHashtableMonthly(String myDay) {
		String[] columns = new String[] { KEY_ROWID, KEY_AMOUNT, KEY_CATEGORY,
				KEY_SUBCATEGORY, KEY_NOTE, KEY_DAY, KEY_MONTH, KEY_YEAR };
		Cursor myCursor = null;
		Hashtable data = null;

		try {

			myCursor = this.getReadableDatabase().query(
					false,
					MONTHLY_TABLE,
					columns,
					KEY_DAY + "='" + myDay + "'", null, null, null,
					KEY_YEAR + "," + KEY_MONTH + "," + KEY_DAY + "," + KEY_CATEGORY + "," + KEY_SUBCATEGORY,
                    null);

			if (myCursor != null) {
				data = new Hashtable();

				Vector ids = new Vector();
				Vector amounts = new Vector();
				Vector categories = new Vector();
				Vector subcategories = new Vector();
				Vector notes = new Vector();
				Vector days = new Vector();
				Vector months = new Vector();
				Vector years = new Vector();

				int len = myCursor.getCount();

				for (int i = 0; i < len; i++) {
					myCursor.moveToPosition(i);

					ids.add(i, myCursor.getString(0));
					amounts.add(i, myCursor.getString(1));
					categories.add(i, myCursor.getString(2));
					subcategories.add(i, myCursor.getString(3));
					notes.add(i, myCursor.getString(4));
					days.add(i, myCursor.getString(5));
					months.add(i, myCursor.getString(6));
					years.add(i, myCursor.getString(7));
				}

				data.put("ids", ids);
				data.put("amounts", amounts);
				data.put("categories", categories);
				data.put("subcategories", subcategories);
				data.put("notes", notes);
				data.put("days", days);
				data.put("months", months);
				data.put("years", years);

			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		return data;
	}

	/**
	 * Get the last day stored in the t_Lastday table; if none is stored,
	 * store today's date and return it
	 * 
	 * @return Hashtable with "day", "month" and "year"
	 */
	public Hashtable getLastDay() {
		String day = "";
		String month = "";
		String year = "";
		String[] columns = new String[] { KEY_DAY, KEY_MONTH, KEY_YEAR };
		Cursor myCursor = null;
		Hashtable data = new Hashtable();
		boolean found = false;

		try {

			myCursor = this.getReadableDatabase().query(true, LASTDAY_TABLE,
					columns, null,
					null, null, null, null, null);

			// Only the first row is read. On an empty table, getString throws, found stays false,
			// and today's date is stored instead.
			if (myCursor != null) {
				myCursor.moveToFirst();
				day = myCursor.getString(0);
				month = myCursor.getString(1);
				year = myCursor.getString(2);
				found = true;
			}
		} catch (Exception e) {
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}

		if (!found) {
			Calendar c = Calendar.getInstance();
			int actYear = c.get(Calendar.YEAR);
			// The month comes from Calendar.MONTH and is 0-based, matching what getBudgetByMonth
			// expects.
			int actMonth = c.get(Calendar.MONTH);
			int actDay = c.get(Calendar.DAY_OF_MONTH);

			day = Integer.toString(actDay);
			month = Integer.toString(actMonth);
			year = Integer.toString(actYear);
			// The date is returned even if setLastDay fails, because setLastDay swallows its
			// errors.
			setLastDay(day, month, year);			
		}

		data.put("day", day);
		data.put("month", month);
		data.put("year", year);
		return data;
	}
	
	/**
	 * Replaces whatever is stored by deleting every row and then inserting one. The two steps are
	 * separate calls, so if the insert fails the table stays empty, and the next getLastDay stores
	 * today.
	 */
	public void setLastDay(String day, String month, String year) {
		try {
			this.getWritableDatabase().delete(LASTDAY_TABLE, null, null);
		} catch (Exception e) {
		}
		
		ContentValues values = new ContentValues();
		values.put(KEY_DAY, day);
		values.put(KEY_MONTH, month);
		values.put(KEY_YEAR, year);

		try {
			this.getWritableDatabase().insert(LASTDAY_TABLE, null, values);
		} catch (Exception e) {
		}
	}
	
}
