package com.dalritix.dalritix.v2.view.main.home

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandler
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.main.home.adapter.AdapterStatus
import com.dalritix.dalritix.v2.view.main.home.adapter.HomeAdapterConstants
import com.dalritix.dalritix.v2.view.main.home.adapter.invite.HomeInviteBannerItem
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.HomeStepState
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import com.dalritix.dalritix.v2.view.main.news.NewsHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeViewModel(
    private val newsHandler: NewsHandler,
) : BaseViewModel(), SideEffectHandler<HomeEffect>,
    HomeContract2.OnClickWeatherInfo,
    HomeContract2.OnClickStepInfo,
    HomeContract2.OnClickInviteFriend,
    HomeContract2.OnClickQuiz,
    HomeContract2.OnClickFiveMinBanner,
    HomeContract2.OnClickMyStock {

    private val _stepItem = MutableStateFlow(HomeStepState())

    private val _inviteItem = MutableStateFlow(HomeInviteBannerItem())

    private val rewardCash = 0

    /**
     * CONFLATED keeps only the newest view type: a send never suspends, and a value not yet
     * received is replaced by the next one.
     */
    private val viewTypeChannel = Channel<Int>(Channel.CONFLATED)

    private val alreadyCalledApis = mutableListOf<Int>()

    fun fetchDataForViewType(viewType: Int) {
        viewModelScope.launch {
            viewTypeChannel.send(viewType)
        }
    }

    private fun lineInfoEvent(isClick: Boolean, news: LineContent) {
        val event = if (isClick) "dalritix_homescreen_linenews_click" else "dalritix_homescreen_linenews_view"
        val type = when (news.type) {
            LineContent.Type.NEWSPICK -> "oasis"
            LineContent.Type.URLNEWS -> "dalritix"
            LineContent.Type.STOCK -> "domino"
        }
        val id = when (news) {
            is LineContent.News ->news.serverId
            is LineContent.Stock ->news.id
        }
        val title = when (news) {
            is LineContent.News ->news.title
            is LineContent.Stock -> null
        }
        val params = bundleOf("type" to type)
        // The id and title keys are added only when present. Stock items never carry a title.
        id?.let {
            params.putString("id", it)
        }
        title?.let {
            params.putString("title", it)
        }
        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams(event, params))
    }

    private fun handleViewTypeDataFetch(viewType: Int) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            when (viewType) {
            }
        }
    }

    /**
     * The stage is marked only after block returns, so if block throws, the next call runs it
     * again. View types outside all three stages are never recorded, so their block runs on every
     * call.
     */
    internal fun runIfNotCalled(viewType: Int, block: () -> Unit) {
        if (!alreadyCalledApis.contains(viewType)) {
            block()

            // Mark every view type of the same call stage as already requested
            val apiCallStage = when {
                viewType in HomeAdapterConstants.API_CALL_STAGE_ONE -> HomeAdapterConstants.API_CALL_STAGE_ONE
                viewType in HomeAdapterConstants.API_CALL_STAGE_TWO -> HomeAdapterConstants.API_CALL_STAGE_TWO
                viewType in HomeAdapterConstants.API_CALL_STAGE_THREE -> HomeAdapterConstants.API_CALL_STAGE_THREE
                else -> null
            }
            // Recording the whole stage means a later call for any sibling view type in that stage
            // is skipped, even if block ran for only one of them.
            apiCallStage?.let {
                alreadyCalledApis.addAll(it)
            }
        }
    }

    fun updateCashTalkBadgeCount(badgeCount: Int) {
        _stepItem.update { state ->
            state.copy(
                cashTalkChatBadgeCount = badgeCount
            )
        }
    }

    /**
     * The state is copied only when validateStepsInfo reports a change, so repeated refreshes with
     * the same values leave the flow untouched.
     */
    fun refreshStepsInfo(steps: Int = getSteps()) {
        val backgroundPath = KotlinUtils.getBackgroundPath(getHomeBackgroundPath()).orEmpty()
        val showCashWatchIcon = Utils.isCashWatchUser()
        val cashWatchIcon = if (isCashWatch2Use()) R.drawable.ic_cashwatch_2 else R.drawable.ic_cashwatch

        if (validateStepsInfo(
                steps,
                getPoint(),
                getProfileUrl(),
                backgroundPath,
                showCashWatchIcon,
                cashWatchIcon
            )
        ) {
            _stepItem.update { state ->
                state.copy(
                    status = AdapterStatus.SUCCESS,
                    isCashWatchVisible = showCashWatchIcon,
                    cashWatchIconRes = cashWatchIcon,
                    point = getPoint(),
                    backgroundPath = backgroundPath,
                    height = getHeight(),
                    profileUrl = getProfileUrl(),
                    isTimeStampTooltipVisible = !isFirstToolTip(),
                    steps = steps,
                )
            }
        }
    }

    fun refreshUserPoint() {
        _stepItem.update { state ->
            state.copy(
                point = getPoint(),
            )
        }
    }

    /**
     * Returns true when any compared field differs from the current state. Height and the tooltip
     * flag are not compared, so a change in only those does not trigger an update.
     */
    private fun validateStepsInfo(
        steps: Int,
        point: Int,
        profileUrl: String,
        backgroundPath: String,
        isCashWatchVisible: Boolean,
        cashWatchIconRes: Int
    ): Boolean {
        return _stepItem.value.run {
            this.point != point ||
                    this.steps != steps ||
                    this.profileUrl != profileUrl ||
                    this.backgroundPath != backgroundPath ||
                    this.isCashWatchVisible != isCashWatchVisible ||
                    this.cashWatchIconRes != cashWatchIconRes
        }
    }

    /**
     * Steps only move upward here. With 5000 stored, a watch count of 5200 refreshes with 5200,
     * while 4800 is ignored.
     */
    fun compareAndUpdateStepCount(watchSteps: Int) {
        if (getSteps() < watchSteps) {
            refreshStepsInfo(watchSteps)
        }
    }

    private fun requestUpdateVersion() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            newsHandler.requestUpdateVersion("home")
        }
    }

    private fun getTopIconTooltip() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            newsHandler.getTopIconTooltip()
        }
    }

    fun showCashDealFreeCouponTooltip(couponTooltipVisible: Boolean) {
        // Updates only when the requested visibility differs from the current one.
        if (_stepItem.value.isCouponTooltipShown != couponTooltipVisible) {

            _stepItem.update { state ->
                state.copy(
                    isCouponTooltipShown = couponTooltipVisible,
                )
            }
        }
    }

    private fun initInviteFriendsBanner(inviteMessageFormat: String, highlightFormat: String) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            _inviteItem.update { state ->
                state.copy(
                    status = if (isBannerVisible()) {
                        AdapterStatus.SUCCESS
                    } else {
                        AdapterStatus.ERROR
                    },
                    rewardCash = rewardCash,
                    inviteMessageFormat = inviteMessageFormat,
                    highlightFormat = highlightFormat,
                )
            }
        }

    }

    /**
     * The persisted flag matters because refreshStepsInfo sets isTimeStampTooltipVisible to
     * !isFirstToolTip(). Without it, the next refresh would show the tooltip again.
     */
    private fun setCameraToolTipLayoutVisibilityGone() {
        if (_stepItem.value.isTimeStampTooltipVisible) {
            setFirstToolTip(true)
            _stepItem.update { state -> state.copy(isTimeStampTooltipVisible = false) }
        }
    }

    override fun clickStatisticsIcon() {
        FirebaseEventUtils.event(
            "dalritix_event",
            FirebaseEventUtils.createParams("dalritix_homescreen_icon_click", "service" to "stat")
        )
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.MoveStatistics)
        }
    }

    /**
     * Logs a different event from clickStatisticsIcon but leads to the same statistics screen.
     */
    override fun clickStatisticsStep() {
        FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_homescreen_stat_click"))
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.MoveStatistics)
        }
    }

}
