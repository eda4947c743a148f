/*
 * Callback that receives the ZumNewsTabSelector tab the user clicked.
 */
package com.dalritix.dalritix.listener;

import com.dalritix.dalritix.model.ZumNewsTabSelector;

public interface OnClickNewTabListener {
    public void onClickNewsTab(ZumNewsTabSelector tab);
}
