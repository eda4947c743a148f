/*
 * Maps a reward response from JSON through Gson: an error part and a single RewardInfo result
 * holding the awarded point count, a point type and a status string. result is null when the key
 * is absent, so read it before reaching into RewardInfo.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class LiveBroadcastReward implements Serializable {
    @SerializedName("error")
    private Error error;
    @SerializedName("result")
    private RewardInfo result;

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public RewardInfo getResult() {
        return result;
    }

    public void setResult(RewardInfo result) {
        this.result = result;
    }

    /**
     * point and pointType are primitive ints, so each reads as 0 when missing; status is a raw
     * string, and no set of values is checked here.
     */
    public static class RewardInfo implements Serializable {
        @SerializedName("point")
        private int point;
        @SerializedName("status")
        private String status;
        @SerializedName("pointType")
        private int pointType;

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getPointType() {
            return pointType;
        }

        public void setPointType(int pointType) {
            this.pointType = pointType;
        }
    }
}
