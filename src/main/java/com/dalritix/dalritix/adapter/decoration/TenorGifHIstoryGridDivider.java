/*
 * Gives every item an 8dp left and top inset, and gives the last two positions an extra 16dp
 * bottom inset.
 */
package com.dalritix.dalritix.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.util.Utils;

public class TenorGifHIstoryGridDivider extends RecyclerView.ItemDecoration {

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {

        final int space = Utils.dpToPx(8);
        final int edgeSpace = Utils.dpToPx(16);

        int itemCount;
        itemCount = parent.getAdapter().getItemCount();

        // With a single item, itemCount-2 is -1 and never matches, so only position 0 gets the
        // bottom edge.
        if ( position == itemCount-2 || position == itemCount-1 ) {
            outRect.set(space, space, 0, edgeSpace);
            return;
        }

        outRect.set(space, space, 0, 0);
    }
}
