/*
 * Bundles the stereo mode, projection type, interaction sensor, pinch settings and display mode
 * that ProjectionRenderer.init receives as one argument.
 */
package com.naver.prismplayer.video.omnidirection

import com.naver.prismplayer.MediaProjectionType
import com.naver.prismplayer.MediaStereoMode
import com.naver.prismplayer.video.DisplayMode

data class ProjectionConfig(
    val stereoMode: MediaStereoMode,
    val projection: MediaProjectionType,
    val interaction: InteractionSensor,
    val pinch: Pinch,
    val displayMode: DisplayMode
)
