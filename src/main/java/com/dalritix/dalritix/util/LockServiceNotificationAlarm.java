package com.dalritix.dalritix.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.dalritix.dalritix.lockscreen.LockScreenService;

/**
 * A one-time alarm that starts the lock screen service (and so its step notification) again after
 * delayMillis. The service sets it when it is destroyed.
 */
public class LockServiceNotificationAlarm {

    private static final int REQUEST_CODE_LOCK_SCREEN_NOTIFICATION = 7101;

    private final Context context;

    public LockServiceNotificationAlarm(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start(long delayMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;
        PendingIntent pendingIntent = PendingIntent.getForegroundService(context, REQUEST_CODE_LOCK_SCREEN_NOTIFICATION,
                new Intent(context, LockScreenService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, pendingIntent);
    }
}
