// Stand-in for the Flutter engine's io.flutter.plugin.platform.PlatformViewsController (the Flutter
// engine is a host program that is not served).
package io.flutter.plugin.platform;

public class PlatformViewsController {
    private final PlatformViewRegistry registry = new PlatformViewRegistry();

    public PlatformViewRegistry getRegistry() {
        return registry;
    }
}
