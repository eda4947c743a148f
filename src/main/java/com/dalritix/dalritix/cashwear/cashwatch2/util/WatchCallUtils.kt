package com.dalritix.dalritix.cashwear.cashwatch2.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telecom.TelecomManager
import com.dalritix.dalritix.cashwear.cashband.util.TelephonyProvider

/** Calls that the watch asks the phone to make on its behalf. */
object WatchCallUtils {

    /** Hangs up the ringing or current call, as the watch's hang-up key asks. */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun endCall(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                (context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager).endCall()
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        } else {
            TelephonyProvider(context).endCall()
        }
    }
}
