/*
 * Callback that receives the DietPopularPost the user clicked.
 */
package com.dalritix.dalritix.listener;

import com.dalritix.util.network.model.DietPopularPost;

public interface OnDietPopularPostClickListener {

    public void onClickPopularPost(DietPopularPost post);
}
