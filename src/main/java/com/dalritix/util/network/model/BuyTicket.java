/*
 * Gson-mapped reply to a ticket purchase: either an error object or a result. The result holds the
 * transaction and goods identifiers, a point value and two string payloads.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class BuyTicket implements Serializable {
    /**
     * Null unless the server answered with an error object.
     */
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
        @SerializedName("transId")
        private String transId;
        @SerializedName("goodsId")
        private String goodsId;
        /**
         * A missing point key leaves 0, the same as a real zero.
         */
        @SerializedName("point")
        private int point;
        /**
         * This field and datas are kept as raw strings, and this model does no parsing of them.
         */
        @SerializedName("secretKey")
        private String secretKey;
        @SerializedName("datas")
        private String datas;

        public String getTransId() {
            return transId;
        }

        public void setTransId(String transId) {
            this.transId = transId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }

        public String getDatas() {
            return datas;
        }

        public void setDatas(String datas) {
            this.datas = datas;
        }
    }
}
