/*
 * Shows a title-less yes/no dialog with a caller-supplied message. Tapping yes dismisses it and
 * then, depending on the two flags, asks either the Aadhaar registration screen or the bank
 * details screen to open its image chooser. Tapping no only dismisses it. The reg flag is checked
 * before details, so when both are true only the Aadhaar screen is used, and when both are false
 * yes just closes the dialog.
 */
package com.selsarel.custom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selbetix.fingpay.R;
import com.selbetix.fingpay.RetailRegAadhaarScreen;
import com.selbetix.fingpay.RetailRegBankDetailsScreen;

public class CustomDialog2 extends Dialog {

	Activity activity;
	private Button yesBtn, noBtn;
	private TextView messageTv;
	private String msg;
	private boolean reg;
	private boolean details;

	public CustomDialog2(Activity activity, String msg, boolean reg,
			boolean details) {
		super(activity, R.style.CustomAlertDialog);
		this.activity = activity;
		this.msg = msg;
		this.reg = reg;
		this.details = details;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must run before setContentView, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.custom_dialog2);

		messageTv = (TextView) findViewById(R.id.tv_message);
		messageTv.setText(msg);
		yesBtn = (Button) findViewById(R.id.btn_yes);
		yesBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dismiss();
				if (reg) {
					// The activity given to the constructor must be this screen type whenever reg
					// is true, since the cast is unchecked.
					RetailRegAadhaarScreen regScreen = (RetailRegAadhaarScreen) activity;
					if (regScreen != null)
						regScreen.showImageChooserPopUp();
				} else if (details) {
					RetailRegBankDetailsScreen regScreen = (RetailRegBankDetailsScreen) activity;
					if (regScreen != null)
						regScreen.showImageChooserPopUp();
				}

			}
		});

		noBtn = (Button) findViewById(R.id.btn_no);
		noBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}
}
