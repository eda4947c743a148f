package tv.vallerio.sdk.data.util.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Server time carried in the live stream's ID3 PRIV frames.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class TimedMetadata(@JsonProperty("serverTimestamp") val serverTimestamp: Long = 0) {
    fun isAvailableTimedMetadata(): Boolean = serverTimestamp > 0
}
