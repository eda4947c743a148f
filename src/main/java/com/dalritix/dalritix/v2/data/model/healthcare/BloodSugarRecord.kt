/*
 * Holds one blood sugar reading and derives display parts from its HH:mm time and its state
 * string. Both companion factories turn missing response fields into empty strings or 0. The list
 * factory also keys each record by its parsed measurement state.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

import com.dalritix.dalritix.v2.data.api.healthcare.response.HealthCareUpsertResponse
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar.DateTimeUtils
import com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar.HealthCareTimeState

data class BloodSugarRecord(
    val date: String,
    val state: String,   // HealthCareTimeState로 변환되는 문자열
    val time: String,    // HH:mm
    val value: Int,      // 혈당 측정값
) {
    /** HH:mm -> HH */
    val hour : Int
        get() {
            if (time.isNotEmpty() && time.contains(":")) {
                // A non-numeric hour part such as "ab:30" falls back to DEFAULT_HOUR, while
                // "14:05" gives 14.
                return time.split(":")[0].toIntOrNull() ?: DEFAULT_HOUR
            }

            return DEFAULT_HOUR
        }

    /** hour가 오전인지 여부 */
    val isAm : Boolean get() = DateTimeUtils.getIsAm(hour)

    /** 24시간을 12시간으로 변환 */
    val hour12 : Int get() = DateTimeUtils.toTime12Hour(hour)

    /** hour12를 두 자리 문자열로 변환 */
    val hourStr : String get() = "%02d".format(hour12)

    /** HH:mm -> mm */
    val minute : Int
        get() {
            if (time.isNotEmpty() && time.contains(":")) {
                // Takes the text after the first colon, so "14:05" gives 5, which minuteStr
                // formats as "05"; "14:" gives DEFAULT_MINUTES.
                return time.split(":")[1].toIntOrNull() ?: DEFAULT_MINUTES
            }

            return DEFAULT_MINUTES
        }

    /** minute를 두 자리 문자열로 변환 */
    val minuteStr : String get() = "%02d".format(minute)

    /** 혈당 측정 상태 */
    val timeState: HealthCareTimeState
        get() = if (state.isNotEmpty()) HealthCareTimeState.toStateByString(state)
        else HealthCareTimeState.EMPTY_STOMACH



    companion object {
        fun toBloodSugar(response: HealthCareUpsertResponse?): BloodSugarRecord? {
            if (response == null) {
                // Only a null response yields null; a response with every field null still yields
                // a record with default values.
                return null
            }

            return BloodSugarRecord(
                date = response.date ?: "",
                state = response.state ?: "",
                time = response.time ?: "",
                value = response.value ?: 0
            )
        }

        fun toBloodSugar(response: List<HealthCareUpsertResponse>?): Map<HealthCareTimeState, BloodSugarRecord> {
            if (response == null) {
                return emptyMap()
            }

            return response
                .associate {
                    // A null state is keyed as EMPTY_STOMACH, the same fallback timeState uses for
                    // an empty state string.
                    val state = it.state?.let { state ->
                        HealthCareTimeState.toStateByString(state)
                    } ?: HealthCareTimeState.EMPTY_STOMACH
                    val record = BloodSugarRecord(
                        date = it.date ?: "",
                        state = it.state ?: "",
                        time = it.time ?: "",
                        value = it.value ?: 0,
                    )

                    // If two responses share a state, associate keeps the later one, so each state
                    // maps to at most one record.
                    state to record
                }
        }

        /** 시간 기본값. 00시 */
        const val DEFAULT_HOUR = 0

        /** 분 기본값. 00분 */
        const val DEFAULT_MINUTES = 0

        const val DEFAULT_AM = true

    }
}
