/*
 * Runnable that captures an n and a long and, when run, hands both to a static method of n.
 */
package com.google.android.gms.internal.c;

final class q implements Runnable {
    private final n b;
    private final long a;

    q(n owner, long value) {
        this.b = owner;
        this.a = value;
    }

    @Override
    public final void run() {
        n.access$400(b, a);
    }
}
