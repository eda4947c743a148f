package com.dalritix.dalritix.util.view

import android.net.Uri
import android.webkit.ValueCallback

/**
 * Holds one pending chooser callback. Setting a new one replaces the old without answering it.
 */
object CommonWebViewFileManager {
    const val REQUEST_CODE_FILE_CHOOSER = 1000
    const val REQUEST_CODE_MULTI_FILE_CHOOSER = 1001

    private var _filePathCallback: ValueCallback<Array<Uri>>? = null
    fun setFilePathCallback(value: ValueCallback<Array<Uri>>?) {
        _filePathCallback = value
    }
    fun getFilePathCallback(): ValueCallback<Array<Uri>>? {
        return _filePathCallback
    }

    fun resetFilePathCallback() {
        // Answering null tells the WebView the chooser was cancelled. reset() drops the callback
        // without answering it.
        _filePathCallback?.onReceiveValue(null)
        _filePathCallback = null
    }

    fun reset() {
        _filePathCallback = null
    }
}
