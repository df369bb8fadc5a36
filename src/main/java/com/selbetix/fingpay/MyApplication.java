/*
 * Application entry point that sets up multidex and ACRA crash reporting, then copies localized
 * strings into the static text fields of Constants. The annotation configures reports to be posted
 * as JSON over HTTP, and onCreate lets a system property replace the form URI after ACRA.init.
 * Because Application.onCreate runs before any activity is created, screens reading these
 * Constants fields see text in the device's language.
 */
package com.selbetix.fingpay;

import android.app.Application;
import android.support.multidex.MultiDex;

import com.selbetix.fingpay.utils.Constants;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

@ReportsCrashes(
        formKey = "",
        formUri = "http://203.0.113.10:8080/CrashReport/CrashReport",
        httpMethod = HttpSender.Method.POST,
        reportType = HttpSender.Type.JSON)

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // Initialised before the override line, whose fallback is the formUri that the ACRA
        // configuration holds from the annotation.
        ACRA.init(this);
        // The crash report server: the fingpay.crashReportUri setting, by default formUri above.
        ACRA.getConfig().setFormUri(System.getProperty("fingpay.crashReportUri", ACRA.getConfig().formUri()));

        // The texts the screens read from Constants, in the device's language.
        Constants.OK = getString(R.string.ok);
        Constants.CANCEL = getString(R.string.cancel);
        Constants.LOADING = getString(R.string.loading);
        Constants.DEVICE_CONNECTIVITY = getString(R.string.device_connectivity);
        Constants.NETWORK_UNAVAILABLE = getString(R.string.network_unavailable);
        Constants.SERVER_NOT_REACHABLE = getString(R.string.server_not_reachable);
        Constants.PROBLEM_WITH_NETWORK = getString(R.string.problem_with_network);
        Constants.SERVER_ERROR = getString(R.string.server_error);
        Constants.pDialogTitle = getString(R.string.p_dialog_title);
        Constants.aDialogTitle = getString(R.string.a_dialog_title);
        Constants.pDialogMsg = getString(R.string.p_dialog_msg);
        Constants.PARSEDISPMSG = getString(R.string.parse_disp_msg);
        Constants.PARSEDETMSG = getString(R.string.parse_det_msg);
    }
}
