/*
 * Chat public setting kinds are serialized as their integer code, and of turns a code back into
 * its kind.
 */
package tv.vallerio.sdk.protocol.struct.chat

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class ChatPublicType(@get:JsonValue val type: Int) {
  CHAT_TITLE(1), // 방제
  CHAT_IMAGE_URL(2), // 채팅방 썸네일
  NOTICE_CHAT_LOGS(101),
  USER_PRIVILEGES(102),
  USER_PRIVILEGES_CHANGE(103),
  PUBLISHER_LEFT_STATUS(104), // 크리에이터 퇴장
  PUBLISHER_MUTE_STATUS(105), // 크리에이터 마이크 상태
  ;

  companion object {
    @JsonCreator
    fun of(type: Int?): ChatPublicType? {
      type ?: return null

      // A null or unlisted code, such as 3 or 100, returns null instead of throwing.
      return values().find { it.type == type }
    }
  }
}
