/*
 * Holds four string keys for intent extras (business id, custom data, timestamp in milliseconds
 * and activity match type) plus a singleton instance.
 */
package ai.telnonix.moment.constants;

public final class ExtraNameConstants {

    public static final String BUSINESS_ID_EXTRA_NAME = "business_id";

    public static final String CUSTOM_DATA_EXTRA_NAME = "custom_data";

    public static final String TIMESTAMP_MILLIS_EXTRA_NAME = "timestamp_millis";

    public static final String ACTIVITY_MATCH_TYPE_EXTRA_NAME = "activity_match_type";

    public static final ExtraNameConstants INSTANCE = new ExtraNameConstants();

    private ExtraNameConstants() {
    }

}
