@file:JvmName("UiPropertyKt")

package com.naver.prismplayer.ui

//
// combine
//

fun <T: Any?, R: Any?> UiProperty<T>.combineSubscribe(property: UiProperty<R>,
    onChange: (Pair<T, R>) -> Unit) {
    // A change on either side reports the pair, using the other property's current value.
    this.subscribe { onChange(it to property.value) }
    property.subscribe { onChange(this.value to it) }
}

/**
 * Fires on a change to any property, always passing every value in array order.
 */
fun combineSubscribe(properties: Array<UiProperty<out Any?>>, onChange: (List<Any?>) -> Unit) {
    properties.forEach { property ->
        property.subscribe {
            // Properties that have not started emitting yet are reported as null
            onChange(properties.map { if (it.emitStarted) it.get() else null })
        }
    }
}
