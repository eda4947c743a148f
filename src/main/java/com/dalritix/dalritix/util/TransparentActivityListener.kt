/*
 * Holds one permission-result callback in a process-wide object. listener delivers the result, or
 * logs when no callback is set, and then clears it. Each registration therefore fires at most once
 * and must be set again through initListener.
 */
package com.dalritix.dalritix.util

import com.dalritix.dalritix.model.PermissionResult
import com.dalritix.dalritix.v2.util.CLog

object TransparentActivityListener {
    private var listener: ((PermissionResult) -> Unit)? = null
    private var isInitListener = false

    fun initListener(listener: ((PermissionResult) -> Unit)? = null) {
        this.listener = listener
        isInitListener = listener != null
    }

    @Synchronized
    fun isInitListener(): Boolean = isInitListener

    fun listener(result: PermissionResult) {
        val listener = this.listener
        if (listener != null) {
            listener.invoke(result)
        } else {
            CLog.e("TransparentActivityListener, listener is null")
        }
        clearListener()
    }

    fun clearListener() {
        isInitListener = false
        this.listener = null
    }
}
