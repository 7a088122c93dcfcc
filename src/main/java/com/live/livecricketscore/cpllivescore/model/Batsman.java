package com.live.livecricketscore.cpllivescore.model;

/**
 * One batting row of an innings: filled by ScorecardFragment, shown by BattingAdapter.
 */
public class Batsman {
    /**
     * Every figure stays the string it was given; nothing here parses it as a number.
     */
    public String id, name, scoreStatus, score, ballsFaced, four, six;
}
