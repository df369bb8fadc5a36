/*
 * Asks for an optional distributor ID, writes it onto the shared Globals.registrationModel and
 * opens RetailRegBankDetailsScreen with the OTP_ID it received. Proceed needs an ID that passes
 * Utils.isValidString. The no-distributor button goes on to the same screen without touching the
 * model.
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

import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.Utils;

public class RetailRegDistributorScreen extends Activity {

	private Context context;
	private TextView screenTv;
	private EditText disIdEt;
	private Button noDisBtn,proceedBtn;

	private int otpId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retail_reg_distributor_screen);

		context=this;

		Intent intent=getIntent();
		if(intent!=null){
			// Defaults to 0 when the extra is absent; it is never checked here, only passed along.
			otpId=intent.getIntExtra("OTP_ID",0);
		}

		screenTv = (TextView)findViewById(R.id.tv_screen_name);
		screenTv.setText(getString(R.string.become_retail));
		disIdEt = (EditText) findViewById(R.id.et_dis_id);

		noDisBtn=(Button) findViewById(R.id.btn_no_dis);
		noDisBtn.setOnClickListener(listener);

		proceedBtn=(Button) findViewById(R.id.btn_proceed);
		proceedBtn.setOnClickListener(listener);
	}

	private View.OnClickListener listener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_proceed: {
					String id = disIdEt.getText().toString().trim();
					if(Utils.isValidString(id)){
						// With a null model the ID is dropped but the flow still continues. The
						// bank details screen then reports the null model before saving anything.
						if(Globals.registrationModel!=null){
							Globals.registrationModel.setDistributorId(id);
						}

						goNext();

					}else{
						Utils.showSimpleAlert(RetailRegDistributorScreen.this,getString(R.string.valid_dis_id));
					}
				}
					break;

				case R.id.btn_no_dis: {
					goNext();
				}
					break;


				default:
					break;
			}
		}
	};

	/**
	 * This screen is not finished, so Back from the bank details screen returns here.
	 */
	private void goNext(){
		Intent intent=new Intent(context, RetailRegBankDetailsScreen.class);
		intent.putExtra("OTP_ID",otpId);
		startActivity(intent);
	}

}
