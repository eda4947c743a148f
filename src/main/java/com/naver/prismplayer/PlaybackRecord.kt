/*
 * Keeps one process-wide history of player events and broadcasts each to subscribers. An
 * instance's record() adds itself to a bounded list under a shared lock and pushes itself through
 * a subject. recordsOf filters that history by player.
 */
package com.naver.prismplayer

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.util.LinkedList

sealed class PlaybackRecord(player: PrismPlayer) {
    /**
     * Held weakly so the history does not keep a player reachable. Once the player is collected,
     * get() returns null and recordsOf no longer matches it.
     */
    val player = WeakReference(player)
    val recordedAt: Long = System.currentTimeMillis()

    internal fun record() = record(this)

    override fun toString(): String = "${javaClass.simpleName} player=${player.get()}"

    class PlayerCreated(player: PrismPlayer) : PlaybackRecord(player)

    class PlayerReleased(player: PrismPlayer) : PlaybackRecord(player)

    class LoadRequested(player: PrismPlayer, val source: Source) : PlaybackRecord(player) {
        override fun toString(): String {
            return "${super.toString()}, source=${source.javaClass.name}"
        }
    }

    class PlayerLoaded(player: PrismPlayer, val media: Media) : PlaybackRecord(player) {
    }

    class TimeLineChanged(player: PrismPlayer, val mediaStream: MediaStream, val tag: String? = null) : PlaybackRecord(player)

    class Error(player: PrismPlayer, val errorCode: String, val message: String, val errorLocation: String) : PlaybackRecord(player)

    companion object {
        private const val TAG = "PlaybackRecord"

        private val lock = Any()
        /**
         * PublishSubject replays nothing, so subscribers only see records made after they
         * subscribe.
         */
        private val subject: PublishSubject<PlaybackRecord> = PublishSubject.create()
        private val records = LinkedList<PlaybackRecord>()

        val observable: Observable<PlaybackRecord>
            get() = subject

        internal fun record(record: PlaybackRecord) = synchronized(lock) {
            // Trimming happens before the add, so the list peaks at 51: with 50 held, nothing is
            // removed and the add makes 51, and the next call drops one back to 50.
            while (50 < records.size) {
                Logger.v(TAG, "record removed: ${records.removeFirst()}")
            }
            records.add(record)
            Logger.v(TAG, "record added: $record")
            // Subscribers are called while the lock is held, so concurrent record calls wait for
            // them.
            subject.onNext(record)
        }

        @Suppress("unused")
        @JvmStatic
        fun recordsOf(player: PrismPlayer): List<PlaybackRecord> = synchronized(lock) {
            records.filter { it.player.get() == player }
        }
    }
}
