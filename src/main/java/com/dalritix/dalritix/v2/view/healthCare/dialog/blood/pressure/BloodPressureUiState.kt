/*
 * Holds the blood pressure dialog's three inputs and its optional saved record, and derives
 * whether saving is allowed and which button label to show. The button fields change only through
 * invalid(), so it must be called after the inputs change.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.pressure

import com.dalritix.dalritix.v2.data.model.healthcare.BloodPressureRecord
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.healthCare.dialog.ButtonActionState

data class BloodPressureUiState(
    val date: String,
    val systolic: Int? = null,
    val diastolic: Int? = null,
    val pulse: Int? = null,
    var earnedPoint: Int? = null,
    var buttonEnabled: Boolean = false,
    var buttonTextState: ButtonActionState = ButtonActionState.INIT,
    val savedBloodPressureRecord: BloodPressureRecord? = null
) {

    val isSavedBloodPressureRecord = savedBloodPressureRecord != null

    /**
     * Changes this instance in place and returns the same object, not a copy.
     */
    fun invalid(): BloodPressureUiState {
        // state update
        buttonTextState = saveButtonTextState
        buttonEnabled = saveButtonEnabled

        CLog.e("invalid, buttonTextState: ${buttonTextState}, buttonEnabled: ${buttonEnabled}")
        return this
    }

    // 입력값이 저장된 기록값과 다른지 확인
    private fun hasChangedFromStoredRecord(): Boolean {
        // With no saved record, each input is compared against null, so any complete input counts
        // as changed. With a saved 120/80/70 and the same inputs, it returns false and saving
        // stays disabled.
        return !(savedBloodPressureRecord?.diastolic == diastolic &&
                savedBloodPressureRecord?.systolic == systolic &&
                savedBloodPressureRecord?.pulse == pulse)
    }

    private val saveButtonEnabled: Boolean
        get() = systolic != null &&
                diastolic != null &&
                pulse != null &&
                !isDiastolicMoreThanSystolic &&
                hasChangedFromStoredRecord()


    /**
     * Equal values also count as invalid: 120 over 120 gives true.
     */
    val isDiastolicMoreThanSystolic: Boolean get() = systolic != null && diastolic != null && diastolic >= systolic

    private val saveButtonTextState: ButtonActionState
        get() {
            return when {
                // Points take priority. An earnedPoint of 10 shows EARN_POINT even for a saved
                // record, while null or 0 falls through to EDIT or SAVE.
                shouldAwardPoints() -> ButtonActionState.EARN_POINT
                else -> if (isSavedBloodPressureRecord) ButtonActionState.EDIT else ButtonActionState.SAVE
            }
        }

    fun shouldAwardPoints(): Boolean = (earnedPoint ?: 0) > 0

    companion object {
        val RANGE_PRESSURE = 1..299
        val RANGE_HEART_RATE = 1..199
        const val MAX_PRESSURE_LENGTH = 3
    }

}
