/*
 * Decides each row's bottom offset from its adapter position and the adapter's item count.
 */
package com.dalritix.dalritix.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given space in pixels below every row but the last.
 */
public class BasicDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public BasicDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With 4 items, rows 0 to 2 get the space. Rows being removed (NO_POSITION) and the last
        // row get none, and so does every row while no adapter is set.
        if (adapter != null && position != RecyclerView.NO_POSITION && position < adapter.getItemCount() - 1) {
            outRect.bottom = space;
        }
    }
}
