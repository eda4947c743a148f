package tv.vallerio.sdk.protocol.request

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 에피소드 최근 이벤트 요청
 */
class SdkGetEpisodeEventsRequest(
    @param:JsonProperty("episodeId") val episodeId: Long = 0
) : RequestBase()
