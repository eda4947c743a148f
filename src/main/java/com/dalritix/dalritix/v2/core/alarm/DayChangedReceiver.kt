/*
 * A deprecated broadcast receiver that, on each broadcast it receives, only writes one info log
 * line and performs no other work.
 */
package com.dalritix.dalritix.v2.core.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.dalritix.dalritix.v2.util.CLog

@Deprecated("0시 초기화 롤백")
class DayChangedReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        CLog.i("DayChangedReceiver:::onReceive")

    }
}
