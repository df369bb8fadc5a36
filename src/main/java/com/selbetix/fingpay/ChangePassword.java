/*
 * Changes the merchant's password. The done button checks the three fields in a fixed order and
 * shows an alert for the first that fails. When all pass, it hashes the passwords into a
 * ChangeMPinModel and sends it as JSON from ChangeTask. The background step reports failure only
 * by setting Globals.lastErrMsg, and for an invalid session it also sets isLogout. onPostExecute
 * reads both through showErrorDialog: with an error it shows a dialog, otherwise it restarts the
 * task at PreLoginScreen.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selsarel.custom.CustomDialog;
import com.google.gson.Gson;
import com.selbetix.fingpay.data.ChangeMPinModel;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.data.GeneralResponse;
import com.selbetix.fingpay.data.MerchantMasterData;
import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.utils.Constants;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.Utils;

import org.apache.http.HttpResponse;

public class ChangePassword extends Activity 
{
	private Context context;
	private Button doneBtn;
	private DataSource dataSource;
	private EditText preEt, newEt, reEt;
	private CustomDialog errDlg;
	/**
	 * Shared by the merchant restore in onCreate and the request body built in ChangeTask.
	 */
	private Gson gson = new Gson();
	/**
	 * Set on the background thread when the server answers with the invalid-session code, then
	 * read and reset by showErrorDialog on the UI thread.
	 */
	private boolean isLogout;
	private View.OnClickListener listener = new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
				case R.id.btn_done:
					String pre = preEt.getText().toString().trim();
					String newPswd = newEt.getText().toString().trim();
					String reenterPswd = reEt.getText().toString().trim();
					
					// The nested checks stop at the first failure: old password present, new
					// password present, new password passes Utils.validPassword, confirmation
					// present, confirmation equal to the new password.
					if(Utils.isValidString(pre))
					{
						if(Utils.isValidString(newPswd))
						{
							if(Utils.validPassword(newPswd))
							{
								if(Utils.isValidString(reenterPswd))
								{
									if(reenterPswd.equals(newPswd))
									{
										Utils.dissmissKeyboard(preEt);
										ChangeMPinModel changeMPinModel = new ChangeMPinModel();
										// All three passwords go into the model only as
										// Utils.getMDHash values, never as plain text.
										changeMPinModel.setConformPassword(Utils.getMDHash(reenterPswd));
										// Depends on Globals.merchantMasterData, which onCreate
										// restores from the "MERCHANT_DATA" preference when it is
										// null.
										changeMPinModel.setMerchantId(Globals.merchantMasterData.getId());
										changeMPinModel.setNewPassword(Utils.getMDHash(newPswd));
										changeMPinModel.setOldPassword(Utils.getMDHash(pre));
										
										// The stored username is added only when one was saved.
										String user = dataSource.shardPreferences.getValue("USERNAME");
										if(Utils.isValidString(user))
										{
											changeMPinModel.setMerchantUserId(user);
										}
										
										new ChangeTask().execute(changeMPinModel);
									}
									else
									{
										Utils.showSimpleAlert(ChangePassword.this, getString(R.string.valid_pswd_conf_pswd));
									}
								}
								else
								{
									Utils.showSimpleAlert(ChangePassword.this, getString(R.string.valid_conf_pswd));
								}
							}
							else
							{
								Utils.showSimpleAlert(ChangePassword.this, getString(R.string.valid_pswd_format));
							}
						}
						else
						{
							Utils.showSimpleAlert(ChangePassword.this, getString(R.string.valid_new_pswd));
						}
					}
					else
					{
						Utils.showSimpleAlert(ChangePassword.this, getString(R.string.valid_pre_pswd));
					}
					break;
	
				default:
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pswd_screen);
		context = this;
		dataSource = new DataSource(context);
		preEt = (EditText) findViewById(R.id.et_pre_pin);
		newEt = (EditText) findViewById(R.id.et_new_pin);
		reEt = (EditText) findViewById(R.id.et_reenter_new_pin);
		doneBtn = (Button) findViewById(R.id.btn_done);
		doneBtn.setOnClickListener(listener);
		
		// Restores the merchant data from its stored JSON when Globals no longer holds it; a blank
		// or unparsable value leaves it null.
		if(Globals.merchantMasterData == null)
		{
			final String merchantJson = dataSource.shardPreferences.getValue("MERCHANT_DATA");
			if(Utils.isValidString(merchantJson))
			{
				final MerchantMasterData mdata = gson.fromJson(merchantJson, MerchantMasterData.class);
				
				if(mdata != null)
				{
					Globals.merchantMasterData = mdata;
				}
			}
		}
	}
	
	// Shows the pending error, if any; returns true when there was none
	private boolean showErrorDialog()
	{
		boolean isNotErr = true;
		
		// A non-empty Globals.lastErrMsg is the only signal that ChangeTask failed.
		if(Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0)
		{
			if(isLogout)
			{
				isLogout = false;
				// A pending invalid-session flag picks the dialog variant with true as its last
				// argument, and the flag is cleared so it applies once.
				errDlg = new CustomDialog(this, Globals.lastErrMsg, false, true);
			}
			else
			{
				errDlg = new CustomDialog(this, Globals.lastErrMsg, false, false);
			}
			
			errDlg.setTitle(getString(R.string.alert_dialog_title));
			errDlg.setCancelable(false);
			// Clearing the message keeps the same error from being shown again by a later call.
			Globals.lastErrMsg = "";
			Utils.dismissProgressDialog();
			isNotErr = false;
			errDlg.show();
		}
		
		return isNotErr;
	}
	
	class ChangeTask extends AsyncTask<ChangeMPinModel, Object, Object>
	{
		@Override
		protected void onPreExecute()
		{
			// Removes any leftover progress dialog and clears the old error before the request, so
			// a stale message cannot make a success look like a failure.
			Utils.dismissProgressDialog();
			Globals.lastErrMsg = "";
			Utils.getProgressDialog(context);
		}
		
		@Override
		protected Object doInBackground(ChangeMPinModel... params)
		{
			try 
			{
				final String url = FingPayUtils.getChangePasswordUrl();
				final ChangeMPinModel model = params[0];
				
				if(Utils.isValidString(url) && model != null)
				{
					final String data = gson.toJson(model);
					
					if(Utils.isValidString(data))
					{
						final HttpResponse response = HttpRequest.postData(url, data, context);
						
						if(response != null)
						{
							GeneralResponse generalResponse = (GeneralResponse) Utils.parseResponse(response, GeneralResponse.class);
							
							if(generalResponse != null)
							{
								// The invalid-session code is checked before the status flag, so
								// that case always also sets isLogout.
								if(generalResponse.getStatusCode() == Constants.ERROR_INVAILD_SESSION_STATUS_CODE)
								{
									isLogout = true;
									Globals.lastErrMsg = generalResponse.getMessage();
								}
								else if(!generalResponse.isStatus())
								{
									Globals.lastErrMsg = generalResponse.getMessage();
								}
							}
							else
							{
								Globals.lastErrMsg = "Response is null";
							}
						}
						else
						{
							Globals.lastErrMsg = "Response is null";
						}
					}
				}
			} 
			catch (Exception e) 
			{
				// An exception's text is used only when no server message was recorded first.
				if(!Utils.isValidString(Globals.lastErrMsg))
					Globals.lastErrMsg = e.toString();
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(final Object result)
		{
			// With no error, the activity stack is cleared with makeRestartActivityTask and
			// started again at PreLoginScreen, so this screen and those under it are gone from the
			// back stack.
			if(showErrorDialog())
			{
				Utils.dismissProgressDialog();
				Utils.showToast(context, "Successful");
				Intent intent = new Intent(context, PreLoginScreen.class);
				final ComponentName cn = intent.getComponent();
				final Intent mainIntent = Intent.makeRestartActivityTask(cn);
				startActivity(mainIntent);
				finish();
			}

			super.onPostExecute(result);
		}
	}
}
