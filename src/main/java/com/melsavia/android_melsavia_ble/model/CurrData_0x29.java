package com.melsavia.android_melsavia_ble.model;

import android.content.Context;

import com.melsavia.android_melsavia_ble.utils.ByteUtil;

import java.util.Arrays;

/**
 * Reply 0x29, a day's running totals: byte 4 the day (0 today), then steps, distance in metres
 * and calories, four bytes each, low byte first.
 */
public class CurrData_0x29 extends Result {
    private int day;
    private int steps;
    private int distances;
    private int calories;

    public static CurrData_0x29 parse(byte[] datas, Context context) {
        CurrData_0x29 data = new CurrData_0x29();
        data.day = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5));
        data.steps = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 9));
        data.distances = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 9, 13));
        data.calories = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 13, 17));
        return data;
    }

    public int getSteps() { return steps; }
    public int getDistances() { return distances; }
    public int getCalories() { return calories; }
}
