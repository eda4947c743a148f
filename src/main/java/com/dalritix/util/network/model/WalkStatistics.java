package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class WalkStatistics implements Serializable {
    @SerializedName("error")
    private Error error;
    /** The ad networks in the order the banner tries them, e.g. ["ADMOB", "ADFIT"]. */
    @SerializedName("result")
    private ArrayList<String> result;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public ArrayList<String> getResult() {
        return result;
    }

    public void setResult(ArrayList<String> result) {
        this.result = result;
    }
}
