package com.live.livecricketscore.cpllivescore.model;

import java.util.ArrayList;

/**
 * One innings of the scorecard: filled by ScorecardFragment, shown by ScorecardAdapter. The lists
 * are held by reference; the batsmen and bowlers lists start empty, the fall of wickets null.
 */
public class Innings {
    public String inningsId, batTeamId, teamName, bowlTeamId;
    public String totalScore, wickets, over;
    public String nextBatsmanId, nextBatsman;
    public String total, byes, legByes, wides, noBalls, penalty;
    private ArrayList<Batsman> batsmen = new ArrayList<>();
    private ArrayList<Bowler> bowlers = new ArrayList<>();
    /**
     * Starts null, unlike the two lists above, so a reader must check for null until it is set.
     */
    private ArrayList<FallOfWicket> fallOfWickets;

    public ArrayList<Batsman> getBatsmen() {
        return batsmen;
    }

    /**
     * Stores the given list itself, not a copy; later changes to that list show through
     * getBatsmen.
     */
    public void setBatsmen(ArrayList<Batsman> batsmen) {
        this.batsmen = batsmen;
    }

    public ArrayList<Bowler> getBowlers() {
        return bowlers;
    }

    public void setBowlers(ArrayList<Bowler> bowlers) {
        this.bowlers = bowlers;
    }

    public ArrayList<FallOfWicket> getFallOfWickets() {
        return fallOfWickets;
    }

    public void setFallOfWickets(ArrayList<FallOfWicket> fallOfWickets) {
        this.fallOfWickets = fallOfWickets;
    }
}
