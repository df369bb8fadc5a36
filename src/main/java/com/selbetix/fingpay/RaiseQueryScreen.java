/*
 * Collects a support query from a form, checks it, and posts it as JSON from a background task.
 * The click listener checks the subject, then the priority, then the message, stopping at the
 * first failure with an alert. It then builds the model, stamps it with the current time and a
 * device IMEI, and starts SubmitTask. The task reports failure only through the shared
 * Globals.lastErrMsg and the isLogout field. onPostExecute hands these to showErrorDialog, and
 * only when no message is pending does it toast success and close the screen.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.selsarel.custom.CustomDialog;
import com.google.gson.Gson;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.data.GeneralResponse;
import com.selbetix.fingpay.data.MerchantQueryDataModel;
import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.utils.Constants;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.Utils;

import java.util.Date;

import org.apache.http.HttpResponse;

public class RaiseQueryScreen extends Activity {
	private Context context;
	private EditText subEt, trIdEt, msgEt;
	private Spinner prioritySp;
	private Button sendBtn;
	private DataSource dataSource;
	/**
	 * Set on the background thread when the server returns the invalid-session code. Read and
	 * reset by showErrorDialog on the UI thread, so only the next error dialog gets the logout
	 * variant.
	 */
	private boolean isLogout;
	private CustomDialog errDlg;
	private Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.raise_query);

		context = this;
		dataSource = new DataSource(context);

		subEt = (EditText) findViewById(R.id.et_sub);
		trIdEt = (EditText) findViewById(R.id.et_trans_id);
		msgEt = (EditText) findViewById(R.id.et_message);
		prioritySp = (Spinner) findViewById(R.id.sp_priority);

		String[] arr = getResources().getStringArray(R.array.pr_array);

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, arr);
		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		prioritySp.setAdapter(spinnerArrayAdapter);

		sendBtn = (Button) findViewById(R.id.btn_send);

		sendBtn.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_send:
				String sub = subEt.getText().toString().trim();
				String tr = trIdEt.getText().toString().trim();
				String msg = msgEt.getText().toString().trim();

				int pos = prioritySp.getSelectedItemPosition();

				if (Utils.isValidString(sub)) {
					// Position 0 of the priority list counts as no choice, so the first entry of
					// pr_array can never be submitted.
					if (pos != 0) {
						if (Utils.isValidString(msg)) {
							Utils.dissmissKeyboard(subEt);
							MerchantQueryDataModel model = new MerchantQueryDataModel();
							model.setSubject(sub);
							model.setPriority(prioritySp.getSelectedItem()
									.toString());
							model.setMessage(msg);

							// The transaction id is optional and stays unset on the model when it
							// is blank.
							if (Utils.isValidString(tr)) {
								model.setTransactionId(tr);
							}

							model.setQueryTimestamp(Utils.getDate(new Date(),
									"dd/MM/yyyy HH:mm:ss"));

							// A stored IMEI preference wins. The device is queried only when that
							// value is missing or blank.
							String imei = dataSource.shardPreferences
									.getValue("IMEI");
							if (!Utils.isValidString(imei)) {
								imei = Utils.getImei(context);
							}
							model.setDeviceImei(imei);

							SubmitTask task = new SubmitTask();
							task.execute(model);
						} else {
							Utils.showSimpleAlert(RaiseQueryScreen.this,
									getString(R.string.valid_message));
						}
					} else {
						Utils.showSimpleAlert(RaiseQueryScreen.this,
								getString(R.string.valid_pr));
					}
				} else {
					Utils.showSimpleAlert(RaiseQueryScreen.this,
							getString(R.string.valid_sub));
				}
				break;
			}
		}
	};

	/**
	 * Returns true when no error message is pending. Otherwise it shows a non-cancelable dialog
	 * and clears the message so it is not shown twice. It also dismisses the progress dialog and
	 * returns false.
	 */
	private boolean showErrorDialog() {
		boolean isNotErr = true;
		if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
			if (isLogout) {
				isLogout = false;
				errDlg = new CustomDialog(this, Globals.lastErrMsg, false, true);
			} else {
				errDlg = new CustomDialog(this, Globals.lastErrMsg, false, false);
			}
			errDlg.setTitle(getString(R.string.alert_dialog_title));
			errDlg.setCancelable(false);
			Globals.lastErrMsg = "";
			Utils.dismissProgressDialog();
			isNotErr = false;
			errDlg.show();
		}
		return isNotErr;
	}

	class SubmitTask extends AsyncTask<MerchantQueryDataModel, Object, Object> {
		@Override
		protected void onPreExecute() {
			Utils.dismissProgressDialog();
			// Clears the shared message before the request, so an error left by an earlier call is
			// not reported as this task's result.
			Globals.lastErrMsg = "";
			Utils.getProgressDialog(context);
		}

		@Override
		protected Object doInBackground(MerchantQueryDataModel... params) {
			try {
				String url = FingPayUtils.getQueryUrl();
				MerchantQueryDataModel model = params[0];
				// When the URL or the serialized JSON is not a valid string, no request is made
				// and lastErrMsg stays empty.
				if (Utils.isValidString(url) && model != null) {
					String data = gson.toJson(model);
					if (Utils.isValidString(data)) {
						HttpResponse response = HttpRequest.postData(url, data,
								context);
						if (response != null) {
							GeneralResponse generalResponse = (GeneralResponse) Utils
									.parseResponse(response,
											GeneralResponse.class);
							if (generalResponse != null) {
								// status 10006 makes the error dialog log the user out
								if (generalResponse.getStatusCode() == Constants.ERROR_INVAILD_SESSION_STATUS_CODE) {
									isLogout = true;
									Globals.lastErrMsg = generalResponse
											.getMessage();
								} else if (!generalResponse.isStatus()) {
									Globals.lastErrMsg = generalResponse
											.getMessage();
								}
							} else {
								Globals.lastErrMsg = "Response is null";
							}
						} else {
							Globals.lastErrMsg = "Response is null";
						}
					}
				}
			} catch (Exception e) {
				// An exception replaces the message only when none was recorded yet, so a server
				// message set before the throw wins over e.toString().
				if (!Utils.isValidString(Globals.lastErrMsg)) {
					Globals.lastErrMsg = e.toString();
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// On error the screen stays open under the dialog, so the user can resend.
			if (showErrorDialog()) {
				Utils.dismissProgressDialog();
				Utils.showToast(context, "Successful");
				finish();
			}
			super.onPostExecute(result);
		}
	}

}
