/*
 * Shows a tooltip made of a text box and a pointer image inside a ConstraintLayout, and places
 * both around a target view. Side, offset and margin come from XML attributes in init and live in
 * mutable fields. updatePointPosition turns these fields into a PointPositionInfo, and
 * setPointPositionInfo rewrites the layout params of the pointer and the box from it. This runs on
 * every attach and every time pointMarginFromEnd is set. setTargetView moves the whole view with
 * translationX/Y, either at once when layout is settled or after the next layout pass.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.tooltip

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerToolTipBinding
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.extension.getVisibleRect
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx

class ShoppingLiveViewerToolTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutShoppingLiveViewerToolTipBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Lazy access is only safe because binding is declared above and so is initialized first.
     */
    private val tvBox: TextView by lazy { binding.tvBox }

    val ivPoint: ImageView by lazy { binding.ivPoint }

    /**
     * Decides which side the pointer sits on and, in setTargetView, which direction the offset is
     * corrected in.
     */
    private var pointWhere : PointWhere

    private var pointOffset : PointOffset

    private var targetView: View? = null

    private var pointMargin: Int = 0

    /**
     * Stored in pixels; each write immediately rebuilds the pointer constraints through
     * updatePointPosition.
     */
    var pointMarginFromEnd: Int
        get() = pointMargin
        set(value) {
            pointMargin = value
            updatePointPosition()
        }

    init {

        // The enum attributes are read as ordinals into values(), so an XML value outside the
        // enum's range throws ArrayIndexOutOfBoundsException here.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShoppingLiveViewerToolTipView)

        pointWhere = PointWhere.values()[
            typedArray.getInt(R.styleable.ShoppingLiveViewerToolTipView_point_where, PointWhere.START.ordinal)
        ]
        pointOffset = PointOffset.values()[
            typedArray.getInt(R.styleable.ShoppingLiveViewerToolTipView_point_offset, PointOffset.START.ordinal)
        ]
        // Read as a pixel size, so later uses apply it directly as a margin without any toPx
        // conversion.
        pointMargin = typedArray.getDimensionPixelSize(R.styleable.ShoppingLiveViewerToolTipView_point_margin_from_end, 0)

        val tvBoxTextRes = typedArray.getResourceId(R.styleable.ShoppingLiveViewerToolTipView_text,
            R.string.shopping_live_viewer_tooltip_default)
        tvBox.setText(tvBoxTextRes)

        // Recycled only after all five attributes are read; reading it afterwards is not allowed.
        typedArray.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-applies the attribute-driven pointer layout and the word-break transformation on
        // every attach.
        setupTooltip()
    }

    override fun onDetachedFromWindow() {
        // Drops the stored target reference once the tooltip leaves the window.
        targetView = null
        super.onDetachedFromWindow()
    }

    /**
     * 뾰족이 위치를 설정한다.
     */
    fun setPointPositionInfo(pointWhere : PointPositionInfo) {
        // 기존 토팁의 포인트 설정 초기화
        (ivPoint.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Only these two constraints are cleared before the new ones are applied; the other
            // sides keep whatever an earlier call set.
            topToTop = ConstraintLayout.LayoutParams.UNSET
            startToStart = ConstraintLayout.LayoutParams.UNSET
        }.run {
            ivPoint.layoutParams = this
        }

        when (pointWhere) {
            is PointPositionInfo.Start -> {
                ivPoint.setImageResource(R.drawable.ic_shopping_live_viewer_tip_point_start)
                (ivPoint.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Pointer on the start edge. START/END offsets pin it to the top or bottom
                    // with the given margin, while CENTER constrains both edges so the default 0.5
                    // bias centers it vertically.
                    startToStart = ConstraintSet.PARENT_ID
                    when (pointWhere.pointOffset) {
                        PointOffset.START -> {
                            topToTop = ConstraintSet.PARENT_ID
                            topMargin = pointWhere.pointMargin
                        }
                        PointOffset.CENTER -> {
                            topToTop = ConstraintSet.PARENT_ID
                            bottomToBottom = ConstraintSet.PARENT_ID
                        }
                        PointOffset.END -> {
                            bottomToBottom = ConstraintSet.PARENT_ID
                            bottomMargin = pointWhere.pointMargin
                        }
                        else -> {}
                    }
                }.run {
                    ivPoint.layoutParams = this
                }
                (tvBox.layoutParams as ConstraintLayout.LayoutParams).apply {
                    startToStart = ConstraintSet.PARENT_ID
                    // Leaves room for the pointer on the start side; 5 is passed through toPx
                    // before use.
                    marginStart = 5.toPx()
                }.run {
                    tvBox.layoutParams = this
                }

            }
            is PointPositionInfo.Top -> {
                ivPoint.setImageResource(R.drawable.ic_shopping_live_viewer_tip_point_top)
                (ivPoint.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = ConstraintSet.PARENT_ID
                    // Chains pointer and box vertically: the pointer sits between the parent top
                    // and the box, and the box hangs below the pointer via topToBottom.
                    bottomToTop = tvBox.id
                    when (pointWhere.pointOffset) {
                        PointOffset.START -> {
                            startToStart = ConstraintSet.PARENT_ID
                            marginStart = pointWhere.pointMargin
                        }
                        PointOffset.CENTER-> {
                            startToStart = ConstraintSet.PARENT_ID
                            endToEnd = ConstraintSet.PARENT_ID
                        }
                        PointOffset.END -> {
                            // With END the margin is counted from the parent's end edge, which
                            // matches the name pointMarginFromEnd.
                            endToEnd = ConstraintSet.PARENT_ID
                            marginEnd = pointWhere.pointMargin
                        }
                        else -> {}
                    }
                }.run {
                    ivPoint.layoutParams = this
                }
                (tvBox.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToBottom = ivPoint.id
                    bottomToBottom = ConstraintSet.PARENT_ID
                    startToStart = ConstraintSet.PARENT_ID
                }.run {
                    tvBox.layoutParams = this
                }

            }

            is PointPositionInfo.End -> {
                ivPoint.setImageResource(R.drawable.ic_shopping_live_viewer_tip_point_end)
                (ivPoint.layoutParams as ConstraintLayout.LayoutParams).apply {
                    endToEnd = ConstraintSet.PARENT_ID
                    when (pointWhere.pointOffset) {
                        PointOffset.START -> {
                            topToTop = ConstraintSet.PARENT_ID
                            topMargin = pointWhere.pointMargin
                        }
                        PointOffset.CENTER -> {
                            topToTop = ConstraintSet.PARENT_ID
                            bottomToBottom = ConstraintSet.PARENT_ID
                        }
                        PointOffset.END -> {
                            bottomToBottom = ConstraintSet.PARENT_ID
                            bottomMargin = pointWhere.pointMargin
                        }
                        else -> {}
                    }
                }.run {
                    ivPoint.layoutParams = this
                }
                (tvBox.layoutParams as ConstraintLayout.LayoutParams).apply {
                    endToEnd = ConstraintSet.PARENT_ID
                    // Mirror of the Start case: the gap is kept on the end side, where the pointer
                    // is.
                    marginEnd = 5.toPx()
                }.run {
                    tvBox.layoutParams = this
                }
            }

            is PointPositionInfo.Bottom -> {
                ivPoint.setImageResource(R.drawable.ic_shopping_live_viewer_tip_point_bottom)
                (ivPoint.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToBottom = ConstraintSet.PARENT_ID
                    // Inverse of the Top chain: the box sits above the pointer and the pointer is
                    // pinned to the parent bottom.
                    topToBottom = tvBox.id
                    when (pointWhere.pointOffset) {
                        PointOffset.START -> {
                            startToStart = ConstraintSet.PARENT_ID
                            marginStart = pointWhere.pointMargin
                        }
                        PointOffset.CENTER -> {
                            startToStart = ConstraintSet.PARENT_ID
                            endToEnd = ConstraintSet.PARENT_ID
                        }
                        PointOffset.END -> {
                            endToEnd = ConstraintSet.PARENT_ID
                            marginEnd = pointWhere.pointMargin
                        }
                        else -> {}
                    }
                }.run {
                    ivPoint.layoutParams = this
                }
                (tvBox.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToTop = ivPoint.id
                    topToTop = ConstraintSet.PARENT_ID
                    startToStart = ConstraintSet.PARENT_ID
                }.run {
                    tvBox.layoutParams = this
                }
            }
        }
    }

    /**
     * 토팁의 텍스트를 조정한다.
     */
    fun setToolTipText(text: CharSequence) {
        tvBox.text = text
    }

    /**
     * 토팁의 텍스트를 조정한다.
     */
    fun setToolTipText(text: SpannableStringBuilder?) {
        // A non-null SpannableStringBuilder resolves to this more specific overload; it has the
        // same effect as the CharSequence version.
        tvBox.text = text
    }

    /**
     * 토팁의 패딩 위치를 조정한다.
     * left, top, right, bottom 순으로 설정할 수 있다.
     * default 는 0
     */
    fun setPaddingDp(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        // Each value goes through toPx and replaces all four paddings of the text box, so omitted
        // sides go back to 0.
        tvBox.setPadding(left.toPx(), top.toPx(), right.toPx(), bottom.toPx())
    }

    fun setTargetView(targetView: View, marginFromTargetView: Int) {
        this.targetView = targetView
        // Positions can only be read from a finished layout, so the offset is computed now only if
        // this view is laid out and has no pending layout request.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            // getLocationOnScreen includes translation, so it is reset first; without this,
            // repeated calls would build on the previous offset.
            translationX = 0F
            translationY = 0F
            val locationOfTarget = IntArray(2)
            targetView.getLocationOnScreen(locationOfTarget)
            val locationOfTooltip = IntArray(2)
            getLocationOnScreen(locationOfTooltip)
            var offsetX = locationOfTarget[0] - locationOfTooltip[0]
            var offsetY = locationOfTarget[1] - locationOfTooltip[1]
            when (pointWhere) {
                PointWhere.START -> {
                    // Example for START: target x=100, tooltip x=20, target width 50 gives offsetX
                    // = 80 + 50 = 130, so the tooltip starts at the target's right edge.
                    offsetX += targetView.width
                }
                PointWhere.TOP -> {
                    // marginFromTargetView is added only in the TOP case; the other sides ignore
                    // it.
                    offsetY += (targetView.height + marginFromTargetView)
                    when (pointOffset) {
                        PointOffset.CENTER -> {
                            // Replaces the screen-relative X with a centered value. For example,
                            // visible left 200, target width 100 and tooltip width 160 give 200 +
                            // 50 - 80 = 170.
                            offsetX = (targetView.getVisibleRect().left + targetView.width / 2) - (width / 2)
                        }
                        else -> {}
                    }
                }
                PointWhere.END -> {
                    offsetX -= targetView.width
                }
                PointWhere.BOTTOM -> {
                    offsetY -= targetView.height
                }
            }
            translationX = offsetX.toFloat()
            translationY = offsetY.toFloat()
        } else {
            // Deferred path: runs the same computation after the next layout change. Each call
            // made while layout is pending adds another listener.
            addOnLayoutChangeListener(object: OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removing itself first makes the listener run once, so later layouts do not
                    // shift the tooltip again.
                    view.removeOnLayoutChangeListener(this)
                    translationX = 0F
                    translationY = 0F
                    val locationOfTarget = IntArray(2)
                    // Uses the targetView argument captured by this call, not the field.
                    targetView.getLocationOnScreen(locationOfTarget)
                    val locationOfTooltip = IntArray(2)
                    getLocationOnScreen(locationOfTooltip)
                    var offsetX = locationOfTarget[0] - locationOfTooltip[0]
                    var offsetY = locationOfTarget[1] - locationOfTooltip[1]
                    when (pointWhere) {
                        PointWhere.START -> {
                            offsetX += targetView.width
                        }
                        PointWhere.TOP -> {
                            offsetY += (targetView.height + marginFromTargetView)
                            when (pointOffset) {
                                PointOffset.CENTER -> {
                                    offsetX = (targetView.getVisibleRect().left + targetView.width / 2) - (width / 2)
                                }
                                else -> {}
                            }
                        }
                        PointWhere.END -> {
                            offsetX -= targetView.width
                        }
                        PointWhere.BOTTOM -> {
                            offsetY -= targetView.height
                        }
                    }
                    translationX = offsetX.toFloat()
                    translationY = offsetY.toFloat()
                }
            })
        }
    }

    private fun updatePointPosition() {
        // The when covers all four sides and copies the current offset and margin into the
        // matching PointPositionInfo subtype.
        val pointPositionInfo = when (pointWhere) {
            PointWhere.START -> {
                PointPositionInfo.Start(
                    pointOffset = pointOffset,
                    pointMargin = pointMarginFromEnd
                )
            }
            PointWhere.TOP -> {
                PointPositionInfo.Top(
                    pointOffset = pointOffset,
                    pointMargin = pointMarginFromEnd
                )
            }
            PointWhere.END -> {
                PointPositionInfo.End(
                    pointOffset = pointOffset,
                    pointMargin = pointMarginFromEnd
                )
            }
            PointWhere.BOTTOM -> {
                PointPositionInfo.Bottom(
                    pointOffset = pointOffset,
                    pointMargin = pointMarginFromEnd
                )
            }
        }
        setPointPositionInfo(pointPositionInfo)
    }

    private fun setupTooltip() {
        // Set on attach, so it applies to any text set before or after attaching.
        tvBox.transformationMethod = WordBreakTransformationMethod
        updatePointPosition()
    }
}
