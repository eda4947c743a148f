/*
 * Keeps log attributes in one shared map and writes every log line to the Android log at the
 * caller's priority, under one fixed tag. initialize must run first: it stores the package name
 * and the user agent from the configs, and setUserAgent does nothing before that because configs
 * is still null. Each line carries the caller's tag and message, the current request URL and the
 * whole attribute map.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.nelo

import android.app.Application
import android.util.Log

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigs
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo

/**
 * The viewer's remote log: its collection server can't be had, so each line is written to the
 * device log with the attributes (user, user agent, request, viewer info) that would travel with it.
 */
object ShoppingLiveViewerNeloHelper {

    private const val TAG = "ShoppingLiveViewerNelo"

    private var configs: ShoppingLiveViewerSdkConfigs? = null
    /**
     * A linked map keeps insertion order, so attributes print in the order they were first set;
     * setting a key again replaces its value in place.
     */
    private val attributes = linkedMapOf<String, String>()

    var requestInfo: ShoppingLiveViewerRequestInfo? = null
        @JvmName("setRequestInfoValue") set

    fun initialize(application: Application, configs: ShoppingLiveViewerSdkConfigs) {
        this.configs = configs
        attributes["packageName"] = application.packageName
        setUserAgent()
    }

    fun setUserAgent() {
        configs?.webViewUserAgent?.let { attributes["userAgent"] = it }
    }

    fun setUserId(userId: String?) {
        attributes["userId"] = userId.orEmpty()
    }

    fun setUserId2(userId: String?) {
        attributes["userId2"] = userId.orEmpty()
    }

    fun setRequestInfo(requestInfo: ShoppingLiveViewerRequestInfo?) {
        this.requestInfo = requestInfo
    }

    fun setViewerInfo(viewerInfo: String) {
        attributes["viewerInfo"] = viewerInfo
    }

    /**
     * Clears only the request info and viewerInfo; the package name, user agent and user ids stay
     * for later lines.
     */
    fun reset() {
        requestInfo = null
        attributes.remove("viewerInfo")
    }

    fun logInfo(tag: String, message: String) = send(Log.INFO, tag, message)

    fun logWarning(tag: String, message: String) = send(Log.WARN, tag, message)

    fun logError(tag: String, message: String) = send(Log.ERROR, tag, message)

    fun logWarningWithField(tag: String, message: String, fieldKey: String, fieldValue: String) =
        send(Log.WARN, tag, "$message [$fieldKey=$fieldValue]")

    private fun send(priority: Int, tag: String, message: String) {
        Log.println(priority, TAG, "[$tag] $message url=${requestInfo?.url} $attributes")
    }
}
