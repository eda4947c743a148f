/*
 * Holds two broadcast action name strings, one for a business trigger and one for an opened
 * cashback page, plus a singleton instance.
 */
package ai.telnonix.moment.constants;

public final class ActionNameConstants {

    public static final String TRIGGER_BROADCAST_ACTION_NAME =
            "ai.telnonix.moment.action.BUSINESS_TRIGGER";

    public static final String CASHBACK_PAGE_OPENED_BROADCAST_ACTION_NAME =
            "ai.telnonix.moment.action.CASHBACK_PAGE_OPENED";

    public static final ActionNameConstants INSTANCE = new ActionNameConstants();

    private ActionNameConstants() {
    }

}
