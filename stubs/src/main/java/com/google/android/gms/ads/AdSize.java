// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize (not served): the one size the app names.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Only SMART_BANNER; the real class has more sizes.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
