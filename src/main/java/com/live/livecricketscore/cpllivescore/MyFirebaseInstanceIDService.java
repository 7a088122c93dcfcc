/*
 * Reacts to Firebase instance ID token refreshes by requesting the new token and logging the
 * event, without storing or sending it anywhere.
 */
package com.live.livecricketscore.cpllivescore;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        FirebaseInstanceId.getInstance().getToken();
        Log.i("Notification","Refresh Token");
    }
}
