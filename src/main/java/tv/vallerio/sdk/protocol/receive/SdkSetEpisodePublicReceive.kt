package tv.vallerio.sdk.protocol.receive

import com.fasterxml.jackson.annotation.JsonProperty

import tv.vallerio.sdk.protocol.struct.EventTime
import tv.vallerio.sdk.protocol.struct.episodepublic.SdkEpisodePublic

/**
 * 하이라이트 설정/해제 응답
 *
 */
class SdkSetEpisodePublicReceive(
    @field:JsonProperty("episodeId") var episodeId: Long = 0,
    @field:JsonProperty("episodePublic") var sdkEpisodePublic: SdkEpisodePublic? = null,
    @field:JsonProperty("eventTime") var eventTime: EventTime? = null
)
