/*
 * Serializable description of one habit: its title, its weekly schedule, visibility and alarm
 * flags, and a score measured against a goal in some unit.
 */
package com.dalritix.dalritix.util.network.model;

import java.io.Serializable;

public class Habit implements Serializable {

    public String id;               // objectId ("" if not exists)
    public String title;            // "알람본문"
    public boolean[] days;          // 0, 1, 2, 3, 4, 5, 6 (일,월,화,수,목,금,토 한글시작주 기준)
    public String pageId;           // URL Scheme
    public boolean isPublic;
    public boolean isAlarm;

    public String type;             // health~
    public String unit;
    public int score;
    public int goal;

    /**
     * The seven-slot days array is created here, so after construction it holds seven false
     * entries. New habits are public and have the alarm on.
     */
    public Habit() {
        days = new boolean[7];
        isPublic = true;
        isAlarm = true;
    }
}
