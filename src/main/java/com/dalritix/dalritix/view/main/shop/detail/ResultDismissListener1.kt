/*
 * Closes the clicked one-button CommonDialog through dismissAllowingStateLoss rather than dismiss.
 */
package com.dalritix.dalritix.view.main.shop.detail

import com.dalritix.dalritix.dialog.CommonDialog

class ResultDismissListener1 : CommonDialog.OneButtonClickListener {
    override fun onClick(dialog: CommonDialog) {
        dialog.dismissAllowingStateLoss()
    }
}
