/*
 * Shows the static comp_app layout.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.os.Bundle;

public class CompleteAppScreen extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comp_app);
	}
}
