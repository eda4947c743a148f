/*
 * Separates the items of a three-column grid by small gaps. Every item gets a bottom offset, and
 * the left and right columns also get an offset on their inner side; drawing does nothing.
 */
package com.dalritix.dalritix.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.util.Utils;

public class GridBasicDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
        int marginEdge = Utils.dpToPx(1);

        // The column is the position mod 3. For example, position 5 gives 2 and gets left and
        // bottom offsets, while position 4 gives 1 and gets only a bottom offset.
        switch (itemPosition % 3) {
            case 0:
                outRect.set(0, 0, marginEdge, marginEdge);
                break;
            case 2:
                outRect.set(marginEdge, 0, 0, marginEdge);
                break;
            default:
                outRect.set(0, 0, 0, marginEdge);
                break;
        }
    }
}
