/*
 * Gson wrapper that keeps its data payload as an untyped JsonObject, so callers pick values out by
 * key. It also holds an error and a version string.
 */
package com.dalritix.util.network.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class FriendMogitok {

    @SerializedName("data")
    private JsonObject data;

    @SerializedName("error")
    private Error error;

    private String mogitokVersion;

    public FriendMogitok() {
    }

    public FriendMogitok(JsonObject data, Error error, String mogitokVersion) {
        this.data = data;
        this.error = error;
        this.mogitokVersion = mogitokVersion;
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public String getMogitokVersion() {
        return mogitokVersion;
    }

    public void setMogitokVersion(String mogitokVersion) {
        this.mogitokVersion = mogitokVersion;
    }
}
