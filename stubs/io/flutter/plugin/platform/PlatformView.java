// Stand-in for the Flutter engine's io.flutter.plugin.platform.PlatformView (the Flutter engine is a
// host program that is not served): an Android view that Flutter embeds.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
