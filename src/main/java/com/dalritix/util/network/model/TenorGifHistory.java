package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class TenorGifHistory implements Serializable {
    @SerializedName("gifHistory")
    private ArrayList<History> gifHistory;

    public ArrayList<History> getGifHistory() {
        return gifHistory;
    }

    public void setGifHistory(ArrayList<History> gifHistory) {
        this.gifHistory = gifHistory;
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
