/*
 * Marks a view model side effect, which logs itself at info level when posted.
 */
package com.dalritix.dalritix.v2.base.viewmodel.effect

import com.dalritix.dalritix.v2.util.CLog

interface Effect {
    fun toLog() {
        CLog.i("SideEffect Posted: $this")
    }
    data class DefaultException(val type: Int) : Effect
}
