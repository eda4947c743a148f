// Stand-in for the watch BLE SDK's (com.melsavia.blemidautumn, not served) write queue: commands
// wait in order and go to the current link while it is connected; wakeUp sends what waited.
package com.melsavia.blemidautumn.task;

import android.content.Context;

import com.melsavia.blemidautumn.bluetooth.IBle;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;

import java.util.ArrayDeque;

public class BackgroundThreadManager {
    private static final BackgroundThreadManager INSTANCE = new BackgroundThreadManager();

    private final ArrayDeque<byte[]> queue = new ArrayDeque<>();
    private Context context;

    public static BackgroundThreadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addWriteData(Context context, byte[] data) {
        if (data == null) {
            return;
        }
        this.context = context.getApplicationContext();
        queue.add(data);
        wakeUp();
    }

    public synchronized void wakeUp() {
        if (context == null) {
            return;
        }
        IBle ble = SuperBleSDK.createInstance(context);
        while (!queue.isEmpty() && ble.isConnected()) {
            if (!ble.writeData(queue.peek())) {
                return;
            }
            queue.poll();
        }
    }

    /** The delayed unbind that the SDK schedules in the background; none is scheduled here. */
    public void removeUnbindTask() {
    }

    public synchronized void clearQueue() {
        queue.clear();
    }
}
