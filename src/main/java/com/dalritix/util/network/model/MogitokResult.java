/*
 * Maps a response of an error part, a boxed Boolean result and an int mogitokVersion, all read and
 * written through plain accessors.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class MogitokResult implements Serializable {
    @SerializedName("error")
    private Error error;
    /**
     * This is a boxed Boolean, so it stays null when the key is absent, which differs from false;
     * unboxing it directly would throw NullPointerException.
     */
    @SerializedName("result")
    private Boolean result;
    /**
     * This is a primitive int, so a missing key reads as version 0.
     */
    @SerializedName("mogitokVersion")
    private int mogitokVersion;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public int getMogitokVersion() {
        return mogitokVersion;
    }

    public void setMogitokVersion(int mogitokVersion) {
        this.mogitokVersion = mogitokVersion;
    }
}
