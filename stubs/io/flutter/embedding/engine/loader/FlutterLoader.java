// Stand-in for the Flutter engine's io.flutter.embedding.engine.loader.FlutterLoader (the Flutter
// engine is a host program that is not served). The bundle's assets sit under flutter_assets.
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
