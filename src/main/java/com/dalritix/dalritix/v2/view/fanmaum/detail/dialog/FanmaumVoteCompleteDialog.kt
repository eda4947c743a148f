/*
 * Confirms a finished vote by showing the added count and a message with the star's name. The
 * dialog has a transparent window background and closes itself three seconds after show.
 */
package com.dalritix.dalritix.v2.view.fanmaum.detail.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.widget.TextView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.Utils

class FanmaumVoteCompleteDialog(
    private val mContext: Context,
    private val voteCount: Int,
    private val starName: String
) : Dialog(mContext) {

    private var tvVoteCount: TextView? = null
    private var tvVoteText: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_vote_complete)

        initView()
    }

    private fun initView() {
        tvVoteCount = findViewById(R.id.tv_vote_count)
        tvVoteText = findViewById(R.id.tv_vote_text)

        // The window background is made transparent so that only the layout's own drawing is
        // visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The formatted count is prefixed with a plus sign to show it as votes added.
        tvVoteCount?.text = "+${Utils.numberFormat(voteCount)}"
        // starName fills the format argument of the string resource.
        tvVoteText?.text = String.format(mContext.getString(R.string.s_fanplus_ticket_complete), starName)
    }

    override fun show() {
        super.show()
        // Close automatically after three seconds
        Handler(Looper.getMainLooper()).postDelayed({
            dismiss()
        }, 3000)
    }
}
