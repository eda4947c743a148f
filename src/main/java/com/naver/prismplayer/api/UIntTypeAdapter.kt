/*
 * Gson adapter for UInt. Writes widen to Long, so values above Int.MAX_VALUE such as 4294967295
 * stay positive, and reads narrow a Long back.
 */
package com.naver.prismplayer.api

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import kotlin.UInt

@ExperimentalUnsignedTypes
internal class UIntTypeAdapter : TypeAdapter<UInt>() {
    override fun write(out: JsonWriter, value: UInt?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.value(value.toLong())
    }

    override fun read(input: JsonReader): UInt? {
        return when {
            input.hasNext() -> input.nextLong().toUInt()
            else -> null
        }
    }
}
