// Stand-in for the AdMixer SDK (ad service, not served here): the view a filled native ad
// is inflated into.
package com.nasmedia.admixer.common.core;

import android.content.Context;
import android.widget.FrameLayout;

public class AXAdNativeView extends FrameLayout {
    public AXAdNativeView(Context context) {
        super(context);
    }
}
