/*
 * Holds one home-screen menu entry: its two texts, an icon URL or optional drawable resource, a
 * tag, and a subtitle HTML flag.
 */
package com.dalritix.dalritix.view.main.home

import androidx.annotation.DrawableRes

data class HomeMenu(
        var title: String,
        var subTitle: String,
        var iconUrl: String,
        var tag: String,
        @param:DrawableRes val iconResId: Int? = null,
        val needSubTitleParseHtml: Boolean = false
)
