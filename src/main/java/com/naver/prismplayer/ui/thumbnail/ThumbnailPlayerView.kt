/*
 * Plays a source's thumbnails as a slideshow. load resolves the source and creates a live or VOD
 * provider to listen to, and two stacked ImageViews take turns as the visible frame. Provider
 * callbacks only store a closure, which a ticker aligned to the wall-clock second runs to swap
 * buffers and fade the new one in over 800 ms. load works only from IDLE, so release must come
 * between loads.
 */
package com.naver.prismplayer.ui.thumbnail

import com.naver.prismplayer.ui.utils.dp
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.naver.prismplayer.Source
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.component.LoadingProgressView
import com.naver.prismplayer.ui.extensions.fade
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class ThumbnailPlayerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /** player state */
    enum class State {
        IDLE,
        LOADING,
        LOADED,
        PAUSED,
        PLAYING,
        FINISHED,
        ERROR,
    }

    interface OnStateChangeListener {
        fun onStateChanged(state: State)
    }

    /** properties */
    var state = State.IDLE
        set(value) {
            // Assigning the same state again is dropped, so listeners see each change once.
            if (field != value) {
                Log.d(TAG, "onStateChanged: old=$field, new=$value")
                field = value
                onStateChangedListener?.onStateChanged(value)
            }
        }

    var onStateChangedListener: OnStateChangeListener? = null

    private val imageViewBuffers = arrayOf(ImageView(context), ImageView(context))

    private val loadingProgressView = LoadingProgressView(context)

    private val loadingProgressSize = 34.dp(context)

    private var animator: ValueAnimator? = null

    /**
     * Index of the front buffer; during a fade the other buffer holds the previous frame.
     */
    private var activeIndex = 0

    private var provider: ThumbnailProvider? = null

    private val disposable = CompositeDisposable()

    /**
     * True until the first deferred update starts the per-second ticker; reset sets it back.
     */
    private var isInitialUpdate = true

    /**
     * True while a fade runs; the back buffer then keeps the old image and matrix so the old frame
     * shows under the new one.
     */
    private var isUpdating = false

    /**
     * Remembers a play or pause made before the provider exists, and is applied when load
     * succeeds.
     */
    private var playWhenReady = false

    private val activeImageView: ImageView
        get() = imageViewBuffers[activeIndex]

    private val inactiveImageView: ImageView
        get() = imageViewBuffers[(activeIndex + 1) % imageViewBuffers.size]

    private val thumbnailProviderEventListener = object : ThumbnailProvider.EventListener {
        val matrix = Matrix()

        override fun onUpdateImageDrawableRect(rectF: RectF, isInitial: Boolean) {
            matrix.reset()
            // Maps rectF onto the full view bounds, so under the MATRIX scale type only that
            // region of the bitmap fills the view.
            matrix.setRectToRect(
                    rectF,
                    RectF(0f, 0f, width.toFloat(), height.toFloat()),
                    Matrix.ScaleToFit.FILL
            )
            // The first rect applies at once; later ones wait for the next tick and come with a
            // buffer swap.
            if (isInitial) {
                updateImageMatrix()
            } else {
                updateImageOnTime {
                    onImageChanged()
                    updateImageMatrix()
                }
            }
        }

        override fun onBitmapLoaded(bitmap: Bitmap?, isSprite: Boolean) {
            loadingProgressView.fade(0f)
            updateImageOnTime {
                onImageChanged()
                activeImageView.setImageBitmap(bitmap)
                // During a fade the back buffer keeps its old frame; sprite bitmaps still go to
                // both buffers.
                if (!isUpdating || isSprite) {
                    inactiveImageView.setImageBitmap(bitmap)
                }
            }
            // Steps through LOADED to PAUSED or PLAYING, so listeners see both changes on the
            // first bitmap.
            if (state == State.LOADING) {
                state = State.LOADED
                state = if (playWhenReady) State.PLAYING else State.PAUSED
            }
        }

        private var currentUpdateTarget: (() -> Unit)? = null

        private fun updateImageOnTime(target: () -> Unit) {
            // Only the latest closure is kept, and every tick reruns it until a newer one replaces
            // it.
            currentUpdateTarget = target
            if (isInitialUpdate) {
                isInitialUpdate = false
                // The first delay reaches the next whole second: a call at 12,300 ms waits 700 ms,
                // then ticks at 13,000, 14,000 and so on.
                disposable.add(Observable.interval(
                        1000L - System.currentTimeMillis() % 1000L,
                        1000L,
                        TimeUnit.MILLISECONDS
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { currentUpdateTarget?.invoke() })
            }
        }

        fun updateImageMatrix() {
            activeImageView.imageMatrix = matrix
            if (!isUpdating) {
                inactiveImageView.imageMatrix = matrix
            }
        }

        override fun onError(e: Exception?) {
            Logger.w(TAG, "onError: e = ${e?.message}")
            state = State.ERROR
        }

        override fun onFinished() {
            state = State.FINISHED
        }
    }

    fun load(source: Source) {
        // Ignored unless idle, so a view that is loaded, in error or finished needs release first.
        if (state != State.IDLE) return
        Logger.d(TAG, "load: source=$source")
        reset()
        state = State.LOADING
        loadingProgressView.alpha = 1f
        imageViewBuffers.forEach { it.setImageBitmap(null) }
        disposable.add(PrismPlayer.configuration
                .defaultMediaLoader
                .load(source)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.d(TAG, "load success: isLive=${it.isLive}")
                    disposable.clear()
                    val provider = if (it.isLive) {
                        LiveThumbnailProvider()
                    } else {
                        // VOD frames are placed by the listener's matrix, so these views need the
                        // MATRIX scale type; live views keep theirs.
                        imageViewBuffers.forEach { imageView ->
                            imageView.scaleType = ImageView.ScaleType.MATRIX
                        }
                        VodThumbnailProvider()
                    }
                    provider.eventListener = thumbnailProviderEventListener
                    provider.init(it)
                    // Starts the clock only if play was called while loading.
                    if (playWhenReady) provider.start()
                    this.provider = provider
                }, {
                    Logger.w(TAG, "load fail: message=${it.message}")
                    state = State.ERROR
                    disposable.clear()
                })
        )
    }

    fun play() {
        Logger.d(TAG, "play:")
        playWhenReady = true
        provider?.start()
        animator?.resume()
        // Only a PAUSED view becomes PLAYING here; during LOADING the flag alone takes effect
        // later.
        if (state == State.PAUSED) {
            state = State.PLAYING
        }
    }

    fun pause() {
        Logger.d(TAG, "pause:")
        playWhenReady = false
        provider?.stop()
        animator?.pause()
        if (state == State.PLAYING) {
            state = State.PAUSED
        }
    }

    fun release() {
        Logger.d(TAG, "release:")
        reset()
        playWhenReady = false
        // Releasing the provider also drops its listener, so its later callbacks no longer reach
        // this view.
        provider?.release()
        state = State.IDLE
    }

    private fun reset() {
        isUpdating = false
        isInitialUpdate = true
        animator?.let {
            it.cancel()
            it.removeAllUpdateListeners()
            animator = null
        }
        activeIndex = 0
        activeImageView.bringToFront()
        disposable.clear()
    }

    private fun onImageChanged() {
        // A running fade is not interrupted, and that tick's content lands on the current front
        // buffer.
        if (animator?.isStarted == true) return
        isUpdating = true
        activeIndex = (activeIndex + 1) % imageViewBuffers.size
        activeImageView.bringToFront()
        // The new front buffer fades from transparent to opaque over the old one, which stays
        // visible behind it.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = FADE_DURATION
            addUpdateListener {
                activeImageView.alpha = it.animatedValue as Float
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animator = null
                    isUpdating = false
                }
            })
            start()
        }
    }

    init {
        // Each view is inserted at the bottom, so buffer 0 sits above buffer 1 and the progress
        // view is on top, which matches activeIndex 0.
        addView(imageViewBuffers[0], 0)
        addView(imageViewBuffers[1], 0)
        addView(loadingProgressView, LayoutParams(
                loadingProgressSize,
                loadingProgressSize,
                Gravity.CENTER
        ))
    }

    companion object {
        private const val TAG = "ThumbnailPlayerView"

        private const val FADE_DURATION = 800L
    }
}
