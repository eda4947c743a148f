/*
 * Casts a CommonResult's untyped value to the requested type, returning null unless it is a
 * matching Boolean, String or Int.
 */
@file:JvmName("CommonResultKt")

package com.dalritix.util.network.model

inline fun <reified T: Any> CommonResult.map(): T? {
    return when(result) {
        is Boolean -> {
            // Classes must match exactly, so requesting Any for a Boolean yields null.
            when(T::class) {
                Boolean::class -> result as T
                else -> null
            }
        }
        is String -> {
            when(T::class) {
                String::class -> result as T
                else -> null
            }
        }
        is Int -> {
            when(T::class) {
                Int::class -> result as T
                else -> null
            }
        }
        else -> null
    }

}
