/*
 * Immutable description of one graph type: its unit text, graph maximum, threshold values with
 * their labels, and display names. getStandardMin and getStandardMax read the normal band from the
 * thresholds; types 0, 3, 6 and 9 take it as zero up to the first threshold, every other type as
 * the span from the first threshold to the second.
 */
package com.dalritix.dalritix.cashwear.inbody.model;

import java.io.Serializable;

public class InbodyGraphInfo implements Serializable {
    private static final long serialVersionUID = 8902160538325392210L;
    private final float valueGraphMax;
    private final String[] detailLevelText;
    private final String typeText;
    private final String typeTextUnit;
    /**
     * Kept by reference and returned as is by the getter, so changes a caller makes to the array
     * are seen by this object too.
     */
    private final float[] detailLevelNum;
    private final int type;
    private final String typeUnit;

    public InbodyGraphInfo(int type, String typeTextUnit, float valueGraphMax, float[] detailLevelNum, String[] detailLevelText, String typeText,String typeUnit) {
        this.type = type;
        this.typeTextUnit = typeTextUnit;
        this.valueGraphMax = valueGraphMax;
        this.detailLevelNum = detailLevelNum;
        this.detailLevelText = detailLevelText;
        this.typeText = typeText;
        this.typeUnit = typeUnit;
    }

    public int getType() {
        return type;
    }

    public String getTypeTextUnit() {
        return typeTextUnit;
    }

    public float getValueGraphMax() {
        return valueGraphMax;
    }

    public float[] getDetailLevelNum() {
        return detailLevelNum;
    }

    public String[] getDetailLevelText() {
        return detailLevelText;
    }

    public String getTypeText() {
        return typeText;
    }

    public String getTypeUnit() {
        return typeUnit;
    }

    /**
     * Example: type 3 with thresholds {18.5, 23} gives 0 to 18.5, type 1 gives 18.5 to 23. Types
     * outside 0, 3, 6 and 9 need at least two thresholds or ArrayIndexOutOfBoundsException is
     * thrown.
     */
    public float getStandardMin() {
        switch (type) {
            case 0:
            case 3:
            case 6:
            case 9:
                return 0;
            default:
                return detailLevelNum[0];
        }
    }

    public float getStandardMax() {
        switch (type) {
            case 0:
            case 3:
            case 6:
            case 9:
                return detailLevelNum[0];
            default:
                return detailLevelNum[1];
        }
    }
}
