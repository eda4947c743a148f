package com.melsavia.android_melsavia_ble.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Reply 0x1a: the sport codes the band supports, one a byte from byte 4 on. */
public class SportType extends Result {
    private List<Integer> sports = new ArrayList<>();

    public static SportType parse(byte[] datas, Context context) {
        SportType type = new SportType();
        for (int i = 4; i < datas.length; i++) {
            type.sports.add(datas[i] & 0xFF);
        }
        return type;
    }
}
