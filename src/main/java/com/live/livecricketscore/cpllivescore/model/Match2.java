/*
 * Holds five Strings, set one by one, with no constructor arguments or checks; any field left
 * unset reads null.
 */
package com.live.livecricketscore.cpllivescore.model;

/**
 * One row of a team's match list, filled by TeamMatchesFragment and shown by TeamMatchesAdapter.
 */
public class Match2 {
    private String matchDesc, venueName, venueLocation, team1, team2;

    public void setMatchDesc(String matchDesc) { this.matchDesc = matchDesc; }
    public void setVenueName(String venueName) { this.venueName = venueName; }
    public void setVenueLocation(String venueLocation) { this.venueLocation = venueLocation; }
    public void setTeam1(String team1) { this.team1 = team1; }
    public void setTeam2(String team2) { this.team2 = team2; }

    /**
     * The getter names differ from the setters: getMatchName returns matchDesc, and
     * getTeam1Name/getTeam2Name return what setTeam1/setTeam2 stored.
     */
    public String getMatchName() { return matchDesc; }
    public String getVenueName() { return venueName; }
    public String getVenueLocation() { return venueLocation; }
    public String getTeam1Name() { return team1; }
    public String getTeam2Name() { return team2; }
}
