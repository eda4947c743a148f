/*
 * Gson-mapped reply with an error object, a numeric code and one event holding an id, an image and
 * two further strings.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class CashReviewBanner implements Serializable {
    @SerializedName("error")
    private Error error;
    /**
     * A missing code maps to 0.
     */
    @SerializedName("code")
    private int code;
    /**
     * Null when the reply carries no event.
     */
    @SerializedName("event")
    private Event event;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public static class Event implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("image")
        private String image;
        /**
         * list and coming are read only as JSON strings, so a JSON array or object under either
         * key makes Gson fail to parse the reply.
         */
        @SerializedName("list")
        private String list;
        @SerializedName("coming")
        private String coming;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getList() {
            return list;
        }

        public void setList(String list) {
            this.list = list;
        }

        public String getComing() {
            return coming;
        }

        public void setComing(String coming) {
            this.coming = coming;
        }
    }
}
