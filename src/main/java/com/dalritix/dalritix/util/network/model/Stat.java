package com.dalritix.dalritix.util.network.model;

import org.joda.time.DateTime;

import java.util.ArrayList;

/** One day of the step statistics: its date, total and hourly records. */
public class Stat {
    public DateTime date;
    public int steps;
    public ArrayList<Integer> records;
}
