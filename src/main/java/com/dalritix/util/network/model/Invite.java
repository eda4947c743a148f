/*
 * Maps an invite reply: an Error, or a Result holding a code string and an int count.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Invite implements Serializable {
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
        /**
         * Kept as a string, so leading zeros or letters in the code survive as sent.
         */
        @SerializedName("code")
        private String code;
        /**
         * Defaults to 0 when the key is absent, so a reply without a count looks the same as a
         * count of zero.
         */
        @SerializedName("count")
        private int count;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
