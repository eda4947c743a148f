/*
 * Carries a day's health records, the day before's, and a date object to the sleep analysis. All
 * three are fixed once constructed, and the getters hand back the same references they were given.
 */
package com.dalritix.dalritix.cashwear.cashwatch2.data;

import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2DateUtil;
import com.dalritix.dalritix.data.room.cashwatch2.ProtoBuf_80_data;

import java.util.List;

/** A day's health records and the day before's, which the sleep analysis reads together. */
public class SleepProtoData {
    private final List<ProtoBuf_80_data> todayList;
    private final List<ProtoBuf_80_data> yesterdayList;
    private final CashWatch2DateUtil yesDate;

    public SleepProtoData(List<ProtoBuf_80_data> todayList, List<ProtoBuf_80_data> yesterdayList, CashWatch2DateUtil yesDate) {
        this.todayList = todayList;
        this.yesterdayList = yesterdayList;
        this.yesDate = yesDate;
    }

    /**
     * True only for a non-null, non-empty today list. The day before's list is not checked, so it
     * may still be null or empty when this returns true.
     */
    public boolean hasData() {
        return todayList != null && !todayList.isEmpty();
    }

    public List<ProtoBuf_80_data> getTodayList() {
        return todayList;
    }

    public List<ProtoBuf_80_data> getYesterdayList() {
        return yesterdayList;
    }

    public CashWatch2DateUtil getYesDate() {
        return yesDate;
    }
}
