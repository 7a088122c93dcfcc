/*
 * Checks the main screen's toolbar and drawer, its tab order, the banner slider, the drawer menu,
 * the back-press rating dialog and the offline dialog. Banner replies are registered with
 * DataService.serveJson for the banner endpoint before launch. launchWithBanners then waits until
 * the slider has a click listener, and tapSlide reads the link the shown slide opens. Two pieces
 * of state carry across calls: the static SquadLists.appUpdates list, reset before each test, and
 * the "firstrun" flag in the "PREFERENCE" preferences, which decides whether back asks for a
 * rating or just leaves.
 */
package com.live.livecricketscore.cpllivescore;

import static com.live.livecricketscore.cpllivescore.LaunchTest.MARKET;
import static com.live.livecricketscore.cpllivescore.LaunchTest.click;
import static com.live.livecricketscore.cpllivescore.LaunchTest.launch;
import static com.live.livecricketscore.cpllivescore.LaunchTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.live.livecricketscore.cpllivescore.model.SquadLists;

import dataservice.DataService;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ipl.livescore.ipllivescore.R;

public class MainScreenTest extends AppTest {

    /**
     * Endpoint the banner tests register a JSON reply for; it must be served before launch so the
     * first load finds it.
     */
    static final String BANNERS = "https://banners.example/app_db/BannerApi/bannerHalf.php";

    /**
     * SquadLists.appUpdates is static, so without this reset updates gathered by one test would
     * still be there in the next.
     */
    @Before
    public void forgetUpdates() {
        SquadLists.appUpdates = new ArrayList<>();
    }

    /**
     * Builds one banner entry whose image and link both end in the given name, so a tapped slide
     * can be matched back to its entry; active is the string "1" or "0".
     */
    static String banner(String name, String active) {
        return "{\"bannerName\":\"" + name + "\",\"bannerImg\":\"https://banners.example/img/" + name
                + ".png\",\"appLink\":\"https://banners.example/" + name + "\""
                + ",\"isActive\":\"" + active + "\"}";
    }

    /**
     * With no entries this yields an empty data array, which emptyBannerReplyKeepsSlides feeds in
     * to check that slides survive it.
     */
    static String banners(String... entries) {
        return "{\"ResponseCode\":\"1\",\"data\":[" + String.join(",", entries) + "]}";
    }

    /** Taps the slide shown and returns the link it opened. */
    static String tapSlide(MainActivity main) {
        // getNextStartedActivity takes the intent off the queue, so each call sees only what this
        // tap started; if the tap started nothing, getAction fails on null.
        main.bannerSlider.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        return opened.getDataString();
    }

    static MainActivity launchWithBanners() {
        MainActivity main = launch();
        // A click listener on the slider is the sign the banner reply has been applied; launching
        // without served banners would make this wait fail.
        assertTrue(waitFor(() -> main.bannerSlider.hasOnClickListeners()));
        return main;
    }

    static DrawerLayout drawer(MainActivity main) {
        return main.findViewById(R.id.drawer_layout);
    }

    /** Runs the drawer's slide as frames would: the host draws nothing, so nothing calls computeScroll. */
    static DrawerLayout settled(MainActivity main) {
        // 60 steps of 20 ms give the drawer 1.2 s of clock time to finish its slide.
        for (int i = 0; i < 60; i++) {
            advance(Duration.ofMillis(20));
            drawer(main).computeScroll();
        }
        return drawer(main);
    }

    /**
     * Opens the drawer without animation and runs the menu item, then requires that the drawer has
     * closed. It returns the started intent, which is null when the item only switched tabs.
     */
    static Intent select(MainActivity main, int item) {
        drawer(main).openDrawer(Gravity.START, false);
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().performIdentifierAction(item, 0));
        assertFalse(settled(main).isDrawerOpen(Gravity.START));
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * commit writes synchronously, so the flag is on disk before the next launch reads it; calling
     * this after launch would have no effect on that activity.
     */
    static void rated() {
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                .edit().putBoolean("firstrun", false).commit();
    }

