/*
 * Keeps a history of GIF entries in a SimpleSize20LRUMap keyed by string, each entry a History
 * with url and preview. getHistory only makes a blank History; the caller fills it and puts it
 * into the map. gifHistory is null until it is set or read from JSON.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import com.dalritix.util.SimpleSize20LRUMap;

public class TenorGifHistory implements Serializable {
    @SerializedName("gifHistory")
    private SimpleSize20LRUMap<String, History> gifHistory;

    public SimpleSize20LRUMap<String, History> getGifHistory() {
        return gifHistory;
    }

    public void setGifHistory(SimpleSize20LRUMap<String, History> gifHistory) {
        this.gifHistory = gifHistory;
    }

    /** A new, empty history entry. */
    public History getHistory() {
        // Nothing is added to gifHistory here, so an entry made by this method is lost unless the
        // caller stores it. Because History is static, this works even while gifHistory is null.
        return new History();
    }

    public static class History implements Serializable {
        @SerializedName("url")
        private String url;
        @SerializedName("preview")
        private String preview;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }
    }
}
