/*
 * Mirrors the home contract: a presenter requests an encrypted user id and the view receives it or
 * an error.
 */
package com.dalritix.dalritix.view.cashdoc.hospitalEvent

interface HospitalEventContract {
    interface View {
        fun setUserId(responseEncryptId: String)
        fun showErrorMessage()
    }
    interface Presenter {
        fun requestUserEncId(prefUserId: String)
    }
}
