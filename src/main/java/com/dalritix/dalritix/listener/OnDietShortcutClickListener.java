/*
 * Callback that receives the DietShortcut the user clicked.
 */
package com.dalritix.dalritix.listener;

import com.dalritix.util.network.model.DietShortcut;

public interface OnDietShortcutClickListener {

    public void onClickShortcut(DietShortcut shortcut);
}
