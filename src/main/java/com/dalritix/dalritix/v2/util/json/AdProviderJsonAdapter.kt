/*
 * Converts AdSupplier values to and from plain JSON strings holding the enum constant's name.
 * Reading never fails: input that cannot be turned into a known constant becomes UNDEFINED.
 */
package com.dalritix.dalritix.v2.util.json

import com.dalritix.dalritix.util.mediationad.controller.AdSupplier
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class AdProviderJsonAdapter : TypeAdapter<AdSupplier>() {

    override fun write(out: JsonWriter, value: AdSupplier) {
        out.value(value.name)
    }

    /**
     * If the token is not a string or number, nextString throws IllegalStateException and the
     * value is skipped so the reader stays aligned. An unknown name such as "FOO" makes valueOf
     * throw IllegalArgumentException after the string was already consumed, so it falls to the
     * general catch without skipping.
     */
    override fun read(reader: JsonReader): AdSupplier {
        return try {
            AdSupplier.valueOf(reader.nextString())
        } catch (e: IllegalStateException) {
            reader.skipValue()
            AdSupplier.UNDEFINED
        } catch (e: Exception) {
            AdSupplier.UNDEFINED
        }
    }
}
