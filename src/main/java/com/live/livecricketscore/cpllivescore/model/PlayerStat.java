/*
 * Eight String fields with getter/setter pairs and two constructors. The empty constructor leaves
 * every field null, while the seven-argument one fills every field except imageUrl. Numbers stay
 * as text, and nothing is validated or derived.
 */
package com.live.livecricketscore.cpllivescore.model;

/**
 * A batter's line in a stats table: id, name, matches, innings, runs, average, strike rate and
 * face image url.
 */
public class PlayerStat {
    private String id;
    private String name;
    private String matches;
    private String innings;
    private String runs;
    /**
     * Average and strike rate are stored as given and are not derived from runs, innings or
     * matches, so they can disagree with those fields.
     */
    private String average;
    private String strikeRate;
    private String imageUrl;

    public PlayerStat() {
    }

    /**
     * All seven parameters are Strings, so a swapped argument still compiles and silently lands in
     * the wrong field; imageUrl stays null until setImageUrl runs.
     */
    public PlayerStat(String id, String name, String matches, String innings, String runs, String average, String strikeRate) {
        this.id = id;
        this.name = name;
        this.matches = matches;
        this.innings = innings;
        this.runs = runs;
        this.average = average;
        this.strikeRate = strikeRate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
