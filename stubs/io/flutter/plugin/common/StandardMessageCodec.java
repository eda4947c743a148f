// Stand-in for the Flutter engine's io.flutter.plugin.common.StandardMessageCodec (the Flutter
// engine is a host program that is not served).
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
