/*
 * Turns an AdConfiguration into a concrete ad adapter, choosing the class first by supplier and
 * then by format. createAdapter dispatches on the supplier to a private per-supplier method. That
 * method dispatches on the format either to an adapter's companion factory or to
 * createUnsupportedAdapter. The context, logger, trace and callback held here are passed unchanged
 * to every adapter built, so all adapters report through the same callback. Results come back as
 * Result<Any>, either a success holding the adapter or a failure holding a MediationAdException,
 * and the factory itself never calls the callback.
 */
package com.dalritix.mediation.ad.adapter.core

import android.content.Context

import com.dalritix.mediation.ad.adapter.adfit.AdFitBannerAdapter
import com.dalritix.mediation.ad.adapter.admixer.AdmixerNativeAdapter
import com.dalritix.mediation.ad.adapter.admob.AdMobBannerAdapter
import com.dalritix.mediation.ad.adapter.admob.AdMobBannerPreloadAdapter
import com.dalritix.mediation.ad.adapter.admob.AdMobNativeAdapter
import com.dalritix.mediation.ad.adapter.admob.AdMobNativePreloadAdapter
import com.dalritix.mediation.ad.adapter.adpie.AdpieBannerAdapter
import com.dalritix.mediation.ad.adapter.adpie.AdpieNativeAdapter
import com.dalritix.mediation.ad.adapter.adpopcornbizboard.AdPopcornBizboardNativeAdapter
import com.dalritix.mediation.ad.adapter.cauly.CaulyBannerAdapter
import com.dalritix.mediation.ad.adapter.coupang.CoupangBannerAdapter
import com.dalritix.mediation.ad.adapter.exelbid.ExelBidNativeAdapter
import com.dalritix.mediation.ad.adapter.momento.MomentoNativeAdapter
import com.dalritix.mediation.ad.adapter.nimbus.NimbusBannerAdapter
import com.dalritix.mediation.ad.preload.PreloadController
import com.dalritix.mediation.analytics.AdEventLogger
import com.dalritix.mediation.analytics.AdTrace
import com.dalritix.mediation.domain.model.AdConfiguration
import com.dalritix.mediation.domain.model.AdError
import com.dalritix.mediation.domain.model.AdFormat
import com.dalritix.mediation.domain.model.MediationAdException
import com.dalritix.mediation.domain.model.Supplier
import com.dalritix.mediation.utils.LogController

