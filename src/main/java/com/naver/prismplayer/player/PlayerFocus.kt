package com.naver.prismplayer.player

import com.naver.prismplayer.utils.Cancelable
import io.reactivex.functions.BiConsumer

/**
 * PlayerFocus 에 제어권을 가지고 있을 때에만 플레이어를 사용합니다.
 *
 * 우선순위 값이 작을수록 우선순위가 높습니다.
 * [MAX_PRIORITY] 가 가장 높은 우선순위이고, [MIN_PRIORITY] 가 가장 낮은 우선순위입니다.
 *
 * @see PlayerFocusImpl
 * @see PlayerFocusImpl.take 함수를 사용하여 PlayerFocus 인스턴스를 획득합니다.
 * @see PlayerFocusImpl.get 함수를 사용하여 기 획득된 PlayerFocus 인스턴스를 조회합니다.
 * @see PlayerFocusImpl.getOrTake 함수를 사용하여 PlayerFocus 인스턴스가 있으면 그것을 조회하고, 없다면 새로 획득합니다.
 */
interface PlayerFocus {
    /**
     * Smaller values rank higher. Valid priorities run from MAX_PRIORITY (Int.MIN_VALUE) up to
     * MIN_PRIORITY, which is 2147483647 - 1000 = 2147482647. EMPTY (Int.MAX_VALUE) sits above that
     * range, so it compares lower than every valid priority.
     */
    companion object {
        const val TAG = "PlayerFocus"

        /**
         * 유효하지 않은 PlayerFocus 의 우선순위입니다.
         */
        const val EMPTY = Int.MAX_VALUE

        /**
         * 가장 낮은 우선순위 값입니다.
         */
        const val MIN_PRIORITY = Int.MAX_VALUE - 1000

        /**
         * 가장 높은 우선순위 값입니다.
         */
        const val MAX_PRIORITY = Int.MIN_VALUE

        /**
         * 기본 그룹 이름입니다.
         */
        const val DEFAULT_GROUP_NAME = "*"

        /**
         * 주어진 우선순위로 PlayerFocus 를 획득합니다.
         */
        @JvmStatic
        fun take(priority: Int, observer: (PlayerFocus, Boolean, PrismPlayer) -> Unit): PlayerFocus {
            return PlayerFocusImpl.take(priority, observer)
        }

        /**
         * 주어진 우선순위로 PlayerFocus 를 획득합니다.
         */
        @JvmStatic
        @JvmOverloads
        fun take(priority: Int, observer: Observer? = null): PlayerFocus {
            // With @JvmOverloads, Java also gets a one-argument take(priority) that passes a null
            // observer.
            return PlayerFocusImpl.take(priority, observer)
        }

        /**
         * 특정한 우선순위로 생성된 PlayerFocus 인스턴스를 가져옵니다.
         * 유효한 인스턴스가 아니라면 null 입니다.
         */
        operator fun get(priority: Int): PlayerFocus? {
            // Declared as an operator, so Kotlin callers can write PlayerFocus[priority].
            return PlayerFocusImpl.get(priority)
        }

        /**
         * PlayerFocusImpl 의 인스턴스를 생성하거나 기 획득된 객체를 가져옵니다.
         */
        fun getOrTake(priority: Int, observer: (PlayerFocus, Boolean, PrismPlayer) -> Unit): PlayerFocus {
            return PlayerFocusImpl.getOrTake(priority, observer)
        }

        /**
         * PlayerFocusImpl 의 인스턴스를 생성하거나 기 획득된 객체를 가져옵니다.
         */
        fun getOrTake(priority: Int, observer: Observer? = null): PlayerFocus {
            return PlayerFocusImpl.getOrTake(priority, observer)
        }

        /**
         * 현재 포커스를 가지고 있는 PlayerFocus 를 가져옵니다.
         */
        @JvmStatic
        val currentFocus: PlayerFocus?
            get() = PlayerFocusImpl.currentFocus

        /**
         * 현재 포커스를 가지고 있는 PlayerFocus 의 우선순위를 가져옵니다.
         * 만약 포커스를 가진 PlayerFocus 가 없다면 [EMPTY] 를 반환합니다.
         */
        @JvmStatic
        val currentPriority: Int
            get() = PlayerFocusImpl.currentPriority

        /**
         * [groupName]이 지정하는 그룹에서 현재 포커스를 가지고 있는 PlayerFocus 를 가져옵니다.
         */
        fun currentFocusOf(groupName: String = DEFAULT_GROUP_NAME): PlayerFocus? {
            // With no argument, this looks up DEFAULT_GROUP_NAME ("*").
            return PlayerFocusImpl.currentFocusOf(groupName)
        }

        /**
         * [groupName]이 지정하는 그룹에서 현재 포커스를 가지고 있는 포커스의 우선순위를 가져옵니다.
         * 만약 포커스를 가진 PlayerFocus 가 없다면 [EMPTY] 를 반환합니다.
         */
        fun currentPriorityOf(groupName: String = DEFAULT_GROUP_NAME): Int {
            // Yields EMPTY when nothing in the group holds focus.
            return PlayerFocusImpl.currentPriorityOf(groupName)
        }

        /**
         * PlayerFocus 전반의 변화를 관찰하는 리스너를 등록합니다.
         * 개별 포커스에 국한된 변화가 아닙니다.
         */
        @JvmStatic
        fun addGlobalObserver(observer: GlobalObserver) {
            PlayerFocusImpl.addGlobalObserver(observer)
        }

        /**
         * [addGlobalObserver]로 등록됐던 전역 변화 감지 리스너를 해제합니다.
         * 개별 포커스에 국한된 변화가 아닙니다.
         */
        @JvmStatic
        fun removeGlobalObserver(observer: GlobalObserver) {
            PlayerFocusImpl.removeGlobalObserver(observer)
        }

        /**
         * 현재 포커스를 가진 플레이어의 작업을 실행합니다.
         */
        @JvmStatic
        fun withFocusedPlayer(task: (PlayerFocus, PrismPlayer) -> Unit): PlayerFocus? {
            // Returns the focus the task ran on, or null without calling task when no focus is
            // current.
            return currentFocus?.also {
                // Runs only when some focus is current, and force-unwraps its player, so a current
                // focus whose player is null makes this throw before task runs.
                task(it, it.player!!)
            }
        }

        /**
         * 현재 포커스를 가진 플레이어의 작업을 실행합니다.
         */
        @JvmStatic
        fun withFocusedPlayer(task: BiConsumer<PlayerFocus, PrismPlayer>): PlayerFocus? {
            return withFocusedPlayer { focus, player -> task.accept(focus, player) }
        }

        /**
         * 지금 PlayerFocus 를 획득하고 [durationMs] 밀리초 동안 살아 있게 합니다.
         */
        @JvmStatic
        fun keepAlive(durationMs: Long): PlayerFocus? {
            // Equivalent to keepAliveUntil with only a timeout, so the focus is held for exactly
            // durationMs.
            return keepAliveUntil { timeout(durationMs) }
        }

        /**
         * 지금 PlayerFocus 를 획득하고 [block]을 만족할 때까지 해제하지 않습니다.
         * [block]에는 [Condition.Factory] 가 만드는 조건들을 조합하여 사용할 수 있습니다.
         * 최대 시간을 정해 두어 기약 없이 리소스를 점유하지 않는 것을 권장합니다.
         */
        @JvmStatic
        fun keepAliveUntil(block: Condition.Factory.() -> Condition): PlayerFocus? {
            return PlayerFocusImpl.keepAliveUntil(block)
        }

        /**
         * 우선순위별 힌트 문자열을 등록합니다.
         */
        @JvmStatic
        fun setPriorityHints(vararg hints: Pair<Int, String>) {
            for ((priority, groupName) in hints) {
                // Pairs are written in order, so for a priority repeated within one call the last
                // pair's name is the one kept; a later call also overwrites earlier hints.
                playerFocusPriorityHints[priority] = groupName
            }
        }

        /**
         * [priorities]를 [groupName] 그룹에 추가합니다.
         */
        @JvmStatic
        fun addGroup(groupName: String, vararg priorities: Int) {
            PlayerFocusImpl.addGroup(groupName, *priorities)
        }

        /**
         * [groupName]이 지칭하는 그룹에서 가장 낮은 우선순위 값을 알려줍니다.
         */
        fun minPriorityOf(groupName: String? = DEFAULT_GROUP_NAME): Int = PlayerFocusImpl.groupOf(groupName)?.minPriority
                ?: MIN_PRIORITY
    }

