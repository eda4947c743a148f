/*
 * A one-button dialog listener that only dismisses the dialog it is given.
 */
package com.dalritix.dalritix.view.cpq.list

import com.dalritix.dalritix.dialog.CommonDialog

class CpqQuizListDismissClickListener : CommonDialog.OneButtonClickListener {

    override fun onClick(dialog: CommonDialog) {
        dialog.dismiss()
    }
}
