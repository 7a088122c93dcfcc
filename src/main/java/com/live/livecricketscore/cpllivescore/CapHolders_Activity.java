/*
 * Shows two swipeable tabs, batting and bowling stats, under a toolbar, plus a banner and a
 * Facebook interstitial ad. onCreate gives the ViewPager its adapter before linking the TabLayout,
 * because the tabs, with their titles, are built from that adapter and only then get their icons.
 * The interstitial loads at start and is shown on back press only if it has finished loading.
 */
package com.live.livecricketscore.cpllivescore;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.live.livecricketscore.cpllivescore.fragments.BattingStatsFragment;
import com.live.livecricketscore.cpllivescore.fragments.BowlingStatsFragment;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;
import java.util.List;

public class CapHolders_Activity  extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private InterstitialAd interstitialAd;
    private AdView adView;
    /**
     * Tab icons in page order: index 0 goes to the first added page and index 1 to the second, so
     * the array needs one entry per tab set in onCreate.
     */
    private int[] icons = {
            R.drawable.orng,
            R.drawable.purple
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base class has already started finishing the activity, so the ad appears over the
        // closing screen.
        showInterstitialAd();
            }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capholders);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("IPL 2019 Caps");
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        setupViewPager(viewPager);

        //Initializing the tablayout
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Linking rebuilds the tabs from the adapter, so setupViewPager must run first; with no
        // adapter there would be no tabs and getTabAt would return null.
        tabLayout.setupWithViewPager(viewPager);
        // Icons are set after linking because linking replaces any earlier tabs.
        tabLayout.getTabAt(0).setIcon(icons[0]);
        tabLayout.getTabAt(1).setIcon(icons[1]);


        loadBannerAd();
        loadInterstitialAd();


    }
    private void  loadBannerAd()
    {
        // Mobile Ads is initialized before the banner view sends its first request.
        MobileAds.initialize(this, getResources().getString(R.string.Banner));
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    private void loadInterstitialAd()
    {
       interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAd.loadAd();
    }
    private void showInterstitialAd()
    {
        // The null check covers a back press before the ad object exists; isAdLoaded skips showing
        // while the ad is still loading or after a failed load.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }

    }

    private void setupViewPager(ViewPager viewPager) {
        CapPagerAdapter adapter = new CapPagerAdapter(getSupportFragmentManager());
        // The order of addFragment calls fixes each page's index, so Orange Cap is page 0 and
        // Purple Cap page 1, matching the icons array.
        adapter.addFragment(new BattingStatsFragment(),"Orange Cap");
        adapter.addFragment(new BowlingStatsFragment(), "Purple Cap");
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The Up arrow calls finish directly, so it closes the screen without the interstitial
        // shown on back press.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps fragments and titles in two lists that addFragment always grows together, so index i
     * in each refers to the same page and getCount can use either size.
     */
    class CapPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public CapPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Returns the fragment shown on the given page.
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
