package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class WalkStatistics implements Serializable {
    @SerializedName("error")
    private Error error;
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
        @SerializedName("step")
        private long step;

        public long getStep() {
            return step;
        }

        public void setStep(long step) {
            this.step = step;
        }
    }
}
