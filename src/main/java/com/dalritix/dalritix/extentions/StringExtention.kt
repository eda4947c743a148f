/*
 * String helpers that send the string to the debug log, show it as a short toast, or parse it to a
 * Long with 0 as the fallback.
 */
package com.dalritix.dalritix.extentions

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

import com.dalritix.dalritix.v2.util.CLog

fun String.toLog() = CLog.d(this)

fun String.toToast(context: Context?, centerText: Boolean = false) {
    // A null context shows nothing.
    context?.let {
        val toast = Toast.makeText(it, this, Toast.LENGTH_SHORT)

        if (centerText) {
            val textView = toast.view.findViewById<TextView>(android.R.id.message)
            textView.gravity = Gravity.CENTER
        }

        toast.show()
    }
}

fun String?.valueLong(): Long {
    return try {
        // A null receiver fails this cast, and the catch turns it into 0. For example, "42" gives
        // 42, while "", "4x" and null all give 0.
        if ((this as String).isEmpty()) {
            0
        } else {
            this.toLong()
        }
    } catch (e: Exception) {
        0
    }
}
