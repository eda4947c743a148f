/*
 * Maps a response made of an error part and a primitive boolean result; because result is
 * primitive, a missing or null result key reads as false, the same as an explicit false.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class LiveBroadcastExit implements Serializable {
    @SerializedName("error")
    private Error error;
    @SerializedName("result")
    private boolean result;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
