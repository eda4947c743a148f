/*
 * Builds the localized display names for option menu entries: video quality, detail quality
 * presets, subtitle tracks, playback speed and scale mode. Each method reads the given track or
 * value and picks string resources from the Context. It packs the result into an
 * OptionDisplayName, where text is the main name and the label fields carry extra tags such as the
 * resolution class or HDR. The class is open, so a subclass can override single methods, and no
 * state is kept between calls.
 */
package com.naver.prismplayer.ui.option

import android.content.Context
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.ui.R
import java.util.Locale

open class DefaultNameProvider : NameProvider {

    companion object {
        private const val SUBTITLE_TYPE_AUTO = "auto"
        private const val SUBTITLE_TYPE_SPEECH_TO_TEXT = "stt"
        private const val SUBTITLE_TYPE_FAN = "fan"

        const val RESOLUTION_HD = 720
        const val RESOLUTION_FHD = 1080
        const val RESOLUTION_UHD = 2160

        const val SUPPORT_FRAME_RATE = 48f
    }


    /**
     * A null track yields an empty name, and resolution 0 is treated as the automatic choice.
     * Otherwise the text is the track's display name plus any frame rate, label1 is the resolution
     * class and label2 is the HDR tag.
     */
    override fun getVideoTrackName(context: Context, videoTrack: VideoTrack?): OptionDisplayName {
        if (videoTrack == null) return OptionDisplayName("")

        if (videoTrack.resolution == 0) {
            return OptionDisplayName(context.getString(R.string.prismplayer_std_settings_quality_auto))
        }
        val displayName = OptionDisplayName(videoTrack.displayName)

        // A height of 2160 or more maps to the UHD string, 720 to 2159 maps to the HD string, and
        // anything lower gets no label; for example, 1080 gives HD.
        val resolution = when {
            videoTrack.resolution >= RESOLUTION_UHD -> {
                context.getString(R.string.prismplayer_std_settings_quality_uhd)
            }
            videoTrack.resolution >= RESOLUTION_HD -> {
                context.getString(R.string.prismplayer_std_settings_quality_hd)
            }
            else -> {
                ""
            }
        }

        // Dolby Vision tracks get no HDR label even though their type reports HDR.
        val hdr = when {
            videoTrack.hdrType.isHdr
                    && videoTrack.hdrType != HdrType.DOLBY_VISION -> {
                "HDR"
            }
            else -> ""
        }

        // The frame rate is appended only for tracks of at least 1080 lines and 48 fps. For
        // example, 1080 at 59.94 fps appends "59" because toInt truncates, while 720 at 60 fps
        // appends nothing.
        val frameRate = when {
            videoTrack.resolution >= RESOLUTION_FHD
                    && videoTrack.frameRate >= SUPPORT_FRAME_RATE -> {
                videoTrack.frameRate.toInt().toString()
            }
            else -> ""
        }

        return OptionDisplayName(videoTrack.displayName + frameRate, resolution, hdr)
    }

    override fun getDetailTrackName(
        context: Context,
        detailTrackOption: DetailTrackOption
    ): OptionDisplayName {
        return OptionDisplayName(
            detailTrackOption.getTitle(context),
            detailTrackOption.getLabel(context)
        )
    }

    override fun getTextTrackName(context: Context, textTrack: MediaText?): OptionDisplayName {
        if (textTrack == null) {
            return OptionDisplayName(context.getString(R.string.prismplayer_settings_subtitle_nosub))
        }

        val label2 = when (textTrack.type?.lowercase(Locale.US)) {
            SUBTITLE_TYPE_AUTO,
            SUBTITLE_TYPE_SPEECH_TO_TEXT -> {
                " (${context.getString(R.string.prismplayer_auto_generated_subtitle)})"
            }
            SUBTITLE_TYPE_FAN -> {
                "-Fan." + (textTrack.fanName ?: "")
            }
            else -> {
                ""
            }
        }
        // The final text is the display name, then a space and subLabel when it is present, then
        // the type suffix.
        return OptionDisplayName(textTrack.displayName + if (textTrack.subLabel == null) {
            ""
        } else {
            " ${textTrack.subLabel}"
        } + label2)
    }

    /**
     * speed is in hundredths: 100 becomes "1배", 150 becomes "1.5배" and 200 becomes "2배". Whole
     * multiples use integer division, so they carry no decimal point, which lets the check below
     * match the default constant.
     */
    override fun getPlaybackSpeedName(context: Context, speed: Int): OptionDisplayName {
        val displayName = if (speed % 100 == 0) {
            "${speed / 100}배"
        } else {
            "${speed / 100f}배"
        }

        // The normal speed is shown as the localized default-speed string instead of its number.
        val resultName = if (displayName == NameProvider.DEFAULT_PLAYBACK_SPEED) {
            context.getString(R.string.prismplayer_settings_default_speed)
        } else {
            displayName
        }
        return OptionDisplayName(resultName)
    }

    override fun getScaleOptionName(context: Context, scaleMode: Int): OptionDisplayName {
        // scale mode 0 is aspect fit, anything else is aspect fill
        val name = if (scaleMode == 0) {
            context.getString(R.string.prismplayer_settings_screen_aspectfit)
        } else {
            context.getString(R.string.prismplayer_settings_screen_aspectfull)
        }
        return OptionDisplayName(name)
    }
}
