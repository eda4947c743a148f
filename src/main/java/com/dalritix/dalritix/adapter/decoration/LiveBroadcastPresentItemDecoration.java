package com.dalritix.dalritix.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the horizontal row of broadcasts on air apart: each card after the first gets a gap on its
 * left.
 */
public class LiveBroadcastPresentItemDecoration extends RecyclerView.ItemDecoration {
    private static final int ITEM_SPACE_DP = 8;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = (int) (ITEM_SPACE_DP * view.getResources().getDisplayMetrics().density);
        }
    }
}
