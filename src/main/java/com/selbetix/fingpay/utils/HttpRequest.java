/*
 * Builds and sends HTTP GET and POST requests with Apache HttpClient, stamping each one with
 * device and session headers taken from the DataSource preference store and from Utils. Each
 * method creates its own DefaultHttpClient, so no connection or cookie state carries between
 * calls. The state that is shared is the stored IMEI, SESSION_ID and TOKEN values, plus
 * Globals.lastErrMsg, which the POST methods set when a request fails. Several POST paths encrypt
 * the JSON body with a fresh session key from EncrptionMethodV2 and send that key, encrypted with
 * a public key, in an "eskey" header, while a Base64 SHA-256 "hash" header covers the plaintext.
 * An UnknownHostException becomes an exception with code DEVICE_CONNECTIVITY and any other
 * exception becomes NETWORK_UNAVAILABLE, both with an empty message; the last two methods also
 * inspect the status code and parse a 200 body.
 */
package com.selbetix.fingpay.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.selbetix.fingpay.R;
import com.selbetix.fingpay.data.TransactionResponseNew;
import com.selbetix.fingpay.datacache.DataSource;

import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.bouncycastle.util.encoders.Base64;

public class HttpRequest {
	
	/**
	 * Set only on POST requests, where setHeader replaces any earlier value; the GET methods send
	 * no Content-type.
	 */
	private static final String CONTENT_TYPE = "application/json";
	private static Gson gson = new Gson();
	
	/**
	 * The "hash" header is the Base64 SHA-256 of the mobile number's bytes. The body stream is
	 * returned without looking at the status code, so an error page reaches the caller the same
	 * way a success does. A null mobileNumber throws inside the try and surfaces as
	 * NETWORK_UNAVAILABLE.
	 */
	public static InputStream getInputStreamFromUrlMap(String urlString, String mobileNumber, Context ctx) throws FingPayException{

		Utils.logD(urlString);

		try {
			HttpGet httpGet = new HttpGet(urlString);
			DataSource ds = new DataSource(ctx);
			// The stored IMEI wins; Utils.getImei is the fallback, and if neither passes
			// isValidString the deviceIMEI header is left out instead of being sent empty.
			String deviceImei = ds.shardPreferences.getValue("IMEI");
			if (!Utils.isValidString(deviceImei)) {
				deviceImei = Utils.getImei(ctx);
			}
			if(Utils.isValidString(deviceImei)){
				httpGet.addHeader("deviceIMEI", deviceImei);
			}

			HashGenerator hashGenerator = new HashGenerator();
			// getBytes() uses the platform default charset, so the hash matches the server's only
			// when both sides encode the number the same way.
			byte[] hashBytes = hashGenerator.generateSha256Hash(mobileNumber.getBytes());

			// Base64 output is ASCII, so turning the encoded bytes into a String does not depend
			// on the charset.
			String hash = new String(Base64.encode(hashBytes));
			httpGet.addHeader("hash", hash);

			// Session id, token and app version are each optional: a value that fails
			// isValidString means the header is simply absent.
			String jsession = ds.shardPreferences.getValue("SESSION_ID");
			if(Utils.isValidString(jsession)){
				httpGet.addHeader("JSESSIONID", jsession);
			}
			String token = ds.shardPreferences.getValue("TOKEN");
			if(Utils.isValidString(token)){
				httpGet.addHeader("token", token);
			}
			String apkVersion = Utils.getVersion(ctx);
			if(Utils.isValidString(apkVersion)){
				httpGet.addHeader("apkVersion", apkVersion);
			}
			// Day/month/four-digit year with a 24-hour clock, taken from the device's clock at the
			// moment the request is built.
			String currTime = Utils.getDate(new Date(), "dd/MM/yyyy HH:mm:ss");
			httpGet.addHeader("trnTimestamp", currTime);
			// Unlike the IMEI, this header is added without a validity check.
			String deviceMac = Utils.getUniqueDeviceId(ctx);
			httpGet.addHeader("deviceMac", deviceMac);

			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(httpGet);

			// The caller owns the returned stream and must read and close it.
			return response.getEntity().getContent();
		}catch(UnknownHostException e){
			throw new FingPayException(Constants.DEVICE_CONNECTIVITY,"");
		}catch(Exception e){
			throw new FingPayException(Constants.NETWORK_UNAVAILABLE,"");
		}
	}

