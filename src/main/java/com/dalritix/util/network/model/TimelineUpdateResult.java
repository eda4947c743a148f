package com.dalritix.util.network.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * Timeline result
 */
@Data
public class TimelineUpdateResult {

    /**
     * 결과
     */
    @SerializedName("result")
    private boolean result;
}
