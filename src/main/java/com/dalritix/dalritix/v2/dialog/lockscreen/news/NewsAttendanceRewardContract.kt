/*
 * Pairs a presenter that posts the news attendance reward with a view that receives either the
 * reward or an error whose code defaults to null.
 */
package com.dalritix.dalritix.v2.dialog.lockscreen.news

import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendanceReward

interface NewsAttendanceRewardContract {
    interface Presenter {
        fun postNewsAttendanceReward(isFailedShowAd: Boolean)
    }

    interface View {
        fun setReward(attendanceReward: NewsAttendanceReward)
        fun setError(code: Int? = null)
    }
}
