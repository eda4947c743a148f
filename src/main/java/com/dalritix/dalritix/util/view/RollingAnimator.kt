/*
 * Loops a single view through a list of items, sliding it out, rebinding it to the next item
 * through OnBindingListener, and sliding it back in. start requires setRootView,
 * setOnBindingListener and setRouletteItems to have been called first; it launches the slide-out,
 * and onAnimationEnd then alternates slide-in and slide-out while the playing flag holds. pause
 * and stop only change flags, so the current animation finishes and the loop ends at its next
 * onAnimationEnd. pause keeps curPosition so the next start resumes from there.
 */
package com.dalritix.dalritix.util.view

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.util.CLog

open class RollingAnimator<T>(startOffset: Long = 3000) : Animation.AnimationListener {
    companion object {
        const val TAG = "RouletteAnimator"
    }

    private val applicationContext: Context by lazy { DalriTixApp.getGlobalApplicationContext() }

    private var _isPause = false
    private var _isPlaying = false

    /**
     * Index of the next item to bind; changeData advances it after each bind.
     */
    private var curPosition = 0

    private var bindingListener: OnBindingListener<T>? = null
    private var rootView: View? = null

    /**
     * True when the animation that just ended was a slide-out, so the next step binds new data and
     * slides in.
     */
    private var animSwitch = true

    open val animationBye: Animation by lazy { AnimationUtils.loadAnimation(applicationContext, R.anim.slide_out_to_top) }
    open val animationHi: Animation by lazy { AnimationUtils.loadAnimation(applicationContext, R.anim.slide_in_from_bottom) }

    private val rouletteItems = ArrayList<T>()

    init {
        // Only the slide-out is delayed, so each item stays in place for startOffset milliseconds,
        // 3000 by default, before leaving.
        animationBye.startOffset = startOffset
    }

    open fun isPlaying(): Boolean {
        return _isPlaying
    }

    fun setRootView(rootView: View) {
        this.rootView = rootView
    }

    fun setRouletteItems(rouletteItems: ArrayList<T>) {
        this.rouletteItems.clear()
        this.rouletteItems.addAll(rouletteItems)
        // Binds an item at once, without waiting for an animation to end.
        changeData()
    }

    fun setOnBindingListener(bindingListener: OnBindingListener<T>) {
        this.bindingListener = bindingListener
    }

    private fun initAnimationListener() {
        animationBye.setAnimationListener(this)
        animationHi.setAnimationListener(this)
    }


    /**
     * 그 전 포지션에서 부터 다시...
     */
    fun start() {

        if (rootView == null) {
            CLog.e(TAG, "rootView is not initialized")
            return
        }

        if (bindingListener == null) {
            CLog.e(TAG, "bindingListener is not initialized")
            return
        }

        if (rouletteItems.isEmpty()) {
            CLog.e(TAG, "rouletteItems is not initialized")
            return
        }

        if (!_isPause) {
            curPosition = 0
        } else {
            _isPause = false
        }

        _isPlaying = true
        animSwitch = true

        initAnimationListener()
        rootView?.startAnimation(animationBye)
    }

    fun isPause(): Boolean {
        return _isPause
    }

    fun pause() {
        _isPlaying = false
        _isPause = true
        animSwitch = true
    }


    fun stop() {
        _isPlaying = false
        _isPause = false
        animSwitch = true
        curPosition = 0
    }

    private fun changeData() {

        // Wraps to the first item once past the end: with 3 items, curPosition 3 becomes 0, item 0
        // is bound and curPosition becomes 1.
        if (curPosition >= rouletteItems.size) {
            curPosition = 0
        }

        rootView?.post {
            // Checked again inside the posted block because the list may be replaced before the
            // block runs.
            if (curPosition >= rouletteItems.size) {
                return@post
            }
            val item = rouletteItems[curPosition]
            bindingListener?.onBind(curPosition, item)
            curPosition++
        }
    }

    override fun onAnimationEnd(animation: Animation?) {

        rootView ?: return

        if (!_isPlaying) {
            return
        }
        if (animSwitch) {
            changeData()
            rootView?.startAnimation(animationHi)
        } else {
            rootView?.startAnimation(animationBye)
        }
        animSwitch = !animSwitch
    }

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    fun destroy() {
        animationBye.setAnimationListener(null)
        animationHi.setAnimationListener(null)
        rootView?.clearAnimation()
        stop()
    }

    interface OnBindingListener<T> {
        fun onBind(position: Int, data: T)
    }
}
