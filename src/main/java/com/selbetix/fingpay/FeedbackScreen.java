/*
 * Collects free-text feedback, adds the merchant user name, merchant id and IMEI from shared
 * preferences plus a device timestamp, and posts the result as JSON on a background task. The
 * click listener builds the FeedbackDataModel and SubmitTask serialises and posts it. Errors reach
 * the UI thread only through the shared Globals.lastErrMsg string. onPostExecute calls
 * showErrorDialog, which shows and clears any pending message; an empty message counts as success,
 * so the screen toasts and closes. isLogout is set by the task on an invalid-session status and
 * picks the dialog variant.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selsarel.custom.CustomDialog;
import com.google.gson.Gson;
import com.selbetix.fingpay.data.FeedbackDataModel;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.data.GeneralResponse;
import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.utils.Constants;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.Utils;

import java.util.Date;

import org.apache.http.HttpResponse;

/**
 * This class is used to provide the option to user to submit the feedback.
 */
public class FeedbackScreen extends Activity {
	private Context context;
	/**
	 * Gives access to the shared preferences that hold USERNAME, MERCHANT_ID and IMEI.
	 */
	private DataSource dataSource;

	private EditText feedbackEt;
	private Button sendBtn;
	/**
	 * Used by SubmitTask to turn the model into the JSON request body.
	 */
	private Gson gson = new Gson();
	private CustomDialog errDlg;
	/**
	 * Set by SubmitTask when the status code equals Constants.ERROR_INVAILD_SESSION_STATUS_CODE,
	 * and reset by showErrorDialog once it has chosen the dialog variant.
	 */
	private boolean isLogout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		context = this;
		dataSource = new DataSource(context);
		feedbackEt = (EditText) findViewById(R.id.et_feedback);
		sendBtn = (Button) findViewById(R.id.btn_send);
		sendBtn.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_send:
				// Trimmed before the check, so leading and trailing whitespace is neither
				// validated nor sent.
				String fb = feedbackEt.getText().toString().trim();
				if (Utils.isValidString(fb)) {
					Utils.dissmissKeyboard(feedbackEt);
					FeedbackDataModel model = new FeedbackDataModel();
					model.setFeedbackText(fb);
					
					// User name and merchant id are optional here: each is set only when a valid
					// value is stored, otherwise the model field is left unset.
					String user = dataSource.shardPreferences.getValue("USERNAME");
					if (Utils.isValidString(user)) {
						model.setMerchantUserName(user);
					}
					
					// Local device time, written in the day/month/year 24-hour pattern given here.
					model.setDeviceTimestamp(Utils.getDate(new Date(), "dd/MM/yyyy HH:mm:ss"));
					
					String id = dataSource.shardPreferences.getValue("MERCHANT_ID");
					if (Utils.isValidString(id)) {
						// Stored as text and converted here, so a stored "1234" becomes the int
						// 1234.
						model.setMerchantId(Integer.parseInt(id));
					}
					
					String imei = dataSource.shardPreferences.getValue("IMEI");
					
					// A stored IMEI is used first; only when none is stored is it read from the
					// device through Utils.getImei.
					if (!Utils.isValidString(imei)) {
						imei = Utils.getImei(context);
					}
					model.setDeviceImei(imei);
					// Runs the network post off the UI thread; the outcome comes back through
					// onPostExecute.
					new SubmitTask().execute(model);
				} else {
					// Empty feedback never reaches the server; the user gets an alert with the
					// enter_fb text instead.
					Utils.showSimpleAlert(FeedbackScreen.this, getString(R.string.enter_fb));
				}
				break;

			default:
				break;
			}		
		}
	};

	/**
	 * Returns true when no error is pending. When Globals.lastErrMsg holds text, it builds a
	 * non-cancelable dialog and clears the message so it is not shown twice. It then dismisses the
	 * progress dialog and returns false. The fourth CustomDialog argument follows isLogout, which
	 * is reset here.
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
	
	/**
	 * Takes one FeedbackDataModel and always returns null; failure is reported only by setting
	 * Globals.lastErrMsg.
	 */
	class SubmitTask extends AsyncTask<FeedbackDataModel, Object, Object> {
		@Override
		protected void onPreExecute() {
			// Clears any earlier progress dialog and the shared error before showing a new dialog,
			// so a message left from another request is not read as this request's failure.
			Utils.dismissProgressDialog();
			Globals.lastErrMsg = "";
			Utils.getProgressDialog(context);
		}

		@Override
		protected Object doInBackground(FeedbackDataModel... params) {
			try {
				String url = FingPayUtils.getFeedbackUrl();

				FeedbackDataModel model = params[0];
				
				if (Utils.isValidString(url) && model != null) {
					String data = gson.toJson(model);

					if (Utils.isValidString(data)) {
						HttpResponse response = HttpRequest.postData(url, data, context);
						
						if (response != null) {
							
							GeneralResponse generalResponse = (GeneralResponse) Utils.parseResponse(response, GeneralResponse.class);
							
							if (generalResponse != null) {
								// The invalid-session code is checked first so that case also sets
								// isLogout; any other response with a false status just carries
								// its server message.
								if (generalResponse.getStatusCode() == Constants.ERROR_INVAILD_SESSION_STATUS_CODE) {
									isLogout = true;
									Globals.lastErrMsg = generalResponse.getMessage();
								} else if (!generalResponse.isStatus()) {
									Globals.lastErrMsg = generalResponse.getMessage();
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
				// An error message set earlier in the try block is kept; the exception text is
				// used only when none was set.
				if (!Utils.isValidString(Globals.lastErrMsg)) {
					Globals.lastErrMsg = e.toString();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// True means no dialog was shown, so the feedback is treated as delivered and the
			// screen closes.
			if (showErrorDialog()) {
				Utils.dismissProgressDialog();
				Utils.showToast(context, "Successful");
				finish();
			}
			super.onPostExecute(result);
		}
	}
}
