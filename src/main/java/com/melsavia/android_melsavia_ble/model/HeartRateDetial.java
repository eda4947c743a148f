package com.melsavia.android_melsavia_ble.model;

import android.content.Context;

import com.melsavia.android_melsavia_ble.utils.ByteUtil;

import java.util.Arrays;

/**
 * Reply 0x51, heart-rate readings of one period: the date at bytes 6 to 8, byte 9 the hour, one
 * reading a byte from byte 10 on; zero readings are gaps and left out of max, min and avg.
 */
public class HeartRateDetial extends Result {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int max;
    private int min;
    private int avg;
    private int[] records;

    public static HeartRateDetial parse(byte[] datas, Context context) {
        HeartRateDetial detail = new HeartRateDetial();
        detail.year = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)) + 2000;
        detail.month = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)) + 1;
        detail.day = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9)) + 1;
        detail.hour = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 9, 10));
        detail.records = new int[Math.max(datas.length - 10, 0)];
        int sum = 0;
        int count = 0;
        for (int i = 0; i < detail.records.length; i++) {
            int rate = datas[10 + i] & 0xFF;
            detail.records[i] = rate;
            if (rate == 0) continue;
            detail.max = Math.max(detail.max, rate);
            detail.min = count == 0 ? rate : Math.min(detail.min, rate);
            sum += rate;
            count++;
        }
        detail.avg = count == 0 ? 0 : sum / count;
        return detail;
    }

    @Override
    public String toString() {
        return toJson();
    }
}
