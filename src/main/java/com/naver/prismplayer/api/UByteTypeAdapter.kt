/*
 * Gson adapter that writes a UByte as a Short, which holds 0..255 exactly, and reads it back from
 * an Int.
 */
package com.naver.prismplayer.api

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import kotlin.UByte

@ExperimentalUnsignedTypes
internal class UByteTypeAdapter : TypeAdapter<UByte>() {
    override fun write(out: JsonWriter, value: UByte?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.value(value.toShort())
    }

    override fun read(input: JsonReader): UByte? {
        return when {
            // Numbers above 255 wrap, so 300 reads as 44.
            input.hasNext() -> input.nextInt().toUByte()
            else -> null
        }
    }
}
