/*
 * Declares two broadcast operations, each taking a context, a business id and custom data.
 */
package ai.telnonix.moment.a;

import android.content.Context;

public interface BroadcastSender {

    void sendTriggerBroadcast(Context context, String businessId, String customData);

    void sendCashbackPageOpenedBroadcast(Context context, String businessId, String customData);

}
