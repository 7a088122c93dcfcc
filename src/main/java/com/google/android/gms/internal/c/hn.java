/*
 * Holds a Uri and a prefix and suffix string (both empty through the public constructor), and
 * hands itself with a name and default value to hd to get a typed hd result.
 */
package com.google.android.gms.internal.c;

import android.net.Uri;

public final class hn {
    final String d;
    final String c;
    final Uri b;
    private final boolean e = false;
    private final String a = null;
    private final boolean f = false;

    public hn(Uri uri) {
        this(null, uri, "", "", false, false);
    }

    /**
     * Only the Uri, prefix and suffix are stored; the name and both flags are dropped, so e, a and
     * f keep their fixed initial values.
     */
    private hn(String defaultName, Uri uri, String prefix, String suffix, boolean enableCache, boolean enableSecure) {
        this.b = uri;
        this.c = prefix;
        this.d = suffix;
    }

    /**
     * The overload is picked by the default's Java type, so a(name, 5) reaches the int version and
     * a(name, 5L) the long one, each forwarding to its own static hd method.
     */
    public final hd<Double> a(String name, double defaultValue) {
        return hd.access$400(this, name, defaultValue);
    }

    public final hd<Integer> a(String name, int defaultValue) {
        return hd.access$1000(this, name, defaultValue);
    }

    public final hd<Long> a(String name, long defaultValue) {
        return hd.access$1300(this, name, defaultValue);
    }

    public final hd<String> a(String name, String defaultValue) {
        return hd.access$1700(this, name, defaultValue);
    }

    public final hd<Boolean> a(String name, boolean defaultValue) {
        return hd.access$1800(this, name, defaultValue);
    }
}
