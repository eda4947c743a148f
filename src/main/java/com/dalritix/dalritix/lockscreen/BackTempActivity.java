package com.dalritix.dalritix.lockscreen;

import android.app.Activity;
import android.os.Bundle;

/**
 * The target of the "background" in-app link: it sends the app's task to the back and closes, so
 * that the screen under the app (the launcher or the lock screen) shows.
 */
public class BackTempActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moveTaskToBack(true);
        finish();
    }
}
