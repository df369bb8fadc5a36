/*
 * Wraps the cache database in one object whose inner classes each manage a single table:
 * ShardPreferences stores string values by key, and Banks, PType, CType and States replace and
 * read back whole master lists. Every operation opens the shared database field on entry and
 * closes the helper on exit, so no connection is held between calls and a nested call, such as set
 * calling exists and then create, reopens it each time. The cache methods clear the table, insert
 * the new list in one transaction and return how many inserts succeeded; the getAll methods map
 * each row back to a model object.
 */
package com.selbetix.fingpay.datacache;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.selbetix.fingpay.data.BankDetailsMasterDataModel;
import com.selbetix.fingpay.data.CompanyTypeMasterDataModel;
import com.selbetix.fingpay.data.PaymentTypeMasterModel;
import com.selbetix.fingpay.data.StateMasterData;
import com.selbetix.fingpay.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DataSource {

	/**
	 * Database.
	 */
	private SQLiteDatabase database;
	/**
	 * Creates the tables on first open; open and openRead obtain handles from it and close()
	 * closes it.
	 */
	private DataHelper dbHelper;
	public ShardPreferences shardPreferences;
	public Banks banks;
	public PType pType;
	public CType cType;
	public States states;

	/**
	 * If either caught error is thrown, the fields assigned after the failing step remain null.
	 */
	public DataSource(Context context) {
		try {
			dbHelper = new DataHelper(context);
			shardPreferences = new ShardPreferences();
			banks = new Banks();
			pType = new PType();
			cType = new CType();
			states = new States();
		} catch (SQLiteException e) {
		} catch (VerifyError e) {
		}
	}

	/**
	 * Open database.
	 * 
	 * @throws SQLException
	 */
	@SuppressLint("NewApi")
	public void open() throws SQLException {
		// Reuses an already open handle, readable or writable; otherwise asks the helper for a
		// writable one. Any failure is swallowed and leaves the field as it was.
		if (database == null || !database.isOpen()) {
			try {
				database = dbHelper.getWritableDatabase();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Read-only access.
	 * 
	 * @throws SQLException
	 */
	public void openRead() throws SQLException {
		// Unlike open, failures here reach the caller; an open writable handle is reused as it is.
		if (database == null || !database.isOpen()) {
			database = dbHelper.getReadableDatabase();
		}
	}

	/**
	 * Close database.
	 */
	public void close() {
		// Closing through the helper closes the handle it gave out; the field keeps that handle
		// but isOpen() turns false, so the next open or openRead fetches a new one.
		if (database != null && database.isOpen()) {
			dbHelper.close();
		}
	}

	/**
	 * 
	 * Sharedpreferences table methods.
	 * 
	 */
	public class ShardPreferences {
		public void set(String key, String value) {
			DataSource.this.open();
			try {
				// A value rejected by Utils.isValidString is stored as an empty string so the NOT
				// NULL VALUE column accepts it; a rejected key makes the whole call do nothing.
				if (!Utils.isValidString(value)) {
					value = "";
				}
				if (Utils.isValidString(key)) {
					// exists and then create or update each open and close the database
					// themselves, so the check and the write run as separate steps, not in one
					// transaction.
					if (exists(key) == -1) {
						create(key, value);
					} else {
						update(key, value);
					}
				}
			} catch (Exception e) {
			}
			DataSource.this.close();
		}

		public void update(String key, String value) {
			DataSource.this.open();
			try {
				ContentValues vals = new ContentValues();
				vals.put(DataHelper.SHARED_PREF_COLUMN_VALUE, value);
				// Changes every row whose KEY matches; when none matches nothing is added, which
				// is why set checks exists first.
				database.update(DataHelper.SHARED_PREF_TABLE_NAME, vals,
						DataHelper.SHARED_PREF_COLUMN_KEY + " = ?",
						new String[] { key });
			} catch (Exception e) {
			}
			DataSource.this.close();
		}

		public void create(String key, String value) {
			DataSource.this.open();
			try {
				ContentValues values = new ContentValues();
				values.put(DataHelper.SHARED_PREF_COLUMN_KEY, key);
				values.put(DataHelper.SHARED_PREF_COLUMN_VALUE, value);
				// Inserts even when the key is already present, since KEY is not unique; getValue
				// and exists then read only the first matching row the cursor returns.
				database.insert(DataHelper.SHARED_PREF_TABLE_NAME, null, values);
			} catch (Exception e) {
			}
			DataSource.this.close();
		}

		public void delete(String key) {
			DataSource.this.open();
			try {
				// Removes every row with this key; an absent key deletes nothing.
				database.delete(
						DataHelper.SHARED_PREF_TABLE_NAME,
						DataHelper.SHARED_PREF_COLUMN_KEY + " = ?",
						new String[] { key });
			} catch (Exception e) {
			}
			DataSource.this.close();
		}

		public List<SharedPreferenceItem> getAll() {
			DataSource.this.openRead();
			List<SharedPreferenceItem> items = new ArrayList<SharedPreferenceItem>();
			Cursor cursor = null;
			try {
				cursor = database.query(DataHelper.SHARED_PREF_TABLE_NAME,
						DataHelper.SHARED_PREF_COLUMNS, null, null, null, null,
						null);
				// On an empty table the cursor is already after the last row, so the loop does not
				// run and an empty list is returned; an exception part way keeps the items read so
				// far.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					SharedPreferenceItem item = cursorToItem(cursor);
					items.add(item);
					cursor.moveToNext();
				}
			} catch (Exception e) {
			}
			if (cursor != null)
				cursor.close();
			DataSource.this.close();
			return items;
		}

		public String getValue(String key) {
			DataSource.this.openRead();
			// An absent key, a failed query and a stored empty value all return "".
			String returnString = "";
			Cursor cursor = null;
			try {
				String selectQuery = "SELECT  " + DataHelper.SHARED_PREF_COLUMN_VALUE + " FROM "
				        + DataHelper.SHARED_PREF_TABLE_NAME + " WHERE " + DataHelper.SHARED_PREF_COLUMN_KEY + " = ?";
				cursor = database.rawQuery(selectQuery, new String[] { key });
				if (cursor.moveToFirst()) {
					returnString = cursor.getString(0);
				}
			} catch (Exception e) {
			}
			if (cursor != null)
				cursor.close();
			DataSource.this.close();
			return returnString;
		}

		public int exists(String key) {
			DataSource.this.openRead();
			// Stays -1 when no row matches or the query fails; otherwise holds the matching row's
			// id.
			int returnInt = -1;
			try {
				String selectQuery = "SELECT  " + DataHelper.SHARED_PREF_KEY_ID + " FROM "
				        + DataHelper.SHARED_PREF_TABLE_NAME + " WHERE " + DataHelper.SHARED_PREF_COLUMN_KEY + " = ?";
				Cursor cursor = database.rawQuery(selectQuery, new String[] { key });
				if (cursor.moveToFirst()) {
					returnInt = cursor.getInt(0);
				}
				cursor.close();
			} catch (Exception e) {
			}
			DataSource.this.close();
			return returnInt;
		}

		/**
		 * Returns the values from cursor.
		 */

		private SharedPreferenceItem cursorToItem(Cursor cursor) {
			// Relies on SHARED_PREF_COLUMNS order: index 0 is KEY, index 1 is VALUE.
			SharedPreferenceItem item = new SharedPreferenceItem(
					cursor.getString(0), cursor.getString(1));
			return item;
		}

	}

	/**
	 * Add,update bank details
	 * 
	 */
	public class Banks {

		public void truncateTable() {
			DataSource.this.open();
			// Skips the DELETE when open() could not obtain a handle; clearAll runs the same
			// DELETE without this check.
			if (DataSource.this.database != null) {
				String query = "DELETE FROM BANKS";
				DataSource.this.database.execSQL(query);
			}
			DataSource.this.close();
		}

		public void clearAll() {
			DataSource.this.open();
			String query = "DELETE FROM BANKS";
			DataSource.this.database.execSQL(query);
			DataSource.this.close();
		}

		public int cacheBanks(List<BankDetailsMasterDataModel> items) {
			int cachedRecords = 0;
			// The list is cast to ArrayList before the check, so callers must pass an ArrayList;
			// when Utils.isValidArrayList rejects it, -1 is returned and the table is left
			// untouched.
			if (!Utils.isValidArrayList((ArrayList<?>) items)) {
				cachedRecords = -1;
			} else {
				// Truncation opens and closes on its own, before and outside the transaction
				// below.
				truncateTable();
				DataSource.this.open();
				DataSource.this.database.beginTransaction();
				for (BankDetailsMasterDataModel item : items) {
					long returnRowId = -1;
					ContentValues values = new ContentValues();
					values.put(DataHelper.BANKS_COLUMN_ID, item.getId());
					values.put(DataHelper.BANKS_COLUMN_ACTIVE_FLAG,
							item.getActiveFlag());
					values.put(DataHelper.BANKS_COLUMN_BANK_NAME,
							item.getBankName());
					values.put(DataHelper.BANKS_COLUMN_BANK_IIN,
							item.getiINNo());
					values.put(DataHelper.BANKS_COLUMN_DETAILS,
							item.getDetails());
					values.put(DataHelper.BANKS_COLUMN_REMARKS,
							item.getRemarks());
					values.put(DataHelper.BANKS_COLUMN_TIMESTAMP,
							item.getTimestamp());
					// insert returns -1 for a row it could not add, so only successful inserts
					// count; three items with one failed insert return 2.
					returnRowId = DataSource.this.database.insert("BANKS",
							null, values);
					if (returnRowId > -1) {
						cachedRecords = cachedRecords + 1;
					}
				}
				// Marking success before endTransaction commits all inserts together; without it
				// endTransaction rolls them back.
				DataSource.this.database.setTransactionSuccessful();
				DataSource.this.database.endTransaction();
				DataSource.this.close();
			}
			return cachedRecords;
		}

		/**
		 * Each column index is looked up once on the first row and reused for every row.
		 */
		public ArrayList<BankDetailsMasterDataModel> getAllBanks() {
			ArrayList<BankDetailsMasterDataModel> responses = new ArrayList<BankDetailsMasterDataModel>();
			DataSource.this.openRead();
			String sql = "SELECT * FROM BANKS";
			// Exceptions from this query and the reads below are not caught and reach the caller.
			Cursor cursor = DataSource.this.database.rawQuery(sql, null);

			// An empty table makes moveToFirst return false, so an empty list is returned.
			if (cursor.moveToFirst()) {
				int idxId = cursor.getColumnIndex(DataHelper.BANKS_COLUMN_ID);
				int idxAcFlag = cursor
						.getColumnIndex(DataHelper.BANKS_COLUMN_ACTIVE_FLAG);
				int idxBanksName = cursor
						.getColumnIndex(DataHelper.BANKS_COLUMN_BANK_NAME);
				int idxIin = cursor
						.getColumnIndex(DataHelper.BANKS_COLUMN_BANK_IIN);
				int idxDetails = cursor
						.getColumnIndex(DataHelper.BANKS_COLUMN_DETAILS);
				int idxRemarks = cursor
						.getColumnIndex(DataHelper.BANKS_COLUMN_REMARKS);
				int idxTime = cursor
						.getColumnIndex(DataHelper.BANKS_COLUMN_TIMESTAMP);

				do {
					BankDetailsMasterDataModel response = new BankDetailsMasterDataModel();
					response.setId(cursor.getInt(idxId));
					response.setActiveFlag(cursor.getInt(idxAcFlag));
					response.setBankName(cursor.getString(idxBanksName));
					response.setiINNo(cursor.getString(idxIin));
					response.setDetails(cursor.getString(idxDetails));
					response.setRemarks(cursor.getString(idxRemarks));
					response.setTimestamp(cursor.getString(idxTime));
					responses.add(response);
				} while (cursor.moveToNext());
			}
			cursor.close();
			DataSource.this.close();
			return responses;
		}

	}

	
	/**
	 * Add,update Payment type details
	 * 
	 */
	public class PType {

		public void truncateTable() {
			DataSource.this.open();
			if (DataSource.this.database != null) {
				String query = "DELETE FROM PTYPE";
				DataSource.this.database.execSQL(query);
			}
			DataSource.this.close();
		}

		public void clearAll() {
			DataSource.this.open();
			String query = "DELETE FROM PTYPE";
			DataSource.this.database.execSQL(query);
			DataSource.this.close();
		}

		public int cachePTypes(List<PaymentTypeMasterModel> items) {
			int cachedRecords = 0;
			if (!Utils.isValidArrayList((ArrayList<?>) items)) {
				cachedRecords = -1;
			} else {
				// Same replace-and-count flow as cacheBanks: -1 for a rejected list, otherwise the
				// number of rows inserted after clearing PTYPE.
				truncateTable();
				DataSource.this.open();
				DataSource.this.database.beginTransaction();
				for (PaymentTypeMasterModel item : items) {
					long returnRowId = -1;
					ContentValues values = new ContentValues();
					values.put(DataHelper.PTYPE_COLUMN_ID, item.getId());
					values.put(DataHelper.PTYPE_COLUMN_DETAILS,
							item.getPaymentDetails());
					values.put(DataHelper.PTYPE_COLUMN_TYPE,
							item.getPaymentType());
					
					returnRowId = DataSource.this.database.insert("PTYPE",
							null, values);
					if (returnRowId > -1) {
						cachedRecords = cachedRecords + 1;
					}
				}
				DataSource.this.database.setTransactionSuccessful();
				DataSource.this.database.endTransaction();
				DataSource.this.close();
			}
			return cachedRecords;
		}

		public ArrayList<PaymentTypeMasterModel> getAllPTypes() {
			ArrayList<PaymentTypeMasterModel> responses = new ArrayList<PaymentTypeMasterModel>();
			DataSource.this.openRead();
			// Rows come back sorted by payment-type id; the other getAll methods use no ORDER BY,
			// so their order is whatever SQLite returns.
			String sql = "SELECT * FROM PTYPE ORDER BY PTYPE_COLUMN_ID";
			Cursor cursor = DataSource.this.database.rawQuery(sql, null);

			if (cursor.moveToFirst()) {
				int idxId = cursor.getColumnIndex(DataHelper.PTYPE_COLUMN_ID);
				int idxDetails = cursor
						.getColumnIndex(DataHelper.PTYPE_COLUMN_DETAILS);
				int idxType = cursor
						.getColumnIndex(DataHelper.PTYPE_COLUMN_TYPE);
				
				do {
					PaymentTypeMasterModel response = new PaymentTypeMasterModel();
					response.setId(cursor.getInt(idxId));
					response.setPaymentDetails(cursor.getString(idxDetails));
					response.setPaymentType(cursor.getString(idxType));
					responses.add(response);
				} while (cursor.moveToNext());
			}
			cursor.close();
			DataSource.this.close();
			return responses;
		}

	}
	
	
	/**
	 * Add,update Company type details
	 * 
	 */
	public class CType {

		public void truncateTable() {
			DataSource.this.open();
			if (DataSource.this.database != null) {
				String query = "DELETE FROM CMPNY";
				DataSource.this.database.execSQL(query);
			}
			DataSource.this.close();
		}

		public void clearAll() {
			DataSource.this.open();
			String query = "DELETE FROM CMPNY";
			DataSource.this.database.execSQL(query);
			DataSource.this.close();
		}

		public int cacheCTypes(List<CompanyTypeMasterDataModel> items) {
			int cachedRecords = 0;
			if (!Utils.isValidArrayList((ArrayList<?>) items)) {
				cachedRecords = -1;
			} else {
				truncateTable();
				DataSource.this.open();
				DataSource.this.database.beginTransaction();
				for (CompanyTypeMasterDataModel item : items) {
					long returnRowId = -1;
					ContentValues values = new ContentValues();
					values.put(DataHelper.CMPNY_COLUMN_ID, item.getId());
					values.put(DataHelper.CMPNY_COLUMN_DETAILS,
							item.getDetails());
					values.put(DataHelper.CMPNY_COLUMN_TYPE,
							item.getCompanyType());
					values.put(DataHelper.CMPNY_COLUMN_TIME,
							item.getTimestamp());
					// A remark failing Utils.isValidString is left out, so the column stays NULL
					// and getAllCTypes later sets a null remark from getString.
					if(Utils.isValidString(item.getRemarks()))
						values.put(DataHelper.CMPNY_COLUMN_REMARKS, item.getRemarks());
					
					returnRowId = DataSource.this.database.insert("CMPNY",
							null, values);
					if (returnRowId > -1) {
						cachedRecords = cachedRecords + 1;
					}
				}
				DataSource.this.database.setTransactionSuccessful();
				DataSource.this.database.endTransaction();
				DataSource.this.close();
			}
			return cachedRecords;
		}

		public ArrayList<CompanyTypeMasterDataModel> getAllCTypes() {
			ArrayList<CompanyTypeMasterDataModel> responses = new ArrayList<CompanyTypeMasterDataModel>();
			DataSource.this.openRead();
			String sql = "SELECT * FROM CMPNY";
			Cursor cursor = DataSource.this.database.rawQuery(sql, null);

			if (cursor.moveToFirst()) {
				int idxId = cursor.getColumnIndex(DataHelper.CMPNY_COLUMN_ID);
				int idxDetails = cursor.getColumnIndex(DataHelper.CMPNY_COLUMN_DETAILS);
				int idxType = cursor.getColumnIndex(DataHelper.CMPNY_COLUMN_TYPE);
				int idxTime = cursor.getColumnIndex(DataHelper.CMPNY_COLUMN_TIME);
				int idxRemarks = cursor.getColumnIndex(DataHelper.CMPNY_COLUMN_REMARKS);
				
				do {
					CompanyTypeMasterDataModel response = new CompanyTypeMasterDataModel();
					response.setId(cursor.getInt(idxId));
					response.setDetails(cursor.getString(idxDetails));
					response.setCompanyType(cursor.getString(idxType));
					response.setTimestamp(cursor.getString(idxTime));
					response.setRemarks(cursor.getString(idxRemarks));
					responses.add(response);
				} while (cursor.moveToNext());
			}
			cursor.close();
			DataSource.this.close();
			return responses;
		}

	}
	
	
	/**
	 * Add,update states 
	 * 
	 */
	public class States {

		public void truncateTable() {
			DataSource.this.open();
			if (DataSource.this.database != null) {
				String query = "DELETE FROM STATES";
				DataSource.this.database.execSQL(query);
			}
			DataSource.this.close();
		}

		public void clearAll() {
			DataSource.this.open();
			String query = "DELETE FROM STATES";
			DataSource.this.database.execSQL(query);
			DataSource.this.close();
		}

		public int cacheStates(List<StateMasterData> items) {
			int cachedRecords = 0;
			if (!Utils.isValidArrayList((ArrayList<?>) items)) {
				cachedRecords = -1;
			} else {
				// Clearing STATES first means the table ends up holding only this list, with the
				// count of successful inserts returned.
				truncateTable();
				DataSource.this.open();
				DataSource.this.database.beginTransaction();
				for (StateMasterData item : items) {
					long returnRowId = -1;
					ContentValues values = new ContentValues();
					values.put(DataHelper.STATES_COLUMN_ID, item.getStateId());
					values.put(DataHelper.STATES_COLUMN_STATE,item.getState());
					
					returnRowId = DataSource.this.database.insert("STATES",null, values);
					if (returnRowId > -1) {
						cachedRecords = cachedRecords + 1;
					}
				}
				DataSource.this.database.setTransactionSuccessful();
				DataSource.this.database.endTransaction();
				DataSource.this.close();
			}
			return cachedRecords;
		}

		public ArrayList<StateMasterData> getAllStates() {
			ArrayList<StateMasterData> responses = new ArrayList<StateMasterData>();
			DataSource.this.openRead();
			String sql = "SELECT * FROM STATES";
			Cursor cursor = DataSource.this.database.rawQuery(sql, null);

			// Both column indexes are looked up once and reused for every row, as in the other
			// getAll methods.
			if (cursor.moveToFirst()) {
				int idxId = cursor.getColumnIndex(DataHelper.STATES_COLUMN_ID);
				int idxState = cursor.getColumnIndex(DataHelper.STATES_COLUMN_STATE);
				
				do {
					StateMasterData response = new StateMasterData();
					response.setStateId(cursor.getInt(idxId));
					response.setState(cursor.getString(idxState));
					responses.add(response);
				} while (cursor.moveToNext());
			}
			cursor.close();
			DataSource.this.close();
			return responses;
		}

	}
}
