/*
 * Turns ad lifecycle events (request, impression, click, failure) into event names built from a
 * tag, sends each as an analytics event with an "ad_group" parameter, and mirrors it into an
 * on-screen debug log. All four event methods follow one path: build the prefixed name, call
 * sendFirebaseEvent, then appendDebugLog. The "ad_group" value comes from bottomOrderString, so
 * that field must be assigned before any event is sent. The debug log updates only when
 * logTextView is set and the tester flag or debug mode is on.
 */
package com.dalritix.dalritix.util

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import com.dalritix.dalritix.AppPreference
import com.dalritix.dalritix.DalriTixApp

import com.dalritix.preference.SSP

class LockScreenAdLogger {

    companion object {

        /**
         * Declared lateinit, so sending any event before this is assigned throws
         * UninitializedPropertyAccessException from getAdOrderParamValue.
         */
        lateinit var bottomOrderString: String
        var logTextView: TextView? = null
        var logText: String = ""

        @JvmStatic
        fun click(tag: String) {
            val msg = "ad_click_$tag"
            sendFirebaseEvent(msg)
            appendDebugLog(msg)
        }

        @JvmStatic
        fun failed(tag: String, comment: String?) {
            val msg = "ad_failed_$tag"
            sendFirebaseEvent(msg)
            appendDebugLog(msg)
        }

        @JvmStatic
        fun impression(tag: String) {
            val msg = "ad_impression_$tag"
            sendFirebaseEvent(msg)
            appendDebugLog(msg)
        }

        @JvmStatic
        fun request(tag: String) {
            val msg = "ad_request_$tag"
            sendFirebaseEvent(msg)
            appendDebugLog(msg)
        }

        @JvmStatic
        fun appendDebugLog(msg: String) {
            logTextView?.let {
                if (SSP.getBoolean(AppPreference.DALRITIX_TESTER, false) || Utils.isDebug()) {
                    // Keeps the history bounded: once it passes 10000 characters it is replaced by
                    // a fixed marker string, and new messages build on that.
                    if (logText.length > 10000) {
                        logText = "로그 초기화"
                    }
                    // New messages are prepended, so the newest is on top; the divider appears
                    // only in the displayed text, not in the stored logText.
                    val str = "$msg\n==========\n$logText"
                    logText = "$msg\n$logText"
                    it.text = str
                }
            }
        }

        @JvmStatic
        fun sendFirebaseEvent(msg: String) {
            DalriTixApp.firebase(msg, getAdOrderBundle())
        }

        private fun getAdOrderBundle() = Bundle().apply {
            putString("ad_group", getAdOrderParamValue())
        }

        /***
         * 파라미터 문자열 99자 제한
         */
        private fun getAdOrderParamValue(): String =
            bottomOrderString.replace("[", "").replace("]","")
                .let {
                    // Brackets are removed, then ", " becomes "-". For example "[a, b, c]" becomes
                    // "a-b-c", and an empty result is sent as "-".
                    if (TextUtils.isEmpty(it)) "-"
                    else substring(it.replace(", ", "-"), 99)
                }

        /**
         * Returns the first index characters when str is longer, so a 120-character value is cut
         * to its first 99, and shorter values are returned unchanged.
         */
        private fun substring(str: String, index: Int): String {
            return when (str.length > index) {
                true -> str.substring(0, index)
                false -> str
            }
        }
    }

}
