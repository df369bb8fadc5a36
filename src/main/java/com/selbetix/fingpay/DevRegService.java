/*
 * Sends this device's details to the device-registration endpoint in the background. It runs only
 * when Globals.registrationId and the stored "MERCHANT_ID" preference are both present. The
 * request carries the push token, a device id from Utils, the maker and model, and an IMEI or the
 * Android ID. The IMEI is saved to preferences before the request is sent. The "DEVICE_ID"
 * returned by the server is saved only on success. The service's worker thread waits for the
 * AsyncTask to finish, and failures are only logged.
 */
package com.selbetix.fingpay;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.selbetix.fingpay.data.DevRegResponse;
import com.selbetix.fingpay.data.DeviceRegistrationData;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.Utils;

import org.apache.http.HttpResponse;

public class DevRegService extends IntentService 
{
	private Gson gson = new Gson();
	/**
	 * Created in onHandleIntent before the task starts; the task's background step writes IMEI and
	 * DEVICE_ID through it.
	 */
	private DataSource dataSource;
	
	public DevRegService() 
	{
		super("DevRegService");
	}
	
	@Override
	protected void onHandleIntent(Intent intent) 
	{
		final String id = Globals.registrationId;
		
		// With no push registration id or no stored merchant id, the service ends without sending
		// anything.
		if(Utils.isValidString(id))
		{
			dataSource = new DataSource(getApplicationContext());
			final String mId = dataSource.shardPreferences.getValue("MERCHANT_ID");
			if(Utils.isValidString(mId))
				regDevice(id, mId);
		}
	}
	
	private void regDevice(final String id, final String mId)
	{
		try
		{
			// Waits on the service's worker thread, so the service lives until the request ends
			new RegDevice().execute(id, mId).get();
		}
		catch (Exception e)
		{
			// Interruption or a failure inside the task is only logged; nothing is retried.
			Log.e("Kavya", e.toString());
		}
	}
	
	class RegDevice extends AsyncTask<String, String, Object>
	{
		@Override
		protected void onPreExecute()
		{
			Globals.lastErrMsg = "";
		}
		
		@Override
		protected Object doInBackground(String... params)
		{
			try
			{
				final String regId = params[0];
				final String mId = params[1];
				final DeviceRegistrationData model = new DeviceRegistrationData();
				model.setPushToken(regId);
				model.setMacAddr(Utils.getUniqueDeviceId(getApplicationContext()));
				model.setMake(Build.MANUFACTURER);
				model.setModel(Build.MODEL);
				// Utils.getImei reads the IMEI where the device allows it, else the Android ID
				String imei = Utils.getImei(getApplicationContext());
				
				// Fall back to the Android ID when no IMEI is available
				if(!Utils.isValidString(imei))
				{
					imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
				}
				
				if(Utils.isValidString(imei))
				{
					model.setImei(imei);
					// The id is saved before the request is made, so it stays stored even if
					// registration then fails.
					dataSource.shardPreferences.set("IMEI", imei);
				}
				
				model.setPushToken(regId);
				// A non-numeric stored merchant id throws NumberFormatException here, which the
				// catch below logs, and no request is sent.
				model.setMerchantId(Integer.parseInt(mId));
				
				final String data = gson.toJson(model);
				
				if(Utils.isValidString(data))
				{
					
					final HttpResponse response = HttpRequest.postData(FingPayUtils.getDeviceRegUrl(), data, getApplicationContext());
					
					if(response != null)
					{
						DevRegResponse deviceRegistrationResponse = (DevRegResponse) Utils.parseResponse(response, DevRegResponse.class);
						
						// "DEVICE_ID" is written only when the response has a true status and a
						// non-null, non-zero id; otherwise any earlier stored value stays.
						if(deviceRegistrationResponse != null && deviceRegistrationResponse.isStatus())
						{
							Integer deviceRegistrationData = deviceRegistrationResponse.getData();
							
							if(deviceRegistrationData != null)
							{
								final int deviceId = deviceRegistrationData.intValue(); 
										
								if(deviceId != 0)
								{
									dataSource.shardPreferences.set("DEVICE_ID", String.valueOf(deviceId));
								}
							}
						}
					}
				}
			} 
			catch (Exception e) 
			{
				Log.e("Kavya", e.toString());
			}
			// The result is not used; the task works only through its side effects on preferences.
			return null;
		}
		
		@Override
		protected void onPostExecute(Object result)
		{
			super.onPostExecute(result);
		}
	}
}
