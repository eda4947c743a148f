/*
 * Pairs the detail web screen with a presenter that fetches an encrypted user id and reports
 * success or an error.
 */
package com.dalritix.dalritix.view.cashdoc.webview

interface CashdocDetailWebContract {

    interface View {
        fun setUserId(responseEncryptId: String)
        fun showErrorMessage()
    }

    interface Presenter {
        fun requestUserEncId(prefUserId: String)
    }
}
