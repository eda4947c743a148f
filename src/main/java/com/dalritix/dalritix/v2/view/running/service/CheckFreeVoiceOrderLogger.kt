/*
 * Logs checkFreeVoiceOrder failures as errors through CLog; a null throwable logs an empty
 * message.
 */
package com.dalritix.dalritix.v2.view.running.service

import com.dalritix.dalritix.v2.util.CLog

private object CheckFreeVoiceOrderLogger : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        CLog.e("checkFreeVoiceOrder, message: ${e?.message ?: ""}", e)
    }
}
