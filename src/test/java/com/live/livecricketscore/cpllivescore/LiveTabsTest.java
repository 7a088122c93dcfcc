/*
 * Robolectric tests of the four tabs inside LiveMatchActivity: info at 0, Live at 1, scorecard at
 * 2 and overs at 3. start() serves the roster and match feed before the activity starts, then each
 * tab's own address once its fragment holds it, and waits until the roster and status are in.
 * open() adds five seconds so that the Live tab's first draw and a poll have run. Tests read texts
 * from views and list rows, tap names for the PlayerDetail intent, and swap the served replies to
 * check refreshes, failed requests, empty data and leaving the screen. Roster and team ids are
 * static AppSettings fields, cleared before and after each test.
 */
package com.live.livecricketscore.cpllivescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dataservice.DataService;

import ipl.livescore.ipllivescore.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class LiveTabsTest extends AppTest {

    /**
     * Roster of three players: 11 and 12 bat, 21 bowls.
     */
    static final String ROSTER = "{\"players\":[{\"id\":\"11\",\"f_name\":\"Ravi Kumar\"},"
            + "{\"id\":\"12\",\"f_name\":\"Sam Lee\"},{\"id\":\"21\",\"f_name\":\"Jay Shah\"}]}";
    /**
     * Feed in the "mom" state with a man of the match, one CSK innings, the rates, two batters and
     * one bowler. Its three commentary lines are a ball with an event, a note with no over number,
     * and an end-of-over summary naming players by id.
     */
    static final String FEED = "{\"header\":{\"state\":\"mom\",\"status\":\"CSK need 20\",\"mom\":[11],"
            + "\"momNames\":[\"Ravi Kumar\"]},"
            + "\"bat_team\":{\"name\":\"CSK\",\"innings\":[{\"score\":\"145\",\"wkts\":\"3\",\"overs\":\"17.2\"}]},"
            + "\"bow_team\":{\"name\":\"MI\",\"innings\":[]},"
            + "\"crr\":\"8.36\",\"prtshp\":\"45(30)\",\"rrr\":\"7.2\",\"overs_left\":\"2.4\","
            + "\"batsman\":[{\"id\":\"11\",\"name\":\"Ravi\",\"strike\":\"1\",\"r\":\"50\",\"b\":\"30\",\"4s\":\"5\",\"6s\":\"2\"},"
            + "{\"id\":\"12\",\"name\":\"Sam\",\"strike\":\"0\",\"r\":\"20\",\"b\":\"15\",\"4s\":\"1\",\"6s\":\"0\"}],"
            + "\"bowler\":[{\"id\":\"21\",\"name\":\"Jay\",\"o\":\"3.2\",\"m\":\"0\",\"r\":\"30\",\"w\":\"1\"}],"
            + "\"comm_lines\":[{\"o_no\":\"17.2\",\"comm\":\"<b>FOUR</b> to cover\",\"evt\":\"four\"},"
            + "{\"comm\":\"Strategic timeout\"},"
            + "{\"o_no\":\"16.6\",\"o_summary\":\"1 4 W\",\"runs\":\"9\",\"score\":\"141\",\"wkts\":\"3\","
            + "\"bat_s_name\":\"11\",\"bat_s_runs\":\"46\",\"bat_s_balls\":\"28\",\"bat_ns_name\":\"12\","
            + "\"bat_ns_runs\":\"20\",\"bat_ns_balls\":\"15\",\"bowl_name\":\"21\",\"bowl_overs\":\"3\","
            + "\"bowl_maidens\":\"0\",\"bowl_runs\":\"26\",\"bowl_wickets\":\"1\"}]}";
    /**
     * Extras with a total of 5, made of byes 1, leg byes 1, wides 2 and no balls 1.
     */
    static final String EXTRAS = "\"extras\":{\"t\":\"5\",\"b\":\"1\",\"lb\":\"1\",\"wd\":\"2\",\"nb\":\"1\",\"p\":\"0\"}";
    /**
     * First innings, with CSK (team 61) batting against team 58; the next batsman is id 12, and
     * one fall of wicket names id 12 at 80.
     */
    static final String INNINGS1 = "{\"innings_id\":\"1\",\"bat_team_id\":\"61\",\"bat_team_name\":\"CSK\","
            + "\"bowl_team_id\":\"58\",\"score\":\"145\",\"wkts\":\"3\",\"ovr\":\"17.2\",\"next_batsman\":\"12\","
            + "\"batsmen\":[{\"id\":\"11\",\"out_desc\":\"batting\",\"r\":\"50\",\"b\":\"40\",\"4s\":\"5\",\"6s\":\"2\"}],"
            + "\"bowlers\":[{\"id\":\"21\",\"o\":\"3.2\",\"m\":\"0\",\"r\":\"30\",\"w\":\"1\",\"n\":\"0\",\"wd\":\"1\"}],"
            + EXTRAS + ",\"fow\":[{\"id\":\"12\",\"score\":\"80\",\"wkt_nbr\":\"3\",\"over\":\"10.2\"}]}";
    static final String CARD = "{\"status\":\"\",\"state\":\"inprogress\",\"Innings\":[" + INNINGS1 + "]}";

    ActivityController<LiveMatchActivity> controller;
    LiveMatchActivity match;

    @Before
    @After
    public void forgetSharedState() {
        // These fields are static: team ids set by one test would otherwise feed the tid extras of
        // the next, and the After run clears what the last test left.
        AppSettings.players = null;
        AppSettings.battingTeamId = null;
        AppSettings.bowlingTeamId = null;
    }

    /**
     * Builds the per-over reply, e.g. mini("17", "\"1\",\"4\"", "t") gives over 17 with balls 1
     * and 4, 5 runs, batters 11 and 12 and bowler 21. An empty toss is what the overs tab shows as
     * no data.
     */
    static String mini(String over, String balls, String toss) {
        return "{\"header\":{\"toss\":\"" + toss + "\"},\"comm_lines\":[{\"o_no\":\"" + over + "\",\"o_summary\":["
                + balls + "],\"wkts\":\"0\",\"runs\":\"5\",\"batsman\":[\"11\",\"12\"],\"bowler\":[\"21\"]}]}";
    }

    /** Opens the match as a card tap does, with the feeds served where its screens ask for them. */
    void open(String feed, String mini, String card) {
        start(feed, mini, card);
        advance(Duration.ofSeconds(5));
    }

    /** The same, up to the first data: the Live tab's first draw (3 s) is still to come. */
    void start(String feed, String mini, String card) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LiveMatchActivity.class)
                .putExtra("id", "22").putExtra("team1", "Chennai Super Kings").putExtra("team2", "Mumbai Indians")
                .putExtra("status", "inprogress");
        // Only create() runs here, so commentaryUrl can be served before start() sends the first
        // request.
        controller = Robolectric.buildActivity(LiveMatchActivity.class, i).create();
        match = controller.get();
        DataService.serveJson(LiveMatchActivity.playersUrl, ROSTER);
        DataService.serveJson(match.commentaryUrl, feed);
        controller.start().resume().visible();
        // The tab address fields are read after visible(), once the fragments hold them.
        DataService.serveJson(field(tab(1), "commentaryUrl"), mini);
        DataService.serveJson(field(tab(2), "scorecardUrl"), card);
        // statusView fills only after the match feed is parsed, and players only once the roster
        // has arrived.
        assertTrue(waitFor(() -> AppSettings.players != null && match.statusView.length() > 0));
    }

    Fragment tab(int n) {
        return match.tabFragments.get(n);
    }

    /**
     * Joins the texts of all children with single spaces, e.g. ball views "1", "4" and "W" give "1
     * 4 W"; a child that is not a TextView throws ClassCastException.
     */
    static String texts(ViewGroup row) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            s.append(((TextView) row.getChildAt(i)).getText()).append(' ');
        }
        return s.toString().trim();
    }

    /** Lets answers already on their way reach the screens. */
    static void settle() {
        // Waits 300 ms of real time, because replies land apart from the advanced clock.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    Intent tap(View view) {
        view.performClick();
        // Each tap on a player name must start PlayerDetail, and the intent is returned so its
        // extras can be checked.
        Intent next = shadowOf(match).getNextStartedActivity();
        assertEquals(PlayerDetail.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void liveTabShowsScoreBattersBowlerMomAndCommentaryAndOpensPlayers() {
        open(FEED, mini("17", "\"1\"", "CSK chose to bat"), CARD);
        // Three lines and a resolved name on the summary line show that the roster was applied;
        // battingTeamId comes from the scorecard reply.
        assertTrue(waitFor(() -> LiveMatchActivity.commentList.size() == 3
                && "Ravi Kumar".equals(LiveMatchActivity.commentList.get(2).batsmanName) && AppSettings.battingTeamId != null));
        View live = tab(1).getView();
        // Run rates, partnership and overs left appear as the feed gives them, not recomputed.
        assertEquals("CSK 145 /3 17.2 8.36 7.2 45(30) 2.4", text(live, R.id.bat_team_name) + " "
                + text(live, R.id.bat_team_score) + " " + text(live, R.id.bat_team_over) + " " + text(live, R.id.txt_crr)
                + " " + text(live, R.id.txt_rr) + " " + text(live, R.id.txt_pship) + " " + text(live, R.id.txt_ovsleft));
        // The striker, the batter with strike "1", gets " *" after the name.
        assertEquals("Ravi * 50 30 5 2", text(live, R.id.bs_name1) + " " + text(live, R.id.bs1_r) + " "
                + text(live, R.id.bs1_b) + " " + text(live, R.id.bs1_4s) + " " + text(live, R.id.bs1_6s));
        assertEquals("Sam", text(live, R.id.bs_name2));
        assertEquals("Jay 3.2 0 30 1", text(live, R.id.bw_name) + " " + text(live, R.id.bw_ov) + " "
                + text(live, R.id.bw_m) + " " + text(live, R.id.bw_r) + " " + text(live, R.id.bw_w));
        // The man-of-the-match card shows in the "mom" state, with the name taken from momNames.
        assertEquals(View.VISIBLE, live.findViewById(R.id.cv_mom).getVisibility());
        assertEquals("Ravi Kumar", text(live, R.id.tv_mom));

        RecyclerView list = live.findViewById(R.id.rv_commentary);
        View ball = row(list, 0);
        // HTML tags in comm are dropped from the shown text.
        assertEquals("17.2 FOUR to cover", text(ball, R.id.tv_ballno) + " " + text(ball, R.id.tv_commentary));
        ImageView icon = ball.findViewById(R.id.iv_events);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // evt "four" selects the four drawable.
        assertEquals(R.drawable.four, shadowOf(icon.getDrawable()).getCreatedFromResId());
        View note = row(list, 1);
        assertEquals("Strategic timeout", text(note, R.id.tv_commentary));
        // A line without o_no hides its ball number.
        assertEquals(View.GONE, note.findViewById(R.id.tv_ballno).getVisibility());
        View board = row(list, 2);
        // A line with o_summary is drawn as an over board instead of plain commentary.
        assertEquals(View.VISIBLE, board.findViewById(R.id.ll_main).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.tv_commentary).getVisibility());
        // o_no 16.6 shows as OVER 17, the names come from the roster, and scores read as
        // runs(balls), e.g. 46(28).
        assertEquals("OVER 17|1 4 W|CSK|141 - 3|Ravi Kumar 46(28)|Sam Lee 20(15)|Jay Shah O:3 M:0 R:26 W:1",
                text(board, R.id.tv_board_over) + "|" + text(board, R.id.fm_over_boll) + "|"
                        + text(board, R.id.tv_board_team) + "|" + text(board, R.id.tv_board_scores) + "|"
                        + text(board, R.id.tv_board_batsman1_name) + " " + text(board, R.id.tv_board_batsman1_score) + "|"
                        + text(board, R.id.tv_board_batsman2_name) + " " + text(board, R.id.tv_board_batsman2_score) + "|"
                        + text(board, R.id.tv_board_bowler_name) + " " + text(board, R.id.tv_board_bowler_overs));

        Intent batter = tap(live.findViewById(R.id.bs_name1));
        // tid is bat_team_id 61 from the scorecard for a batter and bowl_team_id 58 for the
        // bowler, while the name is the feed's short one.
        assertEquals("11 Ravi 61", batter.getStringExtra("id") + " " + batter.getStringExtra("name") + " "
                + batter.getStringExtra("tid"));
        Intent bowler = tap(live.findViewById(R.id.bw_name));
        assertEquals("21 Jay 58", bowler.getStringExtra("id") + " " + bowler.getStringExtra("name") + " "
                + bowler.getStringExtra("tid"));
    }

    @Test
    public void overRowAddsOnlyNewBallsAndStartsAfreshOnNewOver() {
        open(FEED, mini("17", "\"1\",\"4\"", "t"), CARD);
        ViewGroup balls = tab(1).getView().findViewById(R.id.linear_prev_over);
        assertTrue(waitFor(() -> texts(balls).equals("1 4")));
        // Same over with one more ball: only W is added, so the row reads "1 4 W".
        DataService.serveJson(field(tab(1), "commentaryUrl"), mini("17", "\"1\",\"4\",\"W\"", "t"));
        advance(Duration.ofSeconds(5));
        assertTrue(waitFor(() -> texts(balls).equals("1 4 W")));
        // A new over 18: the first refresh after it only clears the row, and the next one draws
        // ball 2.
        DataService.serveJson(field(tab(1), "commentaryUrl"), mini("18", "\"2\"", "t"));
        advance(Duration.ofSeconds(5));
        assertTrue(waitFor(() -> balls.getChildCount() == 0));
        advance(Duration.ofSeconds(5));
        assertTrue(waitFor(() -> texts(balls).equals("2")));
    }

    @Test
    public void scorecardShowsInningsLatestFirstWithRosterNamesAndOpensPlayer() {
        // The second innings has empty score, wickets and overs.
        open(FEED, mini("17", "", "t"), "{\"status\":\"\",\"state\":\"inprogress\",\"Innings\":[" + INNINGS1
                + ",{\"innings_id\":\"2\",\"bat_team_id\":\"58\",\"bat_team_name\":\"MI\",\"bowl_team_id\":\"61\","
                + "\"score\":\"\",\"wkts\":\"\",\"ovr\":\"\"," + EXTRAS + "}]}");
        RecyclerView list = tab(2).getView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        // Latest innings first: with empty fields the score reads "MI  /  ()" and the run rate
        // shows 0.00.
        assertEquals("MI  /  ()|CRR : 0.00", text(row(list, 0), R.id.tv_score_matchName) + " "
                + text(row(list, 0), R.id.tv_score_total) + "|" + text(row(list, 0), R.id.tv_score_point));
        View card = row(list, 1);
        // CRR counts overs as balls: 17.2 is 104 balls, and 145 × 6 / 104 = 8.365, shown as 8.37.
        // The next batsman, id 12, becomes Sam Lee through the roster.
        assertEquals("CSK 145 / 3 (17.2)|Total:5 B:1 LB:1 WD:2 NB:1|Sam Lee|CRR : 8.37", text(card, R.id.tv_score_matchName)
                + " " + text(card, R.id.tv_score_total) + "|" + text(card, R.id.tv_score_extras) + "|"
                + text(card, R.id.tv_score_nextUser) + "|" + text(card, R.id.tv_score_point));
        View batter = row(card.findViewById(R.id.rv_batsman), 0);
        // Strike rate is runs per hundred balls: 50 × 100 / 40 = 125.0.
        assertEquals("Ravi Kumar batting 50 40 5 2 125.0", text(batter, R.id.tv_name) + " " + text(batter, R.id.tv_bats_dec)
                + " " + text(batter, R.id.tv_1) + " " + text(batter, R.id.tv_2) + " " + text(batter, R.id.tv_3) + " "
                + text(batter, R.id.tv_4) + " " + text(batter, R.id.tv_5));
        View bowler = row(card.findViewById(R.id.rv_bowler), 0);
        // Economy also counts balls: 3.2 overs are 20 balls, and 30 × 6 / 20 = 9.00.
        assertEquals("Jay Shah 3.2 0 30 1 9.00", text(bowler, R.id.tv_name) + " " + text(bowler, R.id.tv_1) + " "
                + text(bowler, R.id.tv_2) + " " + text(bowler, R.id.tv_3) + " " + text(bowler, R.id.tv_4) + " "
                + text(bowler, R.id.tv_5));
        View wicket = row(card.findViewById(R.id.rv_fow), 0);
        assertEquals("Sam Lee 80 - 3 10.2", text(wicket, R.id.tv_fow_name) + " " + text(wicket, R.id.tv_fow_score) + " "
                + text(wicket, R.id.tv_fow_over));
        Intent player = tap(batter.findViewById(R.id.tv_name));
        // From the scorecard, the name extra carries the roster name, not the feed's short one.
        assertEquals("11 Ravi Kumar", player.getStringExtra("id") + " " + player.getStringExtra("name"));
    }

    @Test
    public void commentaryRowsScrolledIntoReusedViewsShowOnlyTheirOwnIcon() {
        StringBuilder lines = new StringBuilder();
        // Sixty lines numbered 60 down to 1: balls 60 to 31 carry evt four, and 30 to 1 carry
        // none.
        for (int b = 60; b > 0; b--) {
            lines.append("{\"o_no\":\"").append(b).append("\",\"comm\":\"ball ").append(b).append("\",\"evt\":\"")
                    .append(b > 30 ? "four" : "none").append("\"},");
        }
        // The lines go before FEED's three, so the list holds 63 rows and ball 1 sits at position
        // 59.
        open(FEED.replace("\"comm_lines\":[", "\"comm_lines\":[" + lines), mini("17", "\"1\"", "t"), CARD);
        RecyclerView list = tab(1).getView().findViewById(R.id.rv_commentary);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 63));
        // Row 0 is drawn first, so views that showed a four icon are there to be reused after the
        // scroll.
        row(list, 0);
        list.scrollBy(0, 100_000);
        View none = row(list, 59);
        assertEquals("1 ball 1", text(none, R.id.tv_ballno) + " " + text(none, R.id.tv_commentary));
        // A reused view that showed a four icon must hide it for a row with no event.
        assertEquals(View.GONE, none.findViewById(R.id.iv_events).getVisibility());
    }

    @Test
    public void oversTabShowsEveryOverBetweenAdRows() {
        StringBuilder lines = new StringBuilder();
        // Eleven overs from 11 down to 1, each with balls 1 and W, one wicket and 5 runs.
        for (int o = 11; o > 0; o--) {
            lines.append(o < 11 ? "," : "").append("{\"o_no\":\"").append(o).append("\",\"o_summary\":[\"1\",\"W\"],")
                    .append("\"wkts\":\"1\",\"runs\":\"5\",\"batsman\":[\"11\",\"12\"],\"bowler\":[\"21\"]}");
        }
        open(FEED, "{\"header\":{\"toss\":\"t\"},\"comm_lines\":[" + lines + "]}", CARD);
        ((TabLayout) match.findViewById(R.id.tabLayout)).getTabAt(3).select();
        RecyclerView list = tab(3).getView().findViewById(R.id.rv_overs);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 11));
        View first = row(list, 0);
        // Two batters leave the third player view hidden, and the W ball is shown as "w".
        assertEquals("OVERS - 11 RUNS - 5 Ravi Kumar Sam Lee Jay Shah 1 w", text(first, R.id.tv_overs) + " "
                + text(first, R.id.tv_runs) + " " + text(first, R.id.tv_first_player) + " "
                + text(first, R.id.tv_second_player) + " " + text(first, R.id.tv_bowler) + " "
                + texts(first.findViewById(R.id.fm_over_boll)));
        assertEquals(View.GONE, first.findViewById(R.id.tv_third_player).getVisibility());
        StringBuilder shown = new StringBuilder();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            View v = row(list, p);
            // Ad rows have no tv_overs, and substring(8) strips "OVERS - " to leave the over
            // number.
            shown.append(v.findViewById(R.id.tv_overs) == null ? "ad" : text(v, R.id.tv_overs).substring(8)).append(' ');
        }
        // Ad rows take positions 4, 8 and 12, so 11 overs make 14 rows.
        assertEquals("11 10 9 8 ad 7 6 5 ad 4 3 2 ad 1", shown.toString().trim());

        // A new over 12 with no balls yet, one batter and no bowler is put first.
        DataService.serveJson(field(tab(1), "commentaryUrl"), "{\"header\":{\"toss\":\"t\"},\"comm_lines\":[{\"o_no\":"
                + "\"12\",\"o_summary\":[],\"wkts\":\"1\",\"runs\":\"0\",\"batsman\":[\"11\"],\"bowler\":[]}," + lines + "]}");
        advance(Duration.ofSeconds(5));
        assertTrue(waitFor(() -> text(row(list, 0), R.id.tv_overs).equals("OVERS - 12")));
        assertEquals(0, ((ViewGroup) row(list, 0).findViewById(R.id.fm_over_boll)).getChildCount());
    }

    @Test
    public void tabsShowNoDataBeforeTheMatchStarts() {
        // Preview feed with no innings and no commentary, an empty toss, and a scorecard without
        // Innings.
        open("{\"header\":{\"state\":\"preview\",\"status\":\"Starts 8pm\"},\"bat_team\":{\"name\":\"CSK\","
                + "\"innings\":[]},\"comm_lines\":[]}", mini("0", "", ""), "{\"status\":\"\",\"state\":\"preview\"}");
        View live = tab(1).getView();
        assertTrue(waitFor(() -> live.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, live.findViewById(R.id.rl_loading).getVisibility());
        View card = tab(2).getView();
        assertTrue(waitFor(() -> card.findViewById(R.id.recyclerView).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, card.findViewById(R.id.rl_nodata).getVisibility());
        ((TabLayout) match.findViewById(R.id.tabLayout)).getTabAt(3).select();
        View overs = tab(3).getView();
        assertTrue(waitFor(() -> overs.findViewById(R.id.rv_overs).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, overs.findViewById(R.id.rl_nodata).getVisibility());
    }

    @Test
    public void failedRequestsKeepWhatTheTabsShow() {
        open(FEED, mini("17", "\"1\",\"4\"", "t"), CARD);
        ((TabLayout) match.findViewById(R.id.tabLayout)).getTabAt(2).select();
        View live = tab(1).getView();
        RecyclerView card = tab(2).getView().findViewById(R.id.recyclerView);
        RecyclerView overs = tab(3).getView().findViewById(R.id.rv_overs);
        ViewGroup balls = live.findViewById(R.id.linear_prev_over);
        assertTrue(waitFor(() -> texts(balls).equals("1 4") && card.getAdapter() != null && overs.getAdapter() != null
                && overs.getAdapter().getItemCount() == 1));
        // The addresses are read now, so the request counts can be looked up after the reinstall.
        String cardUrl = field(tab(2), "scorecardUrl");
        String miniUrl = field(tab(1), "commentaryUrl");
        settle();
        // From here the requests are expected to fail, and every tab must keep what it showed.
        DataService.install();
        SwipeRefreshLayout swipe = tab(2).getView().findViewById(R.id.swipeRefreshLayout);
        NewsStatsTest.swipe(swipe);
        advance(Duration.ofSeconds(5));
        // The mini count also holds the requests sent before the reinstall, hence at least two.
        assertTrue(waitFor(() -> !swipe.isRefreshing() && DataService.bodiesSentTo(miniUrl).size() >= 2
                && !DataService.bodiesSentTo(match.commentaryUrl).isEmpty() && !DataService.bodiesSentTo(cardUrl).isEmpty()));
        settle();
        // The Live tab still shows the striker, balls 1 and 4, and three commentary rows.
        assertEquals("Ravi * 1 4 3", text(live, R.id.bs_name1) + " " + texts(balls) + " "
                + ((RecyclerView) live.findViewById(R.id.rv_commentary)).getAdapter().getItemCount());
        assertEquals("CSK", text(row(card, 0), R.id.tv_score_matchName));
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("OVERS - 17", text(row(overs, 0), R.id.tv_overs));
    }

    @Test
    public void liveTabLeftWithAnAnswerOnItsWayOrEarlyDoesNotCrash() {
        open(FEED, mini("17", "\"1\"", "t"), CARD);
        ViewGroup balls = tab(1).getView().findViewById(R.id.linear_prev_over);
        assertTrue(waitFor(() -> texts(balls).equals("1")));
        String miniUrl = field(tab(1), "commentaryUrl");
        DataService.serveJson(miniUrl, mini("17", "\"1\",\"4\"", "t"));
        int asked = DataService.bodiesSentTo(miniUrl).size();
        // The stand-in holds its answers while its request log is locked: this one comes after the leave.
        synchronized (DataService.requests()) {
            advance(Duration.ofSeconds(5));
            controller.destroy();
        }
        // The held answer arrives after the activity is gone; the test passes if nothing throws.
        assertTrue(waitFor(() -> DataService.bodiesSentTo(miniUrl).size() > asked));
        settle();

        // Left before the Live tab's first draw, which must then not run.
        start(FEED, mini("17", "\"1\"", "t"), CARD);
        // The activity is destroyed at once, so the three-second first draw falls after it is gone
        // and must not run.
        controller.destroy();
        advance(Duration.ofSeconds(3));
    }

    @Test
    public void oversAndScorecardListsShowWhatTheyHold() {
        // With an empty toss, the overs tab is expected to show its no-data panel.
        open(FEED, mini("17", "\"1\"", ""), CARD);
        ((TabLayout) match.findViewById(R.id.tabLayout)).getTabAt(3).select();
        RecyclerView card = tab(2).getView().findViewById(R.id.recyclerView);
        View overs = tab(3).getView();
        assertTrue(waitFor(() -> card.getAdapter() != null && !DataService.bodiesSentTo(field(tab(3), "url")).isEmpty()));
        settle();
        assertEquals(View.VISIBLE, overs.findViewById(R.id.rl_nodata).getVisibility());
        // The toss is made, then a swipe shows the overs.
        DataService.serveJson(field(tab(3), "url"), mini("17", "\"1\"", "t"));
        SwipeRefreshLayout swipe = overs.findViewById(R.id.swipeRefreshLayout);
        NewsStatsTest.swipe(swipe);
        RecyclerView list = overs.findViewById(R.id.rv_overs);
        // The row is read right after the swipe, with no wait for the reply.
        assertEquals("OVERS - 17", text(row(list, 0), R.id.tv_overs));
        // Drawing a scorecard row shows that this list was filled before the broken answer.
        row(card, 0);

        // An answer that fails to parse after the lists were filled: both lists go empty, as shown.
        String broken = "{\"status\":\"\",\"state\":\"inprogress\",\"header\":{\"toss\":\"t\"}}";
        DataService.serveJson(field(tab(2), "scorecardUrl"), broken);
        DataService.serveJson(field(tab(3), "url"), broken);
        DataService.requests().clear();
        // Pausing and resuming makes both tabs send their requests again.
        controller.pause().resume();
        advance(Duration.ofSeconds(1));
        assertTrue(waitFor(() -> !DataService.bodiesSentTo(field(tab(2), "scorecardUrl")).isEmpty()
                && !DataService.bodiesSentTo(field(tab(3), "url")).isEmpty()));
        settle();
        // Another 100 ms of scheduled time lets both lists lay out their empty state.
        advance(Duration.ofMillis(100));
        assertEquals(0, card.getChildCount());
        assertEquals(0, list.getChildCount());
    }
}
