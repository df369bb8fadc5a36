/*
 * Shows the result of a UPI collect request from Globals.upiResponse, once, in onCreate, and
 * empties Globals.amountList. The status icon and message show whenever a response exists. The
 * transaction id and bank reference show only when present. Done just finishes.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbetix.fingpay.data.UPICollectPayResponseData;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.Utils;

import java.util.ArrayList;

/**
 * Shows the outcome of a UPI collect request, read from Globals.upiResponse (UPIScreen passes no
 * extras). A request the server took is pending until the payer approves it.
 */
public class UPIAckScreen extends Activity {
	private ImageView statusIv;
	private TextView statusTv, transIdTv, rrnTv;
	private Button doneBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upi_ack_screen);

		statusIv = (ImageView) findViewById(R.id.iv_status);
		statusTv = (TextView) findViewById(R.id.tv_status_msg);
		transIdTv = (TextView) findViewById(R.id.tv_trans_id);
		rrnTv = (TextView) findViewById(R.id.tv_bank_rrn);

		doneBtn = (Button) findViewById(R.id.btn_done);
		doneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The shared amount list is emptied as soon as a result is shown.
		if (Utils.isValidArrayList((ArrayList) Globals.amountList)) {
			Globals.amountList.clear();
		}

		// Both lines start hidden and are shown only for non-empty values below.
		transIdTv.setVisibility(View.GONE);
		rrnTv.setVisibility(View.GONE);

		// With no response the layout keeps its default status icon and text.
		if (Globals.upiResponse != null) {
			// Status true shows the pending icon, false the cancel icon; the server message shows
			// in both cases.
			if (Globals.upiResponse.isStatus()) {
				statusIv.setImageResource(R.drawable.upi_pending);
			} else {
				statusIv.setImageResource(R.drawable.cancle_icon);
			}
			statusTv.setText(Globals.upiResponse.getMessage());

			UPICollectPayResponseData data = Globals.upiResponse.getData();
			if (data != null) {
				String tranId = data.getMerchantTranId();
				if (Utils.isValidString(tranId)) {
					transIdTv.setText(getString(R.string.upi_trans_id, tranId));
					transIdTv.setVisibility(View.VISIBLE);
				}
				String rrn = data.getBankRrn();
				if (Utils.isValidString(rrn)) {
					rrnTv.setText(getString(R.string.upi_bank_rrn, rrn));
					rrnTv.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
