package com.dalritix.dalritix.data.room.alarm;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A friend's cheer alarm: who sent it (sender, nickname), its topic and time (epoch millis), and whether it was opened. */
@Entity(tableName = AlarmDataBase.ALARM_TABLE)
public class AlarmEntity {

    /** One row per alarm: the sender and the time it was sent. */
    @PrimaryKey
    @NonNull
    private String id = "";

    private String sender;
    private String topic;
    private String nickname;
    private long date;
    private boolean read;

    public AlarmEntity() {
    }

    @Ignore
    public AlarmEntity(String sender, String topic, String nickname, long date, boolean read) {
        this.id = sender + "_" + date;
        this.sender = sender;
        this.topic = topic;
        this.nickname = nickname;
        this.date = date;
        this.read = read;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /** The day it was sent, e.g. "03.14". */
    public String getMonthDay() {
        return new SimpleDateFormat("MM.dd", Locale.KOREA).format(new Date(date));
    }
}
