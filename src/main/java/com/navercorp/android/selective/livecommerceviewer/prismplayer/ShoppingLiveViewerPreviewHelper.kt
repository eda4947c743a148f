/*
 * Derives a preview playback state from the listener's activity and an exposure ratio, and reports
 * each change to the listener. Setting exposureRatio recomputes two flags, exposed above 0 and
 * unmuted above 0.5, and calls updateState only when one of them flips. updateState gives the
 * listener's inactivity top priority, then lack of exposure, then muting. Callers can also invoke
 * updateState directly, for example when isActive changes.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer

import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

class ShoppingLiveViewerPreviewHelper(private val listener: Listener) {

    companion object {
        private val TAG = ShoppingLiveViewerPreviewHelper::class.java.simpleName

        /**
         * Both comparisons are strict, so exactly 0.5 still counts as muted and exactly 0 as not
         * exposed.
         */
        fun Float.isExposeMoreThanHalf() = this > 0.5f
        fun Float.isExposed() = this > 0f
    }

    enum class PreviewState {
        IDLE,
        STOP,
        VOLUME_OFF_PLAY,
        VOLUME_ON_PLAY
    }

    interface Listener {
        val listenerInfo: String
        fun isActive(): Boolean
        fun onStateChanged(oldState: PreviewState, newState: PreviewState)
    }

    var state = PreviewState.IDLE
        private set

    private val lazyHashCode = lazy { hashCode() }
    private fun getHashCode(): Int = lazyHashCode.value

    /**
     * Starts as NaN, which is unequal to every value, so the first assignment always passes the
     * equality check.
     */
    var exposureRatio = Float.NaN
        set(value) {
            if (field == value) {
                return
            }

            field = value
            val shouldMuteCandidate = !value.isExposeMoreThanHalf()
            val isExposedCandidate = value.isExposed()

            // Example: 0.3 to 0.4 changes neither flag, so no update. 0.4 to 0.6 flips shouldMute
            // and updates.
            if (shouldMuteCandidate != shouldMute || isExposedCandidate != isExposed) {
                shouldMute = shouldMuteCandidate
                isExposed = isExposedCandidate
                updateState("exposureRatio:${value}, shouldMute:${shouldMuteCandidate}, shouldEnabled:${isExposedCandidate}")
            }
        }

    /**
     * Initial flags match a ratio of 0. A first ratio of 0.2 therefore flips only isExposed.
     */
    private var isExposed = false

    private var shouldMute = true

    fun updateState(reason: String) {
        val oldState = state
        val newState: PreviewState

        when {
            listener.isActive().not() -> {
                newState = PreviewState.IDLE
            }

            isExposed.not() -> {
                newState = PreviewState.STOP
            }

            shouldMute -> {
                newState = PreviewState.VOLUME_OFF_PLAY
            }

            else -> {
                newState = PreviewState.VOLUME_ON_PLAY
            }
        }

        ShoppingLiveViewerLogger.debug(
            TAG,
            "$TAG > updateState() > reason:$reason > oldState:$oldState > newState:$newState > ${describe()}"
        )

        // Logs every call but notifies only on change, after state is set, so the listener reads
        // the new state.
        if (newState == oldState) {
            return
        }

        state = newState
        listener.onStateChanged(oldState, newState)
    }

    private fun describe(): String {
        return "[hashCode]:${getHashCode()} > ${listener.listenerInfo}"
    }
}
