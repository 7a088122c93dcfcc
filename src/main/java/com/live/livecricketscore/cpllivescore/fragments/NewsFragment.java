/*
 * Shows news stories in a list with swipe-to-refresh. onCreateView decrypts the feed URL, binds a
 * single NewsAdapter to the newsItems list, creates a Volley queue and calls loadNews; each swipe
 * calls loadNews again. loadNews shows the progress bar, empties the list and queues a GET whose
 * listener turns the stories array into NewsItem objects, formatting each header date from seconds
 * into an MM/dd/yyyy string. A JSON error or a network error hides the progress bar and, while the
 * fragment is attached, shows a load_failed toast.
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
import com.live.livecricketscore.cpllivescore.adapter.NewsAdapter;
import com.live.livecricketscore.cpllivescore.model.NewsItem;

import ipl.livescore.ipllivescore.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment {
    View rootView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private NewsAdapter adapter;
    /**
     * Shared between loadNews and the adapter made in onCreateView; the adapter is only notified,
     * never replaced, so this list must be changed in place.
     */
    ArrayList<NewsItem> newsItems = new ArrayList<>();
    RequestQueue requestQueue;
    String newsUrl;

    /**
     * Takes milliseconds since the epoch and formats them in the device's default time zone, e.g.
     * 86400000 is one day after the epoch; if formatting throws, returns "xx".
     */
    private String formatDate(long val) {

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            Date date2 = new Date(val);
            return dateFormat.format(date2);
        }catch (Exception e)
        {
            return "xx";
        }
    }
    public NewsFragment() {
        // Required empty public constructor
    }



    /**
     * Needs rootView, newsUrl, requestQueue and adapter to be set first, so it must run after
     * onCreateView has assigned them; onCreateView calls it only after that.
     */
    public void loadNews ()
    {
        // Found again on each call because the bar lives in the current rootView.
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.VISIBLE);
        // Clearing before the response arrives leaves the list empty until the callback refills
        // it; a failed request leaves it empty. The adapter is told at once, so the rows shown
        // match the list.
        if (newsItems.size() > 0) {
            newsItems.clear();
            adapter.notifyDataSetChanged();
        }

        // Each call queues a new request and nothing cancels an earlier one, so a fast second
        // swipe can leave two requests running.
        StringRequest request = new StringRequest(Request.Method.GET, newsUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("res",""+response);

                try {
                    JSONObject jObj = new JSONObject(response);


                    JSONArray stories = jObj.getJSONArray("stories");
                    // Throws JSONException when "stories" is empty, so an empty list ends in the
                    // catch, which hides the progress bar.
                    JSONObject story_item= stories.getJSONObject(0);

                    // Cleared again here, so loads that overlap show only the last response.
                    newsItems.clear();

                    for (int i = 0; i < stories.length(); i++) {

                        JSONObject jobject_news = stories.getJSONObject(i);
                        NewsItem newsItem = new NewsItem();
                        newsItem.setId(jobject_news.getString("id"));
                        newsItem.setHeadline(jobject_news.getString("hline"));
                        // header.date holds seconds as text, and the value is multiplied by 1000
                        // for milliseconds, e.g. "86400" becomes 86400000 ms.
                        long va =Long.parseLong(jobject_news.getJSONObject("header").getString("date"));
                        newsItem.setDate(formatDate(va*1000));
                        // The image is optional: without ximg, or without ipath inside it, the
                        // image path is not set. Every pass of the inner loop sets the same ipath
                        // value, so the result is that one value.
                        if(jobject_news.has("ximg")) {
                            JSONObject jobject = jobject_news.getJSONObject("ximg");
                            if (jobject.has("ipath")) {
                                for (int j = 0; j < jobject.length(); j++) {
                                    newsItem.setImagePath(jobject.getString("ipath"));

                                }
                            }
                        }
                        newsItems.add(newsItem);
                        // Hidden once a story is added; an empty or failed response hides it in
                        // the catch or the error listener.
                        progressBar.setVisibility(View.GONE);
                    }
                    // One notification after the whole list is rebuilt.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    // Keeps the rows in step with the list, which is empty when stories was empty
                    // and holds the stories parsed before the failure otherwise.
                    adapter.notifyDataSetChanged();
                    // The reply can arrive after the fragment has left its activity, when
                    // getActivity() returns null; isAdded() skips the toast in that case.
                    if (isAdded()) {
                        Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                if (isAdded()) {
                    Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
        requestQueue.add(request);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView=inflater.inflate(R.layout.news_fragment, container, false);
        try {
           newsUrl= StringCipher.decrypt("e12/alUXmThuAcZGfV26rJq7mP9WeXQc99iFdQfn4tZ2r5Rz69bOeyTVCH7dYPMBJGJ5FfJkobD9\n" +
                    "    r9uAfjoyX56HC08auB1HxKrFTT4nysQ=",StringCipher.PASSPHRASE);

            Log.e("neurl",""+newsUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // Created once for each view and bound to newsItems, so later loads only need
        // notifyDataSetChanged.
        adapter = new NewsAdapter(getActivity(),newsItems);
        recyclerView.setAdapter(adapter);

        requestQueue = Volley.newRequestQueue(getActivity());
        loadNews();

        final SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNews();
                // Turned off right after queueing, so the swipe spinner stops at once and the
                // progress bar shows the load in its place.
                swipeRefresh.setRefreshing(false);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view creates its own queue, so this one's threads are stopped with the view.
        requestQueue.stop();
    }

}