    /**
     * 포커스 변화를 전달받는 옵저버입니다.
     */
    interface Observer {
        /**
         * hasFocus is true when this focus gains control and false when it loses it.
         */
        fun onFocusChanged(playerFocus: PlayerFocus, hasFocus: Boolean, player: PrismPlayer)
    }


    /**
     * PlayerFocus 전반의 변화를 관찰하는 리스너입니다.
     * 개별 포커스에 국한된 변화가 아닙니다.
     */
    interface GlobalObserver {
        /**
         * Each callback has an empty default body, so implementers override only the events they
         * need.
         */
        fun onFocusRequested(priority: Int) {}
        fun onFocusChanged(priority: Int, previousPriority: Int) {}
        fun onFocusReleased(priority: Int) {}
    }

    /**
     * A release trigger. release(condition) hands it this focus's priority as callerPriority and
     * this::release as onDone.
     */
    interface Condition {

        /**
         * 조건이 만족되었을 때 [onDone]을 호출합니다.
         * @param callerPriority 이 조건의 호출자가 가진 우선순위입니다.
         */
        fun executeWhenDone(callerPriority: Int, onDone: () -> Unit)

        /**
         * [executeWhenDone]으로 등록된 작업을 취소합니다.
         */
        fun cancel()

        /**
         * Chaining nests pairwise, so a and b and c builds AndCondition(AndCondition(a, b), c).
         */
        infix fun and(condition: Condition): Condition = AndCondition(listOf(this, condition))

