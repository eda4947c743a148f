/*
 * Pairs a dialog layout with its row layout so the cast dialog can be themed; Light and Dark are
 * the presets.
 */
package com.naver.prismplayer.ui.component.cast

import com.naver.prismplayer.ui.R

open class CastDialogStyle(val layoutId: Int, val itemLayoutId: Int) {
    object Light : CastDialogStyle(R.layout.prismplayer_cast_dialog_light, R.layout.prismplayer_option_selection_item_light)
    object Dark : CastDialogStyle(R.layout.prismplayer_cast_dialog_dark, R.layout.prismplayer_option_selection_item_dark)
}
