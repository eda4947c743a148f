/*
 * Models a JSON reply carrying top-icon flags and tooltip or badge settings, read by Gson through
 * the SerializedName keys. The reply wraps a Result, which holds the icon and tooltip lists, next
 * to an error; Lombok's @Data supplies the accessors each nested class exposes.
 */
package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;

@Data
public class TopIconTooltip {

    @SerializedName("result")
    private Result result;
    @SerializedName("error")
    private Error error;

    @Data
    public class Result {
        @SerializedName("icon")
        private ArrayList<Icon> icon;
        /**
         * The JSON key is view, not tooltip, so renaming the field is harmless but changing this
         * key breaks parsing.
         */
        @SerializedName("view")
        private ArrayList<Tooltip> tooltip;
    }

    @Data
    public class Icon {
        /**
         * A key missing from the JSON leaves its flag at the Java default of false.
         */
        @SerializedName("topIcon")
        private boolean topIcon;
        @SerializedName("quizIcon")
        private boolean quizIcon;
        @SerializedName("drawer")
        private boolean drawer;
        @SerializedName("lineNewsV4")
        private boolean lineNewsV4;
    }

    @Data
    public class Tooltip {
        @SerializedName("badgeNumber")
        private int badgeNumber;
        @SerializedName("badgeRetryView")
        private String badgeRetryView;
        /**
         * The Yn fields hold their flag as text, unlike the boolean flags in Icon.
         */
        @SerializedName("tooltipViewYn")
        private String tooltipViewYn;
        @SerializedName("tooltipWord")
        private String tooltipWord;
        @SerializedName("endDate")
        private String endDate;
        @SerializedName("image")
        private String image;
        @SerializedName("tooltipMaxView")
        private int tooltipMaxView;
        @SerializedName("startDate")
        private String startDate;
        @SerializedName("gubun")
        private String gubun;
        @SerializedName("order")
        private int order;
        @SerializedName("url")
        private String url;
        @SerializedName("badgeViewYn")
        private String badgeViewYn;
        @SerializedName("idx")
        private String idx;
        @SerializedName("updateDate")
        private String updateDate;
    }

}
