/*
 * Callback-style contract for the measuring alarms; CashInbodyRepo both implements it and forwards
 * to a CashInbodyLocalDataSource.
 */
package com.dalritix.util.network.data.source.inbody;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.CashInbodyAlarm;

import java.util.ArrayList;

public interface CashInbodyLocalSource {
    void getAlarm(CallbackListener<ArrayList<CashInbodyAlarm.Result>> listener);

    void setAlarm(CashInbodyAlarm cashInbodyAlarm);
}
