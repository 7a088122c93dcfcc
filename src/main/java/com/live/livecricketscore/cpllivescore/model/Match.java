/*
 * A mutable bean of Strings, filled one setter at a time; nothing is validated, and any field left
 * unset reads back null. Several setters and getters use different names for the same field, so
 * callers must pair them by the field they touch rather than by name. For example, setMatchDesc
 * pairs with getMatchTitle and setState with getMatchState.
 */
package com.live.livecricketscore.cpllivescore.model;

/**
 * One match card, filled by ScoreFragment and MatchesFragment and shown by LiveScoreAdapter and
 * MatchListAdapter; team1 is the batting side, team2 the bowling side.
 */
public class Match {
    private String dataPath, matchId, matchDesc, startTime, state, status, venueName, venueLocation;
    private String team1, team2, team1Score, team2Score, team1Overs, team2Overs;

    public void setDataPath(String dataPath) { this.dataPath = dataPath; }
    public void setMatchId(String matchId) { this.matchId = matchId; }
    public void setMatchDesc(String matchDesc) { this.matchDesc = matchDesc; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public void setState(String state) { this.state = state; }
    public void setStatus(String status) { this.status = status; }
    public void setVenueName(String venueName) { this.venueName = venueName; }
    public void setVenueLocation(String venueLocation) { this.venueLocation = venueLocation; }
    /**
     * The bat/bowl setters write the team1/team2 fields, so setBatTeam pairs with getTeam1 and
     * setBowlTeam with getTeam2. The score and overs setters below follow the same mapping, for
     * example setBatScore with getTeam1Score.
     */
    public void setBatTeam(String team1) { this.team1 = team1; }
    public void setBowlTeam(String team2) { this.team2 = team2; }
    public void setBatScore(String team1Score) { this.team1Score = team1Score; }
    public void setBowlScore(String team2Score) { this.team2Score = team2Score; }
    public void setBatOvers(String team1Overs) { this.team1Overs = team1Overs; }
    public void setBowlOvers(String team2Overs) { this.team2Overs = team2Overs; }

    public String getDataPath() { return dataPath; }
    public String getMatchId() { return matchId; }
    /**
     * Returns the value given to setMatchDesc; there is no separate title field.
     */
    public String getMatchTitle() { return matchDesc; }
    public String getStartTime() { return startTime; }
    /**
     * Returns what setState stored, which is separate from the status field that getStatus reads.
     */
    public String getMatchState() { return state; }
    public String getStatus() { return status; }
    public String getVenueName() { return venueName; }
    public String getVenueLocation() { return venueLocation; }
    public String getTeam1() { return team1; }
    public String getTeam2() { return team2; }
    public String getTeam1Score() { return team1Score; }
    public String getTeam2Score() { return team2Score; }
    public String getTeam1Overs() { return team1Overs; }
    public String getTeam2Overs() { return team2Overs; }
}
