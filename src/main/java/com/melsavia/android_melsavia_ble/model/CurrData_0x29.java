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
    private int sportSteps;
    private int sportDistances;
    private int sportCalories;

    public static CurrData_0x29 parse(byte[] datas, Context context) {
        CurrData_0x29 data = new CurrData_0x29();
        data.day = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5));
        data.sportSteps = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 9));
        data.sportDistances = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 9, 13));
        data.sportCalories = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 13, 17));
        return data;
    }
}
