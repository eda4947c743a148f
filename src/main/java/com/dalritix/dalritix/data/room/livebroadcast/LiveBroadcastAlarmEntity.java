/*
 * Maps one row of the alarm table to a mutable object with one field per column. Room builds it
 * through the five-argument constructor and reads it through the getters. requestCode is the
 * primary key, so storing another entity with the same code replaces the earlier row.
 */
package com.dalritix.dalritix.data.room.livebroadcast;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = LiveBroadcastDataBase.LIVE_BROADCAST_ALARM_TABLE)
public class LiveBroadcastAlarmEntity {

    /**
     * No autoGenerate is set, so the value is stored exactly as the caller sets it.
     */
    @PrimaryKey
    private int requestCode;

    private String content;
    private long broadcastTime;

    /**
     * Both are nullable; alarm rows that existed before MIGRATION_1_2 read back as empty strings,
     * not null.
     */
    private String id;
    private String jamEpisodeId;

    public LiveBroadcastAlarmEntity(int requestCode, String content, long broadcastTime, String id, String jamEpisodeId) {
        this.requestCode = requestCode;
        this.content = content;
        this.broadcastTime = broadcastTime;
        this.id = id;
        this.jamEpisodeId = jamEpisodeId;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }

    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJamEpisodeId() {
        return jamEpisodeId;
    }

    public void setJamEpisodeId(String jamEpisodeId) {
        this.jamEpisodeId = jamEpisodeId;
    }
}
