/*
 * Sets up the Nordic DFU library's base service so that notification taps open
 * NotificationActivity, which finishes at once, and leaves the foreground notification builder
 * unchanged.
 */
package com.dalritix.dalritix.cashwear.cashwatch2.util;

import android.app.Activity;

import androidx.core.app.NotificationCompat;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {

    private final String channelId = "dfu";

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return NotificationActivity.class;
    }

    @Override
    protected void updateForegroundNotification(NotificationCompat.Builder builder) {
    }

}
