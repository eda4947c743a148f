/*
 * Maps a reply carrying an Error or a Result whose only content is a subMediaId string. Callers
 * reach the id through getResult().getSubMediaId(), so they must first check result for null. It
 * is null whenever the reply has no "result" key.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class FanplusID implements Serializable {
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
        @SerializedName("subMediaId")
        private String subMediaId;

        public String getSubMediaId() {
            return subMediaId;
        }

        public void setSubMediaId(String subMediaId) {
            this.subMediaId = subMediaId;
        }
    }
}
