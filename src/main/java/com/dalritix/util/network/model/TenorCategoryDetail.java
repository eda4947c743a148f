/*
 * Reads a GIF results reply as three nested levels. The "results" array gives Results, each
 * Results has a "media" array of Media, and each Media has one "tinygif" object holding url and
 * preview. A caller reaches a link through results.get(i).getMedia().get(j).getTinygif().getUrl(),
 * and any level on that path can be null when its key is absent.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class TenorCategoryDetail implements Serializable {
    @SerializedName("error")
    private Error error;
    @SerializedName("results")
    private ArrayList<Results> results;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public ArrayList<Results> getResults() {
        return results;
    }

    public void setResults(ArrayList<Results> results) {
        this.results = results;
    }

    public static class Results implements Serializable {
        /**
         * Each Media entry wraps only the tinygif object, so other formats in the reply are
         * dropped while reading.
         */
        @SerializedName("media")
        private ArrayList<Media> media;

        public ArrayList<Media> getMedia() {
            return media;
        }

        public void setMedia(ArrayList<Media> media) {
            this.media = media;
        }
    }

    public static class Media implements Serializable {
        @SerializedName("tinygif")
        private TinyGif tinygif;

        public TinyGif getTinygif() {
            return tinygif;
        }

        public void setTinygif(TinyGif tinygif) {
            this.tinygif = tinygif;
        }
    }

    public static class TinyGif implements Serializable {
        @SerializedName("url")
        private String url;
        @SerializedName("preview")
        private String preview;
        /** The trending search term that this GIF illustrates (trend list only). */
        private String trendTerms;

        public String getTrendTerms() {
            return trendTerms;
        }

        public void setTrendTerms(String trendTerms) {
            this.trendTerms = trendTerms;
        }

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
