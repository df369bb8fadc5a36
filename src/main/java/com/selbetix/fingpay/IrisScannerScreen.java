/*
 * Lets the user pick one of two iris scanners and stores the choice in shared preferences as
 * IRIS_SCANNER: 101 for rb_samsung and 102 for rb_biomatiques. onCreate hides rb_samsung on
 * screens under 7 inches, preselects the stored choice and reads the launching intent's flags. On
 * Done, the listener saves the pick and, depending on IRIS_SCANNER_CHANGE and next, shows a toast
 * or opens FingerPrintScreen with IS_IRIS set. When appInstalledOrNot reports the service app
 * missing, it sends the user to that app's store page instead. The screen then finishes.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.Utils;

public class IrisScannerScreen extends Activity {
	private Context context;
	private RadioGroup radioGroup;
	private RadioButton samsungRb;
	private Button nextBtn;
	private DataSource dataSource;
	/**
	 * From the IRIS_SCANNER_CHANGE extra; when true, a pick updates the setting and shows a toast
	 * instead of moving on to FingerPrintScreen.
	 */
	private boolean isScannerChange;
	private String mobile;
	private String amount;
	/**
	 * From the "next" extra; when true and this is not a scanner change, a valid pick continues to
	 * FingerPrintScreen.
	 */
	private boolean next;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iris_scanner_screen);
		context = this;
		dataSource = new DataSource(context);
		radioGroup = (RadioGroup) findViewById(R.id.rg_scanner);
		samsungRb = (RadioButton) findViewById(R.id.rb_samsung);
		nextBtn = (Button) findViewById(R.id.btn_next);
		nextBtn.setOnClickListener(listener);
		
		// Runs before Globals.screenInches is compared below; a value of 7.0 or more keeps
		// rb_samsung visible.
		Utils.checkScreenSize(context);
		
		if (Globals.screenInches >= 7.0) {
			samsungRb.setVisibility(View.VISIBLE);
		} else {
			samsungRb.setVisibility(View.GONE);
		}
		
		String scannerValue = dataSource.shardPreferences.getValue("IRIS_SCANNER");
		
		if (Utils.isValidString(scannerValue)) {
			// A stored value other than 101 or 102 leaves no button checked.
			Integer scanner = Integer.parseInt(scannerValue);
			
			if (scanner == 101) {
				radioGroup.check(R.id.rb_samsung);
			} else if (scanner == 102) {
				radioGroup.check(R.id.rb_biomatiques);
			}
		}
		
		Intent intent = getIntent();
		
		if (intent != null) {
			isScannerChange = intent.getBooleanExtra("IRIS_SCANNER_CHANGE", false);
			mobile = intent.getStringExtra("MOBILE");
			amount = intent.getStringExtra("AMOUNT");
			next = intent.getBooleanExtra("next", false);
		}
		
		nextBtn.setText(getString(R.string.done));
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_next:
				int checkedId = radioGroup.getCheckedRadioButtonId(); 
				
				// Both 0 and View.NO_ID (-1) count as no selection, which leads to the sel_scanner
				// toast.
				if (checkedId != 0 && checkedId != View.NO_ID) {
					if (checkedId == R.id.rb_samsung) {
						// The choice is saved before any navigation, so it is kept even when the
						// store page is opened instead.
						dataSource.shardPreferences.set("IRIS_SCANNER", String.valueOf(101));
						if (isScannerChange) {
							Utils.showToast(context, getString(R.string.iris_scanner_changed));
						} else if (next) {
							Intent intent = new Intent(context, FingerPrintScreen.class);
							intent.putExtra("IS_IRIS", true);
							startActivity(intent);
						}
					} else if (checkedId == R.id.rb_biomatiques) {
						dataSource.shardPreferences.set("IRIS_SCANNER", String.valueOf(102));
						String packageName = "com.biomatiques.rdservice.iris";
						if (isScannerChange) {
							Utils.showToast(context, getString(R.string.iris_scanner_changed));
							// On a scanner change, a missing service app still opens the store
							// page after the toast.
							if (!appInstalledOrNot(packageName)) {
								checkApp(packageName);
							}
						} else if (next) {
							if (!appInstalledOrNot(packageName)) {
								checkApp(packageName);
							} else {
								Intent intent = new Intent(context, FingerPrintScreen.class);
								intent.putExtra("IS_IRIS", true);
								startActivity(intent);
							}
						} else {
							// With neither flag set, the pick is saved and the store page opens
							// only when the app is absent.
							if (!appInstalledOrNot(packageName)) {
								checkApp(packageName);
							}
						}
					}
					
					// Reached in every branch that had a selection, including after another
					// activity was started.
					IrisScannerScreen.this.finish();
				} else {
					Utils.showToast(context, getString(R.string.sel_scanner));
				}
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Opens the store detail page for the given package through a market: URI, in a new task.
	 */
	private void checkApp(String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Returns false only when PackageManager throws NameNotFoundException.
	 */
	private boolean appInstalledOrNot(String packageName) {
		PackageManager pm = getPackageManager();
		boolean app_installed;
		try {
			// The returned info is discarded; only whether the lookup succeeds decides the result.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		
		catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		
		return app_installed;
	}
	
	/**
	 * Checks whether this app holds the named biometric permission. Any exception from the check
	 * counts as not granted, and the outcome is logged either way.
	 */
	private boolean hasPermission(){
		String permission = "com.sec.enterprise.biometric.permission.IRIS_RECOGNITION";
		boolean isAllowed = false;
		try
		{
			PackageManager pm = getApplicationContext().getPackageManager();
			if(pm.checkPermission(permission,getApplicationContext().getPackageName()) == 
					PackageManager.PERMISSION_GRANTED){
				isAllowed = true;
			}
		}
		catch(Exception ex)
		{
			isAllowed = false;
		}
		
		if(!isAllowed){
			Utils.logD(">>> hasPermission : false");
		}else{
			Utils.logD(">>> hasPermission : true");
		}
		
		return isAllowed;
	}
}
