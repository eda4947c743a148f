/*
 * Callback that receives the name, height and age strings entered for saving.
 */
package com.dalritix.dalritix.listener;

public interface OnCashInbodyUserDataEditListener {
    void onClickSaveUserInfoDialog(String name, String height, String age);
}
