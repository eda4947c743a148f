/*
 * Describes one option list row: its name, checked and enabled state, an arbitrary tag, an
 * optional image, and a row type from OptionItemType.
 */
package com.naver.prismplayer.ui.option

import android.graphics.drawable.Drawable

data class OptionItem(
    val displayName: OptionDisplayName,
    val checked: Boolean = false,
    val tag: Any? = null,
    val enabled: Boolean = true,
    val imageLabel: Drawable? = null,
    val type: Int = OptionItemType.ITEM
)
