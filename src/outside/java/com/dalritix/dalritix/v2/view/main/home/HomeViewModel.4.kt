package com.dalritix.dalritix.v2.view.main.home

import android.net.Uri
import com.dalritix.dalritix.util.DeepLinkUtils
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandler
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.suspendResult
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.model.cpq.QuizList
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.main.home.adapter.AdapterStatus
import com.dalritix.dalritix.v2.view.main.home.adapter.HomeAdapterUiState
import com.dalritix.dalritix.v2.view.main.home.adapter.cashdeal.HomeCashDealItemUiModel
import com.dalritix.dalritix.v2.view.main.home.adapter.cashdeal.toHomeCashDealItemUiModel
import com.dalritix.dalritix.v2.view.main.home.adapter.quiz.HomeQuizItem
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import com.dalritix.dalritix.v2.view.main.news.NewsHandler
import com.dalritix.preference.SSP
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class HomeViewModel : BaseViewModel(), SideEffectHandler<HomeEffect>,
    HomeContract2.OnClickWeatherInfo, HomeContract2.OnClickStepInfo, HomeContract2.OnClickInviteFriend,
    HomeContract2.OnClickQuiz, HomeContract2.OnClickFiveMinBanner, HomeContract2.OnClickMyStock {
    private var hasNavigatedToQuiz = false

    private val _cashDealUiState =
        MutableStateFlow<HomeAdapterUiState<List<HomeCashDealItemUiModel>>>(
            HomeAdapterUiState.Initial
        )

    private val newsHandler: NewsHandler

    private var shopByClientId: String? = null

    private val _quizItem = MutableStateFlow<HomeQuizItem>(
        HomeQuizItem(
            status = AdapterStatus.INIT
        )
    )
    private suspend fun clickLineNews(lineNews: LineContent.News) {
        newsHandler.sendLineInfoLog(true)


        // Cashdoc deep links skip the browser preference entirely.
        if (DeepLinkUtils.isCashdocDeepLink(Uri.parse(lineNews.url))) {
            postSideEffect(HomeEffect.MoveCashDoc)
            return
        }

        // Only the exact value "inApp" opens the in-app detail screen; a missing key or any other
        // value opens the link externally.
        if (SSP.getString("NEWS_BROWSER_TYPE", "default") == "inApp") {
            postSideEffect(HomeEffect.MoveNewsDetail(lineNews.url, true))
        } else {
            postSideEffect(HomeEffect.CallOutLink(lineNews.url))
        }
    }

    private suspend fun clickLineStock(stockId: String) {
        newsHandler.sendLineInfoLog(true)

        postSideEffect(HomeEffect.MoveDominoDetail(stockId))
    }

    fun nextNews() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            newsHandler.apply {
                setNextLineContentEnabled(true)
                this.nextLineContent()
            }
        }
    }

    override fun clickInviteFriend() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.MoveInviteFriend)
        }
    }

    // Refreshes the quiz list once after the user came back from a quiz screen.
    fun reloadCpqQuizList() {
        if (hasNavigatedToQuiz) {
            getCpqQuizList()
            // The flag is cleared as soon as the fetch starts, so a failed reload is not retried
            // on the next return.
            hasNavigatedToQuiz = false
        }
    }

    override fun getCpqQuizList() {
        // Any exception in the fetch coroutine switches the quiz card to ERROR instead of crashing
        // the scope.
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
            cpqQuizError()
        }
        launch(Dispatchers.Main, CoroutineStart.DEFAULT, exceptionHandler) {
            // Loading runs on IO; state updates resume on Main.
            val response = withContext(Dispatchers.IO) {
                loadCpqQuizList()
            }

            response.suspendResult { res ->
                _quizItem.update { current ->
                    current.copy(
                        result = res.data,
                        hasMore = res.data.hasMore,
                        status = AdapterStatus.SUCCESS
                    )
                }
            }
        }
    }

    private fun cpqQuizError() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            _quizItem.update {
                // Only the status changes; the last loaded result and hasMore stay in place.
                it.copy(
                    status = AdapterStatus.ERROR
                )
            }
        }
    }

    override fun clickMoreQuizList() {
        FirebaseEventUtils.event(
            "dalritix_event",
            "dalritix_homescreen_quizmore_click"
        )
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.MoveQuiz)
            // Same return-from-quiz flag as clickQuizItem, so either entry point triggers one
            // reload.
            hasNavigatedToQuiz = true
        }
    }

    override fun clickQuizItem(quiz: QuizList.Quiz) {
        FirebaseEventUtils.event(
            "dalritix_event",
            FirebaseEventUtils.createParams(
                "dalritix_homescreen_quiz_click",
                "id" to quiz.id
            )
        )

        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.MoveQuizDetail(quiz))
            // Set after the navigation effect is posted so the next reloadCpqQuizList call fetches
            // a fresh quiz list.
            hasNavigatedToQuiz = true
        }
    }

    private fun getCashDealPopularProducts() {
        // Without a client id no request is made and the cash deal state keeps its current value.
        val clientId = shopByClientId ?: return
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
            _cashDealUiState.value = HomeAdapterUiState.Error
        }
        launch(Dispatchers.Main, CoroutineStart.DEFAULT, exceptionHandler) {
            val response = withContext(Dispatchers.IO) {
                loadCashDealPopularProducts(clientId)
            }
            response.result(
                { data ->
                    _cashDealUiState.value = HomeAdapterUiState.Success(
                        data.mapIndexed { index, item ->
                            item.toHomeCashDealItemUiModel(index + 1)
                        }
                    )
                },
                { err ->
                    _cashDealUiState.value = HomeAdapterUiState.Error
                    // The error is logged after the UI state is set, so logging does not delay the
                    // error display.
                    CLog.e(err.toLog())
                }
            )
        }
    }
}
