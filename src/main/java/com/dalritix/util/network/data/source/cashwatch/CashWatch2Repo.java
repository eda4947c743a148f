/*
 * Lazily created singleton that hands firmware requests straight to CashWatch2DataSource with the
 * caller's listener, adding no checks or caching.
 */
package com.dalritix.util.network.data.source.cashwatch;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.CashWatch2FirmwareResponse;

public class CashWatch2Repo implements CashWatch2Source {

    private static CashWatch2Repo instance;
    /**
     * Static and shared across the class; it is assigned in the private constructor when the
     * single instance is first created.
     */
    private static CashWatch2DataSource dataSource;

    public static CashWatch2Repo getInstance() {
        if (instance == null) {
            instance = new CashWatch2Repo();
        }
        return instance;
    }

    private CashWatch2Repo() {
        dataSource = new CashWatch2DataSource();
    }


    @Override
    public void getFirmwareVersionInfo(CallbackListener<CashWatch2FirmwareResponse.Result> listener) {
        dataSource.getFirmwareVersionInfo(listener);
    }
}
