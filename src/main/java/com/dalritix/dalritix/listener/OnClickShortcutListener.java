/*
 * Callback that hands over an Intent built for the clicked shortcut.
 */
package com.dalritix.dalritix.listener;

import android.content.Intent;

public interface OnClickShortcutListener {
    void onClickShortcut(Intent i);
}
