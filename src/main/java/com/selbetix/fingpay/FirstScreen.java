/*
 * Landing screen that sends each of four tappable views to another activity through one shared
 * click listener. The listener builds an Intent for the clicked view id and starts it only when
 * one was built, so any other id does nothing. FAQ opens FaqScreen with the URL extra from
 * FingPayUtils.getFaqUrl(). Sign-up, login and reach-us pass no extras.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selbetix.fingpay.data.FingPayUtils;

/**
 * This class is used to provide the option to user to login, 
 * register and get informed about the FAQs and reaching about the application.
 *
 */
public class FirstScreen extends Activity {
	private Context context;

	private Button regBtn;
	private Button loginBtn;
	private TextView faqTv;
	private TextView reachusTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_screen);
		context = this;
		regBtn = (Button) findViewById(R.id.btn_signup);
		regBtn.setOnClickListener(listener);
		loginBtn = (Button) findViewById(R.id.btn_login);
		loginBtn.setOnClickListener(listener);
		faqTv = (TextView) findViewById(R.id.tv_faq);
		faqTv.setOnClickListener(listener);
		reachusTv = (TextView) findViewById(R.id.tv_reach_us);
		reachusTv.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Stays null for unknown ids; the null check below then skips startActivity.
			Intent intent = null;
			switch (v.getId()) {
			case R.id.btn_signup:
				intent = new Intent(context, RegScreenNew.class);
				break;
			case R.id.btn_login:
				intent = new Intent(context, PreLoginScreen.class);
				break;
				
			case R.id.tv_faq:
				intent = new Intent(context, FaqScreen.class);
				intent.putExtra("URL", FingPayUtils.getFaqUrl());
				break;
				
			case R.id.tv_reach_us:
				intent = new Intent(context, ReachUsScreen.class);
				break;

			default:
				break;
			}
			if (intent != null) {
				startActivity(intent);
			}

		}
	};
}
