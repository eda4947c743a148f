package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandler
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.UiState
import com.dalritix.dalritix.v2.view.main.home.adapter.HomeAdapterUiState
import com.dalritix.dalritix.v2.view.main.home.adapter.community.CommunityState
import com.dalritix.dalritix.v2.view.main.home.adapter.domino.model.HomeMyStockUiState
import com.dalritix.dalritix.v2.view.main.news.NewsHandler
import com.dalritix.preference.LineNewsSSP
import com.dalritix.util.common.UrlUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val newsHandler: NewsHandler,
    private val loadMainUseCase: LoadMainUseCase,
) : BaseViewModel(), SideEffectHandler<HomeEffect>, HomeContract2.OnClickWeatherInfo, HomeContract2.OnClickStepInfo,
    HomeContract2.OnClickInviteFriend, HomeContract2.OnClickQuiz, HomeContract2.OnClickFiveMinBanner,
    HomeContract2.OnClickMyStock {

    /**
     * Starts as Loading, so the stock section shows loading until loadMyStocks() sets Success or
     * Error.
     */
    private val _myStockUiState =
        MutableStateFlow<HomeAdapterUiState<HomeMyStockUiState>>(HomeAdapterUiState.Loading)
    private val _communityState = MutableStateFlow(CommunityState())

    private fun loadMyStocks() {
        val handler = CoroutineExceptionHandler { _, _ ->
            _myStockUiState.value = HomeAdapterUiState.Error
        }
        // The handler catches exceptions that escape result(...), such as one thrown by myStock()
        // itself, so the state becomes Error instead of staying Loading.
        launch(Dispatchers.Main, CoroutineStart.DEFAULT, handler) {
            withContext(Dispatchers.IO) { loadMainUseCase.myStock() }.result(
                onSuccess = { resp ->
                    _myStockUiState.value = HomeAdapterUiState.Success(
                        HomeMyStockUiState(
                            maxPoint = resp.maxPoint?.toInt() ?: 0,
                            pointReceivableCount = resp.pointReceivableCount?.toInt() ?: 0,
                            stockItems = resp.toStockItemUiModelList()
                        )
                    )
                },
                onFailure = {
                    _myStockUiState.value = HomeAdapterUiState.Error
                    CLog.e(it.toLog())
                }
            )
        }
    }

    fun reloadMyStocksWhenChanged() {
        // The flag is set elsewhere when the user's stock list changes
        if (LineNewsSSP.getBoolean("HOME_STOCK_LIST_RElOAD", false)) {
            LineNewsSSP.edit().remove("HOME_STOCK_LIST_RElOAD")
            loadMyStocks()
            // Runs alongside loadMyStocks() on IO. The two calls run in order in one coroutine, so
            // the contents are made only after the id list request returns.
            launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
                newsHandler.requestLineStockIdListData()
                newsHandler.makeLineContentsWithRandomStock()
            }
        }
    }

    private fun getCommunityBestPosts() {
        // Sets ERROR for exceptions that escape result(...), so uiState never stays at its earlier
        // value after a throw.
        val handler = CoroutineExceptionHandler { _, _ ->
            _communityState.update { it.copy(uiState = UiState.ERROR) }
        }
        launch(exceptionHandler = handler) {
            withContext(Dispatchers.IO) { loadMainUseCase.getCommunityBestPosts() }.result(
                onSuccess = { posts ->
                    if (posts.isEmpty()) {
                        // An empty list counts as ERROR, not an empty SUCCESS; copy() changes only
                        // uiState, so any earlier data stays in the state.
                        _communityState.update { it.copy(uiState = UiState.ERROR) }
                    } else {
                        CLog.d(posts.toString())
                        _communityState.update {
                            it.copy(
                                data = posts,
                                uiState = UiState.SUCCESS
                            )
                        }
                    }
                },
                onFailure = {
                    _communityState.update { it.copy(uiState = UiState.ERROR) }
                }
            )
        }
    }

    fun clickCommunityMore() {
        launch(exceptionHandler = getExceptionHandler()) {
            postSideEffect(HomeEffect.MoveToCommunityMain)
        }
    }

    fun clickCommunityDetail(url: String) {
        launch(exceptionHandler = getExceptionHandler()) {
            postSideEffect(HomeEffect.MoveToCommunityDetail(url))
        }
    }

    fun clickCashDealItem(productId: Long) {
        // The click event is logged before the navigation effect is posted.
        FirebaseEventUtils.event(
            "dalritix_event",
            FirebaseEventUtils.createParams(
                "dalritix_homescreen_deal_click",
                "id" to productId
            )
        )
        // productId goes into the URI as a string argument to buildUri.
        val url = UrlUtils.buildUri(UrlUtils.CASH_DEAL_PRODUCT_URL, listOf(productId.toString()), null)
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.MoveCashDealItemDetail(url.toString()))
        }
    }

    fun clickCashDealMore() {
        FirebaseEventUtils.event("dalritix_event","dalritix_homescreen_dealmore_click")
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.MoveCashDealMore(UrlUtils.CASH_DEAL_PRODUCT_RANKING_URL))
        }
    }

    fun clickMenuItem(menuTag: String) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.MoveMenu(menuTag))
        }
    }
}
