/*
 * Jackson model of the settings reply. Unknown fields are skipped, absent numbers stay 0, and
 * absent lists and URLs stay null. The fields are mutable so that Jackson can fill them after the
 * no-argument constructor runs.
 */
package tv.vallerio.sdk.protocol.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The SDK settings from the api host: the chat socket hosts ("host:port") and playback limits.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class GetSettingsResponse : ResponseBase() {
    @JsonProperty("zoneId") var zoneId: Long = 0
    @JsonProperty("settingsChecksum") var settingsChecksum: Long = 0
    @JsonProperty("sessionHosts") var sessionHosts: List<String>? = null
    @JsonProperty("appSoundVolume") var appSoundVolume: Int = 0
    @JsonProperty("bgmSoundVolume") var bgmSoundVolume: Int = 0
    @JsonProperty("downloadUrl") var downloadUrl: String? = null
    @JsonProperty("liveDefinitionLowBandwidthLimit") var liveDefinitionLowBandwidthLimit: Int = 0
    @JsonProperty("playerDelayMillis") var playerDelayMillis: Int = 0
}
