/*
 * Checks the Score and Matches tabs against match cards built from one JSON template. The Score
 * tab loads on a 5 s poll and on swipe. Its URL is read from the fragment's private scoreUrl field
 * and served through DataService, and poll() clears the request log so that each poll's requests
 * can be counted. The tests cover short names expanded to full team names, scores and
 * placeholders, feeds that fail or are broken, answers shown only once, and a single poll after
 * the tab comes back. Taps are checked through the intents they start and through
 * LiveMatchActivity's static views.
 */
package com.live.livecricketscore.cpllivescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.live.livecricketscore.cpllivescore.fragments.MatchesFragment;
import com.live.livecricketscore.cpllivescore.fragments.ScoreFragment;

import dataservice.DataService;

import ipl.livescore.ipllivescore.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class ScoreTabsTest extends AppTest {

    /**
     * Takes eight values in order: id twice (as "dp" + id in data_path, and as match_id), then
     * description, state, status, both team names, and a raw fragment added after team2 such as
     * PLAYING or "".
     */
    static final String CARD = "{\"data_path\":\"dp%s\",\"match_id\":\"%s\",\"header\":{\"match_desc\":\"%s\","
            + "\"start_time\":\"1556020800\",\"state\":\"%s\",\"status\":\"%s\"},"
            + "\"venue\":{\"name\":\"Chepauk\",\"location\":\"Chennai\"},\"team1\":{\"name\":\"%s\"},"
            + "\"team2\":{\"name\":\"%s\"}%s}";
    /**
     * CSK bats with two innings and the card shows the last one, "145 / 3" in "( 17.2 )". MI's
     * innings list is empty, so its side shows "(-/-)" and "(--)".
     */
    static final String PLAYING = ",\"bat_team\":{\"name\":\"CSK\",\"innings\":["
            + "{\"score\":\"80\",\"wkts\":\"2\",\"overs\":\"10\"},{\"score\":\"145\",\"wkts\":\"3\",\"overs\":\"17.2\"}]},"
            + "\"bow_team\":{\"name\":\"MI\",\"innings\":[]}";

    /**
     * For example, card("22", ...) gives data_path "dp22" and match_id "22".
     */
    static String card(String id, String desc, String state, String status, String t1, String t2, String extra) {
        return String.format(CARD, id, id, desc, state, status, t1, t2, extra);
    }

    static String feed(String... cards) {
        return "{\"matches\":[" + String.join(",", cards) + "]}";
    }

    static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recyclerview);
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Loads the Score tab through its first poll and returns the intent its first card starts. */
    static Intent tapScoreCard(String feed) {
        // The first card only shows after 5 s of clock, since the Score tab fills from its poll
        // rather than on launch.
        MainActivity main = main();
        ScoreFragment score = fragment(main, ScoreFragment.class);
        DataService.serveJson(ReflectionHelpers.getField(score, "scoreUrl"), feed);
        advance(Duration.ofSeconds(5));
        RecyclerView rv = list(score);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() > 0));
        row(rv, 0).findViewById(R.id.rl_main).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void scoreTabShowsCardsByPollAndSwipeAndTapOpensMatch() {
        MainActivity main = main();
        ScoreFragment score = fragment(main, ScoreFragment.class);
        String url = ReflectionHelpers.getField(score, "scoreUrl");
        DataService.serveJson(url, feed(card("22", "12th Match", "inprogress", "CSK need 20", "CSK", "MI", PLAYING),
                card("23", "13th Match", "innings  break", "Starts 8 PM", "RR", "kkr", "")));
        advance(Duration.ofSeconds(5));
        RecyclerView rv = list(score);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 2));
        View first = row(rv, 0);
        assertEquals("12th Match", text(first, R.id.tv_match_no));
        assertEquals("Chennai Super Kings", text(first, R.id.tv_match_team1));
        assertEquals("145 / 3", text(first, R.id.tv_team1_score));
        assertEquals("( 17.2 )", text(first, R.id.tv_team1_over));
        assertEquals("Mumbai Indians", text(first, R.id.tv_match_team2));
        assertEquals("(-/-)", text(first, R.id.tv_team2_score));
        assertEquals("(--)", text(first, R.id.tv_team2_over));
        assertEquals("CSK need 20", text(first, R.id.tv_match_status));
        assertEquals("Inprogress ", text(first, R.id.live_button));
        View second = row(rv, 1);
        assertEquals("Rajasthan Royals", text(second, R.id.tv_match_team1));
        assertEquals("Kolkata Knight Riders", text(second, R.id.tv_match_team2));
        assertEquals("(-/-)", text(second, R.id.tv_team1_score));
        assertEquals("(--)", text(second, R.id.tv_team1_over));
        assertEquals("Innings Break ", text(second, R.id.live_button));

        // After the swipe the list holds only this one card, so a reload replaces the cards rather
        // than adding to them.
        DataService.serveJson(url, feed(card("24", "14th Match", "preview", "Toss soon", "SRH", "DC", "")));
        SwipeRefreshLayout swipe = score.getView().findViewById(R.id.swipe2refresh);
        NewsStatsTest.swipe(swipe);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 1
                && text(row(rv, 0), R.id.tv_match_team2).equals("Delhi Capitals")));

        row(rv, 0).findViewById(R.id.rl_main).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveMatchActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("24", open.getStringExtra("id"));
        assertEquals("Sunrisers Hyderabad", open.getStringExtra("team1"));
        assertEquals("Toss soon", open.getStringExtra("status"));
        // LiveMatchActivity exposes its views as static fields, so the title and score are read
        // from those after setup.
        Robolectric.buildActivity(LiveMatchActivity.class, open).setup();
        assertEquals("SRH VS DCS", LiveMatchActivity.liveTitleView.getText().toString());
        assertEquals("(-/-)", LiveMatchActivity.team1ScoreView.getText().toString());
    }

    @Test
    public void failedOrBrokenPollKeepsCards() {
        MainActivity main = main();
        ScoreFragment score = fragment(main, ScoreFragment.class);
        String url = ReflectionHelpers.getField(score, "scoreUrl");
        String live = card("22", "12th Match", "inprogress", "CSK need 20", "CSK", "MI", PLAYING);
        DataService.serveJson(url, feed(live));
        advance(Duration.ofSeconds(5));
        RecyclerView rv = list(score);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 1));
        // A valid card next to an empty object: after this poll, and after another following
        // DataService.install(), the list still holds the earlier live card.
        DataService.serveJson(url, feed(card("23", "13th Match", "preview", "-", "RR", "KKR", ""), "{}"));
        poll(url);
        DataService.install();
        poll(url);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("145 / 3", text(row(rv, 0), R.id.tv_team1_score));
    }

    @Test
    public void eachAnswerShowsOnceAndOnePollRunsAfterTheTabComesBack() {
        MainActivity main = main();
        ScoreFragment score = fragment(main, ScoreFragment.class);
        String url = ReflectionHelpers.getField(score, "scoreUrl");
        DataService.serveJson(url, feed(card("22", "12th Match", "inprogress", "CSK need 20", "CSK", "MI", PLAYING)));
        // Two polls, the first still unanswered: the stand-in holds its answers while its request log is locked.
        synchronized (DataService.requests()) {
            advance(Duration.ofSeconds(5));
            advance(Duration.ofSeconds(5));
        }
        // Both polls must have sent a request before settling.
        assertTrue(waitFor(() -> DataService.bodiesSentTo(url).size() == 2));
        LiveTabsTest.settle();
        RecyclerView rv = list(score);
        // One item after two answers shows that each answer replaces the list rather than being
        // appended.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Chennai Super Kings", text(row(rv, 0), R.id.tv_match_team1));

        // The same kind of feed, with an empty object, is given on swipe here, and the list then
        // shows RR's card first.
        DataService.serveJson(url, feed(card("23", "13th Match", "preview", "-", "RR", "KKR", ""), "{}"));
        SwipeRefreshLayout swipe = score.getView().findViewById(R.id.swipe2refresh);
        NewsStatsTest.swipe(swipe);
        assertTrue(waitFor(() -> DataService.bodiesSentTo(url).size() == 3));
        LiveTabsTest.settle();
        assertEquals("Rajasthan Royals", text(row(rv, 0), R.id.tv_match_team1));

        ViewPager pager = main.findViewById(R.id.viewpager);
        // Leaves the tab and comes back. After that, one 5 s step must send exactly one request,
        // so returning does not leave a second poll running.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        poll(url);
        assertEquals(1, DataService.bodiesSentTo(url).size());
    }

    static void poll(String url) {
        // Clearing the log first makes bodiesSentTo count only this poll's requests.
        DataService.requests().clear();
        advance(Duration.ofSeconds(5));
        assertTrue(waitFor(() -> !DataService.bodiesSentTo(url).isEmpty()));
        long t = System.currentTimeMillis();
        // The result is ignored; the condition only holds the test for about 300 ms of real time
        // so the reply can be applied.
        waitFor(() -> System.currentTimeMillis() - t > 300);
    }

    @Test
    public void matchesTabListsAllAndOpensCompletedMatch() {
        // The URL comes from a first activity's fragment. The Matches tab loads when it is
        // created, so the reply must be served before a second activity is built.
        String url = ReflectionHelpers.getField(fragment(main(), MatchesFragment.class), "matchesUrl");
        DataService.serveJson(url, feed(
                card("30", "1st Match", "complete", "CSK won by 6 wkts", "CSK", "MI", PLAYING),
                card("31", "2nd Match", "preview", "Starts 8 PM", "RR", "KKR", "")));
        MainActivity main = main();
        RecyclerView rv = list(fragment(main, MatchesFragment.class));
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 2));
        View first = row(rv, 0);
        assertEquals("1st Match", text(first, R.id.match));
        assertEquals("Chennai Super Kings", text(first, R.id.team1_name));
        assertEquals("Mumbai Indians", text(first, R.id.team2_name));
        assertEquals("Chepauk", text(first, R.id.loc1));
        assertEquals("Chennai", text(first, R.id.loc2));
        assertEquals("CSK won by 6 wkts", text(first, R.id.loc3));
        // The preview card shows the short name "RR", not the full one.
        assertEquals("RR", text(row(rv, 1), R.id.team1_name));

        row(rv, 1).findViewById(R.id.cardview).performClick();
        // Tapping the preview card starts nothing, while the completed card passes its id and its
        // last innings as "145 / 3" and "17.2".
        assertNull(shadowOf(main).getNextStartedActivity());
        row(rv, 0).findViewById(R.id.cardview).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("30", open.getStringExtra("id"));
        assertEquals("145 / 3", open.getStringExtra("sc1"));
        assertEquals("17.2", open.getStringExtra("ov1"));
        Robolectric.buildActivity(LiveMatchActivity.class, open).setup();
        assertEquals("CSK VS MI", LiveMatchActivity.liveTitleView.getText().toString());
    }
}
