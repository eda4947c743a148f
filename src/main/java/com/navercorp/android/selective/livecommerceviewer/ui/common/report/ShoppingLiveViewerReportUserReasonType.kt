/*
 * Lists the reasons a viewer can pick when reporting, each paired with the string resource shown
 * as its label. Declaration order sets the order of rows in the report dialog, because the helper
 * builds its rows from values().
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.report

import androidx.annotation.StringRes
import com.navercorp.android.selective.livecommerceviewer.R

enum class ShoppingLiveViewerReportUserReasonType(@StringRes val stringRes: Int) {
    ADULT_ONLY(R.string.shopping_live_viewer_report_dialog_reason_type1),
    VIOLENCE(R.string.shopping_live_viewer_report_dialog_reason_type2),
    ABUSE(R.string.shopping_live_viewer_report_dialog_reason_type3),
    PROHIBITED_PRODUCT(R.string.shopping_live_viewer_report_dialog_reason_type4),
    ILLEGALITY(R.string.shopping_live_viewer_report_dialog_reason_type5),
    SPAM(R.string.shopping_live_viewer_report_dialog_reason_type6),
    PERSONAL_INFO(R.string.shopping_live_viewer_report_dialog_reason_type7),
    ETC(R.string.shopping_live_viewer_report_dialog_reason_type8),
}
