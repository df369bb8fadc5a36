/*
 * Login screen. A tap on login checks both fields, hashes the password and runs LoginTask, which
 * posts the JSON of MerchantRegistrationData to the login URL. A good reply stores the user, the
 * merchant and the session headers in shared preferences and in Globals. Any failure leaves a text
 * in Globals.lastErrMsg. onPostExecute then either shows it through showErrorDialog or opens
 * HomeScreen and finishes.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selsarel.custom.CustomDialog;
import com.google.gson.Gson;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.data.GeneralResponse;
import com.selbetix.fingpay.data.MerchantLoginData;
import com.selbetix.fingpay.data.MerchantMasterData;
import com.selbetix.fingpay.data.MerchantRegistrationData;
import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.Utils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * Login: the user id and the hashed password go to checkPin. On success the merchant's data and
 * the session headers of the reply are stored, and HomeScreen opens.
 */
public class PreLoginScreen extends Activity {
	private Context context;
	private EditText userEt;
	private EditText pswdEt;
	private Button loginBtn;
	private TextView forgotTv;
	private DataSource dataSource;
	private CustomDialog errDlg;
	private Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pre_login_screen);
		context = this;
		dataSource = new DataSource(context);

		userEt = (EditText) findViewById(R.id.et_user_id);
		pswdEt = (EditText) findViewById(R.id.et_password);

		loginBtn = (Button) findViewById(R.id.btn_login);
		loginBtn.setOnClickListener(listener);

		forgotTv = (TextView) findViewById(R.id.tv_forgot_pswd);
		forgotTv.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_login:
				// The user id is checked before the password, so when both are empty only the
				// username alert shows.
				String user = userEt.getText().toString().trim();
				String pswd = pswdEt.getText().toString().trim();

				if (Utils.isValidString(user)) {
					if (Utils.isValidString(pswd)) {
						Utils.dissmissKeyboard(pswdEt);
						MerchantRegistrationData model = new MerchantRegistrationData();
						model.setMerchantId(user);
						// The pin sent is the hash of the trimmed password, never the typed text.
						model.setMerchantPin(Utils.getMDHash(pswd));
						new LoginTask().execute(model);
					} else {
						Utils.showSimpleAlert(PreLoginScreen.this, getString(R.string.valid_password));
					}
				} else {
					Utils.showSimpleAlert(PreLoginScreen.this, getString(R.string.valid_username));
				}
				break;

			case R.id.tv_forgot_pswd:
				startActivity(new Intent(context, ForgotPasswordScreen.class));
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Returns false after showing a non-cancelable dialog with the pending message, which it
	 * empties. Returns true when there is none.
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

	class LoginTask extends AsyncTask<MerchantRegistrationData, Object, Object> {
		@Override
		protected void onPreExecute() {
			// The error is cleared before the request so an earlier failure is not shown for this
			// one.
			Utils.dismissProgressDialog();
			Globals.lastErrMsg = "";
			Utils.getProgressDialog(context);
		}

		@Override
		protected Object doInBackground(MerchantRegistrationData... params) {
			try {
				String url = FingPayUtils.getLoginUrl();
				// Only the first model is used; onClick always passes exactly one.
				MerchantRegistrationData model = params[0];
				// With an invalid URL or a null model nothing is sent and no error is set, so
				// onPostExecute opens HomeScreen.
				if (Utils.isValidString(url) && model != null) {
					String data = gson.toJson(model);
					if (Utils.isValidString(data)) {
						HttpResponse response = HttpRequest.postData(url, data, context);
						if (response != null) {
							// The headers are read before the body is parsed.
							Header sessionHeader = response.getFirstHeader("JSESSIONID");
							Header tokenHeader = response.getFirstHeader("token");

							GeneralResponse generalResponse = (GeneralResponse) Utils.parseResponse(response, GeneralResponse.class);
							if (generalResponse != null) {
								if (generalResponse.isStatus()) {
									// data is the MerchantLoginData of this reply.
									MerchantLoginData loginData = null;
									if (generalResponse.getData() != null) {
										// The untyped data is written back to JSON and parsed as
										// MerchantLoginData to get a typed object.
										loginData = gson.fromJson(gson.toJson(generalResponse.getData()), MerchantLoginData.class);
									}
									// A reply with status true but no merchant data counts as an
									// error, and nothing is stored.
									if (loginData != null && loginData.getMerchantMasterData() != null) {
										MerchantMasterData mdata = loginData.getMerchantMasterData();
										// HomeScreen later reads MERCHANT_DATA back. MERCHANT_ID
										// is the numeric id stored as text.
										dataSource.shardPreferences.set("USERNAME", model.getMerchantId());
										dataSource.shardPreferences.set("MERCHANT_ID", String.valueOf(mdata.getId()));
										dataSource.shardPreferences.set("MERCHANT_DATA", gson.toJson(mdata));
										// A missing header leaves any SESSION_ID or TOKEN stored
										// earlier unchanged.
										if (sessionHeader != null) {
											dataSource.shardPreferences.set("SESSION_ID", sessionHeader.getValue());
										}
										if (tokenHeader != null) {
											dataSource.shardPreferences.set("TOKEN", tokenHeader.getValue());
										}
										Globals.merchantMasterData = mdata;
										Globals.merchantPermissionData = loginData.getMerchantPermissionData();
									} else {
										Globals.lastErrMsg = "Response is null";
									}
								} else {
									// A refused login shows the server's own message.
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
				// Keeps a message set above over the exception's text.
				if (!Utils.isValidString(Globals.lastErrMsg)) {
					Globals.lastErrMsg = e.toString();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Login is finished after HomeScreen starts, so back does not return to it.
			if (showErrorDialog()) {
				Utils.dismissProgressDialog();
				startActivity(new Intent(context, HomeScreen.class));
				finish();
			}
			Utils.dismissProgressDialog();
			super.onPostExecute(result);
		}
	}
}
