/*
 * Immutable state for a blood sugar entry dialog. It holds the records already saved, keyed by
 * time state, together with the time and value currently being entered. Derived getters compare
 * the entry against the saved record for the selected time state. They also detect a clash with
 * another slot saved at the same time and pick the button mode. Finally they build the outgoing
 * record and the request parameters from the current fields.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import com.dalritix.dalritix.v2.data.model.healthcare.BloodSugarRecord
import com.dalritix.dalritix.v2.view.healthCare.dialog.ButtonActionState
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.StringValue

import org.joda.time.LocalTime

data class BloodSugarState(
    val savedBloodSugars: Map<HealthCareTimeState, BloodSugarRecord> = hashMapOf(),
    val currentDate: String,
    val currentTimeState: HealthCareTimeState = HealthCareTimeState.getDefaultValue(LocalTime.now().hourOfDay),
    val currentNow: LocalTime = LocalTime.now(),
    val currentIsAm: Boolean = DateTimeUtils.getIsAm(currentNow.hourOfDay),
    val currentViewHour: Int = DateTimeUtils.toTime12Hour(currentNow.hourOfDay),
    val currentHour: Int = DateTimeUtils.toTime12Hour(currentNow.hourOfDay),
    val currentViewMinutes: Int = currentNow.minuteOfHour,
    val currentMinutes: Int = currentNow.minuteOfHour,
    val currentBloodSugarValue: Int? = null,
    val serverErrorMessage: StringValue? = null,
    val visibleServerErrorMessage: Boolean = false,
    var dataChanged: Boolean = false,
    val earnedPoint: Int? = null,
) {
    /**
     * Record saved for the selected time state, or null when that slot is empty; every saved*
     * getter reads through it, so changing currentTimeState changes all of them at once.
     */
    private val savedCurrentBloodSugar
        get() = savedBloodSugars[currentTimeState]

    val savedHour
        get() = savedCurrentBloodSugar?.hour

    /**
     * Saving needs an entered value that differs from this slot's saved value and no clash with
     * another slot; for example, saved 120 and current 120 keeps the button disabled.
     */
    val savedButtonEnabled: Boolean
        get() =
            currentBloodSugarValue != null
                    && currentBloodSugarValue != savedBloodSugarValue
                    && !isSameTimeError

    val savedIsAm
        get() = savedCurrentBloodSugar?.isAm

    val savedMinute
        get() = savedCurrentBloodSugar?.minute

    val savedBloodSugarValue
        get() = savedCurrentBloodSugar?.value

    val isNotSavedBloodSugar
        get() = savedCurrentBloodSugar == null

    /**
     * Points apply only to a slot with no saved record; an earnedPoint of 0 or below falls through
     * to the other cases.
     */
    val currentIsPoint
        get() = isNotSavedBloodSugar && earnedPoint != null && earnedPoint > 0

    /**
     * A null earnedPoint yields INIT even when records exist, so it must be tested first; after
     * that, EARN_POINT takes priority over EDIT.
     */
    val buttonState
        get() = when {
            earnedPoint == null -> ButtonActionState.INIT
            currentIsPoint -> ButtonActionState.EARN_POINT
            !isNotSavedBloodSugar -> ButtonActionState.EDIT
            else -> ButtonActionState.SAVE
        }

    /**
     * The slot's own record is skipped, so re-saving a slot at its own time is no clash; an empty
     * map or a missing value gives false.
     */
    val isSameTimeError: Boolean
        get() {
            return if (savedBloodSugars.isNotEmpty()) {
                savedBloodSugars.any {
                    it.key != currentTimeState && isSameTime(
                        it.value.isAm,
                        it.value.hour12,
                        it.value.minute
                    )
                } && currentBloodSugarValue != null
            } else {
                false
            }
        }

    /**
     * Returns the first other slot saved at the current time, or null; among several matches, the
     * map's iteration order decides which one.
     */
    val sameTimeSavedLog: Pair<HealthCareTimeState, BloodSugarRecord>?
        get() {
            return savedBloodSugars
                .filterNot { it.key == currentTimeState }
                .filter {
                    isSameTime(
                        it.value.isAm,
                        it.value.hour12,
                        it.value.minute
                    )
                }.toList()
                .firstOrNull()
        }

    val isServerError
        get() = serverErrorMessage != null && visibleServerErrorMessage

    /**
     * Compares currentHour and currentMinutes, not the view fields, against the record's 12-hour
     * hour, so both sides use 12-hour form plus an am/pm flag.
     */
    private fun isSameTime(isAm: Boolean, hour: Int, minute: Int) =
        currentIsAm == isAm && currentHour == hour && currentMinutes == minute

    val currentHourString
        get() = String.format("%02d", currentHour)

    val currentMinutesString
        get() = String.format("%02d", currentViewMinutes)

    /**
     * Converts the 12-hour hour and the am flag through DateTimeUtils before zero-padding, so a
     * single-digit result such as 7 with 5 minutes becomes 07:05.
     */
    private val targetTime: String
        get() = String.format(
            "%02d:%02d",
            DateTimeUtils.toTime24Hour(currentIsAm, currentHour),
            currentMinutes
        )

    private val targetState: String
        get() = currentTimeState.state

    /**
     * A missing value becomes 0 here and in the params, so both can be built with no entry; only
     * savedButtonEnabled rejects that case.
     */
    val currentBloodSugar
        get() =
            BloodSugarRecord(
                date = currentDate,
                state = targetState,
                time = targetTime,
                value = currentBloodSugarValue ?: 0,
            )

    /**
     * Carries the same date, time, state and value as currentBloodSugar, as a string-keyed map.
     */
    val currentBloodSugarParams: HashMap<String, Any>
        get() =
            hashMapOf(
                "date" to currentDate,
                "time" to targetTime,
                "state" to targetState,
                "value" to (currentBloodSugarValue ?: 0),
            )
}
