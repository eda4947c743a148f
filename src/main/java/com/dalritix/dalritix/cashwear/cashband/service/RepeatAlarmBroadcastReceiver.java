/*
 * Runs the parent's wearable refresh on each broadcast, then, for cash watch users only, creates a
 * CashBandAlarmUtil and calls start. The check is repeated here because the parent returning early
 * does not stop this method.
 */
package com.dalritix.dalritix.cashwear.cashband.service;

import android.content.Context;
import android.content.Intent;

import com.dalritix.dalritix.cashwear.cashband.util.CashBandAlarmUtil;
import com.dalritix.dalritix.util.Utils;

public class RepeatAlarmBroadcastReceiver extends AlarmBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        
        if (!Utils.isCashWatchUser())
            return;
        
        CashBandAlarmUtil util = new CashBandAlarmUtil(context);
        util.start();
    }
}
