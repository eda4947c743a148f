package com.dalritix.dalritix.cashwear.cashwatch2.util;

import android.app.Activity;
import android.os.Bundle;

/**
 * Notification target of the DFU service; closes itself right away.
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isTaskRoot();

        // Finishing in onCreate means a notification tap never leaves a screen open.
        finish();
    }
}
