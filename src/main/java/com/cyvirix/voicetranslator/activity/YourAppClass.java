package com.cyvirix.voicetranslator.activity;

import android.app.Application;

import com.onesignal.OneSignal;

/**
 * Runs once per process, before any activity, to set up the push service.
 */
public class YourAppClass extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal
                .startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }
}
