/*
 * A horizontal RadioGroup whose buttons are inflated from a caller-given layout, one per title,
 * with divider lines drawn between equal cells on top of the children. Selection is reported
 * through its own OnItemCheckedListener, which receives the checked button, its id and its text.
 * The inherited setOnCheckedChangeListener is overridden to do nothing, so the internal listener
 * set in the constructor cannot be replaced. Button ids come from a counter that setTabs does not
 * reset, so tabs added later get new ids.
 */
package com.dalritix.dalritix.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalritix.dalritix.R;

import java.util.List;

public class SegmentView extends RadioGroup {
	Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Next button id; the first tab gets 0, and each addTab takes the current value and then
	 * increments it.
	 */
	int ids = 0;
	int childCount = 0;
	/**
	 * Pixel inset of each divider from both ends, since drawLine takes pixel coordinates.
	 */
	int linePadding = 15;
	private OnItemCheckedListener mCheckedListener;
	
	/**
	 * Calls made here are dropped; the real listener is set through super in
	 * setupOnItemClickListener.
	 */
	@Override
	@Deprecated
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
	}
	
	public SegmentView(Context context) {
		this(context, null);
	}
	
	public SegmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		
		mPaint.setColor(getResources().getColor(R.color.radio_stroke_color));
		setupOnItemClickListener();
	}
	
	private void setupOnItemClickListener() {
		super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (mCheckedListener != null) {
					RadioButton checkedView = (RadioButton) findViewById(checkedId);
					mCheckedListener.onCheck(checkedView, checkedId, checkedView.getText().toString());
				}
			}
		});
	}
	
	public void setTabs(String[] tabTitles, int radioButtonlayoutId) {
		removeAllViews();
		for (String title : tabTitles) {
			addTab(title, radioButtonlayoutId);
		}
	}
	
	public void setTabs(List<String> tabTitles, int radioButtonlayoutId) {
		removeAllViews();
		for (String title : tabTitles) {
			addTab(title, radioButtonlayoutId);
		}
	}
	
	public void addTab(String title, int radioButtonLayoutId) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		RadioButton radioButton = (RadioButton) inflater.inflate(radioButtonLayoutId, this, false);
		radioButton.setId(ids++);
		radioButton.setText(title);
		addView(radioButton);
	}
	
	/**
	 * Draws a divider between neighbouring cells, inset by linePadding at both ends. Draws nothing
	 * when there are no children.
	 */
	private void drawSeparateLines(Canvas canvas) {
		childCount = getChildCount();
		if (childCount == 0) {
			return;
		}
		int orientation = getOrientation();
		
		if (orientation == HORIZONTAL) {
			// Integer division happens before the float conversion: a width of 301 with 3 children
			// gives cells of 100 and lines at x = 100 and 200.
			float cellWidth = getWidth() / childCount;
			// Starting at 1 draws one line fewer than the number of children, so a single tab gets
			// no divider.
			for (int i = 1; i < childCount; i++) {
				float startX = cellWidth * i;
				canvas.drawLine(startX,
								linePadding,
								startX,
								getHeight() - linePadding,
								mPaint);
			}
		} else {
			float cellHeight = getHeight() / childCount;
			for (int i = 1; i < childCount; i++) {
				float startY = cellHeight * i;
				canvas.drawLine(linePadding,
								startY,
								getWidth() - linePadding,
								startY,
								mPaint);
			}
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Dividers are drawn after the children so they appear over the buttons.
		super.dispatchDraw(canvas);
		drawSeparateLines(canvas);
	}
	
	public void setOnItemCheckedListener(OnItemCheckedListener listener) {
		mCheckedListener = listener;
	}
	
	public interface OnItemCheckedListener {
		void onCheck(RadioButton button, int id, String title);
	}
}
