/*
 * Plays a point-reward sequence in a dimmed dialog that the back button cannot close. onCreate
 * sets the window theme, inflates the layout and shows the point value, then starts a rolling
 * animation. When the rolling ends, it is hidden, the point text appears and a coin-drop animation
 * chosen by pointType starts. When the drop ends, coupons go to CpqQuizDetailActivity if that is
 * the host, otherwise demandUrl is opened, and then the dialog dismisses. A sound picked by
 * pointType starts at creation only in normal ringer mode, and dismiss stops and releases it.
 */
package com.dalritix.dalritix.dialog.cpq.number

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.DialogCommonNumberBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.view.cpq.detail.CpqQuizDetailActivity
import com.dalritix.util.network.model.CpqQuizAnswer

class CpqNumberDialog(
    activityContext: Context,
    private val pointType: Int,
    private val point: Int,
    private val demandUrl: String? = null,
    private val coupons: List<CpqQuizAnswer.Result.Coupon>?
) : Dialog(activityContext, R.style.NoMarginDialog) {
    private lateinit var binding: DialogCommonNumberBinding
    /**
     * Created in initMp3Player even when the ringer check later skips playback; it is released in
     * dismiss.
     */
    private var mp3Player: MediaPlayer? = null

    /**
     * Kept as its own property because the end-of-animation code casts it to CpqQuizDetailActivity
     * and passes it to OutLink.
     */
    var activityContext: Context = activityContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before setContentView, because requestWindowFeature fails once content has been
        // added.
        setDialogTheme()
        binding = DialogCommonNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        initWinPoint()
        initLottieView()
        initMp3Player()
    }

    private fun initView() {
        binding.tvCloseButton.gone()
        binding.vDivider.gone()
        binding.tvDescription.setTextColor(DalriTixApp.color(R.color.c_666666))

        setParentBottomPadding(40)
    }

    @Suppress("SameParameterValue")
    private fun setParentBottomPadding(dp: Int) {
        // Padding is set in pixels, so the 40 dp passed in becomes whatever Utils.dpToPx returns
        // for the screen density.
        val dp = Utils.dpToPx(dp)
        val rootCl = binding.clParent
        rootCl.setPadding(rootCl.paddingLeft, rootCl.paddingTop, rootCl.paddingRight, dp)
    }

    private fun setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val window = window
        if (window != null) {
            // screen dim 80%
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            layoutParams.dimAmount = 0.8f
            window.attributes = layoutParams

            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun initWinPoint() {
        binding.tvCoinRollingFinish.text = point.toString()
    }

    private fun initLottieView() {
        binding.lavCoinRolling.setAnimation("cpq_number_rolling.json")
        binding.lavCoinRolling.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Runs once the rolling animation finishes; the coin-drop animation is only set up
            // here, so it cannot start earlier.
            override fun onAnimationEnd(animation: Animator) {
                binding.lavCoinRolling.gone()
                binding.tvCoinRollingFinish.visible()

                // Any pointType other than 1 or 2, including unknown values, gets the under asset.
                val coinDropLottieJson = when (pointType) {
                    0 -> "cpq_coin_1000_under.json" //일반포인트
                    1, 2 -> "cpq_coin_1000_over.json" //럭키포인트 및 더럭키입색
                    else -> "cpq_coin_1000_under.json"
                }

                binding.lavCoindrop.visible()
                binding.lavCoindrop.setAnimation(coinDropLottieJson)
                binding.lavCoindrop.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        binding.lavCoindrop.gone()

                        // Coupons take priority: when present, demandUrl is not opened even if it
                        // is set, and nothing is shown if the host is not a CpqQuizDetailActivity.
                        if (!coupons.isNullOrEmpty()) {
                            (activityContext as? CpqQuizDetailActivity)?.showQuizCouponDialog(coupons)
                        } else {
                            demandUrl?.let {
                                OutLink.start(activityContext, it)
                            }
                        }
                        // This dismiss also stops and releases the player through the override
                        // below.
                        dismiss()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                (activityContext as? CpqQuizDetailActivity)?.overridePendingTransition(0, 0)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    private fun initMp3Player() {
        // Normal, Lucky
        mp3Player = if (pointType == 0) {
            MediaPlayer.create(context, R.raw.cpq_number_normal)
        } else if (pointType == 1 || pointType == 2) {
            MediaPlayer.create(context, R.raw.cpq_number_lucky)
        } else {
            MediaPlayer.create(context, R.raw.cpq_number_normal)
        }
        // Silent mode, vibrate mode, and normal mode with zero ring volume all return before
        // start, so the player is created but never plays.
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        when (am.ringerMode) {
            AudioManager.RINGER_MODE_SILENT -> {
                return
            }

            AudioManager.RINGER_MODE_VIBRATE -> {
                return
            }

            else -> {
                //소리모드
                if (am.getStreamVolume(AudioManager.STREAM_RING) <= 0) {
                    return
                }
                // The player volume drops as the media volume rises: for example, 12 gives 0.1, 8
                // gives 0.5 and 5 keeps 1.0.
                val currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
                val openedVolume = 10
                val warningVolume = 7
                var volume = 1.0f // 1.0 기본음량 , 0.5 반음량, 0.1 저음량
                if (currentVolume >= openedVolume) {
                    volume = 0.1f
                } else if (currentVolume >= warningVolume) {
                    volume = 0.5f
                }
                mp3Player?.setVolume(volume, volume)
                mp3Player?.start()
            }
        }
    }

    /**
     * Called when the coin drop ends; stop and release run before super.dismiss so that the sound
     * ends with the dialog.
     */
    override fun dismiss() {
        mp3Player?.stop()
        mp3Player?.release()
        super.dismiss()
    }

    /**
     * Back presses are ignored, so the dialog closes only after the coin-drop animation ends.
     */
    override fun onBackPressed() {
        return
    }
}
