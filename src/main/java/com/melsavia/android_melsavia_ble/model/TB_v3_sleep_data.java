package com.melsavia.android_melsavia_ble.model;

import android.content.Context;

import com.melsavia.android_melsavia_ble.utils.ByteUtil;

import java.util.Arrays;

/**
 * Reply 0x28 with record kind 0 at byte 9, one sleep segment: the date at bytes 6 to 8 (year
 * less 2000, zero-based month and day), byte 10 the segment index, the start and end minute of
 * the day at bytes 11-12 and 13-14 (low byte first), byte 15 the sleep type.
 */
public class TB_v3_sleep_data extends Result {
    private int index;
    private int start_time;
    private int end_time;
    private int sleep_type;
    private int year;
    private int month;
    private int day;

    public static TB_v3_sleep_data parse(byte[] datas, Context context) {
        TB_v3_sleep_data data = new TB_v3_sleep_data();
        data.year = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)) + 2000;
        data.month = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)) + 1;
        data.day = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9)) + 1;
        data.index = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 10, 11));
        data.start_time = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 11, 13));
        data.end_time = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 13, 15));
        data.sleep_type = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 15, 16));
        return data;
    }
}
