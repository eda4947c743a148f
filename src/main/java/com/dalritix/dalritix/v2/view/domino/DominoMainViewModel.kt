/*
 * Decides which ad info the main screen's bottom banner should use and hands it to the view as a
 * side effect. getBottomAdInfo reuses the in-memory copy when it is not empty. Otherwise it
 * fetches from the repository, caches a successful result and saves it under a fixed key. On an
 * error result or a thrown exception, it falls back to the saved copy, and then to the default
 * main ad info. Every path ends in startBottomMediation, which posts SetBottomAdInfo.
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
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers

class DominoMainViewModel : BaseViewModel(), SideEffectHandler<DominoSideEffect> by SideEffectHandlerImpl() {

    private val dominoAdRepository: DominoAdRepository = DominoAdRepositoryImpl.getInstance()

    /**
     * Empty means nothing usable yet; it is only filled from a successful fetch or a non-empty
     * saved load, never from the default.
     */
    private var bottomAdInfo = DominoAdInfo()

    override val exceptionHandler = getExceptionHandler(javaClass.simpleName)

    /**
     * Every default coroutine exception becomes the same CoroutineException effect, whatever its
     * cause.
     */
    override fun mapDefaultExceptionToEffect(effect: Effect.DefaultException): DominoSideEffect {
        return DominoSideEffect.CoroutineException
    }

    fun getBottomAdInfo() {
        if (!bottomAdInfo.isEmpty()) {
            startBottomMediation(bottomAdInfo)
            return
        }

        // On failure, fall back to the saved ad info
        val handler = CoroutineExceptionHandler { _, exception ->
            CLog.e(exception.message, exception)
            loadAndStartBottomAdMediation()
        }

        // The local handler is passed to this launch, so an exception thrown during the fetch
        // takes the saved-info fallback.
        launch(Dispatchers.Main, CoroutineStart.DEFAULT, handler) {
            // The app version name goes with the request, and a successful result is saved under
            // the same key that loadAndStartBottomAdMediation reads.
            dominoAdRepository.getMainAdInfo(KotlinUtils.getVersionName()).result(
                onSuccess = {
                    startBottomMediation(it)
                    bottomAdInfo = it
                    dominoAdRepository.saveAdInfo("DOMINO_MAIN_BOTTOM_AD_INFO", it)
                },
                onError = {
                    loadAndStartBottomAdMediation()
                }
            )
        }
    }

    private fun loadAndStartBottomAdMediation() {
        val loadedAdInfo = dominoAdRepository.loadAdInfo("DOMINO_MAIN_BOTTOM_AD_INFO")

        if (loadedAdInfo.isEmpty()) {
            // The default is shown but not cached, so bottomAdInfo stays empty and the next
            // getBottomAdInfo tries the network again.
            startBottomMediation(DominoAdInfo.getMainDefaultAdInfo())
        } else {
            bottomAdInfo = loadedAdInfo

            startBottomMediation(loadedAdInfo)
        }
    }

    private fun startBottomMediation(adInfo: DominoAdInfo) {
        // Wraps the post in its own main-dispatcher coroutine, so plain non-suspending callers,
        // including the exception handler, can use it.
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(DominoSideEffect.SetBottomAdInfo(adInfo))
        }
    }
}
