/*
 * Receives calls from a web page's JavaScript and turns each string argument into a map with
 * toMapArguments. It then passes the extracted values to the callbacks given to the constructor,
 * while analytics events go straight to a FirebaseEventBridgeDelegate.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.homt

import android.webkit.JavascriptInterface
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridge
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridgeDelegate
import com.dalritix.dalritix.v2.extension.toMapArguments
import com.dalritix.dalritix.v2.util.CLog

class HealthCareHomtBridgeImpl(
    private val moveToCashHomtWeb: (tabKey: String?, url: String?) -> Unit,
    private val startRandomExercise: (programId: Long) -> Unit,
    private val moveToExerciseDetail: (url: String?) -> Unit
): FirebaseEventBridge {

    /**
     * Created per bridge; fireBaseEvent forwards to it unchanged.
     */
    private val delegate: FirebaseEventBridge = FirebaseEventBridgeDelegate()

    /**
     *
     * @param data [JSON ({ "tabkey": "1", "url": "" })]
     */
    @JavascriptInterface
    fun moveToCashhomtWeb(data: String?) {
        CLog.i("moveToCashhomtWeb, data: $data")
        // The callback runs only when data is non-null and toMapArguments yields a map; missing or
        // non-string keys still pass through as null.
        data?.let {
            it.toMapArguments()?.let { args ->
                val tabKey = args["tabkey"] as? String
                val url = args["url"] as? String
                moveToCashHomtWeb(tabKey, url)
            }
        }
    }

    /**
     *
     * @param data [JSON ({ "programId": 124 })]
     */
    @JavascriptInterface
    fun startRandomExercise(data: String?) {
        // Any Number is accepted, so 124 and 124.0 both become 124L; a missing or non-numeric
        // programId skips the callback without any error.
        CLog.i("startRandomExercise, data: $data")
        (data?.toMapArguments()?.get("programId") as? Number)
            ?.toLong()
            ?.also(startRandomExercise)
    }

    /**
     *
     * @param data [JSON ({ "url": "" })]
     */
    @JavascriptInterface
    fun moveToExerciseDetail(data: String?) {
        CLog.i("moveToExerciseDetail, data: $data")
        val url = data?.toMapArguments()?.get("url") as? String
        // Unlike the other handlers, this callback runs even when data is null or has no url,
        // receiving null.
        moveToExerciseDetail.invoke(url)
    }

    @JavascriptInterface
    override fun fireBaseEvent(name: String, jsonParams: String) =
        delegate.fireBaseEvent(name, jsonParams)
}
