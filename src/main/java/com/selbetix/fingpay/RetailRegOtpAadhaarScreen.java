/*
 * Takes an Aadhaar OTP entry and opens RetailRegDistributorScreen, passing on the OTP_ID extra it
 * was started with. Proceed accepts any text that passes Utils.isValidString, and skip leads to
 * the same next screen.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selbetix.fingpay.utils.Utils;

public class RetailRegOtpAadhaarScreen extends Activity {

	private Context context;
	private TextView screenTv,timerTv;
	private EditText otpEt;
	private Button proceedBtn,skipBtn;

	private int otpId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retail_reg_otp_aadhaar_screen);

		context=this;

		Intent intent=getIntent();
		if(intent!=null){
			// Defaults to 0 when the extra is missing; it is forwarded unchanged.
			otpId=intent.getIntExtra("OTP_ID",0);
		}

		screenTv = (TextView)findViewById(R.id.tv_screen_name);
		screenTv.setText(getString(R.string.become_retail));
		timerTv = (TextView) findViewById(R.id.tv_timer);
		otpEt = (EditText) findViewById(R.id.et_otp);

		proceedBtn=(Button) findViewById(R.id.btn_proceed);
		proceedBtn.setOnClickListener(listener);
		skipBtn=(Button) findViewById(R.id.btn_skip);
		skipBtn.setOnClickListener(listener);
	}

	private View.OnClickListener listener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_proceed: {
					// Only the presence of text decides between the alert and moving on; the
					// entered value goes nowhere else.
					String otp = otpEt.getText().toString().trim();
					if(Utils.isValidString(otp)){
						goNext();
					}else{
						Utils.showSimpleAlert(RetailRegOtpAadhaarScreen.this,getString(R.string.valid_otp));
					}

				}
					break;

				case R.id.btn_skip: {
					goNext();
				}
					break;


				default:
					break;
			}
		}
	};


	private void goNext(){
		Intent intent=new Intent(context, RetailRegDistributorScreen.class);
		intent.putExtra("OTP_ID",otpId);
		startActivity(intent);
		// Finishing takes this screen off the back stack, so Back from the distributor screen
		// skips the OTP entry and goes to whatever started it.
		finish();
	}
}
