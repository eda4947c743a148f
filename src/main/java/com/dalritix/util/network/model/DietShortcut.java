/*
 * Holds one shortcut entry: a title, an icon resource name and a redirect URL, all plain strings
 * mapped from JSON keys of the same names. iconResName is a name, not a resource id, so turning it
 * into a drawable is left to the caller.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class DietShortcut implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("iconResName")
    private String iconResName;
    @SerializedName("redirectUrl")
    private String redirectUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconResName() {
        return iconResName;
    }

    public void setIconResName(String iconResName) {
        this.iconResName = iconResName;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
