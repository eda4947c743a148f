package com.dalritix.util.network.data.source.inbody;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.CashInbodyAlarm;

import java.util.ArrayList;

/**
 * Singleton over the body-scale data: the measuring alarms are kept on the device
 * (CashInbodyLocalDataSource).
 */
public class CashInbodyRepo implements CashInbodyLocalSource {
    private static CashInbodyRepo mInstance = null;

    public static CashInbodyRepo getInstance() {
        if (mInstance == null) {
            mInstance = new CashInbodyRepo();
        }
        return mInstance;
    }

    private final CashInbodyLocalSource mLocalDataSource = new CashInbodyLocalDataSource();

    private CashInbodyRepo() {
    }

    @Override
    public void getAlarm(CallbackListener<ArrayList<CashInbodyAlarm.Result>> listener) {
        mLocalDataSource.getAlarm(listener);
    }

    @Override
    public void setAlarm(CashInbodyAlarm cashInbodyAlarm) {
        mLocalDataSource.setAlarm(cashInbodyAlarm);
    }
}
