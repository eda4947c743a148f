package tv.vallerio.sdk.protocol.struct

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

/**
 * When a pushed item shows (popTime, media time) and for how long (popDuration, ms; zero or less
 * is for ever), or until dueTime (server time).
 */
class EventTime(
    @JsonProperty("popTime") val popTime: Date? = null,
    @JsonProperty("popDuration") val popDuration: Long = 0,
    @JsonProperty("dueTime") val dueTime: Date? = null
)
