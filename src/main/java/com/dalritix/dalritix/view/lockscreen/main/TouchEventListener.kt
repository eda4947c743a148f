/*
 * Receives lock screen touches: a click position, and press, click and release events keyed by ad
 * name.
 */
package com.dalritix.dalritix.view.lockscreen.main

interface TouchEventListener {
    fun onClickedAtPosition(position: ClickPosition)
    fun onTouchDown(adName: String)
    fun onClick(adName: String)
    fun onTouchUp(adName: String)
}
