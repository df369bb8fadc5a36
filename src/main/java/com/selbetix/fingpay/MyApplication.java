package com.selbetix.fingpay;

import android.app.Application;
import android.support.multidex.MultiDex;

import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

/**
 * ACRA posts crash reports as JSON to formUri; formKey is left empty because the reports go to
 * that URI.
 */
@ReportsCrashes(
        formKey = "",
        formUri = "http://203.0.113.10:8080/CrashReport/CrashReport",
        httpMethod = HttpSender.Method.POST,
        reportType = HttpSender.Type.JSON)

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Loads the secondary dex files; classes kept in them are not reachable before this call.
        MultiDex.install(this);
    }
}
