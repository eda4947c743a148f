/*
 * setViewPager reads the pager's page count once and takes off the two end copies to get the
 * number of dots. It then subscribes to page changes. Each selected page is mapped by
 * toRealPosition to a dot index, followed by a redraw. onMeasure and onDraw share the same 6dp dot
 * and 6dp gap, so the drawn row fills exactly the measured width. Call setViewPager after the
 * pager has its adapter, because a later change in page count is not read again.
 */
package com.dalritix.dalritix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Page dots for a looping banner pager, whose adapter holds a copy of the last banner at 0 and of
 * the first at the end: it shows one dot per real banner and marks the one on screen.
 */
public class LoopingBannerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen density, read once at construction, turns the 6dp dot and gap sizes into pixels.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private int count;
    private int selection;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selection = toRealPosition(position);
            invalidate();
        }
    };

    private ViewPager viewPager;
    private int pagerCount;

    public LoopingBannerIndicator(Context context) {
        super(context);
    }

    public LoopingBannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        // Unsubscribes from the previous pager, so a second call does not leave an old pager
        // moving the selection.
        if (viewPager != null) viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        pagerCount = adapter == null ? 0 : adapter.getCount();
        // the two copies at the ends are no banners of their own
        count = pagerCount > 2 ? pagerCount - 2 : pagerCount;
        selection = toRealPosition(pager.getCurrentItem());
        pager.addOnPageChangeListener(pageChangeListener);
        requestLayout();
        invalidate();
    }

    private int toRealPosition(int position) {
        // Two pages or fewer have no copies, so positions are used unchanged.
        if (pagerCount <= 2) return position;
        // With 5 pages (3 banners), page 0 maps to dot 2, page 4 to dot 0, and page 2 to dot 1.
        if (position == 0) return count - 1;
        if (position == pagerCount - 1) return 0;
        return position - 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dot = (int) (6 * density);
        int gap = (int) (6 * density);
        // At density 2, with 3 dots, dot and gap are both 12px, so the width is 3*12 + 2*12 = 60
        // before padding. With no dots the width is 0.
        int width = count > 0 ? count * dot + (count - 1) * gap : 0;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dot + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dot = 6 * density;
        float gap = 6 * density;
        float radius = dot / 2f;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            // The selected dot is opaque white and the others are translucent white.
            paint.setColor(i == selection ? Color.WHITE : 0x66FFFFFF);
            // Dot i is centred at paddingLeft + radius + i*(dot + gap).
            canvas.drawCircle(getPaddingLeft() + radius + i * (dot + gap), cy, radius, paint);
        }
    }
}
