/*
 * Keeps the player focuses of one priority group sorted so that the lowest priority value comes
 * first, and hands one shared PrismPlayer to that first entry only. registerFocus,
 * unregisterFocus, move and the focusable setter each change the sorted set and then call
 * updateFocus. updateFocus strips the player from every other entry, creates or releases the
 * shared player as the set fills or empties, and reports the change to observer. Callbacks passed
 * to updateFocus run only while focusable is true.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.defaultPlayerOf
import com.naver.prismplayer.logger.Logger
import java.util.TreeSet

/**
 * 우선순위에 따른 [PlayerFocus]를 구현합니다.
 *
 * @param name 이 그룹의 이름입니다. 디버깅 로그에 활용됩니다.
 * @param minPriority 이 그룹의 최소 우선순위입니다. [prioritySet]에 항상 포함됩니다.
 * @param priorities 이 그룹에 속하는 우선순위 목록입니다.
 */
internal class DefaultFocusGroup(
    override val name: String,
    override val minPriority: Int,
    vararg priorities: Int
) : FocusGroup {

    /** 특정 [PlayerFocus]의 우선 순위가 변경될때 호출할 옵저버를 설정합니다. */
    override var observer: PlayerFocus.GlobalObserver? = null

    /**
     * Shared player given to the top entry; updateFocus creates it on demand and releases and
     * clears it once no entry remains.
     */
    override var player: PrismPlayer? = null

    /**
     * Sorts by ascending priority value, then by descending creationHint, so priorities 3 and 1
     * sort as 1, 3. Entries that compare equal count as duplicates, and add ignores the second
     * one.
     */
    private val focuses = TreeSet<PlayerFocusImpl> { first, second ->
        (first.priority - second.priority).let { cmp ->
            if (cmp == 0) {
                (second.creationHint - first.creationHint).toInt()
            } else {
                cmp
            }
        }
    }

    /** 이 그룹에 등록된 [PlayerFocus]중 우선 순위가 가장 높은 항목을 반환합니다. */
    override val currentFocus: PlayerFocus?
        get() = if (focuses.isEmpty()) null else focuses.first()

    /**
     * Always holds minPriority, even when it is missing from priorities.
     */
    override val prioritySet: Set<Int> = priorities.toMutableSet().apply {
        add(minPriority)
    }

    /**
     * 주어진 [priority]에 일치하는 [PlayerFocus]를 반환합니다.
     * */
    override operator fun get(priority: Int): PlayerFocus? = focuses.firstOrNull { it.priority == priority }

    /**
     * 등록된 [PlayerFocus]의 우선 순위를 변경합니다.
     * */
    override fun move(playerFocus: PlayerFocusImpl, priority: Int) {
        // Throws IllegalArgumentException when the target priority does not map back to this
        // group.
        require(PlayerFocusImpl.findGroup(priority) == this) { "`priority: $priority` should be in $prioritySet!" }

        val lastPriority = playerFocus.priority
        if (lastPriority == priority) {
            return
        }
        val lastState = playerFocus.focus
        val lastFocus = currentFocus
        val lastFocusHint = lastFocus?.priority

        // The entry is removed before its priority changes and added again afterwards, because the
        // set places and finds elements by priority; changing it in place would leave it
        // misplaced.
        focuses.remove(playerFocus)
        playerFocus.mutablePriority = priority
        focuses.add(playerFocus)

        updateFocus(lastFocus, lastFocusHint) { anyChanged ->
            observer?.onFocusRequested(priority)
            observer?.onFocusReleased(lastPriority)
            // If the top entry stays the same but the moved entry held focus, its own change is
            // still reported, e.g. from 5 to 2.
            if (!anyChanged && lastState) {
                observer?.onFocusChanged(priority, lastPriority)
            }
        }
    }

    /**
     * 주어진 [PlayerFocus]를 등록합니다.
     * 만약 새로운 [PlayerFocus]의 우선 순위가 현재 [currentFocus]보다 높다면,
     * 즉, [PlayerFocus.priority]의 값이 더 낮다면 그 즉시 포커싱을 진행합니다.
     *
     * @see unregisterFocus
     * */
    override fun registerFocus(playerFocus: PlayerFocusImpl) {
        val lastFocus = currentFocus
        focuses.add(playerFocus)
        updateFocus(lastFocus, lastFocus?.priority) {
            observer?.onFocusRequested(playerFocus.priority)
        }
        if (Logger.enableLogcat) {
            Logger.v("PlayerFocus", dumpFocuses(true))
        }
    }

    /**
     * 주어진 [PlayerFocus]를 해제합니다.
     *
     * @return [PlayerFocus]의 등록 해제 여부입니다.
     *
     * @see registerFocus
     * */
    override fun unregisterFocus(playerFocus: PlayerFocusImpl): Boolean {
        if (!focuses.contains(playerFocus)) {
            return false
        }
        val lastFocus = currentFocus
        val lastState = playerFocus.focus
        focuses.remove(playerFocus)
        // Only the focused entry held the shared player, so only it is detached here.
        if (lastState) {
            playerFocus.player = null
        }
        updateFocus(lastFocus, lastFocus?.priority) {
            observer?.onFocusReleased(playerFocus.priority)
        }
        if (Logger.enableLogcat) {
            Logger.v("PlayerFocus", dumpFocuses(true))
        }
        return true
    }

    /**
     * Turning this on passes null as the last focus, so a non-empty group re-attaches the player
     * to its top entry; turning it off only detaches the other entries.
     */
    override var focusable: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                val lastFocus = currentFocus
                updateFocus(null, lastFocus?.priority)
            }
        }

    private fun updateFocus(
        lastFocus: PlayerFocus?,
        lastFocusHint: Int?,
        notifyBlock: ((anyChanged: Boolean) -> Unit)? = null
    ) {
        // The fold keeps the first entry in sorted order as current and clears the player of every
        // later entry.
        val current = focuses.toList().fold<PlayerFocusImpl, PlayerFocusImpl?>(null) { acc, playerFocus ->
            if (acc == null) {
                playerFocus
            } else {
                playerFocus.player = null
                acc
            }
        }

        if (!focusable) {
            return
        }

        // When the top entry is unchanged, the callback gets false and the player is left as it
        // is.
        if (lastFocus == current) {
            notifyBlock?.invoke(false)
            return
        }

        // 등록된 포커스가 없다면 플레이어 해제
        if (current != null) {
            if (player == null) {
                Logger.d("PlayerFocus", "$name: create PrismPlayer")
                player = defaultPlayerOf()
            }
            current.player = player
        } else {
            Logger.d("PlayerFocus", "$name: release PrismPlayer")
            player?.release()
            player = null
        }

        val currentHint = currentPriority
        notifyBlock?.invoke(true)
        player?.sendAction("PLAYER_PRIORITY", currentHint)
        // When there was no previous top entry, Int.MAX_VALUE is reported as the previous
        // priority.
        observer?.onFocusChanged(currentHint, lastFocusHint ?: Int.MAX_VALUE)
    }

    /**
     * Empties the set without notifying observer or clearing the entries' player fields.
     */
    override fun resetForTest() {
        player?.release()
        player = null
        focuses.clear()
    }

    /**
     * The simple form is a comma-separated list with the focused entry shown as focus=`...`; the
     * other form writes one line per entry ending in O or X for focus.
     */
    private fun dumpFocuses(simple: Boolean): String = buildString {
        if (name.isNotBlank()) {
            append(name)
            append(": ")
        }
        if (simple) {
            focuses.forEachIndexed { index, playerFocus ->
                if (index > 0) {
                    append(", ")
                }
                if (playerFocus.focus) {
                    append("focus=`${playerFocus.simplePrefix}`")
                } else {
                    append(playerFocus.simplePrefix)
                }
            }
        } else {
            append("ls -al")
            focuses.forEachIndexed { _, playerFocus ->
                appendLine()
                append(playerFocus.prefix)
                append("focus: ")
                append(if (playerFocus.focus) "O" else "X")
            }
        }
    }
}
