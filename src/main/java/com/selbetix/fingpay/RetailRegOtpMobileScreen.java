/*
 * Collects a one-time password typed by the user and checks it in a background AsyncTask, then on
 * success opens RetailRegDistributorScreen and closes itself; a second task asks the server to
 * resend the code. The OTP_ID extra read in onCreate identifies the request in both calls and is
 * passed on to the next screen. Background work reports failures only through the shared
 * Globals.lastErrMsg string, which each task clears in onPreExecute and showErrorDialog shows and
 * clears on the UI thread, so the two tasks are meant to run one after the other, not overlap.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selsarel.custom.CustomDialog;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.data.GeneralResponse;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.Utils;

import java.io.InputStream;

import org.apache.http.HttpResponse;

public class RetailRegOtpMobileScreen extends Activity {

    private static final String FORMAT = "%02d:%02d";
    private final long startTime = 2 * 60 * 1000;
    private final long interval = 1 * 1000;
    private Context context;
    private TextView screenTv;

    private CustomDialog errDlg;
    private EditText otpEt;
    private Button proceedBtn;
    /**
     * One listener serves both buttons; the OTP is trimmed first, so input of only spaces counts
     * as empty and shows the valid_otp alert instead of starting a request.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.btn_next:
                    String otpStr = otpEt.getText().toString().trim();
                    if (Utils.isValidString(otpStr)) {

                        Utils.dissmissKeyboard(otpEt);
                        new OtpVerTask().execute(otpStr);
                    } else
                        Utils.showSimpleAlert(RetailRegOtpMobileScreen.this,
                                getString(R.string.valid_otp));

                    break;
                case R.id.btn_resend:
                    new ResendTask().execute();
                    break;
            }
        }
    };
    private TextView timerTv;
    private CountDownTimer countDownTimer;
    private Button resendBtn;
    private String message = "";

    /**
     * Identifier of the OTP request, taken from the OTP_ID extra; it stays 0 when the extra is
     * absent.
     */
    private int otpId;
    private boolean isOtpReceived;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retail_reg_otp_mobile_screen);

        context = this;
        Intent intent = getIntent();
        if (intent != null)
            otpId = intent.getIntExtra("OTP_ID", 0);

        screenTv = (TextView) findViewById(R.id.tv_screen_name);
        screenTv.setText(getString(R.string.become_retail));

        timerTv = (TextView) findViewById(R.id.tv_timer);

        otpEt = (EditText) findViewById(R.id.et_otp);
        proceedBtn = (Button) findViewById(R.id.btn_next);
        proceedBtn.setOnClickListener(listener);

        resendBtn = (Button) findViewById(R.id.btn_resend);
        resendBtn.setOnClickListener(listener);
    }

    /**
     * Returns true when no error is pending. With a message waiting, it shows a non-cancelable
     * alert with that text, clears the message so it is shown only once, and returns false so
     * callers skip navigation.
     */
    private boolean showErrorDialog() {
        boolean isNotErr = true;
        if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {

            errDlg = new CustomDialog(this, Globals.lastErrMsg, false, false);
            errDlg.setTitle(getString(R.string.alert_dialog_title));
            errDlg.setCancelable(false);
            Globals.lastErrMsg = "";

            Utils.dismissProgressDialog();
            isNotErr = false;
            errDlg.show();
        }
        return isNotErr;
    }

    /**
     * Forwards otpId to the distributor screen and finishes this activity, so Back from there does
     * not return to OTP entry.
     */
    private void goNext() {
        Intent intent = new Intent(context, RetailRegDistributorScreen.class);
        intent.putExtra("OTP_ID", otpId);
        startActivity(intent);
        finish();
    }

    class OtpVerTask extends AsyncTask<String, Object, Object> {

        @Override
        protected void onPreExecute() {
            // Clearing the message before the request matters: a stale error left by an earlier
            // call would otherwise make onPostExecute block goNext after a successful
            // verification.
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }

        @Override
        protected Object doInBackground(String... params) {

            try {
                String otp = params[0];
                String url = FingPayUtils.getEKycVerUrl(otpId, otp);
                if (Utils.isValidString(url) && Utils.isValidString(otp)) {

                    InputStream is = HttpRequest.getInputStreamFromUrl(url, otp, String.valueOf(otpId), context);

                    // A null stream and a response that parses to null both end as the same
                    // "Response is null" error, so the dialog cannot tell them apart.
                    if (is != null) {
                        GeneralResponse otpResponse = (GeneralResponse) Utils.parseResponse(is, GeneralResponse.class);
                        if (otpResponse != null) {

                            // On success the response data is kept as text in message; on failure
                            // the server's own message becomes the error shown by onPostExecute.
                            if (otpResponse.isStatus())
                                message = otpResponse.getData().toString();
                            else
                                Globals.lastErrMsg = otpResponse.getMessage();

                        } else
                            Globals.lastErrMsg = "Response is null";
                    } else
                        Globals.lastErrMsg = "Response is null";
                }

            } catch (Exception e) {
                // A message recorded before the exception takes priority; only when none exists
                // does the exception's text become the alert.
                if (!Utils.isValidString(Globals.lastErrMsg))
                    Globals.lastErrMsg = e.toString();
            }

            return null;

        }

        @Override
        protected void onPostExecute(Object o) {
            // Navigation happens only when showErrorDialog found no pending message; the progress
            // dialog is dismissed afterwards in both cases.
            if (showErrorDialog())
                goNext();
            Utils.dismissProgressDialog();
            super.onPostExecute(o);
        }
    }

    class ResendTask extends AsyncTask<Object, Object, Object> {

        @Override
        protected void onPreExecute() {
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }

        @Override
        protected Object doInBackground(Object... params) {

            try {
                String url = FingPayUtils.getResendOtpUrl();
                if (Utils.isValidString(url)) {

                    // Resend posts only the otpId; a successful status needs no further handling,
                    // so only a failure or a missing response sets a message.
                    HttpResponse response = HttpRequest.postOtpData(url, String.valueOf(otpId), context);

                    if (response != null) {
                        GeneralResponse generalResponse = (GeneralResponse) Utils.parseResponse(response, GeneralResponse.class);
                        if (generalResponse != null) {

                            if (!generalResponse.isStatus())
                                Globals.lastErrMsg = generalResponse.getMessage();

                        } else
                            Globals.lastErrMsg = "Response is null";
                    } else
                        Globals.lastErrMsg = "Response is null";
                }

            } catch (Exception e) {
                if (!Utils.isValidString(Globals.lastErrMsg))
                    Globals.lastErrMsg = e.toString();
            }

            return null;

        }

        @Override
        protected void onPostExecute(Object o) {
            // Unlike verification, a resend never navigates: the user stays here to enter the new
            // code, and the return value of showErrorDialog is ignored.
            showErrorDialog();
            Utils.dismissProgressDialog();
            super.onPostExecute(o);
        }
    }
}
