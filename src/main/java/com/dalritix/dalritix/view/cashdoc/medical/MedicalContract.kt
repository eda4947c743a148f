/*
 * Declares a view that takes an encrypted user id or shows an error, and a presenter that requests
 * that id.
 */
package com.dalritix.dalritix.view.cashdoc.medical

interface MedicalContract {
    interface View {
        fun setUserId(responseEncryptId: String)
        fun showErrorMessage()
    }
    interface Presenter {
        fun requestUserEncId(prefUserId: String)
    }
}
