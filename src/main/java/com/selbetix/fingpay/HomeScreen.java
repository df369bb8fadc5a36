/*
 * Main screen after login. onCreate restores the merchant from stored JSON when Globals has none,
 * fills Globals.sideMenuItems, binds it to the menu list and starts RegisterTask. A menu tap opens
 * a screen. The two payment entries first go through AmountScreen, and onActivityResult forwards
 * the amount to the matching payment screen. Logout calls the server in LogoutTask and passes its
 * outcome through Globals.lastErrMsg. showErrorDialogSession then decides whether to clear the
 * session and return to login.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.selsarel.custom.CustomDialog;
import com.selsarel.custom.MenuListAdapter;
import com.selsarel.custom.SideMenuItem;
import com.google.gson.Gson;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.data.GeneralResponse;
import com.selbetix.fingpay.data.MerchantMasterData;
import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.gcm.GCMUtils;
import com.selbetix.fingpay.utils.Constants;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The hub after login: the side menu leads to every service screen, and logout ends the session.
 * Once a push token is had, the device is registered by DevRegService.
 */
public class HomeScreen extends Activity {
	private Context context;
	private DataSource dataSource;
	/**
	 * Used only to turn the stored MERCHANT_DATA string back into a MerchantMasterData.
	 */
	private Gson gson = new Gson();
	private ListView menuLv;
	private MenuListAdapter menuAdapter;
	private TextView nameTv;
	private CustomDialog errDlg;

