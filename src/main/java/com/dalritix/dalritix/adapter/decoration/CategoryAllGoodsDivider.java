/*
 * Draws a thin divider strip under every visible child of a RecyclerView, on top of the drawn
 * children. The drawable is loaded once in the constructor and reused with new bounds for each
 * child.
 */
package com.dalritix.dalritix.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;

public class CategoryAllGoodsDivider extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public CategoryAllGoodsDivider(Context context) {
        mDivider = AppCompatResources.getDrawable(context, R.drawable.divider_ececec);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The strip spans the parent's width inside its left and right padding, and ignores the
        // children's own horizontal margins.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top = child.getBottom() + params.bottomMargin;
            // The strip is a fixed 3 pixels tall, not scaled by density, and starts just below the
            // child's bottom margin; no item offsets are reserved, so it is painted over whatever
            // lies there.
            int bottom = top + 3;

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