	/**
	 * Sends only the IMEI, session, token and version headers: there is no hash, timestamp or
	 * deviceMac on this request.
	 */
	public static InputStream getInputStreamFromUrl(String urlString, String val, Context ctx) throws FingPayException{

		Utils.logD(urlString);
		
		try {
			HttpGet httpGet = new HttpGet(urlString);
			
			DataSource ds = new DataSource(ctx);
			String imei = ds.shardPreferences.getValue("IMEI");
			if (!Utils.isValidString(imei)) {
				imei = Utils.getImei(ctx);
			}
			if(Utils.isValidString(imei)){
				httpGet.addHeader("deviceIMEI", imei);
			}
			String jsession = ds.shardPreferences.getValue("SESSION_ID");
			if(Utils.isValidString(jsession)){
				httpGet.addHeader("JSESSIONID", jsession);
			}
			String token = ds.shardPreferences.getValue("TOKEN");
			if(Utils.isValidString(token)){
				httpGet.addHeader("token", token);
			}
			String apkVersion = Utils.getVersion(ctx);
			if(Utils.isValidString(apkVersion)){
				httpGet.addHeader("apkVersion", apkVersion);
			}
			
				 
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(httpGet);
			

			return response.getEntity().getContent();
		}catch(UnknownHostException e){
			throw new FingPayException(Constants.DEVICE_CONNECTIVITY,"");
		}catch(Exception e){
			throw new FingPayException(Constants.NETWORK_UNAVAILABLE,"");
		}
	}
	
	/**
	 * Here the hash covers id followed by otp joined as text, so id "42" and otp "1234" hash the
	 * string "421234"; swapping the order gives a different header. A null id or otp becomes the
	 * text "null" in that string.
	 */
	public static InputStream getInputStreamFromUrl(String urlString, String otp, String id, Context ctx) throws FingPayException{
		Utils.logD(urlString);

		try {
			HttpGet httpGet = new HttpGet(urlString);
			DataSource ds = new DataSource(ctx);
			String deviceImei = ds.shardPreferences.getValue("IMEI");
			if (!Utils.isValidString(deviceImei)) {
				deviceImei = Utils.getImei(ctx);
			}
			if(Utils.isValidString(deviceImei)){
				httpGet.addHeader("deviceIMEI", deviceImei);
			}
			// deviceMac and the timestamp are added before the hash here, but header order has no
			// effect on which headers are sent.
			String deviceMac = Utils.getUniqueDeviceId(ctx);
			httpGet.addHeader("deviceMac", deviceMac);
			String currTime = Utils.getDate(new Date(), "dd/MM/yyyy HH:mm:ss");
			httpGet.addHeader("trnTimestamp", currTime);


			String hashStr = id + otp;
			HashGenerator hashGenerator = new HashGenerator();
			byte[] hashBytes = hashGenerator.generateSha256Hash(hashStr.getBytes());

			String hash = new String(Base64.encode(hashBytes));
			httpGet.addHeader("hash", hash);


			String jsession = ds.shardPreferences.getValue("SESSION_ID");
			if(Utils.isValidString(jsession)){
				httpGet.addHeader("JSESSIONID", jsession);
			}
			String token = ds.shardPreferences.getValue("TOKEN");
			if(Utils.isValidString(token)){
				httpGet.addHeader("token", token);
			}
			String apkVersion = Utils.getVersion(ctx);
			if(Utils.isValidString(apkVersion)){
				httpGet.addHeader("apkVersion", apkVersion);
			}
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(httpGet);
			return response.getEntity().getContent();
		}catch(UnknownHostException e){
			throw new FingPayException(Constants.DEVICE_CONNECTIVITY,"");
		}catch(Exception e){
			throw new FingPayException(Constants.NETWORK_UNAVAILABLE,"");
		}
	}
	
