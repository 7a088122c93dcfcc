// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd (not served): there is no ad
// service, so it never loads (isLoaded() is false), show() shows nothing and its listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        // Fixed at false; the real one turns true once an ad loads.
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener adListener) {
    }
}
