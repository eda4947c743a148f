/*
 * A WorkManager job that starts the lock-screen service through Utils, using the application
 * context, and always reports success so WorkManager does not retry it.
 */
package com.dalritix.dalritix.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dalritix.dalritix.util.Utils;

public class ScreenServiceWorker extends Worker {
    /*
           *************************Screen Service Runner*************************

    ** This Runner starts our Screen Service.

    */
    public static final String SCREEN_SERVICE_WORKER_TAG_POWER_CONNECTED = "SCREEN_SERVICE_WORKER_TAG_POWER_CONNECTED";

    public ScreenServiceWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        Utils.startLockScreenService(getApplicationContext());

        // Success is reported whether or not the service actually started.
        return Result.success();
    }
}
