package tv.vallerio.sdk.protocol.response

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import tv.vallerio.sdk.protocol.receive.SdkSetEpisodePublicReceive
import tv.vallerio.sdk.protocol.struct.episode.Screen

/**
 * Every null field is dropped, so unset Boolean? flags are omitted rather than written as false.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
class SdkJoinEpisodeResponse : ResponseBase() {
  @JsonProperty("chatMuted")
  var chatMuted: Boolean? = null

  @JsonProperty("chatBlocked")
  var chatBlocked: Boolean? = null

  /**
   * 현재 JOIN 하고있는 에피소드의 CID
   */
  @JsonProperty("c")
  var cid: Long = 0

  /**
   * 현재 JOIN 하고있는 에피소드의 ID
   */
  @JsonProperty("episodeId")
  var episodeId: Long = 0

  @JsonProperty("shareUrl")
  var shareUrl: String? = null

  /**
   * 에피소드에 처음 입장했는지 여부
   */
  @JsonProperty("episodeFirstJoin")
  var episodeFirstJoin: Boolean = false

  /**
   * Stays "Jam" when the payload carries no nickname.
   */
  @JsonProperty("nickname")
  var nickname: String = "Jam"

  @JsonProperty("logoImagePath")
  var logoImagePath: String? = null

  /**
   * 에피소드 screen 정보
   */
  @JsonProperty("screen")
  var screen: Screen? = null

  /**
   * 현재 에피소드에 참여중인 사용자의 수
   */
  @JsonProperty("episodeUserCount")
  var episodeUserCount: Int = 0

  /**
   * 특정 에피소드의 이벤트 정보 수신 권한 여부
   */
  @JsonProperty("exposureOnEvents")
  var exposureOnEvents: Boolean = true

  /**
   * 특정 에피소드의 굿즈 상품 정보 수신 권한 여부
   */
  @JsonProperty("exposureOnGoods")
  var exposureOnGoods: Boolean = true

  /**
   * Null rather than empty when absent, so the key is left out of the output.
   */
  @JsonProperty("setEpisodePublicReceives")
  var setEpisodePublicReceives: List<SdkSetEpisodePublicReceive>? = null
}
