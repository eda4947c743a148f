/*
 * Derives the short-clip screen's visibility and state flags by joining several LiveData inputs
 * into MediatorLiveData outputs. Each init method attaches a fixed set of sources to one mediator.
 * Almost every callback ignores the emitted value and recomputes from current state, so it does
 * not matter which input fired. Callbacks run only while that mediator has an active observer.
 * Each init method should run once, because MediatorLiveData throws IllegalArgumentException when
 * a source already added is added again with a different observer, and every call here creates new
 * lambdas.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveInvokeActionOnlyOneHelper
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetWorkCallbackListener
import com.navercorp.android.selective.livecommerceviewer.tools.polling.IShoppingLiveViewerShortClipPollingManagerListener
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.IShoppingLiveViewerBeforeStartingCallback
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataUpdateListener
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ShoppingLiveViewerShortClipViewModel : ShoppingLiveViewerBaseViewModel(),
    IShoppingLiveViewerShortClipDataUpdateListener,
    IShoppingLiveViewerShortClipPollingManagerListener,
    EventListener, UiEventListener, DefaultLifecycleObserver,
    NetWorkCallbackListener,
    IShoppingLiveViewerBeforeStartingCallback {

    /**
     * Being lateinit, reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var invokeOnceHelper: ShoppingLiveInvokeActionOnlyOneHelper<Unit>

    private val isPlayerVisible: MediatorLiveData<Boolean>

    private val mutableBroadcastTitle: MutableLiveData<String>

    private val broadcastEndedMediator: MediatorLiveData<Boolean>

    private val couponMediator: MediatorLiveData<Boolean>

    private val chatVisibleMediator: MediatorLiveData<Boolean>

    private val flagMediator: MediatorLiveData<Boolean>

    private val isEnabledLiveData: LiveData<Boolean>

    private val commentVisible: MediatorLiveData<Boolean>

    private val favoriteState2: MutableLiveData<Boolean>

    private val visibleState: StateFlow<Boolean>

    private val countMediator: MediatorLiveData<Int>

    private val categoryIdInput: MutableLiveData<String>

    private val visibleLiveData: LiveData<Boolean>

    private val visibleMediator: MediatorLiveData<Boolean>

    private val enabledLiveData: LiveData<Boolean>

    private val enabledState: StateFlow<Boolean>

    /**
     * Four inputs feed the title flag, and each emission reruns calculateIsTitleVisible, so the
     * stored value matches whichever input changed last.
     */
    private fun initIsTitleVisible() {
        flagMediator.addSource(getShortClipProducer().getTitle()) {
            flagMediator.value = calculateIsTitleVisible()
        }
        flagMediator.addSource(getIsPipFlagLiveData()) {
            flagMediator.value = calculateIsTitleVisible()
        }
        flagMediator.addSource(getStatusLiveData()) {
            flagMediator.value = calculateIsTitleVisible()
        }
        flagMediator.addSource(getShortClipProducer().getIsOverlayHidden()) {
            flagMediator.value = calculateIsTitleVisible()
        }
    }

    /**
     * None of these callbacks writes chatVisibleMediator.value. Each passes the view model itself,
     * plus the result of isPlayableForModel on it, to setFullScreenState.
     */
    private fun initIsShareVisible() {
        chatVisibleMediator.addSource(getIsPipFlagLiveData()) {
            setFullScreenState(
                this,
                isPlayableForModel(this)
            )
        }
        chatVisibleMediator.addSource(getStatusLiveData()) {
            setFullScreenState(
                this,
                isPlayableForModel(this)
            )
        }
        chatVisibleMediator.addSource(getShortClipProducer().getInitConfiguration()) {
            setFullScreenState(
                this,
                isPlayableForModel(this)
            )
        }
        chatVisibleMediator.addSource(getShortClipProducer().getIsOverlayHidden()) {
            setFullScreenState(
                this,
                isPlayableForModel(this)
            )
        }
    }

    // Recomputes the sound-on button visibility whenever any of its inputs changes.
    private fun initIsSoundOnButtonVisible() {
        // For any other LiveData type the as? cast gives null, and the elvis return then skips all
        // registration without an error.
        val mediator = getIsFlagLiveData() as? MediatorLiveData<Boolean> ?: return
        mediator.addSource(getIsPlayable()) {
            // Inside the observer lambda, this is the view model, not the mediator.
            onVisibilityChanged(hasPendingShortClip(this))
        }
        mediator.addSource(getIsTooltipLiveData()) {
            onVisibilityChanged(hasPendingShortClip(this))
        }
        mediator.addSource(getShortClipProducer().getIsDescriptionExpanded()) {
            onVisibilityChanged(hasPendingShortClip(this))
        }
        mediator.addSource(getIsVisibleFlagLiveData()) {
            onVisibilityChanged(hasPendingShortClip(this))
        }
        mediator.addSource(getShortClipProducer().getIsMuted()) {
            onVisibilityChanged(hasPendingShortClip(this))
        }
        // asLiveData collects the playing flow only while the mediator is actively observing it,
        // and keeps collecting for a short timeout after it goes inactive. A fresh wrapper is
        // built on each call.
        mediator.addSource(getShortClipProducer().getIsPlayingFlow().asLiveData()) {
            onVisibilityChanged(hasPendingShortClip(this))
        }
    }

    private fun initIsViewNonePlayerViewVisible() {
        // Same cast rule as the sound-on setup: a non-mediator result leaves this method doing
        // nothing.
        val mediator = getIsVisibleFlagLiveData() as? MediatorLiveData<Boolean> ?: return
        mediator.addSource(getIsPlayable()) {
            setCollapsedState(this, isLoadingForModel(this))
        }
        // favoriteState2 is both a source here and the target of the progress source below. A
        // progress change therefore reaches setCollapsedState only after it has been copied into
        // favoriteState2.
        mediator.addSource(this.favoriteState2) {
            setCollapsedState(this, isLoadingForModel(this))
        }

        // The value is written inside a viewModelScope coroutine rather than directly. The write
        // is tied to the view model's lifetime, and it does not happen if the scope is cancelled
        // before the coroutine runs.
        mediator.addSource(getShortClipProducer().getBroadcastProgressStatus()) { isBroadcastProgressStatus ->
            viewModelScope.launch(block = {
                favoriteState2.value = isBroadcastProgressStatus
            })
        }

    }

    private fun initIsShortClipStatusViewInfoVisible() {
        // isEnabledLiveData is shared with the expected-expose and shadow-description mediators,
        // so one change to it recomputes all three outputs.
        isPlayerVisible.addSource(getStatusLiveData()) {
            isPlayerVisible.value = calculateIsShortClipStatusViewInfoVisible()
        }

        isPlayerVisible.addSource(isEnabledLiveData) {
            isPlayerVisible.value = calculateIsShortClipStatusViewInfoVisible()
        }

        isPlayerVisible.addSource(getIsPipFlagLiveData()) {
            isPlayerVisible.value = calculateIsShortClipStatusViewInfoVisible()
        }

    }

    private fun initIsShortClipExpectedExposeAtVisible() {

        // Among these mediators, only this one listens to mutableBroadcastTitle. A title change
        // reruns the same calculation as the status, enabled and PiP inputs.
        broadcastEndedMediator.addSource(mutableBroadcastTitle) {
            broadcastEndedMediator.value = calculateIsShortClipExpectedExposeAtVisible()
        }

        broadcastEndedMediator.addSource(this.getStatusLiveData()) {
            broadcastEndedMediator.value = calculateIsShortClipExpectedExposeAtVisible()
        }

        broadcastEndedMediator.addSource(isEnabledLiveData) {
            broadcastEndedMediator.value = calculateIsShortClipExpectedExposeAtVisible()
        }

        broadcastEndedMediator.addSource(getIsPipFlagLiveData()) {
            broadcastEndedMediator.value = calculateIsShortClipExpectedExposeAtVisible()
        }

    }

    private fun initIsShadowDescriptionVisible() {
        // The overlay-hidden input also feeds the title and share mediators, and
        // description-expanded also feeds the sound-on mediator. Toggling either refreshes several
        // outputs at once.
        commentVisible.addSource(isEnabledLiveData) {
            commentVisible.value = calculateIsShadowDescriptionVisible()
        }
        commentVisible.addSource(getShortClipProducer().getIsDescriptionExpanded()) {
            commentVisible.value = calculateIsShadowDescriptionVisible()
        }
        commentVisible.addSource(getIsPipFlagLiveData()) {
            commentVisible.value = calculateIsShadowDescriptionVisible()
        }
        commentVisible.addSource(getShortClipProducer().getIsOverlayHidden()) {
            commentVisible.value = calculateIsShadowDescriptionVisible()
        }
    }
}
