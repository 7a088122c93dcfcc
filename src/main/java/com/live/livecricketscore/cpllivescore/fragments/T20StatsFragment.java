/*
 * Shows a T20 batting summary row and a per-season list, reading both from static fields of
 * StatusDetailActivity instead of from arguments or a request. onCreateView only inflates the
 * layout. onViewCreated then binds the header TextViews and hands seasonStats to a StatsAdapter in
 * a vertical list. Both static fields are read once, when the view is created, and are not watched
 * afterward, so they need their values before this fragment's view appears.
 */
package com.live.livecricketscore.cpllivescore.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.livecricketscore.cpllivescore.StatusDetailActivity;
import com.live.livecricketscore.cpllivescore.adapter.StatsAdapter;

import ipl.livescore.ipllivescore.R;

public class T20StatsFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * Each is looked up in onViewCreated and stays null until that runs.
     */
    TextView imageText, nameText, matchesText, inningsText, runsText, averageText, strikeRateText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the returned view to container to the fragment manager.
        View rootView = inflater.inflate(R.layout.frag_stats_t20, container,
                false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageText = (TextView) view.findViewById(R.id.tv_img);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        matchesText = (TextView) view.findViewById(R.id.tv_M);
        inningsText = (TextView) view.findViewById(R.id.tv_I);
        runsText = (TextView) view.findViewById(R.id.tv_R);
        averageText = (TextView) view.findViewById(R.id.tv_Avg);
        strikeRateText = (TextView) view.findViewById(R.id.tv_SR);

        // Summary row: name, matches, innings, runs, average, strike rate
        if (StatusDetailActivity.headerColumns.length ==6){
            nameText.setText(StatusDetailActivity.headerColumns[0]);
            matchesText.setText(StatusDetailActivity.headerColumns[1]);
            inningsText.setText(StatusDetailActivity.headerColumns[2]);
            runsText.setText(StatusDetailActivity.headerColumns[3]);
            averageText.setText(StatusDetailActivity.headerColumns[4]);
            strikeRateText.setText(StatusDetailActivity.headerColumns[5]);
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recy_t20);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // This tells RecyclerView that item changes will not change the list's own size, so it can
        // skip relaying out its parent.
        recyclerView.setHasFixedSize(true);
        // Built from seasonStats as it stands at view creation; each recreated view builds a new
        // adapter.
        StatsAdapter adapter = new StatsAdapter(getActivity(), StatusDetailActivity.seasonStats);
        recyclerView.setAdapter(adapter);

    }

}
