/*
 * Callback that receives the URL string of the clicked goods item.
 */
package com.dalritix.dalritix.listener;

public interface OnGoodsItemClickListener {
    void onBestGoodsItemClick(String url);
}
