package com.dalritix.dalritix.v2.view.geniet.record.widget.extension

import android.app.Dialog
import android.content.Context
import android.view.WindowManager

/** Sizes the dialog's window to a share of the screen width. */
fun Context.dialogWidthPercent(dialog: Dialog?, percent: Float = 0.9f) {
    val window = dialog?.window ?: return
    val width = (resources.displayMetrics.widthPixels * percent).toInt()
    window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
}
