/*
 * Lottie-animated play/pause button that both sends playback commands when clicked and mirrors the
 * player's state through its selected flag, where selected means playing. bind keeps the context,
 * sizes the view, and subscribes to three streams: stream type with time-machine mode picks the
 * pause or stop animation pair, player state drives selection and animation, and scale bias
 * resizes the view. performClick starts its own animation and sets performedClick. The next
 * non-buffering state update then skips animating and clears that flag.
 */
package com.naver.prismplayer.ui.component

import com.naver.prismplayer.ui.utils.dpToPx
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.listener.ReplayButtonType
import com.naver.prismplayer.ui.listener.UiEventListener
/**
 * 재생버튼(lottie애니메이션) - 재생버튼이면서 재생상태를 표시하기도 함.
 * 클릭하면 재생 명령을 하고, 상태가 바뀌면 버튼의 선택상태가 바뀐다.
 */
open class AnimationPlayControlButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr), PrismPlayerUi, UiEventListener {

    /**
     * Null until bind and again after unbind; every use is a safe call, so a click while unbound
     * only reaches super.performClick.
     */
    private var uiContext: PrismUiContext? = null

    /**
     * 실제 클릭 이벤트가 performClick으로 부터 왔는지.
     */
    private var performedClick = false

    /**
     * Both sizes start at 72dp and may be overridden by XML attributes; updateLayout picks one of
     * them.
     */
    private var defaultSize: Int
    private var largeSize: Int
    /**
     * In each pair, first is played when startAnimation gets isPlay true, and second when it gets
     * false.
     */
    private val pauseToPlay = "prismplayer_pause_to_play_animation_icon.json" to
        "prismplayer_pause_animation_icon.json"
    private val stopToPlay = "prismplayer_stop_to_play_animation_icon.json" to
        "prismplayer_stop_animation_icon.json"
    /**
     * Replaced by the stream-type subscription in bind whenever the stop-icon condition is
     * re-evaluated.
     */
    private var currentAnimation = pauseToPlay
    /**
     * 라이브 콘텐츠에서 pause 대신 stop 아이콘을 쓸지 여부
     */
    private var useStopIcon = false

    init {
        defaultSize = resources.displayMetrics.dpToPx(72f)
        largeSize = resources.displayMetrics.dpToPx(72f)
        isClickable = true

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.AnimationPlayControlButton
        )
        // Each lookup passes the field's current value as the default, so an attribute missing
        // from XML keeps the 72dp size or false.
        useStopIcon = typedArray.getBoolean(
            R.styleable.AnimationPlayControlButton_prismplayer_use_stop_icon,
            useStopIcon
        )
        defaultSize = typedArray.getDimensionPixelSize(
            R.styleable.AnimationPlayControlButton_prismplayer_default_size,
            defaultSize
        )
        largeSize = typedArray.getDimensionPixelSize(
            R.styleable.AnimationPlayControlButton_prismplayer_large_size,
            largeSize
        )
        // The TypedArray must be recycled after its values are read.
        typedArray.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        updateLayout()
        with(uiContext) {
            // Sets the initial selection from the current player state, before the subscriptions
            // below deliver anything.
            isSelected = player?.state == PrismPlayer.State.PLAYING

            // isLive is read as a current value, not subscribed, so it is only rechecked when
            // streamType or isTimeMachine emits. Example: live, not time machine, CONTENT gives
            // true; the same stream in time-machine mode gives false.
            streamType.combineSubscribe(isTimeMachine) { (localStreamType, localIsTimeMachine) ->
                val shouldShowStopIcon =
                    isLive.value == true && !localIsTimeMachine && localStreamType === StreamType.CONTENT
                // The assignment only sets isActivated true when useStopIcon is also true, so with
                // useStopIcon false it stays false.
                if (isActivated != shouldShowStopIcon) {
                    // support icon when 'pause' to 'stop'
                    isActivated = shouldShowStopIcon && useStopIcon
                }
                currentAnimation =
                    if (shouldShowStopIcon && useStopIcon) stopToPlay else pauseToPlay
                setImageResource(R.drawable.prismplayer_std_play_control_button)
            }

            // Only PLAYING and PAUSED change the selection; other non-buffering states keep the
            // current value.
            playerState.subscribe { state ->
                val shouldSelect = when (state) {
                    PrismPlayer.State.PLAYING -> true
                    PrismPlayer.State.PAUSED -> false
                    // ignore buffering state
                    PrismPlayer.State.BUFFERING -> return@subscribe
                    else -> isSelected
                }
                // Animates only for state changes the player made on its own. Example: PAUSED to
                // PLAYING while not selected calls startAnimation(true, 0f) and loads the first
                // file of the pair.
                if (shouldSelect != isSelected && !performedClick) {
                    startAnimation(!isSelected, 0f)
                }
                isSelected = shouldSelect
                // Reset after every non-buffering state, so only one update is treated as the
                // result of a click.
                performedClick = false
            }

            scaleBias.subscribe { updateLayout() }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
        // Only the reference and selection are cleared; the subscriptions made in bind are not
        // touched here.
        isSelected = false
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateLayout()
    }

    /**
     * Example: in landscape, or when scaleBias is exactly 1f, largeSize is used; in portrait with
     * any other bias, or when unbound, defaultSize is used.
     */
    private fun updateLayout() {
        val size = when {
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE -> largeSize
            uiContext?.scaleBias?.value == 1f -> largeSize
            else -> defaultSize
        }

        // layoutParams is null until the view has a parent, so then no size is applied;
        // configuration changes and scale-bias updates apply it again.
        layoutParams?.run {
            width = size
        }

        layoutParams?.run {
            height = size
        }
    }

    override fun performClick(): Boolean {
        // Reports the click to the dispatcher with id -11 before any playback command.
        uiContext?.eventDispatcher?.onClick(this, -11)
        performedClick = true
        // Clears the static drawable so the Lottie animation started below is what the view shows.
        setImageDrawable(null)
        // Buffering counts as playing, so a click during buffering pauses.
        if (uiContext?.playerState?.value == PrismPlayer.State.BUFFERING) {
            isSelected = true
        }

        // Uses the selection from before the command; the selection itself is updated later by the
        // player-state subscription.
        startAnimation(isSelected)

        if (isSelected) {
            uiContext?.player?.pause()
        } else if (!isSelected) {
            val currentPlayerState = uiContext?.playerState?.value
            when (currentPlayerState) {
                // In IDLE the click does not call play; it marks the video as requested and
                // dispatches a replay request of type REPLAY.
                PrismPlayer.State.IDLE -> {
                    uiContext?.run {
                        isVideoRequested?.set(true)
                        dispatch {
                            onRequestReplay(true, ReplayButtonType.REPLAY)
                        }
                    }
                }
                else -> uiContext?.player?.play()
            }
        }

        return super.performClick()
    }

    /**
     * Loads the file for the direction, cancels any running animation, then sets the speed and
     * plays, so a new call restarts from the new file.
     */
    private fun startAnimation(isPlay: Boolean, speed: Float = 1.0f) {
        val file = if (isPlay) {
            currentAnimation.first
        } else {
            currentAnimation.second
        }
        setAnimation(file)
        cancelAnimation()
        setSpeed(speed)
        playAnimation()
    }
}
