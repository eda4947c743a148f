/*
 * Shows a guide screen with an animated image loaded by Glide. The back button is disabled. After
 * a five-second countdown the close button is made visible, and it finishes the activity. The
 * timer is cancelled in onDestroy.
 */
package com.dalritix.dalritix.view.batteryGuide

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extentions.visible
import com.dalritix.dalritix.util.view.RadiusGifImageView

class BatteryGuideActivity : AppCompatActivity(R.layout.activity_battery_guide) {
    private lateinit var cdt: CountDownTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
        initOnClickListener()
        initCountDown()
    }

    private fun initView() {
        Glide
            .with(this)
            .load(R.drawable.battery_dalritix)
            .into(findViewById<RadiusGifImageView>(R.id.iv_category_gif))
    }

    private fun initOnClickListener() {
        findViewById<TextView>(R.id.tv_close).setOnClickListener {
            finish()
        }
    }

    private fun initCountDown() {
        // The countdown is 5000 ms with a tick every 1000 ms. Ticks do nothing; only onFinish
        // matters.
        cdt = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                findViewById<TextView>(R.id.tv_close).visible()
            }
        }

        cdt.start()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancelling stops onFinish from touching the views of a destroyed activity.
        cdt.cancel()
    }

    /**
     * The override is left empty and does not call super, so pressing back is ignored and the
     * close button is the only exit.
     */
    override fun onBackPressed() {
        // 뒤로 가기 버튼 작동안함
    }
}
