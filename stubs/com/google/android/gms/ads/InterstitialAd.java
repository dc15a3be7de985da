// Stand-in for Google Mobile Ads' full-screen ad (not served): serves no ad and never reports one loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        // Always false here; the library's is true once an ad loads.
        return false;
    }

    public void show() {
    }
}
