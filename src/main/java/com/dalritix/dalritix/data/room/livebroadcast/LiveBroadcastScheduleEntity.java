/*
 * Holds one row of live_broadcast_schedule_table as mutable fields with getters and setters.
 * LiveBroadcastScheduleDAO_Impl fills these fields through the setters when reading rows and reads
 * them through the getters when binding inserts and updates.
 */
package com.dalritix.dalritix.data.room.livebroadcast;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One scheduled live broadcast as the lock screen keeps it; the columns are those that
 * LiveBroadcastDataBase_Impl creates. The tps values stay -1 (the migration default) unless set.
 */
@Entity(tableName = LiveBroadcastDataBase.LIVE_BROADCAST_SCHEDULE_TABLE)
public class LiveBroadcastScheduleEntity {

    /**
     * The primary key, which update matches on and deleteFromId removes by. It starts non-null so
     * the NonNull contract holds before setId is called, and two schedules saved with the same id
     * replace each other on insert.
     */
    @PrimaryKey
    @NonNull
    private String id = "";
    /**
     * title, imageUrl, type, jamEpisodeId, broadcastType and url may be null; the DAO stores null
     * as SQL NULL and reads NULL back as null.
     */
    private String title;
    private String imageUrl;
    private String type;
    private int jamEpisodeStatus;
    private String jamEpisodeId;
    /**
     * The DAO compares these with a query time: getLiveBroadcastList keeps rows whose endDate is
     * after it, and getNowLiveBroadcastData keeps rows whose range includes it.
     */
    private long startDate;
    private long endDate;
    /**
     * Stored as 1 or 0 and read back as true for any nonzero value.
     */
    private boolean clicked;
    private String broadcastType;
    private int tpsRate = -1;
    private long tpsEndDate = -1;
    private String url;
    private int tpsRandomValue = -1;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getJamEpisodeStatus() {
        return jamEpisodeStatus;
    }

    public void setJamEpisodeStatus(int jamEpisodeStatus) {
        this.jamEpisodeStatus = jamEpisodeStatus;
    }

    public String getJamEpisodeId() {
        return jamEpisodeId;
    }

    public void setJamEpisodeId(String jamEpisodeId) {
        this.jamEpisodeId = jamEpisodeId;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public String getBroadcastType() {
        return broadcastType;
    }

    public void setBroadcastType(String broadcastType) {
        this.broadcastType = broadcastType;
    }

    public int getTpsRate() {
        return tpsRate;
    }

    public void setTpsRate(int tpsRate) {
        this.tpsRate = tpsRate;
    }

    public long getTpsEndDate() {
        return tpsEndDate;
    }

    public void setTpsEndDate(long tpsEndDate) {
        this.tpsEndDate = tpsEndDate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTpsRandomValue() {
        return tpsRandomValue;
    }

    public void setTpsRandomValue(int tpsRandomValue) {
        this.tpsRandomValue = tpsRandomValue;
    }
}
