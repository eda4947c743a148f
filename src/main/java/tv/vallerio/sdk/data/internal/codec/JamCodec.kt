/*
 * Builds one shared Jackson mapper when the object initializes, so reading JSON tolerates unknown
 * properties, missing external type ids and invalid subtypes, and writing tolerates empty beans.
 */
package tv.vallerio.sdk.data.internal.codec

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature

internal object JamCodec {
    @JvmStatic
    lateinit var OBJECT_MAPPER: ObjectMapper

    init {
        OBJECT_MAPPER = ObjectMapper()
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .disable(DeserializationFeature.FAIL_ON_MISSING_EXTERNAL_TYPE_ID_PROPERTY)
            .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
            .disable(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE)
    }
}
