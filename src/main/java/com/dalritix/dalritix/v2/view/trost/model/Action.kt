/*
 * Pairs a phrase with a callback, and an empty phrase matches any target.
 */
package com.dalritix.dalritix.v2.view.trost.model

class Action(
    val phrase: String,
    val callback: (String)->Unit
) {
    fun isReady(target: String) = target.contains(phrase) || phrase.isEmpty()
}
