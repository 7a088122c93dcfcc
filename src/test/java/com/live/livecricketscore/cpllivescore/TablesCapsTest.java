/*
 * Robolectric tests open the points table and the cap holders screen from the main activity's
 * navigation drawer, then check what each screen shows from canned JSON given to DataService.
 * DataService.serveJson ties a reply to a URL that the screen reads from its own fields, so a test
 * often builds a screen once to learn that URL and then serves or reloads. When no reply is
 * served, the tests expect the failure paths to hide the spinner and show a toast or no-data text.
 * The row, text, field and fragment helpers come from NewsStatsTest, and waitFor is inherited.
 */
package com.live.livecricketscore.cpllivescore;

import static com.live.livecricketscore.cpllivescore.NewsStatsTest.field;
import static com.live.livecricketscore.cpllivescore.NewsStatsTest.fragment;
import static com.live.livecricketscore.cpllivescore.NewsStatsTest.row;
import static com.live.livecricketscore.cpllivescore.NewsStatsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.live.livecricketscore.cpllivescore.fragments.BattingStatsFragment;
import com.live.livecricketscore.cpllivescore.fragments.BowlingStatsFragment;

import dataservice.DataService;

import ipl.livescore.ipllivescore.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TablesCapsTest extends AppTest {

    /**
     * Builds MainActivity through its full lifecycle and runs the drawer menu action for the given
     * item id. It returns the intent that MainActivity recorded as started, which is null if the
     * item started nothing.
     */
    static Intent fromDrawer(int item) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void pointsTableFromDrawerListsTeamsOnSwipe() {
        Intent open = fromDrawer(R.id.nav_point);
        Point_Table table = Robolectric.buildActivity(Point_Table.class, open).setup().get();
        // No reply has been served for the table URL yet, so the first load fails, and the toast
        // is checked only after the spinner is gone.
        assertTrue(waitFor(() -> table.findViewById(R.id.progressBar1).getVisibility() == View.GONE));
        assertEquals("Could not load. Check the connection and try again.", ShadowToast.getTextOfLatestToast());
        // Serves a reply with two teams under the URL the activity keeps in its url field, so that
        // the next reload gets it.
        DataService.serveJson(table.url, "{\"points\":{\"group\":{\"Teams\":[{\"name\":\"CSK\",\"p\":\"14\",\"w\":\"9\","
                + "\"l\":\"4\",\"nr\":\"1\",\"points\":\"19\",\"nrr\":\"+0.131\"},{\"name\":\"MI\",\"p\":\"14\",\"w\":\"9\","
                + "\"l\":\"5\",\"nr\":\"0\",\"points\":\"18\",\"nrr\":\"+0.421\"}]}}}");
        // The pull-to-refresh gesture makes the table load again and pick up the served JSON.
        NewsStatsTest.swipe(table.findViewById(R.id.swipe_container));
        // Row 1 is the second team entry, and the seven columns join in the order name, played,
        // won, lost, no result, points, net run rate.
        View team = row(table.findViewById(R.id.rv_list), 1);
        assertEquals("MI 14 9 5 0 18 +0.421", text(team, R.id.tv_point_team_name) + " " + text(team, R.id.tv_point_p) + " "
                + text(team, R.id.tv_point_w) + " " + text(team, R.id.tv_point_l) + " " + text(team, R.id.tv_point_nr) + " "
                + text(team, R.id.tv_point_ptr) + " " + text(team, R.id.tv_point_nrr));
        RecyclerView list = table.findViewById(R.id.rv_list);
        // After DataService.install() is called again, the next pull must leave the list with no
        // rows. This checks that a reload without the table clears the old rows and does not keep
        // them.
        DataService.install();
        NewsStatsTest.swipe(table.findViewById(R.id.swipe_container));
        assertTrue(waitFor(() -> list.getChildCount() == 0));
    }

    /**
     * The first activity exists only so that each fragment's statsUrl can be read by reflection.
     * The given comma-joined entries go into a series-stats.T20 array for each URL, and a second
     * activity built from the same intent loads those replies. Passing empty strings gives empty
     * arrays.
     */
    static CapHolders_Activity caps(String runs, String wickets) {
        Intent open = fromDrawer(R.id.cap_holder);
        CapHolders_Activity first = Robolectric.buildActivity(CapHolders_Activity.class, open).setup().get();
        DataService.serveJson((String) field(fragment(first, BattingStatsFragment.class), "statsUrl"),
                "{\"series-stats\":{\"T20\":[" + runs + "]}}");
        DataService.serveJson((String) field(fragment(first, BowlingStatsFragment.class), "statsUrl"),
                "{\"series-stats\":{\"T20\":[" + wickets + "]}}");
        return Robolectric.buildActivity(CapHolders_Activity.class, open).setup().get();
    }

    @Test
    public void capHoldersListRunAndWicketLeadersAndOpenPlayer() {
        // In this template the placeholders are Id, image base name, name and runs, and every
        // other stat is fixed. The bowler template below works the same way, with wickets in place
        // of runs.
        String batter = "{\"Id\":\"%s\",\"img\":\"%s.jpg\",\"name\":\"%s\",\"matches\":\"16\",\"innings\":\"16\",\"runs\":\"%s\","
                + "\"avg\":\"52.00\",\"sr\":\"135.3\"}";
        String bowler = "{\"Id\":\"%s\",\"img\":\"%s.jpg\",\"name\":\"%s\",\"matches\":\"17\",\"Overs\":\"64.2\",\"wickets\":\"%s\","
                + "\"econ\":\"7.5\",\"bbw\":\"4/20\"}";
        // Entry order sets row order, so the first batting entry becomes row 0 and the second
        // becomes row 1.
        CapHolders_Activity caps = caps(String.format(batter, "1", "1", "D Warner", "692") + "," + String.format(batter, "2", "2", "KL Rahul", "593"),
                String.format(bowler, "3", "3", "I Tahir", "26") + "," + String.format(bowler, "4", "4", "K Rabada", "25"));
        TabLayout tabs = caps.findViewById(R.id.tabs);
        assertEquals("Orange Cap", tabs.getTabAt(0).getText().toString());
        assertEquals("Purple Cap", tabs.getTabAt(1).getText().toString());
        assertNotNull(tabs.getTabAt(0).getIcon());
        assertNotNull(tabs.getTabAt(1).getIcon());

        View orange = fragment(caps, BattingStatsFragment.class).getView();
        // The leader row uses teamplname and runs, while row 1 uses the ids ending in 2, so the
        // top row and later rows are bound to different views.
        View leader = row(orange.findViewById(R.id.orngrecycle), 0);
        assertEquals("D Warner 692", text(leader, R.id.teamplname) + " " + text(leader, R.id.runs));
        View next = row(orange.findViewById(R.id.orngrecycle), 1);
        assertEquals("KL Rahul 593", text(next, R.id.teamplname2) + " " + text(next, R.id.runs2));
        // The row 1 image request is built from its img value "2.jpg", so its path ends with
        // /faceImages/2.jpg.
        assertTrue(waitFor(() -> DataService.requests().stream().anyMatch(r -> r[1].endsWith("/faceImages/2.jpg"))));
        leader.findViewById(R.id.cardview).performClick();
        // Clicking the leader's card starts an activity whose id extra is that entry's Id, here
        // "1".
        assertEquals("1", shadowOf(caps).getNextStartedActivity().getStringExtra("id"));

        View purple = fragment(caps, BowlingStatsFragment.class).getView();
        View second = row(purple.findViewById(R.id.purplerecycle), 1);
        // Bowling rows reuse view ids named for batting. Traced for row 1, they show matches 17 in
        // match2, overs 64.2 in innings2, wickets 25 in runs2, economy 7.5 in plavg2 and best
        // bowling 4/20 in plsr2.
        assertEquals("K Rabada 17 64.2 25 7.5 4/20", text(second, R.id.teamplname2) + " " + text(second, R.id.match2) + " "
                + text(second, R.id.innings2) + " " + text(second, R.id.runs2) + " " + text(second, R.id.plavg2) + " " + text(second, R.id.plsr2));
        // The top bowling row shows name and wickets in its own views, pteamplname and wickets.
        assertEquals("I Tahir 26", text(row(purple.findViewById(R.id.purplerecycle), 0), R.id.pteamplname) + " "
                + text(row(purple.findViewById(R.id.purplerecycle), 0), R.id.wickets));
        second.findViewById(R.id.cardview2).performClick();
        // Clicking row 1's cardview2 opens PlayerDetail with that entry's Id "4" and its name.
        Intent open = shadowOf(caps).getNextStartedActivity();
        assertEquals(PlayerDetail.class.getName(), open.getComponent().getClassName());
        assertEquals("4", open.getStringExtra("id"));
        assertEquals("K Rabada", open.getStringExtra("name"));
    }

    @Test
    public void emptyCapListsShowNoDataText() {
        // Both T20 arrays are empty, so both tabs must show their no-data text, and the batting
        // spinner must be hidden.
        CapHolders_Activity caps = caps("", "");
        View orange = fragment(caps, BattingStatsFragment.class).getView();
        View purple = fragment(caps, BowlingStatsFragment.class).getView();
        assertTrue(waitFor(() -> orange.findViewById(R.id.nodata_text).getVisibility() == View.VISIBLE
                && purple.findViewById(R.id.nodata_text).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, orange.findViewById(R.id.progressBar1).getVisibility());
    }

    @Test
    public void failedBattingLoadShowsNoDataText() {
        // Nothing is served for the batting URL, so the load fails and still ends on the no-data
        // text with the spinner hidden.
        CapHolders_Activity caps = Robolectric.buildActivity(CapHolders_Activity.class, fromDrawer(R.id.cap_holder)).setup().get();
        View orange = fragment(caps, BattingStatsFragment.class).getView();
        assertTrue(waitFor(() -> orange.findViewById(R.id.nodata_text).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, orange.findViewById(R.id.progressBar1).getVisibility());
    }
}
