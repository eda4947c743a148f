/*
 * Decides whether the coupon tooltip may show by checking a coupon end date and a last access
 * time, both stored as strings in the user repository, against the current UTC time.
 * resolveCouponStatus saves a new unexpired end date, or clears both stored values when the date
 * is missing or past. It then allows the tooltip only when no access time is stored or more than a
 * day has passed. saveCouponAccessTime applies the same checks to the stored values and, if they
 * pass, stores the current time, which blocks the tooltip for the next day.
 */
package com.dalritix.dalritix.view.main.coupon

import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class CouponArrivalTooltipHandlerImpl(
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
) : CouponArrivalTooltipHandler {

    override val savedCouponLabelEndDate: String
        get() = userRepository.couponLabelEndDate

    override fun resolveCouponStatus(couponLabelEndDate: String?): Boolean =
        if (!couponLabelEndDate.isNullOrEmpty()) handleCouponExpiration(couponLabelEndDate)
        else {
            // Clearing is skipped when nothing is stored, so no removal calls are made.
            if (savedCouponLabelEndDate.isNotEmpty()) clearCouponLabelData()
            false
        }

    private fun handleCouponExpiration(couponLabelEndDate: String): Boolean =
        if (validateCouponExpiration(couponLabelEndDate)) {
            setCouponLabelEndDate(couponLabelEndDate)
            isValidCouponAccessTime()
        } else {
            clearCouponLabelData()
            false
        }

    private fun setCouponLabelEndDate(couponLabelEndDate: String) {
        // Only a changed date is written, and the stored access time is kept, so the one-day wait
        // still applies.
        if (savedCouponLabelEndDate != couponLabelEndDate) {
            userRepository.setCouponLabelEndDate(couponLabelEndDate)
        }
    }

    private fun clearCouponLabelData() {
        userRepository.removeCouponLabelEndDate()
        userRepository.removeCouponAccessTime()
    }

    private fun validateCouponExpiration(endDate: String): Boolean {
        val currentUTCTime = DateTime.now(DateTimeZone.UTC)
        // The string is parsed as an ISO date; a malformed value makes the constructor throw.
        val couponExpirationTime = DateTime(endDate, DateTimeZone.UTC)

        return currentUTCTime.isBefore(couponExpirationTime)
    }

    private fun isValidCouponAccessTime(): Boolean {
        return isValidCouponAccessTime(userRepository.couponAccessTime)
    }

    // Valid when no access time is stored or more than a day has passed since it
    private fun isValidCouponAccessTime(couponAccessTime: String): Boolean =
        if (couponAccessTime.isNotEmpty()) {
            val savedTime = DateTime(couponAccessTime, DateTimeZone.UTC)
            val currentTime = DateTime.now(DateTimeZone.UTC)

            // Example: saved at 10:00, the tooltip is allowed again only after 10:00 the next day.
            currentTime.isAfter(savedTime.plusDays(1))
        } else {
            true
        }

    override fun saveCouponAccessTime(): Boolean {
        val canSaveCouponTooltipDate = canSaveCouponTooltipDate(
            couponLabelEndDate = userRepository.couponLabelEndDate,
            couponAccessTime = userRepository.couponAccessTime
        )
        if (canSaveCouponTooltipDate) {
            userRepository.setCouponAccessTime(DateTime.now(DateTimeZone.UTC).toString())
        }

        return canSaveCouponTooltipDate
    }

    private fun canSaveCouponTooltipDate(
        couponLabelEndDate: String,
        couponAccessTime: String
    ): Boolean = couponLabelEndDate.isNotEmpty()
            && validateCouponExpiration(couponLabelEndDate)
            && isValidCouponAccessTime(couponAccessTime)
}
