/*
 * Defines how a presenter fetches an encrypted user id and hands it, or an error, to a view.
 */
package com.dalritix.dalritix.view.cashdoc.home

interface CashdocContract {
    interface View {
        fun setUserId(responseEncryptId: String)
        fun showErrorMessage()
    }
    interface Presenter {
        fun requestUserEncId(prefUserId: String)
    }
}
