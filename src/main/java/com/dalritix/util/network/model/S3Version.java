/*
 * Gson-mapped record of a version string, two boolean flags and a URL, with plain getters and
 * setters and no logic of its own.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

public class S3Version {

    @SerializedName("version")
    private String version;
    @SerializedName("must")
    private boolean must;
    @SerializedName("lockscreen")
    private boolean lockscreen;
    /**
     * This default survives only on objects built by the no-argument constructor when the JSON has
     * no url key; the four-argument constructor replaces it with whatever is passed, null
     * included.
     */
    @SerializedName("url")
    private String url = "https://play.google.com/store/apps/details?id=com.dalritix.dalritix";

    public S3Version() {
    }

    public S3Version(String version, boolean must, boolean lockscreen, String url) {
        this.version = version;
        this.must = must;
        this.lockscreen = lockscreen;
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isMust() {
        return must;
    }

    public void setMust(boolean must) {
        this.must = must;
    }

    public boolean isLockscreen() {
        return lockscreen;
    }

    public void setLockscreen(boolean lockscreen) {
        this.lockscreen = lockscreen;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
