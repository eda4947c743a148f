/*
 * Wraps one byte array as a queue task that passes it to the WristBandDevice instance when run. By
 * default the queue then waits for the write callback; setFlag(false) lets the next task start at
 * once.
 */
package com.melsavia.android_melsavia_ble.bluetooth.task;

import android.content.Context;

import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;

/** Writes one frame (or one 20-byte packet of a frame) to the band. */
public class WriteOneDataTask implements ITask {
    private final Context context;
    private final byte[] data;
    private boolean flag = true;

    public WriteOneDataTask(Context context, byte[] data) {
        this.context = context;
        this.data = data;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public boolean isFlag() {
        return flag;
    }

    @Override
    public void doTask() {
        WristBandDevice.getInstance(context).writeDataToWristBand(data);
    }
}
