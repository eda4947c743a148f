/*
 * Reacts to an episode-buttons visibility event by updating the coordinator's chat, FAQ, goods and
 * chat-start controls. It first applies the cached chat-block flag, then stores both visibility
 * flags on the coordinator, which later code in this method reads back. The FAQ and goods buttons
 * are shown only while the keyboard is hidden. A goods tooltip is counted in the cache, and a
 * click subscription on the chat-start button opens the keyboard and logs CHAT_BT.
 */
package tv.vallerio.sdk.ui.live

import android.view.View

import com.jakewharton.rxbinding2.view.clicks

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import it.sephiroth.android.library.tooltip.Tooltip

import java.util.concurrent.TimeUnit

import timber.log.Timber

import tv.vallerio.sdk.R
import tv.vallerio.sdk.attachToKoinLifecycle
import tv.vallerio.sdk.bus.event.SdkChangeEpisodeButtonsVisibilityEvent
import tv.vallerio.sdk.data.repository.LoggingRepository
import tv.vallerio.sdk.ui.util.KeyboardUtil
import tv.vallerio.sdk.ui.util.TooltipUtils
import tv.vallerio.sdk.ui.util.ViewUtil

internal class ChatCoordinatorAttachEventConsumer(
    val coordinator: ChatCoordinator
) : Consumer<SdkChangeEpisodeButtonsVisibilityEvent> {
    override fun accept(it: SdkChangeEpisodeButtonsVisibilityEvent) {
        // A null cached flag counts as not blocked, so handleChatBlock(false) runs when nothing
        // has been stored yet.
        coordinator.handleChatBlock((if (coordinator.jamCache.jamSdkIsChatBlocked.get() != null) coordinator.jamCache.jamSdkIsChatBlocked.get() else false)!!)
        coordinator.commerceEventButtonVisibility = it.eventVisibility
        coordinator.commerceGoodsButtonVisibility = it.goodsVisibility
        // The FAQ button appears only when event visibility is true and the keyboard is hidden;
        // either condition failing hides it.
        if (coordinator.commerceEventButtonVisibility && !coordinator.visibleKeyboard) {
            coordinator.setVisibilityFAQBtn(true)
        } else {
            coordinator.setVisibilityFAQBtn(false)
        }

        if (coordinator.commerceGoodsButtonVisibility && !coordinator.visibleKeyboard) {
            ViewUtil.visibleAnimation(coordinator.commerceGoodsButton, 250L, null, false, Action {
                // The buy tooltip is shown at most three times
                val tooltipCount = coordinator.jamCache.jamSdkTooltipCount.get() ?: 0
                // A null count reads as 0, so the first call shows the tooltip and stores 1; once
                // the count reaches 3 the tooltip is skipped.
                if (tooltipCount < 3) {
                    TooltipUtils.show(coordinator.activity, coordinator.commerceGoodsButton,
                        Tooltip.Gravity.TOP, R.string.jamsdk_tooltip_live_commerce_buy)
                    coordinator.jamCache.jamSdkTooltipCount.set(tooltipCount + 1)
                }
            })
        } else {
            coordinator.commerceGoodsButton.visibility = View.GONE
        }

        // Each call subscribes again and hands the result to bind. Debounce keeps only the last
        // click in a 500 ms burst. It emits on RxJava's computation scheduler, so observeOn is
        // needed to touch views on the main thread.
        coordinator.bind(
            coordinator.chatStartButton.clicks()
                .attachToKoinLifecycle()
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ViewUtil.pressScale(coordinator.chatStartButton)
                    coordinator.forceScroll = true
                    KeyboardUtil.showIme(coordinator.context, coordinator.inputEditText)
                    coordinator.loggingRepository.log(
                        coordinator.jamCache.jamSdkUniqueKey.get(),
                        LoggingRepository.LoggingAction.CHAT_BT
                    )
                }, { Timber.e(it) })
        )
        ViewUtil.visibleAnimation(coordinator.chatStartButton, 250L)
    }
}
