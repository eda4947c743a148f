/*
 * Tracks whether a player's playback is effectively in the background and reports each change to
 * an optional callback and an overridable hook. Analytics callbacks and global player-focus
 * changes all feed a reason string through invalidate into a PublishSubject. The subscription made
 * in onInit recomputes the state and notifies only when the value flips. Events sent before onInit
 * or after onReset reach no subscriber and are dropped, so onInit must come first.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.service.PlaybackService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference

open class BackgroundPlaybackDetector(
    private val debounce: Long = DEFAULT_DEBOUNCE,
    private val onBackgroundStateChanged: ((PrismPlayer, Boolean, Any?) -> Any?)? = null
) : AnalyticsListener, PlayerFocus.GlobalObserver {
    companion object {
        const val DEFAULT_DEBOUNCE = 200L
        private const val TAG = "BackgroundDetector"
    }

    protected var playerRef: WeakReference<PrismPlayer>? = null
    protected val player: PrismPlayer? get() = playerRef?.get()
    protected lateinit var snapshot: EventSnippet

    /**
     * Null means no state has been computed yet, so the first recompute never matches it and
     * always reports.
     */
    private var wasInBackground: Boolean? = null
    private val backgroundSubject = PublishSubject.create<String>()
    /**
     * Holds whatever the constructor callback returned last time and hands it back on the next
     * transition, letting the caller carry state from entering background to leaving it.
     */
    private var savedData: Any? = null

    protected val isInBackground
        get() = wasInBackground == true

    protected val disposeOnReset = CompositeDisposable()

    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        this.snapshot = eventSnippet
    }

    override fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {
        playerRef = WeakReference(player)

        PlayerFocus.addGlobalObserver(this)
        // The subject is hot, so only reasons emitted after this subscription are handled. Adding
        // it to disposeOnReset lets onReset detach it.
        backgroundSubject.subscribe {
            invalidateNow(it)
        }.let {
            disposeOnReset += it
        }
        invalidate("onInit")
    }

    override fun onReset(eventSnippet: EventSnippet) {
        PlayerFocus.removeGlobalObserver(this)
        playerRef = null
        disposeOnReset.clear()

        invalidate("onReset")

        // Forgetting the last state makes the next onInit report its initial value even if it
        // equals the old one.
        wasInBackground = null
        savedData = null
    }

    override fun onTimelineChanged(oldEventSnippet: EventSnippet, newEventSnippet: EventSnippet) {
        invalidate("onTimelineChanged: AD=${newEventSnippet.isAd}")
    }

    override fun onForeground(eventSnippet: EventSnippet) {
        invalidate("onForeground")
    }

    override fun onBackground(eventSnippet: EventSnippet) {
        invalidate("onBackground")
    }

    override fun onFocusChanged(priority: Int, previousPriority: Int) {
        invalidate("PlayerFocusChanged: ${priority}")
    }

    private fun invalidate(reason: String) {
        Logger.v(TAG, "invalidate: reason=`$reason`")
        backgroundSubject.onNext(reason)
    }

    private fun invalidateNow(reason: String) {
        // A foreground picture-in-picture session keeps playback out of the background state
        val inBackground = Lifecycle.current.isInBackground
            && !PlaybackService.any { it.isInForeground && it.pictureInPicture }
        // Duplicate reasons, such as a focus change while already foregrounded, end here without
        // notifying.
        if (wasInBackground == inBackground) {
            return
        }
        wasInBackground = inBackground

        // The new state is recorded even when the player has been collected, so that transition is
        // consumed silently.
        val player = player ?: return
        Logger.d(TAG, "isInBackground=$inBackground, reason=`$reason`")
        savedData = onBackgroundStateChanged?.invoke(player, inBackground, savedData)
        onBackgroundStateChanged(player, inBackground)
    }

    protected open fun onBackgroundStateChanged(player: PrismPlayer, inBackground: Boolean) {
    }
}
