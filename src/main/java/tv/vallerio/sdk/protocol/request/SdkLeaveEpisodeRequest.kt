package tv.vallerio.sdk.protocol.request

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 온에어 방 퇴장
 * */
class SdkLeaveEpisodeRequest(
    @field:JsonProperty("episodeId") private val episodeId: Long = 0
) : RequestBase()
