package com.dalritix.dalritix.util.model;

/** A row of a steps table: steps counted, last update and creation time stamps (yyyyMMddHH...). */
public class StepsTableModel {
    public int _id;
    public int steps;
    public String updateAt;
    public String createAt;
}
