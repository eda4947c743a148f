// Stand-in for the Momento ad SDK (ad service, not shipped here): view helpers.
package com.veldatra.services.misc;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtilities {
    private ViewUtilities() {}

    public static void removeViewFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
