package com.selbetix.fingpay.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selbetix.fingpay.datacache.DataSource;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Helpers shared by the screens: text checks, dialogs and toasts, logging, parsing server replies,
 * formatting, device identifiers and the once-a-day fetch stamps.
 */
public class Utils {

	/**
	 * One shared instance, since a Gson object holds no per-call state and can serve concurrent
	 * calls.
	 */
	private static final Gson gson = new Gson();

	/**
	 * The one progress dialog on screen, so dismissProgressDialog can close it from anywhere.
	 */
	private static ProgressDialog progressDialog;

	/**
	 * At least 8 characters with an upper-case letter, a lower-case letter, a digit and a character
	 * that is neither a letter nor a digit (the rule R.string.valid_pswd_format states).
	 */
	private static final Pattern PASSWORD_PATTERN =
			Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[^a-zA-Z0-9]).{8,}$");

	/**
	 * PAN: five capital letters, four digits, one capital letter, for example ABCDE1234F.
	 */
	private static final Pattern PAN_PATTERN = Pattern.compile("^[A-Z]{5}[0-9]{4}[A-Z]$");

	/**
	 * The once-a-day stamps hold the day only, so they match for the rest of that day.
	 */
	private static final String DAY_FORMAT = Constants.DATE_FORMAT2;

	private static final String MAC_PLACEHOLDER = "02:00:00:00:00:00";

	/**
	 * True when s is not null and has a character other than white space.
	 */
	public static boolean isValidString(String s) {
		return s != null && s.trim().length() > 0;
	}

	/**
	 * True when list is not null and not empty.
	 */
	public static boolean isValidArrayList(ArrayList<?> list) {
		return list != null && !list.isEmpty();
	}

	/**
	 * Shows an alert with the message and an OK button that closes it.
	 */
	public static void showSimpleAlert(Activity activity, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(Constants.aDialogTitle);
		builder.setMessage(message);
		builder.setPositiveButton(Constants.OK, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Shown by UPIScreen when the UPI constant data is missing: a non-cancelable alert whose OK
	 * closes the alert and then the screen, since UPI cannot be used without that data.
	 */
	public static void showUpiAlert(final Activity activity, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(Constants.aDialogTitle);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(Constants.OK, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				activity.finish();
			}
		});
		builder.show();
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows a non-cancelable progress dialog (title Constants.pDialogTitle, message
	 * Constants.pDialogMsg) and keeps it for dismissProgressDialog.
	 */
	public static ProgressDialog getProgressDialog(Context context) {
		// Replaces the kept dialog without closing it. If one may already be showing, call
		// dismissProgressDialog first, or it stays on screen out of reach.
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(Constants.pDialogTitle);
		progressDialog.setMessage(Constants.pDialogMsg);
		progressDialog.setCancelable(false);
		progressDialog.show();
		return progressDialog;
	}

	/**
	 * Closes the progress dialog if one is showing; does nothing when there is none, so it can be
	 * called any number of times.
	 */
	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (IllegalArgumentException e) {
				// Its activity's window is already gone.
			}
			// Cleared even when dismiss threw, so a later call does not touch the dead dialog
			// again.
			progressDialog = null;
		}
	}

	public static void logD(String message) {
		// String.valueOf turns a null message into "null"; android.util.Log throws on a null
		// message.
		Log.d(Constants.LOG_TAG, String.valueOf(message));
	}

	public static void logE(String message) {
		Log.e(Constants.LOG_TAG, String.valueOf(message));
	}

	/**
	 * Reads the reply body as UTF-8 JSON into an object of cls; null for an empty body.
	 */
	public static Object parseResponse(HttpResponse response, Class<?> cls) throws IOException {
		// "UTF-8" applies only when the entity declares no charset of its own; a declared charset
		// takes precedence.
		String json = EntityUtils.toString(response.getEntity(), "UTF-8");
		logD(json);
		return gson.fromJson(json, cls);
	}

	/**
	 * Reads the stream to its end as UTF-8 JSON into an object of cls, then closes it; null for an
	 * empty body.
	 */
	public static Object parseResponse(InputStream is, Class<?> cls) throws IOException {
		String json;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// Decoded only after the whole body is read, so a multi-byte character split across
			// two 4096-byte reads stays intact.
			json = out.toString("UTF-8");
		} finally {
			// Closed in finally, so the stream is released even when a read fails.
			is.close();
		}
		logD(json);
		return gson.fromJson(json, cls);
	}

	/**
	 * Formats with Constants.PRICE_FORMAT: 1234.5 gives 1,234.50.
	 */
	public static String getFormattedPrice(double price) {
		return new DecimalFormat(Constants.PRICE_FORMAT).format(price);
	}

	/**
	 * Formats the date with the SimpleDateFormat pattern (English AM/PM and digits, as the server
	 * reads the timestamps).
	 */
	public static String getDate(Date date, String format) {
		// A new SimpleDateFormat per call, because one instance must not be used by several
		// threads at once.
		return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
	}

	/**
	 * Both dates as d/M/yyyy; true when from is on or before to, false when it is later or either
	 * cannot be read.
	 */
	public static boolean isBefore(String from, String to) {
		// The parser is lenient by default, so an impossible day rolls over into the next month
		// instead of failing. Equal dates give true.
		SimpleDateFormat format = new SimpleDateFormat("d/M/yyyy", Locale.ENGLISH);
		try {
			Date fromDate = format.parse(from);
			Date toDate = format.parse(to);
			return !fromDate.after(toDate);
		} catch (ParseException e) {
			logE(e.toString());
			return false;
		}
	}

	/**
	 * Hides the soft keyboard shown for the view's window.
	 */
	public static void dissmissKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * The device IMEI from TelephonyManager; when it cannot be read (no phone, or the permission is
	 * not granted) the Android ID, as DevRegService does. May be null.
	 */
	@SuppressWarnings("deprecation")
	public static String getImei(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				imei = tm.getDeviceId();
			}
		} catch (SecurityException e) {
			logE(e.toString());
		}
		// A blank or empty IMEI also falls back to the Android ID.
		if (!isValidString(imei)) {
			imei = getAndroidId(context);
		}
		return imei;
	}

	/**
	 * The Wi-Fi MAC address (sent as deviceMac); when the system hides it (no Wi-Fi, or the
	 * 02:00:00:00:00:00 placeholder of newer Android versions) the Android ID. May be null.
	 */
	@SuppressWarnings("deprecation")
	public static String getUniqueDeviceId(Context context) {
		String mac = null;
		try {
			// Taken from the application context, because a WifiManager got from an activity
			// context can keep that activity alive on older Android versions.
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (wm != null) {
				WifiInfo info = wm.getConnectionInfo();
				if (info != null) {
					mac = info.getMacAddress();
				}
			}
		} catch (SecurityException e) {
			logE(e.toString());
		}
		if (!isValidString(mac) || MAC_PLACEHOLDER.equals(mac)) {
			mac = getAndroidId(context);
		}
		return mac;
	}

	private static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * The app's versionName from the manifest, or null if the package cannot be read.
	 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			logE(e.toString());
			return null;
		}
	}

	/**
	 * What the app sends instead of a password: the MD5 digest of its UTF-8 bytes as 32 lower-case
	 * hex digits.
	 */
	public static String getMDHash(String text) {
		// A null text also lands in the catch below and gives null.
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] hash = digest.digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				// The mask keeps each byte in 0..255, so each gives exactly two hex digits: byte
				// -1 becomes 255, written ff.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are always there on Android.
			logE(e.toString());
			return null;
		}
	}

	public static boolean validPassword(String password) {
		// A space or a letter outside A-Z and a-z counts as the non-letter, non-digit character. A
		// line break anywhere fails the match, because . does not match it.
		return password != null && PASSWORD_PATTERN.matcher(password).matches();
	}

	public static boolean validPan(String pan) {
		// Lower-case letters fail, and so does any surrounding white space.
		return pan != null && PAN_PATTERN.matcher(pan).matches();
	}

	public static boolean isEmailValid(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * The Aadhaar number in the XML of an Aadhaar QR code: the uid attribute of its
	 * PrintLetterBarcodeData element. Null when the text is not that XML.
	 */
	public static String getAadhaar(String xml) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
			// Reads uid from the root element, whatever its name. A root without uid gives empty
			// text, not null.
			return doc.getDocumentElement().getAttribute("uid");
		} catch (Exception e) {
			logE(e.toString());
			return null;
		}
	}

	/**
	 * True when updateTimeStamp ran earlier today (the banks were fetched today).
	 */
	public static boolean checkIfCalledTodayDate(Context context) {
		return calledToday(context, Constants.DATE_PREF);
	}

	/**
	 * Records today as the day the banks were fetched.
	 */
	public static void updateTimeStamp(Context context) {
		new DataSource(context).shardPreferences.set(Constants.DATE_PREF, today());
	}

	/**
	 * True when updateTimeStampPType ran earlier today (the payment types were fetched today).
	 */
	public static boolean checkIfCalledTodayDatePType(Context context) {
		return calledToday(context, Constants.PTYPE_DATE_PREF);
	}

	/**
	 * Records today as the day the payment types were fetched.
	 */
	public static void updateTimeStampPType(Context context) {
		new DataSource(context).shardPreferences.set(Constants.PTYPE_DATE_PREF, today());
	}

	private static boolean calledToday(Context context, String key) {
		String stamp = new DataSource(context).shardPreferences.getValue(key);
		// A missing stamp (null) never matches, so the first call of a day fetches. The match is
		// on the text, so changing DAY_FORMAT makes older stamps miss until they are rewritten.
		return today().equals(stamp);
	}

	private static String today() {
		return getDate(new Date(), DAY_FORMAT);
	}

	/**
	 * True when the GPS location provider is switched on.
	 */
	public static boolean checkForGPS(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider counts; with location from the network alone this returns false.
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Sets Globals.screenInches to the screen's diagonal in inches.
	 */
	public static void checkScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// xdpi is a float, so the division is not integer division. Example: 720 x 1280 px at 320
		// dpi gives 2.25 and 4 inches, and a diagonal of sqrt(5.0625 + 16), about 4.59.
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		Globals.screenInches = Math.sqrt(x + y);
	}

	/**
	 * dp to pixels for the screen's density.
	 */
	public static float convertDpToPixel(float dp, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// 160 dpi is the base density at which 1 dp is 1 px. Example: 10 dp at densityDpi 480
		// gives 30 px.
		return dp * (metrics.densityDpi / 160f);
	}

	/**
	 * Plays the raw sound once and releases the player when it ends. A sound that cannot be played
	 * is only logged.
	 */
	public static void playAudioList(Context context, int resId) {
		try {
			MediaPlayer player = MediaPlayer.create(context, resId);
			// MediaPlayer.create returns null when the resource cannot be prepared.
			if (player != null) {
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Released on completion so each call frees its own native player.
						mp.release();
					}
				});
				player.start();
			}
		} catch (Exception e) {
			logE(e.toString());
		}
	}
}
