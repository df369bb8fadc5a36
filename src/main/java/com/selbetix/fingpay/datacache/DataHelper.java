/*
 * Defines the local SQLite cache: one key/value table for preference-style strings and four tables
 * for bank, payment-type, company-type and state master lists. The helper only supplies table and
 * column names and the CREATE statements, while DataSource opens the database through it and runs
 * every read and write. The platform calls onCreate when the database file is first created and
 * onUpgrade when the stored version is lower than DATABASE_VERSION, and the upgrade path rebuilds
 * all tables empty.
 */
package com.selbetix.fingpay.datacache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade on the next open, which drops and
	 * recreates all five tables and loses every cached row and stored preference.
	 */
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "fing_pay";
	
	/**
	 * For shared preferences.
	 */	
	public static final String SHARED_PREF_TABLE_NAME = "sharedpreferences";
	/**
	 * Local surrogate key returned by DataSource's exists(); SQLite hands out AUTOINCREMENT ids
	 * from 1 upward, so that method's -1 can only mean the key is absent.
	 */
	public static final String SHARED_PREF_KEY_ID = "SHARED_PREF_KEY_ID";
	public static final String SHARED_PREF_COLUMN_KEY = "KEY";
	public static final String SHARED_PREF_COLUMN_VALUE = "VALUE";
	
	/**
	 * KEY has no UNIQUE constraint, so one row per key depends on DataSource checking exists()
	 * before inserting; both columns are NOT NULL, so an insert with a null key or value fails.
	 */
	public static final String SHARED_PREF_DATABASE_CREATE = "create table "
			+ SHARED_PREF_TABLE_NAME
			+ "(" 
			+ SHARED_PREF_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ SHARED_PREF_COLUMN_KEY + " text not null, "
			+ SHARED_PREF_COLUMN_VALUE + " text not null);";
	/**
	 * Order matters: getAll queries these columns and cursorToItem reads index 0 as the key and
	 * index 1 as the value.
	 */
	public static final String[] SHARED_PREF_COLUMNS = {SHARED_PREF_COLUMN_KEY,SHARED_PREF_COLUMN_VALUE};
	
	
	/**
	 * For Banks.
	 */

	public static final String BANKS_TABLE_NAME = "BANKS";
	protected static final String BANKS_KEY_ID = "BANKS_KEY_ID";
	protected static final String BANKS_COLUMN_ID = "BANKS_COLUMN_ID";
	protected static final String BANKS_COLUMN_ACTIVE_FLAG = "BANKS_COLUMN_ACTIVE_FLAG";
	protected static final String BANKS_COLUMN_BANK_NAME = "BANKS_COLUMN_BANK_NAME";
	protected static final String BANKS_COLUMN_BANK_IIN = "BANKS_COLUMN_BANK_IIN";
	protected static final String BANKS_COLUMN_DETAILS = "BANKS_COLUMN_DETAILS";
	protected static final String BANKS_COLUMN_REMARKS = "BANKS_COLUMN_REMARKS";
	protected static final String BANKS_COLUMN_TIMESTAMP = "BANKS_COLUMN_TIMESTAMP";

	/**
	 * Each master table pairs an AUTOINCREMENT local key with a separate id column taken from the
	 * cached item; that id is not unique, so repeated ids in a list are stored as separate rows.
	 */
	public static final String BANKS_DATABASE_CREATE = "create table "
			+ BANKS_TABLE_NAME
			+ "(" 
			+ BANKS_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ BANKS_COLUMN_ID + " INTEGER, " 
			+ BANKS_COLUMN_ACTIVE_FLAG + " INTEGER, " 
			+ BANKS_COLUMN_BANK_NAME + " TEXT,"
			+ BANKS_COLUMN_BANK_IIN + " TEXT,"
			+ BANKS_COLUMN_DETAILS + " TEXT,"
			+ BANKS_COLUMN_REMARKS + " TEXT,"
			+ BANKS_COLUMN_TIMESTAMP + " TEXT "
			+ ");";

	public String[] BANKSColumns = { BANKS_KEY_ID, BANKS_COLUMN_ID,
		BANKS_COLUMN_ACTIVE_FLAG, BANKS_COLUMN_BANK_NAME,
		BANKS_COLUMN_BANK_IIN, BANKS_COLUMN_DETAILS,
		BANKS_COLUMN_TIMESTAMP, BANKS_COLUMN_TIMESTAMP };
	
	/**
	 * For Payment Type
	 */
	
	public static final String PTYPE_TABLE_NAME = "PTYPE";
	protected static final String PTYPE_KEY_ID = "PTYPE_KEY_ID";
	protected static final String PTYPE_COLUMN_ID = "PTYPE_COLUMN_ID";
	protected static final String PTYPE_COLUMN_DETAILS = "PTYPE_COLUMN_DETAILS";
	protected static final String PTYPE_COLUMN_TYPE = "PTYPE_COLUMN_TYPE";
	
	/**
	 * getAllPTypes sorts this table on PTYPE_COLUMN_ID; it is the only read in DataSource with an
	 * ORDER BY.
	 */
	public static final String PTYPE_DATABASE_CREATE = "create table "
			+ PTYPE_TABLE_NAME
			+ "(" 
			+ PTYPE_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ PTYPE_COLUMN_ID + " INTEGER, " 
			+ PTYPE_COLUMN_DETAILS + " TEXT,"
			+ PTYPE_COLUMN_TYPE + " TEXT "
			+ ");";
	
	public String[] PTYPEColumns = { PTYPE_KEY_ID, PTYPE_COLUMN_ID,
		PTYPE_COLUMN_DETAILS, PTYPE_COLUMN_TYPE};
	
	
	/**
	 * For Company Types
	 */
	
	public static final String CMPNY_TABLE_NAME = "CMPNY";
	protected static final String CMPNY_KEY_ID = "CMPNY_KEY_ID";
	protected static final String CMPNY_COLUMN_ID = "CMPNY_COLUMN_ID";
	protected static final String CMPNY_COLUMN_DETAILS = "CMPNY_COLUMN_DETAILS";
	protected static final String CMPNY_COLUMN_TYPE= "CMPNY_COLUMN_TYPE";
	protected static final String CMPNY_COLUMN_TIME = "CMPNY_COLUMN_TIME";
	protected static final String CMPNY_COLUMN_REMARKS = "CMPNY_COLUMN_REMARKS";
	
	
	
	/**
	 * REMARKS is written by cacheCTypes only when the remark passes Utils.isValidString, so other
	 * rows keep NULL here.
	 */
	public static final String CMPNY_DATABASE_CREATE = "create table "
			+ CMPNY_TABLE_NAME
			+ "(" 
			+ CMPNY_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ CMPNY_COLUMN_ID + " INTEGER, " 
			+ CMPNY_COLUMN_DETAILS + " TEXT,"
			+ CMPNY_COLUMN_TYPE + " TEXT,"
			+ CMPNY_COLUMN_TIME + " TEXT,"
			+ CMPNY_COLUMN_REMARKS + " TEXT "
			+ ");";
	public String[] CMPNYColumns = { CMPNY_KEY_ID, CMPNY_COLUMN_ID,
		CMPNY_COLUMN_DETAILS, CMPNY_COLUMN_TYPE,CMPNY_COLUMN_TIME,CMPNY_COLUMN_REMARKS};
	
	/**
	 * For states
	 */
	
	public static final String STATES_TABLE_NAME = "STATES";
	protected static final String STATES_KEY_ID = "STATES_KEY_ID";
	protected static final String STATES_COLUMN_ID = "STATES_COLUMN_ID";
	protected static final String STATES_COLUMN_STATE = "STATES_COLUMN_STATE";
	
	public static final String STATES_DATABASE_CREATE = "create table "
			+ STATES_TABLE_NAME
			+ "(" 
			+ STATES_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ STATES_COLUMN_ID + " INTEGER, " 
			+ STATES_COLUMN_STATE + " TEXT "
			+ ");";
	public String[] STATESColumns = { STATES_KEY_ID, STATES_COLUMN_ID,STATES_COLUMN_STATE};
	
	/**
	 * Constructor.
	 */
	public DataHelper(Context c) {
		// A null cursor factory selects the default; the file is not opened here but on the first
		// getWritableDatabase or getReadableDatabase call.
		super(c, DATABASE_NAME, null, DATABASE_VERSION);
	}

	
	@Override
	public void onCreate(SQLiteDatabase database) {
		/**
		 * For shared preferences.
		 */		
		database.execSQL(SHARED_PREF_DATABASE_CREATE);
		
		/**
		 * For Banks.
		 */
		
		database.execSQL(BANKS_DATABASE_CREATE);
		/**
		 * For Payment Type
		 */
		database.execSQL(PTYPE_DATABASE_CREATE);
		/**
		 * For Companytype
		 */
		database.execSQL(CMPNY_DATABASE_CREATE);
		
		/**
		 * For States
		 */
		database.execSQL(STATES_DATABASE_CREATE);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops come before onCreate because the CREATE statements lack IF NOT EXISTS and would
		// fail on an existing table; IF EXISTS keeps a drop from failing when a table is absent.
		db.execSQL("DROP TABLE IF EXISTS " + SHARED_PREF_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + BANKS_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + PTYPE_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + CMPNY_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + STATES_TABLE_NAME);
		onCreate(db);
	}
}
