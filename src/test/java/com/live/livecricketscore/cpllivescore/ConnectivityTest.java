/*
 * Checks that losing the network shows the retry snackbar once in each data tab of a live match
 * and in the main screen's Stats tab. It also checks that regaining the network makes each tab
 * request its data url again. Snackbar text is captured by watching each tab's coordinatorLayout
 * for added children. Requests are counted from the data-service log by the url each fragment
 * holds. The network is switched by setting the shadow ConnectivityManager's active network and
 * broadcasting CONNECTIVITY_ACTION.
 */
package com.live.livecricketscore.cpllivescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.livecricketscore.cpllivescore.fragments.Constants;
import com.live.livecricketscore.cpllivescore.fragments.OversFragment;
import com.live.livecricketscore.cpllivescore.fragments.ScorecardFragment;
import com.live.livecricketscore.cpllivescore.fragments.StatsFragment;

import dataservice.DataService;

import ipl.livescore.ipllivescore.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class ConnectivityTest extends AppTest {

    /**
     * The listener sees only children added after it is set, so it must be attached before the
     * network drops. It also replaces any hierarchy listener the layout already had.
     */
    private static List<String> snackbars(Fragment tab) {
        List<String> shown = new ArrayList<>();
        ((ViewGroup) tab.getView().findViewById(R.id.coordinatorLayout)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        TextView text = child.findViewById(R.id.snackbar_text);
                        TextView action = child.findViewById(R.id.snackbar_action);
                        // Joins the message and the action label with a space, which is the form
                        // NO_NET is written in.
                        shown.add(text.getText() + " " + action.getText());
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        return shown;
    }

    /**
     * Chooses the field name by fragment type: OversFragment keeps its address in url,
     * ScorecardFragment in scorecardUrl, and any other fragment is read for statsUrl. It then
     * counts the logged requests whose second element equals that address.
     */
    private static int requestsTo(Fragment tab) {
        String url = ReflectionHelpers.getField(tab, tab instanceof OversFragment ? "url"
                : tab instanceof ScorecardFragment ? "scorecardUrl" : "statsUrl");
        return (int) DataService.requests().stream().filter(r -> r[1].equals(url)).count();
    }

    private static final List<String> NO_NET = List.of("No internet connection! RETRY");
    /**
     * Captured once, on the first switch, so later switches back on can restore the real network
     * after it has been set to null.
     */
    private NetworkInfo online;

    private void connectivityChanges(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online == null) {
            online = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(connected ? online : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Moves the main looper forward a second so the broadcast and any work it posts run before
        // the caller asserts.
        advance(Duration.ofSeconds(1));
    }

    private void returnReloads(Fragment... tabs) {
        // Waits 300 ms of wall time before taking the baseline, so requests still in flight from
        // earlier steps are not later mistaken for a reload.
        long settled = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > settled);
        int[] before = Arrays.stream(tabs).mapToInt(ConnectivityTest::requestsTo).toArray();
        connectivityChanges(true);
        for (int i = 0; i < tabs.length; i++) {
            // Copied into an effectively final local so the lambda can capture it.
            int t = i;
            assertTrue(tabs[i].getClass().getSimpleName(), waitFor(() -> requestsTo(tabs[t]) > before[t]));
        }
    }

    @Test
    public void lostConnectionShowsRetrySnackbarInTabsAndReturnReloadsThem() {
        Intent match = new Intent(RuntimeEnvironment.getApplication(), LiveMatchActivity.class)
                .putExtra("id", "101").putExtra("team1", "Mumbai Indians").putExtra("team2", "Chennai Super Kings")
                .putExtra("sc1", "150/4").putExtra("sc2", "").putExtra("ov1", "20").putExtra("ov2", "")
                .putExtra("status", "inprogress");
        // setup() runs the activity through create, start and resume, so its tabs exist before
        // fragments are looked up.
        LiveMatchActivity live = Robolectric.buildActivity(LiveMatchActivity.class, match).setup().get();
        Fragment scorecard = fragment(live, ScorecardFragment.class);
        // Listeners go on the Constants and Scorecard fragments before the drop, so both record
        // the snackbar it causes.
        List<List<String>> shown = List.of(snackbars(fragment(live, Constants.class)), snackbars(scorecard));
        connectivityChanges(false);
        // Requires exactly one snackbar per tab; a second snackbar, or none, fails the equality.
        assertEquals(List.of(NO_NET, NO_NET), shown);
        ((TabLayout) live.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // The Overs fragment is found only after its tab is selected while still offline, so this
        // checks that a tab opened without network shows the snackbar too.
        Fragment overs = fragment(live, OversFragment.class);
        List<String> oversShown = snackbars(overs);
        advance(Duration.ofSeconds(1));
        assertEquals(NO_NET, oversShown);
        // Both tabs, still offline until now, must each issue a new request to their own url once
        // the network returns.
        returnReloads(scorecard, overs);

        // A separate MainActivity repeats the check for the Stats tab at index 4;
        // connectivityChanges reuses the network info saved earlier.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(4).select();
        Fragment stats = fragment(main, StatsFragment.class);
        List<String> statsShown = snackbars(stats);
        connectivityChanges(false);
        assertEquals(NO_NET, statsShown);
        returnReloads(stats);
    }
}
