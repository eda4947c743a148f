/*
 * Gives each kind of stream its seek bar thumb drawable, progress drawable and primary color, so
 * UI code styles controls by asking the stream type rather than branching on it. Each constant
 * overrides all three abstract getters.
 */
package com.naver.prismplayer.ui

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

enum class StreamType {
    CONTENT {
        @DrawableRes
        override fun getSeekBarThumbDrawableId(): Int {
            return R.drawable.prismplayer_seek_bar_green_thumb
        }

        @DrawableRes
        override fun getSeekBarProgressDrawableId(): Int {
            return R.drawable.prismplayer_seek_bar_green_background
        }

        @ColorRes
        override fun getPrimaryColor(): Int {
            return R.color.prismplayer_primary_color_green
        }
    },
    /**
     * AD pairs yellow progress and color with the empty-thumb drawable, whereas the other two use
     * a thumb of their own color.
     */
    AD {
        @DrawableRes
        override fun getSeekBarThumbDrawableId(): Int {
            return R.drawable.prismplayer_seek_bar_empty_thumb
        }

        @DrawableRes
        override fun getSeekBarProgressDrawableId(): Int {
            return R.drawable.prismplayer_seek_bar_yellow_background
        }

        @ColorRes
        override fun getPrimaryColor(): Int {
            return R.color.prismplayer_primary_color_yellow
        }
    },
    OUT_STREAM_AD {
        @DrawableRes
        override fun getSeekBarThumbDrawableId(): Int {
            return R.drawable.prismplayer_seek_bar_blue_thumb
        }

        @DrawableRes
        override fun getSeekBarProgressDrawableId(): Int {
            return R.drawable.prismplayer_seek_bar_blue_background
        }

        @ColorRes
        override fun getPrimaryColor(): Int {
            return R.color.prismplayer_primary_color_blue
        }
    };

    /**
     * Returns a resource ID, not a Drawable; resolve it through resources.
     */
    @DrawableRes
    abstract fun getSeekBarThumbDrawableId(): Int

    @DrawableRes
    abstract fun getSeekBarProgressDrawableId(): Int

    /**
     * A color resource ID rather than an ARGB value, so it must be resolved before use.
     */
    @ColorRes
    abstract fun getPrimaryColor(): Int
}
