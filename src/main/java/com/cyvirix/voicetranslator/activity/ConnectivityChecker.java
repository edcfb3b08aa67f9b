/*
 * Reports whether the device has a network that is both available and connected, through one
 * shared instance. getInstance stores the given context in a static field and returns the same
 * object each time; isNetworkAvailable looks up the connectivity service from its own argument.
 */
package com.cyvirix.voicetranslator.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectivityChecker {
    static Context appContext;
    private static ConnectivityChecker instance = new ConnectivityChecker();
    ConnectivityManager connectivityManager;
    boolean connected = false;

    public static ConnectivityChecker getInstance(Context context) {
        appContext = context;
        return instance;
    }

    public boolean isNetworkAvailable(Context ctx) {
        try {
            connectivityManager =
                    (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            connected = networkInfo != null &&
                    networkInfo.isAvailable() &&
                    networkInfo.isConnected();
            return connected;
        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        // Reached only when the lookup throws; it returns the answer stored by the last successful
        // call, or false if none has succeeded yet.
        return connected;
    }
}
