package com.dalritix.dalritix.cashwear.cashband.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dalritix.dalritix.base.BaseAlarm;
import com.dalritix.dalritix.cashwear.cashband.service.RepeatAlarmBroadcastReceiver;
import com.dalritix.dalritix.util.KotlinUtils;

/**
 * The watch's background sync: start() sets the next run an hour from now. The receiver syncs the
 * watch and calls start() again, so the runs repeat while the user has a watch.
 */
public class CashBandAlarmUtil extends BaseAlarm {
    private static final int REQUEST_CODE = 7100;

    private final Context mContext;

    public CashBandAlarmUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public void start() {
        Intent intent = new Intent(mContext, RepeatAlarmBroadcastReceiver.class);
        PendingIntent operation = PendingIntent.getBroadcast(mContext, REQUEST_CODE, intent,
                KotlinUtils.getPendingIntentFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        registerInexactAlarmManager(mContext, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, operation);
    }
}
