package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class NoticeMain implements Serializable {
    @SerializedName("error")
    private Error error;
    @SerializedName("result")
    private ArrayList<Result> result;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public ArrayList<Result> getResult() {
        return result;
    }

    public void setResult(ArrayList<Result> result) {
        this.result = result;
    }

    public static class Result implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("image")
        private String image;
        @SerializedName("fields")
        private ArrayList<Fields> fields;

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

        public ArrayList<Fields> getFields() {
            return fields;
        }

        public void setFields(ArrayList<Fields> fields) {
            this.fields = fields;
        }
    }

    public static class Fields implements Serializable {
        @SerializedName("key")
        private String key;
        @SerializedName("value")
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
