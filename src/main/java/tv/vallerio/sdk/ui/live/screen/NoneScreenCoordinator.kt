/*
 * Handles screens of type NONE by covering the live view with the activity's curtain, and removes
 * the curtain when another screen replaces this one.
 */
package tv.vallerio.sdk.ui.live.screen

import tv.vallerio.sdk.JamSdkLiveActivity
import tv.vallerio.sdk.protocol.struct.episode.Screen
import tv.vallerio.sdk.protocol.struct.episode.ScreenType

class NoneScreenCoordinator(private val jamSdkLiveActivity: JamSdkLiveActivity) : ScreenCoordinator(jamSdkLiveActivity) {
    override fun getScreenType(): ScreenType = ScreenType.NONE

    override fun onChangeScreen(screen: Screen) {
        jamSdkLiveActivity.showCurtain()
    }

    override fun onDetachScreen(newScreen: Screen?) {
        jamSdkLiveActivity.hideCurtain()
    }

    override fun onEnterBackground() {

    }
}
