// Stand-in for Firebase Messaging's com.google.firebase.messaging.FirebaseMessagingService (not served):
// a Service that hands each message it is started with (the title and body in the intent's extras
// "gcm.notification.title" and "gcm.notification.body") to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Always called; the real service gets notification messages here only while the app is in
        // the foreground.
        onMessageReceived(new RemoteMessage(intent.getStringExtra("gcm.notification.title"),
                intent.getStringExtra("gcm.notification.body")));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
