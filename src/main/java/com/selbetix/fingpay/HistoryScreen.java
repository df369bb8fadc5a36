/*
 * Shows a merchant's transaction history in three tabs, Aadhaar, UPI and cash, for today,
 * yesterday or a picked date range. On start it empties the shared history lists in Globals and
 * runs SessionTask; when that reports no error it checks the UPI or Aadhaar tab, and the tab
 * listener starts a fetch. Aadhaar and cash share one fetch, AadhaarHistoryTask, which splits a
 * single response by transaction type into Globals.aadhaarHistory and Globals.cashHistory, while
 * UpiHistoryTask fills Globals.upiHistory. Each task reports failure through Globals.lastErrMsg,
 * which its onPostExecute turns into a dialog; otherwise it copies the global list into the tab's
 * adapter list, sorts it newest first and sums successful amounts into the total. Tapping an
 * Aadhaar row opens an in-screen details popup with computed charges, and tapping a UPI row opens
 * a separate details screen.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarel.custom.ADRadioGroup;
import com.selsarel.custom.CustomDialog;
import com.selsarel.custom.NonScrollableListView;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.data.GeneralResponse;
import com.selbetix.fingpay.data.HistoryResponse;
import com.selbetix.fingpay.data.TransactionInfoHistory;
import com.selbetix.fingpay.data.UPITransactionHistoryData;
import com.selbetix.fingpay.data.UpiHistoryResponse;
import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.Utils;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class HistoryScreen extends Activity {

	/**
	 * Tab selector; its checked id decides which of getAadhaar, getUpi or getCash a date change or
	 * a Go press reruns.
	 */
	private ADRadioGroup radioGroup;
	/**
	 * Date option selector; its checked id is passed to the fetch tasks, which map today and
	 * yesterday to a single-day range and any other id to fromDate and toDate.
	 */
	private RadioGroup dateRg;

	private Context context;
	private DataSource dataSource;

	/**
	 * totalTv is shared by all three tabs and is rewritten by whichever reload ran last.
	 */
	private TextView totalTv, fromTv, toTv;
	private ImageView goIv;

	private LinearLayout aadhaarLayout;
	private NonScrollableListView aadhaarListView;

	private LinearLayout upiLayout;
	private NonScrollableListView upiListView;

	private LinearLayout cashLayout;
	private NonScrollableListView cashListView;

	private LinearLayout selectDateLayout;
	private LinearLayout historyLayout;

	private RelativeLayout historyDetailsLayout;
	private TextView amountTv, transdIdTv, statusTv, dateTimeTv, remarksTv, mdrTv,
			vasTv, incentiveTv, bankRrnTv;
	private View blurView;

	private Button okBtn;
	
	//Upi Data
	private List<UPITransactionHistoryData> upiList = new ArrayList<UPITransactionHistoryData>();
	/**
	 * Rebuilt on each non-empty reload over upiList and null until the first one, which is why
	 * refreshUpi checks for null.
	 */
	private UpiAdapter upiAdapter;

	//Aadhaar Data
	private List<TransactionInfoHistory> aadhaarList = new ArrayList<TransactionInfoHistory>();
	private AadhaarAdapter aadhaarAdapter;
	
	// Cash History
	/** variable to load cash history adapter */
	private List<TransactionInfoHistory> cashList = new ArrayList<TransactionInfoHistory>();
	/**
	 * Cash rows come from the same fetch as Aadhaar rows and are separated by transaction type in
	 * AadhaarHistoryTask.
	 */
	private CashAdapter cashAdapter;


	//Dialogs
	private CustomDialog errDlg;
	/**
	 * Separate dialog for the session check, built with different CustomDialog flags from errDlg.
	 */
	private CustomDialog errDlgSession;
	
	/**
	 * Read from the UPI_HISTORY intent extra in onCreate; when true, SessionTask opens the UPI tab
	 * instead of Aadhaar and then resets it.
	 */
	private boolean isUpi = false;
	/**
	 * Set by getCash and cleared by getAadhaar; AadhaarHistoryTask reads it when finishing to
	 * choose whether the cash list or the Aadhaar list is reloaded, and clears it after a cash
	 * reload.
	 */
	private boolean isCash = false;
	
	/**
	 * Set in UpiHistoryTask.onPreExecute; while true, getUpi still clears and shows the UPI tab
	 * but starts no new task.
	 */
	private boolean isUpiInProgress = false;
	/**
	 * Set while an AadhaarHistoryTask runs; getAadhaar starts no other task while it is true.
	 */
	private boolean isAdhInProgress = false;

	/**
	 * OnCLickListener
	 */
	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_ok_details:	//Ok Button
				historyDetailsLayout.setVisibility(View.GONE);
				break;
			case R.id.tv_from:			//From Date
				showDatePickerDialog(true);
				break;
			case R.id.tv_to:			//To Date
				showDatePickerDialog(false);
				break;
			case R.id.iv_go:			//Go Button
				//Date Validations
				if(Utils.isValidString(fromDate)){
					if(Utils.isValidString(toDate)){
						if(Utils.isBefore(fromDate, toDate)){
							// Any tab other than Aadhaar or UPI, including no checked tab at all,
							// falls through to cash.
							int rid = radioGroup.getCheckedRadioButtonId();
							if (rid == R.id.rb_aadhaar) {
								getAadhaar();
							} else if (rid == R.id.rb_upi) {
								getUpi();
							} else {
								getCash();
							}
						} else {
							Utils.showSimpleAlert(HistoryScreen.this, getString(R.string.from_to));
						}
					} else {
						Utils.showSimpleAlert(HistoryScreen.this, getString(R.string.valid_to));
					}
				} else {
					Utils.showSimpleAlert(HistoryScreen.this, getString(R.string.valid_from));	
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * OnCheckedChangeListener
	 */
	private OnCheckedChangeListener changeListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rb_aadhaar:		//Aadhaar
				getAadhaar();
				break;
			case R.id.rb_upi:			//UPI
				getUpi();
				break;
			case R.id.rb_cash:			//Cash
				getCash();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * OnCheckedChangeListener
	 */
	private OnCheckedChangeListener dateChangeListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			// Today and yesterday hide the range picker and rerun the current tab's fetch, which
			// reads the new date id from dateRg.
			case R.id.rb_today:			//Today
				selectDateLayout.setVisibility(View.GONE);
				int rid = radioGroup.getCheckedRadioButtonId();
				if (rid == R.id.rb_aadhaar) {
					getAadhaar();
				} else if (rid == R.id.rb_upi) {
					getUpi();
				} else {
					getCash();
				}
				break;
			case R.id.rb_yesterday:		//Yesterday
				selectDateLayout.setVisibility(View.GONE);
				int rdid = radioGroup.getCheckedRadioButtonId();
				if (rdid == R.id.rb_aadhaar) {
					getAadhaar();
				} else if (rdid == R.id.rb_upi) {
					getUpi();
				} else {
					getCash();
				}
				break;
			// Select date only reveals the pickers and hides the list; nothing is fetched until Go
			// is pressed with a valid range.
			case R.id.rb_select_date:	//Select Date
				selectDateLayout.setVisibility(View.VISIBLE);
				historyLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_screen);

		context = HistoryScreen.this;
		// dataSource supplies the MERCHANT_ID preference that both fetch tasks put into their
		// request URL.
		dataSource = new DataSource(context);

		radioGroup = (ADRadioGroup) findViewById(R.id.rg_history_options);
		radioGroup.setOnCheckedChangeListener(changeListener);

		totalTv = (TextView) findViewById(R.id.tv_total);

		aadhaarLayout = (LinearLayout) findViewById(R.id.layout_aadhaar_history);
		aadhaarListView = (NonScrollableListView) findViewById(R.id.lv_aadhaar_history);
		// Aadhaar rows open the in-screen details popup and UPI rows use itemClickListener; cash
		// rows get no click listener.
		aadhaarListView.setOnItemClickListener(aadhaarListener);

		upiLayout = (LinearLayout) findViewById(R.id.layout_upi_history);
		upiListView = (NonScrollableListView) findViewById(R.id.lv_upi_history);
		upiListView.setOnItemClickListener(itemClickListener);

		cashLayout = (LinearLayout) findViewById(R.id.layout_cash_history);
		cashListView = (NonScrollableListView) findViewById(R.id.lv_cash_history);

		dateRg = (ADRadioGroup) findViewById(R.id.rg_date_options);
		dateRg.setOnCheckedChangeListener(dateChangeListener);

		selectDateLayout = (LinearLayout) findViewById(R.id.layout_select_date);

		fromTv = (TextView) findViewById(R.id.tv_from);
		fromTv.setOnClickListener(listener);
		toTv = (TextView) findViewById(R.id.tv_to);
		toTv.setOnClickListener(listener);
		goIv = (ImageView) findViewById(R.id.iv_go);
		goIv.setOnClickListener(listener);

		historyLayout = (LinearLayout) findViewById(R.id.layout_history);

		historyDetailsLayout = (RelativeLayout) findViewById(R.id.layout_history_popup);
		mdrVasLayout = (LinearLayout) findViewById(R.id.layout_mdr_vas);
		amountTv = (TextView) findViewById(R.id.tv_amount_details);
		transdIdTv = (TextView) findViewById(R.id.tv_tr_id_details);
		statusTv = (TextView) findViewById(R.id.tv_status_details);
		dateTimeTv = (TextView) findViewById(R.id.tv_trans_time_details);
		remarksTv = (TextView) findViewById(R.id.tv_remarks_details);
		mdrTv = (TextView) findViewById(R.id.tv_mdr);
		vasTv = (TextView) findViewById(R.id.tv_vas);
		incentiveTv = (TextView) findViewById(R.id.tv_incentive);
		bankRrnTv = (TextView) findViewById(R.id.tv_bank_rrn);

		blurView = findViewById(R.id.view_blur);
		// Returning true consumes each touch on blurView so it is not passed on to the views
		// beneath it.
		blurView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		okBtn = (Button) findViewById(R.id.btn_ok_details);
		okBtn.setOnClickListener(listener);

		// Empties any rows already held in the shared Globals history lists before this screen
		// fetches its own.
		if (Utils.isValidArrayList(Globals.aadhaarHistory)) {
			Globals.aadhaarHistory.clear();
		}
		if (Utils.isValidArrayList(Globals.upiHistory)) {
			Globals.upiHistory.clear();
		}
		if (Utils.isValidArrayList(Globals.cashHistory)) {
			Globals.cashHistory.clear();
		}

		Intent intent = getIntent();
		if (intent != null) {
			isUpi = intent.getBooleanExtra("UPI_HISTORY", false);
		}

		// The session check runs first; tabs load only after it reports no error, through
		// SessionTask.onPostExecute.
		new SessionTask().execute();
	}

	/**
	 * Range bounds as built by onDateSet, day/month/year without zero padding; both start as empty
	 * strings and change only when a date is picked.
	 */
	private String fromDate = "", toDate = "";

	/**
	 * Show Date Picker to Select Date
	 * @param from
	 */
	private void showDatePickerDialog(final boolean from) {
		// The picker opens on today's date, and the same Calendar instant becomes its maximum, so
		// no future date can be chosen.
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);

		// Launch Date Picker Dialog
		DatePickerDialog datePickerDialog = new DatePickerDialog(HistoryScreen.this, 
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						// Display Selected date in textbox
						String date = day + "/" + (month + 1) + "/" + year;

						if (from) {
							fromTv.setText(date);
							fromDate = date;
						} else {
							toTv.setText(date);
							toDate = date;
						}
					}
				}, mYear, mMonth, mDay);

		datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
		datePickerDialog.getDatePicker().setCalendarViewShown(false); 
		datePickerDialog.show();
	}

	/**
	 * Show the Aadhaar History
	 */
	private void getAadhaar() {
		// Clearing isCash here makes AadhaarHistoryTask reload the Aadhaar list even if an earlier
		// cash request had set it.
		isCash = false;
		// With no date option checked, rid is -1, which counts as valid here, and the task then
		// uses fromDate and toDate as they stand.
		int rid = dateRg.getCheckedRadioButtonId();
		boolean valid = false;
		if (rid == R.id.rb_select_date) {
			if (Utils.isValidString(fromDate)) {
				if (Utils.isValidString(toDate)) {
					if (Utils.isBefore(fromDate, toDate)) {
						valid = true;
					} else {
						Utils.showSimpleAlert(HistoryScreen.this, getString(R.string.from_to));	
					}
				} else {
					Utils.showSimpleAlert(HistoryScreen.this, getString(R.string.valid_to));
				}
			} else {
				Utils.showSimpleAlert(HistoryScreen.this, getString(R.string.valid_from));	
			}
		} else {
			valid = true;
		}
		if (valid) {
			// The global list is emptied before the fetch; the task also replaces it with a new
			// list once it runs.
			if (Utils.isValidArrayList(Globals.aadhaarHistory)) {
				Globals.aadhaarHistory.clear();
			}
			refreshAadhaar();
			// If a fetch is already running, no second task starts but the tab still switches, so
			// the running task's result is shown, as Aadhaar or cash according to isCash when it
			// finishes.
			if (!isAdhInProgress) {
				new AadhaarHistoryTask().execute(rid);
			}

			// historyLayout stays hidden until a reload method shows it again, which happens only
			// when the task finishes without an error message.
			historyLayout.setVisibility(View.GONE);
			aadhaarLayout.setVisibility(View.VISIBLE);
			upiLayout.setVisibility(View.GONE);
			cashLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Show UPI History
	 */
	private void getUpi() {
		// Same validation as getAadhaar; the UPI path leaves isCash untouched.
		int rid = dateRg.getCheckedRadioButtonId();
		boolean valid = false;
		if (rid == R.id.rb_select_date) {
			if (Utils.isValidString(fromDate)) {
				if (Utils.isValidString(toDate)) {
					if (Utils.isBefore(fromDate, toDate)) {
						valid = true;
					} else {
						Utils.showSimpleAlert(HistoryScreen.this, getString(R.string.from_to));	
					}
				} else {
					Utils.showSimpleAlert(HistoryScreen.this, getString(R.string.valid_to));
				}
			} else {
				Utils.showSimpleAlert(HistoryScreen.this, getString(R.string.valid_from));	
			}
		} else {
			valid = true;
		}

		if (valid) {
			if (Utils.isValidArrayList(Globals.upiHistory)) {
				Globals.upiHistory.clear();
			}
			refreshUpi();
			// A second UPI fetch is not started while one is in flight. isUpiInProgress is cleared in
			// onPostExecute.
			if (!isUpiInProgress) {
				new UpiHistoryTask().execute(rid);
			}
			historyLayout.setVisibility(View.GONE);
			aadhaarLayout.setVisibility(View.GONE);
			upiLayout.setVisibility(View.VISIBLE);
			cashLayout.setVisibility(View.GONE);
		}
	}

	/** method to load cash history data */
	private void getCash() {
		// isCash tells the shared AadhaarHistoryTask to show the cash list when it finishes.
		isCash = true;
		int rid = dateRg.getCheckedRadioButtonId();
		boolean valid = false;
		if (rid == R.id.rb_select_date) {
			if (Utils.isValidString(fromDate)) {
				if (Utils.isValidString(toDate)) {
					if (Utils.isBefore(fromDate, toDate)) {
						valid = true;
					} else {
						Utils.showSimpleAlert(HistoryScreen.this, getString(R.string.from_to));	
					}
				} else {
					Utils.showSimpleAlert(HistoryScreen.this, getString(R.string.valid_to));
				}
			} else {
				Utils.showSimpleAlert(HistoryScreen.this, getString(R.string.valid_from));	
			}
		} else {
			valid = true;
		}
		if (valid) {
			if (Utils.isValidArrayList(Globals.cashHistory)) {
				Globals.cashHistory.clear();
			}
			refreshCash();
			// Cash uses AadhaarHistoryTask because cash and Aadhaar records arrive in one history
			// response and are split by transaction type.
			new AadhaarHistoryTask().execute(rid);

			historyLayout.setVisibility(View.GONE);
			aadhaarLayout.setVisibility(View.GONE);
			upiLayout.setVisibility(View.GONE);
			cashLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Session variant of showErrorDialog, building errDlgSession with both CustomDialog flags
	 * true. Returns true when no message is pending; otherwise shows it, clears Globals.lastErrMsg
	 * so it is not shown twice, dismisses the progress dialog and returns false.
	 */
	private boolean showErrorDialogSession() {
		boolean isNotErr = true;
		//Check if any error has occured
		if(Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0){
			errDlgSession = new CustomDialog(HistoryScreen.this, Globals.lastErrMsg, true, true);
			errDlgSession.setTitle(getString(R.string.alert_dialog_title));
			errDlgSession.setCancelable(false);
			Globals.lastErrMsg = "";
			Utils.dismissProgressDialog();
			isNotErr = false;
			errDlgSession.show();			
		}
		return isNotErr;
	}

	/**
	 * Show Dialog if any Error Occurs
	 */
	private boolean showErrorDialog() {
		// Returns true when Globals.lastErrMsg is null or empty. Otherwise shows it in errDlg,
		// clears it and dismisses the progress dialog, returning false so the caller skips its
		// reload.
		boolean isNotErr = true;
		//Check if any error has occured
		if(Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0){
			errDlg = new CustomDialog(HistoryScreen.this, Globals.lastErrMsg, false, false);
			errDlg.setTitle(getString(R.string.alert_dialog_title));
			errDlg.setCancelable(false);
			Globals.lastErrMsg = "";

			Utils.dismissProgressDialog();
			isNotErr = false;
			errDlg.show();			
		}
		return isNotErr;
	}

	/**
	 * Clear Adapter List
	 */
	private void clearAadhaarList() {
		// Empties the list in place rather than replacing it, so an adapter already built over
		// aadhaarList sees the empty list on refresh.
		if(aadhaarList != null)
			this.aadhaarList.clear();
		else
			this.aadhaarList = new ArrayList<TransactionInfoHistory> ();

		refreshAadhaar();
	}

	

	/**
	 * Does nothing until reloadAadhaarData has built the first adapter.
	 */
	private void refreshAadhaar(){
		if(aadhaarAdapter != null)
			aadhaarAdapter.notifyDataSetChanged();
	}

	/**
	 * Aadhaar History Task
	 */
	public class AadhaarHistoryTask extends AsyncTask<Integer, Object, Object> {

		@Override
		protected void onPreExecute() {
			// Marks the fetch as running before any background work and clears any stale error, so
			// only this fetch's outcome decides onPostExecute.
			isAdhInProgress = true;
			Globals.lastErrMsg = "";
			Utils.dismissProgressDialog();
			Utils.getProgressDialog(context);
		}

		@Override
		protected Void doInBackground(Integer... params) {
			try {
				// params[0] is the checked date option id passed by getAadhaar or getCash.
				int rid = params[0];
				String from = "";
				String to = "";
				// Transaction type codes that route each record to the Aadhaar or the cash list;
				// records of any other type are dropped.
				int aadharD = 1, cashD=2;

				// Today and yesterday become a single-day range formatted dd/MM/yyyy; any other id
				// uses the picked fromDate and toDate.
				if (rid == R.id.rb_today) {
					from = Utils.getDate(new Date(), "dd/MM/yyyy");
					to = from;
				} else if (rid == R.id.rb_yesterday) {
					Calendar cal = Calendar.getInstance();
					cal.add(Calendar.DATE, -1);

					from = Utils.getDate(cal.getTime(), "dd/MM/yyyy");
					to = from;
				} else {
					from = fromDate;
					to = toDate;
				}

				if (Utils.isValidArrayList(Globals.aadhaarHistory)) {
					Globals.aadhaarHistory.clear();
				}
				// Both global lists are replaced before the request, so a failed or empty response
				// leaves them empty rather than holding earlier results.
				Globals.aadhaarHistory = new ArrayList<TransactionInfoHistory>();
				
				if (Utils.isValidArrayList(Globals.cashHistory)) {
					Globals.cashHistory.clear();
				}
				Globals.cashHistory = new ArrayList<TransactionInfoHistory>();

				String id = dataSource.shardPreferences.getValue ("MERCHANT_ID");

				//Get History
				String url = FingPayUtils.getHistoryUrl(id, from, to);
				// An invalid URL skips the request without setting an error, so onPostExecute
				// reloads with empty lists and shows a total of 0.00.
				if(Utils.isValidString(url)){
					InputStream is = HttpRequest.getInputStreamFromUrl(url, "", context);
					if (is != null) {
						HistoryResponse response = (HistoryResponse) Utils.parseResponse(is, HistoryResponse.class);
						if (response != null) {
							if (response.isStatus()) {
								List<TransactionInfoHistory> history = response.getData();
								if (Utils.isValidArrayList((ArrayList<TransactionInfoHistory>) history)) {
									// One response carries both kinds of record: records of type
									// 1, 2 and 3 go to aadhaarHistory, to cashHistory and nowhere,
									// in that order.
									for (TransactionInfoHistory h : history) {
										if (h.getTransactionType() == aadharD) {
											Globals.aadhaarHistory.add(h);
										} else if (h.getTransactionType() == cashD) {
											Globals.cashHistory.add(h);
										}
									}
								} else {
									// An empty or missing data list is reported as an error, so no
									// reload happens and the history area stays hidden.
									Globals.lastErrMsg = "No History";
								}
							} else {
								Globals.lastErrMsg = response.getMessage();
							}
						} else {
							Globals.lastErrMsg = "Response is null";
						}
					} else {
						Globals.lastErrMsg = "Input Stream is null";
					}
				} 
			} catch (Exception e) {
				// An exception keeps any message already recorded and reports its own text only
				// when none was set.
				if (!Utils.isValidString(Globals.lastErrMsg)) {
					Globals.lastErrMsg = e.toString();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// On error the dialog takes the place of the reload. Otherwise isCash picks which of
			// the two freshly split lists is shown; the other stays in Globals until the next
			// fetch.
			if (showErrorDialog()) {
				if (isCash) {
					reloadCashData(Globals.cashHistory);
					isCash = false;
				} else {
					reloadAadhaarData(Globals.aadhaarHistory);
				}
			}
			// Cleared after the reload, whether or not an error was shown, so the next tab switch
			// can fetch again.
			isAdhInProgress = false;
			Utils.dismissProgressDialog();
			super.onPostExecute(result);
		}
	}

	/**
	 * Load data in list view
	 * @param data
	 */
	private void reloadAadhaarData(List<TransactionInfoHistory> data) {
		// Reuses the aadhaarList instance, then refills it from data.
		clearAadhaarList();
		double total = 0;
		if (Utils.isValidArrayList((ArrayList<TransactionInfoHistory>) data)) {
			for (TransactionInfoHistory m : data) {
				// Null rows are skipped. Every other row is listed, but only successful ones add
				// to the total: a successful row of 100 and a failed row of 50 give two rows and a
				// total of 100, formatted by Utils.getFormattedPrice.
				if (m != null) {
					double a = m.getAmount();
					if(m.isSuccess())
						total += a;
					aadhaarList.add(m);
				}
			}
		}

		if (Utils.isValidArrayList((ArrayList<TransactionInfoHistory>) aadhaarList)) {
			// Sorts in place before a new adapter is created over the same list.
			Collections.sort(aadhaarList, aadhaarByDate);
			aadhaarAdapter = new AadhaarAdapter(context, R.layout.history_child_new, aadhaarList);
			aadhaarListView.setAdapter (aadhaarAdapter);
			totalTv.setText(getString(R.string.total) + " " 
					+ Utils.getFormattedPrice(total));
			refreshAadhaar();
			aadhaarLayout.setVisibility(View.VISIBLE);
		} else {
			// With no rows the list is hidden and the total reads 0.00, while historyLayout is
			// still made visible below.
			totalTv.setText(getString(R.string.total) + " 0.00");
			aadhaarLayout.setVisibility(View.GONE);
		}
		historyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Orders rows newest first by parsing transactionTimestamp as dd/MM/yyyy HH:mm:ss; this static
	 * comparator holds one formatter and uses it for every comparison.
	 */
	static final Comparator<TransactionInfoHistory> aadhaarByDate = 
			new Comparator<TransactionInfoHistory> () {
		SimpleDateFormat sdf = new SimpleDateFormat ("dd/MM/yyyy HH:mm:ss");
		@Override
		public int compare(TransactionInfoHistory ord1, TransactionInfoHistory ord2) {
			Date d1 = null, d2 = null;
			try {
				// Dates to compare
				d1 = sdf.parse(ord1.getTransactionTimestamp());
				d2 = sdf.parse(ord2.getTransactionTimestamp());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Make the comparison, newest first
			long s1 = d1.getTime();
			long s2 = d2.getTime();
			// Returns -1 when ord1 is later, so of two rows on the same day at 10:00:00 and
			// 09:00:00 the 10:00:00 row sorts first; equal instants return 0.
			return (s1 > s2) ? -1 : ((s1 < s2) ? 1 : 0);
		}
	};

	/**
	 * Builds Aadhaar rows that show the amount, the timestamp and a success or failure icon.
	 */
	public class AadhaarAdapter extends ArrayAdapter<TransactionInfoHistory> {

		private LayoutInflater inflater;
		private int layoutId;

		/**
		 * 
		 * @param context
		 *            -- activity context
		 * @param layoutId
		 *            -- listview layout
		 * @param list
		 *            -- data list
		 */
		public AadhaarAdapter(Context context, int layoutId,
				List<TransactionInfoHistory> list) {
			super(context, 0, list);
			this.layoutId = layoutId;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Each call inflates a fresh row from layoutId and fills it; the holder is attached as
			// the row's tag.
			View view = inflater.inflate(layoutId, parent, false);
			AadhaarViewHolder holder = new AadhaarViewHolder();

			holder.amount = (TextView) view.findViewById(R.id.tv_am);
			holder.date = (TextView) view.findViewById(R.id.tv_date);
			holder.statusIv = (ImageView) view.findViewById(R.id.iv_status);
			view.setTag(holder);

			TransactionInfoHistory data = getItem(position);

			double am = data.getAmount();
			String da = data.getTransactionTimestamp();

			holder.amount.setText(Utils.getFormattedPrice(am));

			// Any non-success row, whatever its status text, gets cancle_icon.
			if(data.isSuccess())
		    	holder.statusIv.setImageResource(R.drawable.right_icon);
    		else
		    	holder.statusIv.setImageResource(R.drawable.cancle_icon);
				
			// Without a timestamp the date view keeps the inflated layout's text.
			if (Utils.isValidString(da))
				holder.date.setText(da);

			return view;
		}
	}

	public class AadhaarViewHolder {
		public TextView amount, date;
		public ImageView statusIv;
	}

	/**
	 * On Item Click Listener
	 */
	private OnItemClickListener aadhaarListener = new OnItemClickListener() {
		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(final AdapterView<?> parent, final View view,
				final int position, final long id) {
			// Fills the shared popup views from the tapped Aadhaar row and then shows the popup.
			TransactionInfoHistory historyData = 
					(TransactionInfoHistory) parent.getAdapter().getItem(position);
			if (historyData != null) {
				String transId = historyData.getTransactionId();
				double am = historyData.getAmount(); 
				String st = historyData.getTransactionStatus();
				String da = historyData.getTransactionTimestamp();
				String remarks = historyData.getRemarks();
								
				// Fields with no value keep their text from the previously opened row. Only the
				// remarks and the bank RRN are explicitly blanked.
				if (Utils.isValidString(transId)) {
					transdIdTv.setText(transId);
				}
				amountTv.setText(Utils.getFormattedPrice(am));
				if (Utils.isValidString(st)) {
					statusTv.setText(st);
				}
				if (Utils.isValidString(da)) {
					dateTimeTv.setText(da);
				}
				
				if (Utils.isValidString(remarks)) {
					remarksTv.setText(remarks);
				} else {
					remarksTv.setText("");
				}
				
				
				String rrn = historyData.getBankRrn();
				if (Utils.isValidString(rrn)) {
					bankRrnTv.setText(rrn);
				} else {
					bankRrnTv.setText("");
				}
				
				// The charge breakdown is computed and shown for successful transactions and
				// hidden for all others.
				if(historyData.isSuccess()){
					double mdr = 0, incentive = 0, vas = 0;
					// MDR: 0.25% plus 18% on it, only above 2000, capped at 29.50
					if(am > 2000){
						double i = (0.25*am)/100;
						double j = (18*i)/100;
						double k = i + j;
						mdr = Math.min(k, 29.50);
					} 
					mdrTv.setText(Utils.getFormattedPrice(mdr));
					// Incentive: 0.5% of the amount, capped at 50.00
					double a = (0.5*am)/100;
					incentive = Math.min(a, 50.00);
					incentiveTv.setText(Utils.getFormattedPrice(incentive));

					// vas is incentive minus MDR: 20 - 11.8 = 8.20 for 4000, 50 - 29.5 = 20.50 for
					// 20000, and the whole incentive of 10 for 2000.
					vas = incentive - mdr;
					vasTv.setText(Utils.getFormattedPrice(vas));

					mdrVasLayout.setVisibility(View.VISIBLE);
				} else {
					mdrVasLayout.setVisibility(View.GONE);
				}
				
				// The popup stays up until the OK button hides it.
				historyDetailsLayout.setVisibility(View.VISIBLE);
			}
		}
	};
	/**
	 * Holds the MDR, incentive and VAS rows of the popup; assigned in onCreate.
	 */
	private LinearLayout mdrVasLayout;

	/**
	 * Clear Adapter List
	 */
	private void clearUpiList() {
		if(upiList != null)
			this.upiList.clear();
		else
			this.upiList = new ArrayList<UPITransactionHistoryData> ();

		refreshUpi();
	}

	private void refreshUpi(){
		if(upiAdapter != null)
			upiAdapter.notifyDataSetChanged();
	}

	/**
	 * UPI History Task
	 */
	public class UpiHistoryTask extends AsyncTask<Integer, Object, Object> {

		@Override
		protected void onPreExecute() {
			Globals.lastErrMsg = "";
			// Marks the UPI fetch as running and clears any stale error before work starts.
			isUpiInProgress = true;
			Utils.dismissProgressDialog();
			Utils.getProgressDialog(context);
		}

		@Override
		protected Void doInBackground(Integer... params) {
			try {
				int rid = params[0];
				String from = "";
				String to = "";

				// Same date mapping as in AadhaarHistoryTask.
				if (rid == R.id.rb_today) {
					from = Utils.getDate(new Date(), "dd/MM/yyyy");
					to = from;
				} else if (rid == R.id.rb_yesterday) {
					Calendar cal = Calendar.getInstance();
					cal.add(Calendar.DATE, -1);

					from = Utils.getDate(cal.getTime(), "dd/MM/yyyy");
					to = from;
				} else {
					from = fromDate;
					to = toDate;
				}

				String id = dataSource.shardPreferences.getValue ("MERCHANT_ID");

				//Get History
				String url = FingPayUtils.getUpiHistoryUrl(id, from, to);
				if(Utils.isValidString(url)){
					InputStream is = HttpRequest.getInputStreamFromUrl(url, "", context);
					if (is != null) {
						UpiHistoryResponse response = (UpiHistoryResponse) Utils.parseResponse(is, UpiHistoryResponse.class);

						if (response != null) {
							if (response.isStatus()) {
								List<UPITransactionHistoryData> history = response.getData();
								if (Utils.isValidArrayList((ArrayList<UPITransactionHistoryData>) history)) {
									// The response's own list becomes Globals.upiHistory,
									// replacing the list getUpi emptied.
									Globals.upiHistory = (ArrayList<UPITransactionHistoryData>) history;
								} else {
									// On an empty result Globals.upiHistory keeps the list getUpi
									// emptied, and the error dialog runs instead of the reload.
									Globals.lastErrMsg = "No History";
								}
							} else {
								Globals.lastErrMsg = response.getMessage();
							}
						} else {
							Globals.lastErrMsg = "Response is null";
						}
					} else {
						Globals.lastErrMsg = "Input Stream is null";
					}
				} 
			} catch (Exception e) {
				if (!Utils.isValidString(Globals.lastErrMsg)) {
					Globals.lastErrMsg = e.toString();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// The flag is cleared before the error check, whereas AadhaarHistoryTask clears its
			// flag after reloading.
			isUpiInProgress = false;
			if (showErrorDialog()) {
				reloadUpiData(Globals.upiHistory);
			}
			Utils.dismissProgressDialog();
			super.onPostExecute(result);
		}
	}

	/**
	 * Load data in list view
	 * @param data
	 */
	private void reloadUpiData(List<UPITransactionHistoryData> data) {
		// Same reload pattern as reloadAadhaarData: clear in place, skip null rows, total only
		// successful amounts, sort newest first and rebuild the adapter.
		clearUpiList();
		double total = 0;
		if (Utils.isValidArrayList((ArrayList<UPITransactionHistoryData>) data)) {
			for (UPITransactionHistoryData m : data) {
				if (m != null) {
					double a = m.getAmount();
					if(m.isSuccess())
						total += a;
					upiList.add(m);
				}
			}
		}

		if (Utils.isValidArrayList((ArrayList<UPITransactionHistoryData>) upiList)) {
			Collections.sort(upiList, upiByDate);
			upiAdapter = new UpiAdapter(context, R.layout.history_child_new, upiList);
			upiListView.setAdapter (upiAdapter);
			totalTv.setText(getString(R.string.total) + " " 
					+ Utils.getFormattedPrice(total));
			refreshUpi();
			upiLayout.setVisibility(View.VISIBLE);
		} else {
			totalTv.setText(getString(R.string.total) + " 0.00");
			upiLayout.setVisibility(View.GONE);
		}
		historyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Same newest-first ordering as aadhaarByDate, for UPI rows, with its own formatter.
	 */
	static final Comparator<UPITransactionHistoryData> upiByDate = 
			new Comparator<UPITransactionHistoryData> () {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		@Override
		public int compare(UPITransactionHistoryData ord1, UPITransactionHistoryData ord2) {
			Date d1 = null, d2 = null;
			//Dates to compare
			try {
				d1 = sdf.parse(ord1.getTransactionTimestamp());
				d2 = sdf.parse(ord2.getTransactionTimestamp());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			//Make the comparison, newest first
			long s1 = d1.getTime();
			long s2 = d2.getTime();
			return (s1 > s2) ? -1 : ((s1 < s2) ? 1 : 0);
		}
	};

	public class UpiAdapter extends ArrayAdapter<UPITransactionHistoryData> {

		private LayoutInflater inflater;
		private int layoutId;

		/**
		 * 
		 * @param context
		 *            -- activity context
		 * @param layoutId
		 *            -- listview layout
		 * @param list
		 *            -- data list
		 */
		public UpiAdapter(Context context, int layoutId,
				List<UPITransactionHistoryData> list) {
			super(context, 0, list);
			this.layoutId = layoutId;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = inflater.inflate(layoutId, parent, false);
			UpiViewHolder holder = new UpiViewHolder();

			holder.amount = (TextView) view.findViewById(R.id.tv_am);
			holder.date = (TextView) view.findViewById(R.id.tv_date);
			holder.statusIv = (ImageView) view.findViewById(R.id.iv_status);

			view.setTag(holder);

			UPITransactionHistoryData data = getItem(position);

			double am = data.getAmount();
			String da = data.getTransactionTimestamp();

			holder.amount.setText(Utils.getFormattedPrice(am));

	    	// Non-success UPI rows show upi_pending rather than the failure icon used for Aadhaar.
	    	if(data.isSuccess())
		    	holder.statusIv.setImageResource(R.drawable.right_icon);
	    	else
		    	holder.statusIv.setImageResource(R.drawable.upi_pending);

			if (Utils.isValidString(da))
				holder.date.setText(da);

			return view;
		}
	}

	public class UpiViewHolder {
		public TextView amount, date;
		public ImageView statusIv;
	}

	/**
	 * On Item Click Listener
	 */
	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(final AdapterView<?> parent, final View view,
				final int position, final long id) {
			UPITransactionHistoryData historyData = 
					(UPITransactionHistoryData) parent.getAdapter().getItem(position);

			// The tapped row is handed over through Globals.selectedUpiHistory rather than as an
			// intent extra, and is set before the activity starts.
			if (historyData != null) {
				Globals.selectedUpiHistory = historyData;

				Intent intent = new Intent (context, UpiHistoryDetailsScreen.class);
				startActivity(intent);
			}
		}
	};

	/**
	 * Clear Adapter List
	 */
	private void clearCashList() {
		if (cashList != null) {
			this.cashList.clear();
		} else {
			this.cashList = new ArrayList<TransactionInfoHistory>();
		}

		refreshCash();
	}

	private void refreshCash() {
		if (cashAdapter != null)
			cashAdapter.notifyDataSetChanged();
	}

	/**
	 * Load data in list view
	 * @param data
	 */
	private void reloadCashData(final List<TransactionInfoHistory> data) {
		clearCashList();
		double total = 0;
		if (Utils.isValidArrayList((ArrayList<TransactionInfoHistory>) data)) {
			// Unlike the Aadhaar and UPI reloads, rows are not checked for null here.
			for (TransactionInfoHistory m : data) {
				double a = m.getAmount();
				
				if(m.isSuccess())
					total += a;
				cashList.add(m);
			}
		}
		if (Utils.isValidArrayList((ArrayList<TransactionInfoHistory>) cashList)) {
			Collections.sort(cashList, cashByDate);
			// Cash rows use history_child, whose views include transaction id, status and remarks,
			// instead of history_child_new.
			cashAdapter = new CashAdapter(context, R.layout.history_child, cashList);
			cashListView.setAdapter (cashAdapter);
			totalTv.setText(getString(R.string.total) + " " 
					+ Utils.getFormattedPrice(total));
			refreshCash();
			cashLayout.setVisibility(View.VISIBLE);
		} else {
			totalTv.setText(getString(R.string.total) + " 0.00");
			cashLayout.setVisibility(View.GONE);
		}
		historyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Same newest-first ordering, for cash rows.
	 */
	static final Comparator<TransactionInfoHistory> cashByDate = 
			new Comparator<TransactionInfoHistory> () {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		@Override
		public int compare(TransactionInfoHistory ord1, TransactionInfoHistory ord2) {
			Date d1 = null, d2 = null;
			//Dates to compare
			try {
				d1 = sdf.parse(ord1.getTransactionTimestamp());
				d2 = sdf.parse(ord2.getTransactionTimestamp());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			//Make the comparison, newest first
			long s1 = d1.getTime();
			long s2 = d2.getTime();
			return (s1 > s2) ? -1 : ((s1 < s2) ? 1 : 0);
		}
	};

	/**
	 * Cash Adapter
	 */
	public class CashAdapter extends ArrayAdapter<TransactionInfoHistory> {
		private LayoutInflater inflater;
		/** list item layout id */
		private int layoutId;

		/**
		 * 
		 * @param context
		 *            -- activity context
		 * @param layoutId
		 *            -- listview layout
		 * @param list
		 *            -- data list
		 */
		public CashAdapter(Context context, int layoutId,
				final List<TransactionInfoHistory> list) {
			super(context, 0, list);
			this.layoutId = layoutId;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = inflater.inflate(layoutId, parent, false);
			CashViewHolder holder = new CashViewHolder();

			holder.transId = (TextView) view.findViewById(R.id.tv_tr_id);
			holder.amount = (TextView) view.findViewById(R.id.tv_am);
			holder.status = (TextView) view.findViewById(R.id.tv_sta);
			holder.date = (TextView) view.findViewById(R.id.tv_date);
			holder.cashRemarks = (TextView) view.findViewById(R.id.tv_remarks);

			view.setTag(holder);

			TransactionInfoHistory data = getItem(position);

			String id = data.getTransactionId();
			double am = data.getAmount();
			String st = data.getTransactionStatus();
			String da = data.getTransactionTimestamp();
			
			String remarks = data.getRemarks();

			if (Utils.isValidString(id)) {
				holder.transId.setText(id);
			}
			holder.amount.setText(Utils.getFormattedPrice(am));

			if (Utils.isValidString(st)) {
				// Status text is coloured green_text for successful rows and header_color for the
				// rest; with no status text both colour and text stay as inflated.
				if(data.isSuccess())
					holder.status.setTextColor(getResources().getColor(R.color.green_text));
				else
					holder.status.setTextColor(getResources().getColor(R.color.header_color));
				holder.status.setText (st);
			}
			if (Utils.isValidString(da)) {
				holder.date.setText(da);
			}
			
			// Remarks are set on every row, blank when the record has none.
			if (Utils.isValidString(remarks)) {
				holder.cashRemarks.setText(remarks);
			} else {
				holder.cashRemarks.setText("");
			}
			return view;
		}
	}

	public class CashViewHolder {
		public TextView transId, amount, status, date, cashRemarks;
	}

	/**
	 * Checks the session before any history loads and reports failure only through
	 * Globals.lastErrMsg.
	 */
	public class SessionTask extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			Globals.lastErrMsg = "";
			Utils.dismissProgressDialog();
			Utils.getProgressDialog(context);
		}

		@Override
		protected Void doInBackground(Object... params) {
			try {
				String url = FingPayUtils.getSessionCheckUrl();
				if(Utils.isValidString(url)){
					InputStream is = HttpRequest.getInputStreamFromUrl(url, "", context);
					if (is != null) {
						GeneralResponse response = (GeneralResponse) Utils.parseResponse(is, GeneralResponse.class);
						if (response != null) {
							// A parsed response with a false status records the server's message;
							// a true status leaves no error.
							if(!response.isStatus()) {
								Globals.lastErrMsg = response.getMessage();
							}
						} else {
							Globals.lastErrMsg = "Response is null";
						}
					} else {
						Globals.lastErrMsg = "Input Stream is null";
					}
				}
			} catch (Exception e) {
				if (!Utils.isValidString(Globals.lastErrMsg)) {
					Globals.lastErrMsg = e.toString();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// A tab is checked only when there is no error, and through changeListener that starts
			// the first fetch; with an error the session dialog is shown and no tab loads.
			if (showErrorDialogSession()) {
				Utils.dismissProgressDialog();
				if (isUpi) {
					radioGroup.check(R.id.rb_upi);
					isUpi = false;
				} else {
					radioGroup.check(R.id.rb_aadhaar);
				}
			}
			super.onPostExecute(result);
		}
	}
}
