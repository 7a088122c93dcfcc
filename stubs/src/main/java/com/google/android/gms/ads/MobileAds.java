// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (not served): there is no ad service to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
