/*
 * Standalone extension helpers for views, lists, images and vibration; they share no state with
 * each other. The RecyclerView helper clears every existing decoration before adding its own, so
 * repeated calls replace offsets instead of stacking them. Image loading hands Picasso the
 * downscaling transformation built in this file, capped at 1080 px on the longest side. Hit
 * testing, the recursive type search and the activity lookup each work only from the receiver
 * passed in.
 */
package com.naver.prismplayer.ui.extensions

import com.naver.prismplayer.ui.utils.dpToPx
import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

import kotlin.math.ceil

/**
 * Any running animation and its listener are detached first, so an older onAnimationEnd cannot
 * overwrite visibility later; a zero or negative duration applies visibility at once and calls
 * endCallback synchronously.
 */
fun View.fade(visible: Int, duration: Long, endCallback: (() -> Unit)? = null) {
    animation?.setAnimationListener(null)
    animation?.cancel()
    clearAnimation()
    if (duration <= 0L) {
        this.visibility = visible
        endCallback?.invoke()
    } else {
        val fadeAnimation: AlphaAnimation

        // Showing sets visibility before the alpha ramp so the fade-in is seen, while hiding waits
        // until onAnimationEnd so the view stays visible while fading out.
        if (visible == View.VISIBLE) {
            this.visibility = visible
            fadeAnimation = AlphaAnimation(0f, 1f)
        } else {
            fadeAnimation = AlphaAnimation(1f, 0f)
        }

        fadeAnimation.duration = duration
        fadeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {

            }

            override fun onAnimationEnd(p0: Animation?) {
                if (visible != View.VISIBLE) {
                    this@fade.visibility = visible
                }
                endCallback?.invoke()
            }

            override fun onAnimationStart(p0: Animation?) {

            }
        })
        startAnimation(fadeAnimation)
    }
}

/**
 * Cancels any property animation already running on this view, then animates alpha from its
 * current value to the target using the animator's default duration.
 */
fun View.fade(alpha: Float) {
    this.animate().apply {
        this.cancel()
        this.alpha(alpha)
        start()
    }
}

/**
 * The final value comes from translationY, which ends at 0 when up and at yDelta when down;
 * ViewPropertyAnimator starts on its own without an explicit start call.
 */
fun View.translateY(up: Boolean, yDelta: Float, duration: Long) {
    this.animate()
            .translationYBy(if (up) yDelta else 0f)
            .translationY(if (up) 0f else yDelta)
            .setDuration(duration)
}

/**
 * RecyclerView에서 특정한 dpi보다 좌우마진을 줄 수 있는 decoration 입니다. 이전에 사용된 decoration은 없애고 붙입니다
 */
fun RecyclerView.addItemDecoration(itemMarginDp: Float, sideMarginDp: Float) {
    // Half the item margin goes on each side of every item, so two neighbours sum to the full gap:
    // 16 dp gives 8 dp per edge and 16 dp between items.
    val marginPx = context.resources.displayMetrics.dpToPx(itemMarginDp / 2)
    val sideMarginPx = context.resources.displayMetrics.dpToPx(sideMarginDp)

    clearItemDecoration()

    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Without a layout manager pos is null, so neither the first nor the last branch
            // matches and both sides get marginPx.
            val pos = parent.layoutManager?.getPosition(view)
            // In a one-item list only this branch runs, so the single item gets the side margin on
            // the left but marginPx on the right.
            if (pos == 0) {
                outRect.left = sideMarginPx
                outRect.right = marginPx
                return
            }
            if (parent.adapter != null && pos == parent.adapter!!.itemCount - 1) {
                outRect.left = marginPx
                outRect.right = sideMarginPx
            } else {
                outRect.left = marginPx
                outRect.right = marginPx
            }
        }
    })
}

fun RecyclerView.clearItemDecoration() {
    // 제거할 때 인덱스가 당겨지므로 뒤에서부터 제거
    (this.itemDecorationCount - 1 downTo 0).forEach { position ->
        this.removeItemDecorationAt(position)
    }
}

