/*
 * Builds the invite message with the formatted reward amount set in bold. The text is worked out
 * again each time friendsMessage is read, from whatever formats are set at that moment. The reward
 * goes into highlightFormat, and that result goes into inviteMessageFormat. The bold span then
 * covers the first place where the first result appears inside the second.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.invite

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

import com.dalritix.dalritix.v2.view.main.home.adapter.AdapterStatus

data class HomeInviteBannerItem(
    val rewardCash: Int,
    var inviteMessageFormat: String = "",
    var highlightFormat: String = "",
    var status: AdapterStatus = AdapterStatus.LOADING
) {

    /**
     * Empty when no highlight format is set; for example, a format of "%d" with rewardCash 1000
     * gives "1000".
     */
    private val highlighter
        get() = if (highlightFormat.isNotEmpty()) String.format(
            highlightFormat,
            rewardCash
        ) else ""

    private val inviteFriendsMessage
        get() = if (inviteMessageFormat.isNotEmpty() && highlightFormat.isNotEmpty()) String.format(
            inviteMessageFormat,
            highlighter
        ) else ""

    /**
     * Takes the first case-sensitive match of the formatted reward in the message as the bold
     * span's start.
     */
    private val highlighterStartIdx
        get() = if (inviteFriendsMessage.isNotEmpty()) inviteFriendsMessage.indexOf(
            highlighter,
            0,
            false
        ) else 0

    /**
     * The bold span runs from the highlighter's start to the highlighter's end.
     */
    private val highlightEndIdx
        get() = if (inviteFriendsMessage.isNotEmpty() && highlighter.isNotEmpty()) highlighterStartIdx + highlighter.length else 0

    /**
     * Read anew on each access, because both formats are var and may be set after construction; an
     * empty message gives an empty SpannableString with no span.
     */
    val friendsMessage
        get() = if (inviteFriendsMessage.isNotEmpty()) {
            SpannableString(inviteFriendsMessage).apply {
                this.setSpan(
                    StyleSpan(Typeface.BOLD),
                    highlighterStartIdx,
                    highlightEndIdx,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else SpannableString("")
}
