package com.dalritix.dalritix.cashwear.wearos.common

import android.content.SharedPreferences
import kotlin.reflect.KProperty

/**
 * A property delegate over one key of a SharedPreferences file: reading the property reads the key,
 * assigning it writes the key. Subclasses say how a value of T is stored.
 */
abstract class SharedPreferenceDelegatedClass<T>(
    open val preferences: SharedPreferences,
    open val key: String
) {
    abstract operator fun getValue(thisRef: Any, property: KProperty<*>): T

    abstract operator fun setValue(thisRef: Any, property: KProperty<*>, value: T)
}
