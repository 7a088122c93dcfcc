/*
 * Application subclass that stores itself in a static field on creation, so other classes can
 * reach the Volley request queue it creates on first use and shares app-wide. MultiDex is
 * installed while the base context is attached, and b is set up with this object on create and
 * called again on low memory.
 */
package com.live.livecricketscore.cpllivescore;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.c.a.b;

public class AppController extends Application {

  public static final String TAG = AppController.class.getSimpleName();

    private RequestQueue requestQueue;

    public static AppController instance;
  @Override
  public void onCreate() {
    super.onCreate();
      // getInstance returns null until this line has run.
      instance = this;

      b.a(this);
  }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // Built from the application context, so the queue is not tied to any one activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so every queued request carries a tag that
        // cancelAll can match.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before classes in secondary dex files are loaded.
        MultiDex.install(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        b.a().b();
    }

}
