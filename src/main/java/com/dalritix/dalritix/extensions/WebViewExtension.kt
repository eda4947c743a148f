/*
 * Lets a WebView tell its hosting EventActivity to stop swiping once vertical movement between
 * touch events exceeds 30 px, and to allow swiping again on release. lastY persists across events,
 * and -1 marks "no previous event". Any other activity type throws on movement or release.
 * Returning false leaves the touch for the WebView.
 */
package com.dalritix.dalritix.extensions

import android.app.Activity
import android.view.MotionEvent
import android.webkit.WebView
import com.dalritix.dalritix.view.raffle.EventActivity
import kotlin.math.abs

fun WebView.setViewPagerTouchListener(activity: Activity?) {
    if (activity == null) {
        return
    }

    var lastY = -1f

    setOnTouchListener { view, motionEvent ->

        if(lastY == -1f) {
            lastY = motionEvent.y
        }

        // This compares consecutive events, not the distance from the press point: y going 100
        // then 135 (35 > 30) disables swiping.
        if(abs(lastY - motionEvent.y) > 30) {
            when (activity) {
                is EventActivity -> activity.disableSwipe()
                else -> throw IllegalArgumentException("지원하지 않는 Webview 영역입니다.")
            }
        }

        lastY = motionEvent.y

        when(motionEvent.action){
            MotionEvent.ACTION_UP -> {
                lastY = -1f

                when (activity) {
                    is EventActivity -> activity.enableSwipe()
                    else -> throw IllegalArgumentException("지원하지 않는 Webview 영역입니다.")
                }
            }
        }

        false
    }
}