        /**
         * Chaining nests the same way, so a or b or c builds OrCondition(OrCondition(a, b), c).
         */
        infix fun or(condition: Condition): Condition = OrCondition(listOf(this, condition))

        /**
         * Naming the companion Factory lets a Condition.Factory.() -> Condition lambda call
         * timeout, lostFocus and the rest without a qualifier.
         */
        companion object Factory {

            /**
             * [durationMs] 밀리초가 지나면 해제합니다.
             */
            fun timeout(durationMs: Long): Condition = TimeoutCondition(durationMs)

            /**
             * 포커스를 잃으면 해제합니다.
             */
            @JvmOverloads
            fun lostFocus(priority: Int? = null): Condition = LostFocusCondition(priority)

            /**
             * 포커스를 가지면 해제합니다.
             */
            @JvmOverloads
            fun gotFocus(priority: Int? = null): Condition = GotFocusCondition(priority)

            /**
             * [priority]로 포커스 요청이 들어오면 해제합니다.
             */
            fun focusRequest(priority: Int): Condition = FocusRequestedCondition(priority)

            /**
             * 어떤 포커스 요청이든 들어오면 해제합니다.
             */
            fun anyFocusRequest(): Condition = FocusRequestedCondition(null)

            /**
             * [conditions]를 모두 만족하면 해제하는 조건을 만듭니다.
             */
            fun and(vararg conditions: Condition): Condition = AndCondition(conditions.toList())

            /**
             * [conditions] 중 하나라도 만족하면 해제하는 조건을 만듭니다.
             */
            fun or(vararg conditions: Condition): Condition = OrCondition(conditions.toList())
        }
    }

    /**
     * 포커스를 가지고 있는지 여부를 알려줍니다.
     */
    val focus: Boolean

    val player: PrismPlayer?

    val creationHint: Long

    /**
     * 포커스의 우선순위 값입니다.
     * [EMPTY] 와 같다면 이 값이 더 이상 포커스의 우선 순위를 설명할 의미가 없다는 뜻입니다.
     */
    val priority: Int

    /**
     * 이 포커스가 속하는 그룹 이름입니다.
     */
    val group: String?

    /**
     * 포커스를 가지고 있을 때 [block]을 실행합니다.
     */
    fun executeWhenFocused(block: (player: PrismPlayer) -> Unit)

    /**
     * 포커스가 들어오거나 나갈 때 실행하는 옵저버를 등록합니다.
     */
    fun subscribe(skipLast: Boolean = false, observer: Observer): Cancelable

    /**
     * 포커스가 들어오거나 나갈 때 실행하는 옵저버를 등록합니다.
     */
    fun subscribe(skipLast: Boolean = false, observer: (PlayerFocus, Boolean, PrismPlayer) -> Unit): Cancelable = subscribe(skipLast, ObserverAdapter(observer))

    /**
     * 이 포커스를 [priority] 우선순위로 옮깁니다.
     */
    fun move(priority: Int): PlayerFocus

    /**
     * [move]를 그룹의 가장 낮은 우선순위로 수행합니다.
     */
    fun yield() = move(minPriorityOf(group))

    /**
     * 포커스가 가진 플레이어를 [player]로 교체합니다.
     */
    fun swap(player: PrismPlayer, silence: Boolean = false): PrismPlayer?

    /**
     * 포커스를 해제합니다.
     */
    fun release()

    /**
     * [afterMs] 후에 포커스를 해제합니다.
     * [afterMs]가 0 이하면 즉시 해제합니다.
     */
    fun release(afterMs: Long) = if (afterMs <= 0L) {
        // Zero or negative delays release synchronously, with no condition created.
        release()
    } else {
        // Nonzero delays become a TimeoutCondition. This focus's current priority is passed as the
        // caller priority, and release() runs when the condition completes.
        release(TimeoutCondition(afterMs))
    }

    /**
     * [condition] 조건을 만족하고 나서 포커스를 해제합니다.
     */
    fun release(condition: Condition) = condition.executeWhenDone(priority, this::release)

    /**
     * [block]이 만든 조건을 만족하고 나서 포커스를 해제합니다.
     */
    fun releaseIf(block: Condition.Factory.() -> Condition) = release(block(Condition.Factory))

    /**
     * [yield] 한 뒤 [durationMs]가 지나면 포커스를 해제합니다.
     */
    fun keepAliveDuring(durationMs: Long): PlayerFocus = yield().apply { release(durationMs) }

    /**
     * 포커스 변화를 전달받는 옵저버입니다.
     */
    var observer: Observer?
}
