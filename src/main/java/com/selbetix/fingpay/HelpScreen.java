/*
 * Help menu that sends each of five buttons to another activity through one shared click listener.
 * Two buttons reuse FaqScreen with different URL extras: the FAQ address from
 * FingPayUtils.getFaqUrl() for the FAQ button, and a fixed video address for the how-to-pay
 * button. Raise query, feedback and reach-us start their screens without extras. The listener
 * starts an activity only when the view id matched a case.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selbetix.fingpay.data.FingPayUtils;

/**
 * This Screen is used to provide the option to user to raise 
 * the query in case of any issue met while using the application.
 * 
 */
public class HelpScreen extends Activity {
	private Context context;

	private Button faqBtn;
	private Button reachBtn;
	private Button queryBtn;
	private Button fbBtn;
	private Button howToPayBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_screen);
		context = this;
		queryBtn = (Button) findViewById(R.id.btn_raise);
		queryBtn.setOnClickListener(listener);
		fbBtn = (Button) findViewById(R.id.btn_fb);
		fbBtn.setOnClickListener(listener);
		faqBtn = (Button) findViewById(R.id.btn_faq);
		// Made visible in code, so the FAQ button shows regardless of the visibility the layout
		// gives it.
		faqBtn.setVisibility(View.VISIBLE);
		faqBtn.setOnClickListener(listener);
		reachBtn = (Button) findViewById(R.id.btn_reach);
		reachBtn.setOnClickListener(listener);
		
		howToPayBtn = (Button) findViewById(R.id.btn_how_to_pay);
		howToPayBtn.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			
			case R.id.btn_raise:
				intent = new Intent(context, RaiseQueryScreen.class);
				break;
			case R.id.btn_fb:
				intent = new Intent(context, FeedbackScreen.class);
				break;
			case R.id.btn_faq:
				intent = new Intent(context, FaqScreen.class);
				intent.putExtra("URL", FingPayUtils.getFaqUrl());
				break;
				
			case R.id.btn_reach:
				intent = new Intent(context, ReachUsScreen.class);
				break;
				
			case R.id.btn_how_to_pay:
				intent = new Intent(context, FaqScreen.class);
				intent.putExtra("URL", "https://www.youtube.com/watch?v=60w97qU_XEs");
				break;
			default:
				break;
			}
			
			// Unmatched ids leave the intent null, so nothing is started.
			if (intent != null) {
				startActivity(intent);
			}
		}
	};
}
