/*
 * Closes a CommonDialog with plain dismiss when its one button is clicked.
 */
package com.dalritix.dalritix.view.main.shop.detail

import com.dalritix.dalritix.dialog.CommonDialog

class ErrorDialogCloseListener : CommonDialog.OneButtonClickListener {
    override fun onClick(dialog: CommonDialog) {
        dialog.dismiss()
    }
}
