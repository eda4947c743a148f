/*
 * Pairs the main screen's view role with a presenter that supplies the hospital event URL and
 * point requests.
 */
package com.dalritix.dalritix.view.cashdoc

interface CashdocMainContract {
    interface View {
        fun setHospitalEventUrl(url: String)
    }

    interface Presenter {
        fun getHospitalEventUrl()
        fun requestPoint()
    }
}
