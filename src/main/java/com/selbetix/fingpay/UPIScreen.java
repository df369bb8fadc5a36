/*
 * Collects a UPI payment for an amount and optional remarks passed in by the launching intent. It
 * either sends a collect request to a payer's virtual address or requests a QR code for a bill
 * number. On creation it refreshes payment types and device constants through PTypeTask when Utils
 * reports this has not yet been done today, and saves them in shared preferences, including the
 * UPI constants that both payment requests later read back. Each payment path builds its request
 * model on the UI thread and posts it from an AsyncTask. Background work reports failure only by
 * writing Globals.lastErrMsg, and onPostExecute then shows that message in a dialog or else moves
 * to the acknowledgement or QR screen.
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

import com.selsarel.custom.CustomDialog;
import com.google.gson.Gson;
import com.selbetix.fingpay.data.DeviceConstantDataModel;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.data.PTypeResponse;
import com.selbetix.fingpay.data.PaymentTypeMasterModel;
import com.selbetix.fingpay.data.UPIConstantData;
import com.selbetix.fingpay.data.UpiCollectPayDataModel;
import com.selbetix.fingpay.data.UpiCollectQrPayDataModel;
import com.selbetix.fingpay.data.UpiCollectQrResponse;
import com.selbetix.fingpay.data.UpiCollectResponse;
import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.utils.Constants;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UPIScreen extends Activity {

	private EditText vpaEt;
	private EditText billEt;
	private EditText amountEt;
	private Button collectBtn;
	private Button genQrBtn;
	/**
	 * Amount from the launching intent; both requests parse it with Double.valueOf, and the QR
	 * path also forwards it to the next screen.
	 */
	private String amount;
	/**
	 * Optional remarks from the intent, added to a request only when non-empty.
	 */
	private String remarks;
	private Context context;
	private DataSource dataSource;

	private Gson gson = new Gson();
	/**
	 * Most recent error dialog; it is replaced each time an error is shown.
	 */
	private CustomDialog errDlg;
	/**
	 * Set by a payment task when the server returns the invalid-session status code; the next
	 * error dialog picks its variant from this flag and resets it.
	 */
	private boolean isLogout;
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.upi_screen);
		context = this;
		dataSource = new DataSource(context);
		vpaEt = (EditText) findViewById(R.id.et_vpa);
		billEt = (EditText) findViewById(R.id.et_bill_num);
		amountEt = (EditText) findViewById(R.id.et_amount);
		collectBtn = (Button) findViewById(R.id.btn_collect);
		collectBtn.setOnClickListener(listener);
		genQrBtn = (Button) findViewById(R.id.btn_gen_qr);
		genQrBtn.setOnClickListener(listener);
		// Extras are optional. A valid AMOUNT prefills the amount field, but the requests below
		// read the amount field of this class directly.
		Intent intent =getIntent();
		if(intent!=null){
			mobile = intent.getStringExtra("MOBILE");
			amount = intent.getStringExtra("AMOUNT");
			if(Utils.isValidString(amount)){
				amountEt.setText(amount);
			}

			remarks = intent.getStringExtra("REMARKS");
		}

		// When the fetch already ran today, only the cached UPI constants are checked, and a
		// warning is shown if they are absent, because requests then go out without merchant or
		// terminal ids.
		if (!Utils.checkIfCalledTodayDatePType(context)) {
			PTypeTask pTypeTask = new PTypeTask();
			pTypeTask.execute();
		} else {
			String value = dataSource.shardPreferences.getValue("UPI_CONSTANT_DATA");
			if(!Utils.isValidString(value)){
				Utils.showUpiAlert(this, getString(R.string.upi_alert));
			}
		}
	}

	/**
	 * Returns true when no error is pending. Otherwise it builds a non-cancelable dialog from
	 * Globals.lastErrMsg, clears the message so it is shown only once, dismisses progress and
	 * returns false. An invalid session takes the logout variant and resets isLogout. Other errors
	 * pass true, false, unlike showErrorDialog.
	 */
	private boolean showPTyeErrorDialog() {
		boolean isNotErr = true;
		if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
			if (isLogout) {
				isLogout = false;
				errDlg = new CustomDialog(this, Globals.lastErrMsg, false, true);
			} else {
				errDlg = new CustomDialog(this, Globals.lastErrMsg, true, false);
			}
			errDlg.setTitle(this.getString(R.string.alert_dialog_title));
			errDlg.setCancelable(false);
			Globals.lastErrMsg = "";
			Utils.dismissProgressDialog();
			isNotErr = false;

			errDlg.show();
		}

		return isNotErr;
	}

	/**
	 * Same flow as showPTyeErrorDialog; it differs only in the flags passed for non-logout errors
	 * and is used after the payment requests.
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
			errDlg.setTitle(this.getString(R.string.alert_dialog_title));
			errDlg.setCancelable(false);
			Globals.lastErrMsg = "";
			Utils.dismissProgressDialog();
			isNotErr = false;

			errDlg.show();
		}

		return isNotErr;
	}


	/**
	 * Passes no extras; the collect result set by TransactionTask stays in Globals.upiResponse.
	 */
	private void goNext(){
		Intent intent = new Intent(context, UPIAckScreen.class);
		this.startActivity(intent);
		this.overridePendingTransition(R.anim.rotate_out, R.anim.rotate_in);
	}

	/**
	 * Passes the amount as the AMOUNT extra; the QR response itself stays in
	 * Globals.upiResponseQr.
	 */
	private void goNextQr(){
		Intent intent = new Intent(context, UpiQrScreen.class);
		intent.putExtra("AMOUNT",amount);
		this.startActivity(intent);
		this.overridePendingTransition(R.anim.rotate_out, R.anim.rotate_in);
	}

	/**
	 * Shared click handler for both buttons, dispatched by view id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_collect:
				// Collect needs both a payer virtual address and a bill number. They are checked
				// in that order, so only the first missing one is reported.
				String vpa = vpaEt.getText().toString().trim();
				String bill = billEt.getText().toString().trim();

				if (!Utils.isValidString(vpa)) {
					Utils.showSimpleAlert(UPIScreen.this,
							getString(R.string.vpa_err));
				} else if(!Utils.isValidString(bill)){
					Utils.showSimpleAlert(UPIScreen.this,
							getString(R.string.bill_no_err));
				}else {
					collectBtn.setEnabled(true);
					Utils.dissmissKeyboard(vpaEt);
					// This Date feeds the collect-by timestamp; the transaction id below takes a
					// fresh time.
					Date d = new Date();
					
					UpiCollectPayDataModel pModel = new UpiCollectPayDataModel();
					pModel.setAmount(Double.valueOf(amount));
					if(Utils.isValidString(remarks)){
					pModel.setRequestedRemarks(remarks);
					}
					pModel.setPayerVa(vpa);
					pModel.setBillNumber(bill);
					// Pattern gives day/month/year with a 12-hour clock and an AM/PM marker.
					String strDate = Utils.getDate(d, "dd/MM/yyyy h:mm aaa");
					if(Utils.isValidString(strDate)){
					pModel.setCollectByDate(strDate);
					}
					
					// Defaults to the logged-in merchant's name, overwritten below when the cached
					// UPI constants carry a name.
					pModel.setMerchantName(Globals.merchantMasterData.getMerchantName());
					
					// Language comes from the saved preference and falls back to en when it is
					// unset or empty.
					String pref = dataSource.shardPreferences.getValue("LANG_PREF");
					if(Utils.isValidString(pref)){
						pModel.setLanguageCode(pref);
					}else{
						pModel.setLanguageCode("en");
					}
					// Transaction id is the current time in milliseconds since the epoch, written
					// as a decimal string.
					pModel.setMerchantTranId(String.valueOf(new Date().getTime()));
					
					// Cached constants, written by PTypeTask as JSON, supply merchant,
					// sub-merchant, note and terminal details. Each value is applied only when
					// present, and numeric ids are parsed as decimal ints.
					String cData = dataSource.shardPreferences.getValue("UPI_CONSTANT_DATA");
		           if(Utils.isValidString(cData)){
		        	   UPIConstantData upiConstantData = gson.fromJson(cData,UPIConstantData.class);
		        	   if(upiConstantData!=null){
		        		   String merchantId = upiConstantData.getUpiMerchantId();
		        		   if(Utils.isValidString(merchantId)){
		        			   pModel.setMerchantId(Integer.parseInt(merchantId));
		        		   }
		        		   String mName = upiConstantData.getUpiMerchantName();
		        		   if(Utils.isValidString(mName)){
		        			   pModel.setMerchantName(mName);
		        		   }
		        		   String note = upiConstantData.getUpiNote();
		        		   if(Utils.isValidString(note)){
		        			   pModel.setNote(note);
		        		   }
		        		   
		        		   String subMerchantId = upiConstantData.getUpiSubMerchantId();
		        		   if(Utils.isValidString(subMerchantId)){
		        			   pModel.setSubMerchantId(Integer.parseInt(subMerchantId));
		        		   }
		        		   String subMerchantName = upiConstantData.getUpiSubMerchantName();
		        		   if(Utils.isValidString(subMerchantName)){
		        			   pModel.setSubMerchantName(subMerchantName);
		        		   }
		        		   String terminalId  = upiConstantData.getUpiTerminalId();
		        		   if(Utils.isValidString(terminalId)){
		        			   pModel.setTerminalId(Integer.parseInt(terminalId));
		        		   }
		        		   
		        	   }
		           }
					// The request runs off the UI thread; its outcome is handled in
					// TransactionTask.onPostExecute.
					TransactionTask task = new TransactionTask();
					task.execute(pModel);
				}
				break;
				
			case R.id.btn_gen_qr:
               // The QR path needs only a bill number; a missing one shows the same alert as in
               // collect.
               String bNum = billEt.getText().toString().trim(); 
               if(Utils.isValidString(bNum)){
            	   Utils.dissmissKeyboard(billEt);
            	   Date d = new Date();

                 UpiCollectQrPayDataModel qrModel = new UpiCollectQrPayDataModel();
                 qrModel.setAmount(Double.valueOf(amount));
                 if(Utils.isValidString(remarks)){
                	 qrModel.setRequestedRemarks(remarks);
                 }
                 qrModel.setBillNumber(bNum);
                 // Unlike collect, the QR request carries the merchant's own id from Globals and
                 // takes only the merchant and terminal ids from the cached constants.
                 qrModel.setFingpayMerchantId(Globals.merchantMasterData.getId());
                 
                 String pref = dataSource.shardPreferences.getValue("LANG_PREF");
                 if(Utils.isValidString(pref)){
                 qrModel.setLanguageCode(pref);
                 }else{
                	 qrModel.setLanguageCode("en");
                 }
                 qrModel.setMerchantTranId(String.valueOf(new Date().getTime()));
                 
                  // Same timestamp format as collect, sent as the requested timestamp instead of a
                  // collect-by date.
                  String strDate = Utils.getDate(d, "dd/MM/yyyy h:mm aaa");
					if(Utils.isValidString(strDate)){
						qrModel.setRequestedTimestamp(strDate);
					}
					
					String cData = dataSource.shardPreferences.getValue("UPI_CONSTANT_DATA");
		           if(Utils.isValidString(cData)){ 
					  UPIConstantData upiConstantData = gson.fromJson(cData,UPIConstantData.class); 
					    if(upiConstantData!=null){
					    	String merchantId = upiConstantData.getUpiMerchantId();
			        		   if(Utils.isValidString(merchantId)){
			        			   qrModel.setMerchantId(Integer.parseInt(merchantId));
			        		   }
			        		   
			        		   String terminalId  = upiConstantData.getUpiTerminalId();
			        		   if(Utils.isValidString(terminalId)){
			        			   qrModel.setTerminalId(Integer.parseInt(terminalId));
			        		   }
					    }
		           }
			        	 
			       TransactionTaskQr task = new TransactionTaskQr();
			       task.execute(qrModel);
		        	 
               }else{
            	   Utils.showSimpleAlert(UPIScreen.this,
							getString(R.string.bill_no_err));
               }
               
				break;

			default:
				break;
			}

		}
	};

	
	/**
	 * Posts a QR request and leaves either Globals.upiResponseQr or Globals.lastErrMsg set for
	 * onPostExecute to act on.
	 */
	class TransactionTaskQr extends
		AsyncTask<UpiCollectQrPayDataModel, Object, Object> {

		@Override
		protected void onPreExecute() {
			// Clears any earlier message first, so a stale error cannot block navigation, then
			// opens a fresh progress dialog.
			Utils.dismissProgressDialog();
			Globals.lastErrMsg = "";
			Utils.getProgressDialog(context);
		}

		@Override
		protected Object doInBackground(UpiCollectQrPayDataModel... params) {

			try {
				String nodeServiceUrl = FingPayUtils.getQrPayServiceUrl();
				UpiCollectQrPayDataModel pModel = params[0];
				// With no URL or no model, nothing is sent and no error is recorded. onPostExecute
				// then finds an empty message and goes on to the QR screen.
				if (Utils.isValidString(nodeServiceUrl) && pModel != null) {

				
					String json = gson.toJson(pModel);
					

					if (Utils.isValidString(json)) {
						// Get Response

						UpiCollectQrResponse transactionResponse = (UpiCollectQrResponse) HttpRequest.postUpiData(
								nodeServiceUrl, json, null,
								UPIScreen.this.context,
								UpiCollectQrResponse.class);

						if (transactionResponse != null) {
							// The invalid-session code sets isLogout for the logout dialog
							// variant. A false status flag stores the server message, and only a
							// successful response is kept.
							if (transactionResponse.getStatusCode() == Constants.ERROR_INVAILD_SESSION_STATUS_CODE) {
								isLogout = true;
								Globals.lastErrMsg = transactionResponse
										.getMessage();
							} else {
								if (transactionResponse.isStatus()) {
									Globals.upiResponseQr = transactionResponse;
								} else {
									Globals.lastErrMsg = transactionResponse
											.getMessage();
								}
							}

						} else {
							Globals.lastErrMsg = "Response is null";
						}
					}
				}
			} catch (Exception e) {
				// A message recorded before the exception is kept in place of the exception text.
				if (!Utils.isValidString(Globals.lastErrMsg)) {
					Globals.lastErrMsg = e.toString();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Navigates only when no error was recorded. The error path has already dismissed
			// progress, and the dismiss below covers the success path.
			if (showErrorDialog()) {
				goNextQr();
			}
			Utils.dismissProgressDialog();
			super.onPostExecute(result);
		}
	}
	
	
	
	
	
	/**
	 * Collect counterpart of TransactionTaskQr; it posts to the collect-pay URL and stores its
	 * result in Globals.upiResponse.
	 */
	class TransactionTask extends
			AsyncTask<UpiCollectPayDataModel, Object, Object> {

		@Override
		protected void onPreExecute() {
			Utils.dismissProgressDialog();
			Globals.lastErrMsg = "";
			Utils.getProgressDialog(context);
		}

		@Override
		protected Object doInBackground(UpiCollectPayDataModel... params) {

			try {
				String nodeServiceUrl = FingPayUtils.getCollectPayUrl();
				UpiCollectPayDataModel pModel = params[0];
				if (Utils.isValidString(nodeServiceUrl) && pModel != null) {

				
					String json = gson.toJson(pModel);
					

					if (Utils.isValidString(json)) {
						// Get Response

						UpiCollectResponse transactionResponse = (UpiCollectResponse) HttpRequest
								.postUpiData(nodeServiceUrl, json, null,
										UPIScreen.this.context,
										UpiCollectResponse.class);

						if (transactionResponse != null) {
							if (transactionResponse.getStatusCode() == Constants.ERROR_INVAILD_SESSION_STATUS_CODE) {
								isLogout = true;
								Globals.lastErrMsg = transactionResponse
										.getMessage();
							} else {
								// Unlike the QR task, any response other than the invalid-session
								// code is stored without checking its status flag, so it leads to
								// the acknowledgement screen.
								Globals.upiResponse = transactionResponse;
							}

						} else {
							Globals.lastErrMsg = "Response is null";
						}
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
			
			// Same outcome rule as the QR task, except that success opens the acknowledgement
			// screen.
			if (showErrorDialog()) {
				goNext();
			}
			Utils.dismissProgressDialog();
			super.onPostExecute(result);
		}
	}

	/**
	 * Downloads payment types and device constants for the saved USERNAME. It copies each
	 * non-empty constant into shared preferences under its own key and caches the filtered payment
	 * types in memory and in the data source.
	 */
	public class PTypeTask extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			// Clears any stale error before showing progress, so onPostExecute reacts only to this
			// run.
			Globals.lastErrMsg = "";
			Utils.dismissProgressDialog();
			Utils.getProgressDialog(context);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Void doInBackground(Object... params) {
			try {
				String id = dataSource.shardPreferences.getValue("USERNAME");
				String nodeServiceUrl = FingPayUtils.getPaymentTypeUrl(id);
				if (Utils.isValidString(nodeServiceUrl)) {
					InputStream inputStream = HttpRequest
							.getInputStreamFromUrl(nodeServiceUrl, "", context);
					if (inputStream != null) {
						PTypeResponse transactionResponse = (PTypeResponse) Utils
								.parseResponse(inputStream, PTypeResponse.class);
						if (transactionResponse != null) {
							Utils.logD(transactionResponse.toString());
							// Successful Response
							if (transactionResponse.isStatus()) {
								Utils.logD(transactionResponse.toString());

								DeviceConstantDataModel constantDataModel = transactionResponse.getConstantDataModel();
								// Each constant is written only when non-empty, so an absent value
								// leaves the previously saved one in place.
								if (constantDataModel != null) {
									String acquiringInstId = constantDataModel.getAcquiringInstitutionIdentificationCode();
									if (Utils.isValidString(acquiringInstId)) {
										dataSource.shardPreferences.set("instId", acquiringInstId);
									}

									String cardID = constantDataModel.getCardAcceptorTerminalIdentification();
									if (Utils.isValidString(cardID)) {
										dataSource.shardPreferences.set("cardId", cardID);
									}

									String cardAcceptorIdentificationCode = constantDataModel.getCardAcceptorIdentificationCode();
									if (Utils.isValidString(cardAcceptorIdentificationCode)) {
										dataSource.shardPreferences.set("cardIdCode", cardAcceptorIdentificationCode);
									}

									String bankCorrespondentCityName = constantDataModel.getCityName();
									if (Utils.isValidString(bankCorrespondentCityName)) {
										dataSource.shardPreferences.set("cityName", bankCorrespondentCityName);
									}

									String bankCorrespondentState = constantDataModel.getState();
									if (Utils.isValidString(bankCorrespondentState)) {
										dataSource.shardPreferences.set("state", bankCorrespondentState);
									}

									String bankCorrespondentCountryCode = constantDataModel.getCountryCode();
									if (Utils.isValidString(bankCorrespondentCountryCode)) {
										dataSource.shardPreferences.set("countryCode", bankCorrespondentCountryCode);
									}

									String fingerPosition = constantDataModel.getFingerPosition();
									if (Utils.isValidString(fingerPosition))
									{
										dataSource.shardPreferences.set("RIGHT_THUMB", fingerPosition);
									}

									String bcTspPasscode = constantDataModel.getMerchantBcTspPasscode();
									if (Utils.isValidString(bcTspPasscode)) {
										dataSource.shardPreferences.set("merchPassCode", bcTspPasscode);
									}
									
									String merchantCategoryCode  = constantDataModel.getMerchantCategoryCode();
									if (Utils.isValidString(merchantCategoryCode)) {
										dataSource.shardPreferences.set("merchCatCode", merchantCategoryCode);
									}

									String certificateIdentifier = constantDataModel.getCertificateIdentifier();
									if (Utils.isValidString(certificateIdentifier)) {
										dataSource.shardPreferences.set("certIden", certificateIdentifier);
									}

									String uidTransactionAuthenticationInputData = constantDataModel.getUidTransactionAuthenticationInputData();
									if (Utils.isValidString(uidTransactionAuthenticationInputData)) {
										dataSource.shardPreferences.set("uidTransactionAuthenticationInputData",uidTransactionAuthenticationInputData);
									}

									String bankCorrespondentAddress = constantDataModel.getBankCorrespondentAddress();
									if (Utils.isValidString(bankCorrespondentAddress)) {
										dataSource.shardPreferences.set("mAddress", bankCorrespondentAddress);
									}
									// UPI constants are saved as their JSON form, which the click
									// handler parses back into UPIConstantData.
									UPIConstantData upiConstantData = constantDataModel.getUpiConstantData();
									if(upiConstantData!=null){
										String upiCData= gson.toJson(upiConstantData);
										if(Utils.isValidString(upiCData)){
											dataSource.shardPreferences.set("UPI_CONSTANT_DATA", upiCData);
										}
									}

								}

								ArrayList<PaymentTypeMasterModel> paymentTypeMasterModels = transactionResponse
										.getPaymentTypeMasterModels();
								if (Utils.isValidArrayList(paymentTypeMasterModels)) {
									List<PaymentTypeMasterModel> filteredTypes = new ArrayList<PaymentTypeMasterModel>();
									// Payment types with id 7 are dropped before caching; for ids
									// 1, 7 and 9 the list becomes 1 and 9.
									for (PaymentTypeMasterModel type : paymentTypeMasterModels) {
										if (type.getId() != 7)
											filteredTypes.add(type);
									}
									// The cast holds because filteredTypes is created as an
									// ArrayList.
									Globals.types = (ArrayList<PaymentTypeMasterModel>) filteredTypes;
									dataSource.pType.cachePTypes(filteredTypes);
								}
								// No Payment Types
								else {
									// An empty or missing list is recorded as an error even though
									// constants may already have been saved above.
									Globals.lastErrMsg = "No Payment Types";
								}
							} else {
								Globals.lastErrMsg = transactionResponse
										.getMessage();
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
			// The daily timestamp is updated only when no error occurred. The UPI alert then
			// repeats the onCreate check against the freshly saved constants.
			if (showPTyeErrorDialog()) {
				Utils.dismissProgressDialog();
				Utils.updateTimeStampPType(context);
				
				String value = dataSource.shardPreferences.getValue("UPI_CONSTANT_DATA");
				if(!Utils.isValidString(value)){
					Utils.showUpiAlert(UPIScreen.this, getString(R.string.upi_alert));
				}
			}
			super.onPostExecute(result);
		}

	}

}
