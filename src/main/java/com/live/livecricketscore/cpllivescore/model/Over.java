package com.live.livecricketscore.cpllivescore.model;

import java.util.ArrayList;

/**
 * One over of the Overs tab, filled by OversFragment and shown by OverAdapter.
 */
public class Over {
    public String wickets, overs, runs, firstBatsman, secondBatsman, thirdBatsman, bowler;
    /**
     * Starts empty, never null, so a reader can iterate it without a check.
     */
    public ArrayList<String> overSummary = new ArrayList<>();
}
