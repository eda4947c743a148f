/*
 * Holds one watch-time row as four fields set only through the constructor.
 * LiveBroadcastViewTimeDAO_Impl reads these fields to bind inserts and calls the constructor to
 * rebuild the rows it reads.
 */
package com.dalritix.dalritix.data.room.livebroadcast;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * How long (seconds) the user with this code watched one live broadcast, keyed by (code, liveId).
 */
@Entity(tableName = LiveBroadcastDataBase.LIVE_BROADCAST_VIEW_TIME_TABLE, primaryKeys = {"code", "liveId"})
public class LiveBroadcastViewTimeEntity {

    @NonNull
    private String code;
    @NonNull
    private String liveId;
    private long time;
    // The cutoff field for deleteBeforeItem, which removes rows whose startDate is below the given
    // time.
    private long startDate;

    public LiveBroadcastViewTimeEntity(@NonNull String code, @NonNull String liveId, long time, long startDate) {
        this.code = code;
        this.liveId = liveId;
        this.time = time;
        this.startDate = startDate;
    }

    @NonNull
    public String getCode() {
        return code;
    }

    @NonNull
    public String getLiveId() {
        return liveId;
    }

    public long getTime() {
        return time;
    }

    public long getStartDate() {
        return startDate;
    }
}
