/*
 * Record of four strings, each set once by the only constructor, with no defaults, equality or
 * copy as a data class would give.
 */
package com.dalritix.dalritix.model

class MogitokTagSticker {
    val tagName: String
    val id: String
    val preView: String
    val choice: String

    constructor(tagName: String, id:String, preView:String, choice:String) {
        this.tagName = tagName
        this.id = id
        this.preView = preView
        this.choice = choice
    }
}