class AdapterFactory(
    private val context: Context,
    private val logger: AdEventLogger,
    private val trace: AdTrace,
    private val callback: AdapterCallback
) {

    /**
     * Returns the chosen branch's Result unchecked, so callers must handle the failure case and
     * cast the Any. The when is an expression with no else branch, so each Supplier value needs
     * its own branch here before the code compiles.
     */
    fun createAdapter(adConfiguration: AdConfiguration): Result<Any> {
        return when (adConfiguration.supplier) {
            Supplier.ADMOB -> createAdMobAdapter(adConfiguration)
            Supplier.ADPIE -> createAdpieAdapter(adConfiguration)
            Supplier.MOMENTO -> createMomentoAdapter(adConfiguration)
            Supplier.ADFIT -> createAdFitAdapter(adConfiguration)
            Supplier.EXELBID -> createExelBidAdapter(adConfiguration)
            Supplier.NIMBUS -> createNimbusAdapter(adConfiguration)
            Supplier.CAULY -> createCaulyAdapter(adConfiguration)
            Supplier.ADPOPCORN_BIZBOARD -> createAdPopcornBizboardAdapter(adConfiguration)
            Supplier.COUPANG -> createCoupangAdapter(adConfiguration)
            Supplier.ADMIXER -> createAdmixerAdapter(adConfiguration)
        }
    }

    /**
     * Momento supports only NATIVE; a BANNER request yields an UnsupportedAdapterError failure.
     */
    private fun createMomentoAdapter(adConfiguration: AdConfiguration): Result<Any> {
        return when (adConfiguration.format) {
            AdFormat.NATIVE -> MomentoNativeAdapter.newInstance(context, adConfiguration, logger, trace, callback)
            AdFormat.BANNER -> createUnsupportedAdapter(adConfiguration)
        }
    }

    /**
     * Adpie and AdMob are the only suppliers here that build an adapter for both formats.
     */
    private fun createAdpieAdapter(adConfiguration: AdConfiguration): Result<Any> {
        return when (adConfiguration.format) {
            AdFormat.NATIVE -> AdpieNativeAdapter.newInstance(context, adConfiguration, logger, trace, callback)
            AdFormat.BANNER -> AdpieBannerAdapter.newInstance(context, adConfiguration, logger, trace, callback)
        }
    }

    /**
     * AdPopcorn Bizboard supports only NATIVE.
     */
    private fun createAdPopcornBizboardAdapter(adConfiguration: AdConfiguration): Result<Any> {
        return when (adConfiguration.format) {
            AdFormat.NATIVE -> AdPopcornBizboardNativeAdapter.newInstance(context, adConfiguration, logger, trace, callback)
            AdFormat.BANNER -> createUnsupportedAdapter(adConfiguration)
        }
    }

    /**
     * Coupang supports only BANNER; its adapter follows below.
     */
    private fun createCoupangAdapter(adConfiguration: AdConfiguration): Result<Any> {
        return when (adConfiguration.format) {
            AdFormat.NATIVE -> createUnsupportedAdapter(adConfiguration)
            AdFormat.BANNER -> CoupangBannerAdapter.newInstance(context, adConfiguration, logger, trace, callback)
        }
    }

    /**
     * Admixer supports only NATIVE.
     */
    private fun createAdmixerAdapter(adConfiguration: AdConfiguration): Result<Any> {
        return when (adConfiguration.format) {
            AdFormat.NATIVE -> AdmixerNativeAdapter.newInstance(context, adConfiguration, logger, trace, callback)
            AdFormat.BANNER -> createUnsupportedAdapter(adConfiguration)
        }
    }

    /**
     * When the preload check on the configuration passes, the preload adapters are obtained
     * through getInstanceForLoad. Otherwise the plain adapters are built with newInstance, as for
     * other suppliers.
     */
    private fun createAdMobAdapter(adConfiguration: AdConfiguration): Result<Any> {
        // with(PreloadController) supplies it as receiver so isSupportPreload can be called on the
        // configuration.
        return if (with(PreloadController) { adConfiguration.isSupportPreload() }) {
            // preload 지원 시 preload 어댑터 사용
            when (adConfiguration.format) {
                AdFormat.NATIVE -> AdMobNativePreloadAdapter.getInstanceForLoad(context, adConfiguration, logger, trace, callback)
                AdFormat.BANNER -> AdMobBannerPreloadAdapter.getInstanceForLoad(context, adConfiguration, logger, trace, callback)
            }
        } else {
            when (adConfiguration.format) {
                AdFormat.NATIVE -> AdMobNativeAdapter.newInstance(context, adConfiguration, logger, trace, callback)
                AdFormat.BANNER -> AdMobBannerAdapter.newInstance(context, adConfiguration, logger, trace, callback)
            }
        }
    }

    /**
     * AdFit supports only BANNER.
     */
    private fun createAdFitAdapter(adConfiguration: AdConfiguration): Result<Any> {
        return when (adConfiguration.format) {
            AdFormat.NATIVE -> createUnsupportedAdapter(adConfiguration)
            AdFormat.BANNER -> AdFitBannerAdapter.newInstance(context, adConfiguration, logger, trace, callback)
        }
    }

    /**
     * ExelBid supports only NATIVE.
     */
    private fun createExelBidAdapter(adConfiguration: AdConfiguration): Result<Any> {
        return when (adConfiguration.format) {
            AdFormat.NATIVE -> ExelBidNativeAdapter.newInstance(context, adConfiguration, logger, trace, callback)
            AdFormat.BANNER -> createUnsupportedAdapter(adConfiguration)
        }
    }

    /**
     * Nimbus supports only BANNER.
     */
    private fun createNimbusAdapter(adConfiguration: AdConfiguration): Result<Any> {
        return when (adConfiguration.format) {
            AdFormat.NATIVE -> createUnsupportedAdapter(adConfiguration)
            AdFormat.BANNER -> NimbusBannerAdapter.newInstance(context, adConfiguration, logger, trace, callback)
        }
    }

    /**
     * Cauly supports only BANNER.
     */
    private fun createCaulyAdapter(adConfiguration: AdConfiguration): Result<Any> {
        return when (adConfiguration.format) {
            AdFormat.NATIVE -> createUnsupportedAdapter(adConfiguration)
            AdFormat.BANNER -> CaulyBannerAdapter.newInstance(context, adConfiguration, logger, trace, callback)
        }
    }

    /**
     * Shared failure path for a supplier/format pair with no adapter. It logs the pair by enum
     * names at debug level, so COUPANG with NATIVE logs "Failed to create Adapter : COUPANG NATIVE
     * adapter", and returns a failure wrapping UnsupportedAdapterError. Nothing goes to the
     * callback, so the caller learns of this only through the Result.
     */
    private fun createUnsupportedAdapter(config: AdConfiguration): Result<Any> {
        LogController.d("Failed to create Adapter : ${config.supplier.name} ${config.format.name} adapter")
        return Result.failure(MediationAdException(AdError.UnsupportedAdapterError()))
    }
}
