/*
 * Robolectric tests cover the teams tab of the main screen, the team screen with its squad,
 * matches and news pages, the link from a live match's info page to a team squad split into
 * playing XI and bench, and the player profile with its info, batting and bowling tabs. String
 * builders produce the canned JSON replies. Several tests first build a screen as a probe, read
 * the URL a fragment keeps in a field, serve a reply for it, and then build a new screen or turn
 * pages so that the fragment loads again. The learned helper waits until a URL has actually been
 * requested before it is served. The requested, loaded and started helpers check the outcome
 * through recorded requests, spinner visibility and the next started intent.
 */
package com.live.livecricketscore.cpllivescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.live.livecricketscore.cpllivescore.fragments.MatchInfoFragment;
import com.live.livecricketscore.cpllivescore.fragments.SquadFragment;
import com.live.livecricketscore.cpllivescore.fragments.TeamFragment;
import com.live.livecricketscore.cpllivescore.fragments.TeamMatchesFragment;
import com.live.livecricketscore.cpllivescore.fragments.TeamNewsFragment;

import dataservice.DataService;

import ipl.livescore.ipllivescore.R;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class TeamsTest extends AppTest {

    /**
     * The squad has three players with ids 1 to 3 in that order, so id 3 ends up in row 2.
     */
    static final String SQUAD = "[" + player("1", "MS Dhoni", "WK-Batsman") + ","
            + player("2", "Suresh Raina", "Batsman") + "," + player("3", "Imran Tahir", "Bowler") + "]";

    /**
     * The image value is the id followed by ".png", which is why tests wait for a request ending
     * in "/3.png".
     */
    static String player(String id, String name, String role) {
        return "{\"id\":\"" + id + "\",\"f_name\":\"" + name + "\",\"image\":\"" + id + ".png\",\"role\":\""
                + role + "\",\"style\":\"Right-hand bat\"}";
    }

    /**
     * Wraps a single story in a news_list array, which gives a one-row news reply.
     */
    static String news(String id, String headline) {
        return "{\"news_list\":[" + story(id, headline) + "]}";
    }

    static String story(String id, String headline) {
        // The image value is "n" followed by the id and ".jpg", so story 7 is fetched from a path
        // ending in "/n7.jpg".
        return "{\"id\":\"" + id + "\",\"headline\":\"" + headline + "\",\"summary\":\"Short\",\"image\":\"n" + id + ".jpg\"}";
    }

    /**
     * The career text is inserted as is into playerCareer, so "" gives an empty object. Tests
     * remove keys from the fixed iplStats block with String.replace.
     */
    static String profile(String career) {
        return "{\"playerInfo\":{\"id\":\"1413\",\"completeName\":\"Mahendra Singh Dhoni\",\"DoBFormat\":\"July 07, 1981\","
                + "\"player_role\":\"WK-Batsman\",\"playerBatStyle\":\"Right-hand bat\",\"playerBowlStyle\":\"Right-arm medium\","
                + "\"team\":\"India\"},\"playerCareer\":{" + career + "},\"iplStats\":{\"Matches\":\"190\",\"Innings\":\"170\","
                + "\"Runs\":\"4432\",\"BatAverage\":\"42.2\",\"BatStrikeRate\":\"137.8\",\"Notouts\":\"65\",\"HighestScore\":\"84\","
                + "\"BallsTaken\":\"3216\",\"Fours\":\"297\",\"Sixes\":\"209\",\"Ducks\":\"4\",\"Fifties\":\"23\",\"Hundreds\":\"0\","
                + "\"WicketsTaken\":\"1\",\"BowlInnings\":\"1\",\"BowlAverage\":\"12\",\"BowlStrikeRate\":\"6\",\"Maidens\":\"0\","
                + "\"Economy\":\"12.00\",\"BBIruns\":\"12\",\"BBIwickets\":\"1\",\"BBMruns\":\"12\",\"BBMwickets\":\"1\","
                + "\"FourWicket\":\"0\",\"FiveWicket\":\"0\"}}";
    }

    static int color(View v) {
        // Requires a ColorDrawable background: any other drawable throws ClassCastException, and a
        // null background throws NullPointerException.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /**
     * Streams the recorded requests while holding the list's monitor, and matches element 1 of
     * each entry against the suffix.
     */
    static boolean requested(String suffix) {
        synchronized (DataService.requests()) {
            return DataService.requests().stream().anyMatch(r -> r[1].endsWith(suffix));
        }
    }

    /**
     * Waits until at least one body has been sent to the URL, which means the screen has made its
     * request. It then waits a further 200 ms, ignoring that wait's result, and returns the URL
     * unchanged so the call can be nested in serveJson.
     */
    static String learned(String url) {
        assertTrue(waitFor(() -> !DataService.bodiesSentTo(url).isEmpty()));
        long settled = System.currentTimeMillis() + 200;
        waitFor(() -> System.currentTimeMillis() > settled);
        return url;
    }

    static Intent started(Activity activity, Class<?> type) {
        // Fails with a NullPointerException if nothing was started, because next is then null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Each position is set in turn without smooth scrolling, so positions 4, 2 visit page 4 and
     * leave page 2 current.
     */
    static void select(Activity activity, int pager, int... positions) {
        for (int p : positions) {
            ((ViewPager) activity.findViewById(pager)).setCurrentItem(p, false);
        }
    }

    static boolean loaded(Fragment f) {
        // Counts a fragment as loaded once its spinner is GONE, whether the load succeeded or
        // failed. The fragment must already have a view.
        return f.getView().findViewById(R.id.progressBar1).getVisibility() == View.GONE;
    }

    static Intent teamIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), TeamSquad.class)
                .putExtra("id", "58").putExtra("name", "Chennai Super Kings");
    }

    @Test
    public void teamsTabListsTeamsAndOpensTeamScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Showing page 2 creates the teams fragment, which then makes its first request.
        select(main, R.id.viewpager, 2);
        TeamFragment teams = fragment(main, TeamFragment.class);
        DataService.serveJson(learned((String) field(teams, "url")), "{\"teams\":[{\"id\":\"58\",\"name\":\"Chennai Super Kings\",\"captain\":\"MS Dhoni\"}]}");
        // Leaving for page 4 and coming back to page 2 makes the fragment load again, this time
        // getting the reply served just before.
        select(main, R.id.viewpager, 4, 2);
        RecyclerView list = teams.getView().findViewById(R.id.recyclerview);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1));
        View row = row(list, 0);
        assertEquals("Chennai Super Kings", text(row, R.id.teamname));
        // The captain's name is shown with "(C)" appended.
        assertEquals("MS Dhoni(C)", text(row, R.id.teamcap));
        assertEquals(1979562259, color(row.findViewById(R.id.back)));
        assertTrue(waitFor(() -> requested("/Ipl2019/csk.png")));
        row.performClick();
        Intent next = started(main, TeamSquad.class);
        assertEquals("58", next.getStringExtra("id"));
        assertEquals("Chennai Super Kings", next.getStringExtra("name"));
    }

    @Test
    public void teamScreenShowsSquadMatchesAndNews() {
        // This probe screen is used only to read the fragments' URL fields. The news fragment's
        // field is read after page 2 is selected, so the fragment exists when it is read.
        TeamSquad probe = Robolectric.buildActivity(TeamSquad.class, teamIntent()).setup().get();
        DataService.serveJson((String) field(fragment(probe, SquadFragment.class), "squadUrl"), SQUAD);
        DataService.serveJson((String) field(fragment(probe, TeamMatchesFragment.class), "url"),
                "{\"matches\":[{\"header\":{\"match_desc\":\"1st Match\"},\"venue\":{\"name\":\"Chepauk\",\"location\":"
                        + "\"Chennai\"},\"team1\":{\"name\":\"Chennai Super Kings\"},\"team2\":{\"name\":\"Mumbai Indians\"}}]}");
        select(probe, R.id.viewpager, 2);
        String newsUrl = (String) field(fragment(probe, TeamNewsFragment.class), "url");
        DataService.serveJson(newsUrl, "{\"news_list\":[" + story("7", "Dhoni fit") + "," + story("9", "Jadeja out") + "]}");

        // A new screen built from the same intent loads the three served replies.
        TeamSquad team = Robolectric.buildActivity(TeamSquad.class, teamIntent()).setup().get();
        assertEquals("Chennai Super Kings", team.getSupportActionBar().getTitle());
        assertTrue((team.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        TabLayout tabs = team.findViewById(R.id.tabs);
        assertEquals("Squad Matches News",
                tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());

        SquadFragment squad = fragment(team, SquadFragment.class);
        assertTrue(waitFor(() -> loaded(squad)));
        RecyclerView players = squad.getView().findViewById(R.id.recyclerview);
        assertEquals(3, players.getAdapter().getItemCount());
        // Opened from the team screen, the squad has no playing XI split, so that header stays
        // hidden.
        assertEquals(View.GONE, squad.getView().findViewById(R.id.txt_playingxi).getVisibility());
        View p = row(players, 2);
        assertEquals("Imran Tahir Bowler Right-hand bat",
                text(p, R.id.name) + " " + text(p, R.id.role) + " " + text(p, R.id.style));
        assertTrue(waitFor(() -> requested("/3.png")));
        p.performClick();
        Intent profile = started(team, PlayerDetail.class);
        // The player click passes the player's id and name, plus the team id from the screen's
        // intent as tid.
        assertEquals("3 Imran Tahir 58", profile.getStringExtra("id") + " " + profile.getStringExtra("name") + " "
                + profile.getStringExtra("tid"));

        TeamMatchesFragment matches = fragment(team, TeamMatchesFragment.class);
        assertTrue(waitFor(() -> loaded(matches)));
        View m = row(matches.getView().findViewById(R.id.recyclerview), 0);
        assertEquals("1st Match Chennai Super Kings Mumbai Indians Chepauk Chennai", text(m, R.id.match) + " "
                + text(m, R.id.team1_name) + " " + text(m, R.id.team2_name) + " " + text(m, R.id.loc1) + " " + text(m, R.id.loc2));

        tabs.getTabAt(2).select();
        TeamNewsFragment news = fragment(team, TeamNewsFragment.class);
        RecyclerView stories = news.getView().findViewById(R.id.recyclerview);
        assertTrue(waitFor(() -> stories.getAdapter().getItemCount() == 2));
        View n = row(stories, 0);
        assertEquals("Dhoni fit Short", text(n, R.id.news_hline) + " " + text(n, R.id.srt_des));
        assertTrue(waitFor(() -> requested("/n7.jpg")));
        // Replaces the news reply with one story of id 8 before the pulls below.
        DataService.serveJson(newsUrl, news("8", "Raina back"));
        SwipeRefreshLayout swipe = news.getView().findViewById(R.id.swipe_container);
        // Measuring and laying out at a fixed 1080 by 50 size gives the list real bounds, so the
        // scrollBy below acts on laid-out rows.
        stories.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        stories.layout(0, 0, 1080, 50);
        // Pulled twice, and scrolled, while the first reload is pending: the last reply alone shows.
        NewsStatsTest.swipe(swipe);
        NewsStatsTest.swipe(swipe);
        stories.scrollBy(0, 300);
        // Only the reply with the single story 8 may remain, checked through both the item count
        // and that row's news_id.
        assertTrue(waitFor(() -> stories.getAdapter().getItemCount() == 1 && "8".equals(text(row(stories, 0), R.id.news_id))));
        row(stories, 0).performClick();
        // Clicking the story opens NewsDetail with the story id as its path extra.
        assertEquals("8", started(team, NewsDetail.class).getStringExtra("path"));
        // The home (up) button must finish the team screen.
        shadowOf(team).clickMenuItem(android.R.id.home);
        assertTrue(team.isFinishing());
    }

    @Test
    public void infoTabTeamShowsPlayingXiAndBenchOnceEach() {
        Intent match = new Intent(RuntimeEnvironment.getApplication(), LiveMatchActivity.class).putExtra("id", "22")
                .putExtra("team1", "Chennai Super Kings").putExtra("team2", "Mumbai Indians").putExtra("status", "inprogress");
        LiveMatchActivity live = Robolectric.buildActivity(LiveMatchActivity.class, match).setup().get();
        MatchInfoFragment info = fragment(live, MatchInfoFragment.class);
        // Team 1, with id 58, lists ids 2 and 1 as its squad and id 3 on the bench. Team 2 has
        // empty lists.
        DataService.serveJson(learned((String) field(info, "url")), "{\"series_name\":\"IPL\",\"header\":"
                + "{\"start_time\":\"1500000000\",\"match_desc\":\"1st Match\"},\"venue\":{\"name\":\"Chepauk\",\"location\":"
                + "\"Chennai\"},\"team1\":{\"id\":\"58\",\"name\":\"Chennai Super Kings\",\"squad\":[\"2\",\"1\"],\"squad_bench\":"
                + "[\"3\"]},\"team2\":{\"id\":\"62\",\"name\":\"Mumbai Indians\",\"squad\":[],\"squad_bench\":[]}}");
        // Visiting page 3 and then returning to page 0 makes the info page load again with the
        // served reply.
        select(live, R.id.viewPager, 3, 0);
        TextView team1 = info.getView().findViewById(R.id.tv_match_team1);
        // The team 1 name becomes clickable only after the match info has loaded.
        assertTrue(waitFor(team1::hasOnClickListeners));
        team1.performClick();

        // The controller is kept so that the screen can be recreated later in the test.
        ActivityController<TeamSquad> screen = Robolectric.buildActivity(TeamSquad.class, started(live, TeamSquad.class)).setup();
        TeamSquad team = screen.get();
        SquadFragment squad = fragment(team, SquadFragment.class);
        DataService.serveJson(learned((String) field(squad, "squadUrl")), SQUAD);
        // Each pass switches pages four times before the reply settles. Both passes must show the
        // same split, so neither load may add rows twice.
        for (int load = 0; load < 2; load++) {
            // Back on the squad page twice before a reply: the last load alone shows.
            select(team, R.id.viewpager, 2, 0, 2, 0);
            assertTrue(waitFor(() -> loaded(squad)));
            View v = squad.getView();
            RecyclerView xi = v.findViewById(R.id.recyclerview);
            RecyclerView bench = v.findViewById(R.id.rv_bsquads);
            assertEquals(View.VISIBLE, v.findViewById(R.id.txt_playingxi).getVisibility());
            assertEquals(View.VISIBLE, v.findViewById(R.id.txt_bench).getVisibility());
            // The XI row order follows the squad reply, not the match's list. The match lists ids
            // 2 then 1, but row 0 is the player with id 1.
            assertEquals(2, xi.getAdapter().getItemCount());
            assertEquals("MS Dhoni", text(row(xi, 0), R.id.name));
            assertEquals(1, bench.getAdapter().getItemCount());
            assertEquals("Imran Tahir", text(row(bench, 0), R.id.name));
        }
        row(squad.getView().findViewById(R.id.rv_bsquads), 0).performClick();
        // A bench player click passes the team id 58 from the match data as tid.
        assertEquals("58", started(team, PlayerDetail.class).getStringExtra("tid"));

        // Turned: the system recreates the squad page, which still splits the squad for its team.
        SquadFragment again = fragment(screen.recreate().get(), SquadFragment.class);
        assertTrue(waitFor(() -> loaded(again)));
        // After recreation the split is still 2 XI rows and 1 bench row.
        assertEquals("2 1", ((RecyclerView) again.getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount() + " "
                + ((RecyclerView) again.getView().findViewById(R.id.rv_bsquads)).getAdapter().getItemCount());
    }

    @Test
    public void failedSquadLoadStopsSpinnerAndSaysSo() {
        // Nothing is served for the squad URL, so the load fails, and the toast must carry the
        // load_failed string.
        TeamSquad team = Robolectric.buildActivity(TeamSquad.class, teamIntent()).setup().get();
        SquadFragment squad = fragment(team, SquadFragment.class);
        assertTrue(waitFor(() -> loaded(squad)));
        assertEquals(team.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
    }

    static Intent playerIntent(String tid) {
        return new Intent(RuntimeEnvironment.getApplication(), PlayerDetail.class)
                .putExtra("id", "1413").putExtra("name", "MS Dhoni").putExtra("tid", tid);
    }

    static String profileUrl() {
        // Builds a throwaway profile screen only to read its profileUrl field. Tests reuse this
        // URL when opening with other tid values, including null, so it must not depend on tid.
        return Robolectric.buildActivity(PlayerDetail.class, playerIntent("58")).setup().get().profileUrl;
    }

    static PlayerDetail open(String tid) {
        PlayerDetail p = Robolectric.buildActivity(PlayerDetail.class, playerIntent(tid)).setup().get();
        // A non-empty name means the profile reply has been applied.
        assertTrue(waitFor(() -> p.nameText.length() > 0));
        return p;
    }

    static String debut(PlayerDetail p) {
        // Reads the debut view of row 0, which is the info row while the info tab is selected.
        return text(row(p.findViewById(R.id.statsRV), 0), R.id.debut);
    }

    @Test
    public void profileShowsInfoThenBattingAndBowlingInTeamColours() {
        DataService.serveJson(profileUrl(), profile("\"t20iDebut\":\"2006-12-01\""));
        PlayerDetail p = open("58");
        assertEquals("MS Dhoni", p.getSupportActionBar().getTitle());
        // The name comes from completeName, and matches, runs and wickets come from iplStats
        // Matches, Runs and WicketsTaken, giving "190 4432 1".
        assertEquals("Mahendra Singh Dhoni 190 4432 1", p.nameText.getText() + " " + p.matchesText.getText() + " "
                + p.runsText.getText() + " " + p.wicketsText.getText());
        assertTrue(waitFor(() -> requested("/1413.jpg")));
        RecyclerView list = p.findViewById(R.id.statsRV);
        View info = row(list, 0);
        // The debut column shows only the year, so "2006-12-01" becomes 2006.
        assertEquals("July 07, 1981 WK-Batsman Right-hand bat Right-arm medium India 2006", text(info, R.id.dob) + " "
                + text(info, R.id.role) + " " + text(info, R.id.batstyle) + " " + text(info, R.id.bowlstyle) + " "
                + text(info, R.id.playfor) + " " + text(info, R.id.debut));
        // With tid 58, the selected tab and backView take these colours. Other tids fall back as
        // tested in teamOutsideColourTableGetsAppColours.
        assertEquals(0xFFFFFF3C, color(p.infoTab));
        assertEquals(0x750081E9, color(p.backView));

        p.battingTab.performClick();
        View bat = row(list, 0);
        // Traced from iplStats, the batting row shows Innings 170, Runs 4432, BatStrikeRate 137.8,
        // HighestScore 84 and Sixes 209.
        assertEquals("170 4432 137.8 84 209", text(bat, R.id.inn) + " " + text(bat, R.id.run) + " " + text(bat, R.id.sr)
                + " " + text(bat, R.id.high) + " " + text(bat, R.id.six));
        assertEquals(0xFFFFFF3C, color(p.battingTab));
        // The tab that was selected before switches to the unselected colour.
        assertEquals(0xFFFFFFFF, color(p.infoTab));

        p.bowlingTab.performClick();
        View bowl = row(list, 0);
        // Traced from iplStats, the bowling row shows BowlInnings 1, Economy 12.00, BBIruns 12 and
        // BBIwickets 1.
        assertEquals("1 12.00 12 1", text(bowl, R.id.inn) + " " + text(bowl, R.id.eco) + " " + text(bowl, R.id.bbir)
                + " " + text(bowl, R.id.bbiw));
        assertEquals(0xFFFFFF3C, color(p.bowlingTab));
        assertEquals(0xFFFFFFFF, color(p.battingTab));
    }

    @Test
    public void statsTabsOfIncompleteRecordOpenEmpty() {
        // Removing Ducks and BBMruns, with an empty career, leaves both the batting and bowling
        // lists with no rows, yet each tab still takes its selected colour.
        DataService.serveJson(profileUrl(), profile("").replace("\"Ducks\":\"4\",", "").replace("\"BBMruns\":\"12\",", ""));
        PlayerDetail p = open("58");
        RecyclerView list = p.findViewById(R.id.statsRV);
        p.battingTab.performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0xFFFFFF3C, color(p.battingTab));
        p.bowlingTab.performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0xFFFFFF3C, color(p.bowlingTab));
    }

    @Test
    public void teamOutsideColourTableGetsAppColours() {
        DataService.serveJson(profileUrl(), profile("\"t20iDebut\":\"2006-12-01\""));
        // Team id "2" and a null tid both get the fallback tab colour, and the backView colour is
        // 0.
        PlayerDetail p = open("2");
        assertEquals(0xFF1A237E, color(p.infoTab));
        assertEquals(0, color(p.backView));
        assertEquals(0xFF1A237E, color(open(null).infoTab));
        p.bowlingTab.performClick();
        assertEquals(0xFF1A237E, color(p.bowlingTab));
    }

    @Test
    public void debutYearIsNoneWhenMissingOrEmpty() {
        String url = profileUrl();
        // An empty t20iDebut value shows "none", and a record with only odiDebut also shows
        // "none".
        DataService.serveJson(url, profile("\"t20iDebut\":\"\""));
        assertEquals("none", debut(open("58")));
        DataService.serveJson(url, profile("\"odiDebut\":\"2004-12-23\""));
        assertEquals("none", debut(open("58")));
    }
}
