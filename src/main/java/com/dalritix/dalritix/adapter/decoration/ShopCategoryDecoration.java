/*
 * Spaces the items of a two-column list using an offset from Utils.dpToPx(8), and draws nothing.
 * Every item gets left and top offsets, right-column items also get a right offset, and only items
 * on the last row get a bottom offset.
 */
package com.dalritix.dalritix.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.util.Utils;

public class ShopCategoryDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
        int marginEdge = Utils.dpToPx(8);
        // This needs an attached adapter. The column is the position's parity, and the last row is
        // worked out from the total count.
        int itemCount = parent.getAdapter().getItemCount();
        // With 6 items, position 4 (left, last row) gets left, top and bottom offsets, and
        // position 5 gets all four. With 5 items, only the lone position 4 gets a bottom offset,
        // and odd positions never do.
        if (itemCount % 2 == 0) {
            if (itemPosition % 2 == 0) {
                if (itemCount - 2 == itemPosition) {
                    outRect.set(marginEdge, marginEdge, 0, marginEdge);
                } else {
                    outRect.set(marginEdge, marginEdge, 0, 0);
                }
            } else {
                if (itemCount - 1 == itemPosition) {
                    outRect.set(marginEdge, marginEdge, marginEdge, marginEdge);
                } else {
                    outRect.set(marginEdge, marginEdge, marginEdge, 0);
                }
            }
        } else {
            if (itemPosition % 2 == 0) {
                if (itemCount - 1 == itemPosition) {
                    outRect.set(marginEdge, marginEdge, 0, marginEdge);
                } else {
                    outRect.set(marginEdge, marginEdge, 0, 0);
                }
            } else {
                outRect.set(marginEdge, marginEdge, marginEdge, 0);
            }
        }
    }
}
