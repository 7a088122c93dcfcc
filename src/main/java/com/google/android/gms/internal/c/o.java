/*
 * Runnable that captures an n, a string and a long, and when run passes all three to a static
 * method of n.
 */
package com.google.android.gms.internal.c;

final class o implements Runnable {
    private final n c;
    private final String a;
    private final long b;

    o(n owner, String key, long value) {
        this.c = owner;
        this.a = key;
        this.b = value;
    }

    @Override
    public final void run() {
        n.access$1000(c, a, b);
    }
}
