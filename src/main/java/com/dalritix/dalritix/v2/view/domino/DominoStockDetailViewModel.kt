/*
 * Supplies the stock detail screen's bottom ad info, trying an in-memory copy first, then the
 * remote repository, then the copy saved under "DOMINO_STOCK_DETAIL_BOTTOM_AD_INFO", and finally a
 * built-in default. Each path ends in startBottomMediation, which posts SetBottomAdInfo through
 * the delegated side-effect handler. A successful fetch is kept in bottomAdInfo and saved to the
 * repository, so later calls skip the network.
 */
package com.dalritix.dalritix.v2.view.domino

import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.base.viewmodel.effect.Effect
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandler
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandlerImpl
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.domino.DominoAdInfo
import com.dalritix.dalritix.v2.data.repository.domino.ad.DominoAdRepository
import com.dalritix.dalritix.v2.data.repository.domino.ad.DominoAdRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers

class DominoStockDetailViewModel :
    BaseViewModel(),
    SideEffectHandler<DominoSideEffect> by SideEffectHandlerImpl() {
    private val dominoAdRepository: DominoAdRepository = DominoAdRepositoryImpl.getInstance()

    /**
     * getBottomAdInfo treats this as "not yet loaded" while isEmpty() is true.
     */
    private var bottomAdInfo: DominoAdInfo = DominoAdInfo()

    override val exceptionHandler: CoroutineExceptionHandler =
        getExceptionHandler(javaClass.simpleName)

    /**
     * Uncaught coroutine failures under the default handler become CoroutineException.
     */
    override fun mapDefaultExceptionToEffect(effect: Effect.DefaultException): DominoSideEffect =
        DominoSideEffect.CoroutineException

    fun getBottomAdInfo() {
        // Only when no usable info is held in memory is the network tried.
        if (bottomAdInfo.isEmpty()) {
            // On any failure fall back to the cached or default ad info
            val exceptionHandler =
                CoroutineExceptionHandler { _, throwable ->
                    CLog.e(throwable.message, throwable)
                    // This local handler replaces the class-wide one for this launch, so a thrown
                    // fetch error falls back to the saved ad info instead of a CoroutineException
                    // effect.
                    this@DominoStockDetailViewModel.loadAndStartBottomAdMediation()
                }

            launch(dispatcher = Dispatchers.Main, exceptionHandler = exceptionHandler) {
                val response =
                    dominoAdRepository.getStockDetailAdInfo(KotlinUtils.getVersionName())

                // The info is posted before it is cached and saved.
                response.result(onSuccess = { adInfo ->
                    this@DominoStockDetailViewModel.startBottomMediation(adInfo)
                    this@DominoStockDetailViewModel.bottomAdInfo = adInfo
                    dominoAdRepository.saveAdInfo(
                        "DOMINO_STOCK_DETAIL_BOTTOM_AD_INFO",
                        adInfo
                    )
                }, onError = {
                    this@DominoStockDetailViewModel.loadAndStartBottomAdMediation()
                })
            }
        } else {
            startBottomMediation(bottomAdInfo)
        }
    }

    private fun loadAndStartBottomAdMediation() {
        val adInfo =
            dominoAdRepository.loadAdInfo("DOMINO_STOCK_DETAIL_BOTTOM_AD_INFO")
        if (adInfo.isEmpty()) {
            // The default is not assigned to bottomAdInfo, so the next getBottomAdInfo call
            // retries the network.
            startBottomMediation(DominoAdInfo.getStockDetailDefaultAdInfo())
        } else {
            // Saved info is cached in memory, so later calls reuse it without a fetch.
            bottomAdInfo = adInfo
            startBottomMediation(adInfo)
        }
    }

    private fun startBottomMediation(adInfo: DominoAdInfo) {
        // Posting runs on Main in its own coroutine, so every path posts the same way.
        launch(dispatcher = Dispatchers.Main) {
            postSideEffect(
                DominoSideEffect.SetBottomAdInfo(adInfo)
            )
        }
    }
}
