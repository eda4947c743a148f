/*
 * Room entity for one row of quiz_schedule_table, which QuizScheduleDAO writes and queries through
 * these getters and setters. The DAO picks active rows by comparing a given time with startDate
 * and endDate and can filter them by category.
 */
package com.dalritix.dalritix.data.room.coinbox.quiz;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A quiz box that the lock screen may show between startDate and endDate (epoch millis). A TPS
 * quiz (tpsRate > 0) is shown until tpsEndDate only to devices whose tpsRandomValue (0..99) is
 * below the rate.
 */
@Entity(tableName = QuizScheduleDataBase.QUIZ_SCHEDULE_TABLE)
public class QuizSchedule {

    /**
     * Starts as an empty string so that the non-null primary key is never null on a new object;
     * since the DAO inserts with REPLACE, a schedule with an id already stored overwrites that
     * row.
     */
    @PrimaryKey
    @NonNull
    private String id = "";

    /**
     * The String fields are nullable columns and read back as null when no value was stored.
     */
    private String targetId;
    private String imageUrl;
    private String type;
    private String category;
    /**
     * startDate is inclusive and endDate exclusive in the DAO's queries: a row with start 1000 and
     * end 2000 is returned for times 1000 through 1999 but not 2000.
     */
    private long startDate;
    private long endDate;
    /**
     * The int and long fields are stored as integers, and the DAO casts the int ones back from
     * long when it reads a row.
     */
    private int tpsRate;
    private long tpsEndDate;
    private int tpsRandomValue;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public int getTpsRandomValue() {
        return tpsRandomValue;
    }

    public void setTpsRandomValue(int tpsRandomValue) {
        this.tpsRandomValue = tpsRandomValue;
    }
}
