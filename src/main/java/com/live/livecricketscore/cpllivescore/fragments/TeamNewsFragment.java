/*
 * Lists news items about one team and supports swipe-to-refresh. The team id comes from the
 * activity's intent extras and is appended to a base endpoint decrypted by StringCipher. loadNews
 * sends a Volley GET to that url and rebuilds the news list from the reply's news_list array,
 * turning each image name into a full image URL. loadNews uses view, url, newsAdapter and
 * requestQueue, so onCreateView sets all four before its first call. After that, onCreateView
 * calls loadNews once, and each swipe calls it again.
 */
package com.live.livecricketscore.cpllivescore.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.live.livecricketscore.cpllivescore.StringCipher;
import com.live.livecricketscore.cpllivescore.adapter.NewsAdapter2;
import com.live.livecricketscore.cpllivescore.model.NewsItem;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamNewsFragment extends Fragment {
    private RecyclerView recyclerView;
    private NewsAdapter2 newsAdapter;
    View view;
    ArrayList<NewsItem> news = new ArrayList<>();
    RequestQueue requestQueue;
    private ProgressBar progressBar;
    String teamId, url, baseUrl;
    /**
     * Each item's image value is appended to this prefix exactly as given, with no separator
     * added.
     */
    String imageBaseUrl = "https://i.cricketcb.com/i/news/fth/";

    public void loadNews() {
        // The ProgressBar is looked up on every call, so it always belongs to the current view.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        this.progressBar.setVisibility(View.VISIBLE);
        // The list is cleared before each request, and again when the reply comes, so a refresh
        // (even one made while another is pending) replaces the old items instead of adding to them.
        if (news.size() > 0) {
            news.clear();
            newsAdapter.notifyDataSetChanged();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("res",""+response);

                        try {
                            // Each entry of news_list needs string fields id, headline, summary
                            // and image. A missing key throws JSONException, and the entries added
                            // before it stay in the list.
                            JSONObject obj = new JSONObject(response);
                            JSONArray teamNews = obj.getJSONArray("news_list");
                            news.clear();
                            newsAdapter.notifyDataSetChanged();

                            for (int k = 0; k < teamNews.length(); k++) {
                                JSONObject jo = teamNews.getJSONObject(k);

                                NewsItem mnews = new NewsItem();
                                mnews.setId(jo.getString("id"));
                                mnews.setHeadline(jo.getString("headline"));
                                mnews.setSummary(jo.getString("summary"));
                                // For example, an image value of abc.jpg becomes imageBaseUrl
                                // followed directly by abc.jpg.
                                mnews.setImagePath(imageBaseUrl+jo.getString("image"));
                                news.add(mnews);
                            }
                            // The spinner is hidden after the loop, so an empty news_list also
                            // hides it.
                            progressBar.setVisibility(View.GONE);
                            newsAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            // getActivity() is null after the fragment is detached, so the toast
                            // is shown only while isAdded is true.
                            if (isAdded()) {
                                Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // loadNews already cleared any items before sending the request, so a failed
                // refresh leaves the list empty instead of showing the old news.
                progressBar.setVisibility(View.GONE);
                if (isAdded()) {
                    Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Add the request to the RequestQueue.
        requestQueue.add(stringRequest);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.teamnews_fragment, container, false);
        // The id is taken from the activity's intent, not from fragment arguments, so the activity
        // has to be started with an id extra.
        Bundle b = getActivity().getIntent().getExtras();
        teamId = b.getString("id");
        try {
            baseUrl = StringCipher.decrypt("e12/yfAHuXvwKyYAaO09mQ9ThiuK1gtODsPDKi7Q2ahWJiqV+wdN8wAzGKdLv6s2Qmn7ctyaBQ5SdJpsNtp4ti==", StringCipher.PASSPHRASE);
            // There is no separator: a team id of 42 makes url the decrypted base followed
            // directly by 42.
            url = baseUrl + teamId;
            Log.e("nurl",""+url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        newsAdapter = new NewsAdapter2(getActivity(), news);
        recyclerView.setAdapter(newsAdapter);
        requestQueue = Volley.newRequestQueue(getActivity());
        loadNews();
        // A swipe runs the same loadNews as the first load.
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                              @Override
                                              public void onRefresh() {
                                                  loadNews();
                                                  // This runs right after the request is queued, not
                                                  // when the reply arrives. The pull indicator
                                                  // disappears at once, and the ProgressBar shown by
                                                  // loadNews marks the pending load.
                                                  swipeRefresh.setRefreshing(false);
                                              }
                                          }
        );
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops this view's queue; onCreateView builds a new queue for each view.
        requestQueue.stop();
    }
}
