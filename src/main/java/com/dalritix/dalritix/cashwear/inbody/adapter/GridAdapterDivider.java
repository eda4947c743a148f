package com.dalritix.dalritix.cashwear.inbody.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.util.Utils;

/**
 * RecyclerView 아이템 아래에 8dp 여백을 주는 divider 처리
 */
public class GridAdapterDivider extends RecyclerView.ItemDecoration {

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    /**
     * Every item, the last one included, gets an 8dp bottom offset and no other offset. An adapter
     * must be set, because its item count is read.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int space = Utils.dpToPx(8);

        // space(px) 만큼 아래 여백이 추가된다.
        // 아이템 전체 개수
        int itemCount = parent.getAdapter().getItemCount();
        int bottom = space;

        outRect.set(0, 0, 0, bottom);
    }
}
