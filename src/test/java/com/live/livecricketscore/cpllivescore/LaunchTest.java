/*
 * Robolectric tests of the app's start, where SplashActivity posts its package name to the update
 * address and opens MainActivity when its timer runs out. MainActivity shows a store update dialog
 * when the served update list calls for one. Each test serves a reply through DataService, runs
 * the splash, and checks the started intents and the latest dialog.
 */
package com.live.livecricketscore.cpllivescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.live.livecricketscore.cpllivescore.model.SquadLists;

import dataservice.DataService;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends AppTest {

    static final String UPDATES = "https://app-updates.example/api/appUpdate.php";
    /**
     * Store link that the update dialog's positive button must open.
     */
    static final String MARKET = "market://details?id=ipl.livescore.ipllivescore";

    @Before
    public void forgetUpdates() {
        // appUpdates is static and outlives every activity, so without this reset a list parsed in
        // one test would decide whether the next test shows a dialog.
        SquadLists.appUpdates = new ArrayList<>();
    }

    /**
     * Builds an update reply from version/flag pairs, e.g. ("2.0","1") gives
     * {"ResponseCode":"1","data":[{"packageName":"ipl.livescore.ipllivescore","version":"2.0","isUpdate":"1"}]};
     * an odd number of arguments throws ArrayIndexOutOfBoundsException on the missing flag.
     */
    static String updateList(String... versionAndFlag) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < versionAndFlag.length; i += 2) {
            // A comma goes before every entry but the first, so the data array stays valid JSON.
            data.append(i > 0 ? "," : "").append("{\"packageName\":\"ipl.livescore.ipllivescore\",\"version\":\"")
                    .append(versionAndFlag[i]).append("\",\"isUpdate\":\"").append(versionAndFlag[i + 1]).append("\"}");
        }
        return "{\"ResponseCode\":\"1\",\"data\":[" + data + "]}";
    }

    /** Starts the app at SplashActivity and opens the MainActivity its timer starts. */
    static MainActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits until the reply is handled, seen either as a filled update list or as MainActivity
        // already started, so the timer below cannot run ahead of the reply.
        assertTrue(waitFor(() -> !SquadLists.appUpdates.isEmpty() || shadowOf(splash).peekNextStartedActivity() != null));
        // Five seconds is what the splash timer needs before it starts MainActivity.
        advance(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Emptying the queue leaves later getNextStartedActivity calls to see only what
        // MainActivity starts.
        shadowOf(splash).clearNextStartedActivities();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * The cast to the support AlertDialog exposes getButton, and idling the main looper then runs
     * whatever the click posted, such as the store intent.
     */
    static void click(Dialog dialog, int button) {
        ((android.support.v7.app.AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void splashPostsPackageThenOpensMain() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertNotNull(splash.get().findViewById(android.R.id.content));
        String url = splash.get().updateUrl;
        // The body is polled for because the post is not made at once.
        assertTrue(waitFor(() -> !DataService.bodiesSentTo(url).isEmpty()));
        assertEquals("Package=ipl.livescore.ipllivescore", DataService.bodiesSentTo(url).get(0));
        advance(Duration.ofSeconds(5));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself, so Back from MainActivity does not return to it.
        assertTrue(splash.get().isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertFalse(main.isFinishing());
        // No update list was served, so MainActivity must show no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerListedVersionOffersUpdateThatOpensStore() {
        DataService.serveJson(UPDATES, updateList("2.0", "1"));
        MainActivity main = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(message(dialog).startsWith("Live Score For IPL 2019 Update Available"));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(MARKET, store.getDataString());
    }

    @Test
    public void sameActiveVersionOffersNoUpdate() {
        // Of these two entries only one ends up in appUpdates, and it leads to no dialog.
        DataService.serveJson(UPDATES, updateList("2.0", "0", "1.0", "1"));
        launch();
        assertEquals(1, SquadLists.appUpdates.size());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void replyThatIsNotJsonOpensMainAtOnce() {
        DataService.serve(UPDATES, "text/html", "<html>busy</html>");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With a reply that does not parse, the splash opens MainActivity without waiting for its
        // timer.
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(SquadLists.appUpdates.isEmpty());
        advance(Duration.ofSeconds(5));
        // When the timer's five seconds have passed, no second MainActivity is started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
