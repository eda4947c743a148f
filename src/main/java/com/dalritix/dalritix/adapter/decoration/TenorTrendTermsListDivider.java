/*
 * Gives every item, whatever its position, a 12dp right inset and nothing else, so neighbours sit
 * 12dp apart and the last item keeps 12dp after it.
 */
package com.dalritix.dalritix.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.util.Utils;

public class TenorTrendTermsListDivider extends RecyclerView.ItemDecoration {

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {

        final int space = Utils.dpToPx(12);

        int itemCount;
        itemCount = parent.getAdapter().getItemCount();

        outRect.set(0, 0, space, 0);

    }

}
