/*
 * Thirteen String fields, each with a getter and a setter, with only the default constructor and
 * no validation, so unset figures read null. No total wicket count is held, so average, strike
 * rate and economy cannot be checked against the other fields. They are stored exactly as given.
 * Best figures are kept as separate runs and wickets pairs, for one innings and for one match.
 */
package com.live.livecricketscore.cpllivescore.model;

/**
 * A player's bowling figures for the player screen's Bowling tab.
 */
public class PlayerBowlingStats {
    private String matches;
    private String innings;
    private String runs;
    /**
     * Stored as given; with no wicket total in this class there is nothing to divide runs by, so
     * this value is never recomputed.
     */
    private String average;
    private String strikeRate;
    private String maidens;
    private String economy;
    /**
     * The best innings is split into two fields, so a spell of 5 for 20 is stored as
     * bestInningsWickets "5" and bestInningsRuns "20". The two fields are set separately, and
     * nothing ensures they describe the same spell.
     */
    private String bestInningsRuns;
    private String bestInningsWickets;
    /**
     * The best-match pair works the same way, but over a whole match rather than one innings, and
     * it is just as independent of the innings pair.
     */
    private String bestMatchRuns;
    private String bestMatchWickets;
    /**
     * The four-wicket and five-wicket counts are separate strings set independently; no rule here
     * relates one to the other.
     */
    private String fourWickets;
    private String fiveWickets;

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

    public String getMaidens() {
        return maidens;
    }

    public void setMaidens(String maidens) {
        this.maidens = maidens;
    }

    public String getEconomy() {
        return economy;
    }

    public void setEconomy(String economy) {
        this.economy = economy;
    }

    public String getBestInningsRuns() {
        return bestInningsRuns;
    }

    public void setBestInningsRuns(String bestInningsRuns) {
        this.bestInningsRuns = bestInningsRuns;
    }

    public String getBestInningsWickets() {
        return bestInningsWickets;
    }

    public void setBestInningsWickets(String bestInningsWickets) {
        this.bestInningsWickets = bestInningsWickets;
    }

    public String getBestMatchRuns() {
        return bestMatchRuns;
    }

    public void setBestMatchRuns(String bestMatchRuns) {
        this.bestMatchRuns = bestMatchRuns;
    }

    public String getBestMatchWickets() {
        return bestMatchWickets;
    }

    public void setBestMatchWickets(String bestMatchWickets) {
        this.bestMatchWickets = bestMatchWickets;
    }

    public String getFourWickets() {
        return fourWickets;
    }

    public void setFourWickets(String fourWickets) {
        this.fourWickets = fourWickets;
    }

    public String getFiveWickets() {
        return fiveWickets;
    }

    public void setFiveWickets(String fiveWickets) {
        this.fiveWickets = fiveWickets;
    }
}
