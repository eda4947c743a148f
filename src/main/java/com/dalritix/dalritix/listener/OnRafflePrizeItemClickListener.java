/*
 * Callback that receives the RafflePrize.Result object for the item the user clicked.
 */
package com.dalritix.dalritix.listener;

import com.dalritix.util.network.model.RafflePrize;

public interface OnRafflePrizeItemClickListener {
    /**
     * 항목 클릭
     *
     * @param res
     */
    void onClickBestProductItem(RafflePrize.Result res);
}
