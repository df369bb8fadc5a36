/*
 * Shows the result of a transaction whose data sits in static Globals fields. If an ERROR_MSG
 * extra is present, that message is shown with the failure icon and a beep, and every button is
 * hidden. Otherwise showData compares the response status code with Constants.CORRECT_STATUS_CODE
 * to choose the icon, text, sound and buttons, and shows a non-zero transaction id. Both buttons
 * clear the per-transaction Globals: Retry sets retryTransaction and finishes back to the previous
 * screen, while the other button restarts the task at HomeScreen. Back also goes home.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarel.custom.CustomDialog;
import com.google.gson.Gson;
import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.utils.Constants;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.Utils;

import java.util.ArrayList;

public class SuccessScreen extends Activity
{
	private Context context;
	private TextView nameTv;
	private TextView statusTv, transIdTv;
	private Button retryBtn, transBtn;
	private CustomDialog errDlg;
	private Gson gson = new Gson();
	private ImageView statusIv;
	private long status;
	private DataSource dataSource;
	private CountDownTimer countDownTimer;
	private final long startTime = 5 * 1000;
	private final long interval = 1 * 1000;
	private String message;
	/**
	 * Filled by showData from Globals; they stay empty when the matching Globals are null.
	 */
	private String name = "", amount = "", date = "", id = "";
	private boolean isSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.success_screen);

		context = this;
		dataSource = new DataSource(context);

		Intent intent = getIntent();
		if (intent != null)
		{
			message = intent.getStringExtra(Constants.ERROR_MSG);
		}

		nameTv = (TextView) findViewById(R.id.tv_merch_name);
		statusIv = (ImageView) findViewById(R.id.iv_status);
		statusTv = (TextView) findViewById(R.id.tv_status_msg);
		transIdTv = (TextView) findViewById(R.id.tv_trans_id);

		retryBtn = (Button) findViewById(R.id.btn_retry);
		retryBtn.setOnClickListener(listener);

		transBtn = (Button) findViewById(R.id.btn_transaction);
		transBtn.setOnClickListener(listener);


		// The error path skips showData, so Globals are neither read nor cleared here.
		if (Utils.isValidString(message))
		{
			statusIv.setImageResource(R.drawable.cancle_icon);
			statusTv.setText(message);
			transIdTv.setVisibility(View.GONE);
			retryBtn.setVisibility(View.GONE);
			transBtn.setVisibility(View.GONE);

			Utils.playAudioList(context, R.raw.beep);
		}
		else
		{
			showData();
		}
	}

	private void showData()
	{
		// If there is no response, isSuccess keeps its default of false and the screen shows
		// failure.
		if (Globals.transactionResponse != null)
		{
			// With no response, status keeps its default of 0 and the failure text falls back to
			// server_error.
			status = Globals.transactionResponse.getStatusCode();
			if (status == Constants.CORRECT_STATUS_CODE)
			{
				isSuccess = true;
			}
			else
			{
				isSuccess = false;
			}
		}

		if (isSuccess)
		{
			statusTv.setText(getString(R.string.success));
			retryBtn.setVisibility(View.GONE);
			transBtn.setVisibility(View.VISIBLE);

			statusIv.setImageResource(R.drawable.right_icon);

			Utils.playAudioList(context, R.raw.msgs);
		}
		else
		{
			statusIv.setImageResource(R.drawable.cancle_icon);
			// On failure the server's own message is shown when a response exists.
			statusTv.setText(Globals.transactionResponse != null
					? Globals.transactionResponse.getMessage() : getString(R.string.server_error));
			if (status == Constants.SERVER_TIME_OUT_STATUS_CODE)
			{
				retryBtn.setVisibility(View.VISIBLE);
				transBtn.setVisibility(View.VISIBLE);
			}
			else
			{
				retryBtn.setVisibility(View.VISIBLE);
				transBtn.setVisibility(View.VISIBLE);
			}

			Utils.playAudioList(context, R.raw.beep);
		}

		if (Globals.transactionResponse != null)
		{
			if (Globals.transactionResponse.getData() != null)
			{
				String tId = Globals.transactionResponse.getData();
				// A value of "0" counts as no transaction id, e.g. "0" hides the field while
				// "12345" shows it; a null id leaves the layout's visibility unchanged.
				if (Utils.isValidString(tId)&&!tId.equalsIgnoreCase("0"))
				{
					transIdTv.setText(tId);
					transIdTv.setVisibility(View.VISIBLE);
				}
				else
				{
					transIdTv.setVisibility(View.GONE);
				}
			}
		}

		if (Globals.merchantMasterData != null)
		{
			name = Globals.merchantMasterData.getMerchantName();
		}

		amount = Globals.amount;

		if (Globals.transDate != null)
		{
			// The pattern gives unpadded fields, e.g. 5/3/2024 9:7:2.
			date = Utils.getDate(Globals.transDate, "d/M/yyyy H:m:s");
		}

		// Empties the shared amount list so the next transaction starts without the previous
		// amounts.
		if (Utils.isValidArrayList((ArrayList) Globals.amountList))
		{
			Globals.amountList.clear();
		}
	}

	private View.OnClickListener listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.btn_retry:

					// Clears per-transaction data but sets retryTransaction to true before
					// finishing, so the activity shown next can read the flag and retry.
					Globals.transactionData = null;
					Globals.base64Img = null;
					Globals.isCash = false;
					Globals.iin = null;
					Globals.retryTransaction = true;
					finish();
					break;

				case R.id.btn_transaction:

					// Same clearing as retry, but the flag is false and the app returns to
					// HomeScreen instead.
					Globals.transactionData = null;
					Globals.base64Img = null;
					Globals.isCash = false;
					Globals.iin = null;
					Globals.retryTransaction = false;
					goHome();
					break;
			}
		}
	};

	/**
	 * makeRestartActivityTask builds an intent that clears the current task and starts HomeScreen
	 * as its new root, so earlier transaction screens cannot be reached with Back.
	 */
	private void goHome()
	{
		Intent intent = new Intent(context, HomeScreen.class);
		ComponentName cn = intent.getComponent();
		Intent mainIntent = Intent.makeRestartActivityTask(cn);
		startActivity(mainIntent);
		finish();
	}

	/**
	 * goHome already starts HomeScreen and finishes this activity; super.onBackPressed then runs
	 * the default back handling.
	 */
	@Override
	public void onBackPressed()
	{
		goHome();
		super.onBackPressed();
	}


}
