/*
 * Lets several callers hold one focus per priority. The companion map keeps one SharedContext for
 * each priority, creates it with a single PlayerFocus.take on the first request and reuses it for
 * later takes. Each instance joins that context, subscribes to the shared focus and passes its
 * changes to its own observer and subscribers. Actions such as swap, move and yield go straight to
 * the shared focus, so they act for every sharer. The shared focus is released only when its last
 * sharer releases.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.Cancelable

/**
 * 동일 우선순위를 갖는 주도권 공유
 *
 * @see PlayerFocus
 */
class SharedPlayerFocus private constructor(
    private val playerFocus: PlayerFocus,
    private val sharedContext: SharedContext,
    observer: PlayerFocus.Observer? = null
) : PlayerFocus {

    companion object {
        private const val TAG = "SharedPlayerFocus"

        /**
         * An entry lives from the first take at a priority until its context releases. After that,
         * a take at the same priority creates a new focus.
         */
        private val sharedContextMap = mutableMapOf<Int, SharedContext>()

        /**
         * Take a shared player focus with specified priority.
         */
        fun take(
            priority: Int,
            observer: PlayerFocus.Observer? = null
        ): PlayerFocus {
            // Two takes at priority 5 get separate instances backed by the same PlayerFocus, and
            // only the first take calls PlayerFocus.take.
            val sharedContext = sharedContextMap.getOrPut(priority) {
                SharedContext(PlayerFocus.take(priority))
            }
            return SharedPlayerFocus(sharedContext.primaryFocus, sharedContext, observer)
        }

        /**
         * Take a shared player focus with specified priority.
         */
        fun take(
            priority: Int,
            observer: (PlayerFocus, isFocused: Boolean, player: PrismPlayer) -> Unit
        ): PlayerFocus = take(priority, ObserverAdapter(observer))
    }

    override val group: String? get() = playerFocus.group

    override val creationHint get() = playerFocus.creationHint

    override val player: PrismPlayer? get() = playerFocus.player

    override val focus: Boolean get() = playerFocus.focus

    override val priority: Int get() = playerFocus.priority

    /**
     * 옵저버
     */
    override var observer: PlayerFocus.Observer? = observer
        set(value) {
            // Setting an observer reports the current focus state to it at once, but only if the
            // group already has a player.
            field = value
            PlayerFocusImpl.groupOf(group)?.player?.let { player ->
                value?.onFocusChanged(this, focus, player)
            }
        }

    private val subscriptions = mutableListOf<PlayerFocus.Observer>()

    init {
        Logger.v(TAG, "$group: $priority init")
        sharedContext.add(this)

        // Assigning the constructor argument again runs the setter above, so the observer gets the
        // current state at once. This runs before the subscription below is created, because
        // initializers run in declaration order.
        this.observer = observer
    }

    /**
     * skipLast is true, so the last event of the shared focus is not replayed here. Only later
     * changes are passed on.
     */
    private var subscription: Cancelable? = playerFocus.subscribe(true) { _, isFocused, player ->
        notifyFocusChanged(isFocused, player)
    }

    private fun notifyFocusChanged(
        isFocused: Boolean,
        player: PrismPlayer? = null
    ) {
        // Falls back to the group's current player. If there is no player at all, nobody is
        // notified.
        val notifyTargetPlayer = player ?: PlayerFocusImpl.groupOf(group)?.player ?: return
        observer?.onFocusChanged(this, isFocused, notifyTargetPlayer)
        subscriptions.forEach { observer ->
            observer.onFocusChanged(this, isFocused, notifyTargetPlayer)
        }
    }

    /**
     * 주도권 해제
     */
    override fun release() {
        // Because the field is checked for null and then cleared first, a second release does
        // nothing.
        subscription?.run {
            subscription = null
            Logger.v(TAG, "$group: $priority release")

            // Read before the removal, because removing the last sharer releases the shared focus.
            val isFocused = focus
            // If other sharers remain, an instance that had focus tells its own observers it lost
            // focus. If this is the last sharer, the shared focus is released instead and no event
            // is sent from here.
            sharedContext.remove(
                playerFocus = this@SharedPlayerFocus,
                onRemoved = {
                    if (isFocused) {
                        notifyFocusChanged(false)
                    }
                }
            )
            observer = null
            subscriptions.clear()
            // This call is on the receiver of run, so it cancels the subscription to the shared
            // focus.
            cancel()
        }
    }

    /**
     * [OnPlayerFocusChanged] 이벤트 구독
     *
     * @param skipLast true 인 경우, 마지막 이벤트를 수신하지 않음
     * @param observer [OnPlayerFocusChanged] 를 처리할 수신자
     *
     * @see PlayerFocus.Observer
     * @see Cancelable
     */
    override fun subscribe(
        skipLast: Boolean,
        observer: PlayerFocus.Observer
    ): Cancelable {
        subscriptions += observer

        // With skipLast false, the new observer receives the current state at once, if the group
        // has a player.
        if (!skipLast) {
            PlayerFocusImpl.groupOf(group)?.player?.let { player ->
                observer.onFocusChanged(this, focus, player)
            }
        }

        return Subscription(subscriptions, observer)
    }

    /**
     * [OnPlayerFocusChanged] 이벤트 구독
     *
     * @param skipLast true 인 경우, 마지막 이벤트를 수신하지 않음
     * @param observer [OnPlayerFocusChanged] 를 처리할 함수
     *
     * @see PlayerFocus.Observer
     * @see Cancelable
     */
    override fun subscribe(
        skipLast: Boolean,
        observer: (PlayerFocus, isFocused: Boolean, player: PrismPlayer) -> Unit
    ): Cancelable {
        return subscribe(
            skipLast = skipLast,
            observer = ObserverAdapter(observer)
        )
    }

    override fun executeWhenFocused(block: (PrismPlayer) -> Unit) {
        playerFocus.executeWhenFocused(block)
    }

    override fun keepAliveDuring(durationMs: Long): PlayerFocus {
        return playerFocus.keepAliveDuring(durationMs)
    }

    override fun move(priority: Int): PlayerFocus {
        return playerFocus.move(priority)
    }

    override fun release(
        afterMs: Long
    ) {
        super.release(afterMs)
    }

    override fun release(
        condition: PlayerFocus.Condition
    ) {
        super.release(condition)
    }

    override fun releaseIf(
        block: (PlayerFocus.Condition.Factory) -> PlayerFocus.Condition
    ) {
        super.releaseIf(block)
    }

    override fun swap(
        player: PrismPlayer,
        silence: Boolean
    ): PrismPlayer? {
        return playerFocus.swap(player, silence)
    }

    override fun yield(): PlayerFocus {
        return playerFocus.yield()
    }

    private class SharedContext(
        val primaryFocus: PlayerFocus
    ) {
        val sharedFocuses = mutableListOf<PlayerFocus>()

        fun add(playerFocus: PlayerFocus) {
            sharedFocuses += playerFocus
        }

        fun remove(
            playerFocus: PlayerFocus,
            onRemoved: (() -> Unit)? = null,
            onReleased: (() -> Unit)? = null,
        ) {
            // A focus that is unknown or already removed is ignored, and neither callback runs.
            if (sharedFocuses.remove(playerFocus)) {
                if (sharedFocuses.isEmpty()) {
                    release()
                    onReleased?.invoke()
                } else {
                    onRemoved?.invoke()
                }
            }
        }

        private var released = false
        fun release() {
            // The flag means only the first call has any effect. The priority is read before the
            // primary focus is released, and dropping the map entry makes the next take at that
            // priority start a new context.
            if (released) return
            val priority = primaryFocus.priority
            released = true
            primaryFocus.release()
            sharedFocuses.clear()
            sharedContextMap.remove(priority)
        }
    }
}
