package com.melsavia.android_melsavia_ble.model;

import android.content.Context;

import com.melsavia.android_melsavia_ble.utils.ByteUtil;

import java.util.Arrays;

/**
 * Reply 0x28 with a sport code at byte 9, one activity: the date at bytes 6 to 8, the start and
 * end minute at bytes 10-11 and 12-13, steps at 14-15 and calories at 16-17 (low byte first).
 */
public class TB_v3_sport_data extends Result {
    private int year;
    private int month;
    private int day;
    private int sport_type;
    private int start_time;
    private int end_time;
    private int steps;
    private int calories;
    private int target;

    public static TB_v3_sport_data parse(byte[] datas, Context context, int target) {
        TB_v3_sport_data data = new TB_v3_sport_data();
        data.year = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)) + 2000;
        data.month = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)) + 1;
        data.day = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9)) + 1;
        data.sport_type = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 9, 10));
        data.start_time = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 10, 12));
        data.end_time = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 12, 14));
        data.steps = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 14, 16));
        data.calories = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 16, 18));
        data.target = target;
        return data;
    }
}
