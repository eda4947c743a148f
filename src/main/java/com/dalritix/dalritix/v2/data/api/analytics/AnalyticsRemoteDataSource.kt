/*
 * Declares analytics event logging by tag, with optional parameters or one key-value pair, plus a
 * failure-reporting variant.
 */
package com.dalritix.dalritix.v2.data.api.analytics

import android.os.Bundle

interface AnalyticsRemoteDataSource {
    fun firebase(tag: String)
    fun firebase(tag: String, params: Bundle?)
    fun firebase(tag: String, bundleKey: String?, bundleValue: String?)

    fun firebaseWithReport(tag: String, params: Bundle?)
}
