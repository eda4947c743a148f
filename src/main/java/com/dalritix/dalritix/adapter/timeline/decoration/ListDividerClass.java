/*
 * Draws a horizontal divider strip under each child currently laid out in a RecyclerView. Each
 * strip spans the list's width inside its left and right padding and has the fixed pixel height
 * passed to the constructor.
 */
package com.dalritix.dalritix.adapter.timeline.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;

public class ListDividerClass extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int mHeight;

    public ListDividerClass(Context context, int height) {
        mDivider = context.getResources().getDrawable(R.drawable.divider_e5e5e5);
        mHeight = height;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();

        for(int i = 0; i < childCount; i++){
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The strip starts just below the child's bottom margin. For example, a child ending
            // at 200 px with an 8 px margin and mHeight 2 gets a strip from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mHeight;

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
