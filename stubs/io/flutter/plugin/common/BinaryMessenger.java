// Stand-in for the Flutter engine's io.flutter.plugin.common.BinaryMessenger (the Flutter engine is
// a host program that is not served). There is no Dart program and no codec here: messages travel as
// MethodCall objects. The native side's handlers are kept per channel name, and send() delivers a
// call to the handler of its channel as a Dart caller would, answering notImplemented when the
// channel has none. Calls from the native side to Dart find no Dart handler and are answered
// notImplemented, as the engine answers a call that Dart does not handle.
package io.flutter.plugin.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new ConcurrentHashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    /** Delivers a call coming from the Dart side to the native handler set on the channel. */
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) result.notImplemented();
        else handler.onMethodCall(call, result);
    }

    void sendToDart(String channel, MethodCall call, MethodChannel.Result result) {
        if (result != null) result.notImplemented();
    }
}
