package com.melsavia.android_melsavia_ble.bluetooth.task;

/** One write to the band, run in turn by NewAgreementBackgroundThreadManager. */
public interface ITask {
    void doTask();

    /** True when the next task waits for this write's onCharacteristicWrite. */
    boolean isFlag();
}
