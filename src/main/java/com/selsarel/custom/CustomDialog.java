package com.selsarel.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selbetix.fingpay.PreLoginScreen;
import com.selbetix.fingpay.R;
import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.utils.Constants;

/**
 * Message dialog with a single OK button. OK always dismisses; finishOnOk then closes the
 * activity, and logoutOnOk (used where the server reported an expired session) forgets the stored
 * session and token and goes back to the login screen as a new task.
 */
public class CustomDialog extends Dialog {

	Activity activity;
	private Button okBtn;
	private TextView messageTv;
	private String msg;
	private boolean finishOnOk;
	private boolean logoutOnOk;

	/**
	 * finishOnOk and logoutOnOk are independent; with both set the activity is finished and the
	 * login screen opened.
	 */
	public CustomDialog(Activity activity, String msg, boolean finishOnOk,
			boolean logoutOnOk) {
		super(activity, R.style.CustomAlertDialog);
		this.activity = activity;
		this.msg = msg;
		this.finishOnOk = finishOnOk;
		this.logoutOnOk = logoutOnOk;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.custom_dialog);

		messageTv = (TextView) findViewById(R.id.tv_message);
		messageTv.setText(msg);
		okBtn = (Button) findViewById(R.id.btn_ok);
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Dismissed first, so the dialog's window is gone before its activity finishes.
				dismiss();
				if (finishOnOk) {
					activity.finish();
				}
				if (logoutOnOk) {
					DataSource dataSource = new DataSource(activity);
					// Only SESSION_ID and TOKEN are removed; other stored values stay.
					dataSource.shardPreferences.delete(Constants.SESSION_ID);
					dataSource.shardPreferences.delete(Constants.TOKEN);

					Intent intent = new Intent(activity, PreLoginScreen.class);
					// CLEAR_TOP closes activities above an existing login screen instead of
					// stacking a second one. The current activity is finished just after in any
					// case.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
					activity.finish();
				}
			}
		});

	}
}
