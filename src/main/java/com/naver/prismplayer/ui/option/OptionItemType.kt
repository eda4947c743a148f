/*
 * Integer codes for OptionItem.type: a plain row, a resolution header, or a resolution detail row.
 */
package com.naver.prismplayer.ui.option

object OptionItemType {
    const val ITEM = 0
    const val RESOLUTION_HEADER = 1
    const val RESOLUTION_DETAIL = 2
}
