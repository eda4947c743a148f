package com.dalritix.dalritix.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.dalritix.dalritix.lockscreen.LockScreenService;

/**
 * A repeating alarm that starts the lock screen service again, so that the lock screen comes back
 * after the system stopped the service. The boot and package receivers,
 * the home screens and the lock screen set it once and check whether it is set.
 */
public class LockServiceAlarmUtil {

    private static final int REQUEST_CODE_LOCK_SCREEN_SERVICE = 7100;

    private final Context context;

    public LockServiceAlarmUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;
        long interval = AlarmManager.INTERVAL_FIFTEEN_MINUTES;
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + interval, interval,
                servicePendingIntent(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public boolean isSetLockScreenServiceAlarm() {
        return servicePendingIntent(PendingIntent.FLAG_NO_CREATE) != null;
    }

    private PendingIntent servicePendingIntent(int flags) {
        return PendingIntent.getForegroundService(context, REQUEST_CODE_LOCK_SCREEN_SERVICE,
                new Intent(context, LockScreenService.class), flags | PendingIntent.FLAG_IMMUTABLE);
    }
}
