package com.live.livecricketscore.cpllivescore.model;

/**
 * One entry of the update check: the package, its listed version and the update flag.
 */
public class AppVersion {
    private String packageName;
    private String version;
    /**
     * The update flag is kept as a string, not parsed to a boolean.
     */
    private String isUpdate;

    /**
     * All three values are stored exactly as given, with no check for null or empty text.
     */
    public AppVersion(String packageName, String version, String isUpdate) {
        this.packageName = packageName;
        this.version = version;
        this.isUpdate = isUpdate;
    }

    public String getVersion() {
        return version;
    }
}
