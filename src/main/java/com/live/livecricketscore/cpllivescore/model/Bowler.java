package com.live.livecricketscore.cpllivescore.model;

/**
 * One bowling row of an innings: filled by ScorecardFragment, shown by BowlingAdapter.
 */
public class Bowler {
    /**
     * Every figure stays the string it was given; overs are not parsed.
     */
    public String id, name, over, maiden, run, wicket, noBall, wide;
}
