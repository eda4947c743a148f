/*
 * Keeps an older video quality type working on top of VideoTrack. The constructor takes bitrate as
 * a Double in kbps and converts it with bps() into the parent's Int bitrate. It marks the track
 * adaptive exactly when resolution equals RESOLUTION_AUTO (0), and then the default label is
 * "AUTO"; otherwise 720, for example, gives "720p".
 */
package com.naver.prismplayer.player.quality

import com.naver.prismplayer.utils.bps
import com.naver.prismplayer.utils.kbps

/**
 * The video resource class
 */
@Deprecated("use VideoTrack")
class VideoQuality @JvmOverloads constructor(
    id: String,
    resolution: Int,
    displayName: String = if (resolution == VideoTrack.RESOLUTION_AUTO)
        "AUTO" else "${resolution}p",
    kbps: Double = 0.0,
    width: Int = 0,
    height: Int = 0,
    frameRate: Float = 0f
) : VideoTrack(id, kbps.bps(), width, height, frameRate, resolution,
    isAdaptive = resolution == VideoTrack.RESOLUTION_AUTO, displayName = displayName) {

    fun isAuto(): Boolean = isAdaptive

    /**
     * Rebuilds through the primary constructor and turns the stored bitrate back into kbps, so
     * adaptiveness is recomputed from the resolution argument rather than copied.
     */
    fun copy(
        id: String = this.id,
        resolution: Int = this.resolution,
        displayName: String = this.displayName,
        kbps: Double = this.bitrate.kbps(),
        width: Int = this.width,
        height: Int = this.height,
        frameRate: Float = this.frameRate
    ) = VideoQuality(id, resolution, displayName, kbps, width, height, frameRate)

    companion object CREATOR {
        @Suppress("DEPRECATION")
        @Deprecated("use VideoTrack.ID_EMPTY")
        const val ID_EMPTY = VideoTrack.ID_EMPTY

        @Suppress("DEPRECATION")
        @Deprecated("use VideoTrack.ID_AUTO")
        const val ID_AUTO = VideoTrack.ID_AUTO
        @Suppress("DEPRECATION")
        @Deprecated("use VideoTrack.RESOLUTION_MAX")
        const val RESOLUTION_MAX = VideoTrack.RESOLUTION_MAX
        @Suppress("DEPRECATION")
        @Deprecated("use VideoTrack.RESOLUTION_AUTO")
        const val RESOLUTION_AUTO = VideoTrack.RESOLUTION_AUTO
        @Suppress("DEPRECATION")
        @Deprecated("use VideoTrack.RESOLUTION_EMPTY")
        const val RESOLUTION_EMPTY = VideoTrack.RESOLUTION_EMPTY

        // Resolution Int.MIN_VALUE matches RESOLUTION_EMPTY, so EMPTY is not adaptive and its
        // default label is that number followed by "p".
        @Suppress("DEPRECATION")
        val EMPTY = VideoQuality(ID_EMPTY, Int.MIN_VALUE)
    }
}
