/*
 * Fetches series statistics from a URL passed in the launching intent, parses the column headers
 * and T20 player rows into the static seasonStats list, and shows them in a ViewPager whose page
 * count follows the tabs list. onCreate reads the intent extras, sets up the toolbar and ads, and
 * then calls loadStats; a swipe-to-refresh gesture calls loadStats again. Each successful Volley
 * response rebuilds tabs and installs a fresh StatsPagerAdapter. Back and the toolbar up arrow
 * first try a preloaded Facebook interstitial, and the AdMob banner follows pause, resume and
 * destroy.
 */
package com.live.livecricketscore.cpllivescore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.live.livecricketscore.cpllivescore.fragments.T20StatsFragment;
import com.live.livecricketscore.cpllivescore.model.PlayerStat;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusDetailActivity extends AppCompatActivity {


    AppSettings connectionSnackbar;
    /**
     * Public and static, and replaced by every response that carries a "header" field; otherwise
     * it keeps the columns from the previous load.
     */
    static public String[] headerColumns;
    /**
     * JSON keys for each player row: "Id" followed by the comma-separated feedHeader values, so
     * index 0 is always "Id".
     */
    String[] feedColumns;
    String  title;
    boolean dataLoaded = false;
    String  url;
    private ProgressBar progressBar;
    /**
     * Shared static list of parsed T20 rows; it is cleared only when a response has a non-empty
     * T20 array, so a missing or empty array leaves the earlier rows in place.
     */
    public static ArrayList<PlayerStat> seasonStats = new ArrayList<>();

    SwipeRefreshLayout swipeRefresh;
    ViewPager viewPager;
    /**
     * Titles of the available pages; its size is the adapter's page count, and "T20" is the only
     * value ever added.
     */
    ArrayList<String> tabs = new ArrayList<>();
    private InterstitialAd interstitialAd;
    private AdView bannerAd;

    private void loadStats()
    {
            // Builds a GET for url + "/allseasons/IPL"; Volley delivers both callbacks on the main
            // thread, so they can touch views directly.
            StringRequest postRequest = new StringRequest(Request.Method.GET, url+"/allseasons/IPL", new Response.Listener<String>()
            {
                @Override
                public void onResponse(String response)
                {
                    // Cleared before parsing so that repeated loads from swipe refresh do not add
                    // a second T20 tab.
                    tabs.clear();
                    try
                    {
                        JSONObject  obj = new JSONObject(response);
                        JSONObject  stats = obj.getJSONObject("series-stats");
                        if(stats.has("header"))
                        {
                            // Nulling the old array's slots matters only to code that still holds
                            // that array; the field itself then points at the new split result.
                            if(headerColumns!=null)
                                Arrays.fill(headerColumns, null);
                            headerColumns = stats.getString("header").split(",");
                        }
                        if(stats.has("feedHeader"))
                        {
                            if(feedColumns!=null)
                                Arrays.fill(feedColumns, null);
                            // Prepending "Id," makes the id the first lookup key; for example,
                            // feedHeader "Name,M,Inn,Runs,Avg,SR" gives seven keys, with "Id" at
                            // index 0 and "SR" at index 6.
                            String headers = "Id,"+stats.getString("feedHeader");
                            feedColumns = headers.split(",");
                        }
                        if(stats.has("T20"))
                        {
                            JSONArray players = stats.getJSONArray("T20");
                            if(players.length()>0)
                            {
                                tabs.add("T20");
                                seasonStats.clear();
                                for(int i=0;i<players.length();i++)
                                {
                                    // Rows are parsed only when there are exactly seven keys,
                                    // matching the seven PlayerStat arguments; with any other
                                    // count the T20 tab is still added, but seasonStats stays
                                    // empty after the clear.
                                    if(feedColumns.length==7) {
                                        JSONObject player = players.getJSONObject(i);
                                        // getString throws JSONException if a row lacks a key,
                                        // which sends the whole parse to the catch block, keeps
                                        // the rows added so far and leaves the old adapter in
                                        // place.
                                        String  id = player.getString(feedColumns[0]);
                                        String  name = player.getString(feedColumns[1]);
                                        String  matches = player.getString(feedColumns[2]);
                                        String  innings = player.getString(feedColumns[3]);
                                        String  runs = player.getString(feedColumns[4]);
                                        String  average = player.getString(feedColumns[5]);
                                        String  strikeRate = player.getString(feedColumns[6]);
                                        PlayerStat aStat = new PlayerStat(id,name,matches,innings,runs,average,strikeRate);
                                        seasonStats.add(aStat);
                                    }
                                }

                            }
                        }
                        // A new adapter is set on every successful response, so the pager re-reads
                        // getCount from the current tabs list.
                        viewPager = (ViewPager) findViewById(R.id.viewPager);
                        StatsPagerAdapter adapter = new StatsPagerAdapter(getSupportFragmentManager());
                        viewPager.setAdapter(adapter);
                        progressBar.setVisibility(View.GONE);
                    }
                    catch (JSONException ex)
                    {
                        ex.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(StatusDetailActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
                    }

                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError volleyError)
                {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(StatusDetailActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
                    if (volleyError instanceof NetworkError)
                        return;
                    else if (volleyError instanceof ServerError)
                        return;

                }
            });
            // add it to the RequestQueu
            AppController.getInstance().addToRequestQueue(postRequest,  "string_req");
    }



    private void loadInterstitialAd() {
        // Loading starts in onCreate; showInterstitialAd shows the ad only once isAdLoaded is
        // true, so an ad that is still loading is skipped.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAd.loadAd();
    }

    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    private void loadBannerAd() {

        // Initializes the Mobile Ads SDK and requests a banner for adView; onResume calls this
        // again, so each resume issues another banner request.
        MobileAds.initialize(this, getResources().getString(R.string.Banner));
        bannerAd = (AdView) findViewById(R.id.adView);
        AdRequest bannerrequest = new AdRequest.Builder().build();
        bannerAd.loadAd(bannerrequest);
    }

    @Override
    public void onBackPressed() {
        // Tries the interstitial before the default back handling finishes the activity.
        showInterstitialAd();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_stats);

        loadInterstitialAd();
        loadBannerAd();

        connectionSnackbar = new AppSettings();

        // Both extras are optional: a missing title leaves the toolbar title null, and a missing
        // url leaves url null for loadStats.
        if(getIntent().hasExtra("title"))
            title = getIntent().getStringExtra("title");
        if(getIntent().hasExtra("url"))
            url = getIntent().getStringExtra("url");


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipe2refresh);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);

        loadStats();
        //-------------Listening to the refresh
        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
               // The spinner is stopped at once, not when the data arrives, because loadStats only
               // enqueues the request and returns.
               loadStats();
                swipeRefresh.setRefreshing(false);
            }
        });


    }

    @Override
    public void onDestroy() {
        // Both ads are released before super.onDestroy; the null checks guard fields that are
        // assigned only in onCreate.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The up arrow tries the interstitial and then finishes, matching onBackPressed.
        if(id==android.R.id.home) {
            showInterstitialAd();
            this.finish();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serves at most one real page: position 0 yields a T20StatsFragment when the first tab is
     * "T20", and every other position yields null; getCount reads the activity's live tabs list.
     */
    public class StatsPagerAdapter extends FragmentPagerAdapter
    {

        StatsPagerAdapter(FragmentManager fm) {
            super(fm);
       }

        @Override
        public Fragment getItem(int position) {
            switch (position)
            {
                case  0: {
                    if (tabs.get(0).equalsIgnoreCase("T20"))
                        return new T20StatsFragment();
                    else
                        return null;
                }
                default:return null;
            }
        }

        @Override
        public int getCount() {
            return tabs.size();
        }


        @Override
        public CharSequence getPageTitle(int position)
        {
            switch (position)
            {
                case 0 : return tabs.get(0);

                default:return null;
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // bannerAd stays null until loadBannerAd runs in onCreate, hence the checks here and in
        // onResume.
        if (bannerAd != null) {
            bannerAd.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
        // After the existing banner resumes, a fresh load request is issued for it.
        loadBannerAd();
    }
}
