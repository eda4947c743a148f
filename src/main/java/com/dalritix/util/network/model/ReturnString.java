/*
 * Holds a server reply with a text payload. The "error" and "result" keys map to the two fields,
 * and either field is null when its key is absent.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ReturnString implements Serializable {
    @SerializedName("error")
    private Error error;
    @SerializedName("result")
    private String result;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
