package com.live.livecricketscore.cpllivescore.model;

/**
 * One stat category of the series: its type, the header shown as its title, and its data url.
 */
public class StatsItem {
    private String type;
    private String title;
    private String url;

    /**
     * All three values are fixed here; there are no setters, so an item never changes.
     */
    public StatsItem(String type, String title, String url) {
        this.type = type;
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
