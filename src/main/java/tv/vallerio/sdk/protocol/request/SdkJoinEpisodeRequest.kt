package tv.vallerio.sdk.protocol.request

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 온에어 입장 요청 구조
 */
class SdkJoinEpisodeRequest(
    @field:JsonProperty("episodeId") val episodeId: Long = 0
) : RequestBase()
