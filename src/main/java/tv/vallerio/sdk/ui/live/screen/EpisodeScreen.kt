/*
 * Routes each screen change from the live episode to one of three coordinators, chosen by screen
 * type. build registers the video, image and none coordinators with the activity graph. It must
 * run before onChangeScreen, because the list starts empty. Only one coordinator is current at a
 * time, and it is detached before the next one is chosen.
 */
package tv.vallerio.sdk.ui.live.screen

import tv.vallerio.sdk.JamSdkLiveActivity
import tv.vallerio.sdk.protocol.struct.episode.Screen
import tv.vallerio.sdk.protocol.struct.episode.ScreenType
import tv.vallerio.sdk.ui.coordinator.ActivityGraph

class EpisodeScreen(private val jamSdkLiveActivity: JamSdkLiveActivity) : IScreen {
    private val noneScreenCoordinator = NoneScreenCoordinator(jamSdkLiveActivity)
    private var imageScreenCoordinator = ImageScreenCoordinator(jamSdkLiveActivity)
    private var videoScreenCoordinator = VideoScreenCoordinator(jamSdkLiveActivity)
    private val screens = mutableListOf<ScreenCoordinator>()
    private var currentScreen: IScreen? = null

    fun build(builder: ActivityGraph.Builder, layout: Int) {
        builder.coordinator(layout, videoScreenCoordinator)
        screens.add(videoScreenCoordinator)

        builder.coordinator(layout, imageScreenCoordinator)
        screens.add(imageScreenCoordinator)

        builder.coordinator(layout, noneScreenCoordinator)
        screens.add(noneScreenCoordinator)
    }

    override fun getScreenType(): ScreenType {
        throw UnsupportedOperationException("not support method")
    }

    override fun onChangeScreen(screen: Screen) {
        // onDetachScreen returns Unit, so the curtain is hidden only when there is no current
        // screen, as on the first change.
        currentScreen?.onDetachScreen(screen) ?: jamSdkLiveActivity.hideCurtain()
        // If no coordinator matches the type, currentScreen becomes null, nothing is shown and the
        // next change just hides the curtain.
        currentScreen = screens.firstOrNull {
            it.getScreenType() === screen.screenType
        }
        currentScreen?.onChangeScreen(screen)
    }

    override fun onDetachScreen(newScreen: Screen?) {
        currentScreen?.onDetachScreen(newScreen)
    }

    override fun onEnterBackground() {
        screens.forEach {
            it.onEnterBackground()
        }
    }
}
