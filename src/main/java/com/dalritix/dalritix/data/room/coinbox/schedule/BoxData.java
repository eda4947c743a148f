package com.dalritix.dalritix.data.room.coinbox.schedule;

/** The data (JSON) of a scheduled coin box: the targets its ad or quiz is for. */
public class BoxData {
    private String[] targetIds;

    public String[] getTargetIds() {
        return targetIds;
    }
}
