/*
 * Three Strings with a getter and a setter each, with no constructor arguments or checks, so id,
 * name and captain read null until set.
 */
package com.live.livecricketscore.cpllivescore.model;

/**
 * A team of the Teams tab.
 */
public class Team {
    private String id;
    private String name;
    private String captain;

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

    public String getCaptain() {
        return captain;
    }

    public void setCaptain(String captain) {
        this.captain = captain;
    }
}
