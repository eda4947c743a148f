/*
 * Loads best goods and hands them to the view. getBestGoodsData runs in a coroutine tied to the
 * caller's lifecycle and fetches with the bearer token on the IO dispatcher. It then routes the
 * outcome to initViewData or showErrorToast. Thrown exceptions are only logged, so the view gets
 * no callback.
 */
package com.dalritix.dalritix.view.main.shop.best

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.repository.main.shop.best.BestGoodsRepository
import com.dalritix.dalritix.v2.data.repository.main.shop.best.BestGoodsRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BestShoppingPresenter(private val view: BestShoppingContract.View) :
    BestShoppingContract.Presenter {
    internal val bestGoodsRepository: BestGoodsRepository =
        BestGoodsRepositoryImpl.newInstance()
    /**
     * Built on first use, which happens inside the IO block of getBestGoodsData.
     */
    private val userRepository: UserRepository by lazy { UserRepositoryImpl.getInstance() }

    private fun getBearerToken() = userRepository.getBearerToken()

    override fun getBestGoodsData(lifecycleOwner: LifecycleOwner) {
        // lifecycleScope cancels this work when the owner is destroyed, so no callback reaches a
        // destroyed view.
        lifecycleOwner.lifecycleScope.launch(coroutineExceptionHandler) {
            // Token lookup and request both run off the main thread; view callbacks afterward run
            // on lifecycleScope's main dispatcher.
            val result = withContext(Dispatchers.IO) {
                bestGoodsRepository.getBestGoods(getBearerToken())
            }

            // The error value is discarded; the user only sees a toast.
            result(
                result,
                { bestGoods ->
                    view.initViewData(bestGoods)
                },
                { error ->
                    view.showErrorToast()
                }
            )
        }
    }

    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CLog.e("BestShoppingPresenter", exception)
        }
    }
}