/**
 * A null or empty Uri returns without touching the view, so any image already shown stays;
 * otherwise Picasso loads asynchronously.
 */
fun ImageView.loadImage(imageUri: Uri?) {
    if (imageUri == null || imageUri.equals(Uri.EMPTY)) return
    Picasso.get()
            .load(imageUri)
            .transform(picassoTransformationOf(1080))
            .into(this, null)
}

/**
 * Scales the longest side down to maxSize and keeps the aspect ratio, e.g. 4000x3000 with 1080
 * gives ratio 0.27 and 1080x810; bitmaps within the limit are returned unchanged.
 */
fun picassoTransformationOf(@Px maxSize: Int): Transformation {
    return object : Transformation {
        override fun transform(bitmap: Bitmap): Bitmap {
            if (bitmap.width >= bitmap.height) {
                if (maxSize >= bitmap.width) {
                    return bitmap
                }

                val ratio =  maxSize.toFloat() / bitmap.width.toFloat()
                val width = maxSize
                val height = (bitmap.height * ratio).toInt()
                val targetBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false)

                // Picasso requires the input to be recycled when a different bitmap is returned,
                // and createScaledBitmap may hand back the same instance, so recycling happens
                // only when they differ.
                if (targetBitmap != bitmap) bitmap.recycle()
                return targetBitmap
            }

            if (maxSize >= bitmap.height) return bitmap

            val ratio = maxSize.toFloat() / bitmap.height.toFloat()
            val width = (bitmap.width * ratio).toInt()
            val height = maxSize
            val targetBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false)

            if (targetBitmap != bitmap) bitmap.recycle()
            return targetBitmap
        }

        override fun key(): String = "resolve bitmap size"
    }
}

/**
 * 지정한 시간(ms) 동안 한 번 진동합니다.
 */
fun Vibrator.vibrateOneShot(milliseconds: Long) {
    this.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
}

fun View.isInbound(e: MotionEvent): Boolean = isInbound(e.x.toInt(), e.y.toInt())

fun View.isInbound(x: Int, y: Int): Boolean {
    // A view with zero width and height accepts every point. getHitRect is in the parent's
    // coordinates, so x and y are compared in that space.
    if (this.width == 0 && this.height == 0) return true
    val hitRect = Rect()
    this.getHitRect(hitRect)
    return hitRect.contains(x, y)
}

/**
 * Depth-first: a child group's matching descendants are added before the child itself, so a group
 * A holding B, followed by C, yields B, A, C when all match.
 */
fun <T : View> ViewGroup.getViewsByType(type: Class<T>): List<T> {
    val views = run {
        val childList = ArrayList<T>()

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is ViewGroup) {
                childList.addAll(child.getViewsByType(type))
            }

            if (type.isInstance(child)) {
                childList.add(type.cast(child))
            }
        }
        childList.filterNotNull()
    }

    return views
}

fun TextView.compareAndSetText(text: String) {
    // ellipsize가 아닐 때만 기존 W 값과 비교
    if (ellipsize == null) {
        // Only the left and right compound drawables count toward width. For example, text
        // measuring 100.3 px with 8 px padding on each side and 4 px drawable padding gives 101 +
        // 20 = 121.
        val drawablesBound = (compoundDrawables[0]?.bounds?.width() ?: 0) +
                (compoundDrawables[2]?.bounds?.width() ?: 0)

        val paddingAndDrawable = (paddingLeft + paddingRight + compoundDrawablePadding + drawablesBound)

        val textWidth = ceil(paint.measureText(text)).toInt() + paddingAndDrawable
        // Layout params are reassigned only when the width changes, and text only when it differs,
        // avoiding needless layout passes.
        if (textWidth > 0 && layoutParams.width != textWidth) {
            layoutParams = layoutParams.apply {
                width = textWidth
            }
        }
    }
    if (this.text != text) {
        setText(text)
    }
}

/**
 * Walks the ContextWrapper chain through baseContext and returns null when it ends at a context
 * that is neither a wrapper nor an Activity.
 */
fun View.findActivity(): Activity? {
    var ctx = this.context

    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }

    return null
}
