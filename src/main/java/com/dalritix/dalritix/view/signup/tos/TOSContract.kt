/*
 * Pairs the agreement screen with its presenter. The presenter takes the token, six consent flags
 * and next-screen type, and the view exposes only four navigation calls.
 */
package com.dalritix.dalritix.view.signup.tos

interface TOSContract {

    interface View {


        fun startSMSAuthActivity()

        fun startMainActivity()

        fun startEventActivity()

        fun startProfileActivity()

    }

    interface Presenter {
        fun loadAgreement(
            accessToken: String,
            terms: Boolean,
            privacyRequire: Boolean,
            privacyOptional: Boolean,
            adPrivacyOptional: Boolean,
            marketing: Boolean,
            age: Boolean,
            nextScreenType: TOSActivity.NextScreenType
        )
    }
}
