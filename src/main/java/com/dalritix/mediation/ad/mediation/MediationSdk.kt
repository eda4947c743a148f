/*
 * Sets up the third-party ad libraries and stores app-level settings. initialize runs SSPManager,
 * Momento and AdPie setup in that order, then stores the api key in the mediation cache. The
 * setters only write options into adConfigurationCache and do not depend on initialize. Both
 * caches are created lazily on first access.
 */
package com.dalritix.mediation.ad.mediation

import android.content.Context
import com.dalritix.mediation.R
import com.dalritix.mediation.data.local.AdConfigurationCacheImpl
import com.dalritix.mediation.data.local.MediationCacheImpl
import com.dalritix.mediation.data.local.SSPManager
import com.dalritix.mediation.domain.repository.AdConfigurationCache
import com.dalritix.mediation.domain.repository.MediationCache
import com.dalritix.mediation.utils.BuildTypeUtils
import com.dalritix.mediation.utils.LogController
import com.gomfactory.adpie.sdk.AdPieSDK
import com.veldatra.ads.Momento
import com.veldatra.ads.MomentoInitializeOption

class MediationSdk {

    /**
     * MediationCache 인스턴스
     */
    private val mediationCache: MediationCache by lazy {
        MediationCacheImpl()
    }

    /**
     * AdConfigurationCache 인스턴스
     */
    private val adConfigurationCache: AdConfigurationCache by lazy {
        AdConfigurationCacheImpl()
    }

    /**
     * 미디에이션 사용을 위해 초기화
     */
    fun initialize(
        context: Context,
        apiKey: String,
    ) {
        SSPManager.init(context)
        initializeMomento(context)
        initializeAdpie(context)
        initializeAppConfiguration(apiKey)
        LogController.d("MediationSdk initialized")
    }

    fun setNimbusBidFloor(bidFloor: Float) {
        adConfigurationCache.setNimbusBidFloor(bidFloor)
    }

    fun setMomentoUseGlide(useGlide: Boolean) {
        adConfigurationCache.momentoUseGlide = useGlide
    }

    fun setBannerRequestOnKeyguard(enabled: Boolean) {
        adConfigurationCache.setBannerRequestOnKeyguard(enabled)
    }

    private fun initializeMomento(context: Context) {
        // Guarded by isInitialized, so calling initialize again keeps the options and debug mode
        // from the first call.
        if (!Momento.isInitialized()) {
            val option = MomentoInitializeOption.Builder()
                .setTargetBrowser("com.android.chrome", "com.sec.android.app.sbrowser")
                .setIgnoredBrowser("com.nhn.android.search")
                .build()
            // Debug mode follows the host build type as reported by BuildTypeUtils.
            Momento.setDebugMode(BuildTypeUtils.isDebug())
            Momento.initialize(context, option)
        }
    }

    private fun initializeAdpie(context: Context) {
        // No guard exists here, so AdPie is initialized on every call, using the app id from
        // string resources.
        AdPieSDK.getInstance().initialize(context, context.getString(R.string.adpie_app_id))
    }

    private fun initializeAppConfiguration(apiKey: String) {
        // Stored as given, without validation.
        mediationCache.apiKey = apiKey
    }
}
