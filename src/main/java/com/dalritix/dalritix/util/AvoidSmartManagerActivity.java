/*
 * Starts the lock-screen service from an activity context and finishes at once, with the opening
 * transition animation turned off.
 */
package com.dalritix.dalritix.util;

import android.app.Activity;
import android.os.Bundle;

public class AvoidSmartManagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // enter/exit transition animation remove.
        overridePendingTransition( 0, 0 );
        Utils.startLockScreenService(this);

        finish();
    }
}
