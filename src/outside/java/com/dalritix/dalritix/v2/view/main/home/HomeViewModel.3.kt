package com.dalritix.dalritix.v2.view.main.home

import android.net.Uri
import com.dalritix.dalritix.AppConstants
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandler
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepository
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.HomeStepState
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import com.dalritix.dalritix.v2.view.main.news.NewsHandler
import com.dalritix.preference.SSP
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow

class HomeViewModel : BaseViewModel(),
    SideEffectHandler<HomeEffect>,
    HomeContract2.OnClickWeatherInfo,
    HomeContract2.OnClickStepInfo,
    HomeContract2.OnClickInviteFriend,
    HomeContract2.OnClickQuiz,
    HomeContract2.OnClickFiveMinBanner,
    HomeContract2.OnClickMyStock
{
    private lateinit var analyticsRepository: AnalyticsRepository
    // This must be assigned before clickNewsOrUpdate runs, or reading its value throws
    // UninitializedPropertyAccessException.
    private lateinit var _stepItem: MutableStateFlow<HomeStepState>

	// This must be set from outside before a NEWS tap is handled.
	public lateinit var newsHandler: NewsHandler

	//클릭 Action
	override fun clickWearConnectStatus() {
        FirebaseEventUtils.event("dalritix_event", "dalritix_homescreen_watch_click")
        // apply() updates the in-memory preference at once, so the flag is already readable when
        // SyncStepsFromWearOs is handled.
        SSP.edit().putBoolean("IS_WEAR_CONNECTION_STARTED_FROM_HOME", true).apply()
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) { postSideEffect(HomeEffect.SyncStepsFromWearOs) }
    }

	override fun clickCashDetail() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) { postSideEffect(HomeEffect.MoveCashDetail) }
    }

	override fun clickMyCouponBox() {
        val params = FirebaseEventUtils.createParams("dalritix_homescreen_coupon_click", "trafficsource" to "icon")
        FirebaseEventUtils.event("dalritix_event", params)
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) { postSideEffect(HomeEffect.MoveMyCouponBox) }
    }

	// Same destination as clickMyCouponBox; only the trafficsource value ("tooltip" vs "icon")
	// tells the two entry points apart.
	override fun clickMyCouponBoxTooltip() {
        val params = FirebaseEventUtils.createParams("dalritix_homescreen_coupon_click", "trafficsource" to "tooltip")
        FirebaseEventUtils.event("dalritix_event", params)
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) { postSideEffect(HomeEffect.MoveMyCouponBox) }
    }

	override fun clickCashDock() {
        FirebaseEventUtils.event(
            "dalritix_event",
            FirebaseEventUtils.createParams("dalritix_homescreen_icon_click", "service" to "cashdoc_icon")
        )
        // The repository event is sent inside the coroutine, so it finishes before MoveCashDoc is
        // posted.
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            analyticsRepository.firebase("homescreen", "main_menu", "cashdoc_icon")
            postSideEffect(HomeEffect.MoveCashDoc)
        }
    }

	override fun clickBackgroundGallery() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) { postSideEffect(HomeEffect.MoveBackgroundGallery) }
    }

	override fun clickProofShotSharingPage() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // The camera tooltip is hidden before the page is opened.
            setCameraToolTipLayoutVisibilityGone()
            postSideEffect(HomeEffect.MoveProofShotSharingPage)
        }
    }

    override fun clickCashTalk() {
        FirebaseEventUtils.event("dalritix_event", "dalritix_homescreen_messenger_click")
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            postSideEffect(HomeEffect.MoveCashTalk)
        }
    }

    // Only UPDATE and NEWS act on a tap. UPDATE returns early and leaves the line rotation alone.
    // NEWS always reaches the newsHandler steps below, even when lineContent is null.
    override fun clickNewsOrUpdate() {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            val value = _stepItem.value
            when(value.type) {
                HomeStepState.Type.UPDATE -> {
                    postSideEffect(
                        HomeEffect.MovePlayStore(Uri.parse(AppConstants.DALRITIX_STORE_URL))
                    )
                    return@launch
                }
                HomeStepState.Type.NEWS -> {
                    value.lineContent?.let {
                        when(it) {
                            is LineContent.News -> clickLineNews(it)
                            is LineContent.Stock -> clickLineStock(it.id)
                        }
                    }
                }
                else -> return@launch
            }
			// This runs only for NEWS. The safe time is cleared and auto-advance is disabled
			// before nextLineContent() is called.
			newsHandler.clearNextLineContentSafeTime()
			newsHandler.setNextLineContentEnabled(false)
			newsHandler.nextLineContent()
        }
    }

}
