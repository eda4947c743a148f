/*
 * Chooses how to build a preloader for an ad configuration, first by supplier and then, for AdMob,
 * by format. Only AdMob native and banner reach a real adapter. Every other supplier logs a debug
 * line and yields a failed Result carrying an UnsupportedPreloaderError, so callers must inspect
 * the returned Result rather than catch an exception.
 */
package com.dalritix.mediation.ad.preload

import android.content.Context
import com.dalritix.mediation.ad.adapter.admob.AdMobBannerPreloadAdapter
import com.dalritix.mediation.ad.adapter.admob.AdMobNativePreloadAdapter
import com.dalritix.mediation.ad.adapter.core.AdAdapter
import com.dalritix.mediation.analytics.AdEventLogger
import com.dalritix.mediation.domain.model.AdConfiguration
import com.dalritix.mediation.domain.model.AdError
import com.dalritix.mediation.domain.model.AdFormat
import com.dalritix.mediation.domain.model.MediationAdException
import com.dalritix.mediation.domain.model.Supplier
import com.dalritix.mediation.utils.LogController

internal class PreloaderFactory {
    /**
     * Both when expressions name every enum value with no else branch, so adding a Supplier or
     * AdFormat value stops compilation until a branch is chosen for it.
     */
    fun createPreloader(
        context: Context,
        logger: AdEventLogger,
        config: AdConfiguration,
        callback: PreloadCallback
    ) = when (config.supplier) {
        Supplier.ADMOB -> createAdMobPreloader(context, logger, config, callback)
        Supplier.MOMENTO -> createUnsupportedPreloader(config)
        Supplier.ADPIE -> createUnsupportedPreloader(config)
        Supplier.ADFIT -> createUnsupportedPreloader(config)
        Supplier.EXELBID -> createUnsupportedPreloader(config)
        Supplier.NIMBUS -> createUnsupportedPreloader(config)
        Supplier.CAULY -> createUnsupportedPreloader(config)
        Supplier.ADPOPCORN_BIZBOARD -> createUnsupportedPreloader(config)
        Supplier.COUPANG -> createUnsupportedPreloader(config)
        Supplier.ADMIXER -> createUnsupportedPreloader(config)
    }

    private fun createAdMobPreloader(
        context: Context,
        logger: AdEventLogger,
        config: AdConfiguration,
        callback: PreloadCallback
    ) = when (config.format) {
        // The format selects the adapter class, and the context, configuration, logger and
        // callback are forwarded unchanged.
        AdFormat.NATIVE -> AdMobNativePreloadAdapter.newInstanceForPreload(context, config, logger, callback)
        AdFormat.BANNER -> AdMobBannerPreloadAdapter.newInstanceForPreload(context, config, logger, callback)
    }

    /**
     * Returns the failure instead of throwing, so this branch has the same Result shape as the
     * AdMob branches and the when in createPreloader can return either.
     */
    private fun createUnsupportedPreloader(config: AdConfiguration): Result<AdPreloader> {
        LogController.d("Failed to create Preloader : ${config.supplier.name} ${config.format.name} preloader")
        return Result.failure(MediationAdException(AdError.UnsupportedPreloaderError()))
    }
}
