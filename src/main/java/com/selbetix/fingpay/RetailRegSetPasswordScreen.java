/*
 * Final step of retail registration: checks and confirms a password, stores its hash in the shared
 * Globals.registrationModel and submits that model as JSON in a background task, opening
 * RetailRegSuccessScreen when the server accepts it. The model must already be filled when this
 * screen opens; onCreate only reads its mobile number into the username field, and the OTP_ID
 * extra becomes the model's id just before serialization. Failures travel from the task to the UI
 * thread through Globals.lastErrMsg, which showErrorDialog shows once and then clears.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selsarel.custom.CustomDialog;
import com.google.gson.Gson;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.data.RegResponse;
import com.selbetix.fingpay.data.RegistrationDataModel;
import com.selbetix.fingpay.utils.Constants;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.Utils;

import org.apache.http.HttpResponse;

public class RetailRegSetPasswordScreen extends Activity {

    private Context context;
    private TextView screenTv, showTv, showPassTv;

    private CustomDialog errDlg;
    /**
     * Set by SubmitTask when the server answers with the invalid-bank-details status code; it
     * changes how showErrorDialog builds its dialog.
     */
    private boolean isBankInvalid;
    /**
     * These flags track the last click on each show/hide label, not whether the text is visible:
     * both start false, so the first click masks the field and sets the label to show, and the
     * second reveals the text and sets it to hide.
     */
    private boolean show = false;
    private boolean showPass = false;

    private Gson gson = new Gson();
    private int otpId;
    private EditText userEt, passEt, rePassEt;
    private Button regBtn;
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_register:

                    // The checks run in a fixed order (password present, password format,
                    // confirmation present, both equal) and only the first failure is reported,
                    // each with its own alert.
                    String pswdStr = passEt.getText().toString().trim();
                    String cPswdStr = rePassEt.getText().toString().trim();

                    if (Utils.isValidString(pswdStr)) {

                        if (Utils.validPassword(pswdStr)) {

                            if (Utils.isValidString(cPswdStr)) {
                                if (pswdStr.equals(cPswdStr)) {
                                    // Without the shared model there is nothing to submit, so the
                                    // user is told the registration details are lost and no task
                                    // starts.
                                    if (Globals.registrationModel == null) {
                                        Utils.showSimpleAlert(RetailRegSetPasswordScreen.this,
                                                getString(R.string.reg_details_lost));
                                        return;
                                    }
                                    Utils.dissmissKeyboard(passEt);
                                    // The hash from Utils.getMDHash replaces the password in the
                                    // model, so the JSON built by SubmitTask contains the hash
                                    // rather than the typed text.
                                    Globals.registrationModel.setPassword(Utils.getMDHash(pswdStr));
                                    new SubmitTask().execute(Globals.registrationModel);
                                } else
                                    Utils.showSimpleAlert(RetailRegSetPasswordScreen.this,
                                            getString(R.string.valid_pswd_conf_pswd));
                            } else
                                Utils.showSimpleAlert(RetailRegSetPasswordScreen.this,
                                        getString(R.string.valid_conf_pswd));
                        } else
                            Utils.showSimpleAlert(RetailRegSetPasswordScreen.this,
                                    getString(R.string.valid_pswd_format));
                    } else
                        Utils.showSimpleAlert(RetailRegSetPasswordScreen.this,
                                getString(R.string.valid_password));
                    break;
                case R.id.tv_show_hide:
                    if (show) {
                        showTv.setText(getString(R.string.hide));
                        show = false;
                        passEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        show = true;
                        showTv.setText(getString(R.string.show));
                        passEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    break;
                case R.id.tv_show_hide_conf:
                    if (showPass) {
                        showPassTv.setText(getString(R.string.hide));
                        showPass = false;
                        rePassEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        showPass = true;
                        showPassTv.setText(getString(R.string.show));
                        rePassEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retail_reg_set_password_screen);

        context = this;
        Intent intent = getIntent();
        if (intent != null)
            otpId = intent.getIntExtra("OTP_ID", 0);

        screenTv = (TextView) findViewById(R.id.tv_screen_name);
        screenTv.setText(getString(R.string.become_retail));

        userEt = (EditText) findViewById(R.id.et_your_username);
        passEt = (EditText) findViewById(R.id.et_pass);
        rePassEt = (EditText) findViewById(R.id.et_confirm_pass);

        regBtn = (Button) findViewById(R.id.btn_register);
        regBtn.setOnClickListener(listener);

        showTv = (TextView) findViewById(R.id.tv_show_hide);
        showTv.setOnClickListener(listener);

        showPassTv = (TextView) findViewById(R.id.tv_show_hide_conf);
        showPassTv.setOnClickListener(listener);

        // Prefills the username with the mobile number held in the model; an empty or missing
        // number leaves the field as laid out.
        if (Globals.registrationModel != null) {
            String userStr = Globals.registrationModel.getUserMobileNumber();
            if (Utils.isValidString(userStr))
                userEt.setText(userStr);
        }

    }

    private boolean showErrorDialog() {
        boolean isNotErr = true;
        if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {

            // Both branches build the same non-cancelable alert; an invalid-bank-details failure
            // only switches the third CustomDialog argument to true.
            if (isBankInvalid)
                errDlg = new CustomDialog(this, Globals.lastErrMsg, true, false);
            else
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
     * Opens the success screen without finishing this one, so this screen stays beneath it.
     */
    private void goNext() {
        Intent intent = new Intent(context, RetailRegSuccessScreen.class);
        startActivity(intent);
    }

    class SubmitTask extends AsyncTask<RegistrationDataModel, Object, Object> {

        @Override
        protected void onPreExecute() {
            // Clearing the message here keeps an error from a previous attempt from blocking the
            // next submission.
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
        }

        @Override
        protected Object doInBackground(RegistrationDataModel... params) {

            try {
                String url = FingPayUtils.getEKycRegUrl();
                RegistrationDataModel model = params[0];
                if (Utils.isValidString(url) && model != null) {
                    // The id is written into the shared model object itself before serializing, so
                    // Globals.registrationModel keeps it after the task ends.
                    model.setId(otpId);
                    String data = gson.toJson(model);

                    if (Utils.isValidString(data)) {
                        HttpResponse response = HttpRequest.postEkycData(url, data, context);

                        if (response != null) {
                            RegResponse registrationResponse = (RegResponse) Utils.parseResponse(response, RegResponse.class);
                            if (registrationResponse != null) {

                                Utils.logD(registrationResponse.toString());
                                // A false status is the only path that sets the bank flag;
                                // showErrorDialog reads it later on the UI thread.
                                if (!registrationResponse.isStatus()) {
                                    if (registrationResponse.getStatusCode() == Constants.ERRORS_INVALID_BANK_DETAILS_CODE)
                                        isBankInvalid = true;
                                    Globals.lastErrMsg = registrationResponse.getMessage();
                                }

                            } else
                                Globals.lastErrMsg = "Response is null";
                        } else
                            Globals.lastErrMsg = "Response is null";
                    }
                }

            } catch (Exception e) {
                // Keeps a message already recorded in this run, falling back to the exception text
                // only when there is none.
                if (!Utils.isValidString(Globals.lastErrMsg))
                    Globals.lastErrMsg = e.toString();
            }

            return null;

        }

        @Override
        protected void onPostExecute(Object o) {
            // No pending message means success, so the success screen opens; the progress dialog
            // is dismissed either way.
            if (showErrorDialog())
                goNext();
            Utils.dismissProgressDialog();
            super.onPostExecute(o);
        }
    }
}
