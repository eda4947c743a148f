package tv.vallerio.sdk.ui.live.screen;

import tv.vallerio.sdk.protocol.struct.episode.Screen;
import tv.vallerio.sdk.protocol.struct.episode.ScreenType;

/**
 * What the episode shows (video, image or nothing), switched as the server changes it. The screen
 * passed to onDetachScreen is the one that follows, null when the activity goes away.
 */
public interface IScreen {
    ScreenType getScreenType();

    void onChangeScreen(Screen screen);

    void onDetachScreen(Screen newScreen);

    void onEnterBackground();
}
