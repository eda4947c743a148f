/*
 * Decides reward-available toasts with two gates: each place id passes at most once, and more than
 * 120 whole seconds must have passed since the last shown toast. Both pieces of state live in the
 * instance and can be seeded through the constructor.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.viewmodel.delegate.notifyRewardAvailableToast

import java.time.Duration
import java.time.LocalDateTime

class NotifyRewardAvailableToastDelegate(
    private val notifiedPlaceIds: MutableSet<Int> =
        mutableSetOf(),
    private var lastToastNotifiedTime: LocalDateTime? = null
) : NotifyRewardAvailableToast {
    override fun isShowNotifyRewardAvailableToast(placeId: Int): Boolean {
        // The id is recorded on its first query, before the interval check, so a first query
        // rejected by the interval still uses up that place.
        if (isPlaceToastShown(placeId)) {
            return false
        }

        return isToastIntervalElapsed()
    }

    /**
     * 한번 노출된 장소는 더 이상 노출하지 않음.
     */
    private fun isPlaceToastShown(placeId: Int): Boolean {
        return if (notifiedPlaceIds.contains(placeId)) {
            true
        } else {
            notifiedPlaceIds.add(placeId)
            false
        }
    }

    private fun isToastIntervalElapsed(): Boolean {
        return if (lastToastNotifiedTime == null) {
            lastToastNotifiedTime = LocalDateTime.now()
            true
        } else {
            val now = LocalDateTime.now()
            // seconds truncates, so 120.9 s reads as 120 and fails; the timestamp moves only when
            // the toast passes.
            val elapsed = Duration.between(
                lastToastNotifiedTime,
                now
            ).seconds > 120
            if (elapsed) lastToastNotifiedTime = now
            elapsed
        }
    }

    companion object {
        private const val TOAST_INTERVAL_MINUTE = 2
    }
}
