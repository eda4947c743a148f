/*
 * Maps a response whose error part sits beside a single nested result object; the result carries
 * only an id, so that string is the whole payload.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class LiveBroadcastNotificationResult implements Serializable {
    @SerializedName("error")
    private Error error;
    /**
     * This is null when the result key is absent, so callers must check it before calling getId.
     */
    @SerializedName("result")
    private LiveBroadcastNotification result;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public LiveBroadcastNotification getResult() {
        return result;
    }

    public void setResult(LiveBroadcastNotification result) {
        this.result = result;
    }

    /**
     * Gson fills id by reflection; setId lets a caller replace it after decoding, and nothing here
     * checks the id for null or emptiness.
     */
    public static class LiveBroadcastNotification implements Serializable {
        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
