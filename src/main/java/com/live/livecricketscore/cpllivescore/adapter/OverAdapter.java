/*
 * Shows the overs of an innings in a RecyclerView, with banner ad rows mixed in at fixed
 * positions. getItemCount adds the ad rows to the number of overs, and getItemViewType marks every
 * fourth position after 0 as an ad. toDataIndex maps the remaining positions back to list indexes.
 * createHolder builds an AdView for ad rows and inflates row_over for the others, and bindHolder
 * fills only the over rows, drawing each ball as a small coloured TextView. These methods must
 * agree on where the ads go, or an over row would read the wrong index or run past the end of the
 * list.
 */
package com.live.livecricketscore.cpllivescore.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.live.livecricketscore.cpllivescore.model.Over;

import ipl.livescore.ipllivescore.R;

import java.util.ArrayList;

public class OverAdapter extends RecyclerView.Adapter {

    /**
     * Overs in display order. Each position that is not an ad maps to exactly one entry here.
     */
    private ArrayList<Over> items;
    /**
     * An Activity rather than a plain Context because it builds the AdView and the ball TextViews
     * and supplies the string and colour resources.
     */
    private Activity activity;

    public OverAdapter(Activity activity, ArrayList<Over> overList) {
        this.items = overList;
        this.activity = activity;
    }

    // one ad row at every fourth position, after the first four items and then every three
    @Override
    public int getItemCount() {
        int newItemCount = 0;
        // Example: 8 overs give (8 - 1) / 3 = 2 ad rows, 10 rows in all: overs at 0-3, an ad at 4,
        // overs at 5-7, an ad at 8 and the last over at 9. Lists of four or fewer get no ads.
        if (items.size() > 0 && items.size() > 4)
            newItemCount = (items.size() - 1) / 3;
        return items.size() + newItemCount;
    }

    // maps a list position to its item index, skipping the ad rows before it
    private int toDataIndex(int position) {
        // Subtracts the number of ad positions at or before this one. Example: position 9 has 9 /
        // 4 = 2 ads before it and maps to index 7, while position 3 maps to index 3. The result is
        // only meaningful for positions marked as overs.
        int newDataIndex = position - position / 4;
        return newDataIndex;
    }

