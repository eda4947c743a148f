/*
 * Live provider whose status and extra data are set by the caller instead of fetched:
 * update(status, extra) or the ACTION_UPDATE_LIVE_STATUS command stores them, then update()
 * publishes them to subscribers. The private liveStatus and extra properties read from and write
 * through to currentStatus and currentExtra, so publish sends whatever was last set.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.Media
import com.naver.prismplayer.logger.Logger

/**
 * 런타임에서 자유롭게 라이브 상태를 바꿀 수 있는 [LiveProvider]
 */

class MutableLiveProvider : BaseLiveProvider() {

    companion object {
        private const val TAG = "MutableLiveProvider"

        /**
         * 현재 [liveStatus]를 추가 데이터 [extra]와 함께 갱신
         *
         * * [Param] 형태의 [argument]를 기대합니다.
         *
         * @see updateLiveStatus
         */
        const val ACTION_UPDATE_LIVE_STATUS = "ACTION_UPDATE_LIVE_STATUS"
    }

    data class Param(
        val liveStatus: LiveStatus? = null,
        val extra: Any? = null
    )

    /**
     * Nothing is fetched on start; state changes only through update or command.
     */
    override fun onStart(media: Media) {}

    override fun update() {
        Logger.d(TAG, "update: liveStatus=$liveStatus, extra=$extra")
        publish()
    }

    override fun command(action: String, argument: Any?) {
        Logger.d(TAG, "command: `$action`")
        when (action) {
            ACTION_UPDATE_LIVE_STATUS -> {
                // Any other action, or an argument that is not a Param, is ignored.
                val param = argument as? Param
                    ?: return
                update(param.liveStatus, param.extra)
            }
        }
    }

    fun update(
        liveStatus: LiveStatus? = null,
        extra: Any? = null
    ) {
        Logger.d(TAG, "updateLiveStatus: status=$liveStatus, extra=$extra")
        // Both values are replaced together, so calling update(status) alone resets extra to null.
        this.liveStatus = liveStatus
        this.extra = extra
        update()
    }

    //region LiveStatus
    private var liveStatus: LiveStatus? = null
        set(value) {
            if (field != value) {
                field = value
                currentStatus = value
            }
        }
        get() = currentStatus
    //endregion


    //region Extra
    private var extra: Any? = null
        set(value) {
            if (field != value) {
                field = value
                currentExtra = value
            }
        }
        get() = currentExtra
    //endregion

}
