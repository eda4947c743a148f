package tv.vallerio.sdk.ui.live.screen.exception

import tv.vallerio.sdk.data.internal.codec.JamCodec
import tv.vallerio.sdk.protocol.struct.episode.Screen

/**
 * Video 에 대한 노출 경로를 유추할 수 없는 경우에 발생한다.
 */
class IllegalVideoScreenException(screen: Screen) :
    IllegalArgumentException("empty live url scrren : " + JamCodec.OBJECT_MAPPER.writeValueAsString(screen)) {

    companion object {

        /**
         * Building the exception serializes the whole Screen to JSON for its message, so a Screen
         * that cannot be serialized throws from here instead.
         */
        @JvmStatic
        fun exceptionOf(screen: Screen): Throwable  {
            return IllegalVideoScreenException(screen)
        }

    }
}
