/*
 * Callback that receives a clicked Banner together with its integer position.
 */
package com.dalritix.dalritix.listener;

import com.dalritix.dalritix.v2.data.model.banner.Banner;

public interface OnClickBannerListener {
    void onClickBanner(Banner banner, int position);
}
