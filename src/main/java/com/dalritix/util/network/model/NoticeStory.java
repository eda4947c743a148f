/*
 * Maps a single notice story response from JSON through Gson: an error part and one Result holding
 * a title and content. Both strings are raw text with getters and setters, and they stay null when
 * their keys are missing.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class NoticeStory implements Serializable {
    @SerializedName("error")
    private Error error;
    /**
     * There is a single Result, not a list; it is null when the JSON lacks result, so check it
     * before reading title or content.
     */
    @SerializedName("result")
    private Result result;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result implements Serializable {
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
