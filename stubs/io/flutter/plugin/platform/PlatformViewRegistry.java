// Stand-in for the Flutter engine's io.flutter.plugin.platform.PlatformViewRegistry (the Flutter
// engine is a host program that is not served): the view factories by the view type Dart asks for.
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    /** False when the view type already has a factory, as in the engine. */
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) return false;
        factories.put(viewTypeId, factory);
        return true;
    }
}
