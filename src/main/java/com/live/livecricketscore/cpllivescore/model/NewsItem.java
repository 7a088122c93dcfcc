/*
 * A plain bean of five Strings, each null until set; no value is checked or reformatted.
 */
package com.live.livecricketscore.cpllivescore.model;

/**
 * One news story: filled by NewsFragment / TeamNewsFragment, shown by NewsAdapter / NewsAdapter2.
 */
public class NewsItem {
    private String id;
    private String headline;
    private String date;
    private String summary;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the value passed to setSummary; despite the name, nothing is trimmed or shortened.
     */
    public String getShortDescription() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Stores its argument in imageUrl, so getImageUrl returns whatever path or url was given here,
     * unchanged.
     */
    public void setImagePath(String imagePath) {
        this.imageUrl = imagePath;
    }
}
