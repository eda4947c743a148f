package tv.vallerio.sdk.protocol.response

import com.fasterxml.jackson.annotation.JsonProperty
import tv.vallerio.sdk.protocol.struct.episode.EpisodeEvent
import tv.vallerio.sdk.protocol.struct.episode.EpisodeGoods

class SdkLeaveEpisodeResponse : ResponseBase() {
    @JsonProperty("episodeId") var episodeId: Long = 0
}

/** Server time for the live sync; sstamp is the server's, cstamp echoes the client's. */
class SdkSyncLiveResponse : ResponseBase() {
    @JsonProperty("sstamp") var serverTimestamp: Long = 0
    @JsonProperty("cstamp") var clientTimestamp: Long = 0
    /** Set when the client is too far behind the live stream and should reload it. */
    @JsonProperty("refresh") var refresh: Boolean = false
}

class SdkWriteResponse : ResponseBase() {
    @JsonProperty("l") var lid: Long = 0
    /** Set when the user is blocked from chatting; the message was not sent. */
    @JsonProperty("chatBlocked") var chatBlocked: Boolean = false
}

class SdkGetEpisodeGoodsResponse : ResponseBase() {
    @JsonProperty("episodeGoods") var episodeGoods: EpisodeGoods = EpisodeGoods()
}

class SdkGetEpisodeEventsResponse : ResponseBase() {
    @JsonProperty("episodeEvents") var episodeEvents: List<EpisodeEvent> = emptyList()
}
