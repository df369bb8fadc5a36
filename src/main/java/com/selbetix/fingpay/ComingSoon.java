package com.selbetix.fingpay;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shown for the bill payment types, none of which is offered yet.
 */
public class ComingSoon extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout holds the whole screen, and no result is returned.
		setContentView(R.layout.coming_soon);
	}
}
