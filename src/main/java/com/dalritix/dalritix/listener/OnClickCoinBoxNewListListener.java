/*
 * Callback that receives a clicked news item's URL and coin value.
 */
package com.dalritix.dalritix.listener;

public interface OnClickCoinBoxNewListListener {
    public void onClickNewsItem(String url, int coin);
}
