/*
 * Thirteen String fields, each with a getter and a setter, with only the default constructor and
 * no validation, so unset figures read null. Derived figures such as average and strike rate are
 * stored as given. They are not computed from runs, innings, not-outs or balls faced, so nothing
 * keeps them consistent with those counts.
 */
package com.live.livecricketscore.cpllivescore.model;

/**
 * A player's batting figures for the player screen's Batting tab.
 */
public class PlayerBatting {
    private String matches;
    private String innings;
    private String runs;
    /**
     * Held as text, so a value like "37.50" keeps its formatting, and nothing is recomputed if
     * runs, innings or notOuts change.
     */
    private String average;
    /**
     * Kept apart from runs and ballsFaced: 150 runs off 100 balls would be a strike rate of
     * 150.00, but the class stores whatever text it is handed and never checks that agreement.
     */
    private String strikeRate;
    private String notOuts;
    private String highestScore;
    /**
     * A String like every other count here, so any arithmetic with it, such as a boundary
     * percentage, needs the caller to parse it first.
     */
    private String ballsFaced;
    private String fours;
    private String sixes;
    private String ducks;
    private String fifties;
    private String hundreds;

    public String getMatches() {
        return matches;
    }

    public void setMatches(String matches) {
        this.matches = matches;
    }

    public String getInnings() {
        return innings;
    }

    public void setInnings(String innings) {
        this.innings = innings;
    }

    public String getRuns() {
        return runs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getStrikeRate() {
        return strikeRate;
    }

    public void setStrikeRate(String strikeRate) {
        this.strikeRate = strikeRate;
    }

    public String getNotOuts() {
        return notOuts;
    }

    public void setNotOuts(String notOuts) {
        this.notOuts = notOuts;
    }

    public String getHighestScore() {
        return highestScore;
    }

    public void setHighestScore(String highestScore) {
        this.highestScore = highestScore;
    }

    public String getBallsFaced() {
        return ballsFaced;
    }

    public void setBallsFaced(String ballsFaced) {
        this.ballsFaced = ballsFaced;
    }

    public String getFours() {
        return fours;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public String getSixes() {
        return sixes;
    }

    public void setSixes(String sixes) {
        this.sixes = sixes;
    }

    public String getDucks() {
        return ducks;
    }

    public void setDucks(String ducks) {
        this.ducks = ducks;
    }

    public String getFifties() {
        return fifties;
    }

    public void setFifties(String fifties) {
        this.fifties = fifties;
    }

    public String getHundreds() {
        return hundreds;
    }

    public void setHundreds(String hundreds) {
        this.hundreds = hundreds;
    }
}
