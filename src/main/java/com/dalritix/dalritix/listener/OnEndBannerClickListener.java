/*
 * Callback with two actions, one for exit and one for cancel.
 */
package com.dalritix.dalritix.listener;

public interface OnEndBannerClickListener {
    void onClickExit();

    void onClickCancel();

}
