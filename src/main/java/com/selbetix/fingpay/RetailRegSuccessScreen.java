package com.selbetix.fingpay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selsarel.custom.CustomDialogFingerprint;
import com.selbetix.fingpay.data.FingPayUtils;

/**
 * Last step of the retail sign-up: the registration is done. The merchant can order a device or go
 * on to login.
 */
public class RetailRegSuccessScreen extends Activity {
	private Context context;
	private TextView screenTv;
	private Button orderBtn, loginBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retail_reg_success_screen);

		context = this;

		screenTv = (TextView) findViewById(R.id.tv_screen_name);
		screenTv.setText(getString(R.string.become_retail));

		orderBtn = (Button) findViewById(R.id.btn_order_device);
		orderBtn.setOnClickListener(listener);

		loginBtn = (Button) findViewById(R.id.btn_login);
		loginBtn.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_order_device:
				// With reg false the dialog calls back this screen's openUrl.
				CustomDialogFingerprint customDialogFingerprint = new CustomDialogFingerprint(RetailRegSuccessScreen.this, false);
				// Only shows the dialog. Ordering waits for the user's choice in it.
				customDialogFingerprint.show();
				break;
			case R.id.btn_login:
				// The sign-up screens are left behind; login becomes the task's root.
				Intent intent = new Intent(context, PreLoginScreen.class);
				ComponentName cn = intent.getComponent();
				Intent mainIntent = Intent.makeRestartActivityTask(cn);
				startActivity(mainIntent);
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Called by CustomDialogFingerprint: opens the order page in the browser.
	 */
	public void openUrl() {
		// FingPayUtils supplies the address. The page opens in whichever app handles ACTION_VIEW,
		// not in this one.
		String url = FingPayUtils.getOrderUrl();
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
}
