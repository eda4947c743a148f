/*
 * Declares a Boolean back-press check plus a separate back-press handler.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.actions

interface AroundWalkOnBackPressedListener {
    fun onInterceptBackPress(): Boolean
    fun onBackPressed()
}
