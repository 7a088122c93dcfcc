/*
 * A mutable holder with no constructor beyond the default, so every field reads null until its
 * setter runs. Each field is a String with a plain getter and setter. Figures such as overs and
 * economy stay as text, so nothing is parsed, rounded or checked here.
 */
package com.live.livecricketscore.cpllivescore.model;

/**
 * A bowler's line in the Purple Cap list: id, name, matches, overs, wickets, economy, best
 * bowling and face image url.
 */
public class BowlingPlayer {
    private String id;
    private String name;
    private String matches;
    private String overs;
    private String wickets;
    /**
     * Economy is not computed from the other fields; the getter returns exactly the text the
     * setter received.
     */
    private String economy;
    /**
     * Best bowling is one string, unlike PlayerBowlingStats, which splits its bests into separate
     * runs and wickets fields.
     */
    private String bestBowling;
    private String imageUrl;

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

    public String getOvers() {
        return overs;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public String getWickets() {
        return wickets;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }

    public String getEconomy() {
        return economy;
    }

    public void setEconomy(String economy) {
        this.economy = economy;
    }

    public String getBestBowling() {
        return bestBowling;
    }

    public void setBestBowling(String bestBowling) {
        this.bestBowling = bestBowling;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
