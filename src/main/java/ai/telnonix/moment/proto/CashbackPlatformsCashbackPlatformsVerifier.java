/*
 * Declares an empty interface extending the protobuf lite MessageLiteOrBuilder.
 */
package ai.telnonix.moment.proto;

public interface CashbackPlatformsCashbackPlatformsVerifier extends
    com.google.protobuf.MessageLiteOrBuilder {
}
