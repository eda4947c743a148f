/*
 * Forwards all RecordDialogDelegate calls to a RecordDialogDelegateImpl built from the given
 * fragment and web view.
 */
package com.dalritix.dalritix.v2.view.geniet.record.dialog

import android.webkit.WebView
import androidx.fragment.app.Fragment

class RecordDialogManager(
    fragment: Fragment,
    webView: WebView,
) : RecordDialogDelegate by RecordDialogDelegateImpl(fragment, webView)
