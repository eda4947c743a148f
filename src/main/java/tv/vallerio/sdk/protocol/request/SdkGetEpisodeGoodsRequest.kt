package tv.vallerio.sdk.protocol.request

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 에피소드 goods 요청
 */
class SdkGetEpisodeGoodsRequest(
    @param:JsonProperty("episodeId") val episodeId: Long = 0
) : RequestBase()
