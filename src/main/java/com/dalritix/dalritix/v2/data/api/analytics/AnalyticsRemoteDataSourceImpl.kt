/*
 * Forwards each analytics call unchanged to a FirebaseSendEvent and adds no logic of its own, so
 * error handling and reporting live entirely in the delegate.
 */
package com.dalritix.dalritix.v2.data.api.analytics

import android.os.Bundle

/**
 * Defaults to FirebaseSendEventImpl; another implementation can be passed in, for example in
 * tests.
 */
class AnalyticsRemoteDataSourceImpl(
    private val firebaseSendEvent: FirebaseSendEvent = FirebaseSendEventImpl()
) : AnalyticsRemoteDataSource {

    override fun firebase(tag: String) {
        firebaseSendEvent.firebase(tag)
    }

    override fun firebase(tag: String, params: Bundle?) {
        firebaseSendEvent.firebase(tag, params)
    }

    override fun firebase(tag: String, bundleKey: String?, bundleValue: String?) {
        firebaseSendEvent.firebase(tag, bundleKey, bundleValue)
    }

    override fun firebaseWithReport(tag: String, params: Bundle?) {
        firebaseSendEvent.firebaseWithReport(tag, params)
    }
}