    @Override
    public int getItemViewType(int position) {
        // position > 0 keeps the list from starting with an ad, since 0 % 4 is also 0.
        if (position > 0 && position % 4 == 0)
            return 1; // return type AD
        else
            return 0; // return type item
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Ad rows are wrapped in OverViewHolder too, so this cast holds for both view types.
        OverViewHolder overHolder = (OverViewHolder) holder;
        bindHolder(overHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public OverViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Each ad holder creates its own AdView and requests an ad once, here. bindHolder does
            // nothing for ad rows, so a recycled ad row keeps the ad it already loaded.
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.SMART_BANNER);
            // The ad unit id comes from the Banner string resource.
            adView.setAdUnitId(activity.getString(R.string.Banner));
            adView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            adView.loadAd(new AdRequest.Builder().build());
            return new OverViewHolder(adView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_over, parent, false);
            return new OverViewHolder(view);
        }
    }

    public void bindHolder(OverViewHolder holder, int position) {

        // Ad rows are skipped because toDataIndex gives no meaningful index for them.
        if (getItemViewType(position) == 0) {

            final Over over = items.get(toDataIndex(position));
            holder.overs.setText(over.overs);
            holder.runs.setText(over.runs);
            // The first batsman is always shown. The second and third batsmen and the bowler
            // appear only when non-null, and are set to GONE otherwise so a recycled row drops
            // names from an earlier over.
            holder.firstPlayer.setVisibility(View.VISIBLE);
            holder.firstPlayer.setText(over.firstBatsman);

            if (over.secondBatsman != null) {
                holder.secondPlayer.setVisibility(View.VISIBLE);
                holder.secondPlayer.setText(over.secondBatsman);
            } else
                holder.secondPlayer.setVisibility(View.GONE);

            if (over.thirdBatsman != null) {
                holder.thirdPlayer.setVisibility(View.VISIBLE);
                holder.thirdPlayer.setText(over.thirdBatsman);
            } else
                holder.thirdPlayer.setVisibility(View.GONE);

            if (over.bowler != null) {
                holder.bowler.setVisibility(View.VISIBLE);
                holder.bowler.setText(over.bowler);
                // Marquee scrolling runs only on a single-line view that is selected, so all three
                // calls are needed for a long bowler name to scroll.
                holder.bowler.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.bowler.setSingleLine(true);
                holder.bowler.setSelected(true);
            } else
                holder.bowler.setVisibility(View.GONE);

            // The old ball views are cleared here when the over has balls, and in the else below
            // when it has none, so a recycled row never keeps an earlier over's balls.
            if (over.overSummary.size() > 0) {
                holder.ballsLayout.removeAllViews();
                String newRun = "";
                int i;
                for (i = 0; i < over.overSummary.size(); i++) {

                    // Lower-casing lets "W" and "WD" match the wicket and wide cases below.
                    newRun = over.overSummary.get(i).toLowerCase();

                    // A fresh view for each ball. Padding and margins are in pixels and the text
                    // size is in sp.
                    TextView textView = new TextView(activity);
                    textView.setPadding(3, 3, 3, 3);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(5, 5, 5, 5);
                    textView.setLayoutParams(params);
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(10);


                    // Each known value gets its own background. Any text not listed falls to the
                    // last branch, which shows it on a generic background.
                    if (newRun.contentEquals("1")) {
                        textView.setText(newRun);
                        textView.setTextColor(activity.getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.textshape_one);
                    } else if (newRun.contentEquals("2")) {
                        textView.setText(newRun);
                        textView.setTextColor(activity.getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.textshape_two);
                    } else if (newRun.contentEquals("3")) {
                        textView.setText(newRun);
                        textView.setTextColor(activity.getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.textshape_three);
                    } else if (newRun.contentEquals("4")) {
                        textView.setText(newRun);
                        textView.setTextColor(activity.getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.textshape_four);
                    } else if (newRun.contentEquals("5")) {
                        textView.setText(newRun);
                        textView.setTextColor(activity.getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.textshape_five);
                    } else if (newRun.contentEquals("6")) {
                        textView.setText(newRun);
                        textView.setTextColor(activity.getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.textshape_six);
                    } else if (newRun.contentEquals("w")) {
                        textView.setText(newRun);
                        textView.setTextColor(activity.getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.textshape_wicket);
                    } else if (newRun.contentEquals("wd")) {
                        textView.setText(newRun);
                        textView.setTextColor(activity.getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.textshape_wide);
                    } else if (newRun.contentEquals("0")) {
                        textView.setText("0");
                        textView.setTextColor(activity.getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.textshape_zero);
                    } else if (newRun.contentEquals(" ")) {
                        // a blank ball is added as an empty, unstyled view
                    } else {
                        textView.setText(newRun);
                        textView.setTextColor(activity.getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.textshape_other);
                    }

                    // Every entry, blank ones included, adds exactly one view, so the row holds as
                    // many ball views as overSummary has entries.
                    holder.ballsLayout.addView(textView);

                }
            } else
                holder.ballsLayout.removeAllViews();
        }
    }

    /**
     * Used for both view types. For an ad row the lookups run inside the AdView and the fields are
     * never read, because bindHolder skips ads.
     */
    public class OverViewHolder extends RecyclerView.ViewHolder {

        TextView overs, runs, firstPlayer, secondPlayer, thirdPlayer, bowler;
        LinearLayout ballsLayout;

        public OverViewHolder(View itemView) {
            super(itemView);

            overs = itemView.findViewById(R.id.tv_overs);
            runs = itemView.findViewById(R.id.tv_runs);
            firstPlayer = itemView.findViewById(R.id.tv_first_player);
            secondPlayer = itemView.findViewById(R.id.tv_second_player);
            thirdPlayer = itemView.findViewById(R.id.tv_third_player);
            bowler = itemView.findViewById(R.id.tv_bowler);
            // Container that the ball views are added to, and cleared from, on each bind.
            ballsLayout = itemView.findViewById(R.id.fm_over_boll);

        }
    }
}
