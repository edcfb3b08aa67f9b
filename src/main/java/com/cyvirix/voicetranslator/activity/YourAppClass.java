package com.cyvirix.voicetranslator.activity;

import android.app.Application;

import com.onesignal.bs;

/**
 * Runs once per process, before any activity, to set up the bs builder chain.
 */
public class YourAppClass extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        bs
                .b(this)
                .a(bs.n.Notification)
                .a(true)
                .a();
    }
}
