// Stand-in for Google Play services' com.google.android.gms.internal.c.hd (not served): the named value
// with its default that hn's overloads make.
package com.google.android.gms.internal.c;

public final class hd<T> {

    final hn source;
    final String name;
    final T defaultValue;

    private hd(hn source, String name, T defaultValue) {
        this.source = source;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    static hd<Double> access$400(hn source, String name, double defaultValue) {
        return new hd<Double>(source, name, defaultValue);
    }

    static hd<Integer> access$1000(hn source, String name, int defaultValue) {
        return new hd<Integer>(source, name, defaultValue);
    }

    static hd<Long> access$1300(hn source, String name, long defaultValue) {
        return new hd<Long>(source, name, defaultValue);
    }

    static hd<String> access$1700(hn source, String name, String defaultValue) {
        return new hd<String>(source, name, defaultValue);
    }

    static hd<Boolean> access$1800(hn source, String name, boolean defaultValue) {
        return new hd<Boolean>(source, name, defaultValue);
    }
}
