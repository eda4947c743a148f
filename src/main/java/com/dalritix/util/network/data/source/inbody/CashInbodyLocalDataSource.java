/*
 * Keeps the alarm list as one JSON string in the shared preference store under a fixed key, using
 * Gson to write it and to read it back. Reads answer through the listener before returning, and
 * writes overwrite the stored value.
 */
package com.dalritix.util.network.data.source.inbody;

import com.dalritix.preference.SSP;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.CashInbodyAlarm;
import com.google.gson.Gson;

import java.util.ArrayList;

class CashInbodyLocalDataSource implements CashInbodyLocalSource {

  @Override
  public void getAlarm(CallbackListener<ArrayList<CashInbodyAlarm.Result>> listener) {
    Gson gson = new Gson();

    String cashInbodyAlarmListJson = SSP.getString("CASH_INBODY_ALARM_LIST", null);

    // A missing key yields null here, which counts as empty and fails without parsing.
    if(ObjectUtils.isEmpty(cashInbodyAlarmListJson)) {
      listener.onFailed();
      return;
    }

    try {
      CashInbodyAlarm cashInbodyAlarmList = gson.fromJson(cashInbodyAlarmListJson, CashInbodyAlarm.class);

      if(cashInbodyAlarmList == null) {
        listener.onFailed();
        return;
      }

      // The inner result list may itself be null and is passed on as is.
      listener.onSuccess(cashInbodyAlarmList.getResult());

    } catch (Exception e) {
      listener.onFailed();
    }
  }

  @Override
  public void setAlarm(CashInbodyAlarm cashInbodyAlarm) {
    Gson gson = new Gson();
    String cashInbodyAlarmListJson = gson.toJson(cashInbodyAlarm);
    SSP.openEdit().putString("CASH_INBODY_ALARM_LIST", cashInbodyAlarmListJson).apply();
  }
}
