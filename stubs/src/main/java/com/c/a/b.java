// Stand-in for the connectivity checker kept under the obfuscated name com.c.a.b (real library unknown,
// not served): a(Context) starts it and a() returns it; on each CONNECTIVITY_ACTION broadcast it reads
// the system's active network and tells every listener added with a(c) whether it is connected; a
// listener is also told the current state when it is added; b() removes all listeners.
package com.c.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class b {

    private static b instance;
    private final ArrayList<c> listeners = new ArrayList<>();
    private final Context context;

    private b(Context context) {
        this.context = context;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean isConnected = isConnected();
                for (c listener : new ArrayList<>(listeners)) {
                    listener.a(isConnected);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private boolean isConnected() {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void a(Context context) {
        instance = new b(context.getApplicationContext());
    }

    public static b a() {
        return instance;
    }

    public void a(c listener) {
        listeners.add(listener);
        listener.a(isConnected());
    }

    public void b() {
        listeners.clear();
    }
}
