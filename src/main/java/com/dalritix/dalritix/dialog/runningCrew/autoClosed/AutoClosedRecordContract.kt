/*
 * Pairs a dialog view showing a record's date, time and distance with a presenter loading it by
 * id.
 */
package com.dalritix.dalritix.dialog.runningCrew.autoClosed

interface AutoClosedRecordContract {

    interface View {
        fun setRecordInfo(date: String, time: String, distance: String)
    }

    interface Presenter {
        fun getAutoClosedRecord(recordId: Int)
    }
}
