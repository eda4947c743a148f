/*
 * Turns cash-homt user actions into analytics events. Every method sends the same event name and
 * describes the action through FirebaseEventUtils.createParams, passing an action string followed
 * by key/value pairs such as program id and label. Only the home-visit method keeps state, a
 * first-visit flag in SSP; the others just forward their arguments.
 */
package com.dalritix.dalritix.v2.view.healthCare.cashHomt

import com.dalritix.cashhomt.feature.firebase.CashHomtEvent
import com.dalritix.dalritix.extensions.toInt
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.preference.SSP

class DefaultCashHomtEvent : CashHomtEvent {

    companion object {

        private const val EVENT_NAME = "cashhomt_event"
    }

    override fun onCashHomtHomeVisit() {
        // With a default of true, a user with no stored flag counts as a first visit. The value is
        // read before it is cleared, so that first call still reports it.
        val isFirstVisit = SSP.getBoolean("CASH_HOMT_FIRST_VISIT", true)
        if (isFirstVisit) {
            // Written only once; later visits read false and skip the write.
            SSP.edit().putBoolean("CASH_HOMT_FIRST_VISIT", false).apply()
        }
        FirebaseEventUtils.event(
            EVENT_NAME,
            FirebaseEventUtils.createParams(
                "cashhomt_home_visit",
                "first" to isFirstVisit.toInt()
            )
        )
    }

    override fun onCashHomtDownloadPageView(programId: Long, programLabel: String) {
        FirebaseEventUtils.event(
            EVENT_NAME,
            FirebaseEventUtils.createParams(
                "cashhomt_program_downloadpage_view",
                "id" to programId,
                "label" to programLabel
            )
        )
    }

    override fun onCashHomtExercisingPageView(programId: Long, programLabel: String) {
        FirebaseEventUtils.event(
            EVENT_NAME,
            FirebaseEventUtils.createParams(
                "cashhomt_exercising_page_view",
                "id" to programId,
                "label" to programLabel
            )
        )
    }

    /**
     * The action string comes from the popup type rather than a literal, so each popup kind logs
     * under its own label.
     */
    override fun onCashHomtPopuplick(popupType: CashHomtEvent.PopupType, buttonLabel: String) {
        FirebaseEventUtils.event(
            EVENT_NAME,
            FirebaseEventUtils.createParams(popupType.eventLabel, "label" to buttonLabel)
        )
    }

    /**
     * Unlike the program events, the id and label here identify a single movement.
     */
    override fun onCashHomtQuestionButtonClick(movementId: Long, movementLabel: String) {
        FirebaseEventUtils.event(
            EVENT_NAME,
            FirebaseEventUtils.createParams(
                "cashhomt_excercising_questionbutton_click",
                "id" to movementId,
                "label" to movementLabel
            )
        )
    }

    override fun onCashHomtExitProgram(
        programId: Long,
        programLabel: String,
        exitType: CashHomtEvent.ExitType,
        status: Boolean,
        duration: Int,
        movementCount: Int
    ) {
        // Status is sent as the text "true" or "false", while duration and movement count stay
        // numeric.
        FirebaseEventUtils.event(
            EVENT_NAME,
            FirebaseEventUtils.createParams(
                "cashhomt_program_exit",
                "id" to programId,
                "label" to programLabel,
                "type" to exitType.type,
                "status" to status.toString(),
                "duration" to duration,
                "movement_count" to movementCount
            )
        )
    }

    override fun onCashHomtExercisedPageView(programId: Long, programLabel: String) {
        FirebaseEventUtils.event(
            EVENT_NAME,
            FirebaseEventUtils.createParams(
                "cashhomt_exercised_page_view",
                "id" to programId,
                "label" to programLabel
            )
        )
    }

    override fun onCashHomtStatisticClick() {
        // There are no parameters to attach, so the action string goes straight to event instead
        // of through createParams.
        FirebaseEventUtils.event(EVENT_NAME, "cashhomt_exercised_statistic_click")
    }

    override fun onCashHomtExercisedShare(shareType: CashHomtEvent.ShareType) {
        FirebaseEventUtils.event(
            EVENT_NAME,
            FirebaseEventUtils.createParams("cashhomt_exercised_share", "label" to shareType.type)
        )
    }

    override fun onCashHomtMediaPermission(isGranted: Boolean) {
        // Granted maps to "do" and refused maps to "dont"; the camera handler below uses the same
        // mapping.
        val tab = if (isGranted) "do" else "dont"
        FirebaseEventUtils.event(
            EVENT_NAME,
            FirebaseEventUtils.createParams("cashhomt_media_popup", "tab" to tab)
        )
    }

    override fun onCashHomtCameraPermission(isGranted: Boolean) {
        val tab = if (isGranted) "do" else "dont"
        FirebaseEventUtils.event(
            EVENT_NAME,
            FirebaseEventUtils.createParams("cashhomt_camera_popup", "tab" to tab)
        )
    }

    override fun onResumeExerciseChoice(isContinue: Boolean) {
        // The label is the button's own Korean text (continue versus start from the beginning), so
        // rewording either string changes the logged value.
        val label = if (isContinue) "이어서 하기" else "처음부터 시작하기"
        FirebaseEventUtils.event(
            EVENT_NAME,
            FirebaseEventUtils.createParams("cashhomt_notdonepopup_click", "label" to label)
        )
    }
}
