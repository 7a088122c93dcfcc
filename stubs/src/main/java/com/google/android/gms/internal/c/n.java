// Stand-in for Google Play services' com.google.android.gms.internal.c.n (not served): the owner whose
// deferred calls o and q run; it keeps the key and the value they carry.
package com.google.android.gms.internal.c;

final class n {

    String key;
    long value;

    static void access$1000(n owner, String key, long value) {
        owner.key = key;
        owner.value = value;
    }

    static void access$400(n owner, long value) {
        owner.value = value;
    }
}
