package com.live.livecricketscore.cpllivescore.model;

/**
 * One fall of wicket of an innings: filled by ScorecardFragment, shown by FallOfWicketsAdapter.
 */
public class FallOfWicket {
    /**
     * All values stay strings; wicketNo is not parsed, so ordering is up to the filler.
     */
    public String id, name, score, wicketNo, over;
}
