/*
 * Runs the app's main screen: five tabbed fragments in a ViewPager, a navigation drawer, an AdMob
 * banner and interstitial, a Facebook interstitial, and a banner slider filled from a remote list.
 * onCreate reads the first-run flag, starts the ads, then launches BannerLoadTask, which posts the
 * package name to bannerUrl on a worker thread and fills the shared banners list and the slider
 * back on the UI thread. Tabs, drawer and the page listener are wired only when a network is
 * present, so viewPager and tabs are left null otherwise. Back presses consult firstRun to choose
 * between leaving and showing the rate dialog, which clears that flag in preferences.
 */
package com.live.livecricketscore.cpllivescore;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.live.livecricketscore.cpllivescore.network.HttpClient;
import com.live.livecricketscore.cpllivescore.adapter.BannerSliderAdapter;
import com.live.livecricketscore.cpllivescore.model.BannerItem;
import com.live.livecricketscore.cpllivescore.model.SquadLists;
import com.live.livecricketscore.cpllivescore.fragments.MatchesFragment;
import com.live.livecricketscore.cpllivescore.fragments.NewsFragment;
import com.live.livecricketscore.cpllivescore.fragments.ScoreFragment;
import com.live.livecricketscore.cpllivescore.fragments.StatsFragment;
import com.live.livecricketscore.cpllivescore.fragments.TeamFragment;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ss.com.bannerslider.Slider;
import ss.com.bannerslider.event.OnSlideClickListener;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned only in the connected branch of onCreate; the page listener and the drawer handler
     * both reach the pages through it.
     */
    private ViewPager viewPager;
    private TabLayout tabs;
    /**
     * AdMob interstitial, loaded once in onCreate and loaded again after each close, so later show
     * calls can find a fresh ad.
     */
    private com.google.android.gms.ads.InterstitialAd interstitial;
    /**
     * Request body for the banner POST; fetchBanners fills it with the single key Package just
     * before the task starts, and doInBackground reads it from the worker thread.
     */
    HashMap<String, String> packageParams;
    Slider bannerSlider;
    /**
     * Assigned in onCreate before loadBanners runs; BannerLoadTask takes its value at construction
     * time.
     */
    String bannerUrl;
    /**
     * Created in onCreate, then cleared and refilled by parseBanners; the slide click listener
     * looks up its links by slide index.
     */
    ArrayList<BannerItem> banners;
    /**
     * Records which onCreate branch ran: true only once tabs, toolbar and drawer have been set up.
     */
    Boolean connected = false;
    /**
     * Replaced by a new Facebook interstitial each time the Matches page is selected; that ad
     * shows itself as soon as it finishes loading.
     */
    private InterstitialAd fbInterstitial;
    private AdView adView;
    /**
     * Mirrors the firstrun preference, which defaults to true; while it is true a back press shows
     * the rate dialog instead of leaving.
     */
    boolean firstRun;

    /**
     * Adds five fragments in a fixed order, so page indices 0 to 4 are Score, Matches, Teams, News
     * and Stats; the page listener (positions 1 and 4) and the drawer handler (indices 0 to 4)
     * depend on this order.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ScoreFragment(), "Score");
        adapter.addFragment(new MatchesFragment(), "Matches");
        adapter.addFragment(new TeamFragment(), "Teams");
        adapter.addFragment(new NewsFragment(), "News");
        adapter.addFragment(new StatsFragment(), "Stats");
        viewPager.setAdapter(adapter);
    }


    //Load Banners
    private void loadBanners() {
        fetchBanners();
    }

    //Fetch Banners Via AsyncTask
    private void fetchBanners() {
        // Looks up this app's own package name; if the lookup throws NameNotFoundException the
        // stack trace is printed and no request is sent, so the slider stays empty.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_ACTIVITIES);
            packageParams = new HashMap<>();
            packageParams.put("Package", info.packageName);
            // The task copies bannerUrl at construction, so onCreate must assign that field before
            // this call.
            BannerLoadTask bannerLoadTask = new BannerLoadTask(bannerUrl);
            bannerLoadTask.execute();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-static inner task so its callbacks can reach the activity's banners list, slider and
     * packageParams; doInBackground runs the POST off the UI thread and onPostExecute hands the
     * reply to parseBanners on the UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class BannerLoadTask extends AsyncTask<Void, Void, String> {
        String url;

        public BannerLoadTask(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpClient client = new HttpClient();
            // The response string returned here is what onPostExecute receives.
            String response = client.post(url, packageParams);
            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String response) {
            parseBanners(response);
        }

        //Parse Banners
        void parseBanners(String response) {
            super.onPostExecute(response);
            try {
                // Expects an object whose ResponseCode string equals 1, ignoring case, and whose
                // data array holds banner objects; any other code, a missing data key or an empty
                // array leaves banners and the slider as they were. A JSONException from a missing
                // ResponseCode or malformed text is caught below and only printed.
                JSONObject responseObject = new JSONObject(response);
                if (responseObject.getString("ResponseCode").equalsIgnoreCase("1")) {
                    if (responseObject.has("data")) {
                        JSONArray data = responseObject.getJSONArray("data");
                        if (data != null && data.length() > 0) {
                            // The list is cleared only once the reply carries entries, so an empty
                            // reply keeps the banners already shown.
                            if (banners != null && banners.size() > 0) {
                                banners.clear();
                            }
                            // These four values carry over between iterations: an object lacking a
                            // key reuses the previous object's value. For example, if item 0 has
                            // isActive 1 and item 1 has no isActive key, item 1 is also added,
                            // with the flag from item 0.
                            String bannerName = "";
                            String bannerImg = "";
                            String appLink = "";
                            String isActive = "";
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsonObject = data.getJSONObject(i);
                                if (jsonObject.has("bannerName")) {
                                    bannerName = jsonObject.getString("bannerName");
                                }
                                if (jsonObject.has("bannerImg")) {
                                    bannerImg = jsonObject.getString("bannerImg");
                                }
                                if (jsonObject.has("appLink")) {
                                    appLink = jsonObject.getString("appLink");
                                }
                                if (jsonObject.has("isActive")) {
                                    isActive = jsonObject.getString("isActive");
                                }
                                // Only entries whose isActive is 1 become BannerItems; the rest
                                // are skipped and the loop moves on.
                                if (!isActive.isEmpty() && isActive.equalsIgnoreCase("1")) {
                                    BannerItem bannerItem = new BannerItem(bannerName, bannerImg, appLink, isActive);
                                    banners.add(bannerItem);
                                }
                            }
                            if (banners != null && banners.size() > 0) {
                                // Registers a GlideImageLoader with the slider library before the
                                // adapter is attached, so slides have a loader for their images.
                                Slider.init(new GlideImageLoader(getApplicationContext()));
                                BannerSliderAdapter bannerSliderAdapter = new BannerSliderAdapter(banners.size(), banners);
                                bannerSlider.setAdapter(bannerSliderAdapter);
                                bannerSlider.setSelectedSlide(0);
                                // Slides advance every 5000 ms, that is every five seconds.
                                bannerSlider.setInterval(5000);
                                // Looping is turned on only with two or more banners; with exactly
                                // one banner the slider stays on it.
                                if (banners.size() > 1) {
                                    bannerSlider.setLoopSlides(true);
                                } else {
                                    bannerSlider.setLoopSlides(false);
                                }
                                bannerSlider.setOnSlideClickListener(new OnSlideClickListener() {
                                    @Override
                                    public void onSlideClick(int i) {
                                        // The slide index is used directly as an index into
                                        // banners, so the list order must match the adapter's
                                        // order; the banner's appLink is opened with ACTION_VIEW.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banners.get(i).getAppLink())));
                                    }
                                });
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // Method to load AdMob Banner
    private void loadBannerAd() {
        // Initializes the Mobile Ads SDK with the Banner string resource, then requests an ad for
        // the adView1 view; setContentView must run first, otherwise findViewById finds no view.
        MobileAds.initialize(this, getResources().getString(R.string.Banner));
        adView = findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    // Method to load Admob Full Screen Ad
    private void loadInterstitialAd() {
        // Creates the interstitial and starts its first load; the close listener requests the next
        // ad, so after each display a new one starts loading.
        interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.Fullscreen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
            }
        });

    }

    //Show MessageDialog
    public void showMessageDialog(String title, String message, String pBtnText, String nBtnText) {

        // Non-cancelable dialog: the positive button only dismisses it, while the negative button
        // finishes the activity. onCreate uses it when no network is found.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(pBtnText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }
                )
                .setNegativeButton(nBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        finish();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public void showUpdateDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
        builder.setMessage("Live Score For IPL 2019 Update Available with New Feature.." + System.lineSeparator() + "Update it!");
        // Not cancelable
        builder.setCancelable(false);
        builder.setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(i);
            }
        });
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            // User cancelled the dialog
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        // create alert dialog
        builder.show();
    }

    // check network connection
    public boolean isNetworkAvailable() {
        // Returns true when an active network exists and is connected or connecting; with no
        // active network the null check makes the result false.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void showRateDialog() {

        // Rate Now opens the store page and sets firstRun to false both in memory and in the
        // PREFERENCE file, so back presses exit directly from now on, also on later launches.
        // Later cancels and finishes the activity without touching the flag, so the dialog returns
        // on the next back press in a later session.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
        builder.setMessage("If you enjoy Live Score for IPL 2019, Drop your feedback!");
        builder.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openPlayStore();
                firstRun = false;
                SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("firstrun", false).apply();
            }
        });
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });
        builder.show();
    }


    public void openPlayStore() {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        startActivity(i);
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // If the drawer is open, it is closed and nothing else happens.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            return;
        } else if (!firstRun) {
            super.onBackPressed();
            return;
        }
        showRateDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Same file and key that showRateDialog writes; the default of true makes a fresh install
        // count as a first run.
        SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        firstRun = sharedPreferences.getBoolean("firstrun", true);

        // Ads and the banner fetch start before the network check, so they are requested even when
        // offline.
        loadBannerAd();
        loadInterstitialAd();

        // banners, bannerUrl and bannerSlider must all be set before loadBanners, since the task's
        // callbacks read them.
        banners = new ArrayList<>();
        bannerUrl = "https://banners.example/app_db/BannerApi/bannerHalf.php";
        bannerSlider = findViewById(R.id.banner_slider1);
        loadBanners();

        // Offline: only the dialog is shown, and the toolbar, tabs, drawer and page listener are
        // never set up.
        if (!isNetworkAvailable()) {
            showMessageDialog("Not Connected", "You have to enable Internet", "Ok", "try later");
            connected = false;
        } else {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // setSupportActionBar has just run, so getSupportActionBar returns the toolbar-backed
            // action bar here.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            viewPager = findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            tabs = findViewById(R.id.tabs);
            // Tab labels come from TabPagerAdapter.getPageTitle, so tabs and pages share one
            // order.
            tabs.setupWithViewPager(viewPager);
            connected = true;

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // The toggle ties the drawer to the toolbar's home button; syncState draws the icon to
            // match the drawer's current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            // Ads are keyed to page indices: position 1, Matches, loads a fresh Facebook
            // interstitial on each visit, and position 4, Stats, shows the AdMob interstitial if
            // one has loaded.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (position == 1) {
                        // A new ad object is made per visit; because onAdLoaded calls show, the ad
                        // appears only after its load completes, and errors are only logged.
                        fbInterstitial = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.fb_interstitial));
                        fbInterstitial.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial ad displayed callback
                                Log.e("", "Interstitial ad displayed.");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Interstitial dismissed callback
                                Log.e("", "Interstitial ad dismissed.");
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                                Log.e("", "Interstitial ad failed to load: " + adError.getErrorMessage());
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                                Log.d("", "Interstitial ad is loaded and ready to be displayed!");
                                // Show the ad
                                fbInterstitial.show();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                                Log.d("", "Interstitial ad clicked!");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                                Log.d("", "Interstitial ad impression logged!");
                            }
                        });
                        fbInterstitial.loadAd();
                    } else if (position == 4) {
                        // The isLoaded check keeps show from running while the ad is still loading
                        // or after a failed load.
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }
                    }
                }
            });
        }
        // Offer an update when the listed version differs from the installed one
        if (SquadLists.appUpdates.size() > 0) {
            // Only the first entry of SquadLists.appUpdates is compared, against versionName as a
            // case-insensitive string. For example, listed 1.2 against installed 1.2 shows
            // nothing, while 1.3 against 1.2 shows the dialog; this runs whether or not a network
            // was found.
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
                String version = pInfo.versionName;
                if (!SquadLists.appUpdates.get(0).getVersion().equalsIgnoreCase(version)) {
                    showUpdateDialog();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Tab items jump to page indices 0 to 4, matching setupViewPager, when there are five tabs
        // and to index 5 otherwise. The point table, cap holder and video items start another
        // activity and then call interstitial.show; more and rate open store pages. Every path
        // ends by closing the drawer and returning true, which marks the item as selected.
        int id = item.getItemId();
        Intent i;

        if (id == R.id.nav_score) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.nav_match) {
            if (tabs.getTabCount() == 5) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(5);
            }
        } else if (id == R.id.nav_point) {
            i = new Intent(this, Point_Table.class);
            startActivity(i);
            interstitial.show();
        } else if (id == R.id.nav_team) {
            if (tabs.getTabCount() == 5) {
                viewPager.setCurrentItem(2);
            } else {
                viewPager.setCurrentItem(5);
            }
        } else if (id == R.id.nav_news) {
            if (tabs.getTabCount() == 5) {
                viewPager.setCurrentItem(3);
            } else {
                viewPager.setCurrentItem(5);
            }
        }
        else if (id == R.id.ss_stats) {
            if (tabs.getTabCount() == 5) {
                viewPager.setCurrentItem(4);
            } else {
                viewPager.setCurrentItem(5);
            }
        }
        else if (id == R.id.cap_holder) {
            i = new Intent(this, CapHolders_Activity.class);
            startActivity(i);
            interstitial.show();
        }
        else if (id == R.id.ipl_video) {
            i = new Intent(this, IPLVideo_Activity.class);
            startActivity(i);
            interstitial.show();
        }
        else if (id == R.id.more) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample Studio"));
            startActivity(browserIntent);
        } else if (id == R.id.rate) {
            openPlayStore();
        }

        // Runs after every branch, including ids that match no item.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Keeps two parallel lists in step through addFragment, so position i maps to the i-th
     * fragment and the i-th title; fragments are created up front in setupViewPager rather than
     * inside getItem.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> pageFragments = new ArrayList<>();
        private final List<String> pageTitles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for an item only when its manager holds no fragment for
            // that position, so the stored instance is the one first attached.
            return pageFragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            pageFragments.add(fragment);
            pageTitles.add(title);
        }

        @Override
        public int getCount() {
            // Page count equals the number of addFragment calls, five here.
            return pageFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }


    }

}
