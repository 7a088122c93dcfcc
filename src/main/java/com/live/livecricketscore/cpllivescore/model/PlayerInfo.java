/*
 * Six Strings, each with a getter and a setter, with no checks, and each null until set. Dates
 * such as the date of birth and the debut stay as text, so no parsing, time zone or format rule
 * applies here.
 */
package com.live.livecricketscore.cpllivescore.model;

/**
 * The profile facts of the player screen's Info tab.
 */
public class PlayerInfo {
    private String dateOfBirth;
    private String role;
    private String battingStyle;
    private String bowlingStyle;
    private String team;
    /**
     * Returns whatever text the setter received; an empty or unset value is handed back as is, so
     * callers decide how to show it.
     */
    private String t20iDebut;

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getBattingStyle() {
        return battingStyle;
    }

    public void setBattingStyle(String battingStyle) {
        this.battingStyle = battingStyle;
    }

    public String getBowlingStyle() {
        return bowlingStyle;
    }

    public void setBowlingStyle(String bowlingStyle) {
        this.bowlingStyle = bowlingStyle;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getT20iDebut() {
        return t20iDebut;
    }

    public void setT20iDebut(String t20iDebut) {
        this.t20iDebut = t20iDebut;
    }
}
