/*
 * A bean of six Strings with matching getters and setters; none is checked, and each reads null
 * until set.
 */
package com.live.livecricketscore.cpllivescore.model;

/**
 * A squad player of the team screen; teamId is sent to PlayerDetail as "tid".
 */
public class Player {
    private String id;
    private String name;
    private String imageUrl;
    private String role;
    private String style;
    /**
     * A plain String, not a reference to any Team object, so rows of one list may carry different
     * values or none at all.
     */
    private String teamId;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
