/*
 * Gson adapter for UShort. Writes widen to Int, keeping 0..65535 positive, and reads narrow an
 * Int, so 70000 wraps to 4464.
 */
package com.naver.prismplayer.api

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import kotlin.UShort

@ExperimentalUnsignedTypes
internal class UShortTypeAdapter : TypeAdapter<UShort>() {
    override fun write(out: JsonWriter, value: UShort?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.value(value.toInt())
    }

    override fun read(input: JsonReader): UShort? {
        return when {
            input.hasNext() -> input.nextInt().toUShort()
            else -> null
        }
    }
}
