/*
 * Declares the contract for the first news tab's adapter. The View can refresh a single position,
 * and the Model also accepts a NewsAttendance together with a step count.
 */
package com.dalritix.dalritix.adapter.news.first

import com.dalritix.dalritix.base.BaseAdapterContract
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendance

interface NewsFirstTabContract {
    interface View : BaseAdapterContract.View {
        fun notifyItem(position: Int)
    }
    interface Model : BaseAdapterContract.Model {
        fun setAttendance(attendance: NewsAttendance, steps: Int)
    }
}
