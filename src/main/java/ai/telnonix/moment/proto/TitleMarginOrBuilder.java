/*
 * Declares no members of its own beyond those of MessageLiteOrBuilder.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TitleMarginOrBuilder extends
        MessageLiteOrBuilder {
}
