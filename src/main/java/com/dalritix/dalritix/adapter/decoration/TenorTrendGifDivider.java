/*
 * Separates items with a 12dp right inset on each one and gives position 0 an extra 16dp left
 * inset.
 */
package com.dalritix.dalritix.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.util.Utils;

public class TenorTrendGifDivider extends RecyclerView.ItemDecoration {

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {

        final int space = Utils.dpToPx(12);
        final int edgeSpace = Utils.dpToPx(16);

        // Position 0 still needs its 12dp right gap, so both sides are set here before returning.
        if ( position == 0 ) {
            outRect.set(edgeSpace, 0, space, 0);
            return;
        }

        outRect.set(0, 0, space, 0);
    }
}
