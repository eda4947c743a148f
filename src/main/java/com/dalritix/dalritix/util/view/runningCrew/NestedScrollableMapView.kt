/*
 * Naver map view that can sit inside a scrolling parent: while a finger is down it tells the
 * parent not to intercept touches, so drags pan the map instead of scrolling the page. An optional
 * useSquareSize attribute makes the view measure its height with the width spec.
 */
package com.dalritix.dalritix.util.view.runningCrew

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.dalritix.dalritix.R
import com.naver.maps.map.MapView
import com.naver.maps.map.NaverMapOptions

open class NestedScrollableMapView : MapView {
    private var useSquareSize = false

    constructor(context: Context): super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context ,attrs) {
        initView(context, attrs,)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr)
    }

    constructor(context: Context, options: NaverMapOptions?): super(context, options) {
        initView(context)
    }

    private fun initView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.NestedScrollableMapView, defStyle, 0)
        try {
            useSquareSize = ta.getBoolean(R.styleable.NestedScrollableMapView_useSquareSize, false)
        } finally {
            ta.recycle()
        }
    }

    /**
     * Disallowing starts on ACTION_DOWN and is lifted on ACTION_UP; true is returned for every
     * event whatever the map itself reports.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when(ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        super.dispatchTouchEvent(ev)
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec as height gives, for example, 360 by 360 when the width is
        // exactly 360 pixels.
        super.onMeasure(widthMeasureSpec, if(useSquareSize) widthMeasureSpec else heightMeasureSpec)
    }
}
