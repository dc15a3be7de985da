/*
 * Answers whether the device has a connected active network. It asks ConnectivityManager again on
 * every call and keeps no state but the context.
 */
package com.draririo.cardview;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device's active network is connected.
 */
public class total_Connection_Detect {
    private Context context;

    public total_Connection_Detect(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network at all; SplashTest forces that case
        // to test the offline path.
        return info != null && info.isConnected();
    }
}
