/*
 * Keeps one priority-ranked claim on a player within a focus group. Each instance registers itself
 * with the group found for its priority, and the group hands the player over by setting player,
 * which flips focus and fans out the change. On gaining focus, queued executeWhenFocused jobs run
 * first, then the single observer and every subscriber are told, unless a swap has silenced them.
 * The companion holds a default group plus groups added by name, routes each priority to a group,
 * and forwards every group's global events to the registered global observers.
 */
package com.naver.prismplayer.player

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.Cancelable
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArraySet

class PlayerFocusImpl(
    private val focusGroup: FocusGroup,
    priority: Int,
    focusObserver: PlayerFocus.Observer? = null) : PlayerFocus {

    /**
     * Setting it recomputes both log prefixes, so they show the new priority.
     */
    internal var mutablePriority: Int = priority
        set(value) {
            field = value
            updatePrefix()
        }
    override val group: String = focusGroup.name
    override val priority: Int get() = mutablePriority
    /**
     * Taken from a counter shared by all instances, so each instance gets the next number starting
     * at 0; it is shown after # in the log prefixes.
     */
    override val creationHint: Long = nextSequence++
    internal val context: Context = PrismPlayer.configuration.application
    /**
     * Jobs wait here in FIFO order until the next focus gain.
     */
    private val pendingJobs = LinkedList<(PrismPlayer) -> Unit>()
    private val subscriptions = mutableListOf<PlayerFocus.Observer>()
    /**
     * True only while swap runs; it mutes the focus-change log and the observers, but not pending
     * jobs.
     */
    private var silence = false
    override var focus: Boolean = false
        private set

    override var observer: PlayerFocus.Observer? = null
        set(value) {
            field = value
            // Replays the current state at once when the group already has a player; focus may be
            // false here if another focus holds that player.
            value?.let { o -> focusGroup.player?.let { player -> o.onFocusChanged(this, focus, player) } }
        }

    override var player: PrismPlayer? = null
        /**
         * Order matters. On a gain the new player is stored before notifying, so listeners reading
         * player see it. On a loss the old player is still stored while listeners are told, and is
         * cleared afterwards. E.g. null to A notifies (true, A); A to null notifies (false, A); A
         * to B notifies only (true, B).
         */
        internal set(value) {
            if (value == field) {
                return
            }
            focus = value != null
            if (focus) {
                field = value
            }
            field?.let { notifyFocusChange(focus, it) }
            if (!focus) {
                field = value
            }
        }

    internal var prefix = ""
        get() {
            // Computed lazily on first read; the priority setter keeps it current afterwards.
            if (field.isEmpty()) {
                updatePrefix()
            }
            return field
        }

    internal var simplePrefix = ""
        get() {
            if (field.isEmpty()) {
                updatePrefix()
            }
            return field
        }

    init {
        Logger.v("PlayerFocus", "${focusGroup.name}: $simplePrefix init")
        focusGroup.registerFocus(this)
        observer = focusObserver
    }

    /**
     * 포커스를 해제한다.
     */
    override fun release() {
        // Subscriptions are dropped even if the group did not unregister this focus, but only a
        // real unregistration is logged, so a second release stays quiet.
        val unregistered = focusGroup.unregisterFocus(this)
        subscriptions.clear()
        if (unregistered) {
            Logger.v("PlayerFocus", "${focusGroup.name}: $simplePrefix release")
        }
    }

    /**
     * 실행할 함수를 등록하면 포커스가 옮겨졌을 때 자동으로 전달됩니다.
     *
     */
    override fun executeWhenFocused(block: (PrismPlayer) -> Unit) {
        if (focus) {
            // focus becomes true only when a non-null player is stored, so player is set here.
            block(player!!)
        } else {
            pendingJobs.add(block)
        }
    }

    /**
     * 포커스의 우선순위를 변경한다.
     *
     * @param priority 변경할 우선순위
     */
    override fun move(priority: Int): PlayerFocus {
        focusGroup.move(this, priority)
        return this
    }

    /**
     * 현재 연결된 [PrismPlayer]를 교체한다.
     *
     * @param player 교체할 [PrismPlayer]
     * @param silence 포커스 상태 변경 이벤트 소식 여부
     */
    override fun swap(player: PrismPlayer, silence: Boolean): PrismPlayer? {
        // Returns null and changes nothing when no player is attached or the same player is
        // passed.
        val old = this.player ?: return null
        if (old == player) {
            return null
        }
        this.silence = silence
        // Dropping to null first turns the hand-over into a loss followed by a gain, so pending
        // jobs run against the new player; with silence, the observers hear neither step.
        this.player = null
        focusGroup.player = null
        this.player = player
        focusGroup.player = player
        this.silence = false
        return old
    }

    /**
     * Focus를 잃거나 새롭게 가졌을 때 이벤트를 수신한다.
     */
    override fun subscribe(skipLast: Boolean, observer: PlayerFocus.Observer): Cancelable {
        // Unless skipLast is set, the new observer immediately gets the current state if the group
        // has a player.
        subscriptions.add(observer)
        if (!skipLast) {
            focusGroup.player?.let {
                observer.onFocusChanged(this, focus, it)
            }
        }
        return Subscription(subscriptions, observer)
    }

    private fun notifyFocusChange(hasFocus: Boolean, player: PrismPlayer) {
        if (hasFocus && pendingJobs.isNotEmpty()) {
            // Copying and clearing before running leaves the queue empty while jobs run; they run
            // even when silenced.
            val jobs = pendingJobs.toTypedArray()
            pendingJobs.clear()
            jobs.forEach { it(player) }
        }
        if (silence) {
            return
        }
        Logger.v("PlayerFocus", "${focusGroup.name}: $simplePrefix focusChange: $hasFocus")
        observer?.onFocusChanged(this, hasFocus, player)
        subscriptions.forEach {
            it.onFocusChanged(this, hasFocus, player)
        }
    }

    private fun updatePrefix() {
        // Pads to a fixed 20 characters for aligned logs: priority 100 with hint 7 gives "100(#7|"
        // right-aligned behind 13 spaces, and longer text is cut from the left.
        prefix = "               ${priorityString(priority)}(#$creationHint|".takeLast(20)
        simplePrefix = "${priorityString(priority)}(#$creationHint)}"
    }

    companion object {
        private var nextSequence = 0L

        /**
         * Each group takes the next value as its minimum priority: the default group gets
         * 2147482647, and later groups count up in the order added.
         */
        private var nextMinPriority = 2147482647
        val defaultFocusGroup: FocusGroup = DefaultFocusGroup("*", nextMinPriority++)
        private val focusGroups = mutableListOf<FocusGroup>()
        /**
         * Set as the observer on every group, so group events reach all global observers; the
         * copy-on-write set tolerates observers being added or removed during delivery and ignores
         * duplicates.
         */
        private val globalObserverBridge = object : PlayerFocus.GlobalObserver {
            override fun onFocusRequested(priority: Int) {
                globalFocusObservers.forEach {
                    it.onFocusRequested(priority)
                }
            }

            override fun onFocusReleased(priority: Int) {
                globalFocusObservers.forEach {
                    it.onFocusReleased(priority)
                }
            }

            override fun onFocusChanged(priority: Int, previousPriority: Int) {
                globalFocusObservers.forEach {
                    it.onFocusChanged(priority, previousPriority)
                }
            }
        }
        private val globalFocusObservers = CopyOnWriteArraySet<PlayerFocus.GlobalObserver>()

        init {
            defaultFocusGroup.observer = globalObserverBridge
        }

        /**
         * 전역 포커스를 가져온다.
         *
         * @see take
         *
         * @param observer 전역 포커스 변경 시 전달한다.
         */
        fun take(priority: Int, observer: ((PlayerFocus, Boolean, PrismPlayer) -> Unit)): PlayerFocus {
            return take(priority, ObserverAdapter(observer))
        }

        /**
         * 전역 포커스를 가져온다.
         *
         * @param observer 포커스가 변경되었을 때 전달한다.
         */
        fun take(priority: Int, observer: PlayerFocus.Observer? = null): PlayerFocus {
            // Each call makes a new focus, whose init registers it with the group for that
            // priority.
            return PlayerFocusImpl(findGroup(priority), priority, observer)
        }

        fun get(priority: Int): PlayerFocus? = findGroup(priority).get(priority)

        fun getOrTake(priority: Int, observer: ((PlayerFocus, Boolean, PrismPlayer) -> Unit)): PlayerFocus {
            return getOrTake(priority, ObserverAdapter(observer))
        }

        fun getOrTake(priority: Int, observer: PlayerFocus.Observer? = null): PlayerFocus = SharedPlayerFocus.take(priority, observer)

        fun currentFocusOf(groupName: String = "*"): PlayerFocus? = groupOf(groupName)?.currentFocus

        /**
         * Returns Int.MAX_VALUE, which priorityString prints as EMPTY, for an unknown group or
         * when there is no current focus.
         */
        fun currentPriorityOf(groupName: String = "*"): Int = groupOf(groupName)?.currentPriority ?: Int.MAX_VALUE

        /**
         * 전역 포커스 정보를 전달하는 [Observer]를 등록한다.
         *
         * @param observer 전달을 받을 [Observer]
         */
        fun addGlobalObserver(observer: PlayerFocus.GlobalObserver) {
            globalFocusObservers.add(observer)
        }

        /**
         * 전역 포커스 정보를 전달하는 [Observer]의 등록을 해제한다.
         *
         * @param observer 전달을 받을 [Observer]
         */
        fun removeGlobalObserver(observer: PlayerFocus.GlobalObserver) {
            globalFocusObservers.remove(observer)
        }

        /**
         * Returns null when nothing holds focus. Otherwise it takes a new focus at the minimum
         * priority of the current focus's group and hands the condition built by block to
         * releaseIf.
         */
        fun keepAliveUntil(block: PlayerFocus.Condition.Factory.() -> PlayerFocus.Condition): PlayerFocus? {
            val current = currentFocus
            val focus = current?.let {
                PlayerFocus.take(PlayerFocus.minPriorityOf(it.group))
            }
            focus?.releaseIf(block)
            return focus
        }

        /**
         * Duplicate names are accepted, but groupOf returns the first one added.
         */
        fun addGroup(groupName: String, vararg priorities: Int) {
            focusGroups.add(DefaultFocusGroup(groupName, nextMinPriority++, *priorities).also { group ->
                group.observer = globalObserverBridge
            })
        }

        fun groupOf(groupName: String?): FocusGroup? {
            if (groupName == "*") {
                return defaultFocusGroup
            }
            return focusGroups.firstOrNull { it.name == groupName }
        }

        fun findGroup(priority: Int): FocusGroup {
            // The first added group listing the priority wins; unlisted priorities go to the
            // default group.
            return focusGroups.firstOrNull {
                it.prioritySet.contains(priority)
            } ?: defaultFocusGroup
        }

        /**
         * The default group is checked first, then added groups in the order they were added.
         */
        val currentFocus: PlayerFocus? get() = defaultFocusGroup.currentFocus ?: focusGroups.map { it.currentFocus }.filterNotNull().firstOrNull()

        val currentPriority: Int get() = currentFocus?.priority ?: Int.MAX_VALUE

        @VisibleForTesting
        fun resetForTest() {
            defaultFocusGroup.resetForTest()
            focusGroups.clear()
        }
    }
}
