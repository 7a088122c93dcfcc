/*
 * Shows one news story in a WebView: onCreate takes the path extra, appends it to a base URL
 * returned by StringCipher.decrypt, and fetches the result with a Volley GET through the shared
 * AppController queue. The first element of the response's story array is HTML and is loaded into
 * the WebView. An AdMob banner loads when the screen opens, and an interstitial is loaded up front
 * and shown on back or toolbar home, with a listener that starts a new load after each close.
 */
package com.live.livecricketscore.cpllivescore;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import ipl.livescore.ipllivescore.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetail extends AppCompatActivity {

    RequestQueue requestQueue;
    String newsUrl;
    private Toolbar toolbar;
    /**
     * Loaded in onCreate and reloaded after each close, so the back and home handlers have an ad
     * to show.
     */
    private InterstitialAd interstitialAd;
    private AdView adView;

    // Method to load AdMob Banner
    private void loadBannerAd() {
        MobileAds.initialize(this, getResources().getString(R.string.Banner));
        adView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    // Method to load AdMob Full Screen Ad
    private void loadInterstitialAd() {
        // Creates the interstitial and starts its first load; the close listener requests the next
        // ad.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.Fullscreen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the interstitial is then shown and its
        // listener replaced with one that again reloads after close.
        super.onBackPressed();
        interstitialAd.show();
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teamnewsdetail);

        loadBannerAd();
        loadInterstitialAd();

        // Declared final so the response listener below can load the story into it.
        final WebView webView = (WebView) findViewById(R.id.web);
        // Uses the shared request queue held by AppController rather than creating one per screen.
        requestQueue = AppController.getInstance().getRequestQueue();
        //Set toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle("News");
        Bundle extras = getIntent().getExtras();
        // The starting intent must carry a path extra; it is the suffix appended to the decrypted
        // base URL.
        String newsSource = extras.getString("path");
        Log.e("path", "" + newsSource);
        String newsBaseUrl = null;
        try {
            // If decrypt throws, the trace is printed and newsUrl is left unassigned before the
            // request below is built from it.
            newsBaseUrl = StringCipher.decrypt("e12/gtBFcLynGpZMdZ97yWd7fL3KqULw42jQkAog3kP8v2Xd60tDlbCHQX5bNKTTRM1ZyOoBpPHUkF4yuHm4lH==", StringCipher.PASSPHRASE);
            newsUrl = newsBaseUrl + newsSource;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("news_detail", "" + newsBaseUrl);
        // The error listener is empty, so a failed request leaves the WebView blank.
        StringRequest newsRequest = new StringRequest(
                Request.Method.GET,
                newsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        Log.e("res", "" + result);
                        try {
                            // Expects JSON whose story array holds the page HTML at index 0; a
                            // missing key or non-JSON body throws JSONException, which is printed
                            // and leaves the view empty.
                            JSONObject dataObject = new JSONObject(result);
                            JSONArray story = dataObject.getJSONArray("story");
                            String storyHtml = story.getString(0);
                            Log.e("age", storyHtml);
                            // With a null base URL the page loads as about:blank, so relative
                            // links inside the story have no site to resolve against.
                            webView.loadDataWithBaseURL(null, storyHtml, "text/html", "UTF-8", null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        // The request runs asynchronously; Volley delivers onResponse on the main thread, which is
        // why the listener can touch the WebView directly.
        requestQueue.add(newsRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // The toolbar home arrow reuses onBackPressed, so it finishes the activity and
            // triggers the interstitial just as the back key does.
            case android.R.id.home:
                onBackPressed();
                interstitialAd.show();
                interstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest);
                    }
                });
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }
}
