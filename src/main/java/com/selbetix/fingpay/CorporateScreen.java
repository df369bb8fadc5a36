/*
 * Shows the static corporate_screen layout.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.os.Bundle;

public class CorporateScreen extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.corporate_screen);
	}
}
