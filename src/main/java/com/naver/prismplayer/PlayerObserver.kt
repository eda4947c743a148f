/*
 * Tracks players through weak references so that registering them does not keep them alive. add
 * and remove both prune entries whose player has been collected, and size counts only players that
 * are still reachable.
 */
package com.naver.prismplayer

import com.naver.prismplayer.player.PrismPlayer
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object PlayerObserver {
    private const val TAG = "PlayerObserver"
    private val references = CopyOnWriteArrayList<PlayerReference>()

    class PlayerReference(player: PrismPlayer) {
        val reference = WeakReference<PrismPlayer>(player)
    }

    val size: Int
        get() = references.count { it.reference.get() != null }

    fun add(player: PrismPlayer) {
        cleanUp()
        references.add(PlayerReference(player))
    }

    fun remove(player: PrismPlayer) {
        // Drops every entry for this player, including duplicates from repeated add calls, along
        // with cleared entries.
        references.removeAll {
            val p = it.reference.get()
            p == null || p == player
        }

        tryDisposeOnTerminate(
            "No players found."
        )
    }

    private fun cleanUp() {
        references.removeAll {
            it.reference.get() == null
        }
    }
}
