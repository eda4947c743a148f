/*
 * A WorkManager job that posts one coin box reminder on the ch_default channel. Tapping the
 * reminder opens SplashActivity.
 */
package com.dalritix.dalritix.workmanager;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.NotificationHelper;
import com.dalritix.dalritix.view.splash.SplashActivity;

/*
    Sends a local notification reminding the user about the coin box.
*/

public class LastCoinBoxNotificationWorker extends Worker {

    public static final String SCREEN_SERVICE_WORKER_TAG_COIN_BOX = "SCREEN_SERVICE_WORKER_TAG_COIN_BOX";

    public LastCoinBoxNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        sendLocalNotification();
        // Always reports success, so WorkManager schedules no retry of this run.
        return Result.success();
    }

    private void sendLocalNotification() {
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);

        String msg = DalriTixApp.string(R.string.s_notification_remind_coinbox);
        // The same message is both the notification text and the BigTextStyle body, so a long
        // reminder can expand instead of being cut to one line.
        new NotificationHelper(getApplicationContext()).send("ch_default", 0, null, msg, intent, new Notification.BigTextStyle().bigText(msg));
    }
}
