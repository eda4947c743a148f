/*
 * Describes one click on a player control: the clicked view, an Int type code taken from the
 * negative constants below or a custom value, and an optional extra payload.
 */
package com.naver.prismplayer.ui.listener

import android.view.View

class ClickEvent(
    val view: View,
    val type: Int,
    val extra: Any? = null
) {

    companion object {
        /**
         * The built-in codes run from -1 down to -16 with no gaps.
         */
        const val BACK = -1
        const val FULL_SCREEN = -2
        const val OPTION = -3
        const val OPTION_MENU = -4
        const val PIP = -5
        const val NEXT_VIDEO_CANCEL = -6
        const val REPEAT_MODE = -7
        const val SOUND = -8
        const val AD_MORE = -9
        const val CLOSE = -10
        const val PLAY_CONTROL = -11
        const val OPTION_MENU_ITEM = -12
        const val RELATED_LIST = -13
        const val RELATED_ITEM = -14
        const val AUDIO_ONLY = -15
        const val CAST = -16
        // 앞으로 추가될 커스텀컨트롤 type들은 -17 부터 쓰시면 감사하겠습니다!
    }
}
