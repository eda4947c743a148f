package com.dalritix.dalritix.util.model;

/**
 * One row of the step table: the hourly step count, when it was written (update_at) and the hour
 * key "YYYYMMddHH" it counts for (create_at).
 */
public class StepsTableModel {
    public int _id;
    public int steps;
    public String updateAt;
    public String createAt;
}
