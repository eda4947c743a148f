// Stand-in for the expandable-layout library's ExpandableWeightLayout (not served): a layout that opens (shows its
// children) and closes (hides itself) at once, without the library's animation.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ExpandableWeightLayout extends RelativeLayout {
    public ExpandableWeightLayout(Context context) {
        super(context);
    }

    public ExpandableWeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return getVisibility() == View.VISIBLE;
    }

    public void expand() {
        setVisibility(View.VISIBLE);
    }

    public void collapse() {
        setVisibility(View.GONE);
    }
}
