/*
 * Shows toasts through the SDK's application context. The string-resource variants resolve text
 * and then delegate to showLongToast. If the SDK has no context, every public method returns
 * without showing anything. A private countdown keeps a toast visible and then moves on to the
 * next entry of a shared queue.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.utils

import android.os.CountDownTimer
import android.os.Handler
import android.widget.Toast
import androidx.annotation.StringRes
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.tools.utils.safetoast.ToastCompat
import java.util.LinkedList

internal object ToastUtils {
    /**
     * A FIFO queue read only by showToast, which treats its head as the toast on screen.
     */
    private val queue = LinkedList<Toast>()

    fun showShortToast(message: String) {
        ShoppingLiveViewerSdkManager.getApplicationContext()?.let {
            ToastCompat.create(it, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Does nothing with the message.
     */
    fun showDebugLog(message: String) {
        // No-op.
    }

    fun showStringResToast(@StringRes stringResId: Int) {
        val context = ShoppingLiveViewerSdkManager.getApplicationContext() ?: return
        showLongToast(message = context.getString(stringResId))
    }

    /**
     * The args fill the resource's format placeholders in order.
     */
    fun showFormattedToast(@StringRes stringResId: Int, vararg args: Any) {
        val context = ShoppingLiveViewerSdkManager.getApplicationContext() ?: return
        showLongToast(message = context.getString(stringResId, *args))
    }

    /**
     * The no-argument Handler uses the calling thread's Looper, so this must run on a thread that
     * has one.
     */
    fun showStringResToastDelayed(@StringRes stringResId: Int, delayMillis: Long = 200) {
        val context = ShoppingLiveViewerSdkManager.getApplicationContext() ?: return
        // The string is resolved when the delay ends, not when the call is made.
        Handler().postDelayed({
            showLongToast(message = context.getString(stringResId))
        }, delayMillis)
    }

    fun showLongToast(message: String) {
        ShoppingLiveViewerSdkManager.getApplicationContext()?.let {
            ToastCompat.create(it, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Shows the toast on each tick of a 1.1-second countdown. When the countdown finishes, it
     * cancels the toast, removes the queue head, and calls itself for the new head if one exists.
     * The toast passed in should be the current queue head, or the wrong entry gets removed.
     */
    private fun showToast(toast: Toast) {
        //총 시간(delay) / 매 주기
        object : CountDownTimer(1100, 1000) {
            override fun onFinish() {
                toast.cancel()
                queue.poll()
                if (queue.isEmpty().not()) {
                    showToast(toast = queue.element())
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                toast.show()
            }
        }.start()
    }
}
