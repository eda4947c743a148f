/*
 * Starts a Flutter-hosted activity from an AppCompatActivity. FlutterManager builds the intent for
 * the given class and engine id, and the keyguard flag is added as an extra. An optional listener
 * may then change the intent before it is launched.
 */
package com.dalritix.dalritix.v2.extension

import androidx.appcompat.app.AppCompatActivity
import com.dalritix.dalritix.v2.util.flutter.FlutterManager
import io.flutter.embedding.android.FlutterFragmentActivity

fun <T : FlutterFragmentActivity> moveToFlutterFragmentActivity(
    activity: AppCompatActivity,
    cls: Class<T>,
    engineId: String,
    isDisabledKeyguard: Boolean = false
) {
    // Passes no listener, so the intent is launched as built.
    moveToFlutterFragmentActivity(activity, cls, engineId, isDisabledKeyguard, null)
}

fun <T : FlutterFragmentActivity> moveToFlutterFragmentActivity(
    activity: AppCompatActivity,
    cls: Class<T>,
    engineId: String,
    isDisabledKeyguard: Boolean = false,
    block: OnIntentChangeListener?
) {
    // Nothing is launched from an activity that is already destroyed.
    if (activity.isDestroyed) {
        return
    }
    val intent = FlutterManager.createFlutterFragmentActivityIntent(activity, cls, engineId).apply {
        putExtra("EXTRA_IS_DISABLED_KEYGUARD", isDisabledKeyguard)
        // Runs after the extra is set, so the listener can overwrite it.
        block?.onIntent(this)
    }
    activity.startActivity(intent)
}
