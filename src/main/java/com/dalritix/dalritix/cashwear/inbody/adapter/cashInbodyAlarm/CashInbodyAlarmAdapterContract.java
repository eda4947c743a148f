/*
 * Declares the alarm list adapter's operations: replacing its data and switching edit mode. View
 * declares nothing.
 */
package com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodyAlarm;

import com.dalritix.util.network.model.CashInbodyAlarm;

import java.util.ArrayList;

public interface CashInbodyAlarmAdapterContract {
    interface View {}
    interface Model {
        void setDataList(ArrayList<CashInbodyAlarm.Result> alarmLists);
        void setEditFlag(boolean isEdit);
    }
}
