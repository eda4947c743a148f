/*
 * Play/pause toggle for the picture-in-picture player, drawn with Lottie animations, where
 * isSelected true means playing. bind seeds isSelected from the player and then follows
 * playerState, animating when the state changes on its own. performClick animates at once and sets
 * isUserClicked, so the next state event does not animate a second time. A click then pauses,
 * requests a replay, runs the finish action or plays, depending on the player state. Player
 * actions need bind first, because uiContext is null before it and after unbind.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.listener.ReplayButtonType
import com.naver.prismplayer.ui.listener.UiEventListener
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide

/**
 * 재생/일시정지 버튼입니다.
 *
 * 종료 시 클릭에 대한 콜백 메소드가 추가됩니다.
 */
class ShoppingLiveCustomPipPlayControlButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr), PrismPlayerUi, UiEventListener {

    private var uiContext: PrismUiContext? = null
    /**
     * Set by performClick and cleared after the next non-buffering state event, which then updates
     * isSelected without replaying the click's animation.
     */
    private var isUserClicked = false
    private var finishAction: (() -> Unit)? = null

    /**
     * first is used when animating with isPlay true, second otherwise.
     */
    private val defaultAnimations =
        Pair("prismplayer_pause_to_play_animation_icon.json", "prismplayer_pause_animation_icon.json")
    private var currentAnimations = defaultAnimations

    init {
        isClickable = true
    }

    @SuppressLint("CheckResult")
    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        uiContext.player?.let {
            if (it.liveLatencyMode == LiveLatencyMode.LOW_LATENCY) hide()
        }

        isSelected =  uiContext.player?.state == PrismPlayer.State.PLAYING

        // Any change of stream type or time-machine flag resets to the default pair and the static
        // drawable; the emitted values are not read.
        uiContext.streamType.combineSubscribe(uiContext.isTimeMachine) { (streamType, isTimeMachine) ->
            if (isActivated) isActivated = false
            currentAnimations = defaultAnimations
            setImageResource(R.drawable.prismplayer_std_play_control_button)
        }

        uiContext.playerState.subscribe {
            val state = when (it) {
                PrismPlayer.State.PLAYING -> true
                PrismPlayer.State.PAUSED -> false
                // Returns before isSelected or isUserClicked change, so a pending click flag
                // survives buffering.
                PrismPlayer.State.BUFFERING -> return@subscribe
                PrismPlayer.State.FINISHED -> false
                else -> isSelected
            }
            if (state != isSelected && !isUserClicked) {
                // Example: PLAYING arrives while isSelected is false and there was no click, so
                // animateToState(true, 0F) loads the first animation at speed 0 and isSelected
                // becomes true.
                animateToState(!isSelected, 0F)
            }
            isSelected = state
            isUserClicked = false
        }
    }

    override fun performClick(): Boolean {
        uiContext?.eventDispatcher?.onClick(this, -11)
        isUserClicked = true
        setImageDrawable(null)
        // While playing, isSelected is true, so the first animation runs at full speed before
        // pause() is called.
        animateToState(isSelected, 1F)
        when (isSelected) {
            true -> uiContext?.player?.pause()
            false -> when (uiContext?.player?.state) {
                PrismPlayer.State.IDLE -> {
                    // IDLE marks the video as requested and asks every listener for a replay.
                    uiContext?.isVideoRequested?.set(true)
                    uiContext?.eventDispatcher?.forEach { it.onRequestReplay(true, ReplayButtonType.REPLAY) }
                }
                // Does nothing if setFinishAction was never called.
                PrismPlayer.State.FINISHED -> finishAction?.invoke()
                else -> uiContext?.player?.play()
            }
        }
        return super.performClick()
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
        // Resets to not-playing so a later bind starts from the player's actual state.
        isSelected = false
    }

    fun setFinishAction(action: (() -> Unit)) {
        this.finishAction = action
    }

    private fun animateToState(isPlay: Boolean, speed: Float) {
        setAnimation(if (isPlay) currentAnimations.first else currentAnimations.second)
        cancelAnimation()
        this.speed = speed
        playAnimation()
    }
}
