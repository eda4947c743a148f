/*
 * Shows a four-page carousel about the phases of the menstrual cycle. Each page index picks a
 * background, an illustration, a text color, a name and a description from parallel arrays. The
 * start index comes from the saved state, or on first launch from a phase code in the launch
 * intent. It is kept in firstIndex, which the carousel's onNewItem updates and onSaveInstanceState
 * writes out. setupCarousel hides the layout and fills the detail views, then jumps the carousel
 * after 200 ms and shows it. Back navigation either finishes or, when the calendar flag is set,
 * opens GenietActivity with clear-top.
 */
package com.dalritix.dalritix.v2.view.geniet.record.menstruation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.helper.widget.Carousel
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.view.get

import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.view.geniet.main.GenietActivity
import com.dalritix.dalritix.v2.view.geniet.record.menstruation.util.StatusBarUtil
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MenstruationInfoActivity : AppCompatActivity(), View.OnClickListener, HandleEdgeToEdgeWithColor {

    private val motionLayout by lazy { findViewById<MotionLayout>(R.id.mlMotionLayout) }

    private val carousel by lazy { findViewById<Carousel>(R.id.carousel) }
    private val ivMenstruationInfo by lazy { findViewById<ImageView>(R.id.ivMenstruationInfo)  }
    private val tvMenstruationQuestion by lazy { findViewById<TextView>(R.id.tvMenstruationQuestion) }
    private val tvMenstruationName by lazy { findViewById<TextView>(R.id.tvMenstruationName) }
    private val tvMenstruationContent by lazy { findViewById<TextView>(R.id.tvMenstruationContent) }
    private val tvMenstruationInfoTitle by lazy { findViewById<TextView>(R.id.tvMenstruationInfoTitle) }

    /**
     * Index of the page shown, used directly on every array below, so it must stay in 0 until
     * numImages (0..3 here).
     */
    private var firstIndex: Int = 1

    /**
     * When true, both back paths open GenietActivity instead of finishing this screen.
     */
    private var isSettingCalendarActivity = false

    /**
     * Delayed jump started in setupCarousel; onDestroy cancels it so it does not touch views after
     * the activity is gone.
     */
    private var jumpJob: Job? = null

    /**
     * Count reported to the carousel adapter; it stays 0 until setupCarousel copies
     * backgroundImages.size into it.
     */
    private var numImages = 0

    /**
     * This array and the four below are parallel: one index gives one phase in each, so they must
     * keep the same length and order.
     */
    private var backgroundImages = intArrayOf(
        R.drawable.m_border_box_gradient1,
        R.drawable.m_border_box_gradient2,
        R.drawable.m_border_box_gradient3,
        R.drawable.m_border_box_gradient4
    )

    private var images = intArrayOf(
        R.drawable.img_period_1,
        R.drawable.img_period_2,
        R.drawable.img_period_3,
        R.drawable.img_period_4
    )

    private var textColors = intArrayOf(
        R.color.c_d9504f,
        R.color.c_c56102,
        R.color.c_8451c8,
        R.color.c_518e36
    )

    private var textNames = intArrayOf(
        R.string.menstruation_info_3,
        R.string.menstruation_info_4,
        R.string.menstruation_info_5,
        R.string.menstruation_info_6
    )

    private var textContents = intArrayOf(
        R.string.menstruation_info_7,
        R.string.menstruation_info_8,
        R.string.menstruation_info_9,
        R.string.menstruation_info_10
    )

    /**
     * Supplied to the HandleEdgeToEdgeWithColor contract; paints the status bar white through
     * StatusBarUtil, matching statusBarColorResId.
     */
    override val applyLegacySystemBarStyle: () -> Unit = {
        StatusBarUtil.setStatusBarColorWhite(this, window)
    }

    override val statusBarColorResId: Int = R.color.white
    override val isStatusBarLight: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_geniet_menstruation_info)
        // Must run before setupCarousel, which reads firstIndex and fills the views from it.
        onLoadInstanceState(savedInstanceState)
        initView()
        setupCarousel()
    }

    override fun onDestroy() {
        jumpJob?.cancel()
        super.onDestroy()
    }

    /**
     * Mirrors the black_back_btn handling in onClick, so system back and the toolbar button act
     * the same.
     */
    override fun onBackPressed() {
        if(isSettingCalendarActivity) {
            startCalendarActivity()
        }else {
            super.onBackPressed()
        }
    }

    private fun onLoadInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // The restored value is already an index, not a phase code, because
            // onSaveInstanceState stores an Int under the same key that the intent uses for a
            // String.
            firstIndex = savedInstanceState.getInt(EXTRA_MENSTRUATION_CYCLE)
            isSettingCalendarActivity = savedInstanceState.getBoolean(EXTRA_SETTING_CALENDAR_ACTIVITY)
        } else {
            initExtra()
        }
    }

    /**
     * A missing or unknown phase code falls back to index 0; for example, "c" selects index 2.
     */
    private fun initExtra() {
        // Maps the cycle phase code to its carousel index
        firstIndex = when(intent?.extras?.getString(EXTRA_MENSTRUATION_CYCLE, null)) {
            "m" -> 0
            "g" -> 1
            "c" -> 2
            "v" -> 3
            else -> 0
        }
        // With no extras, the flag stays false.
        isSettingCalendarActivity = intent?.extras?.getBoolean(EXTRA_SETTING_CALENDAR_ACTIVITY, false) ?: false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(EXTRA_MENSTRUATION_CYCLE, firstIndex)
        outState.putBoolean(EXTRA_SETTING_CALENDAR_ACTIVITY, isSettingCalendarActivity)
    }

    private fun initView() {
        tvMenstruationInfoTitle.text = getString(R.string.menstruation_info_1)
    }

    private fun setupCarousel() {
        numImages = backgroundImages.size
        // The layout and content stay hidden until the delayed jump below, so the carousel first
        // appears already on firstIndex.
        motionLayout.visibility = View.INVISIBLE
        tvMenstruationContent.visibility = View.INVISIBLE
        carousel.setAdapter(object : Carousel.Adapter {
            override fun count(): Int {
                return numImages
            }

            // An ImageView gets the background as its image; for a CardView, it is set on the
            // card's first child.
            override fun populate(view: View, index: Int) {
                when (view) {
                    is ImageView -> {
                        view.setImageResource(backgroundImages[index])
                    }

                    is CardView -> {
                        view[0].setBackgroundResource(backgroundImages[index])
                    }
                }
            }

            override fun onNewItem(index: Int) {
                // Keeps firstIndex on the visible page, so a saved state restores the page the
                // user last swiped to.
                firstIndex = index
                ivMenstruationInfo.setImageResource(images[index])
                tvMenstruationQuestion.text = getString(R.string.menstruation_info_2)
                tvMenstruationQuestion.setTextColor(ContextCompat.getColor(this@MenstruationInfoActivity, textColors[index]))
                tvMenstruationName.text = getString(textNames[index])
                tvMenstruationName.setTextColor(ContextCompat.getColor(this@MenstruationInfoActivity, textColors[index]))
                tvMenstruationContent.text = getString(textContents[index])
            }
        })

        // Fills the details for the start index right away, before the delayed jump moves the
        // carousel there.
        ivMenstruationInfo.setImageResource(images[firstIndex])
        tvMenstruationQuestion.text = getString(R.string.menstruation_info_2)
        tvMenstruationQuestion.setTextColor(ContextCompat.getColor(this@MenstruationInfoActivity, textColors[firstIndex]))
        tvMenstruationName.text = getString(textNames[firstIndex])
        tvMenstruationName.setTextColor(ContextCompat.getColor(this@MenstruationInfoActivity, textColors[firstIndex]))
        tvMenstruationContent.text = getString(textContents[firstIndex])

        // Runs on the main thread after 200 ms. For example, with firstIndex 2 it jumps to the
        // third page and then shows the hidden views.
        jumpJob = CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            carousel.jumpToIndex(firstIndex)
            motionLayout.visibility = View.VISIBLE
            tvMenstruationContent.visibility = View.VISIBLE

        }
    }

    override fun onClick(v: View?) {
        // Only the black_back_btn id is handled; any other view id does nothing.
        when (v?.id) {
            R.id.black_back_btn -> {
                if(isSettingCalendarActivity) {
                    startCalendarActivity()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing GenietActivity in the task,
     * including this one. NO_ANIMATION suppresses the transition, and this method never calls
     * finish itself.
     */
    private fun startCalendarActivity() {
        val intent = Intent(this, GenietActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    companion object {
        /**
         * This key holds a String phase code in the intent and an Int index in the saved state.
         */
        const val EXTRA_MENSTRUATION_CYCLE = "EXTRA_MENSTRUATION_CYCLE"
        const val EXTRA_SETTING_CALENDAR_ACTIVITY = "EXTRA_SETTING_CALENDAR_ACTIVITY"
    }
}
