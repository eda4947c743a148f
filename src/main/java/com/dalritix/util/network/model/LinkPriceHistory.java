/*
 * Holds a reward history reply decoded by Gson, where result carries the total rewardPoint and a
 * list of Reward records. Every class is Serializable with a fixed serialVersionUID, so instances
 * can also pass through Java serialization.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class LinkPriceHistory implements Serializable {

    private static final long serialVersionUID = 5614332275675391625L;
    
    @SerializedName("result")
    private Result result;

    /**
     * Result and Reward are inner classes, not static ones, so each instance holds a hidden
     * reference to its enclosing LinkPriceHistory. Java serialization writes that reference too,
     * so the outer class must stay Serializable.
     */
    @Data
    public class Result implements Serializable {

        private static final long serialVersionUID = 2283367469331921269L;

        @SerializedName("rewardPoint")
        private int rewardPoint;

        /**
         * This getter is written by hand, so Lombok does not generate one for rewardPoint.
         */
        public int getRewardPoint() {
            return rewardPoint;
        }

        /**
         * A Result created with new starts with an empty list, not null.
         */
        @SerializedName("rewardList")
        private ArrayList<Reward> rewardList = new ArrayList<Reward>();
    }

    @Data
    public class Reward implements Serializable {

        private static final long serialVersionUID = -173935888532109382L;

        // 식별 고유 아이디
        @SerializedName("trlogId")
        private String trlogId;

        // 아이템 카운트
        @SerializedName("itemCount")
        private String itemCount;

        // 구매 날짜
        @SerializedName("createdAt")
        private String createdAt;

        // 구매시간
        @SerializedName("time")
        private String time;

        // 구매 가맹점 명
        @SerializedName("merchantName")
        private String merchantName;

        // 카테고리 코드
        @SerializedName("categoryCode")
        private String categoryCode;

        // 적립 상태
        @SerializedName("state")
        private int state;

        @SerializedName("affiliateId")
        private String affiliateId;

        @SerializedName("orderCode")
        private String orderCode;

        @SerializedName("memberId")
        private String memberId;

        @SerializedName("comment")
        private String comment;

        @SerializedName("owner")
        private String owner;

        @SerializedName("productCode")
        private String productCode;

        @SerializedName("day")
        private String day;

        /**
         * point is an int while price stays a String, so the caller must parse price before doing
         * arithmetic on it.
         */
        @SerializedName("point")
        private int point;

        @SerializedName("price")
        private String price;

        @SerializedName("productName")
        private String productName;

        @SerializedName("merchantId")
        private String merchantId;
    }
}
