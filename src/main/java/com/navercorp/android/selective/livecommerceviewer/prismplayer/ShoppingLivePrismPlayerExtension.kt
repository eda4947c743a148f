/*
 * Adapts the Prism player to shopping live playback: state checks, video track lists, subtitle
 * labels, scale choices, loading and building sources. ShoppingLivePlayerInfo becomes a Source
 * through toSource, which rewrites the resolved Media and stores the info in its extras, where
 * shoppingLivePlayerInfo reads it back. loadForShoppingLive configures the player, keeps analytics
 * modes in step with PlayerFocus through one weakly held observer per player, and restores a live
 * snapshot once the media loads. The scale helpers rest on getAspectRatio, which yields 0 for
 * missing or non-positive sizes.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer

import android.net.Uri
import android.widget.ImageView
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.Source
import com.naver.prismplayer.TextSource
import com.naver.prismplayer.UriSource
import com.naver.prismplayer.analytics.PlayMode
import com.naver.prismplayer.analytics.ScreenMode
import com.naver.prismplayer.analytics.ViewMode
import com.naver.prismplayer.overrideMedia
import com.naver.prismplayer.player.DefaultAudioFocusHandler
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.utils.isWifiConnected
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import com.naver.prismplayer.video.VideoView
import com.navercorp.android.hmac.HmacUtil
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerSandBoxUrl
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveMoreViewModel

private const val LOW_RESOLUTION_LIMIT = 300
private const val PLAYER_INFO_EXTRA_KEY = "Media.shoppingLivePlayerInfo"

/**
 * One focus observer per player, so analytics follow every focus change without piling up
 * observers over repeated loads.
 */
private val focusAnalyticsObservers = WeakHashMap<PrismPlayer, PlayerFocus.GlobalObserver>()


/**
 * True when the state belongs to the manager's activeStates set.
 */
fun PrismPlayer.State.isStateInActiveSet(): Boolean {
    return this in ShoppingLivePrismPlayerManager.activeStates
}

/**
 * Checks runningStates, not activeStates.
 */
fun PrismPlayer.State.isStateInReadySet(): Boolean {
    return this in ShoppingLivePrismPlayerManager.runningStates
}

/**
 * Checks the same activeStates set as isStateInActiveSet.
 */
val PrismPlayer.State.isStateInPendingSet: Boolean
    get() = this in ShoppingLivePrismPlayerManager.activeStates

fun VideoView.setVideoScaleMode(scale: Int) {
    // Zero duration makes the new scale mode apply at once instead of animating.
    scaleAnimateDurationMs = 0
    scaleMode = scale
}

private fun applyAnalyticsMode(
    player: PrismPlayer,
    priority: Int,
) {
    // Without analytics properties there is nothing to update; priorities other than 200 and 210
    // also leave the properties unchanged.
    val properties = player.analyticsProperties ?: return
    // Focus priority values as reported by PlayerFocus
    when (priority) {
        200 -> {
            properties.playMode = PlayMode.PIP
        }

        210 -> {
            properties.currentPage = "shoppinglive"
            properties.viewMode = ViewMode.END
            properties.playMode = PlayMode.NORMAL
            properties.screenMode = ScreenMode.FULL
        }
    }
}

fun PrismPlayer.hasDisplayableVideoTracks(): Boolean {
    return displayableVideoTracks.isNotEmpty()
}

val PrismPlayer.displayableVideoTracks: List<VideoTrack>
    get() {
        val selectedTrack = videoTrack
        // Prefers the group holding the selected track, falls back to the first group, and yields
        // an empty list when there are no groups.
        val trackGroup =
            if (selectedTrack != null) {
                videoTrackGroups.firstOrNull { group ->
                    group.tracks.any { track -> track.id == selectedTrack.id }
                } ?: videoTrackGroups.firstOrNull()
            } else {
                videoTrackGroups.firstOrNull()
            }

        // Keeps the first track per display name, then drops non-adaptive tracks at 300 or below:
        // tracks 144, 270, 300, 720 and an adaptive one leave 720 and the adaptive one.
        return trackGroup?.tracks
            ?.distinctBy { it.displayName }
            ?.filter { track ->
                track.isAdaptive || track.resolution > LOW_RESOLUTION_LIMIT
            }
            ?: emptyList()
    }

