/*
 * Turns a GetSettingsResponse into JSON text and back through the shared JamCodec mapper, so it
 * can be stored as a preference value, with failures returning fallback values instead of
 * throwing.
 */
package tv.vallerio.sdk.cache.data

import com.f2prateek.rx.preferences2.Preference
import com.fasterxml.jackson.core.JsonProcessingException
import java.io.IOException
import tv.vallerio.sdk.data.internal.codec.JamCodec
import tv.vallerio.sdk.protocol.response.GetSettingsResponse

class SettingsConverter : Preference.Converter<GetSettingsResponse> {
    companion object {
        @JvmField
        val EMPTY = GetSettingsResponse()
    }

    override fun deserialize(serialized: String): GetSettingsResponse {
        try {
            return JamCodec.OBJECT_MAPPER.readValue(serialized, GetSettingsResponse::class.java)
        } catch (e: IOException) {
            // An unreadable stored string yields the EMPTY instance built with the no-argument
            // constructor.
            return EMPTY
        }
    }

    override fun serialize(value: GetSettingsResponse): String {
        try {
            return JamCodec.OBJECT_MAPPER.writeValueAsString(value)
        } catch (e: JsonProcessingException) {
            // On a JsonProcessingException the caller gets an empty string, not an exception.
            return ""
        }
    }
}
