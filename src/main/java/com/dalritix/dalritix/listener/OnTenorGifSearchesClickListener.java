/*
 * Callback for a GIF click and for opening, copying or deleting a saved search keyword.
 */
package com.dalritix.dalritix.listener;

public interface OnTenorGifSearchesClickListener {

    public void onGifClick(String url, String previewUrl);
    public void onSearchesClick(String keyword);
    public void onSearchesCopyClick(String keyword);
    public void onSearchesDelete(String keyword);
}
