/*
 * Robolectric tests of LiveMatchActivity, the match screen fed by a commentary reply that is
 * polled every five seconds. They check the header texts and static score fields, the tab
 * fragments that are told of each refresh, and the roster that turns player ids into names. They
 * also check that leaving the screen stops polling and that the info tab opens a team's squad.
 * open() creates the activity first, so commentaryUrl can be served before start and resume send
 * the first request; refresh() lets one more poll go out and its answer land.
 */
package com.live.livecricketscore.cpllivescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.live.livecricketscore.cpllivescore.model.CommentLine;
import com.live.livecricketscore.cpllivescore.model.SquadLists;

import dataservice.DataService;

import ipl.livescore.ipllivescore.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class LiveMatchTest extends AppTest {

    /**
     * Roster of ids 11 and 21; the non-striker id 99 in LINE is not in it.
     */
    static final String ROSTER = "{\"players\":[{\"id\":\"11\",\"f_name\":\"Ravi Kumar\"},{\"id\":\"21\",\"f_name\":\"Jay Shah\"}]}";
    static final String LINE = "{\"o_no\":\"17.2\",\"comm\":\"FOUR\",\"bat_s_name\":\"11\",\"bat_ns_name\":\"99\",\"bowl_name\":\"21\"}";

    /**
     * Wraps a status and the team entries into an in-progress feed whose only commentary line is
     * LINE; teams must start with a comma, as side() returns it.
     */
    static String commentary(String status, String teams) {
        return "{\"header\":{\"state\":\"inprogress\",\"status\":\"" + status + "\"}" + teams
                + ",\"comm_lines\":[" + LINE + "]}";
    }

    /**
     * Returns one team entry with its leading comma, e.g. side("bat_team","CSK",INN_80) gives
     * ,"bat_team":{"name":"CSK","innings":[{"score":"80","wkts":"2","overs":"10"}]}.
     */
    static String side(String key, String name, String innings) {
        return ",\"" + key + "\":{\"name\":\"" + name + "\",\"innings\":[" + innings + "]}";
    }

    static final String INN_145 = "{\"score\":\"145\",\"wkts\":\"3\",\"overs\":\"17.2\"}";
    static final String INN_80 = "{\"score\":\"80\",\"wkts\":\"2\",\"overs\":\"10\"}";
    static final String INN_164 = "{\"score\":\"164\",\"wkts\":\"6\",\"overs\":\"20\"}";
    static final String PLAYING = side("bat_team", "CSK", INN_145) + side("bow_team", "MI", INN_164);

    ActivityController<LiveMatchActivity> controller;
    LiveMatchActivity live;

    @Before
    public void forgetRoster() {
        // players is static, so clearing it makes each test either load the roster anew or run
        // without it.
        AppSettings.players = null;
    }

    LiveMatchActivity open(Intent intent, String roster, String feed) {
        // Only create() runs here, so commentaryUrl exists while no request has gone out; serving
        // after start() could let the first request find nothing.
        controller = Robolectric.buildActivity(LiveMatchActivity.class, intent).create();
        live = controller.get();
        if (roster != null) {
            DataService.serveJson(LiveMatchActivity.playersUrl, roster);
        }
        DataService.serveJson(live.commentaryUrl, feed);
        controller.start().resume().visible();
        // commentList is static and fills once the first reply is parsed.
        assertTrue(waitFor(() -> !LiveMatchActivity.commentList.isEmpty()));
        return live;
    }

    /**
     * Intent with the header values sc1, ov1 and status that the screen shows until a feed
     * replaces them.
     */
    static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), LiveMatchActivity.class).putExtra("id", "22")
                .putExtra("team1", "Chennai Super Kings").putExtra("team2", "Mumbai Indians")
                .putExtra("sc1", "140 / 3").putExtra("ov1", "( 17 )").putExtra("status", "CSK need 25");
    }

    static String text(TextView v) {
        return v.getText().toString();
    }

    void refresh() {
        // Clearing the log lets the wait below see only the request this refresh sends.
        DataService.requests().clear();
        advance(Duration.ofSeconds(5));
        assertTrue(waitFor(() -> !DataService.bodiesSentTo(live.commentaryUrl).isEmpty()));
        long t = System.currentTimeMillis();
        // A further 300 ms of real time lets the reply reach the views; the result of this wait is
        // not checked.
        waitFor(() -> System.currentTimeMillis() - t > 300);
    }

    @Test
    public void liveScreenShowsHeaderRefreshesTabsAndBackStops() {
        // Intent taken from a tap on the score list's card for match 22, so the screen opens the
        // way the app opens it.
        Intent tapped = ScoreTabsTest.tapScoreCard(ScoreTabsTest.feed(ScoreTabsTest.card("22", "12th Match",
                "inprogress", "CSK need 20", "CSK", "MI", ScoreTabsTest.PLAYING)));
        open(tapped, ROSTER, commentary("CSK need 20", PLAYING));
        assertTrue(waitFor(() -> "CSK need 20".equals(text(live.statusView))));
        assertEquals("CSK VS MI", text(LiveMatchActivity.liveTitleView));
        assertEquals("CSK", text(LiveMatchActivity.team1NameView));
        assertEquals("MI", text(LiveMatchActivity.team2NameView));
        // The header joins score and wickets as "145 /3" and wraps overs as "( 17.2 )", from
        // INN_145 of the batting side.
        assertEquals("145 /3", text(LiveMatchActivity.team1ScoreView));
        assertEquals("( 17.2 )", text(LiveMatchActivity.team1OversView));
        assertEquals("164 /6", text(LiveMatchActivity.team2ScoreView));
        assertEquals("( 20 )", text(LiveMatchActivity.team2OversView));
        View logoBg = live.findViewById(R.id.iv_match_team1_bg);
        assertEquals(R.drawable.right_to_left_grd, shadowOf(logoBg.getBackground()).getCreatedFromResId());

        // On open, the Live tab at index 1 is the fragment told of refreshes through matchUpdater.
        assertSame(live.tabFragments.get(1), LiveMatchActivity.matchUpdater);
        ((ViewPager) live.findViewById(R.id.viewPager)).setCurrentItem(3);
        // Moving the pager to page 3 makes that tab the scoreUpdater.
        assertTrue(waitFor(() -> LiveMatchActivity.scoreUpdater == live.tabFragments.get(3)));
        int[] told = new int[2];
        // Counters replace both updaters so that each refresh can be counted per listener.
        LiveMatchActivity.matchUpdater = () -> told[0]++;
        LiveMatchActivity.scoreUpdater = () -> told[1]++;
        DataService.serveJson(live.commentaryUrl, commentary("CSK need 12", PLAYING));
        refresh();
        assertEquals("CSK need 12", text(live.statusView));
        // One refresh calls each updater exactly once.
        assertEquals("[1, 1]", Arrays.toString(told));

        live.onBackPressed();
        assertTrue(live.isFinishing());
        // Back empties the static header strings, so a later screen does not start with this
        // match's values.
        assertEquals("", LiveMatchActivity.batTeamScore);
        assertEquals("", LiveMatchActivity.batsman1Display);
        DataService.requests().clear();
        // Ten seconds cover two poll periods; once the screen is left, no request or updater call
        // may follow.
        advance(Duration.ofSeconds(10));
        assertEquals("[1, 1]", Arrays.toString(told));
        assertTrue(DataService.bodiesSentTo(live.commentaryUrl).isEmpty());
    }

    @Test
    public void destroyedWithoutBackStopsRefreshing() {
        open(intent(), ROSTER, commentary("CSK need 20", PLAYING));
        // Leaving through the lifecycle alone, without Back, must also end the polling.
        controller.pause().stop().destroy();
        DataService.requests().clear();
        advance(Duration.ofSeconds(10));
        assertTrue(DataService.bodiesSentTo(live.commentaryUrl).isEmpty());
    }

    @Test
    public void onlyOneInningsSetsHeaderScore() {
        // The batting side lists two innings, 80/2 in 10 overs and then 145/3, and the bowling
        // side lists none.
        open(intent(), null, commentary("s", side("bat_team", "CSK", INN_80 + "," + INN_145) + side("bow_team", "MI", "")));
        // The header fields take the first innings listed, giving "80 /2" and "10", not the 145
        // entry.
        assertEquals("80 /2", LiveMatchActivity.batTeamScore);
        assertEquals("10", LiveMatchActivity.batTeamOvers);
        // Here the team1 views keep the intent's "140 / 3" and "( 17 )".
        assertEquals("140 / 3", text(LiveMatchActivity.team1ScoreView));
        assertEquals("( 17 )", text(LiveMatchActivity.team1OversView));
        assertTrue(LiveMatchActivity.batTeamHasInnings);
        assertFalse(LiveMatchActivity.bowlTeamHasInnings);

        DataService.serveJson(live.commentaryUrl, commentary("Toss delayed", ""));
        refresh();
        // A feed with no team entries makes all four header views fall back to "(-/-)" for score
        // and "(--)" for overs.
        assertEquals("(-/-)", text(LiveMatchActivity.team1ScoreView));
        assertEquals("(--)", text(LiveMatchActivity.team1OversView));
        assertEquals("(-/-)", text(LiveMatchActivity.team2ScoreView));
        assertEquals("(--)", text(LiveMatchActivity.team2OversView));
    }

    @Test
    public void rosterTurnsCommentaryIdsIntoNames() {
        open(intent(), null, commentary("s", PLAYING));
        CommentLine before = LiveMatchActivity.commentList.get(0);
        // Without the roster, neither the id nor the name is set on the line.
        assertNull(before.batsmanId);
        assertNull(before.batsmanName);

        DataService.serveJson(LiveMatchActivity.playersUrl, ROSTER);
        // The first pause and resume fetches the roster; the second, after the roster has arrived,
        // maps the commentary ids through it.
        controller.pause().resume();
        assertTrue(waitFor(() -> AppSettings.players != null));
        controller.pause().resume();
        assertTrue(waitFor(() -> LiveMatchActivity.commentList.get(0).batsmanName != null));
        CommentLine line = LiveMatchActivity.commentList.get(0);
        assertEquals("Ravi Kumar", line.batsmanName);
        assertEquals("11", line.batsmanId);
        assertEquals("Jay Shah", line.bowlerName);
        // Id 99 is not in the roster, so its name stays null while the id is kept.
        assertNull(line.nonStrikerName);
        assertEquals("99", line.nonStrikerId);
    }

    @Test
    public void failedRefreshKeepsScreen() {
        open(intent(), ROSTER, commentary("CSK need 20", PLAYING));
        // After DataService.install() the next refresh is expected to fail, and status, header
        // score and the single commentary line must stay as they were.
        DataService.install();
        refresh();
        assertEquals("CSK need 20", text(live.statusView));
        assertEquals("145 /3", text(LiveMatchActivity.team1ScoreView));
        assertEquals(1, LiveMatchActivity.commentList.size());
    }

    @Test
    public void infoTabShowsMatchAndTeamOpensItsSquad() {
        // This first activity is built only to read tab 0's private url, so the info reply can be
        // served before the second activity's info tab asks for it.
        LiveMatchActivity first = Robolectric.buildActivity(LiveMatchActivity.class, intent()).setup().get();
        DataService.serveJson(ReflectionHelpers.getField(first.tabFragments.get(0), "url"),
                "{\"series_name\":\"IPL 2019\",\"header\":{\"start_time\":\"1556020800\",\"toss\":\"MI won the toss\","
                + "\"match_desc\":\"12th Match\"},\"venue\":{\"name\":\"Chepauk\",\"location\":\"Chennai\"},"
                + "\"team1\":{\"id\":\"58\",\"name\":\"Chennai Super Kings\",\"squad\":[\"11\"],\"squad_bench\":[\"12\"]},"
                + "\"team2\":{\"id\":\"62\",\"name\":\"Mumbai Indians\",\"squad\":[\"21\",\"22\"],\"squad_bench\":[]}}");
        live = Robolectric.buildActivity(LiveMatchActivity.class, intent()).setup().get();
        View info = live.tabFragments.get(0).getView();
        TextView team2 = info.findViewById(R.id.tv_match_team2);
        // The team2 click listener is set once the info reply is applied, so it marks that the
        // texts below are filled.
        assertTrue(waitFor(() -> team2.hasOnClickListeners()));
        assertEquals("IPL 2019", text(info.findViewById(R.id.tv_info_series)));
        assertEquals("12th Match", text(info.findViewById(R.id.tv_info_match)));
        // start_time is given in epoch seconds and shown in this date form.
        assertEquals("Apr 23,2019", text(info.findViewById(R.id.tv_info_date)));
        assertEquals("MI won the toss", text(info.findViewById(R.id.tv_info_toss)));
        assertEquals("Chepauk", text(info.findViewById(R.id.tv_info_stadium)));
        assertEquals("Chennai", text(info.findViewById(R.id.tv_info_city)));
        assertEquals("Chennai Super Kings", text(info.findViewById(R.id.tv_match_team1)));
        // The squad lists are static on SquadLists: team2's two playing ids and team1's one bench
        // id.
        assertEquals("[21, 22]", SquadLists.team2PlayingXi.toString());
        assertEquals("[12]", SquadLists.team1Bench.toString());

        team2.performClick();
        Intent squad = shadowOf(live).getNextStartedActivity();
        assertEquals(TeamSquad.class.getName(), squad.getComponent().getClassName());
        assertEquals("62", squad.getStringExtra("id"));
        assertEquals("Mumbai Indians", squad.getStringExtra("name"));
        assertEquals("team2", squad.getStringExtra("team"));
        // Building TeamSquad from that intent checks that it starts with these extras.
        Robolectric.buildActivity(TeamSquad.class, squad).setup();
    }
}
