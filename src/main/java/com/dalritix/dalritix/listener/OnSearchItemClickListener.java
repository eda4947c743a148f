/*
 * Callback that receives the integer position of the clicked search item.
 */
package com.dalritix.dalritix.listener;

public interface OnSearchItemClickListener {
    void onSearchItemClick(int pos);
}
