/*
 * Draws a copy of the current section's header over the list after the rows are drawn. On each
 * draw it asks the listener which header owns the top row, then inflates, binds and measures a
 * fresh header view to the list's width. It then checks the row lying under the header's bottom
 * edge: if that row is itself a header, the copy shifts up so the incoming header seems to push it
 * off.
 */
package com.dalritix.dalritix.adapter.decoration;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the header of the section that the top row belongs to over the list, and pushes it up
 * when the next section's header reaches it.
 */
public class StickyHeaderItemDecoration extends RecyclerView.ItemDecoration {

    /** What the list's adapter tells the decoration about its sections. */
    public interface StickyHeaderListener {
        /**
         * Maps any adapter position to the adapter position of its section's header.
         */
        int getHeaderPositionForItem(int itemPosition);

        int getHeaderLayout(int headerPosition);

        void bindHeaderData(View header, int headerPosition);

        boolean isHeader(int itemPosition);
    }

    private final StickyHeaderListener listener;

    public StickyHeaderItemDecoration(StickyHeaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }
        int topPosition = parent.getChildAdapterPosition(topChild);
        if (topPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = listener.getHeaderPositionForItem(topPosition);
        // A new view is inflated and bound on every draw, and none is kept between frames.
        View header = LayoutInflater.from(parent.getContext())
                .inflate(listener.getHeaderLayout(headerPosition), parent, false);
        listener.bindHeaderData(header, headerPosition);
        fixLayoutSize(parent, header);

        // The header was laid out at (0,0), so its bottom equals its measured height.
        int contactPoint = header.getBottom();
        View next = childInContact(parent, contactPoint);
        // save and restore keep the translation from reaching later drawing on this canvas.
        c.save();
        // The position of next can be NO_POSITION, which isHeader then receives. For example, with
        // a header 100 px tall and the next header's top at 60, the copy moves by −40 so its
        // bottom meets that top. childInContact only returns a row whose top is at or above the
        // contact point, so the shift never goes down.
        if (next != null && listener.isHeader(parent.getChildAdapterPosition(next))) {
            c.translate(0, next.getTop() - header.getHeight());
        }
        header.draw(c);
        c.restore();
    }

    private View childInContact(RecyclerView parent, int contactPoint) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getBottom() > contactPoint && child.getTop() <= contactPoint) {
                return child;
            }
        }
        return null;
    }

    private void fixLayoutSize(ViewGroup parent, View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);
        view.measure(childWidth, childHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
