/*
 * Declares the naming contract used by the option menu, with one method per option kind. Each
 * method turns a value into an OptionDisplayName, using a Context for resources.
 */
package com.naver.prismplayer.ui.option

import android.content.Context
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.player.quality.VideoTrack

/**
 * 옵션 메뉴 내의 항목들을 표시해 주기 위한 Name을 제공한다(for i18n)
 */
interface NameProvider {

    companion object {
        /**
         * Equals the text DefaultNameProvider builds for speed 100, so that value can be replaced
         * by a localized default label.
         */
        const val DEFAULT_PLAYBACK_SPEED = "1배"
    }

    fun getVideoTrackName(
        context: Context,
        videoTrack: VideoTrack?
    ): OptionDisplayName

    fun getDetailTrackName(
        context: Context,
        detailTrackOption: DetailTrackOption
    ): OptionDisplayName

    fun getTextTrackName(
        context: Context,
        textTrack: MediaText?
    ): OptionDisplayName

    fun getPlaybackSpeedName(
        context: Context,
        speed: Int
    ): OptionDisplayName

    fun getScaleOptionName(
        context: Context,
        scaleMode: Int
    ): OptionDisplayName
}
