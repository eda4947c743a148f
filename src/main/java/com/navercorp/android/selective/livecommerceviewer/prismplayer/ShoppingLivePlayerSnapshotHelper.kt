/*
 * Keeps in-memory snapshots of player settings so that a later player for the same content can
 * restore them. Live snapshots are keyed by the media's content id string, while replay and short
 * clip snapshots are keyed by viewer id. All of these sit in companion maps shared by every
 * caller. updateSnapshot routes to the save method for the viewer kind, and the restore methods
 * read a map back to reapply resolution, latency mode, subtitles or speed.
 * restoreOnStartPlayerStateIfLive reapplies pause and seek as a separate step. Entries stay until
 * removeSnapshots or clearAll runs, and each save overwrites the previous entry.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer

import com.naver.prismplayer.Media
import com.naver.prismplayer.player.PrismPlayer
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import kotlin.math.abs

class ShoppingLivePlayerSnapshotHelper {
    companion object {
        private const val TAG = "ShoppingLivePlayerSnapshotHelper"
        /**
         * The live map is keyed by content id. removeSnapshots removes the entry under
         * viewerId.toString(), so it only matches a content id equal to that decimal string.
         */
        val snapshots = mutableMapOf<String, ShoppingLivePlayerSnapshot>()
        private val replaySnapshots = mutableMapOf<Long, ShoppingLiveReplayPlayerSnapshot>()
        private val shortClipSnapshots = mutableMapOf<Long, ShoppingLiveShortClipPlayerSnapshot>()

        fun clearAll() {
            snapshots.clear()
            replaySnapshots.clear()
            shortClipSnapshots.clear()
        }

        fun saveReplaySnapshot(player: PrismPlayer, viewerRequestInfo: ShoppingLiveViewerRequestInfo) {
            if (!viewerRequestInfo.isReplay()) {
                return
            }
            // Speed is matched exactly against the enum's speed values, and a speed with no match
            // is stored as SPEED_100. A resolution of 0 means there was no current video track.
            replaySnapshots[viewerRequestInfo.getViewerId()] = player.let {
                ShoppingLiveReplayPlayerSnapshot(
                    resolution = it.videoTrack?.resolution ?: 0,
                    useSubtitle = it.textTrack != null,
                    playbackSpeed = ShoppingLivePrismPlayerManager.ShoppingLiveViewerPlaybackSpeed.values()
                        .find { tempPlaybackSpeed -> tempPlaybackSpeed.speed == it.playbackSpeed }
                        ?: ShoppingLivePrismPlayerManager.ShoppingLiveViewerPlaybackSpeed.SPEED_100
                )
            }
        }

        /**
         * Saves the player's state under the snapshot kind of the viewer: live, replay or short clip.
         */
        fun updateSnapshot(player: PrismPlayer, viewerRequestInfo: ShoppingLiveViewerRequestInfo) {
            // Only the first matching kind is saved. If none matches, nothing is stored.
            when {
                viewerRequestInfo.isLive() -> saveIfLive(player)
                viewerRequestInfo.isReplay() -> saveReplaySnapshot(player, viewerRequestInfo)
                viewerRequestInfo.isShortClip() -> saveShortClipSnapshot(player, viewerRequestInfo)
            }
        }

        fun saveShortClipSnapshot(player: PrismPlayer, viewerRequestInfo: ShoppingLiveViewerRequestInfo) {
            if (!viewerRequestInfo.isShortClip()) {
                return
            }
            // Short clips keep only the resolution, and that is all restoreShortClipSnapshot
            // reapplies.
            shortClipSnapshots[viewerRequestInfo.getViewerId()] = player.let {
                ShoppingLiveShortClipPlayerSnapshot(
                    resolution = it.videoTrack?.resolution ?: 0
                )
            }
        }

        fun restoreShortClipSnapshot(player: PrismPlayer, viewerRequestInfo: ShoppingLiveViewerRequestInfo) {
            if (!viewerRequestInfo.isShortClip()) {
                return
            }
            // If no snapshot exists for this viewer id, the player is left untouched.
            val snapshot = shortClipSnapshots[viewerRequestInfo.getViewerId()] ?: return
            restoreResolution(player, snapshot.resolution)
        }

        fun removeSnapshots(viewerId: Long) {
            snapshots.remove(viewerId.toString())
            replaySnapshots.remove(viewerId)
            shortClipSnapshots.remove(viewerId)
        }

        private fun restoreResolution(player: PrismPlayer, snapshotResolution: Int) {
            // A value of 0 marks a snapshot taken without a video track, so the current track is
            // kept.
            if (snapshotResolution == 0) {
                return
            }

            // pick the non-adaptive track closest to the saved resolution
            player
                .displayableVideoTracks
                .filter {
                    !it.isAdaptive
                }.minByOrNull {
                    // Example: a saved value of 720 with tracks 480 and 1080 gives distances 240
                    // and 360, so 480 is chosen. On a tie, the first track in list order wins.
                    // With no non-adaptive track, nothing changes.
                    abs(it.resolution - snapshotResolution)
                }?.let {
                    player.videoTrack = it
                }
        }

        private fun restorePlaybackSpeed(
            player: PrismPlayer,
            playbackSpeed: ShoppingLivePrismPlayerManager.ShoppingLiveViewerPlaybackSpeed
        ) {
            player.playbackSpeed = playbackSpeed.speed
        }

        fun saveIfLive(player: PrismPlayer) {
            player.media?.let {
                val playerInfo = it.shoppingLivePlayerInfo
                // A snapshot is saved only during playback of live media that carries player info.
                // Otherwise the previous snapshot for that content remains.
                if (player.isPlaybackState && it.isLive && playerInfo != null) {
                    // The position is stored only when playback is off the live edge, so a later
                    // restore seeks only if the viewer was behind the edge.
                    ShoppingLivePlayerSnapshot(
                        liveLatencyMode = player.liveLatencyMode,
                        resolution = player.videoTrack?.resolution ?: 0,
                        liveTimeMachinePosition = if (player.isPlayingInLiveEdge) null else player.currentPosition,
                        playerState = player.state,
                        useSubtitle = player.textTrack != null
                    ).let { snapshot ->
                        snapshots[playerInfo.contentId] = snapshot
                        Logger.info(TAG, "${TAG} > saveIfLive > snapshot:${snapshots[playerInfo.contentId].toString()}")
                    }
                }
            }
        }

        fun restoreIfLive(player: PrismPlayer, media: Media) {
            if (!media.isLive) {
                return
            }
            val playerInfo = media.shoppingLivePlayerInfo ?: return
            val snapshot = snapshots[playerInfo.contentId] ?: return
            restoreResolution(player, snapshot.resolution)
            // The latency mode is written only when it differs from the player's current mode.
            if (snapshot.liveLatencyMode != player.liveLatencyMode) {
                player.liveLatencyMode = snapshot.liveLatencyMode
            }
            if (snapshot.useSubtitle) {
                // The first text track is selected, not necessarily the one that was on. A false
                // flag leaves the current text track alone.
                player.textTrack = player.textTracks.firstOrNull()
            }
        }

        /**
         * Looks up the snapshot by content id directly and does nothing if there is none. It
         * pauses when the saved state was PAUSED and seeks when a position was saved.
         */
        fun restoreOnStartPlayerStateIfLive(player: PrismPlayer, contentId: String) {
            val snapshot = snapshots[contentId] ?: return
            Logger.info(TAG, "${TAG} > restoreOnStartPlayerStateIfLive > snapshot:${snapshot}")
            if (snapshot.playerState == PrismPlayer.State.PAUSED) {
                player.pause()
            }
            snapshot.liveTimeMachinePosition?.let {
                player.seekTo(it)
            }
        }

        /**
         * Returns true only when a live snapshot exists and it was saved off the live edge.
         */
        fun hasSeekPosition(contentId: String): Boolean {
            return snapshots[contentId]?.liveTimeMachinePosition != null
        }

        fun restoreReplaySnapshot(player: PrismPlayer, viewerRequestInfo: ShoppingLiveViewerRequestInfo) {
            if (!viewerRequestInfo.isReplay()) {
                return
            }
            val snapshot = replaySnapshots[viewerRequestInfo.getViewerId()] ?: return
            restoreResolution(player, snapshot.resolution)
            // Replay restore also sets the playback speed, which the live restore does not touch.
            restorePlaybackSpeed(player, snapshot.playbackSpeed)
            if (snapshot.useSubtitle) {
                player.textTrack = player.textTracks.firstOrNull()
            }
        }
    }
}
