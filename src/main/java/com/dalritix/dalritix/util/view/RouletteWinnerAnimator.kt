/*
 * Cycles a banner through a list of roulette winners by chaining two view animations on one root
 * view: a slide-out that waits three seconds, then a slide-in once the next winner's time, message
 * and icon are written into the views. Both animations report to this listener, and a boolean
 * toggle, not the animation argument, decides which one runs next. The setters must supply the
 * root, time and message views before setWinnerList, because it fills those views at once, and
 * start needs the root view.
 */
package com.dalritix.dalritix.util.view

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.loadUrl
import com.dalritix.dalritix.util.Utils
import com.dalritix.util.network.model.RouletteWinner
import org.joda.time.DateTime

class RouletteWinnerAnimator(private val activityContext: Context) : Animation.AnimationListener {

    private var rootView: View? = null

    private var beforeTimeTextView: TextView? = null
    private var iconImageView: ImageView? = null
    private var raffleMsg: TextView? = null

    /**
     * True while the slide-out is running, so its end loads new data and starts the slide-in; it
     * is flipped after every animation end.
     */
    private var animSwitch = true

    private val animationBye: Animation = AnimationUtils.loadAnimation(activityContext, R.anim.slide_out_to_top).apply {
        startOffset = 3000
        setAnimationListener(this@RouletteWinnerAnimator)
    }

    private val animationHi: Animation = AnimationUtils.loadAnimation(activityContext, R.anim.slide_in_from_bottom).apply {
        setAnimationListener(this@RouletteWinnerAnimator)
    }

    private var currPosition = 0
    private var winnerList: ArrayList<RouletteWinner.Result>? = null

    private var isPlaying = false
    private var tag: String? = null


    fun setRootView(v: View): RouletteWinnerAnimator {
        rootView = v
        return this
    }

    fun setViewBeforeTime(tv: TextView): RouletteWinnerAnimator {
        beforeTimeTextView = tv
        return this
    }

    fun setIcon(iv: ImageView): RouletteWinnerAnimator {
        iconImageView = iv
        return this
    }

    fun setViewUserName(tv: TextView): RouletteWinnerAnimator {
        raffleMsg = tv
        return this
    }

    fun setWinnerList(list: ArrayList<RouletteWinner.Result>): RouletteWinnerAnimator {
        winnerList = list
        // Shows the first winner right away, so start begins by sliding that item out.
        changeData()
        return this
    }

    fun start(tag: String) {
        this.tag = tag
        isPlaying = true
        rootView!!.startAnimation(animationBye)
    }

    /**
     * Only clears the flag; the running animation finishes and onAnimationEnd then starts nothing
     * further.
     */
    fun stop() {
        isPlaying = false
    }

    private fun changeData() {
        // Wraps to the start: with three winners, after index 2 is shown currPosition is 3 and the
        // next call resets it to 0.
        if (currPosition >= winnerList!!.size)
            currPosition = 0

        val item = winnerList!![currPosition]

        val timeString = Utils.getAgoString(activityContext, DateTime(item.created))
        beforeTimeTextView!!.text = timeString


        val winnerString = String.format(
                activityContext.getString(R.string.s_roulette_winner_list),
                item.nickname,
                Utils.numberFormat(item.point))

        raffleMsg!!.text = winnerString

        // The icon view is optional, unlike the two text views.
        iconImageView?.loadUrl(item.imageUrl)

        currPosition++

    }

    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationEnd(animation: Animation) {
        if(!isPlaying) return

        if (animSwitch) {
            changeData()
            rootView!!.startAnimation(animationHi)
        } else {
            rootView!!.startAnimation(animationBye)
        }
        animSwitch = !animSwitch
    }

    override fun onAnimationRepeat(animation: Animation) {

    }

}
