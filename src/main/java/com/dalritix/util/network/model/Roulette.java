/*
 * Maps one roulette reply from the server. Gson fills error and result from their keys, and Result
 * carries a type string, two integers and a reset flag. Any Result field whose key is missing
 * keeps its Java default: type is null, point and canPlay are 0, and isReset is false.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Roulette implements Serializable {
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
        @SerializedName("type")
        private String type;
        @SerializedName("point")
        private int point;
        /**
         * This is an int, not a boolean, so the server's number passes through unchanged and reads
         * as 0 when absent.
         */
        @SerializedName("canPlay")
        private int canPlay;
        @SerializedName("isReset")
        private boolean isReset;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getCanPlay() {
            return canPlay;
        }

        public void setCanPlay(int canPlay) {
            this.canPlay = canPlay;
        }

        public boolean isReset() {
            return isReset;
        }

        /**
         * The setter is named setReset, while the field and key are isReset. Gson works through
         * the annotated field, so renaming these accessors does not change the JSON.
         */
        public void setReset(boolean isReset) {
            this.isReset = isReset;
        }
    }
}
