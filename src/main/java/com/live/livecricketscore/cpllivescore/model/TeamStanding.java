/*
 * Seven Strings with getter/setter pairs and no validation; unset fields read null. Nothing ties
 * the counts together: played is not checked to equal won plus lost plus no result, and points are
 * not derived from them.
 */
package com.live.livecricketscore.cpllivescore.model;

/**
 * One team's row of the points table: name, played, won, lost, no result, points and net run
 * rate.
 */
public class TeamStanding {
    private String teamName;
    private String played;
    private String won;
    private String lost;
    private String noResult;
    private String points;
    /**
     * Net run rate stays text, so a sign and decimals such as "-0.352" pass through unchanged. Any
     * ordering by this field must parse it first, because comparing strings is not numeric.
     */
    private String netRunRate;

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getPlayed() {
        return played;
    }

    public void setPlayed(String played) {
        this.played = played;
    }

    public String getWon() {
        return won;
    }

    public void setWon(String won) {
        this.won = won;
    }

    public String getLost() {
        return lost;
    }

    public void setLost(String lost) {
        this.lost = lost;
    }

    public String getNoResult() {
        return noResult;
    }

    public void setNoResult(String noResult) {
        this.noResult = noResult;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getNetRunRate() {
        return netRunRate;
    }

    public void setNetRunRate(String netRunRate) {
        this.netRunRate = netRunRate;
    }
}
