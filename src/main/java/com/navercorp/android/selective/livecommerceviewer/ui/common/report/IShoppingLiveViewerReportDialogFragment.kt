package com.navercorp.android.selective.livecommerceviewer.ui.common.report

import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

/**
 * Marks the viewer's report dialogs, so that they can be found among a fragment manager's
 * fragments and dismissed together.
 */
interface IShoppingLiveViewerReportDialogFragment

/**
 * Lays a report dialog's window over the whole screen and lets the keyboard resize it, so that
 * the reason input stays above the keyboard.
 */
internal fun DialogFragment.initReportDialogFragment() {
    dialog?.window?.run {
        setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
