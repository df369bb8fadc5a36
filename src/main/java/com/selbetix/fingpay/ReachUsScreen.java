/*
 * Shows fixed support contacts: a WhatsApp number, an email address and a phone number, drawn as
 * blue tappable text. One listener dispatches by view id to open a WhatsApp chat, an email app
 * chooser, or a direct call. The WhatsApp and call actions first check a prerequisite and show a
 * toast when it is not met.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.selbetix.fingpay.utils.Utils;

public class ReachUsScreen extends Activity {
	private TextView callTv, mailTv, whatsappTv;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reach_us_screen);

		context = this;

		whatsappTv = (TextView) findViewById(R.id.tv_whatsapp);
		whatsappTv.setText("+91 5550100100");
		whatsappTv.setTextColor(Color.BLUE);
		whatsappTv.setOnClickListener(listener);

		mailTv = (TextView) findViewById(R.id.tv_mail);
		mailTv.setOnClickListener(listener);
		mailTv.setText("support@helpdesk.example");
		mailTv.setTextColor(Color.BLUE);

		callTv = (TextView) findViewById(R.id.tv_call);
		callTv.setOnClickListener(listener);
		callTv.setText("+91 5550100100");
		callTv.setTextColor(Color.BLUE);

	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_whatsapp:
				goToWhatsapp();
				break;
			case R.id.tv_mail:
				sendMail();
				break;
			case R.id.tv_call:
				call();
				break;

			}
		}
	};

	private void goToWhatsapp() {
		// Targeting the WhatsApp package without this check would leave the intent unresolved when
		// the app is absent.
		if (appInstalledOrNot("com.whatsapp")) {
			String num = "+91 5550100100";
			// An smsto: URI with ACTION_SENDTO, pinned to the WhatsApp package, opens a chat with
			// that number.
			Uri uri = Uri.parse("smsto:" + num);
			Intent i = new Intent(Intent.ACTION_SENDTO, uri);
			i.setPackage("com.whatsapp");
			startActivity(Intent.createChooser(i, ""));

		} else {
			Utils.showToast(context, "Your device doesnt have Whatsapp");
		}
	}

	/**
	 * NameNotFoundException is the only "not installed" signal.
	 */
	private boolean appInstalledOrNot(String packageName) {
		// Reaching the next line at all means the package exists. The GET_ACTIVITIES flag only
		// changes what detail the returned info carries.
		PackageManager packageManager = this.getPackageManager();
		boolean app_installed = false;
		try {
			packageManager.getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	private void call() {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// When no telephony service is returned, the tap does nothing and shows no message.
		if (tm != null) {
			// The call is placed only when the SIM state is neither absent nor unknown.
			// ACTION_CALL dials at once without the dialer's confirmation and needs the CALL_PHONE
			// permission.
			if (tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT
					&& tm.getSimState() != TelephonyManager.SIM_STATE_UNKNOWN) {
				String phoneNumber = "+91 5550100100";
				if (Utils.isValidString(phoneNumber)) {
					Uri number = Uri.parse("tel:" + phoneNumber);
					Intent intent = new Intent(Intent.ACTION_CALL, number);
					startActivity(intent);
				}
			} else {
				Utils.showToast(context, "No Sim Card");

			}
		}

	}

	private void sendMail() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// EXTRA_EMAIL takes an array of recipients. The chooser lets the user pick among the apps
		// that handle text/plain sends.
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@helpdesk.example" });
		intent.setType("text/plain");
		startActivity(Intent.createChooser(intent, "Select Email Sending App :"));
	}

}
