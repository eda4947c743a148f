/*
 * Callback that receives a flag to show or hide the controller UI.
 */
package com.naver.prismplayer.videoadvertise

interface ControllerUiVisibilityChanged {
    fun changeUiVisibility(visible: Boolean)
}
