/*
 * Matches each peer-network download's Start event with a later End or Error event of the same id,
 * and keeps separate totals of bytes, count and elapsed time for CDN and peer sources. Start
 * events wait in the list until matched. End adds to the totals, while Error only drops the
 * pending Start. collect turns the totals into bytes, count and bandwidth, and by default resets
 * them.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.player.AnalyticsEvent.PeerNetwork.Action
import com.naver.prismplayer.player.AnalyticsEvent.PeerNetwork.Download
import com.naver.prismplayer.player.AnalyticsEvent.PeerNetwork.Id
import com.naver.prismplayer.player.AnalyticsEvent.PeerNetwork.Source

class DownloadEventAccumulator {

    data class DownloadInfo(
        val bytes: ULong,
        val count: UInt,
        val bandwidth: ULong
    )

    private val list = mutableListOf<Download>()

    private var cdnBytes: ULong = 0u
    private var cdnCount: UInt = 0u
    private var cdnDurationMilli: UInt = 0u

    private var peerBytes: ULong = 0u
    private var peerCount: UInt = 0u
    private var peerDurationMilli: UInt = 0u

    operator fun plusAssign(event: Download) {
        when (val action = event.action) {
            Action.Start -> {
                list.add(event)
            }
            is Action.End -> {
                // Only the first pending Start with the same id is used; an End with no such Start
                // is dropped and the totals stay as they are.
                val start = list.firstOrNull {
                    it.action == Action.Start && it.id == event.id
                } ?: return
                list.remove(start)
                when (event.source) {
                    Source.Cdn -> {
                        cdnCount++
                        cdnBytes += action.bytes.toULong()
                        // Elapsed time is the End timestamp minus the Start timestamp, e.g. a
                        // Start at 1000 and an End at 1250 add 250 ms.
                        cdnDurationMilli += (event.timestamp - start.timestamp).toUInt()
                    }
                    Source.Peer -> {
                        peerCount++
                        peerBytes += action.bytes.toULong()
                        peerDurationMilli += (event.timestamp - start.timestamp).toUInt()
                    }
                }
            }
            is Action.Error -> {
                // exact id first, then a similar piece, then a similar partial
                val start = list.firstOrNull {
                    it.action == Action.Start && it.id == event.id
                } ?: list.firstOrNull {
                    val srcId = it.id
                    val eventId = event.id
                    it.action == Action.Start && srcId is Id.Piece && eventId is Id.Piece && srcId.isSimilarTo(
                        eventId
                    )
                } ?: list.firstOrNull {
                    val srcId = it.id
                    val eventId = event.id
                    it.action == Action.Start && srcId is Id.Partial && eventId is Id.Partial && srcId.isSimilarTo(
                        eventId
                    )
                } ?: return
                // An Error only removes its Start, so a failed download adds nothing to bytes,
                // count or duration.
                list.remove(start)
            }
        }
    }

    /**
     * Example: 500000 CDN bytes over 2000 ms give 500000 * 8 * 1000 / 2000 = 2000000 bits per
     * second; a duration of zero yields 0.
     */
    fun collect(clear: Boolean = true): Pair<DownloadInfo, DownloadInfo> {
        // bandwidth in bits per second
        val cdn = DownloadInfo(
            bytes = cdnBytes,
            count = cdnCount,
            bandwidth = if (cdnDurationMilli > 0u) (cdnBytes * 8u * 1000u) / cdnDurationMilli.toULong() else 0u
        )
        val peer = DownloadInfo(
            bytes = peerBytes,
            count = peerCount,
            bandwidth = if (peerDurationMilli > 0u) (peerBytes * 8u * 1000u) / peerDurationMilli.toULong() else 0u
        )
        if (clear) {
            // The non-forced clear keeps pending Starts, so a download that is still running is
            // counted by a later collect.
            clear(force = false)
        }
        return cdn to peer
    }

    /**
     * A forced clear also forgets pending Starts, so their later End or Error events are ignored.
     */
    fun clear(force: Boolean = true) {
        cdnBytes = 0u
        cdnCount = 0u
        cdnDurationMilli = 0u
        peerBytes = 0u
        peerCount = 0u
        peerDurationMilli = 0u
        if (force) {
            list.clear()
        }
    }

}
