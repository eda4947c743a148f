/*
 * Numeric codes for public episode items, serialised as bare integers through type and read back
 * by of, with Values repeating each code as a string constant.
 */
package tv.vallerio.sdk.protocol.struct.episodepublic

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonValue

@JsonFormat(shape = JsonFormat.Shape.NUMBER_INT)
enum class EpisodePublicType(@get:JsonValue var type: Int /* number */) {
    /**
     * The codes are not contiguous: 3 and 6 have no entry, so of(3) and of(6) return null.
     */
    NOTICE(1),        // 공지
    LOGO(2),          // 로고 이미지
    OUTLINK(4),       // 외부 링크
    POPUP(5),         // 팝업
    BANNER(7),        // 배너
    TIMER(8),         // 타이머
    ADMIN_CHAT(9),    // 관리자 채팅
    FAQ(10);          // FAQ
    /**
     * Each string must match its constructor value by hand, since nothing derives one from the
     * other.
     */
    object Values {
        const val NOTICE = "1"
        const val LOGO = "2"
        const val OUTLINK = "4"
        const val POPUP = "5"
        const val BANNER = "7"
        const val TIMER = "8"
        const val ADMIN_CHAT = "9"
        const val FAQ = "10"
    }

    companion object {
        @JsonCreator
        fun of(type: Int?): EpisodePublicType? {
            if (type != null) {
                for (value in values()) {
                    if (type == value.type) {
                        return value
                    }
                }
            }
            return null
        }
    }
}
