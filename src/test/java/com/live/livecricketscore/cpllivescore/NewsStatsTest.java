/*
 * Checks the News tab, the story screen, the Stats tab and the stats table screen. Each fragment's
 * request URL is read from a private field, a JSON reply is served there, and a refresh is started
 * by calling the SwipeRefreshLayout listener directly. Rows are then read from the RecyclerView,
 * and taps are checked through the intents they start. reloadWhileScrolled drives a reload while
 * the list is scrolled, the way a user might, and both the news and stats lists go through it.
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
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.live.livecricketscore.cpllivescore.fragments.NewsFragment;
import com.live.livecricketscore.cpllivescore.fragments.StatsFragment;
import com.live.livecricketscore.cpllivescore.fragments.T20StatsFragment;

import dataservice.DataService;

import ipl.livescore.ipllivescore.R;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class NewsStatsTest extends AppTest {

    /**
     * Reads the layout's private mListener field and calls onRefresh on it, which has the same
     * effect as a pull gesture without any touch events. The helper depends on that internal field
     * name.
     */
    static void swipe(View layout) {
        ((SwipeRefreshLayout.OnRefreshListener) field(layout, "mListener")).onRefresh();
    }

    /**
     * Builds a fresh MainActivity for each call. Index 3 is the News tab and 4 is Stats, matching
     * the tab titles in MainScreenTest.
     */
    static <T extends Fragment> T tab(int index, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(index).select();
        return fragment(main, type);
    }

    @Test
    public void newsTabListsStoriesOnSwipeAndOpensStory() {
        NewsFragment news = tab(3, NewsFragment.class);
        // The reply must be served at newsUrl before the swipe, because the refresh requests that
        // URL. The date is given in seconds, and the row shows it formatted.
        DataService.serveJson((String) field(news, "newsUrl"), "{\"stories\":[{\"id\":\"77\",\"hline\":\"Kohli hits ton\","
                + "\"header\":{\"date\":\"1500033600\"},\"ximg\":{\"ipath\":\"https://img.example/77.jpg\"}}]}");
        swipe(news.getView().findViewById(R.id.swipe_container));
        View story = row(news.getView().findViewById(R.id.recyclerview), 0);
        assertEquals("Kohli hits ton", text(story, R.id.news_hline));
        assertEquals("07/14/2017", text(story, R.id.date));
        // Waits until the story's thumbnail image has been requested.
        assertTrue(waitFor(() -> !DataService.bodiesSentTo("https://img.example/77.jpg").isEmpty()));
        // The click listener is on news_linear, not the row root. The story id travels in the
        // "path" extra.
        story.findViewById(R.id.news_linear).performClick();
        Intent open = shadowOf(news.getActivity()).getNextStartedActivity();
        assertEquals(NewsDetail.class.getName(), open.getComponent().getClassName());
        assertEquals("77", open.getStringExtra("path"));
    }

    /** Shows one row of the three, reloads and scrolls before the reply is in, as a user may. */
    static void reloadWhileScrolled(View swipe, RecyclerView list) {
        // Binds row 2 first so all three rows exist. Measuring the list 1 px high then leaves only
        // one row on screen before the reload and the 1000 px scroll.
        row(list, 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1);
        swipe(swipe);
        list.scrollBy(0, 1000);
        // The check passes only if the reply, arriving after the scroll, still leaves all three
        // items in the adapter.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3));
    }

    @Test
    public void newsTabReportsFailedLoadAndReloadsWhileScrolled() {
        // No reply is served yet, so the first load fails: the spinner goes away and the
        // load_failed toast appears.
        NewsFragment news = tab(3, NewsFragment.class);
        View spinner = news.getView().findViewById(R.id.progressBar1);
        assertTrue(waitFor(() -> spinner.getVisibility() == View.GONE));
        assertEquals(news.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
        String story = "{\"id\":\"7\",\"hline\":\"Ton\",\"header\":{\"date\":\"1500033600\"}}";
        // Three identical stories, so the item count alone shows whether every one arrived.
        DataService.serveJson((String) field(news, "newsUrl"), "{\"stories\":[" + story + "," + story + "," + story + "]}");
        View swipe = news.getView().findViewById(R.id.swipe_container);
        // This swipe and the one inside reloadWhileScrolled make two reloads in a row against the
        // same reply.
        swipe(swipe);
        reloadWhileScrolled(swipe, news.getView().findViewById(R.id.recyclerview));
    }

    @Test
    public void storyShowsFirstHtmlBlockAndUpLeaves() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsDetail.class).putExtra("path", "77");
        // This first instance is built only to read newsUrl, which is derived from the "path"
        // extra. The reply is served there, and a second instance built from the same intent loads
        // it.
        String url = Robolectric.buildActivity(NewsDetail.class, open).setup().get().newsUrl;
        DataService.serveJson(url, "{\"story\":[\"<p>Ton at 50% #1</p>\",\"<p>more</p>\"]}");
        NewsDetail detail = Robolectric.buildActivity(NewsDetail.class, open).setup().get();
        assertEquals("News", detail.getSupportActionBar().getTitle());
        WebView web = detail.findViewById(R.id.web);
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        // Only the first element of the story array is loaded. The % and # characters come through
        // unchanged, and the encoding is UTF-8.
        assertEquals("<p>Ton at 50% #1</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("UTF-8", shadowOf(web).getLastLoadDataWithBaseURL().encoding);
        // Both the home item and back finish the screen; a fresh instance is built for back
        // because the first one is already finishing.
        detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(detail.isFinishing());
        NewsDetail again = Robolectric.buildActivity(NewsDetail.class, open).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    /**
     * The reply must be served before the swipe, because the Stats tab loads on refresh.
     */
    static StatsFragment statsTab(String reply) {
        StatsFragment stats = tab(4, StatsFragment.class);
        DataService.serveJson((String) field(stats, "statsUrl"), reply);
        swipe(stats.getView().findViewById(R.id.swipe2refresh));
        return stats;
    }

    @Test
    public void statsTabListsCategoriesAndOpensOne() {
        StatsFragment stats = statsTab("{\"series-stats\":{\"statsType\":[{\"type\":\"r\",\"header\":\"Most Runs\","
                + "\"url\":\"https://stats.example/runs\"},{\"type\":\"w\",\"header\":\"Most Wickets\",\"url\":\"https://stats.example/wkts\"}]}}");
        RecyclerView list = stats.getView().findViewById(R.id.rv_batting);
        // Each row is a bare TextView holding the category header. Tapping one passes its header
        // as "title" and its link as "url".
        assertEquals("Most Wickets", ((TextView) row(list, 1)).getText().toString());
        row(list, 1).performClick();
        Intent open = shadowOf(stats.getActivity()).getNextStartedActivity();
        assertEquals(StatusDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Most Wickets", open.getStringExtra("title"));
        assertEquals("https://stats.example/wkts", open.getStringExtra("url"));
    }

    @Test
    public void statsArrayReplyShowsNoData() {
        // A JSON array in place of the expected object shows the no-data view and hides the list.
        StatsFragment stats = statsTab("[]");
        View noData = stats.getView().findViewById(R.id.rl_nodata);
        assertTrue(waitFor(() -> noData.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, stats.getView().findViewById(R.id.rv_batting).getVisibility());
    }

    @Test
    public void statsReloadWhileScrolled() {
        String type = "{\"type\":\"r\",\"header\":\"Most Runs\",\"url\":\"https://stats.example/runs\"}";
        StatsFragment stats = statsTab("{\"series-stats\":{\"statsType\":[" + type + "," + type + "," + type + "]}}");
        reloadWhileScrolled(stats.getView().findViewById(R.id.swipe2refresh), stats.getView().findViewById(R.id.rv_batting));
    }

    static StatusDetailActivity statsTable(String feedHeader) {
        // The table is served at the category URL plus a season suffix, which the activity adds to
        // the "url" extra. header gives six column labels, and feedHeader names the keys read for
        // each player.
        DataService.serveJson("https://stats.example/runs/allseasons/IPL", "{\"series-stats\":{\"header\":\"Player,M,I,R,Avg,SR\","
                + "\"feedHeader\":\"" + feedHeader + "\",\"T20\":[{\"Id\":\"1413\",\"nm\":\"V Kohli\",\"m\":\"16\","
                + "\"i\":\"15\",\"r\":\"973\",\"a\":\"81.08\",\"s\":\"152.03\"}]}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StatusDetailActivity.class)
                .putExtra("title", "Most Runs").putExtra("url", "https://stats.example/runs");
        return Robolectric.buildActivity(StatusDetailActivity.class, open).setup().get();
    }

    @Test
    public void statsTableShowsHeaderAndPlayersAndOpensPlayer() {
        // With six keys, each player row fills its six columns in order. Tapping the name opens
        // PlayerDetail with the player's id and name.
        StatusDetailActivity table = statsTable("nm,m,i,r,a,s");
        assertEquals("Most Runs", ((Toolbar) table.findViewById(R.id.toolbar)).getTitle());
        View t20 = fragment(table, T20StatsFragment.class).getView();
        assertEquals("Avg", text(t20, R.id.tv_Avg));
        View player = row(t20.findViewById(R.id.recy_t20), 0);
        assertEquals("V Kohli 16 15 973 81.08 152.03", text(player, R.id.tv_name) + " " + text(player, R.id.tv_M) + " "
                + text(player, R.id.tv_I) + " " + text(player, R.id.tv_R) + " " + text(player, R.id.tv_Avg) + " " + text(player, R.id.tv_SR));
        player.findViewById(R.id.tv_name).performClick();
        Intent open = shadowOf(table).getNextStartedActivity();
        assertEquals(PlayerDetail.class.getName(), open.getComponent().getClassName());
        assertEquals("1413", open.getStringExtra("id"));
        assertEquals("V Kohli", open.getStringExtra("name"));
    }

    @Test
    public void statsTableSkipsPlayersWhenFeedColumnsAreNotSix() {
        // With only five keys no player rows are made, though the header row still shows its first
        // label, "Player".
        StatusDetailActivity table = statsTable("nm,m,i,r,a");
        View t20 = fragment(table, T20StatsFragment.class).getView();
        assertEquals("Player", text(t20, R.id.tv_name));
        assertEquals(0, ((RecyclerView) t20.findViewById(R.id.recy_t20)).getAdapter().getItemCount());
    }
}
