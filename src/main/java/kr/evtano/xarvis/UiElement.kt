/*
 * Groups the optional navigation bar and progress bar settings; either may be null.
 */
package kr.evtano.xarvis

import java.io.Serializable

data class UiElement(
    val navigationBarConfig: NavigationBarConfig?,
    val progressBarConfig: ProgressBarConfig?
): Serializable
