package tv.vallerio.sdk.ui.live.screen

/**
 * Holds the curtain that covers the screen while it changes.
 */
interface ScreenCurtainContainer {
    fun showCurtain()
    fun hideCurtain()
}
