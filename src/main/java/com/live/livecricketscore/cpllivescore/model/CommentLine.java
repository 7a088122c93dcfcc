package com.live.livecricketscore.cpllivescore.model;

/**
 * One commentary line of a live match, filled by LiveMatchActivity and shown by CommentaryAdapter.
 */
public class CommentLine {
    /**
     * All values are strings as received; a line may leave any of them null.
     */
    public String overNumber, inningsId, score, event, overComment, comment, totalScore, wickets, over,
            innings, overSummary, runs, eventName;
    /**
     * Striker, non-striker and bowler figures are a snapshot taken at this line, not running
     * totals.
     */
    public String batsmanId, batsmanName, batsmanRuns, batsmanBalls,
            nonStrikerId, nonStrikerName, nonStrikerRuns, nonStrikerBalls;
    public String bowlerId, bowlerName, bowlerOvers, bowlerMaidens, bowlerRuns, bowlerWickets;
}
