/*
 * Asynchronous contract for fetching cash watch 2 firmware version info, implemented by the data
 * source and the repository that delegates to it.
 */
package com.dalritix.util.network.data.source.cashwatch;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.CashWatch2FirmwareResponse;

public interface CashWatch2Source {

    void getFirmwareVersionInfo(CallbackListener<CashWatch2FirmwareResponse.Result> listener);
}
