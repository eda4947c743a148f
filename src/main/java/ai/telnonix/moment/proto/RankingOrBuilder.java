/*
 * Defines no field getters, so callers get only MessageLiteOrBuilder's methods.
 */
package ai.telnonix.moment.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RankingOrBuilder extends
    MessageLiteOrBuilder {
}
