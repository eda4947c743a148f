/*
 * Declares analytics event logging by tag, with no parameters, a Bundle, one key-value pair, or
 * reporting.
 */
package com.dalritix.dalritix.v2.data.repository.analytics

import android.os.Bundle

interface AnalyticsRepository {

    fun firebase(tag: String)

    fun firebase(tag: String, params: Bundle?)

    fun firebase(tag: String, bundleKey: String?, bundleValue: String?)

    fun firebaseWithReport(tag: String, params: Bundle?)
}