	/**
	 * AmountScreen is started for a result with one of these, so its amount goes to the right
	 * payment screen.
	 */
	private static final int AADHAAR_PAY_AMOUNT = 1, UPI_AMOUNT = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen);
		context = this;
		dataSource = new DataSource(context);

		// PreLoginScreen stores MERCHANT_DATA as JSON of the same class, so the name can still be
		// shown when the global is empty. Nothing is read when the global is already set.
		if (Globals.merchantMasterData == null) {
			String merchantJson = dataSource.shardPreferences.getValue("MERCHANT_DATA");
			if (Utils.isValidString(merchantJson)) {
				MerchantMasterData mdata = gson.fromJson(merchantJson, MerchantMasterData.class);
				if (mdata != null) {
					Globals.merchantMasterData = mdata;
				}
			}
		}

		nameTv = (TextView) findViewById(R.id.tv_merch_name);
		if (Globals.merchantMasterData != null) {
			nameTv.setText(Globals.merchantMasterData.getMerchantName());
		}

		// A new list replaces the global on each onCreate, so entries are never added twice. The
		// click listener indexes this same list by position, so it must stay the adapter's list.
		Globals.sideMenuItems = new ArrayList<SideMenuItem>();
		// Twelve rows in display order. Only Services and Settings are built with true as the
		// third argument.
		Globals.sideMenuItems.add(new SideMenuItem(R.string.menu_services, -1, true));
		Globals.sideMenuItems.add(new SideMenuItem(R.string.menu_aadhaar_pay, -1, false));
		Globals.sideMenuItems.add(new SideMenuItem(R.string.menu_upi, -1, false));
		Globals.sideMenuItems.add(new SideMenuItem(R.string.menu_history, -1, false));
		Globals.sideMenuItems.add(new SideMenuItem(R.string.menu_upi_history, -1, false));
		Globals.sideMenuItems.add(new SideMenuItem(R.string.menu_bill_payment, -1, false));
		Globals.sideMenuItems.add(new SideMenuItem(R.string.menu_settings, -1, true));
		Globals.sideMenuItems.add(new SideMenuItem(R.string.menu_change_scanner, -1, false));
		Globals.sideMenuItems.add(new SideMenuItem(R.string.menu_change_iris_scanner, -1, false));
		Globals.sideMenuItems.add(new SideMenuItem(R.string.menu_change_password, -1, false));
		Globals.sideMenuItems.add(new SideMenuItem(R.string.menu_help, -1, false));
		Globals.sideMenuItems.add(new SideMenuItem(R.string.menu_logout, -1, false));

		menuLv = (ListView) findViewById(R.id.lv_menu);
		menuAdapter = new MenuListAdapter(context, Globals.sideMenuItems);
		menuLv.setAdapter(menuAdapter);
		menuLv.setOnItemClickListener(menuListener);

		// Asks for a push token on each creation of this screen.
		new RegisterTask().execute();
	}

	private AdapterView.OnItemClickListener menuListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position maps straight onto Globals.sideMenuItems because the adapter was built from
			// that list.
			SideMenuItem item = Globals.sideMenuItems.get(position);
			// Header rows start nothing.
			if (item.isTag()) {
				return;
			}
			Intent intent = null;
			// Items are told apart by their title string id. Aadhaar Pay, UPI and logout leave
			// intent null, so the startActivity below is skipped for them.
			switch (item.getTitle()) {
			case R.string.menu_aadhaar_pay:
				// The request code is how onActivityResult later tells the two AmountScreen uses
				// apart.
				startActivityForResult(new Intent(context, AmountScreen.class), AADHAAR_PAY_AMOUNT);
				break;
			case R.string.menu_upi:
				startActivityForResult(new Intent(context, AmountScreen.class), UPI_AMOUNT);
				break;
			case R.string.menu_history:
				intent = new Intent(context, HistoryScreen.class);
				break;
			case R.string.menu_upi_history:
				intent = new Intent(context, HistoryScreen.class);
				// The same history screen serves both entries; the extra switches it to UPI
				// history.
				intent.putExtra(Constants.UPI_HISTORY, true);
				break;
			case R.string.menu_bill_payment:
				intent = new Intent(context, BillPaymentScreen.class);
				break;
			case R.string.menu_change_scanner:
				intent = new Intent(context, ScannerScreen.class);
				intent.putExtra(Constants.SCANNER_CHANGE, true);
				break;
			case R.string.menu_change_iris_scanner:
				intent = new Intent(context, IrisScannerScreen.class);
				intent.putExtra(Constants.IRIS_SCANNER_CHANGE, true);
				break;
			case R.string.menu_change_password:
				intent = new Intent(context, ChangePassword.class);
				break;
			case R.string.menu_help:
				intent = new Intent(context, HelpScreen.class);
				break;
			case R.string.menu_logout:
				new LogoutTask().execute();
				break;
			default:
				break;
			}
			if (intent != null) {
				startActivity(intent);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode 1 sends the amount to AadhaarPayScreen and 2 to UPIScreen; any other code
		// starts nothing. For example, code 2 with "Amount" "250" starts UPIScreen with
		// Constants.AMOUNT "250". A cancel or a missing amount starts no screen.
		super.onActivityResult(requestCode, resultCode, data);
		// AmountScreen answers RESULT_OK only with a total above zero, under "Amount".
		if (resultCode == RESULT_OK && data != null) {
			String amount = data.getStringExtra("Amount");
			if (Utils.isValidString(amount)) {
				Intent intent = null;
				if (requestCode == AADHAAR_PAY_AMOUNT) {
					intent = new Intent(context, AadhaarPayScreen.class);
				} else if (requestCode == UPI_AMOUNT) {
					intent = new Intent(context, UPIScreen.class);
				}
				if (intent != null) {
					intent.putExtra(Constants.AMOUNT, amount);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Returns true when no error is waiting. Otherwise it shows a non-cancelable dialog with
	 * Globals.lastErrMsg, empties the message so it shows once, closes the progress dialog and
	 * returns false.
	 */
	private boolean showErrorDialogSession() {
		boolean isNotErr = true;
		if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
			errDlg = new CustomDialog(this, Globals.lastErrMsg, true, true);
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
	 * Gets the push token for GCMUtils.SENDER_ID; with one, DevRegService registers the device.
	 */
	class RegisterTask extends AsyncTask<Object, Object, String> {
		@Override
		protected String doInBackground(Object... params) {
			try {
				// register blocks on the network, which is why it runs in doInBackground. Any
				// exception is logged and gives a null token.
				GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
				return gcm.register(GCMUtils.SENDER_ID);
			} catch (Exception e) {
				Utils.logE(e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(String regId) {
			// A null or empty token starts no service.
			if (Utils.isValidString(regId)) {
				// The token is put in Globals before DevRegService is started.
				Globals.registrationId = regId;
				startService(new Intent(context, DevRegService.class));
			}
			super.onPostExecute(regId);
		}
	}

	class LogoutTask extends AsyncTask<Object, Object, Object> {
		@Override
		protected void onPreExecute() {
			// The old message is cleared first so a stale error cannot stop this logout. Any open
			// progress dialog is closed before a new one is shown.
			Globals.lastErrMsg = "";
			Utils.dismissProgressDialog();
			Utils.getProgressDialog(context);
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				// With no valid URL no request is sent and no error is set, so onPostExecute goes
				// on to the local logout.
				String url = FingPayUtils.getLogoutUrl();
				if (Utils.isValidString(url)) {
					InputStream is = HttpRequest.getInputStreamFromUrl(url, "", context);
					if (is != null) {
						GeneralResponse generalResponse = (GeneralResponse) Utils.parseResponse(is, GeneralResponse.class);
						if (generalResponse != null) {
							// A status of false keeps the server's message as the error, so the
							// session is kept.
							if (!generalResponse.isStatus()) {
								Globals.lastErrMsg = generalResponse.getMessage();
							}
						} else {
							Globals.lastErrMsg = "Response is null";
						}
					} else {
						Globals.lastErrMsg = "Input Stream is null";
					}
				}
			} catch (Exception e) {
				// An exception's text is used only when no more specific message was set first.
				if (!Utils.isValidString(Globals.lastErrMsg)) {
					Globals.lastErrMsg = e.toString();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// On no error, the stored SESSION_ID and TOKEN are removed and PreLoginScreen becomes
			// the root of a cleared task, so back does not return here. On error the dialog shows
			// and this screen stays.
			if (showErrorDialogSession()) {
				// The session has ended, so its headers are not sent again.
				dataSource.shardPreferences.delete("SESSION_ID");
				dataSource.shardPreferences.delete("TOKEN");
				Intent intent = new Intent(context, PreLoginScreen.class);
				ComponentName cn = intent.getComponent();
				Intent mainIntent = Intent.makeRestartActivityTask(cn);
				startActivity(mainIntent);
				finish();
			}
			// Runs on both paths so the progress dialog never stays open.
			Utils.dismissProgressDialog();
			super.onPostExecute(result);
		}
	}
}
