/*
 * Plays the video named by the "path" extra in a VideoView with standard media controls, showing a
 * progress bar until the player reports a video size. onCreate also loads a banner and an AdMob
 * interstitial that requests a new ad whenever one closes. Back and the toolbar up arrow both run
 * the default back handling and then call show on the interstitial.
 */
package com.live.livecricketscore.cpllivescore;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import ipl.livescore.ipllivescore.R;

public class VideoViewActivity extends AppCompatActivity {


    Toolbar toolbar;

    String videoPath;
    VideoView videoView;
    AdView bannerAd;
    ProgressBar loadingBar;
    private InterstitialAd interstitialAd;

    private void loadBannerAd() {
        MobileAds.initialize(this, getResources().getString(R.string.Banner));
        bannerAd = (AdView) findViewById(R.id.banner);
        AdRequest bannerrequest = new AdRequest.Builder().build();
        bannerAd.loadAd(bannerrequest);
    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.Fullscreen));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Each time an interstitial closes, a new ad is requested so the field holds a loadable ad
        // for the next show.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        });}

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the interstitial show and the explicit
        // finish.
        super.onBackPressed();
        interstitialAd.show();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoview);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("IPL 2019 Videos");

        loadInterstitialAd();

        // Fails with a NullPointerException if the intent carries no extras, so launchers supply
        // "path".
        videoPath = getIntent().getExtras().getString("path");

        videoView = (VideoView) findViewById(R.id.vv_videoscreen);
        loadingBar = (ProgressBar) findViewById(R.id.videoLoading);


        videoView.setVideoPath(videoPath);

        MediaController mediaController = new MediaController(VideoViewActivity.this);
        videoView.setMediaController(mediaController);

        mediaController.setAnchorView(videoView);
        videoView.requestFocus();

        // Calling start before the video is prepared only records the request; playback begins
        // once the player is prepared, where onPrepared calls start again.
        videoView.start();
        loadingBar.setVisibility(View.VISIBLE);
        loadBannerAd();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                mp.start();
                // The loading bar is hidden on the first size report, not on prepare, so it stays
                // up until the video dimensions are known; start is called again there.
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        loadingBar.setVisibility(View.GONE);
                        mp.start();
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                // After onBackPressed, show is called again, and the close listener is reinstalled
                // with the same reload behaviour set in loadInterstitialAd.
                interstitialAd.show();
                interstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest);
                    }
                });

                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
