package tv.vallerio.sdk.bus.event;

import tv.vallerio.sdk.bus.SdkRxEvent;

/**
 * Asks the live screen to leave, with the status given to its type.
 */
public class SdkAlertEvent implements SdkRxEvent {
    private SdkAlertEventType type;

    public SdkAlertEventType getType() {
        return type;
    }

    public SdkAlertEvent setType(SdkAlertEventType type) {
        this.type = type;
        return this;
    }
}
