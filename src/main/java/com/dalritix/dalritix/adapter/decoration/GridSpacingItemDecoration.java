/*
 * Splits the spacing between neighbouring cells so that every column ends up with the same total
 * inset. The column comes from position % spanCount, which holds only when each item takes a
 * single span. Results use integer division, so a spacing that is not a multiple of spanCount can
 * be off by a pixel.
 */
package com.dalritix.dalritix.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps in a grid of spanCount columns: spacing px between cells, and around the outside too
 * when includeEdge is set.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int column = position % spanCount;
        if (includeEdge) {
            // With spanCount 3 and spacing 30, the left/right insets are 30/10, 20/20 and 10/30.
            // Each gap between cells is then 30 and each cell has 40 of inset.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets a top inset. Every row gets a bottom one, so rows are spaced
            // by spacing.
            if (position < spanCount) outRect.top = spacing;
            outRect.bottom = spacing;
        } else {
            // With spanCount 3 and spacing 30, the left/right insets are 0/20, 10/10 and 20/0,
            // giving gaps of 30 and 20 of inset per cell.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Rows after the first get a top inset, so the grid has no outer top or bottom space.
            if (position >= spanCount) outRect.top = spacing;
        }
    }
}
