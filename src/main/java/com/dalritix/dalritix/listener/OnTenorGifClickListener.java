/*
 * Callback that receives a clicked GIF's URL and preview URL.
 */
package com.dalritix.dalritix.listener;

public interface OnTenorGifClickListener {

    public void onGifClick(String url, String previewUrl);
}
