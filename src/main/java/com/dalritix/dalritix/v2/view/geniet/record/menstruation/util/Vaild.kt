/*
 * Gives today's date in the default time zone as a "yyyy-MM-dd" string.
 */
package com.dalritix.dalritix.v2.view.geniet.record.menstruation.util

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Vaild {
    companion object {
        @SuppressLint("SimpleDateFormat")
        fun getTimePost(): String {
            val nowMillis: Long = System.currentTimeMillis()
            val date = Date(nowMillis)
            // Locale.US keeps the digits ASCII so Joda DateTime can parse the result.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            return sdf.format(date)
        }
    }

}
