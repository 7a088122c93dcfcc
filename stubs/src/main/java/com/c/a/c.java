// Stand-in for the connectivity checker's listener interface, kept under the obfuscated name com.c.a.c
// (real library unknown, not served): a(connected) is called on each change of Android's connectivity.
package com.c.a;

public interface c {

    void a(boolean isConnected);
}