	/**
	 * Returns the raw HttpResponse, so the caller checks the status and consumes the entity. The
	 * body on the wire is the encrypted form of requestData, while the hash is over the plaintext,
	 * not the ciphertext.
	 */
	public static HttpResponse postData(String restAPIPath,String requestData,Context ctx) throws FingPayException{

		Utils.logD(restAPIPath);
		Utils.logD(requestData);
		
		try {			
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(restAPIPath);
			// One session key is made per call and used twice: once to encrypt the body and once,
			// public-key encrypted, as the eskey header. Both uses must share the same sKey or the
			// body cannot be decrypted with the key that is sent.
			byte[] sKey = EncrptionMethodV2.generateSessionKey();
			String encData = EncrptionMethodV2.encryptUsingSessionKey(sKey, requestData.getBytes());
			// A StringEntity built from a charset alone is typed as text/plain, so the explicit
			// Content-type header set further down is what marks this request as JSON.
			StringEntity se = new StringEntity(encData, "UTF8");
			httppost.setEntity(se);

			
			DataSource ds = new DataSource(ctx);

			HashGenerator hashGenerator = new HashGenerator();
			byte[] hashBytes = hashGenerator.generateSha256Hash(requestData.getBytes());

			String hash = new String(Base64.encode(hashBytes));
			httppost.addHeader("hash", hash);
			requestData = requestData+"\n"+"Hash : "+ hash;

			String encSessionKey = EncrptionMethodV2.encryptUsingPublicKey(sKey,ctx);
			httppost.addHeader("eskey", encSessionKey);

			String currTime = Utils.getDate(new Date(), "dd/MM/yyyy HH:mm:ss");
			httppost.addHeader("trnTimestamp", currTime);
			String deviceMac = Utils.getUniqueDeviceId(ctx);
			httppost.addHeader("deviceMac", deviceMac);

			String deviceImei = ds.shardPreferences.getValue("IMEI");
			if (!Utils.isValidString(deviceImei)) {
				deviceImei = Utils.getImei(ctx);
			}
			if(Utils.isValidString(deviceImei)){
				httppost.addHeader("deviceIMEI", deviceImei);
			}
            // setHeader, not addHeader, so only one Content-type header is sent.
            httppost.setHeader("Content-type", CONTENT_TYPE);
			String jsession = ds.shardPreferences.getValue("SESSION_ID");
			if(Utils.isValidString(jsession)){
				httppost.addHeader("JSESSIONID", jsession);
			}
			String token = ds.shardPreferences.getValue("TOKEN");
			if(Utils.isValidString(token)){
				httppost.addHeader("token", token);
			}
			String apkVersion = Utils.getVersion(ctx);
			if(Utils.isValidString(apkVersion)){
				httppost.addHeader("apkVersion", apkVersion);
			}

			return httpclient.execute(httppost);
		}catch(UnknownHostException e){
			throw new FingPayException(Constants.DEVICE_CONNECTIVITY,"");
		}catch(Exception e){
			// Only this branch records the error in Globals.lastErrMsg; on an UnknownHostException
			// that field keeps whatever value it held before.
			Globals.lastErrMsg =Constants.NETWORK_UNAVAILABLE;
			throw new FingPayException(Constants.NETWORK_UNAVAILABLE,"");
		}	    
	}

