/*
 * Sends user identity and device properties to Firebase Analytics and Crashlytics.
 * initDefaultConfigs runs each setter in turn. The analytics instance is built lazily from the
 * context, so a null context skips every analytics call while Crashlytics still receives the user
 * ID. The ID comes from the stored "CODE" preference.
 */
package com.dalritix.dalritix.util.firebase

import android.content.Context
import android.text.TextUtils
import com.dalritix.preference.SSP
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldatra.ads.Momento

class FirebaseConfigManager(private val context: Context? = null) {
    private val firebaseAnalytics: FirebaseAnalytics? by lazy { context?.let { FirebaseAnalytics.getInstance(it) } }

    fun initDefaultConfigs() {
        initUserId()
        initUserIdForCrashlytics()
        initPropertyMomentoVersion()
        initPropertySystemFontSize()
    }

    fun initPropertyMomentoVersion() {
        firebaseAnalytics?.setUserProperty("momento_version", Momento.getVersion())
    }

    private fun initPropertySystemFontSize() {
        // Font scale as text, for example "1.0" at the default size. It becomes "unknown" when the
        // context or its configuration is missing.
        val fontSize = context?.resources?.configuration?.fontScale?.toString()
        firebaseAnalytics?.setUserProperty("system_font_size", fontSize ?: "unknown")
    }

    private fun initUserId() {
        // An empty stored code skips setUserId, so whatever ID was set earlier stays in place.
        val code = SSP.getString("CODE", "")
        if (!TextUtils.isEmpty(code)) {
            firebaseAnalytics?.setUserId(code)
        }
    }

    private fun initUserIdForCrashlytics() {
        val code = SSP.getString("CODE", "")
        if (!TextUtils.isEmpty(code)) {
            FirebaseCrashlytics.getInstance().setUserId(code)
        }
    }
}
