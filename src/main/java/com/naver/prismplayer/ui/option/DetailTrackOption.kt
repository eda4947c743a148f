/*
 * Lists the detail video quality presets, each tied to a numeric value and to its own title and
 * label string resources. getDetailTrackName puts the title into the text and the label into
 * label1 of an OptionDisplayName.
 */
package com.naver.prismplayer.ui.option

import android.content.Context
import com.naver.prismplayer.ui.R

/**
 * value is the preset's number from 0 to 3. It matches the declaration order here, but it is
 * stored separately from ordinal.
 */
enum class DetailTrackOption(val value: Int) {
    RECOMMEND(0) {

        override fun getTitle(context: Context): String =
            context.getString(R.string.prismplayer_settings_recommend)


        override fun getLabel(context: Context): String =
            context.getString(R.string.prismplayer_settings_recommend_label)

    },
    HIGH(1) {
        override fun getTitle(context: Context): String =
            context.getString(R.string.prismplayer_settings_high_resolution)

        override fun getLabel(context: Context): String =
            context.getString(R.string.prismplayer_settings_high_resolution_label)
    },
    SAVE_DATA(2) {
        override fun getTitle(context: Context): String =
            context.getString(R.string.prismplayer_settings_save_data)


        override fun getLabel(context: Context): String =
            context.getString(R.string.prismplayer_settings_save_data_label)
    },
    USER(3) {
        override fun getTitle(context: Context): String =
            context.getString(R.string.prismplayer_settings_user_selection)


        override fun getLabel(context: Context): String =
            context.getString(R.string.prismplayer_settings_user_selection_label)
    }
    ;

    /**
     * Every constant must implement both getTitle and getLabel from its own resources.
     */
    abstract fun getTitle(context: Context): String

    abstract fun getLabel(context: Context): String
}
