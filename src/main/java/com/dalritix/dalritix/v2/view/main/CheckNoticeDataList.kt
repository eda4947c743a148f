/*
 * Filters notices down to those that can be shown, and records in caller-owned StringBuilders
 * which notice ids appear in the stored closed and clicked lists. Only notices with both an image
 * and an id are considered, and clicked ones are left out of the returned list.
 */
package com.dalritix.dalritix.v2.view.main

import android.text.TextUtils
import com.dalritix.preference.SSP
import com.dalritix.util.network.model.NoticeMain

/**
 * The three builders are only appended to, never cleared, so calling invoke twice on one instance
 * records each id twice.
 */
internal class CheckNoticeDataList(
    private val notices: ArrayList<NoticeMain.Result>,
    private val highPriorityClosedBuilder: StringBuilder,
    private val closedBuilder: StringBuilder,
    private val notExposedBuilder: StringBuilder
) {

    suspend operator fun invoke() =
        ArrayList<NoticeMain.Result>().apply {
            val clickList = SSP.getString("PREF_NOTICE_DIALOG_CLICK_LIST", "")
            val highPriorityClosedList =
                SSP.getString("NOTICE_DIALOG_HIGH_PRIORITY_CLOSED_LIST", "").orEmpty().split(", ")
            val closedList = SSP.getString("NOTICE_DIALOG_CLOSED_LIST", "").orEmpty().split(", ")

            notices.forEach { notice ->
                if (!TextUtils.isEmpty(notice.image) && !TextUtils.isEmpty(notice.id)) {
                    val noticeId = notice.id

                    // Closed lists only record ids and never keep a notice out of the result.
                    // Closed ids are matched as whole entries.
                    if (highPriorityClosedList!!.contains(noticeId!!)) {
                        highPriorityClosedBuilder.append(noticeId).append(", ")
                    }

                    if (closedList!!.contains(noticeId)) {
                        closedBuilder.append(noticeId).append(", ")
                    }

                    // Notices already clicked are not shown again
                    if (clickList!!.split(",").any { it.trim() == noticeId }) {
                        notExposedBuilder.append(noticeId).append(", ")
                    } else {
                        add(notice)
                    }
                }
            }
        }
}