	/**
	 * Same headers and hash as postData, but the body goes out as plain UTF-8 JSON with no session
	 * key and no eskey header.
	 */
	public static HttpResponse postEkycData(String restAPIPath,String requestData,Context ctx) throws FingPayException{

		Utils.logD(restAPIPath);
		Utils.logD(requestData);

		try {
			HashGenerator hashGenerator = new HashGenerator();


			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(restAPIPath);

			StringEntity se = new StringEntity(requestData, "UTF8");
			httppost.setEntity(se);


			DataSource ds = new DataSource(ctx);

			byte[] hashBytes = hashGenerator.generateSha256Hash(requestData.getBytes());

			String hash = new String(Base64.encode(hashBytes));
			httppost.addHeader("hash", hash);
			requestData = requestData+"\n"+"Hash : "+ hash;


			String currTime = Utils.getDate(new Date(), "dd/MM/yyyy HH:mm:ss");
			httppost.addHeader("trnTimestamp", currTime);
			String deviceMac = Utils.getUniqueDeviceId(ctx);
			httppost.addHeader("deviceMac", deviceMac);

			String deviceImei = ds.shardPreferences.getValue("IMEI");
			if (!Utils.isValidString(deviceImei)) {
				deviceImei = Utils.getImei(ctx);
			}
			if(Utils.isValidString(deviceImei)){
				httppost.addHeader("deviceIMEI", deviceImei);
			}
			httppost.setHeader("Content-type", CONTENT_TYPE);
			String jsession = ds.shardPreferences.getValue("SESSION_ID");
			if(Utils.isValidString(jsession)){
				httppost.addHeader("JSESSIONID", jsession);
			}
			String token = ds.shardPreferences.getValue("TOKEN");
			if(Utils.isValidString(token)){
				httppost.addHeader("token", token);
			}
			String apkVersion = Utils.getVersion(ctx);
			if(Utils.isValidString(apkVersion)){
				httppost.addHeader("apkVersion", apkVersion);
			}

			return httpclient.execute(httppost);
		}catch(UnknownHostException e){
			throw new FingPayException(Constants.DEVICE_CONNECTIVITY,"");
		}catch(Exception e){
			Globals.lastErrMsg =Constants.NETWORK_UNAVAILABLE;
			throw new FingPayException(Constants.NETWORK_UNAVAILABLE,"");
		}
	}

	/**
	 * Sends no body: requestData travels as the ekycRegistrationId header, and its hash goes in
	 * the hash header.
	 */
	public static HttpResponse postOtpData(String restAPIPath,String requestData,Context ctx) throws FingPayException{

		Utils.logD(restAPIPath);
		Utils.logD(requestData);

		try {
			HashGenerator hashGenerator = new HashGenerator();


			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(restAPIPath);

			DataSource ds = new DataSource(ctx);

			// When requestData fails isValidString, neither ekycRegistrationId nor hash is added
			// and the POST carries only device and session headers.
			if(Utils.isValidString(requestData)){
				httppost.addHeader("ekycRegistrationId", requestData);


				byte[] hashBytes = hashGenerator.generateSha256Hash(requestData.getBytes());

				String hash = new String(Base64.encode(hashBytes));
				httppost.addHeader("hash", hash);
			}

			String deviceMac = Utils.getUniqueDeviceId(ctx);
			httppost.addHeader("deviceMac", deviceMac);

			String deviceImei = ds.shardPreferences.getValue("IMEI");
			if (!Utils.isValidString(deviceImei)) {
				deviceImei = Utils.getImei(ctx);
			}
			if(Utils.isValidString(deviceImei)){
				httppost.addHeader("deviceIMEI", deviceImei);
			}
			// The Content-type header is set even though this request has no entity.
			httppost.setHeader("Content-type", CONTENT_TYPE);
			String jsession = ds.shardPreferences.getValue("SESSION_ID");
			if(Utils.isValidString(jsession)){
				httppost.addHeader("JSESSIONID", jsession);
			}
			String token = ds.shardPreferences.getValue("TOKEN");
			if(Utils.isValidString(token)){
				httppost.addHeader("token", token);
			}
			String apkVersion = Utils.getVersion(ctx);
			if(Utils.isValidString(apkVersion)){
				httppost.addHeader("apkVersion", apkVersion);
			}

			return httpclient.execute(httppost);
		}catch(UnknownHostException e){
			throw new FingPayException(Constants.DEVICE_CONNECTIVITY,"");
		}catch(Exception e){
			Globals.lastErrMsg =Constants.NETWORK_UNAVAILABLE;
			throw new FingPayException(Constants.NETWORK_UNAVAILABLE,"");
		}
	}

