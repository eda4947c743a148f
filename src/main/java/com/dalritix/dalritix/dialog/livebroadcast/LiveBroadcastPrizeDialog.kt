/*
 * A full-window reward popup that dims the screen behind it and shows a point total. First a
 * rolling-number Lottie animation runs. When it ends, that view is swapped for the final number
 * and a coin-drop animation picked by pointType is shown. A sound, also picked by pointType,
 * starts only when the ringer is in normal mode with a nonzero ring volume. dismiss stops and
 * releases that player.
 */
package com.dalritix.dalritix.dialog.livebroadcast

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogCommonNumberBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.view.cpq.detail.CpqQuizDetailActivity

/**
 * pointType picks the coin-drop file and the sound. point is the number shown once rolling ends.
 */
class LiveBroadcastPrizeDialog(activityContext: Context, private val pointType: Int, private val point: Int) : Dialog(activityContext, R.style.NoMarginDialog) {

    /**
     * Holds the constructor's context so it can be checked for CpqQuizDetailActivity. The dialog's
     * own context may be a themed wrapper.
     */
    var activityContext: Context = activityContext

    /**
     * Created in initMp3Player and released in dismiss. It stays null if MediaPlayer.create fails.
     */
    private var mp3Player: MediaPlayer? = null

    private val bind by lazy { DialogCommonNumberBinding.inflate(LayoutInflater.from(context)) }

    /**
     * setDialogTheme must run before setContentView, because requestWindowFeature is rejected once
     * content has been added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogTheme()
        setContentView(bind.root)
        initView()
        initOnClickListener()
        initWinPoint()
        initLottieView()
        initMp3Player()
    }

    private fun initView() {
        bind.tvTitle.text = DalriTixApp.string(R.string.live_broadcast_dialog_reward_title)
        bind.tvCloseButton.text = DalriTixApp.string(R.string.exit)
    }

    private fun setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layoutParams = WindowManager.LayoutParams()
        // Assigning a fresh LayoutParams replaces the window's previous attributes. The new ones
        // set only the dim-behind flag and an 0.8 dim.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        layoutParams.dimAmount = 0.8f
        window!!.attributes = layoutParams
        // Removes the window's default background so only the layout's own drawing shows.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private fun initOnClickListener() {
        bind.tvCloseButton.setOnClickListener { v -> dismiss() }
    }

    private fun initWinPoint() {
        // Set up front, but the number stays hidden until the rolling animation ends.
        bind.tvCoinRollingFinish.text = point.toString()
    }

    private fun initLottieView() {
        bind.lavCoinRolling.setAnimation("cpq_number_rolling.json")
        bind.lavCoinRolling.addAnimatorListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {
                // NOOP
            }

            // Second stage: hide the rolling view, reveal the final number, then show and load the
            // coin-drop view.
            override fun onAnimationEnd(animation: Animator) {
                bind.lavCoinRolling.gone()
                bind.tvCoinRollingFinish.visible()
                // For example, pointType 2 gives the "over" file, while pointType 5 falls to else
                // and gives the "under" file.
                val coinDropLottieFileName: String = if (pointType == 0) {
                    "cpq_coin_1000_under.json"
                } else if (pointType == 1) {
                    "cpq_coin_1000_over.json"
                } else if (pointType == 2) {
                    "cpq_coin_1000_over.json"
                } else {
                    "cpq_coin_1000_under.json"
                }
                bind.lavCoindrop.visible()
                bind.lavCoindrop.setAnimation(coinDropLottieFileName)

                // Hides the coin-drop view when its animation finishes, leaving only the final
                // number.
                bind.lavCoindrop.addAnimatorListener(object : Animator.AnimatorListener {

                    override fun onAnimationStart(animation: Animator) {
                        // NOOP
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        bind.lavCoindrop.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // NOOP
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        // NOOP
                    }
                })
                // Only when the dialog was built from CpqQuizDetailActivity, that activity's
                // pending transition is set to none.
                if (activityContext is CpqQuizDetailActivity) {
                    (activityContext as CpqQuizDetailActivity).overridePendingTransition(0, 0)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                // NOOP
            }

            override fun onAnimationRepeat(animation: Animator) {
                // NOOP
            }
        })
    }

    /**
     * Matches the coin-drop choice: types 1 and 2 use the lucky sound, while 0 and any other value
     * use the normal sound.
     */
    private fun initMp3Player() {
        when {
            pointType == 0 -> {
                mp3Player = MediaPlayer.create(context, R.raw.cpq_number_normal)
            }
            pointType == 1 -> {
                mp3Player = MediaPlayer.create(context, R.raw.cpq_number_lucky)
            }
            pointType == 2 -> {
                mp3Player = MediaPlayer.create(context, R.raw.cpq_number_lucky)
            }
            else -> {
                mp3Player = MediaPlayer.create(context, R.raw.cpq_number_normal)
            }
        }
        val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val ringerMode = audioManager.getRingerMode()
        // In silent or vibrate mode the player is created but never started.
        if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
            // 무음모드
        } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            // 진동
        } else {
            if (audioManager.getStreamVolume(AudioManager.STREAM_RING) > 0) { // 벨소리모드
                val stream = AudioManager.STREAM_MUSIC
                // This is the music stream's raw volume index, not a percentage. An index of 10 or
                // more scales playback to 0.1, 7–9 scales it to 0.5, and anything lower plays at
                // 1.0. For example, index 8 gives 0.5 on both channels.
                var streamVolumePercent = audioManager.getStreamVolume(stream)

                var leftVolumePercent = 1f
                var rightVolumePercent = 1f

                if (streamVolumePercent >= 10) {
                    leftVolumePercent = 0.1f
                    rightVolumePercent = 0.1f
                } else if (streamVolumePercent >= 7) {
                    leftVolumePercent = 0.5f
                    rightVolumePercent = 0.5f
                }
                // Safe calls are needed because MediaPlayer.create returns null on failure.
                mp3Player?.setVolume(leftVolumePercent, rightVolumePercent)
                mp3Player?.start()
            }
        }
    }

    /**
     * The player is stopped and released before the window closes, so no sound outlives the
     * dialog.
     */
    override fun dismiss() {
        mp3Player?.stop()
        mp3Player?.release()
        super.dismiss()
    }
}
