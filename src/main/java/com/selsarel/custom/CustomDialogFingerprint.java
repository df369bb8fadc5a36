/*
 * Shows a title-less dialog with a single agree button. Tapping it dismisses the dialog and then
 * calls openUrl on the host activity, which is cast to the new registration screen when reg is
 * true and to the retail success screen otherwise.
 */
package com.selsarel.custom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.selbetix.fingpay.R;
import com.selbetix.fingpay.RegScreenNew;
import com.selbetix.fingpay.RetailRegSuccessScreen;

public class CustomDialogFingerprint extends Dialog {

	private Button agreeBtn;

	Activity activity;
	boolean reg;

	public CustomDialogFingerprint(Activity activity, boolean reg) {
		super(activity, R.style.CustomAlertDialog);
		this.activity = activity;
		this.reg = reg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.custom_dialog_fp);

		agreeBtn = (Button) findViewById(R.id.btn_i_agree);

		// Setting OnClick listener
		agreeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dismiss();

				// The activity passed in must match the type chosen by reg, or the cast fails at
				// runtime.
				if (reg) {
					RegScreenNew regScreen = (RegScreenNew) activity;
					if (regScreen != null)
						regScreen.openUrl();
				} else {
					RetailRegSuccessScreen retailReg = (RetailRegSuccessScreen) activity;
					if (retailReg != null)
						retailReg.openUrl();
				}
			}
		});
	}
}
