/*
 * Converts AdType values to and from JSON strings holding the constant's name, falling back to ETC
 * when the input cannot be read as a known name.
 */
package com.dalritix.dalritix.v2.util.json

import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class AdTypeJsonAdapter : TypeAdapter<AdType>() {

    override fun write(out: JsonWriter, value: AdType) {
        out.value(value.name)
    }

    /**
     * A non-string token such as null throws IllegalStateException and is skipped. An unknown name
     * is already consumed when valueOf throws, so it is returned as ETC without a skip.
     */
    override fun read(reader: JsonReader): AdType {
        return try {
            AdType.valueOf(reader.nextString())
        } catch (e: IllegalStateException) {
            reader.skipValue()
            AdType.ETC
        } catch (e: Exception) {
            AdType.ETC
        }
    }
}
