package com.dalritix.dalritix;

import android.content.Context;

import com.braze.ui.inappmessage.listeners.IHtmlInAppMessageActionListener;

/**
 * The app's listener for the actions of Braze's HTML in-app messages. It overrides none of them,
 * so each action keeps Braze's own handling.
 */
public class BrazeHtmlInAppMessageListener implements IHtmlInAppMessageActionListener {
    private final Context context;

    public BrazeHtmlInAppMessageListener(Context context) {
        this.context = context;
    }
}
