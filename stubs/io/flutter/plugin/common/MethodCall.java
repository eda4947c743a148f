// Stand-in for the Flutter engine's io.flutter.plugin.common.MethodCall (the Flutter engine is a
// host program that is not served): one call on a method channel, its name and its arguments.
package io.flutter.plugin.common;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
