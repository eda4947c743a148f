/*
 * The view shows a saved marketing choice with its date, and the presenter sends that choice to
 * the server.
 */
package com.dalritix.dalritix.view.main.setting.push

interface SettingPushContract {
    interface View {
        fun refreshMarketingDescription(isAgree: Boolean, agreeDate: String)
    }

    interface Presenter {
        fun putMarketingAgreement(isAgree: Boolean)
    }
}