    @Test
    public void toolbarToggleOpensDrawerAndTabsAreInOrder() {
        MainActivity main = launch();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals(main.getString(R.string.app_name), toolbar.getTitle().toString());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                // Clicks every ImageButton child rather than looking one up, because the
                // navigation toggle has no id to find it by.
                child.performClick();
            }
        }
        assertTrue(settled(main).isDrawerOpen(Gravity.START));
        TabLayout tabs = main.findViewById(R.id.tabs);
        String[] titles = {"Score", "Matches", "Teams", "News", "Stats"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
    }

    @Test
    public void sliderShowsActiveBannersInTurnAndTapOpensLink() {
        // The middle banner is inactive. The expected order a, c, a shows that inactive entries
        // are skipped and that the slider wraps around after the last active one.
        DataService.serveJson(BANNERS, banners(banner("a", "1"), banner("off", "0"), banner("c", "1")));
        MainActivity main = launchWithBanners();
        assertEquals("https://banners.example/a", tapSlide(main));
        // Waits until the first slide's image has been requested.
        assertTrue(waitFor(() -> !DataService.bodiesSentTo("https://banners.example/img/a.png").isEmpty()));
        // Each 5 s of clock moves the slider on by one slide.
        advance(Duration.ofSeconds(5));
        assertEquals("https://banners.example/c", tapSlide(main));
        advance(Duration.ofSeconds(5));
        assertEquals("https://banners.example/a", tapSlide(main));
    }

    @Test
    public void emptyBannerReplyKeepsSlides() {
        DataService.serveJson(BANNERS, banners(banner("b", "1")));
        MainActivity main = launchWithBanners();
        // Feeds an empty data array straight into a new parse. The slide after 5 s is still b, so
        // an empty reply does not clear the loaded slides.
        main.new BannerLoadTask(BANNERS).parseBanners(banners());
        advance(Duration.ofSeconds(5));
        assertEquals("https://banners.example/b", tapSlide(main));
    }

    @Test
    public void drawerItemsSelectTabsOrOpenScreensAndClose() {
        MainActivity main = launch();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Expected pager index is (i + 1) % 5: nav_match goes to 1, and so on up to ss_stats at 4,
        // while nav_score at i = 4 wraps to 0.
        int[] tabItems = {R.id.nav_match, R.id.nav_team, R.id.nav_news, R.id.ss_stats, R.id.nav_score};
        for (int i = 0; i < tabItems.length; i++) {
            assertNull(select(main, tabItems[i]));
            assertEquals((i + 1) % 5, pager.getCurrentItem());
        }
        assertEquals(Point_Table.class.getName(), select(main, R.id.nav_point).getComponent().getClassName());
        assertEquals(CapHolders_Activity.class.getName(), select(main, R.id.cap_holder).getComponent().getClassName());
        assertEquals(IPLVideo_Activity.class.getName(), select(main, R.id.ipl_video).getComponent().getClassName());
        // The "more" item starts a view intent for the developer page, and "rate" opens the MARKET
        // link.
        Intent more = select(main, R.id.more);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample Studio", more.getDataString());
        assertEquals(MARKET, select(main, R.id.rate).getDataString());
    }

    @Test
    public void backOnFirstRunAsksToRateAndRateNowOpensStoreOnce() {
        MainActivity main = launch();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("If you enjoy Live Score for IPL 2019, Drop your feedback!", message(dialog));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(main.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("firstrun", true));
        assertFalse(main.isFinishing());
    }

    @Test
    public void rateLaterClosesScreen() {
        MainActivity main = launch();
        main.onBackPressed();
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        assertTrue(main.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("firstrun", true));
    }

    @Test
    public void onceRatedBackClosesOpenDrawerThenLeaves() {
        rated();
        MainActivity main = launch();
        drawer(main).openDrawer(Gravity.START, false);
        main.onBackPressed();
        assertFalse(settled(main).isDrawerOpen(Gravity.START));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void noNetworkShowsNotConnectedDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, even though banner replies are
        // still served.
        shadowOf(cm).setActiveNetworkInfo(null);
        DataService.serveJson(BANNERS, banners(banner("a", "1")));
        MainActivity main = launchWithBanners();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not Connected", shadowOf(dialog).getTitle().toString());
        assertEquals("You have to enable Internet", shadowOf(dialog).getMessage().toString());
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The finish is only checked after 1 s of clock, since it is expected to follow the button
        // click on a later step rather than at once.
        advance(Duration.ofSeconds(1));
        assertTrue(main.isFinishing());
    }
}
