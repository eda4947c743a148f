/*
 * Sets the status bar colour from a colour resource and clears the light-status-bar appearance,
 * through WindowInsetsController on Android 11 and later and through system UI visibility flags
 * before that.
 */
package kr.evtano.xarvis;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import kr.evtano.xarvis.v2.XarvisLiveBroadcastActivity;

public abstract class StatusBarStyler {

    public static void applyStatusBarStyle(
            XarvisLiveBroadcastActivity activity,
            Window window,
            @ColorRes int colorRes
    ) {
        // Any exception, such as a missing colour resource, is swallowed so styling never
        // interrupts the caller.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (window != null) {
                    WindowInsetsController controller = window.getInsetsController();
                    if (controller != null) {
                        // Passing 0 under the light-status-bars mask clears that flag, so icons
                        // draw light for a dark bar.
                        controller.setSystemBarsAppearance(0,
                                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                    }
                }
                if (window != null) {
                    window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
                }
            } else {
                if (window != null) {
                    window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
                }
                View decorView = window != null ? window.getDecorView() : null;
                if (decorView != null) {
                    // Resetting every visibility flag also drops the light-status-bar flag,
                    // matching the newer branch.
                    decorView.setSystemUiVisibility(0);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
