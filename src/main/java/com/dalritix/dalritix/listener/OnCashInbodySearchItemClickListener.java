/*
 * Callback that receives a MAC address string for the device to connect.
 */
package com.dalritix.dalritix.listener;

public interface OnCashInbodySearchItemClickListener {

    void connectDevice(String mac);
}
