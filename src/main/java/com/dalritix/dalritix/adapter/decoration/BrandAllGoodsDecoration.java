/*
 * Gives only the first item a 24-pixel left inset, in raw pixels rather than dp; RecyclerView
 * leaves every other item at zero offsets.
 */
package com.dalritix.dalritix.adapter.decoration;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

public class BrandAllGoodsDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {

        if (position == 0) {
            outRect.set(24, 0, 0, 0);
        }
    }

}
