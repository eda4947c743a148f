/*
 * Reply carrying a download URL, which is null when the field is absent.
 */
package tv.vallerio.sdk.protocol.response

import com.fasterxml.jackson.annotation.JsonProperty

class SdkForceUpdateResponse : ResponseBase() {
    @JsonProperty("downloadUrl") var downloadUrl: String? = null
}
