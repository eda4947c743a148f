/*
 * Callback that receives the clicked RealTimeKeyword.Result entry.
 */
package com.dalritix.dalritix.listener;

import com.dalritix.util.network.model.RealTimeKeyword;

public interface OnRealTimeKeywordClickListener {

    public void onClickRealTimeKeyword(RealTimeKeyword.Result result);
}
