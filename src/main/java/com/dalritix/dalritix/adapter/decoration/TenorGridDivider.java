/*
 * Gives every item 8dp left and top insets, except the first two positions, which get a 16dp top,
 * and the last two, which add a 16dp bottom.
 */
package com.dalritix.dalritix.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.util.Utils;

public class TenorGridDivider extends RecyclerView.ItemDecoration {

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {

        final int space = Utils.dpToPx(8);
        final int edgeSpace = Utils.dpToPx(16);

        int itemCount;
        itemCount = parent.getAdapter().getItemCount();

        // This check runs first, so with 3 items position 1 gets only the top edge, even though it
        // is also among the last two.
        if (position == 0 || position == 1) {
            outRect.set(space, edgeSpace, 0, 0);
            return;
        }

        if ( position == itemCount-2 || position == itemCount-1 ) {
            outRect.set(space, space, 0, edgeSpace);
            return;
        }


        outRect.set(space, space, 0, 0);
    }
}
