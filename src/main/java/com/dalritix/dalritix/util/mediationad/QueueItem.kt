package com.dalritix.dalritix.util.mediationad

/**
 * An ordered set of enabled items that answers which item follows a given one.
 */
interface QueueItem {
    fun setEnableTypes(vararg typeArr: Any)
    fun getNextItem(nullSafe: Any?): Any?
}
