/*
 * Message-only dialog for an expired token, with one OK button that just closes the activity and
 * the negative button removed from the layout.
 */
package com.dalritix.dalritix.ui.dialog

import android.view.View
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ui.common.BaseDialogActivity

class TokenExpiredDialog : BaseDialogActivity() {

    override fun setContent() {
        viewDataBinding.tvContent.apply {
            text = getString(R.string.token_expired_dialog_content)
        }
    }

    override fun setPositiveButton() {
        viewDataBinding.tvPositive.apply {
            text = getString(R.string.ok)
            setOnClickListener {
                // Closing is all this does; nothing here clears or refreshes the token.
                finish()
            }
        }
    }

    override fun setNegativeButton() {
        viewDataBinding.tvNegative.apply {
            visibility = View.GONE
        }
    }
}
