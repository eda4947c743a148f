/*
 * Runs a slot-machine style cash roulette with three columns of four chips each, driven by one
 * self-reposting render runnable that reads the string state slotAction on every tick. Tapping
 * play spends a stored chance, starts the spin and asks the presenter for a result. The result
 * arrives through the View callbacks, which set luckyTag and rewardPoint and enable the stop tap
 * two seconds later. A tap on the body, or the seven-second time limit, turns luckyTag into a stop
 * action, and the columns then slow down and stop one at a time. Chances live in SSP preferences
 * and are refilled after a full-screen ad closes or fails.
 */
package com.dalritix.dalritix.view.roulette

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.braze.models.outgoing.BrazeProperties
import com.bumptech.glide.Glide
import com.dalritix.dalritix.AppPreference
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.databinding.ActivityRouletteBinding
import com.dalritix.dalritix.dialog.roulette.RouletteAdDialog
import com.dalritix.dalritix.dialog.roulette.RouletteLimitDialog
import com.dalritix.dalritix.dialog.roulette.RouletteLoserDialog
import com.dalritix.dalritix.dialog.roulette.RouletteNoBackDialog
import com.dalritix.dalritix.dialog.roulette.RouletteWinnerDialog
import com.dalritix.dalritix.extensions.addDebugData
import com.dalritix.dalritix.extensions.addNudgeLogI
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.BrazeEventUtil
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.util.mediationad.FullScreenAdManager
import com.dalritix.dalritix.util.view.RouletteWinnerAnimator
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.ad.VideoAdEventLoggerImpl
import com.dalritix.preference.SSP
import com.dalritix.util.network.model.RouletteWinner

import java.io.IOException
import java.io.InputStream

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The View overrides below (rouletteResult, rouletteError, rouletteCountError, updatePoint,
 * setRouletteChanceReset, setRouletteSoldOut, setRouletteWinnerData) are how presenter results
 * reach the fields read by the render loop and the dialogs.
 */
class RouletteActivity : BaseViewBindingActivity<ActivityRouletteBinding>(),RouletteContract.View {

    companion object {
        /**
         * Serves as both the chip count per column and the number of distinct tags (1..4); the
         * column count is one less, so three columns.
         */
        const val SLOT_MAX_CHIP_COUNT = 4

        /**
         * getSlotAction maps -1, -2 and 0 to stop actions and every other value to success.
         * PENDING means no result has arrived yet, and the time-limit runnable keeps waiting while
         * it holds.
         */
        const val LUCKY_TAG_ERROR_SOLD_OUT_FREE = -2
        const val LUCKY_TAG_ERROR_NETWORK_FAILED = -1
        const val LUCKY_TAG_DEFAULT_POINT = 0
        const val LUCKY_TAG_PENDING = Int.MIN_VALUE

        /**
         * The render loop branches on these values each tick; the empty string means idle, so no
         * branch runs.
         */
        const val SLOT_ACTION_START = "SLOT_ACTION_START"
        const val SLOT_ACTION_STOP_SUCCESS = "SLOT_ACTION_STOP_SUCCESS"
        const val SLOT_ACTION_STOP_ERROR_SOLD_OUT = "SLOT_ACTION_STOP_ERROR_SOLD_OUT"
        const val SLOT_ACTION_STOP_ERROR = "SLOT_ACTION_STOP_ERROR"
        const val SLOT_ACTION_STOP_DEFAULT = "SLOT_ACTION_STOP_DEFAULT"

        /**
         * Speeds are dp per render tick, converted with Utils.dpToPx. Acceleration is applied each
         * tick while spinning, and deceleration only to the column whose turn it is to stop.
         */
        const val SLOT_CHIP_MIN_SPEED = 4f
        const val SLOT_CHIP_MAX_SPEED = 20f
        const val SLOT_ACCELERATION = 1.1f
        const val SLOT_DECELERATION = 0.95f

        /**
         * Sent by rouletteCountError to this app's package only and handled by broadcastReceiver.
         */
        const val ROULETTE_SOLD_OUT = "ROULETTE_SOLD_OUT"
    }

    override fun setBinding(layoutInflater: LayoutInflater): ActivityRouletteBinding {
        return ActivityRouletteBinding.inflate(layoutInflater)
    }

    /**
     * Only stores the flag; it takes effect on the next play tap, which then opens the limit
     * dialog, and in the chance logic, which forces the count to 0.
     */
    override fun setRouletteSoldOut(soldOut: Boolean) {
        rouletteSoldOut = soldOut
        if (soldOut) addLog("하루 최대 횟수 초과")
    }

