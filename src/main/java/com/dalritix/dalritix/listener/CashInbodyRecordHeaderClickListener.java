/*
 * Single-method callback that passes an integer position to move to.
 */
package com.dalritix.dalritix.listener;

public interface CashInbodyRecordHeaderClickListener {
    void movePosition(int pos);
}
