// Stand-in for the Flutter engine's io.flutter.embedding.android.FlutterActivity (the Flutter engine
// is a host program that is not served): the plain Flutter screen, here the same as
// FlutterFragmentActivity, with its builder for an intent over a cached engine.
package io.flutter.embedding.android;

public class FlutterActivity extends FlutterFragmentActivity {
    public static FlutterFragmentActivity.CachedEngineIntentBuilder withCachedEngine(String cachedEngineId) {
        return new FlutterFragmentActivity.CachedEngineIntentBuilder(FlutterActivity.class, cachedEngineId);
    }
}
