package com.live.livecricketscore.cpllivescore.model;

/**
 * One banner of the slider: its name, image, the link a tap opens and the active flag.
 */
public class BannerItem {
    private String name;
    private String imageUrl;
    private String appLink;
    /**
     * The active flag is kept as a string; nothing here tests it.
     */
    private String isActive;

    /**
     * Values are stored as given; a tap on the banner opens the link returned by getAppLink.
     */
    public BannerItem(String name, String imageUrl, String appLink, String isActive) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.appLink = appLink;
        this.isActive = isActive;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAppLink() {
        return appLink;
    }
}
