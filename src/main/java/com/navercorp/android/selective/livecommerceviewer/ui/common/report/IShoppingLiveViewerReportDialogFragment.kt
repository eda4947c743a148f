package com.navercorp.android.selective.livecommerceviewer.ui.common.report

/**
 * Marks the viewer's report dialogs, so that they can be found among a fragment manager's
 * fragments and dismissed together.
 */
interface IShoppingLiveViewerReportDialogFragment
