/*
 * Draws a divider_e5e5e5 strip mHeight pixels tall just below each attached child's bottom margin,
 * on top of the items. The strip runs from 163 px right of the left padding to 48 px left of the
 * right padding. getItemOffsets is not overridden, so no space is reserved and the strip overlaps
 * whatever lies below.
 */
package com.dalritix.dalritix.adapter.team.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;

public class TeamInRankDecor extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int mHeight;

    public TeamInRankDecor(Context context, int height) {
        mDivider = context.getResources().getDrawable(R.drawable.divider_e5e5e5);
        mHeight = height;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example: a 1080 px wide list with no padding draws each strip from x=163 to x=1032.
        int left = parent.getPaddingLeft() + 163;
        int right = parent.getWidth() - parent.getPaddingRight() - 48;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mHeight;

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
