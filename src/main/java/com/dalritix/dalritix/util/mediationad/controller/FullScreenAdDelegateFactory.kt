/*
 * Builds the delegate for a screen type from the ad info the repository returns for that type's
 * supplierKey. The first supplier in the configured order that is not UNDEFINED wins. With no
 * usable entry, a fixed default per screen type is used instead.
 */
package com.dalritix.dalritix.util.mediationad.controller

import com.dalritix.dalritix.v2.data.repository.ad.AdRepository
import com.dalritix.dalritix.v2.data.repository.ad.AdRepositoryImpl

class FullScreenAdDelegateFactory {

    /**
     * Created on first use and reused for every later lookup made by this factory.
     */
    private val repository: AdRepository by lazy { AdRepositoryImpl() }

    fun createAdDelegate(type: FullScreenAdController.ScreenType) : FullScreenAdDelegate {
        return when (getCurrentAdSupplier(type)) {
            AdSupplier.UNDEFINED -> getDefaultDelegate(type)
            AdSupplier.MOMENTO -> FullScreenMomentoDelegate(type)
            AdSupplier.IRONSOURCE -> FullScreenIronsourceDelegate(type)
            AdSupplier.MAX -> FullScreenMaxDelegate(type)
            AdSupplier.ADMOB -> FullScreenAdMobDelegate(type)
        }
    }

    /**
     * Example: an order of [UNDEFINED, MAX, ADMOB] yields MAX. A null adInfo, a null or empty
     * order, or an order made only of UNDEFINED entries all yield UNDEFINED.
     */
    private fun getCurrentAdSupplier(type: FullScreenAdController.ScreenType) : AdSupplier {
        val adInfo = repository.loadAdInfo(type.supplierKey)

        // first configured supplier that is not UNDEFINED
        val supplier : AdSupplier? = adInfo?.order?.firstOrNull{
            it.supplier != AdSupplier.UNDEFINED
        }?.supplier

        return supplier ?: AdSupplier.UNDEFINED
    }

    /**
     * The when covers every ScreenType, so adding a new screen type fails to compile until a
     * default is chosen for it here.
     */
    private fun getDefaultDelegate(type: FullScreenAdController.ScreenType) : FullScreenAdDelegate {
        return when (type) {
            FullScreenAdController.ScreenType.LUCKYBOX -> FullScreenIronsourceDelegate(type)
            FullScreenAdController.ScreenType.GIFTBOX -> FullScreenMaxDelegate(type)
        }
    }
}