fun PrismPlayer.getSubtitleLabel(): String {
    // The label depends only on whether a text track is selected.
    return if (textTrack == null) {
        ShoppingLiveViewerLiveMoreViewModel.getNotUseOptionText()
    } else {
        ShoppingLiveViewerLiveMoreViewModel.getUseOptionText()
    }
}

fun PrismPlayer.isLiveBehindEdge(): Boolean {
    // With no media loaded the player is never treated as behind the live edge.
    val shoppingMedia = media ?: return false
    return shoppingMedia.isLive && isPlayerStateActive() && !isPlayingInLiveEdge
}

fun PrismPlayer.isPlayerStateActive(): Boolean {
    return state.isStateInActiveSet()
}

fun getAspectRatio(
    videoWidth: Int?,
    videoHeight: Int?,
): Float {
    val width = videoWidth?.toFloat()
    val height = videoHeight?.toFloat()
    // Both sizes must be present and positive; for example 1920 by 1080 gives about 1.778, while a
    // null or zero side gives 0.
    return if (width != null && width > 0f && height != null && height > 0f) width / height else 0f
}

fun getScaleModeForFrame(
    frameWidth: Int,
    frameHeight: Int,
    videoWidth: Int,
    videoHeight: Int,
): Int {
    val videoRatio = getAspectRatio(videoWidth, videoHeight)
    val frameRatio =
        if (frameWidth > 0 && frameHeight > 0) {
            frameWidth.toFloat() / frameHeight.toFloat()
        } else {
            0f
        }

    // Unknown video or frame sizes fall back to mode 2.
    if (videoRatio == 0f || frameRatio == 0f) return 2

    // Share of the video that would be cut off when it fills the frame
    val emptyRatio =
        if (frameRatio > videoRatio) {
            val scaledHeight = frameWidth / videoRatio
            (scaledHeight - frameHeight.toFloat()) / scaledHeight
        } else {
            val scaledWidth = frameHeight * videoRatio
            (scaledWidth - frameWidth.toFloat()) / scaledWidth
        }

    // More than 20 percent cut off selects mode 0; otherwise mode 2.
    return if (emptyRatio > 0.2f) {
        0
    } else {
        2
    }
}

fun PrismPlayer.getVideoScaleType(): ImageView.ScaleType {
    // Unknown sizes give ratio 0, so they count as not wide and get CENTER_CROP, as do square
    // videos.
    val isWide = isWideVideo(videoWidth, videoHeight)
    return when {
        isWide -> ImageView.ScaleType.FIT_CENTER
        else -> ImageView.ScaleType.CENTER_CROP
    }
}

fun isWideVideo(
    videoWidth: Int?,
    videoHeight: Int?,
): Boolean {
    return getAspectRatio(videoWidth, videoHeight) > 1f
}

fun PrismPlayer.loadForShoppingLive(source: Source) {
    // Analytics are set from the current SELECTIVE priority before loading, since the observer
    // below only reacts to later focus changes.
    applyAnalyticsMode(this, PlayerFocus.currentPriorityOf("SELECTIVE"))
    // Any exception during setup or load is logged below and not rethrown.
    runCatching {
        val prismPlayer = this
        prismPlayer.liveProvider = null
        prismPlayer.audioFocusHandler =
            DefaultAudioFocusHandler(
                delayedFocus = true,
            )
        // Starts from the existing params or defaults; on Wi-Fi the initial bitrate is raised to
        // 2,500,000.
        prismPlayer.playbackParams = (prismPlayer.playbackParams ?: PlaybackParams()).copy().also { config ->
            config.passiveAdaptation = true
            if (isWifiConnected(PrismPlayer.configuration.application)) {
                config.initialBitrate = 2500000L
            }
        }
        // getOrPut registers at most one global observer per player across repeated loads.
        focusAnalyticsObservers.getOrPut(prismPlayer) {
            // The observer holds the player weakly, so it does not keep the map's key alive, and
            // it skips updates once the player is gone.
            val playerRef = WeakReference(prismPlayer)
            object : PlayerFocus.GlobalObserver {
                override fun onFocusChanged(priority: Int, previousPriority: Int) {
                    playerRef.get()?.let { applyAnalyticsMode(it, priority) }
                }
            }.also { PlayerFocus.addGlobalObserver(it) }
        }
        load(source) { session ->
            // Once loaded, the snapshot of the same live (resolution, latency, subtitles) is
            // restored; the listener then removes itself.
            session.events(object : EventListener {
                override fun onLoaded() {
                    prismPlayer.removeEventListener(this)
                    prismPlayer.media?.let { ShoppingLivePlayerSnapshotHelper.restoreIfLive(prismPlayer, it) }
                }
            })
        }
    }.onFailure { throwable ->
        ShoppingLiveViewerLogger.logError(
            "PrismPlayer",
            "loadForShoppingLive > error >id:${source.id}, title:${source.title} url:${source.url}",
            throwable,
        )
    }
}

