/*
 * Lock-screen contract: the presenter records typed report counts per date, defaulting to today
 * and 1, and cancels its job.
 */
package com.dalritix.dalritix.view.lockscreen

import org.joda.time.LocalDate

interface LockScreenContract {
    interface View {
    }

    interface Presenter {
        fun saveLockScreenReport(localDate: LocalDate = LocalDate.now(), type: String, count: Int = 1)

        fun jobCancel()
    }
}
