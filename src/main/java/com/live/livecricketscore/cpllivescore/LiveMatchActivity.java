/*
 * Shows one live cricket match: a header with both teams, their scores and the match status, a
 * banner and an interstitial ad, and four tabs in a ViewPager. onCreate reads the match id and
 * opening scores from the launching Intent and builds two endpoint URLs. fetchPlayers then loads a
 * player roster into AppSettings.players, and fetchMatchData loads the commentary feed.
 * fetchMatchData parses the feed into the public static fields and commentList, which any class
 * can read without a reference to the activity. A Handler repeats fetchMatchData every 5 seconds
 * and then calls any registered MatchUpdater and ScoreUpdater; onBackPressed stops that loop and
 * resets most static fields before finishing.
 */
package com.live.livecricketscore.cpllivescore;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.live.livecricketscore.cpllivescore.fragments.Constants;
import com.live.livecricketscore.cpllivescore.fragments.MatchInfoFragment;
import com.live.livecricketscore.cpllivescore.fragments.OversFragment;
import com.live.livecricketscore.cpllivescore.fragments.ScorecardFragment;
import com.live.livecricketscore.cpllivescore.model.CommentLine;
import com.live.livecricketscore.cpllivescore.updaters.MatchUpdater;
import com.live.livecricketscore.cpllivescore.updaters.ScoreUpdater;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ipl.livescore.ipllivescore.R;

/**
 * Everything parsed from the feed lives in static fields, so the values outlive this instance and
 * are shared by every instance; they are overwritten by each successful response and most are
 * reset to empty strings or false by onBackPressed.
 */
