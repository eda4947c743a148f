package tv.vallerio.sdk.protocol.receive

import com.fasterxml.jackson.annotation.JsonProperty
import tv.vallerio.sdk.protocol.struct.EventTime
import tv.vallerio.sdk.protocol.struct.episode.Screen
import tv.vallerio.sdk.protocol.struct.episodeprivate.EpisodePrivate

/** The episode switched what it shows. */
class SdkChangeScreenReceive(
    @field:JsonProperty("episodeId") var episodeId: Long = 0,
    @field:JsonProperty("screen") var screen: Screen? = null,
    @field:JsonProperty("eventTime") var eventTime: EventTime? = null
)

/** How many users are in the episode. */
class SdkEpisodeUserCountReceive(
    @field:JsonProperty("episodeId") var episodeId: Long = 0,
    @field:JsonProperty("episodeUserCount") var episodeUserCount: Int = 0
)

/** The episode ended. */
class SdkEndEpisodeReceive(
    @field:JsonProperty("episodeId") var episodeId: Long = 0
)

/** A setting for this user only, such as a chat block. */
class SdkSetEpisodePrivateReceive(
    @field:JsonProperty("episodeId") var episodeId: Long = 0,
    @field:JsonProperty("episodePrivate") var episodePrivate: EpisodePrivate? = null
)