    /**
     * Encrypts and signs the body the same way postData does. The return type is Object: a
     * TransactionResponseNew on status 200, otherwise the raw HttpResponse, so callers must check
     * the type before casting.
     */
    public static Object postTransactionDataOld(String restAPIPath, String requestData, String header, Context ctx) throws FingPayException {


        Utils.logD(restAPIPath);
        Utils.logD(requestData);

        Object objResponse = null;


        try {
            HttpClient httpclient = null;
            HttpPost httppost = null;

            httpclient = new DefaultHttpClient();
            HttpResponse response = null;
            httppost = new HttpPost(restAPIPath);
            // A new session key per transaction; the same sKey must reach both
            // encryptUsingSessionKey and encryptUsingPublicKey.
            byte[] sKey = EncrptionMethodV2.generateSessionKey();
            String encData = EncrptionMethodV2.encryptUsingSessionKey(sKey, requestData.getBytes());
            StringEntity se = new StringEntity(encData, "UTF8");
            httppost.setEntity(se);

            String encSessionKey = EncrptionMethodV2.encryptUsingPublicKey(sKey,ctx);
            httppost.addHeader("eskey", encSessionKey);
            HashGenerator hashGenerator = new HashGenerator();

            byte[] hashBytes = hashGenerator.generateSha256Hash(requestData.getBytes());
            String hash = new String(Base64.encode(hashBytes));
            httppost.addHeader("hash", hash);

            String currTime = Utils.getDate(new Date(), "dd/MM/yyyy HH:mm:ss");
            httppost.addHeader("trnTimestamp", currTime);
            String deviceMac = Utils.getUniqueDeviceId(ctx);
            httppost.addHeader("deviceMac", deviceMac);

            DataSource ds = new DataSource(ctx);
            String deviceImei = ds.shardPreferences.getValue("IMEI");
            if (!Utils.isValidString(deviceImei)) {
                deviceImei = Utils.getImei(ctx);
            }
            if (Utils.isValidString(deviceImei)) {
                httppost.addHeader("deviceIMEI", deviceImei);
            }
            httppost.setHeader("Content-type", CONTENT_TYPE);
            String jsession = ds.shardPreferences.getValue("SESSION_ID");
            if (Utils.isValidString(jsession)) {
                httppost.addHeader("JSESSIONID", jsession);
            }
            String token = ds.shardPreferences.getValue("TOKEN");
            if (Utils.isValidString(token)) {
                httppost.addHeader("token", token);
            }
            String apkVersion = Utils.getVersion(ctx);
            if (Utils.isValidString(apkVersion)) {
                httppost.addHeader("apkVersion", apkVersion);
            }
            Utils.logD("Before execute");
            response = httpclient.execute(httppost);
            // Unless parsed below, the raw response is handed back
            objResponse = response;
            Utils.logD("After execute");
            if (response != null) {
                // Status mapping: 420 and any code above 500 set NETWORK_UNAVAILABLE, except 504,
                // which takes the localized timeout string because its branch is tested first. A
                // 500 or any other 4xx matches no branch, so lastErrMsg is left as it was and the
                // raw response is returned.
                int statusCode = response.getStatusLine().getStatusCode();
                Utils.logD("Status Code " + statusCode);

                if (statusCode == 200) {
                    // If parsing throws an Exception, the general catch below turns it into
                    // NETWORK_UNAVAILABLE even though the server answered 200.
                    objResponse = Utils.parseResponse(response, TransactionResponseNew.class);
                } else if (statusCode == 420) {
                    Globals.lastErrMsg = Constants.NETWORK_UNAVAILABLE;
                } else if (statusCode == 504) {
                    Globals.lastErrMsg = ctx.getString(R.string.timeout);
                } else if (statusCode > 500) {
                    Globals.lastErrMsg = Constants.NETWORK_UNAVAILABLE;
                }
            }
            return objResponse;
        } catch (UnknownHostException e) {
            // Both catch paths log the exception text before mapping it, which the other methods
            // do not do.
            Utils.logE(e.toString());
            throw new FingPayException(Constants.DEVICE_CONNECTIVITY, "");
        } catch (Exception e) {
            Utils.logE(e.toString());
            Globals.lastErrMsg = Constants.NETWORK_UNAVAILABLE;
            throw new FingPayException(Constants.NETWORK_UNAVAILABLE, "");
        }
    }

