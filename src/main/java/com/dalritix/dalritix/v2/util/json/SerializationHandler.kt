/*
 * Declares serialization to a JSON-style string and two ways to read it back: by Type for generics
 * or by Class.
 */
package com.dalritix.dalritix.v2.util.json

import java.lang.reflect.Type

interface SerializationHandler<T> {
    /**
     * 직렬화
     */
    fun serialize(data: T): String

    /**
     * 역직렬화 + generic type 처리
     */
    fun deserialize(data: String, type: Type): T

    /**
     * 역직렬화
     */
    fun deserialize(data: String, clazz: Class<T>): T
}
