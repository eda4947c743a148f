/*
 * Adds mHeight pixels of bottom spacing under each item, optionally skipping one adapter position
 * set through hideLastDivider.
 */
package com.dalritix.dalritix.adapter.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalDecoration extends RecyclerView.ItemDecoration{

    private final int mHeight;
    /**
     * -1 means no position is skipped; any other value is compared against each item's adapter
     * position.
     */
    private int mLastPosition = -1;


    public VerticalDecoration(int mHeight) {
        this.mHeight = mHeight;
    }

    public void hideLastDivider(int lastPosition){
        mLastPosition = lastPosition;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base implementation zeroes outRect, so the skipped position ends up with no bottom
        // inset.
        super.getItemOffsets(outRect, view, parent, state);

        if (mLastPosition != -1) {
            if (((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition() != mLastPosition) {
                outRect.bottom = mHeight;
            }
        } else {
            outRect.bottom = mHeight;
        }


    }
}
