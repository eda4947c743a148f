/*
 * Holds the short-clip viewer's screen state in LiveData, flows and an Rx subject, and turns
 * changes from the producer, the PiP flag and the status stream into UI flags. Each init function
 * registers several sources on one MediatorLiveData. Every source callback ignores the value it
 * receives and recomputes from current state, so the flag comes out the same whichever input
 * fired. The lateinit fields must be assigned before any init function or companion helper reads
 * them. A page counter is raised by onRefresh and zeroed by resetRequestCount, and
 * toggleExplanation flips producer state and logs an nclicks event.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.navercorp.android.selective.livecommerceviewer.R
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLiveViewerShortClipPollingManagerListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBadge
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataUpdateListener
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class ShoppingLiveViewerShortClipViewModel : ShoppingLiveViewerBaseViewModel(), IShoppingLiveViewerShortClipDataUpdateListener,
    IShoppingLiveViewerShortClipPollingManagerListener, EventListener, UiEventListener,
    DefaultLifecycleObserver, NetWorkCallbackListener,
    IShoppingLiveViewerBeforeStartingCallback {

    /**
     * Raised by one in onRefresh and set back to 0 by resetRequestCount, so the first refresh
     * after a reset leaves it at 1.
     */
    private var currentPage = 0

    private var pageCount = 0

    /**
     * Gets a Unit on each onRefresh; a PublishSubject keeps no replay, so only subscribers present
     * at that moment see it.
     */
    private lateinit var likeClickSubject: PublishSubject<Unit>

    /**
     * Read by hasBadgeAndTimestamp, which needs this and longInput to both hold non-null values.
     */
    private lateinit var badgeLiveData: LiveData<ShoppingLiveViewerBadge?>

    private lateinit var flagMediator: MediatorLiveData<Boolean>

    private lateinit var isInteractiveLiveData: MediatorLiveData<Boolean>

    private lateinit var followMediator: MediatorLiveData<Boolean>

    private lateinit var controlsVisibleMediator: MediatorLiveData<Boolean>
    private lateinit var dismissTrigger: MutableLiveData<Unit>
    private lateinit var closeRequest: LiveData<Unit>
    private lateinit var badgeInfoFlow: StateFlow<ShoppingLiveViewerShortClipHotDealOrCouponBadgeInfo?>
    private lateinit var couponMediator: MediatorLiveData<Boolean>
    private lateinit var couponBadgeVisibleMediator: MediatorLiveData<Boolean>

    private lateinit var isEnabledLiveData: LiveData<Boolean>
    /**
     * Despite its type, it receives an R.id view id chosen by updateLayoutId in the companion
     * object, not a counted number.
     */
    private lateinit var likeCount: MediatorLiveData<Int>
    private lateinit var categoryEmptyMediator: MediatorLiveData<Boolean>

    private lateinit var categoryIdInput: MutableLiveData<String?>
    private lateinit var categoryIdLiveData: LiveData<String>

    private lateinit var longInput: MutableLiveData<Long?>

    private lateinit var messageFlow: MutableSharedFlow<String>
    private lateinit var messageEvent: SharedFlow<String>

    private lateinit var externalViewerUrl: MutableLiveData<String>
    private lateinit var categoryName: LiveData<String?>

    private lateinit var isExternalViewerLiveData: MutableLiveData<Boolean>

    // comment
    private fun initCommentVisibility() {
        // Four sources feed this mediator: the PiP flag, the status stream and two producer
        // streams. Each callback calls updateCommentVisible with this view model and the
        // isRelatedBroadcastEnabled result. MediatorLiveData throws IllegalArgumentException when
        // a source is added again with a different observer, and each call here creates new
        // lambdas, so this must run once per instance.
        controlsVisibleMediator.apply {
            addSource(getIsPipFlagLiveData()) { flag ->
                updateCommentVisible(
                    this@ShoppingLiveViewerShortClipViewModel,
                    isRelatedBroadcastEnabled(this@ShoppingLiveViewerShortClipViewModel)
                )
            }
            addSource(getStatusLiveData()) {
                updateCommentVisible(
                    this@ShoppingLiveViewerShortClipViewModel,
                    isRelatedBroadcastEnabled(this@ShoppingLiveViewerShortClipViewModel)
                )
            }
            addSource(
                shortClipProducer.getInitConfigurationLiveData()
            ) {
                updateCommentVisible(
                    this@ShoppingLiveViewerShortClipViewModel,
                    isRelatedBroadcastEnabled(this@ShoppingLiveViewerShortClipViewModel)
                )
            }
            addSource(
                shortClipProducer.getVisibilityFlagLiveData()
            ) {
                updateCommentVisible(
                    this@ShoppingLiveViewerShortClipViewModel,
                    isRelatedBroadcastEnabled(this@ShoppingLiveViewerShortClipViewModel)
                )
            }
        }
    }

    // description
    private fun initDescriptionVisibility() {
        // The visibility value is computed inline, from status and the PiP flag only. The
        // description and visibility-flag streams just trigger a recompute; their emitted values
        // are never read.
        couponBadgeVisibleMediator.apply {
            addSource(
                shortClipProducer.getDescriptionLiveData()
            ) {
                // A null PiP value counts as not-PiP. For example, status opened with PiP null
                // gives true, status opened with PiP true gives false, and a null status always
                // gives false.
                value = status?.isOpened == true && getIsPipFlagLiveData().value != true
            }
            addSource(getIsPipFlagLiveData()) {
                value = status?.isOpened == true && getIsPipFlagLiveData().value != true
            }
            addSource(getStatusLiveData()) {
                value = status?.isOpened == true && getIsPipFlagLiveData().value != true
            }
            addSource(
                shortClipProducer.getVisibilityFlagLiveData()
            ) {
                value = status?.isOpened == true && getIsPipFlagLiveData().value != true
            }
        }
    }

    // drawer
    private fun initDrawerEnabled() {
        // Six sources drive the same updateDrawerEnabled call, so a change in configuration,
        // status, PiP, drawer flag, drawer state or playability each recomputes the drawer state.
        // Like the other init functions, calling this twice would make addSource throw.
        categoryEmptyMediator.apply {
            addSource(
                shortClipProducer.getInitConfigurationLiveData()
            ) { flag ->
                updateDrawerEnabled(
                    this@ShoppingLiveViewerShortClipViewModel,
                    isEnabledForModel(this@ShoppingLiveViewerShortClipViewModel)
                )
            }
            addSource(getStatusLiveData()) {
                updateDrawerEnabled(
                    this@ShoppingLiveViewerShortClipViewModel,
                    isEnabledForModel(this@ShoppingLiveViewerShortClipViewModel)
                )
            }
            addSource(getIsPipFlagLiveData()) {
                updateDrawerEnabled(
                    this@ShoppingLiveViewerShortClipViewModel,
                    isEnabledForModel(this@ShoppingLiveViewerShortClipViewModel)
                )
            }
            addSource(
                shortClipProducer.getDrawerFlagLiveData()
            ) {
                updateDrawerEnabled(
                    this@ShoppingLiveViewerShortClipViewModel,
                    isEnabledForModel(this@ShoppingLiveViewerShortClipViewModel)
                )
            }
            addSource(
                shortClipProducer.getDrawerStateLiveData()
            ) {
                updateDrawerEnabled(
                    this@ShoppingLiveViewerShortClipViewModel,
                    isEnabledForModel(this@ShoppingLiveViewerShortClipViewModel)
                )
            }
            // isPlayable is the only source here that comes from this view model rather than from
            // the producer or the PiP and status getters.
            addSource(
                isPlayable
            ) {
                updateDrawerEnabled(
                    this@ShoppingLiveViewerShortClipViewModel,
                    isEnabledForModel(this@ShoppingLiveViewerShortClipViewModel)
                )
            }
        }
    }

    private fun onRefresh() {
        // The counter goes up before the subject fires, so subscribers reacting to the emission
        // already see the new page value.
        currentPage += 1
        likeClickSubject.onNext(Unit)
    }

    // like
    private fun initLikeVisibility() {
        // Three sources, PiP, status and the producer visibility flag, each call updateLikeVisible
        // with the isActiveForModel result; configuration changes are not observed here, unlike
        // the comment and profile mediators.
        followMediator.apply {
            addSource(getIsPipFlagLiveData()) { flag ->
                updateLikeVisible(
                    this@ShoppingLiveViewerShortClipViewModel,
                    isActiveForModel(this@ShoppingLiveViewerShortClipViewModel)
                )
            }
            addSource(getStatusLiveData()) {
                updateLikeVisible(
                    this@ShoppingLiveViewerShortClipViewModel,
                    isActiveForModel(this@ShoppingLiveViewerShortClipViewModel)
                )
            }
            addSource(
                shortClipProducer.getVisibilityFlagLiveData()
            ) {
                updateLikeVisible(
                    this@ShoppingLiveViewerShortClipViewModel,
                    isActiveForModel(this@ShoppingLiveViewerShortClipViewModel)
                )
            }
        }
    }

    private fun toggleExplanation() {
        // A null value is read as true, so before the LiveData has a value the first toggle passes
        // false to updateProducerState.
        val isEnabled = isEnabledLiveData.value ?: true
        updateProducerState(!isEnabled)
        // The event is picked from the value read before the update. A false read, which passes
        // true to updateProducerState, sends LIVE_SHORT_CLIP_EXPL_CLOSE; a true or null read sends
        // LIVE_SHORT_CLIP_EXPL_OPEN.
        if (!isEnabled) {
            ShoppingLiveViewerAceClient.sendNclicksEvent(
                ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_EXPL_CLOSE
            )
        } else {
            ShoppingLiveViewerAceClient.sendNclicksEvent(
                ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_EXPL_OPEN
            )
        }
        // Runs last, after both the producer update and the logged event.
        onExplanationToggled()
    }

    // profile
    private fun initProfileVisibility() {
        // Same four sources as the comment mediator, each calling updateProfileVisible with the
        // isReadyForModel result, so both flags react to the same set of changes.
        isInteractiveLiveData.apply {
            addSource(getIsPipFlagLiveData()) { flag ->
                updateProfileVisible(
                    this@ShoppingLiveViewerShortClipViewModel,
                    isReadyForModel(this@ShoppingLiveViewerShortClipViewModel)
                )
            }
            addSource(getStatusLiveData()) {
                updateProfileVisible(
                    this@ShoppingLiveViewerShortClipViewModel,
                    isReadyForModel(this@ShoppingLiveViewerShortClipViewModel)
                )
            }
            addSource(
                shortClipProducer.getInitConfigurationLiveData()
            ) {
                updateProfileVisible(
                    this@ShoppingLiveViewerShortClipViewModel,
                    isReadyForModel(this@ShoppingLiveViewerShortClipViewModel)
                )
            }
            addSource(
                shortClipProducer.getVisibilityFlagLiveData()
            ) {
                updateProfileVisible(
                    this@ShoppingLiveViewerShortClipViewModel,
                    isReadyForModel(this@ShoppingLiveViewerShortClipViewModel)
                )
            }
        }
    }

    /**
     * Its helpers are extension functions on the view model, and a companion object may read the
     * class's private fields, which these helpers do.
     */
    companion object {

        /**
         * True only when both values are non-null; a present badge with a null longInput still
         * gives false.
         */
        private fun ShoppingLiveViewerShortClipViewModel.hasBadgeAndTimestamp(): Boolean =
            badgeLiveData.value != null && longInput.value != null

        private fun ShoppingLiveViewerShortClipViewModel.updateLayoutId() {
            // The status-layout check comes first, so when it is disabled the badge layout id is
            // chosen whatever the status is.
            likeCount.value = if (!shortClipProducer.isStatusLayoutEnabled()) {
                R.id.layout_hot_deal_or_coupon_badge
            } else if (status?.isReady == true) {
                R.id.layout_shopping_live_viewer
            } else if (status?.isOpened == true) {
                R.id.space_bottom_for_bottom_prism_component
            } else {
                R.id.layout_shopping_live_viewer
            }
        }

        @JvmStatic
        fun isShortClipEnabled(): Boolean = isPipEnabled()
    }

    /**
     * Only currentPage is cleared; pageCount and likeClickSubject are left as they are.
     */
    private fun resetRequestCount() {
        currentPage = 0
    }

}
