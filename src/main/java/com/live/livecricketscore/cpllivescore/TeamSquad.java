/*
 * Shows one team's squad, matches and news as three swipeable tabs, with the name extra as the
 * toolbar title and the team extra passed to the squad fragment. onCreate starts loading an AdMob
 * interstitial and a banner, then builds the pager and links it to the tab strip. Selecting the
 * second tab creates and loads a fresh Facebook interstitial that shows itself once loaded, while
 * selecting the third shows the AdMob interstitial if it is ready. Whenever an AdMob interstitial
 * closes, its listener requests the next ad.
 */
package com.live.livecricketscore.cpllivescore;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.android.volley.RequestQueue;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.live.livecricketscore.cpllivescore.fragments.SquadFragment;
import com.live.livecricketscore.cpllivescore.fragments.TeamMatchesFragment;
import com.live.livecricketscore.cpllivescore.fragments.TeamNewsFragment;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;
import java.util.List;

public class TeamSquad extends AppCompatActivity {

    /**
     * team falls back to "no" when its extra is absent; name has no default.
     */
    String team, name;
    /**
     * Taken from the shared AppController queue; nothing in this class adds requests to it.
     */
    RequestQueue requestQueue;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private InterstitialAd fbInterstitial;
    private AdView bannerAd;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * The order of these calls fixes the positions the page listener reacts to: Squad is 0,
     * Matches 1 and News 2.
     */
    private void setupViewPager(ViewPager viewPager)
    {
        SquadPagerAdapter adapter = new SquadPagerAdapter(getSupportFragmentManager());
        // Only the squad page receives team, through its constructor; the other two are built with
        // no arguments.
        adapter.addFragment(new SquadFragment(team), "Squad");
        adapter.addFragment(new TeamMatchesFragment(), "Matches");
        adapter.addFragment(new TeamNewsFragment(), "News");
        viewPager.setAdapter(adapter);
    }

    private void loadBannerAd() {
        MobileAds.initialize(this, getResources().getString(R.string.Banner));
        bannerAd = (AdView) findViewById(R.id.adView1);
        AdRequest bannerrequest = new AdRequest.Builder().build();
        bannerAd.loadAd(bannerrequest);
    }

    /**
     * The close listener requests a new ad each time one is dismissed, so later show calls have a
     * new ad once it loads.
     */
    private void loadInterstitialAd() {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getResources().getString(R.string.Fullscreen));
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
        adMobInterstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                adMobInterstitial.loadAd(adRequest);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // show is called after the default back handling, and the listener is reinstalled with the
        // same reload-on-close behaviour as in loadInterstitialAd, replacing the earlier one.
        super.onBackPressed();
        adMobInterstitial.show();
        adMobInterstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                adMobInterstitial.loadAd(adRequest);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchnewssquad);

        loadInterstitialAd();
        loadBannerAd();

        // getExtras returns null when the intent carries no extras, so this activity has to be
        // started with at least the name extra.
        Bundle b = getIntent().getExtras();
        name = b.getString("name");
        team = b.getString("team", "no");
        requestQueue = AppController.getInstance().getRequestQueue();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setTitle(name);
        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager takes tab labels from getPageTitle, so the labels come from the
        // addFragment calls.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {

                    // A new Facebook interstitial is created on every visit to the Matches tab,
                    // replacing the previous one in fbInterstitial; it is built with the
                    // application context, not the activity.
                    fbInterstitial = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.fb_interstitial));
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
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
                    };
                    fbInterstitial.setAdListener(interstitialAdListener);
                    fbInterstitial.loadAd();

                } else if (position == 2) {
                    // This path checks isLoaded first, so selecting News before an ad has arrived
                    // shows nothing.
                    if (adMobInterstitial.isLoaded())
                        adMobInterstitial.show();

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                // The up arrow goes through onBackPressed, so it also finishes the activity and
                // calls the AdMob show.
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Keeps fragments and titles in parallel lists filled by addFragment, where index i of each
     * describes the same page; both are appended together, and all pages are added before the
     * adapter is set on the pager.
     */
    class SquadPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public SquadPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
