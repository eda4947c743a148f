/*
 * Turns an error response body into a force-update exception. The body is parsed with the shared
 * mapper as SdkForceUpdateResponse, and an exception is returned only when the parsed status is
 * SDK_FORCE_UPDATE.
 */
package tv.vallerio.sdk.data.internal.http.exception

import com.fasterxml.jackson.core.JsonProcessingException

import tv.vallerio.sdk.data.internal.codec.JamCodec
import tv.vallerio.sdk.protocol.Status
import tv.vallerio.sdk.protocol.response.SdkForceUpdateResponse
import tv.vallerio.sdk.util.Objects

internal class SdkForceUpdateException: JamStatusException {
    constructor(sdkForceUpdateResponse: SdkForceUpdateResponse):
        super(sdkForceUpdateResponse.status, sdkForceUpdateResponse.errorMessage)

    constructor(status: Status, message: String? = null):
        super(status, message)

    companion object {
        @JvmStatic
        @Throws(JsonProcessingException::class)
        fun errorOf(body: String?): SdkForceUpdateException? {
            // An empty body or any other status returns null, while malformed JSON throws
            // JsonProcessingException instead of returning null.
            if (Objects.isNotEmpty(body)) {
                val response = JamCodec.OBJECT_MAPPER.readValue(body, SdkForceUpdateResponse::class.java)
                if (response.status == Status.SDK_FORCE_UPDATE) {
                    return SdkForceUpdateException(response)
                }
            }

            return null
        }
    }
}