    /**
     * A generic version of postTransactionDataOld: cls picks the type the 200 body is parsed into.
     * Any other outcome returns null rather than the raw response.
     */
    public static Object postUpiData(String restAPIPath, String requestData, String header, Context ctx, Class cls) throws FingPayException {


        Utils.logD(restAPIPath);
        Utils.logD(requestData);

        Object objResponse = null;


        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(restAPIPath);
            byte[] sKey = EncrptionMethodV2.generateSessionKey();
            String encData = EncrptionMethodV2.encryptUsingSessionKey(sKey, requestData.getBytes());
            StringEntity se = new StringEntity(encData, "UTF8");
            httppost.setEntity(se);
            String encSessionKey = EncrptionMethodV2.encryptUsingPublicKey(sKey,ctx);
            httppost.addHeader("eskey", encSessionKey);
            HashGenerator hashGenerator = new HashGenerator();
            byte[] hashBytes = hashGenerator.generateSha256Hash(requestData.getBytes());
            String hash = new String(Base64.encode(hashBytes));
            httppost.addHeader("hash", hash);
            String currTime = Utils.getDate(new Date(), "dd/MM/yyyy HH:mm:ss");
            httppost.addHeader("trnTimestamp", currTime);
            String deviceMac = Utils.getUniqueDeviceId(ctx);
            httppost.addHeader("deviceMac", deviceMac);
            DataSource ds = new DataSource(ctx);
            String deviceImei = ds.shardPreferences.getValue("IMEI");
            if (!Utils.isValidString(deviceImei)) {
                deviceImei = Utils.getImei(ctx);
            }
            if (Utils.isValidString(deviceImei)) {
                httppost.addHeader("deviceIMEI", deviceImei);
            }
            httppost.setHeader("Content-type", CONTENT_TYPE);
            String jsession = ds.shardPreferences.getValue("SESSION_ID");
            if (Utils.isValidString(jsession)) {
                httppost.addHeader("JSESSIONID", jsession);
            }
            String token = ds.shardPreferences.getValue("TOKEN");
            if (Utils.isValidString(token)) {
                httppost.addHeader("token", token);
            }
            String apkVersion = Utils.getVersion(ctx);
            if (Utils.isValidString(apkVersion)) {
                httppost.addHeader("apkVersion", apkVersion);
            }
            // On this path a 504 falls into the greater-than-500 branch and gets
            // NETWORK_UNAVAILABLE, not the timeout text that postTransactionDataOld uses.
            HttpResponse response = httpclient.execute(httppost);

            if (response != null) {
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    objResponse = Utils.parseResponse(response, cls);
                    return objResponse;
                } else if (statusCode > 500) {
                    Globals.lastErrMsg = Constants.NETWORK_UNAVAILABLE;
                }
            }
            // Reached on any non-200 status and on a null response: null is returned, and the
            // POST is not sent again.
            return objResponse;
        } catch (UnknownHostException e) {
            // Throws without logging and without touching Globals.lastErrMsg.
            throw new FingPayException(Constants.DEVICE_CONNECTIVITY, "");
        } catch (Exception e) {
            Globals.lastErrMsg = Constants.NETWORK_UNAVAILABLE;
            throw new FingPayException(Constants.NETWORK_UNAVAILABLE, "");
        }
    }}
