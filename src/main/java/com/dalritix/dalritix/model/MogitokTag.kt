/*
 * A mutable holder for a tag's name, category, message and stickers.
 */
package com.dalritix.dalritix.model

class MogitokTag {

    var tagName = ""

    var category = ""
    var message = ""

    /**
     * The reference is fixed, but the list starts empty and can be changed.
     */
    val stickers : ArrayList<MogitokTagSticker> = arrayListOf()
}
