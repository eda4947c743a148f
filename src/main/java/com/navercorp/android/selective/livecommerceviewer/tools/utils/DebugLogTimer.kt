/*
 * Keeps a toast on screen past its normal length: once started, it calls show on each one-second
 * tick of a 5.1-second countdown, then cancels the toast when it finishes.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.utils

import android.os.CountDownTimer
import com.navercorp.android.selective.livecommerceviewer.tools.utils.safetoast.ToastCompat

internal class DebugLogTimer(private val compat: ToastCompat): CountDownTimer(5100, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        compat.show()
    }

    override fun onFinish() {
        compat.cancel()
    }

}
