/*
 * Gson adapter for ULong. Writes go through BigInteger because values above Long.MAX_VALUE, up to
 * 18446744073709551615, don't fit a signed long. Reads take the token as a string and parse it
 * unsigned.
 */
package com.naver.prismplayer.api

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import kotlin.ULong

@ExperimentalUnsignedTypes
internal class ULongTypeAdapter : TypeAdapter<ULong>() {
    override fun write(out: JsonWriter, value: ULong?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.value(value.toString().toBigInteger())
    }

    override fun read(input: JsonReader): ULong? {
        return when {
            input.hasNext() -> input.nextString().toULong()
            else -> null
        }
    }
}
