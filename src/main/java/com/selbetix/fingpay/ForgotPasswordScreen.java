/*
 * Asks for a merchant id and a ten-character mobile number, builds a request URL from them and
 * posts it on a background task. SubmitTask returns the server's message on success; otherwise it
 * leaves an error in the shared Globals.lastErrMsg. onPostExecute asks showErrorDialog, which
 * shows and clears any pending error. With no error, the success message is toasted and the screen
 * closes. Nothing is sent until both fields pass the checks in the click listener.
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
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.data.GeneralResponse;
import com.selbetix.fingpay.utils.Constants;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.Utils;

import org.apache.http.HttpResponse;

/**
 * This class is used to provide the option to user to request the 
 * password against his merchant id and mobile number. 
 */
public class ForgotPasswordScreen extends Activity {
	private Context context;
	private EditText mIdEt;
	private EditText mobileEt;
	private Button doneBtn;
	private CustomDialog errDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_pswd_screen);
		context = this;
		mIdEt = (EditText) findViewById(R.id.et_merch_id);
		
		mobileEt = (EditText) findViewById(R.id.et_mob_num);
		
		doneBtn = (Button) findViewById(R.id.btn_done);
		doneBtn.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_done:
				String mId = mIdEt.getText().toString().trim();
				
				String mobile = mobileEt.getText().toString().trim();
				
				// The merchant id is checked first, so when both fields are bad only the
				// valid_username alert appears.
				if (Utils.isValidString(mId)) {
					// Only length is checked, after trimming: "12345 6789" has 10 characters and
					// passes despite the inner space, while "123456789" has 9 and is rejected.
					if (Utils.isValidString(mobile) && mobile.length() == 10) {
						Utils.dissmissKeyboard(mobileEt);
						// Both values go into the URL itself; the post below is sent with a null
						// body.
						String url = FingPayUtils.getForgotPasswordUrl(mId, mobile);
						new SubmitTask().execute(url);
					} else {
						Utils.showSimpleAlert(ForgotPasswordScreen.this, getString(R.string.valid_mobile));
					}
				} else {
					Utils.showSimpleAlert(ForgotPasswordScreen.this, getString(R.string.valid_username));
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Returns true when Globals.lastErrMsg is null or empty. Otherwise it shows a non-cancelable
	 * dialog with that text and clears the message so the next check sees no error. It then
	 * dismisses the progress dialog and returns false.
	 */
	private boolean showErrorDialog() {
		boolean isNotErr = true;
		if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
			errDlg = new CustomDialog(this, Globals.lastErrMsg, false, false);
			errDlg.setTitle(getString(R.string.alert_dialog_title));
			errDlg.setCancelable(false);
			Globals.lastErrMsg = "";
			Utils.dismissProgressDialog();
			isNotErr = false;
			errDlg.show();
		}
		return isNotErr;
	}

	class SubmitTask extends AsyncTask<String, Object, String> {
		@Override
		protected void onPreExecute() {
			Utils.dismissProgressDialog();
			// The shared error is cleared before the request so a message from an earlier screen
			// is not taken as this one's failure.
			Globals.lastErrMsg = "";
			Utils.getProgressDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				String url = params[0];
				if (Utils.isValidString(url)) {
					HttpResponse response = HttpRequest.postOtpData(url, null, context);
					if (response != null) {
						GeneralResponse generalResponse = (GeneralResponse) Utils.parseResponse(response, GeneralResponse.class);

						if (generalResponse != null) {
							// A successful response with an empty message falls through to return
							// null, so the screen still closes but shows no toast.
							if (generalResponse.isStatus()) {
								String message = generalResponse.getMessage();
								if (Utils.isValidString(message)) {
									return message;
								} 
							} else {
								Globals.lastErrMsg = generalResponse.getMessage();
								// A failed response without a message must still register as an
								// error, so the generic SERVER_ERROR text is used.
								if (!Utils.isValidString(Globals.lastErrMsg)) {
									Globals.lastErrMsg = Constants.SERVER_ERROR;
								}
							}
						} else {
							Globals.lastErrMsg = "Response is null";
						}

					} else {
						Globals.lastErrMsg = "Response is null";
					}
				}

			} catch (Exception e) {
				// Keeps an error already set inside the try block; the exception's text is only
				// the fallback.
				if (!Utils.isValidString(Globals.lastErrMsg)) {
					Globals.lastErrMsg = e.toString();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// No pending error: toast the server message if there is one, then close.
			if (showErrorDialog()) {
				Utils.dismissProgressDialog();
				if (Utils.isValidString(result)) {
					Utils.showToast(context, result);
				}
				
				finish();
			}
			Utils.dismissProgressDialog();
			super.onPostExecute(result);
		}
	}
}
