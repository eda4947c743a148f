// Stand-in for the Flutter engine's io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister
// (the Flutter engine is a host program that is not served). The Dart app's plugins come with its
// generated registrant, which is not here, so there is nothing to register.
package io.flutter.embedding.engine.plugins.util;

import io.flutter.embedding.engine.FlutterEngine;

public class GeneratedPluginRegister {
    public static void registerGeneratedPlugins(FlutterEngine flutterEngine) {
    }
}
