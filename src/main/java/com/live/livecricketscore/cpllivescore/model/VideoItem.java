/*
 * Three Strings whose setters are named differently from their getters: setVideoName fills title,
 * setVideoUrl fills url and setVideoThumb fills thumbnailUrl. Any field left unset reads null.
 */
package com.live.livecricketscore.cpllivescore.model;

/**
 * One video: filled by IPLVideo_Activity, shown by VideoAdapter.
 */
public class VideoItem {
    private String title;
    private String url;
    private String thumbnailUrl;

    public String getTitle() {
        return title;
    }

    public void setVideoName(String videoName) {
        this.title = videoName;
    }

    public String getUrl() {
        return url;
    }

    public void setVideoUrl(String videoUrl) {
        this.url = videoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setVideoThumb(String videoThumb) {
        this.thumbnailUrl = videoThumb;
    }
}
