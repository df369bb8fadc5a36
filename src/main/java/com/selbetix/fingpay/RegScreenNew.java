/*
 * Registration hub with five buttons, all routed through one click listener. Four buttons each
 * start a fixed activity: retail terms, write-to-us for status checks, corporate, and complete
 * application. The order-device button instead opens a fingerprint dialog on top of this screen.
 * openUrl opens the order URL through a view intent and is public but not called within this
 * class.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selsarel.custom.CustomDialogFingerprint;
import com.selbetix.fingpay.data.FingPayUtils;

public class RegScreenNew extends Activity {
	private Context context;
	private Button retailBtn, corpBtn, statusBtn, newRegBtn, orderBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg_screen_new);

		context = this;

		retailBtn = (Button) findViewById(R.id.btn_retail_merch);
		retailBtn.setOnClickListener(listener);

		corpBtn = (Button) findViewById(R.id.btn_corporate);
		corpBtn.setOnClickListener(listener);

		statusBtn = (Button) findViewById(R.id.btn_check_status);
		statusBtn.setOnClickListener(listener);

		newRegBtn = (Button) findViewById(R.id.btn_comp_reg);
		newRegBtn.setOnClickListener(listener);

		orderBtn = (Button) findViewById(R.id.btn_order_device);
		orderBtn.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Stays null for the order button and for any unlisted id, so only the other four
			// buttons start an activity.
			Intent intent = null;
			switch (v.getId()) {
			case R.id.btn_order_device:
				showOrderPopup();
				break;
			case R.id.btn_retail_merch:
				intent = new Intent(context, RetailRegTermsScreen.class);
				break;
			case R.id.btn_check_status:
				intent = new Intent(context, WriteToUsScreen.class);
				break;
			case R.id.btn_corporate:
				intent = new Intent(context, CorporateScreen.class);
				break;
			case R.id.btn_comp_reg:
				intent = new Intent(context, CompleteAppScreen.class);
				break;
			}
			if (intent != null) {
				startActivity(intent);
			}
		}
	};

	private void showOrderPopup(){
		// Built with this activity as its owner and the flag true, then shown at once, so no new
		// screen is started.
		CustomDialogFingerprint customDialogFingerprint	= new CustomDialogFingerprint(this, true);
		customDialogFingerprint.show();
	}

	/**
	 * The order URL comes from FingPayUtils. ACTION_VIEW lets whichever installed app handles that
	 * URL's scheme open it.
	 */
	public void openUrl(){
		String url = FingPayUtils.getOrderUrl();
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}
}
