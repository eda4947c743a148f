package tv.vallerio.sdk.protocol.request

import com.fasterxml.jackson.annotation.JsonProperty

/**
 *
 * 채팅 정보 요청시 데이터 구조
 *
 * @property serverTimestamp  sstamp - 서버측 시간
 * @property clientTimestamp  cstamp - 클라이언트측 시간
 */
class SdkSyncLiveRequest(
    @field:JsonProperty("episodeId") var episodeId: Long = 0
    , @field:JsonProperty("ctime") var ctime: Long = 0
    , @field:JsonProperty("cstamp") var clientTimestamp: Long = 0
    , @field:JsonProperty("sstamp") var serverTimestamp: Long = 0
) : RequestBase()
