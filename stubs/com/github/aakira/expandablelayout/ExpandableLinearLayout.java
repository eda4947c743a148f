// Stand-in for the expandable-layout library's ExpandableLinearLayout (not served): a LinearLayout that opens
// (shows its children) and closes (hides itself) at once, without the library's animation.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {
    public ExpandableLinearLayout(Context context) {
        super(context);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the children out again after they changed; the state (open or closed) stays. */
    public void initLayout() {
        requestLayout();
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

    public void toggle() {
        if (isExpanded()) collapse();
        else expand();
    }
}
