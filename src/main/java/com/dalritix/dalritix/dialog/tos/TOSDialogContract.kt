/*
 * Declares the presenter contract for the consent dialog; View has no members.
 */
package com.dalritix.dalritix.dialog.tos

/**
 * 약관 동의 팝업
 */
interface TOSDialogContract {
    interface View
    interface Presenter {
        fun putMarketingAgreement(tosKey: String, isAgree: Boolean)
    }
}