public class LiveMatchActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Created in setupViewPager; until then it is null.
     */
    TabPagerAdapter pagerAdapter;

    /**
     * apiBaseUrl comes from StringCipher.decrypt in onCreate, and commentaryUrl is apiBaseUrl +
     * matchId + "/commentary"; if decryption throws, both stay null for this instance.
     */
    String apiBaseUrl, matchId,
            commentaryUrl;
    /**
     * Built in onCreate as the same decrypted base followed directly by matchId, with no suffix;
     * being static, it keeps the previous match's value if decryption throws.
     */
    public static String playersUrl;

    /**
     * Gets the header "status" text on every successful commentary response.
     */
    TextView statusView;

    /**
     * Created and first loaded in loadInterstitialAd; shown from onBackPressed and when page 2 is
     * selected, and reloaded after every close so a later show has an ad ready.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;

    /**
     * matchStatus starts as the Intent extra "status" and is then replaced by the header status of
     * each response; matchState is compared with "mom" to decide hasMom.
     */
    public static String matchState = "", matchStatus = "";
    public static String matchFormat;
    /**
     * hasMom is true only while the latest header state equals "mom"; momName and momPlayerId keep
     * their last values when the state changes, and only momName is cleared by onBackPressed.
     */
    public static boolean hasMom = false;
    public static String momName = "";
    public static int momPlayerId = 0;
    //flags for batting team state
    public static boolean batTeamHasInnings = false;
    /**
     * Both the short and the full batting-team name fields receive the same "name" value from the
     * feed.
     */
    public static String batTeamName = "", bowlTeamName = "";
    public static boolean bowlTeamHasInnings = false;
    public static String bowlTeamFullName = "";
    public static String bowlTeamScore = "", bowlTeamOvers = "", lastOverNumber = "";
    /**
     * Each flag becomes true when the feed's batsman array has an entry at index 0 or 1; only
     * onBackPressed sets them back to false.
     */
    public static boolean batsman1Active = false, batsman2Active = false;

    // score, batsman and bowler details
    public static String batTeamFullName = "";
    /**
     * Formatted as score, space, slash, wickets; for example score "145" and wkts "3" give "145
     * /3".
     */
    public static String batTeamScore = "";
    public static String batTeamOvers = "";
    public static String currentRunRate = "";
    public static String requiredRunRate = "";
    public static String partnership = "";
    public static String oversLeft = "";
    /**
     * The display value carries a trailing " *" when that batsman is on strike, while
     * batsman1FullName always holds the bare name.
     */
    public static String batsman1Display = "";
    public static String batsman1Runs = "";
    public static String batsman1Balls = "";
    public static String batsman1Fours = "";
    public static String batsman1Sixes = "";
    public static String batsman2Display = "";
    public static String batsman2Runs = "";
    public static String batsman2Balls = "";
    public static String batsman2Fours = "";
    public static String batsman2Sixes = "";
    public static String bowlerDisplay = "";
    public static String bowlerOvers = "";
    public static String bowlerMaidens = "";
    public static String bowlerRuns = "";
    public static String bowlerWickets = "";
    /**
     * Ids are kept as the strings the feed sends, with no numeric conversion.
     */
    public static String batsman1Id = "", batsman2Id = "", batsman1FullName = "", batsman2FullName = "",
            bowlerId = "", bowlerFullName = "";

    //comment details
    public static ArrayList<CommentLine> commentList = new ArrayList<CommentLine>();
    /**
     * Refers to the CommentLine most recently built, which after a full parse is the same object
     * as the last element of commentList.
     */
    public static CommentLine currentComment;
    /**
     * Replaced in onCreate; its players array is read through this reference during parsing.
     */
    public static AppSettings appSettings;

    /**
     * Shows the two abbreviations joined by " VS ".
     */
    public static TextView liveTitleView;
    /**
     * Filled from the Intent extras team1, team2, sc1, sc2, ov1 and ov2; team1 and team2 must
     * equal a known full name exactly for loadTeamLogos to set a logo.
     */
    public static String team1, team2, team1Score, team2Score, team1Overs, team2Overs;
    public static TextView team1NameView, team2NameView;
    ImageView team1Logo, team2Logo;
    ImageView team1LogoBackground, team2LogoBackground;
    public static TextView team1ScoreView, team2ScoreView, team1OversView, team2OversView;

    /**
     * The order in which setupViewPager adds fragments fixes the page indices that startPage and
     * onPageSelected rely on.
     */
    ArrayList<Fragment> tabFragments = new ArrayList<Fragment>();

    /**
     * Null until assigned from outside this class; the refresh task calls update only on the ones
     * that are non-null.
     */
    public static MatchUpdater matchUpdater;
    public static ScoreUpdater scoreUpdater;

    /**
     * Index 1 is the second page added, titled "Live", so the activity opens on that tab.
     */
    int startPage = 1;
    /**
     * Created near the end of onCreate, which is why onBackPressed and onDestroy check it for
     * null.
     */
    Handler handler;

    /**
     * Compares teamName, ignoring letter case, against eight full names and returns the matching
     * abbreviation; any other value, including "TBC", returns an empty string. teamName must be
     * non-null, since equalsIgnoreCase is called on it.
     */
    private String abbreviateTeam(String teamName) {
        String team = "";

        if (teamName.equalsIgnoreCase("Chennai Super Kings")) {
            team = "CSK";

        } else if (teamName.equalsIgnoreCase("Royal Challengers Bangalore")) {
            team = "RCB";

        } else if (teamName.equalsIgnoreCase("Kolkata Knight Riders")) {
            team = "KKR";

        } else if (teamName.equalsIgnoreCase("Sunrisers Hyderabad")) {
            team = "SRH";

        } else if (teamName.equalsIgnoreCase("Mumbai Indians")) {
            team = "MI";

        } else if (teamName.equalsIgnoreCase("Delhi Capitals")) {
            team = "DCS";

        } else if (teamName.equalsIgnoreCase("Rajasthan Royals")) {
            team = "RR";

        } else if (teamName.equalsIgnoreCase("Kings XI Punjab")) {
            team = "KXIP";

        }
        return team;
    }

    /**
     * Builds four fragments, stores them in tabFragments and registers them with titles in the
     * same order; the adapter must be set on the ViewPager before setCurrentItem or
     * TabLayout.setupWithViewPager can use it.
     */
    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new LiveMatchActivity.TabPagerAdapter(getSupportFragmentManager());

        tabFragments.add(new MatchInfoFragment());
        tabFragments.add(new Constants());
        tabFragments.add(new ScorecardFragment());
        tabFragments.add(new OversFragment());

        pagerAdapter.addFragment(tabFragments.get(0), "Info");
        pagerAdapter.addFragment(tabFragments.get(1), "Live");
        pagerAdapter.addFragment(tabFragments.get(2), "Scorecard");
        pagerAdapter.addFragment(tabFragments.get(3), "Overs");

        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Uses the same table as abbreviateTeam, but only the first entry is compared ignoring case
     * and the others need an exact match; a name that differs from a later entry only in letter
     * case returns "" here while abbreviateTeam returns the abbreviation.
     */
    private String abbreviateTeamSafe(String teamName) {
        String team = "";
        if (teamName.equalsIgnoreCase("Chennai Super Kings")) {
            team = "CSK";

        } else if (teamName.equals("Royal Challengers Bangalore")) {
            team = "RCB";

        } else if (teamName.equals("Kolkata Knight Riders")) {
            team = "KKR";

        } else if (teamName.equals("Sunrisers Hyderabad")) {
            team = "SRH";

        } else if (teamName.equals("Mumbai Indians")) {
            team = "MI";

        } else if (teamName.equals("Delhi Capitals")) {
            team = "DCS";

        } else if (teamName.equals("Rajasthan Royals")) {
            team = "RR";

        } else if (teamName.equals("Kings XI Punjab")) {
            team = "KXIP";

        }
        return team;

    }

    /**
     * Picks a logo for each side by exact, case-sensitive comparison of team1 and team2 with known
     * full names and loads it through Glide; "TBC" loads a local drawable instead. Team 1 always
     * gets the right-to-left gradient background and team 2 the left-to-right one, and an
     * unmatched name leaves that side's logo and background untouched.
     */
    private void loadTeamLogos() {
        if (team1.equals("Chennai Super Kings")) {
            Glide.with(LiveMatchActivity.this).load("https://images.example/Ipl2019/csk.png").into(team1Logo);
            team1LogoBackground.setBackgroundResource(R.drawable.right_to_left_grd);

        } else if (team1.equals("Delhi Capitals")) {
            Glide.with(LiveMatchActivity.this).load("https://images.example/Ipl2019/dd.png").into(team1Logo);
            team1LogoBackground.setBackgroundResource(R.drawable.right_to_left_grd);

        } else if (team1.equals("Kings XI Punjab")) {
            Glide.with(LiveMatchActivity.this).load("https://images.example/Ipl2019/kxip.png").into(team1Logo);
            team1LogoBackground.setBackgroundResource(R.drawable.right_to_left_grd);

        } else if (team1.equals("Kolkata Knight Riders")) {
            Glide.with(LiveMatchActivity.this).load("https://images.example/Ipl2019/kkr.png").into(team1Logo);
            team1LogoBackground.setBackgroundResource(R.drawable.right_to_left_grd);

        } else if (team1.equals("Mumbai Indians")) {
            Glide.with(LiveMatchActivity.this).load("https://images.example/Ipl2019/mi.png").into(team1Logo);
            team1LogoBackground.setBackgroundResource(R.drawable.right_to_left_grd);

        } else if (team1.equals("Rajasthan Royals")) {
            Glide.with(LiveMatchActivity.this).load("https://images.example/Ipl2019/rr.png").into(team1Logo);
            team1LogoBackground.setBackgroundResource(R.drawable.right_to_left_grd);

        } else if (team1.equals("Royal Challengers Bangalore")) {
            Glide.with(LiveMatchActivity.this).load("https://images.example/Ipl2019/rcb.png").into(team1Logo);
            team1LogoBackground.setBackgroundResource(R.drawable.right_to_left_grd);

        } else if (team1.equals("Sunrisers Hyderabad")) {
            Glide.with(LiveMatchActivity.this).load("https://images.example/Ipl2019/srh.png").into(team1Logo);
            team1LogoBackground.setBackgroundResource(R.drawable.right_to_left_grd);

        } else if (team1.equals("TBC")) {
            Glide.with(LiveMatchActivity.this).load(R.drawable.tba).into(team1Logo);
            team1LogoBackground.setBackgroundResource(R.drawable.right_to_left_grd);
        }

        if (team2.equals("Chennai Super Kings")) {
            Glide.with(LiveMatchActivity.this).load("https://images.example/Ipl2019/csk.png").into(team2Logo);
            team2LogoBackground.setBackgroundResource(R.drawable.left_to_right_grd);

        } else if (team2.equals("Delhi Capitals")) {
            Glide.with(LiveMatchActivity.this).load("https://images.example/Ipl2019/dd.png").into(team2Logo);
            team2LogoBackground.setBackgroundResource(R.drawable.left_to_right_grd);

        } else if (team2.equals("Kings XI Punjab")) {
            Glide.with(LiveMatchActivity.this).load("https://images.example/Ipl2019/kxip.png").into(team2Logo);
            team2LogoBackground.setBackgroundResource(R.drawable.left_to_right_grd);

        } else if (team2.equals("Kolkata Knight Riders")) {
            Glide.with(LiveMatchActivity.this).load("https://images.example/Ipl2019/kkr.png").into(team2Logo);
            team2LogoBackground.setBackgroundResource(R.drawable.left_to_right_grd);

        } else if (team2.equals("Mumbai Indians")) {
            Glide.with(LiveMatchActivity.this).load("https://images.example/Ipl2019/mi.png").into(team2Logo);
            team2LogoBackground.setBackgroundResource(R.drawable.left_to_right_grd);

        } else if (team2.equals("Rajasthan Royals")) {
            Glide.with(LiveMatchActivity.this).load("https://images.example/Ipl2019/rr.png").into(team2Logo);
            team2LogoBackground.setBackgroundResource(R.drawable.left_to_right_grd);

        } else if (team2.equals("Royal Challengers Bangalore")) {
            Glide.with(LiveMatchActivity.this).load("https://images.example/Ipl2019/rcb.png").into(team2Logo);
            team2LogoBackground.setBackgroundResource(R.drawable.left_to_right_grd);

        } else if (team2.equals("Sunrisers Hyderabad")) {
            Glide.with(LiveMatchActivity.this).load("https://images.example/Ipl2019/srh.png").into(team2Logo);
            team2LogoBackground.setBackgroundResource(R.drawable.left_to_right_grd);

        } else if (team2.equals("TBC")) {
            Glide.with(LiveMatchActivity.this).load(R.drawable.tba).into(team2Logo);
            team2LogoBackground.setBackgroundResource(R.drawable.left_to_right_grd);

        }

    }

    /**
     * Creates the interstitial, starts loading the first ad, and installs a listener whose
     * onAdClosed requests the next ad, so the ad is refilled after each display without extra
     * calls.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.Fullscreen));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build()); //Started requesting a new Ad immediately after one has closed.
            }
        });
    }

    /**
     * Initializes the Mobile Ads SDK with a string resource and loads one banner request into the
     * view with id adView1; the layout must already be set, because findViewById is used here.
     */
    private void loadBannerAd() {
        MobileAds.initialize(this, getResources().getString(R.string.Banner));
        bannerAdView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Keeps two parallel lists, so the fragment and title for a page share the same index;
     * addFragment is the only method that adds to them and it adds to both, which keeps their
     * sizes equal.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> titleList = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Returns the stored instance rather than creating one; FragmentPagerAdapter only calls
         * this when the FragmentManager holds no fragment for that position.
         */
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            titleList.add(title);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * Returning POSITION_NONE makes the ViewPager treat every page as removed whenever
         * notifyDataSetChanged is called, so all pages are re-laid out instead of being kept in
         * place.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    /**
     * Sends a GET for the commentary feed through Volley and parses the reply on the main thread
     * in onResponse. The reply updates the header views, the static score, batsman and bowler
     * fields, and rebuilds commentList. Parsing runs in one try block, so the first missing
     * required key stops it: fields handled earlier keep their new values and later ones keep the
     * old values.
     */
    public void fetchMatchData() {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                commentaryUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // Clearing happens before any parsing, so if the response is not valid JSON or
                    // lacks "header", the list stays empty until a later response succeeds.
                    if (commentList.size() > 0) {
                        commentList.clear();
                    }
                    Log.e("heading_url", "" + apiBaseUrl);

                    // obj and resArr are two separate parses of the same text and hold identical
                    // content, so reading a key from either gives the same value.
                    JSONObject obj = new JSONObject(response);
                    JSONObject resArr = new JSONObject(response);
                    JSONObject headerObj = obj.getJSONObject("header");


                    // getJSONObject and getString throw JSONException when "header", "state" or
                    // "status" is absent, which ends this parse.
                    matchState = headerObj.getString("state");
                    matchStatus = headerObj.getString("status");
                    statusView.setText(matchStatus);

                    //man of the match id and name
                    if(matchState.equals("mom")) {
                        hasMom = true;
                        if(headerObj.has("mom")) {
                            JSONArray momArr = headerObj.getJSONArray("mom");
                            // Only the first id of the "mom" array is kept; an empty array throws
                            // and ends the parse.
                            momPlayerId = momArr.getInt(0);
                        }
                        if(headerObj.has("momNames")) {
                            JSONArray momNames = headerObj.getJSONArray("momNames");
                            String nameOfMom = momNames.getString(0);
                            LiveMatchActivity.momName = nameOfMom;
                        }
                    } else {
                        hasMom = false;
                    }

                    //setting score details for team 1
                    if (resArr.has("bat_team")) {
                        // The name is written even when the innings data below is missing.
                        batTeamName = resArr.getJSONObject("bat_team").getString("name");
                        batTeamFullName = resArr.getJSONObject("bat_team").getString("name");
                        team1NameView.setText(batTeamName);
                        // Without an "innings" key, batTeamHasInnings and the score views keep
                        // their previous values.
                        if (resArr.getJSONObject("bat_team").has("innings")) {
                            JSONArray teamInnFirst = resArr.getJSONObject("bat_team").getJSONArray("innings");
                            int inningsCount = teamInnFirst.length();
                            if(inningsCount <= 0) {
                                batTeamHasInnings = false;
                            } else {
                                batTeamHasInnings = true;
                                // With one innings, index length - 1 = 0 is read, for example
                                // score "145", wkts "3", overs "17.2", giving "145 /3" and "( 17.2
                                // )" in the header.
                                if (inningsCount == 1) {
                                    JSONObject latestInnings = teamInnFirst.getJSONObject(teamInnFirst.length() - 1);
                                    batTeamScore = latestInnings.getString("score") + " /" + latestInnings.getString("wkts");
                                    batTeamOvers = latestInnings.getString("overs");
                                    if (batTeamScore.length() > 0) {
                                        team1ScoreView.setText(batTeamScore);
                                    } else {
                                        team1ScoreView.setText("(-/-)");
                                    }
                                    if (batTeamOvers.length() > 0) {
                                        team1OversView.setText("( " + batTeamOvers + " )");
                                    } else {
                                        team1OversView.setText("(--)");
                                    }
                                } else if (inningsCount == 2) {
                                    JSONObject latestInnings = teamInnFirst.getJSONObject(teamInnFirst.length() - 2);
                                    batTeamScore = latestInnings.getString("score") + " /" + latestInnings.getString("wkts");
                                    batTeamOvers = latestInnings.getString("overs");
                                }
                            }
                        }
                    } else {
                        // These placeholders are used only when the "bat_team" key is absent.
                        team1ScoreView.setText("(-/-)");
                        team1OversView.setText("(--)");
                    }

                    //setting score details for team 2
                    if (resArr.has("bow_team")) {
                        // Repeats the batting-team logic for "bow_team", writing to the
                        // bowling-team fields and the team 2 views.
                        bowlTeamName = resArr.getJSONObject("bow_team").getString("name");
                        bowlTeamFullName = resArr.getJSONObject("bow_team").getString("name");
                        team2NameView.setText(bowlTeamName);
                        if (resArr.getJSONObject("bow_team").has("innings")) {
                            JSONArray teamInnFirst = resArr.getJSONObject("bow_team").getJSONArray("innings");
                            int inningsCount = teamInnFirst.length();
                            if(inningsCount <= 0) {
                                bowlTeamHasInnings = false;
                            } else {
                                bowlTeamHasInnings = true;
                                if (inningsCount == 1) {
                                    JSONObject latestInnings = teamInnFirst.getJSONObject(teamInnFirst.length() - 1);
                                    bowlTeamScore = latestInnings.getString("score") + " /" + latestInnings.getString("wkts");
                                    bowlTeamOvers = latestInnings.getString("overs");
                                    if (bowlTeamScore.length() > 0) {
                                        team2ScoreView.setText(bowlTeamScore);
                                    } else {
                                        team2ScoreView.setText("(-/-)");
                                    }
                                    if (bowlTeamOvers.length() > 0) {
                                        team2OversView.setText("( " + bowlTeamOvers + " )");
                                    } else {
                                        team2OversView.setText("(--)");
                                    }
                                } else if (inningsCount == 2) {
                                    JSONObject latestInnings = teamInnFirst.getJSONObject(teamInnFirst.length() - 2);
                                    bowlTeamScore = latestInnings.getString("score") + " /" + latestInnings.getString("wkts");
                                    bowlTeamOvers = latestInnings.getString("overs");
                                }
                            }
                        }
                    } else {
                        team2ScoreView.setText("(-/-)");
                        team2OversView.setText("(--)");
                    }

                    //setting current run rate and partnership data
                    if (resArr.has("crr") && resArr.has("prtshp")) {
                        currentRunRate = resArr.getString("crr");
                        partnership = resArr.getString("prtshp");
                    }

                    //setting required run rate
                    if (resArr.has("rrr")) {
                        requiredRunRate = obj.getString("rrr");
                    }

                    // setting overs left till end of match;
                    if (resArr.has("overs_left")) {
                        oversLeft = resArr.getString("overs_left");
                    }

                    //setting batsman details
                    if (resArr.has("batsman")) {
                        JSONArray batsmanInfo = resArr.getJSONArray("batsman");
                        for (int x = 0; x < batsmanInfo.length(); x++) {
                            JSONObject batsman = batsmanInfo.getJSONObject(x);
                            if (x == 0) {
                                batsman1Active = true;
                                // Strike is compared as the string "1"; a name "X" on strike
                                // becomes "X *".
                                if (batsman.getString("strike").contentEquals("1")) {
                                    batsman1Display = batsman.getString("name") + " *";
                                } else {
                                    batsman1Display = batsman.getString("name");
                                }
                                batsman1Id = batsman.getString("id");
                                batsman1FullName = batsman.getString("name");
                                batsman1Runs = batsman.getString("r");
                                batsman1Balls = batsman.getString("b");
                                batsman1Fours = batsman.getString("4s");
                                batsman1Sixes = batsman.getString("6s");

                            } else if (x == 1) {
                                batsman2Active = true;
                                if (batsman.getString("strike").contentEquals("1")) {
                                    batsman2Display = batsman.getString("name") + " *";
                                } else {
                                    batsman2Display = batsman.getString("name");
                                }
                                batsman2Id = batsman.getString("id");
                                batsman2FullName = batsman.getString("name");
                                batsman2Runs = batsman.getString("r");
                                batsman2Balls = batsman.getString("b");
                                batsman2Fours = batsman.getString("4s");
                                batsman2Sixes = batsman.getString("6s");
                            }
                        }
                    }

                    //setting bowler details
                    if (resArr.has("bowler")) {
                        JSONArray bowlerInfo = resArr.getJSONArray("bowler");
                        JSONObject bowlerObj = bowlerInfo.getJSONObject(0);
                        if (bowlerObj != null) {
                            bowlerDisplay = bowlerObj.getString("name");
                            bowlerId = bowlerObj.getString("id");
                            bowlerFullName = bowlerObj.getString("name");
                            bowlerOvers = bowlerObj.getString("o");
                            bowlerMaidens = bowlerObj.getString("m");
                            bowlerRuns = bowlerObj.getString("r");
                            bowlerWickets = bowlerObj.getString("w");
                        }
                    }

                    // commentary lines
                    JSONArray commentInfo = obj.getJSONArray("comm_lines");
                    for (int x = 0; x < commentInfo.length(); x++) {
                        JSONObject comm_obj = commentInfo.getJSONObject(x);
                        // A fresh CommentLine for each entry keeps list elements independent of
                        // one another.
                        currentComment = new CommentLine();
                        if (comm_obj.has("o_no")) {
                            currentComment.overNumber = comm_obj.getString("o_no");
                            // After the loop, this holds the "o_no" of the last line, in feed
                            // order, that has one.
                            lastOverNumber = comm_obj.getString("o_no");
                        }
                        if (comm_obj.has("i_id")) {
                            currentComment.inningsId = comm_obj.getString("i_id");
                        }
                        if (comm_obj.has("score")) {
                            currentComment.score = comm_obj.getString("score");
                        }
                        if (comm_obj.has("evt")) {
                            currentComment.event = comm_obj.getString("evt");
                        }
                        // A line's "comm" text goes into overComment when the line has "o_no" and
                        // into comment otherwise, never into both.
                        if (comm_obj.has("comm")) {
                            if (comm_obj.has("o_no")) {
                                currentComment.overComment = comm_obj.getString("comm");
                            } else {
                                currentComment.comment = comm_obj.getString("comm");
                            }
                        }
                        // "score" is copied into totalScore as well as score, and below "o_no" and
                        // "i_id" fill over and innings as well, so either field name reads the
                        // same value.
                        if (comm_obj.has("score")) {
                            currentComment.totalScore = comm_obj.getString("score");
                        }
                        if (comm_obj.has("wkts")) {
                            currentComment.wickets = comm_obj.getString("wkts");
                        }
                        if (comm_obj.has("o_no")) {
                            currentComment.over = comm_obj.getString("o_no");
                        }
                        if (comm_obj.has("i_id")) {
                            currentComment.innings = comm_obj.getString("i_id");
                        }
                        if (comm_obj.has("o_summary")) {
                            currentComment.overSummary = comm_obj.getString("o_summary");
                        }
                        if (comm_obj.has("runs")) {
                            currentComment.runs = comm_obj.getString("runs");
                        }
                        // Player names are resolved only after fetchPlayers has filled
                        // AppSettings.players. Until then, the ids and names for these lines stay
                        // unset, even though both requests are started together.
                        if (appSettings.players != null) {
                            if (comm_obj.has("bat_s_name")) {
                                JSONArray plyr_arr = appSettings.players;
                                // Linear scan of the roster for every line; ids are compared as
                                // strings, so roster id "42" matches feed value "42", and if
                                // several entries match, the last one's "f_name" wins. Cost grows
                                // with lines times roster size.
                                for (int y = 0; y < plyr_arr.length(); y++) {
                                    JSONObject plyr_obj = plyr_arr.getJSONObject(y);
                                    if(plyr_obj.getString("id").equals(comm_obj.getString("bat_s_name"))) {
                                        currentComment.batsmanName = plyr_obj.getString("f_name");
                                    }
                                }
                                // The id is stored even when no roster entry matched, in which
                                // case batsmanName stays unset.
                                currentComment.batsmanId = comm_obj.getString("bat_s_name");
                            }
                        }
                        if (comm_obj.has("bat_s_runs")) {
                            currentComment.batsmanRuns = comm_obj.getString("bat_s_runs");
                        }
                        if (comm_obj.has("bat_s_balls")) {
                            currentComment.batsmanBalls = comm_obj.getString("bat_s_balls");
                        }
                        if (appSettings.players != null) {
                            // Same roster lookup as for the striker, keyed by "bat_ns_name" and
                            // filling the non-striker's name and id.
                            if (comm_obj.has("bat_ns_name")) {
                                JSONArray plyr_arr = appSettings.players;
                                for (int y = 0; y < plyr_arr.length(); y++) {
                                    JSONObject plyr_obj = plyr_arr.getJSONObject(y);
                                    if(plyr_obj.getString("id").equals(comm_obj.getString("bat_ns_name"))) {
                                        currentComment.nonStrikerName = plyr_obj.getString("f_name");
                                    }
                                }
                                currentComment.nonStrikerId = comm_obj.getString("bat_ns_name");
                            }
                        }
                        if (comm_obj.has("bat_ns_runs")) {
                            currentComment.nonStrikerRuns = comm_obj.getString("bat_ns_runs");
                        }
                        if (comm_obj.has("bat_ns_balls")) {
                            currentComment.nonStrikerBalls = comm_obj.getString("bat_ns_balls");
                        }
                        if (appSettings.players != null) {
                            // Same roster lookup, keyed by "bowl_name" and filling the bowler's
                            // name and id for this line.
                            if (comm_obj.has("bowl_name")) {
                                JSONArray plyr_arr = appSettings.players;
                                for (int y = 0; y < plyr_arr.length(); y++) {
                                    JSONObject plyr_obj = plyr_arr.getJSONObject(y);
                                    if(plyr_obj.getString("id").equals(comm_obj.getString("bowl_name"))) {
                                        currentComment.bowlerName = plyr_obj.getString("f_name");
                                    }
                                }
                                currentComment.bowlerId = comm_obj.getString("bowl_name");
                            }
                        }
                        if (comm_obj.has("bowl_overs")) {
                            currentComment.bowlerOvers = comm_obj.getString("bowl_overs");
                        }
                        if (comm_obj.has("bowl_maidens")) {
                            currentComment.bowlerMaidens = comm_obj.getString("bowl_maidens");
                        }
                        if (comm_obj.has("bowl_runs")) {
                            currentComment.bowlerRuns = comm_obj.getString("bowl_runs");
                        }
                        if (comm_obj.has("bowl_wickets")) {
                            currentComment.bowlerWickets = comm_obj.getString("bowl_wickets");
                        }
                        if (comm_obj.has("evt")) {
                            currentComment.eventName = comm_obj.getString("evt");
                        }
                        // Lines are appended in the order the feed lists them.
                        commentList.add(currentComment);
                    }

                } catch (JSONException e) {
                    // Any JSONException ends the parse here; the header views and static fields
                    // written before the failure are not rolled back.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            // A failed request changes no field or view; the next 5-second cycle sends a new
            // request.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });
        // Requests are queued asynchronously, so this method returns before any field is updated.
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Fetches the roster for this match from playersUrl; the response only sets the shared players
     * array, which fetchMatchData reads on its next parse to turn player ids into names.
     */
    public void fetchPlayers() {
        StringRequest strReq = new StringRequest(Request.Method.GET,
                playersUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("res", "" + response);
                try {
                    JSONObject responseObj = new JSONObject(response);
                    // A response without "players" keeps the previous array, which may belong to
                    // an earlier match.
                    if (responseObj.has("players")) {
                        JSONArray plyr_arr = responseObj.getJSONArray("players");
                        // Written through the static field, so every AppSettings instance sees
                        // the same array. The roster is replaced only when the response contains
                        // "players".
                        AppSettings.players = plyr_arr;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        AppController.getInstance().addToRequestQueue(strReq, "string_req");
    }

    /**
     * Routes a View-based callback to onBackPressed so the ad, loop stop and field reset all run
     * in the same way.
     */
    public void onBack(View view) {
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // show is called first, then the listener is replaced by one that reloads a new ad once
        // this one is closed.
        interstitialAd.show();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build()); //Started requesting a new Ad immediately after one has closed.
            }
        });

        // Removing all callbacks stops the self-reposting refresh task, so no further fetches or
        // updater calls run after leaving.
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        //making all variables to their default values
        hasMom = false;
        momName = "";
        batTeamHasInnings = false;
        batTeamName = ""; bowlTeamName = "";
        bowlTeamHasInnings = false;
        bowlTeamFullName = "";
        bowlTeamScore = ""; bowlTeamOvers = ""; lastOverNumber = "";
        batsman1Active = false; batsman2Active = false;
        batTeamFullName = "";
        batTeamScore = "";
        batTeamOvers = "";
        currentRunRate = "";
        requiredRunRate = "";
        partnership = "";
        oversLeft = "";
        batsman1Display = "";
        batsman1Runs = "";
        batsman1Balls = "";
        batsman1Fours = "";
        batsman1Sixes = "";
        batsman2Display = "";
        batsman2Runs = "";
        batsman2Balls = "";
        batsman2Fours = "";
        batsman2Sixes = "";
        bowlerDisplay = "";
        bowlerOvers = "";
        bowlerMaidens = "";
        bowlerRuns = "";
        bowlerWickets = "";
        batsman1Id = ""; batsman2Id = ""; batsman1FullName = ""; batsman2FullName = "";
        bowlerId = ""; bowlerFullName = "";

        // finish is called after the reset, so the static fields are already empty by the time the
        // activity is destroyed.
        this.finish();
    }

    /**
     * Order matters here: the layout is set before any findViewById, views are bound before the
     * Intent values are written into them, and the URLs are built before the first fetches. The
     * pager is set up after those fetches are queued, and the refresh loop starts last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_match_activity);

        // Both ad loads start before any match data is fetched; loadBannerAd needs the layout set
        // above.
        loadInterstitialAd();
        loadBannerAd();

        // A new AppSettings object is created, but players is shared static state. The array from
        // an earlier match remains until fetchPlayers replaces it.
        appSettings = new AppSettings();
        // commentList is static, so lines from a previously opened match are still present until
        // this clear.
        commentList.clear();

        statusView = findViewById(R.id.tv_match_status);
        liveTitleView = findViewById(R.id.live_title);
        team1NameView = findViewById(R.id.tv_match_team1);
        team2NameView = findViewById(R.id.tv_match_team2);
        team1Logo = findViewById(R.id.iv_match_team1);
        team2Logo = findViewById(R.id.iv_match_team2);

        team1LogoBackground = findViewById(R.id.iv_match_team1_bg);
        team2LogoBackground = findViewById(R.id.iv_match_team2_bg);

        team1ScoreView = findViewById(R.id.tv_team1_score);
        team2ScoreView = findViewById(R.id.tv_team2_score);
        team1OversView = findViewById(R.id.tv_team1_over);
        team2OversView = findViewById(R.id.tv_team2_over);

        // matchId is appended to both endpoint URLs below, so it must be set before they are
        // built.
        matchId = getIntent().getStringExtra("id");
        team1 = getIntent().getExtras().getString("team1");
        team2 = getIntent().getExtras().getString("team2");

        team1Score = getIntent().getExtras().getString("sc1");
        team2Score = getIntent().getExtras().getString("sc2");

        team1Overs = getIntent().getExtras().getString("ov1");
        team2Overs = getIntent().getExtras().getString("ov2");

        matchStatus = getIntent().getExtras().getString("status");

        // Unknown names produce empty abbreviations, so the title can read just " VS ".
        if (team1 != null && team2 != null) {
            String team1Abbr = abbreviateTeam(team1);
            String team2Abbr = abbreviateTeamSafe(team2);

            String atLine = team1Abbr.concat(" VS ").concat(team2Abbr);
            liveTitleView.setText(atLine);
        }
        // These header values are provisional; the first successful commentary response overwrites
        // names, scores and overs.
        team1NameView.setText(abbreviateTeam(team1));
        team2NameView.setText(abbreviateTeam(team2));
        team1ScoreView.setText(team1Score);
        team2ScoreView.setText(team2Score);
        team1OversView.setText(team1Overs);
        team2OversView.setText(team2Overs);

        // Relies on team1 and team2 having been read from the Intent just above.
        loadTeamLogos();

        try {
            // If decryption throws, the exception is printed and commentaryUrl stays null for this
            // instance.
            apiBaseUrl  = StringCipher.decrypt("EreYqrw31he/w4F+bCwhxatMKTEEVZ4Kd9s9DjFQJKssKRCf9Na7xJ3KN9gABjhC\n", StringCipher.PASSPHRASE);
            commentaryUrl = apiBaseUrl+matchId+"/commentary";
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The same encrypted base is decrypted again here; a failure keeps the previous static
            // playersUrl.
            playersUrl = StringCipher.decrypt("EreYqrw31he/w4F+bCwhxatMKTEEVZ4Kd9s9DjFQJKssKRCf9Na7xJ3KN9gABjhC\n", StringCipher.PASSPHRASE) + matchId;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // players roster
        fetchPlayers();

        fetchMatchData();

        viewPager = findViewById(R.id.viewPager);
        // The ViewPager must have its adapter before setCurrentItem selects startPage.
        setupViewPager(viewPager);
        viewPager.setCurrentItem(startPage);

        tabLayout = findViewById(R.id.tabLayout);
        // setupWithViewPager takes the tab titles from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only selecting page 2, titled "Scorecard", triggers an interstitial, and only
                // when one has finished loading; other pages show nothing.
                if (position == 0) {
                } else if (position == 2) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (matchStatus.equalsIgnoreCase("inprogress")) {

        } else {

        }
        // reload the commentary and refresh the tabs every 5 seconds
        handler = new Handler();
        // Reloads the commentary, then asks any registered updaters to refresh. The task reposts
        // itself every 5000 ms until onBackPressed or onDestroy clears the handler, so each cycle
        // issues one new commentary request.
        final Runnable updateTask = new Runnable() {
            @Override
            public void run() {
                fetchMatchData();
                // fetchMatchData only queues a request, so these updaters run before the new
                // response arrives and see the data parsed in the previous cycle.
                if (matchUpdater != null) {
                    matchUpdater.update();
                }
                if (scoreUpdater != null) {
                    scoreUpdater.update();
                }
                // Reposting at the end of run keeps one pending task at a time, spaced 5000 ms
                // after each run.
                handler.postDelayed(this, 5000);
            }
        };
        // The first scheduled refresh runs 5 seconds after onCreate; the initial data comes from
        // the direct fetch calls above.
        handler.postDelayed(updateTask, 5000);

    }

    /**
     * Clearing the handler before super.onDestroy stops the refresh loop even when the activity is
     * destroyed without onBackPressed.
     */
    @Override
    protected void onDestroy() {
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * onResume runs after onCreate and on every return to the foreground, so both requests are
     * sent again each time; the 5-second loop is not restarted here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // players roster
        fetchPlayers();

        fetchMatchData();
    }
}
