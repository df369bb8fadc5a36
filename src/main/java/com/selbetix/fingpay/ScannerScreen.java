/*
 * Lets the user pick a fingerprint scanner type from a radio group and stores the choice as a
 * numeric string under the "SCANNER" preference key. onCreate re-checks the button for a
 * previously stored value and reads launch extras that decide what the Done button does. On click
 * the listener writes the new value and picks a package name for it. It then checks with
 * appInstalledOrNot whether that package is installed, and either opens FingerPrintScreen, opens a
 * market: details page for the package, or does nothing more. Once any button is checked, the
 * screen finishes.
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
import android.widget.RadioGroup;

import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.utils.Utils;

public class ScannerScreen extends Activity
{
	private Context context;
	private DataSource dataSource;
	private Button nextBtn;
	private RadioGroup radioGroup;
	/**
	 * Set from the "SCANNER_CHANGE" extra; when true, a click only confirms the change and offers
	 * the details page if the package is missing.
	 */
	private boolean isScannerChange;
	private String mobile, amount;
	/**
	 * Set from the "next" extra; when true and the package is installed, the click moves on to
	 * FingerPrintScreen.
	 */
	private boolean next;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanner_screen);

		context = this;
		dataSource = new DataSource(context);

		radioGroup = (RadioGroup) findViewById(R.id.rg_scanner);

		nextBtn = (Button) findViewById(R.id.btn_next);
		nextBtn.setOnClickListener(listener);


		// Stored values 1 to 8 map to radio buttons, so "4" re-checks rb_mantra; any other number
		// leaves nothing checked.
		String scanner = dataSource.shardPreferences.getValue("SCANNER");
		if (Utils.isValidString(scanner))
		{
			int select = Integer.parseInt(scanner);
			if (select == 1)
			{
				radioGroup.check(R.id.rb_three_m);
			}
			else if (select == 2)
			{
				radioGroup.check(R.id.rb_secugen);
			}
			else if (select == 3)
			{
				radioGroup.check(R.id.rb_precision);
			}
			else if (select == 4)
			{
				radioGroup.check(R.id.rb_mantra);
			}
			else if (select == 5)
			{
				radioGroup.check(R.id.rb_morpho);
			}
			else if (select == 6)
			{
				radioGroup.check(R.id.rb_startek);
			}
			else if (select == 7)
			{
				radioGroup.check(R.id.rb_evolute);
			}
                        else if (select == 8)
                        {
                                radioGroup.check(R.id.rb_tatvik);
                        }
		}

		// Absent extras leave the flags false and the strings null.
		Intent intent = getIntent();
		if (intent != null)
		{
			isScannerChange = intent.getBooleanExtra("SCANNER_CHANGE", false);
			mobile = intent.getStringExtra("MOBILE");
			amount = intent.getStringExtra("AMOUNT");
			next = intent.getBooleanExtra("next", false);
		}

		// The button label is always replaced with the "done" string, whatever the layout sets.
		nextBtn.setText(getString(R.string.done));
	}

	private View.OnClickListener listener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.btn_next:

					// getCheckedRadioButtonId returns View.NO_ID (-1) when nothing is checked; 0
					// is also treated as no choice, and the screen stays open with a toast.
					int selId = radioGroup.getCheckedRadioButtonId();
					if ((selId == 0) || (selId == View.NO_ID))
					{
						Utils.showToast(context, getString(R.string.sel_scanner));
					}
					else
					{
						// Each code written here must match the one onCreate reads back, e.g.
						// choosing rb_precision stores "3" so the next visit re-checks that
						// button.
						String packageName = null;
						if (selId == R.id.rb_secugen)
						{
							dataSource.shardPreferences.set("SCANNER", String.valueOf(2));
							packageName = "com.secugen.rdservice";
						}
						else if (selId == R.id.rb_precision)
						{
							dataSource.shardPreferences.set("SCANNER", String.valueOf(3));
							packageName = "com.precision.pb510.rdservice";
						}
						else if (selId == R.id.rb_mantra)
						{
							dataSource.shardPreferences.set("SCANNER", String.valueOf(4));
							packageName = "com.mantra.rdservice";
						}
						else if (selId == R.id.rb_morpho)
						{
							dataSource.shardPreferences.set("SCANNER", String.valueOf(5));
							packageName = "com.scl.rdservice";
						}
						else if (selId == R.id.rb_startek)
						{
							dataSource.shardPreferences.set("SCANNER", String.valueOf(6));
							packageName = "com.acpl.registersdk";
						}
						else if (selId == R.id.rb_evolute)
						{
							dataSource.shardPreferences.set("SCANNER", String.valueOf(7));
							packageName = "com.evolute.rdservice";
						}
                                                else if (selId == R.id.rb_tatvik)
                                                {
                                                        dataSource.shardPreferences.set("SCANNER", String.valueOf(8));
                                                        packageName = "com.tatvik.bio.tmf20";
                                                }


						// Change mode: confirm with a toast and send the user to install the
						// package if it is absent.
						if (isScannerChange)
						{
							Utils.showToast(context, getString(R.string.scanner_changed));
							if (!appInstalledOrNot(packageName))
							{
								Intent myIntent = new Intent(Intent.ACTION_VIEW);
								myIntent.setData(Uri.parse("market://details?id=" + packageName));
								myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(myIntent);
							}
						}
						else
						{
							// Flow mode: continue to fingerprint capture only when the package is
							// present, otherwise open its details page.
							if (next)
							{
								if (appInstalledOrNot(packageName))
								{
									Intent intent = new Intent(context, FingerPrintScreen.class);
									startActivity(intent);
								}
								else
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW);
									myIntent.setData(Uri.parse("market://details?id=" + packageName));
									myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(myIntent);
								}
							}
							else
							{
								// Neither flag set: save the choice and only offer installation
								// when needed.
								if (!appInstalledOrNot(packageName))
								{
									Intent myIntent = new Intent(Intent.ACTION_VIEW);
									myIntent.setData(Uri.parse("market://details?id=" + packageName));
									myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(myIntent);
								}
							}
						}
						// Runs after every branch, so this screen closes even while the details
						// page or the next screen is opening.
						finish();
					}

					break;
			}
		}
	};

	/**
	 * Asks PackageManager for the package's info; success means installed, and
	 * NameNotFoundException means not installed.
	 */
	private boolean appInstalledOrNot(String packageName)
	{
		PackageManager pm = getPackageManager();
		boolean appInstalled;
		try
		{
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			appInstalled = true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			appInstalled = false;
		}
		return appInstalled;
	}
}
