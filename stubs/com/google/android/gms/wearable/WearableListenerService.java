// Stand-in for play-services-wearable (see Wearable.java): the service that the data layer binds
// to hand over events; nothing binds it on this host.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onChannelOpened(ChannelClient.Channel channel) {
    }
}
