// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (not served): the callback the app overrides.
package com.google.android.gms.ads;

/**
 * Only onAdClosed is here; the real class has more callbacks.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
