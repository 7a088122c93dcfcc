// Stand-in for Firebase Instance ID's com.google.firebase.iid.FirebaseInstanceId (not served): the token
// of this installation is a random UUID made on first use and kept in the app's SharedPreferences. The
// context is the one FirebaseInstanceIdService gives it when created.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    static Context context;
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        // The context is null until the service's onCreate runs, unlike the real class.
        SharedPreferences preferences = context.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        return token;
    }
}
