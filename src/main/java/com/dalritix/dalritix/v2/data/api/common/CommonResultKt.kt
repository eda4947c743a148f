/*
 * Casts the untyped result held by CommonResult to a caller-chosen type, returning null unless the
 * value is a Boolean, String or Int and T names that same type.
 */
@file:JvmName("CommonResultKt")

package com.dalritix.dalritix.v2.data.api.common

/**
 * [CommonResult] 안의 [Any] 타입 변수를 원하는 타입으로 변환 하기 위해 추가된 확장함수 ..
 */
inline fun <reified T> CommonResult.map(): T? {
    result?.let {
        return when (result) {
            is Boolean -> {
                if (T::class.java == Boolean::class.javaObjectType) {
                    result as T
                } else null
            }
            is String -> {
                if (T::class.java == String::class.java) {
                    result as T
                } else null
            }
            is Int -> {
                if (T::class.java == Int::class.javaObjectType) {
                    result as T
                } else null
            }
            else -> null
        }
    }
    // Reached only when result is null.
    return null
}