    private fun loadingViewGone() = binding.clAdLoading.gone()
    /**
     * Order matters: the sold-out state is checked first, then chances. isSoldOutChance also
     * spends one chance whenever it returns false, so a spin starts only after a chance has been
     * deducted.
     */
    private fun initClickListener() {
        binding.ivRoulettePlayButton.setOnClickListener {
            if (isRouletteSoldOut) {
                showLimitDialog()
            } else {
                if (isSoldOutChance()) showAdDialog()
                else {
                    FirebaseEventUtils.event("dalritix_event", "dalritix_roulette_start_click")
                    pressedPlayButton()
                    roulettePlay()
                }
            }
        }

        // The body becomes clickable only through touchImageRunnable, which runs after a result,
        // so luckyTag is no longer pending here. Cancelling the time limit keeps rouletteStop from
        // running a second time.
        binding.ivRouletteBody.setOnClickListener {
            rouletteTimeLimitHandler?.removeCallbacks(rouletteTimeLimitRunnable)
            rouletteStop()
        }
    }

    // region Mediation

    private fun initMediation() {
        Glide.with(this).load(R.drawable.cash).into(binding.ivAdLoading)

        // Not exported, so only the package-targeted broadcast from rouletteCountError reaches the
        // receiver; onDestroy unregisters it.
        val intentFilter = IntentFilter()
        intentFilter.addAction(ROULETTE_SOLD_OUT)
        ContextCompat.registerReceiver(
            this,
            broadcastReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // Closing and failing both end in adFinish, so chances are refilled even when the ad
        // fails.
        FullScreenAdManager.setFullScreenAdListener(object : FullScreenAdManager.FullScreenAdListener{
            override fun onClosed(adType: FullScreenAdManager.AdType) {
                adFinish()
            }

            override fun onFailed(adType: FullScreenAdManager.AdType, code: Int?) {
                adFinish()
            }
        })

        FullScreenAdManager.initAd(this,  FullScreenAdManager.AdType.AD_TYPE_ROULETTE)

    }

    /**
     * The loading view is not hidden here; it stays until the ad listener calls adFinish.
     */
    override fun showMediation() {
        addLog("showMediation showAd")
        FullScreenAdManager.setFirebaseAdEventLogger(VideoAdEventLoggerImpl("DALRITIX",
            "LOTTERY",
            "FULLSCREEN"))
        FullScreenAdManager.showAd(FullScreenAdManager.AdType.AD_TYPE_ROULETTE)
        val eventBundle = Bundle().addDebugData("ad_inventory_event")
        FirebaseEventUtils.event("ad_debug_event", eventBundle)
    }

    private fun adFinish() {
        // Refills to rouletteDefault, or to 0 when sold out, then hides the loading overlay.
        rouletteCountReset()
        addLog("ad show loading view gone")
        loadingViewGone()
    }

    private fun loadRouletteSoldOutResult() = presenter.loadRouletteSoldOutResult()

    // endregion mediation

    // 룰렛 회전 버튼 클릭
    private fun roulettePlay() {
        // Any earlier player is released before the wheel sound is created. If onPause nulls
        // mp3Player within the 500 ms delay, the delayed start does nothing.
        stopMp3Player()
        initMp3Player(R.raw.wheel_sound)
        Handler(Looper.getMainLooper()).postDelayed({
            mp3Player?.start()
        }, 500)

        // 데이터 초기화
        luckyTag = LUCKY_TAG_PENDING
        // Cleared so a dialog cannot show the previous spin's reward.
        rewardPoint = 0

        slotSpeedList.clear()
        // Starting speeds are 0.3, 0.2 and 0.1 dp for columns 0, 1 and 2. The list must be
        // refilled here because initRouletteView clears it without filling it. At ×1.1 per tick,
        // column 2 needs about 56 ticks to reach 20.
        for (i in 0 until SLOT_MAX_CHIP_COUNT - 1) slotSpeedList.add(i, (SLOT_MAX_CHIP_COUNT - 1 - i) * 0.1f)

        slotAction = SLOT_ACTION_START
        startRouletteBackgroundAnimation(R.drawable.animator_roulette_background_normal)
        rouletteTimeLimitHandler = Handler(Looper.getMainLooper())
        // This auto-stops the spin after 7 s if the user never taps the body, waiting again while
        // the result is still pending.
        rouletteTimeLimitHandler?.postDelayed(rouletteTimeLimitRunnable, 7000)
        spinRoulette()
        // Stays unclickable until touchImageRunnable runs, so the user cannot stop before luckyTag
        // is set.
        binding.ivRouletteBody.isClickable = false

        // Until rouletteResult, rouletteError or rouletteCountError runs, luckyTag stays
        // LUCKY_TAG_PENDING.
        presenter.loadRouletteResult()
    }

    // 룰렛 스톱
    private fun rouletteStop() {
        // The new action takes effect on the next render tick, which starts slowing the first
        // column in slotStopList.
        slotAction = getSlotAction()
        hideHandTouchImage()
    }

    /**
     * onPause removes every callback. This re-posts the render loop while a spin or stop is
     * running and re-arms the time limit while spinning. If the result has already arrived, it
     * shows the hand hint at once, because its delayed post was dropped.
     */
    override fun onResume() {
        super.onResume()
        loadData()
        if (slotAction.isNotEmpty()) slotRenderRunnable?.let { slotRenderHandler?.post(it) }
        if (slotAction == SLOT_ACTION_START) {
            rouletteTimeLimitHandler?.postDelayed(rouletteTimeLimitRunnable, 7000)
            if (luckyTag != LUCKY_TAG_PENDING) touchImageHandler?.post(touchImageRunnable)
        }
    }

    override fun loadData() {
        // The presenter is asked only while nothing is cached; later resumes rebuild the winner
        // animator, which onPause discards, from the cached list.
        if (rouletteWinnerList.isEmpty()) {
            presenter.loadRouletteWinners()
        } else {
            setRouletteWinnerData(rouletteWinnerList)
        }
    }

    private var isTestMode = false

    private fun initDebugMode() {
        // Test mode is on for the stored tester flag or a debug build. The log pane is shown, and
        // ad debug messages are sent to addLog, with any earlier listener removed first.
        if (SSP.getBoolean(AppPreference.DALRITIX_TESTER, false) || Utils.isDebug()) {
            isTestMode = true
            binding.svLog.visible()
            FullScreenAdManager.removeFullScreenAdDebugListener()
            FullScreenAdManager.setFullScreenAdDebugListener(object : FullScreenAdManager.FullScreenAdDebugListener{
                override fun onLogged(message: String) {
                    addLog(message)
                }
            })
        }
    }

    private fun addLog(message: String) {
        if (isTestMode) {
            // Does nothing outside test mode; empty messages are dropped.
            if (message.isEmpty()) return
            val msg = Utils.convertMillis(System.currentTimeMillis(), "mm:ss:sss    ") + message
            // logText is built inside the coroutine, so each line appends to the text shown when
            // it runs.
            CoroutineScope(Dispatchers.Main).launch {
                val logText = binding.logTextView.text as String + "\n" + msg
                binding.logTextView.text = logText
                // Posted so the scroll runs after the new text has been laid out.
                binding.svLog.post { binding.svLog.fullScroll(ScrollView.FOCUS_DOWN) }
            }
            msg.addNudgeLogI()
            CLog.e(message)
        }
    }

    // 서버 slot key get
    override fun rouletteResult(tag: Int, rewardPoint: Int) {
        // Stores the result. Two seconds later the body becomes tappable and the hand hint
        // appears; a new Handler is made on each call.
        luckyTag = tag
        this.rewardPoint = rewardPoint
        touchImageHandler = Handler(Looper.getMainLooper())
        touchImageHandler?.postDelayed(touchImageRunnable, 2000)
    }

    override fun updatePoint(point: Int) {
        // In test mode the spin is stopped from here without waiting for a tap.
        if (isTestMode) rouletteStop()

        UserStorage.updatePoint(UserStorage.getPointInt() + point)

        // Sent only while the persisted BRAZE_ROULETTE flag is false. After sending, the flag is
        // stored as true, and new instances read it at construction, so they skip the event as
        // well.
        if (!isTodayBrazeRouletteEventCall) {
            val properties = BrazeProperties()
            properties.addProperty("content_name", "cash roulette")
            properties.addProperty("cash_earned", point)
            BrazeEventUtil.trackEvent("earning cash - cash roulette", properties)
            isTodayBrazeRouletteEventCall = true
            SSP.edit().put("BRAZE_ROULETTE", isTodayBrazeRouletteEventCall).apply()
        }
    }

    override fun rouletteCountError() {
        // Sets the persisted chances to 0, makes the stop end on the limit dialog, and broadcasts
        // so the receiver sets rouletteSoldOut for later taps.
        rouletteCount = 0L
        luckyTag = LUCKY_TAG_ERROR_SOLD_OUT_FREE
        rewardPoint = LUCKY_TAG_DEFAULT_POINT
        touchImageHandler = Handler(Looper.getMainLooper())
        touchImageHandler?.postDelayed(touchImageRunnable, 2000)

        val intent = Intent(ROULETTE_SOLD_OUT)
        intent.setPackage(this.packageName)
        sendBroadcast(intent)
    }

    override fun rouletteError() {
        // The stop ends with a network toast, and the zero reward means no result dialog is shown.
        luckyTag = LUCKY_TAG_ERROR_NETWORK_FAILED
        rewardPoint = LUCKY_TAG_DEFAULT_POINT
        touchImageHandler = Handler(Looper.getMainLooper())
        touchImageHandler?.postDelayed(touchImageRunnable, 2000)
    }

    /**
     * Lazy, so the presenter is built on first use rather than during construction.
     */
    private val presenter: RouletteContract.Presenter by lazy {RoulettePresenter(this)}

    // region roulette

    private val chipHeight = Utils.dpToPx(92f)
    /**
     * One list per column holding chip views ordered top to bottom. Moving the bottom chip to
     * index 0 keeps that order.
     */
    private var slotRowList = ArrayList<ArrayList<ImageView>>()
    /**
     * Permutation of column indices 0..2 giving the stop order; chipToStop indexes into it.
     */
    private var slotStopList = ArrayList<Int>()
    /**
     * Permutation of tags 1..4 that non-success stops take their target tags from.
     */
    private var slotTagList = ArrayList<Int>()
    private var slotSpeedList = ArrayList<Float>()
    private var rouletteSoldOut: Boolean = false

    private fun initRouletteView() {
        val chipWidth = Utils.dpToPx(84f)
        val chipMargin = Utils.dpToPx(4f)
        slotRowList.clear()
        slotSpeedList.clear()
        slotStopList.clear()
        slotTagList.clear()

        // Three empty columns are created, and stop order [0,1,2] is shuffled at the end.
        for (i in 0 until SLOT_MAX_CHIP_COUNT - 1) {
            slotRowList.add(ArrayList())
            slotStopList.add(i)
        }

        for (i in 1..SLOT_MAX_CHIP_COUNT) slotTagList.add(i)

        for (i in 0 until SLOT_MAX_CHIP_COUNT - 1) {
            for (j in 0 until SLOT_MAX_CHIP_COUNT) {
                // Set chip tag
                // 1부터 4까지 태그에서 무작위로 서버에서 준 태그가 나올 수 있도록
                var chipTag = i + (j + 1)
                if (chipTag > SLOT_MAX_CHIP_COUNT) chipTag -= SLOT_MAX_CHIP_COUNT

                // Set view
                val imageView = ImageView(this)
                binding.clRouletteInnerBody.addView(imageView)
                imageView.setImageBitmap(bitmapFromAssets("roulette_chip_${chipTag}.png", chipWidth, chipHeight))
                imageView.layoutParams.width = chipWidth
                imageView.layoutParams.height = chipHeight
                // Columns sit at x = i × (width + margin); rows are stacked one chipHeight apart.
                imageView.x = (chipWidth * i + chipMargin * i).toFloat()
                imageView.y = (chipHeight * j).toFloat()
                imageView.tag = chipTag

                slotRowList[i].add(imageView)
            }
        }
        slotTagList.shuffle()
        slotStopList.shuffle()
    }

    private var slotAction: String = ""
    private var slotRenderHandler: Handler? = null
    private var slotRenderRunnable: Runnable? = null

    /**
     * One Runnable re-posts itself every 10 ms through slotRenderHandler, and the first tick runs
     * synchronously. The loop ends only when slotRenderHandler is null, which happens at the final
     * stop, or when onPause removes the callback.
     */
    private fun spinRoulette() {
        slotRenderHandler = Handler(Looper.getMainLooper())
        slotRenderRunnable = Runnable {
            checkSlotInit()
            when (slotAction) {
                SLOT_ACTION_START -> {
                    for (i in 0 until slotRowList.size) {
                        moveChipImage(i)
                    }
                }
                SLOT_ACTION_STOP_SUCCESS -> {
                    for (i in 0 until slotRowList.size) {
                        stopChip(i, isSuccess = true)
                    }
                }
                SLOT_ACTION_STOP_ERROR_SOLD_OUT,
                SLOT_ACTION_STOP_ERROR,
                SLOT_ACTION_STOP_DEFAULT -> {
                    for (i in 0 until slotRowList.size) {
                        stopChip(i)
                    }
                }
                else -> {}
            }
            // The safe-call re-post is what lets a null handler end the loop.
            slotRenderHandler?.postDelayed(slotRenderRunnable ?: Runnable {}, 10)
        }
        slotRenderRunnable?.run()
    }

    /**
     * Rebuilds the grid if there are no columns or any column is empty, so the indexing below
     * always finds chips.
     */
    private fun checkSlotInit() {
        if (slotRowList.isEmpty()) {
            initRouletteView()
        } else {
            for (i in 0 until slotRowList.size) {
                if (slotRowList[i].isEmpty()) {
                    initRouletteView()
                    break
                }
            }
        }
    }

    private fun moveChipImage(slotIndex: Int) {
        // When the bottom chip has passed chipHeight, it is placed one chip above the current top.
        // With [A,B,C,D] and index 3: D.y = A.y − h, add(0,D) gives [D,A,B,C,D], and removeAt(4)
        // gives [D,A,B,C].
        val chipIndex = increaseYPositionChipSpeed(slotIndex)
        if (chipIndex != -1) {
            slotRowList[slotIndex][chipIndex].y = slotRowList[slotIndex][0].y - chipHeight
            slotRowList[slotIndex].add(0, slotRowList[slotIndex][chipIndex])
            slotRowList[slotIndex].removeAt(slotRowList[slotIndex].size - 1)
        }
        // Multiplies by 1.1 per tick, capped at exactly SLOT_CHIP_MAX_SPEED.
        if (slotSpeedList[slotIndex] != SLOT_CHIP_MAX_SPEED) slotSpeedList[slotIndex] = min(slotSpeedList[slotIndex] * SLOT_ACCELERATION, SLOT_CHIP_MAX_SPEED)
    }

    /**
     * Counts columns already stopped in this stop. It is also the stop-order position whose column
     * may slow down and stop now.
     */
    private var chipToStop = 0
    /**
     * Position in slotTagList of the current non-success target tag.
     */
    private var chipTagStopIndex = 0

    private fun stopChip(slotIndex: Int, isSuccess: Boolean = false) {
        // slotIndex is a stop-order position, and the column actually moved is
        // slotStopList[slotIndex]. After the rotation, the list entry at chipIndex is the chip
        // that sat above the recycled one; that chip is tested and snapped to y = 0.
        val chipIndex = increaseYPositionChipSpeed(slotStopList[slotIndex])
        if (chipIndex != -1) {
            slotRowList[slotStopList[slotIndex]][chipIndex].y = slotRowList[slotStopList[slotIndex]][0].y - chipHeight
            slotRowList[slotStopList[slotIndex]].add(0, slotRowList[slotStopList[slotIndex]][chipIndex])
            slotRowList[slotStopList[slotIndex]].removeAt(slotRowList[slotStopList[slotIndex]].size - 1)
            if (isSuccess) {
                // Every column must stop on luckyTag, so a success always lines up three of the
                // same tag.
                if (isStopSlot(slotIndex, chipIndex, luckyTag)) {
                    slotRowList[slotStopList[slotIndex]][chipIndex].y = 0f
                    // Speed 0 freezes the column, since increaseYPositionChipSpeed then adds
                    // nothing.
                    slotSpeedList[slotStopList[slotIndex]] = 0f
                    chipToStop++

                    if (chipToStop == slotRowList.size) {
                        startRouletteBackgroundAnimation(R.drawable.animator_roulette_background_speed)
                        slotAction = ""
                        enablePlayButton()
                        if (slotRenderRunnable != null) slotRenderHandler?.removeCallbacks(slotRenderRunnable!!)
                        // Nulling the handler is required; otherwise the runnable would re-post
                        // itself after this tick.
                        slotRenderHandler = null
                        chipToStop = 0
                        slotStopList.shuffle()

                        showWinnerDialog()

                        stopMp3Player()
                        initMp3Player(R.raw.roulette_sound_lucky)
                        mp3Player?.start()
                    }
                }
            } else {
                // The index advances only after the column at stop position 1 stops. With
                // slotTagList [3,1,4,2], the first two columns stop on 3 and the third on 1, so
                // non-success outcomes show two matching tags and one different.
                val slotTag = slotTagList[chipTagStopIndex]
                if (isStopSlot(slotIndex, chipIndex, slotTag)) {
                    if (slotIndex == 1) chipTagStopIndex++
                    slotRowList[slotStopList[slotIndex]][chipIndex].y = 0f
                    slotSpeedList[slotStopList[slotIndex]] = 0f
                    chipToStop++

                    if (chipToStop == slotRowList.size) {
                        // The outcome is chosen from the action in effect when the third column
                        // stops.
                        when (slotAction) {
                            SLOT_ACTION_STOP_DEFAULT -> showLoserDialog()
                            SLOT_ACTION_STOP_ERROR -> Toast.makeText(this, getString(R.string.error_network), Toast.LENGTH_SHORT).show()
                            SLOT_ACTION_STOP_ERROR_SOLD_OUT -> showLimitDialog()
                            else -> {}
                        }
                        slotAction = ""
                        enablePlayButton()
                        stopRouletteBackgroundAnimation()
                        if (slotRenderRunnable != null) slotRenderHandler?.removeCallbacks(slotRenderRunnable!!)
                        slotRenderHandler = null
                        chipToStop = 0
                        // The tag index is reset and both permutations are reshuffled for the next
                        // spin.
                        chipTagStopIndex = 0
                        slotStopList.shuffle()
                        slotTagList.shuffle()

                        stopMp3Player()
                    }
                }
            }
        }
        // Only the column whose turn it is slows down, by ×0.95 per tick to a floor of 4; the
        // others keep their speed. From 20 this takes about 32 ticks.
        if (chipToStop == slotIndex) if (slotSpeedList[slotStopList[slotIndex]] != SLOT_CHIP_MIN_SPEED) slotSpeedList[slotStopList[slotIndex]] = max(slotSpeedList[slotStopList[slotIndex]] * SLOT_DECELERATION, SLOT_CHIP_MIN_SPEED)
    }

    /**
     * The exact float comparison works because max() clamps to exactly SLOT_CHIP_MIN_SPEED.
     */
    private fun isStopSlot(slotIndex: Int, chipIndex: Int, tag: Int): Boolean = chipToStop == slotIndex && slotSpeedList[slotStopList[slotIndex]] == SLOT_CHIP_MIN_SPEED && slotRowList[slotStopList[slotIndex]][chipIndex].tag == tag

    /**
     * The parameter is a column index. Every chip moves down by the column's speed in px. The
     * return value is the last index whose y is at least chipHeight, or -1; because the list is
     * ordered, that is the bottom chip.
     */
    private fun increaseYPositionChipSpeed(chipIndex: Int): Int {
        var getIndex = -1
        for (i in 0 until slotRowList[chipIndex].size) {
            slotRowList[chipIndex][i].y = slotRowList[chipIndex][i].y + Utils.dpToPx(slotSpeedList[chipIndex])
            if (slotRowList[chipIndex][i].y >= chipHeight) getIndex = i
        }
        return getIndex
    }

    /**
     * Decodes in two passes: bounds only first, then pixels with a power-of-two inSampleSize. The
     * stream is reopened because the first decode consumed it. On IOException it returns null.
     */
    private fun bitmapFromAssets(src: String, width: Int, height: Int): Bitmap? {
        var inputStream: InputStream? = null
        return try {
            var inSampleSize = 1

            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            inputStream = DalriTixApp.getGlobalApplicationContext().assets.open(src)
            BitmapFactory.decodeStream(inputStream, null, options)
            inputStream?.close()
            if (options.outHeight > height || options.outWidth > width) {
                val halfHeight = options.outHeight/2
                val halfWidth = options.outWidth/2

                // Example: a 400×400 image for a 100×100 target gives half 200; 200/1 > 100
                // doubles the size to 2, then 200/2 is not over 100. The result is decoded at
                // 200×200.
                while (halfHeight/inSampleSize > height && halfWidth/inSampleSize > width) inSampleSize *= 2
            }
            options.inSampleSize = inSampleSize
            options.inJustDecodeBounds = false
            inputStream = DalriTixApp.getGlobalApplicationContext().assets.open(src)
            BitmapFactory.decodeStream(inputStream, null, options)

        } catch (e: IOException) {
            null
        } finally {
            inputStream?.close()
        }
    }

    // endregion

    // region rouletteWinner

    override fun setRouletteWinnerData(list: ArrayList<RouletteWinner.Result>) {
        // The list is cached for loadData. Each call builds a new animator, which onPause stops
        // and discards.
        rouletteWinnerList = list
        binding.layoutRouletteWinner.root.visible()
        rouletteWinnerAnimator = RouletteWinnerAnimator(this)
            .setRootView(binding.layoutRouletteWinner.rlWinnerBg)
            .setViewBeforeTime(binding.layoutRouletteWinner.tvWinnerBeforeTime)
            .setIcon(binding.layoutRouletteWinner.ivWinnerImg)
            .setViewUserName(binding.layoutRouletteWinner.tvWinnerName)
        rouletteWinnerAnimator?.setWinnerList(list)
        rouletteWinnerAnimator?.start("RouletteFragment")
    }

    // endregion

    // region rouletteCount

    override fun setRouletteChanceReset(isReset: Boolean) {
        // true refills chances and hides loading. Otherwise, sold out forces the count to 0, and a
        // count of zero or less plays the ad, leaving loading visible until adFinish.
        if (isReset) {
            rouletteCountReset()
            loadingViewGone()
        } else {
            if (isRouletteSoldOut) rouletteCount = 0L
            if (rouletteCount <= 0) showMediation()
            else loadingViewGone()
        }
    }

    /**
     * Read once at construction, with a fallback of 3 chances.
     */
    private var rouletteDefault = SSP.getLong("RC_ROULETTE_AD_COUNT", 3)
    private fun rouletteCountReset() {
        rouletteCount = if (!isRouletteSoldOut) rouletteDefault
        else 0
    }

    /**
     * The getter ignores the backing field and always reads SSP, so the count persists across
     * instances and the initial 3L is never returned.
     */
    private var rouletteCount: Long = 3L
        get() = SSP.getLong("PREF_ROULETTE_CHANCE", rouletteDefault)
        set(value) {
            SSP.edit().putLong("PREF_ROULETTE_CHANCE", value).apply()
            field = value
        }

    private val isRouletteSoldOut: Boolean
        get() = rouletteSoldOut

    // endregion

    // region Dialog

    private var rouletteDialog: Dialog? = null
    private fun showWinnerDialog() {
        // Shown only for a positive reward. Every show dismisses the previous dialog, so at most
        // one dialog is held.
        hideRouletteDialog()
        if (rewardPoint > 0) {
            rouletteDialog = RouletteWinnerDialog(this, rewardPoint).also { it.show() }
        }
    }

    private fun showLoserDialog() {
        hideRouletteDialog()
        // Reached for LUCKY_TAG_DEFAULT_POINT results. The reward is still shown when positive,
        // while error paths set it to 0.
        if (rewardPoint > 0) {
            rouletteDialog = RouletteLoserDialog(this, rewardPoint).also { it.show() }
        }
    }

    private fun showAdDialog() {
        hideRouletteDialog()
        rouletteDialog = RouletteAdDialog(this).also { it.show() }
    }

    private fun showLimitDialog() {
        hideRouletteDialog()
        rouletteDialog = RouletteLimitDialog(this).also { it.show() }
    }

    private fun showNoBackDialog() {
        hideRouletteDialog()
        // Leaving from this dialog stops the sound and finishes the activity.
        rouletteDialog = RouletteNoBackDialog(this).also {
            it.onClickViewNoBackListener = (object : RouletteNoBackDialog.OnClickViewNoBackListener {
                override fun onClick() {
                    stopMp3Player()
                    finish()
                }
            })
            it.show()
        }
    }

    private fun hideRouletteDialog() {
        rouletteDialog?.dismiss()
        rouletteDialog = null
    }

    // endregion

    // region 버튼 클릭과 배경 애니메이션에 관련된 기능

    private var rewardPoint = 0   // 서버에서 내려온 포인트
    /**
     * The initial -1 equals LUCKY_TAG_ERROR_NETWORK_FAILED; each play overwrites it with
     * LUCKY_TAG_PENDING.
     */
    private var luckyTag     = -1   // 서버에서 반환된 태그

    /**
     * Back is allowed only while play is clickable. pressedPlayButton disables it, and it is
     * re-enabled only at the final stop.
     */
    private fun isEnableBackPressed(): Boolean = binding.ivRoulettePlayButton?.isClickable ?: true
    private fun enablePlayButton() {
        binding.ivRoulettePlayButton.setImageResource(R.drawable.img_roulette_none)
        binding.ivRoulettePlayButton.isClickable = true
    }
    private fun pressedPlayButton() {
        binding.ivRoulettePlayButton.setImageResource(R.drawable.img_roulette_pressed)
        binding.ivRoulettePlayButton.isClickable = false
    }

    private fun showHandTouchImage() {
        binding.ivRouletteTouch.visible()
        binding.ivRouletteTouch.background = DalriTixApp.drawable(R.drawable.animator_roulette_touch)
        (binding.ivRouletteTouch.background as? AnimationDrawable)?.start()
    }
    private var touchImageHandler: Handler? = null
    /**
     * Lazy, so one instance exists for removeCallbacks to match.
     */
    private val touchImageRunnable: Runnable by lazy {
        Runnable {
            binding.ivRouletteBody.isClickable = true
            showHandTouchImage()
        }
    }

    private fun hideHandTouchImage() {
        binding.ivRouletteTouch.gone()
        binding.ivRouletteTouch.background = null
    }

    private fun stopRouletteBackgroundAnimation() = (binding.ivRouletteBody.background as? AnimationDrawable)?.stop()
    private fun startRouletteBackgroundAnimation(res: Int) {
        // The running animation is stopped before its drawable is replaced.
        stopRouletteBackgroundAnimation()
        binding.ivRouletteBody.background  = DalriTixApp.drawable(res)
        (binding.ivRouletteBody.background as? AnimationDrawable)?.start()
    }

    private fun getSlotAction(): String {
        // PENDING would fall into the success branch, so a stop is reached only after a result:
        // the body stays unclickable and the time limit waits until then.
        return when (luckyTag) {
            LUCKY_TAG_ERROR_NETWORK_FAILED -> SLOT_ACTION_STOP_ERROR
            LUCKY_TAG_ERROR_SOLD_OUT_FREE -> SLOT_ACTION_STOP_ERROR_SOLD_OUT
            LUCKY_TAG_DEFAULT_POINT -> SLOT_ACTION_STOP_DEFAULT
            else -> SLOT_ACTION_STOP_SUCCESS
        }
    }

    private fun isSoldOutChance(): Boolean {
        // With the default of 3: taps leave 2, 1 and 0, and the fourth tap returns true and opens
        // the ad dialog.
        if (rouletteCount == 0L) return true
        rouletteCount -=1L
        addLog("현재 회수 : $rouletteCount")
        return false
    }

    // 플레이 버튼이 눌린 상태(룰렛 진행 중)에서는 백버튼을 막음
    override fun onBackPressed() {
        if (isEnableBackPressed()) super.onBackPressed()
        else {
            showNoBackDialog()
        }
    }

    override fun onClickAppBarBackBtn() = onBackPressed()
    // endregion

    // region music

    private var mp3Player: MediaPlayer? = null
    private fun initMp3Player(sound: Int) {
        // The volume from getVolume is applied to both channels.
        mp3Player = MediaPlayer.create(this, sound)
        val volume = getVolume()
        mp3Player?.setVolume(volume, volume)
    }

    /**
     * Silent or vibrate mode, or a zero ring volume, mutes playback. Otherwise the player scale is
     * 0.1 for music volume 10 or more, 0.5 for 7–9 and 1.0 below 7; for example, 12 gives 0.1.
     */
    private fun getVolume(): Float {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val ringerMode = audioManager.ringerMode
        if (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE) return 0.0f

        if (audioManager.getStreamVolume(AudioManager.STREAM_RING) <= 0) return 0.0f

        val vol: Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        return if (vol >= 10) 0.1f
        else if (vol >= 7) 0.5f
        else 1.0f
    }

    override fun onPause() {
        super.onPause()
        stopMp3Player()
        // Spin state is kept, and onResume re-posts from it.
        removeAllCallback()
    }

    private fun removeAllCallback() {
        if (slotRenderRunnable != null) slotRenderHandler?.removeCallbacks(slotRenderRunnable!!)
        rouletteTimeLimitHandler?.removeCallbacks(rouletteTimeLimitRunnable)
        touchImageHandler?.removeCallbacks(touchImageRunnable)
        // The animator is stopped and dropped here; loadData rebuilds it in onResume.
        rouletteWinnerAnimator?.stop()
        rouletteWinnerAnimator = null
    }

    /**
     * Does nothing when no player exists.
     */
    private fun stopMp3Player() {
        mp3Player?.stop()
        mp3Player?.release()
        mp3Player = null
    }
    // endregion

    override fun onDestroy() {
        super.onDestroy()
        // Wrapped because unregisterReceiver throws if the receiver is not registered.
        try {
            unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        FullScreenAdManager.destroyAd()
        hideRouletteDialog()
    }

    private var rouletteWinnerAnimator: RouletteWinnerAnimator? = null
    private var rouletteWinnerList = ArrayList<RouletteWinner.Result>()
    private var rouletteTimeLimitHandler: Handler? = null
    /**
     * Lazy single instance, so removeCallbacks matches and the self-repost refers to the same
     * object. It retries every 7 s while pending and otherwise stops.
     */
    private val rouletteTimeLimitRunnable: Runnable by lazy {
        Runnable {
            if (luckyTag == LUCKY_TAG_PENDING) rouletteTimeLimitHandler?.postDelayed(rouletteTimeLimitRunnable, 7000)
            else rouletteStop()
        }
    }

    /**
     * Read once per instance; updatePoint sets and persists it.
     */
    private var isTodayBrazeRouletteEventCall = SSP.getBoolean("BRAZE_ROULETTE", false)

    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ROULETTE_SOLD_OUT -> setRouletteSoldOut(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAppBarTitle("행운캐시룰렛")

        // The grid is built before the click listeners so the first play finds chips.
        // initDebugMode runs before initMediation so ad debug messages reach the log.
        initRouletteView()
        initClickListener()
        initDebugMode()

        initMediation()
        loadRouletteSoldOutResult()

        // An empty listener makes the loading overlay consume taps while it is visible.
        binding.clAdLoading.setOnClickListener { }
    }
}
