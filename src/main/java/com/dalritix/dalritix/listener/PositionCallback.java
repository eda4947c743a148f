/*
 * Callback that receives an integer tag plus the clicked item's position.
 */
package com.dalritix.dalritix.listener;

public interface PositionCallback {
    void onClickItem(int Tag, int position);
}
