/*
 * Maps a JSON reply holding a "result" object and an "error" object onto fields through Gson,
 * where the result can nest a "coupon" object. Lombok @Data generates accessors, equals, hashCode
 * and toString, and the outer class, Result and Coupon all implement Serializable with their own
 * fixed serialVersionUID.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class RaffleScratch implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after recompiling,
     * as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 9048151733741198849L;

    /**
     * result
     */
    @SerializedName("result")
    private Result result;

    /**
     * error
     */
    @SerializedName("error")
    private Error error;

    @Data
    public class Result implements Serializable {

        private static final long serialVersionUID = 5156771700958023723L;

        /**
         * win
         */
        @SerializedName("win")
        private boolean win;

        /**
         * type
         */
        @SerializedName("type")
        private String type;

        /**
         * image url
         */
        @SerializedName("imageUrl")
        private String imageUrl;

        /**
         * detail url
         */
        @SerializedName("detailUrl")
        private String detailUrl;

        /**
         * As a primitive boolean, this field is left false when the "gameItem" key is missing,
         * which is the same as an explicit false.
         */
        @SerializedName("gameItem")
        private boolean gameItem;

        /**
         * giftcon
         */
        @SerializedName("coupon")
        private Coupon coupon;

        /**
         * timelineId
         */
        @SerializedName("timelineId")
        private String timelineId;
    }

    /**
     * This is the type of the "coupon" field in Result. Every value here, including expiredAt, is
     * kept as the raw JSON string, and no date or number parsing happens in this class.
     */
    @Data
    public class Coupon implements Serializable {

        private static final long serialVersionUID = 5342589756634063319L;

        /**
         * pin No
         */
        @SerializedName("pinNo")
        private String pinNo;

        /**
         * 거래번호
         */
        @SerializedName("trId")
        private String trId;

        /**
         * 주문번호
         */
        @SerializedName("ctrId")
        private String ctrId;

        /**
         * 이미지 url
         */
        @SerializedName("imageUrl")
        private String imageUrl;

        /**
         * 상품명
         */
        @SerializedName("title")
        private String title;

        /**
         * 유효기한 정보
         */
        @SerializedName("expiredAt")
        private String expiredAt;

        /**
         * 사용방법/유의사항
         */
        @SerializedName("description")
        private String description;

        /**
         * 제휴사
         */
        @SerializedName("affiliate")
        private String affiliate;
    }
}
