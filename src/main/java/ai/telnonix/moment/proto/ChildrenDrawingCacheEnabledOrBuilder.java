/*
 * Extends MessageLiteOrBuilder without adding methods, giving this message view its own type name.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ChildrenDrawingCacheEnabledOrBuilder extends MessageLiteOrBuilder {
}
