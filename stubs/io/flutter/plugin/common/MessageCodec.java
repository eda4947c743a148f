// Stand-in for the Flutter engine's io.flutter.plugin.common.MessageCodec (the Flutter engine is a
// host program that is not served). Messages here travel as objects, so a codec only names itself.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
