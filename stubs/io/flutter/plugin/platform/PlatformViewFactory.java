// Stand-in for the Flutter engine's io.flutter.plugin.platform.PlatformViewFactory (the Flutter
// engine is a host program that is not served).
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;

public abstract class PlatformViewFactory {
    /** The codec reads the creation arguments in the engine; here they arrive as objects. */
    public PlatformViewFactory(MessageCodec<Object> createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
