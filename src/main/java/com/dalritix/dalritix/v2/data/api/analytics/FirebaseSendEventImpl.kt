/*
 * Sends analytics events to Firebase Analytics. The tag-only and single-pair overloads build a
 * Bundle and pass it on to firebase(tag, params). Any exception from logging is caught and written
 * to CLog rather than thrown to the caller, and firebaseWithReport also records it in Crashlytics.
 */
package com.dalritix.dalritix.v2.data.api.analytics

import android.content.Context
import android.os.Bundle

import androidx.core.os.bundleOf

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.v2.util.CLog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseSendEventImpl : FirebaseSendEvent {

    /**
     * Created on the first logging call rather than at construction, so the app's global context
     * only has to be available by then.
     */
    private val firebaseAnalytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(applicationContext)
    }

    private val applicationContext: Context
        get() {
            return DalriTixApp.getGlobalApplicationContext()
        }

    override fun firebase(tag: String) {
        // bundleOf() with no pairs gives an empty Bundle, so the event is logged with empty
        // parameters rather than null.
        firebase(tag, bundleOf())
    }

    override fun firebase(tag: String, params: Bundle?) {
        try {
            firebaseAnalytics.logEvent(tag, params)
        } catch (ex: Exception) {
            // The exception is swallowed here, so the caller never learns that the event failed.
            CLog.e(ex.message, ex)
        }
    }

    override fun firebase(tag: String, bundleKey: String?, bundleValue: String?) {
        val bundle = bundleOf()
        bundle.putString(bundleKey, bundleValue)
        firebase(tag, bundle)
    }

    override fun firebaseWithReport(tag: String, params: Bundle?) {
        try {
            firebaseAnalytics.logEvent(tag, params)
        } catch (ex: Exception) {
            CLog.e(ex.message, ex)
            // This is the only difference from firebase(tag, params).
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }
}
