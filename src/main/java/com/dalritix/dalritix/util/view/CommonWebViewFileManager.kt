/*
 * Holds a WebView file chooser callback and its request codes for the whole process.
 * resetFilePathCallback answers the pending chooser with null before clearing it, while reset only
 * drops it.
 */
package com.dalritix.dalritix.util.view

import android.net.Uri
import android.webkit.ValueCallback

object CommonWebViewFileManager {
    const val REQUEST_CODE_FILE_CHOOSER = 1000
    const val REQUEST_CODE_MULTI_FILE_CHOOSER = 1001

    var filePathCallback: ValueCallback<Array<Uri>>? = null

    fun resetFilePathCallback() {
        filePathCallback?.onReceiveValue(null)
        filePathCallback = null
    }

    fun reset() {
        filePathCallback = null
    }
}