/**
 * Null when the extra is absent or holds another type.
 */
val Media.shoppingLivePlayerInfo: ShoppingLivePlayerInfo?
    get() = extras[PLAYER_INFO_EXTRA_KEY] as? ShoppingLivePlayerInfo

fun ShoppingLivePlayerInfo.toSource(): Source? {
    val source: Source
    val listenStartTime: Long?

    when {
        // Playback text wins over playUrl; with neither set no source is built. Only the URL path
        // carries startTimeMillis.
        playback.isNotBlank() -> {
            source = TextSource(playback)
            listenStartTime = null
        }

        playUrl.isNotBlank() -> {
            listenStartTime = startTimeMillis
            source =
                UriSource(
                    title = title,
                    url = playUrl,
                )
        }

        else -> {
            return null
        }
    }

    // For a replay the media stops being live and a live replay starts at position 0, else -1.
    // startTime falls back from listenStartTime to the media's positive startTime to the current
    // time.
    return source.overrideMedia { media ->
        media.buildUpon()
            .isLive(media.isLive && !replay)
            .initialPositionMs(if (media.isLive && replay) 0L else -1L)
            .mediaMeta(
                media.mediaMeta.copy(
                    serviceId = if (ShoppingLiveViewerUrl.isRealPhase()) 2032 else 22032,
                    startTime = listenStartTime ?: media.mediaMeta.startTime.takeIf { it > 0 } ?: System.currentTimeMillis(),
                    liveStatus = if (replay) null else media.mediaMeta.liveStatus,
                ),
            )
            .mediaTexts(
                when {
                    // Replays get a single KR subtitle from the signed URL, or null when signing
                    // fails; other media keep their own texts.
                    replay -> {
                        makeSubtitleUrl(contentId)
                            ?.let { subtitleUrl ->
                                listOf(
                                    MediaText(
                                        subtitleUrl,
                                        Uri.parse(subtitleUrl),
                                        "KR",
                                    ),
                                )
                            }
                    }

                    else -> media.mediaTexts
                },
            )
            .run {
                // A live replay drops low-latency stream sets unless that would leave none.
                if (media.isLive && replay) {
                    val replayStreamSets =
                        media.mediaStreamSets
                            .filter { streamSet -> !streamSet.isLowLatency }
                            .ifEmpty { media.mediaStreamSets }

                    mediaStreamSets(replayStreamSets)
                } else {
                    mediaStreamSets(media.mediaStreamSets)
                }
            }
            .putPlayerInfoExtra(this@toSource)
            .build()
    }
}

/**
 * Stores the info under the key that shoppingLivePlayerInfo reads.
 */
private fun Media.MediaBuilder.putPlayerInfoExtra(playerInfo: ShoppingLivePlayerInfo): Media.MediaBuilder {
    extras(
        mapOf(PLAYER_INFO_EXTRA_KEY to playerInfo),
    )
    return this
}

private fun makeSubtitleUrl(liveId: String): String? {
    // The broadcast subtitle path under the viewer API URL is signed by HmacUtil; any exception is
    // logged and gives null.
    return try {
        val url = "${ShoppingLiveViewerSandBoxUrl.viewerApiUrl}v1/broadcast/$liveId/subtitles.vtt"
        HmacUtil.getEncryptUrl(url)
    } catch (throwable: Exception) {
        ShoppingLiveViewerLogger.logError(
            "makeSubTitleUrl",
            "makeSubtitleUrl exception $liveId",
            throwable,
        )
        null
    }
}
