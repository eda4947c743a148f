// Stand-in for the Flutter engine's io.flutter.embedding.engine.FlutterEngine (the Flutter engine is
// a host program that is not served). It holds what the app's code reaches: the Dart executor with
// its messenger, the navigation channel and the platform views.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final NavigationChannel navigationChannel = new NavigationChannel();
    private final PlatformViewsController platformViewsController = new PlatformViewsController();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    public void destroy() {
    }
}
