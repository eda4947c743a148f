/*
 * Shows a static FAQ screen for live broadcasts with a white app bar and a light status bar. Its
 * only interactive element is a support text that opens an external link. The layout comes from
 * setBinding, and onCreate styles the app bar and wires that link. The back button closes the
 * screen, and the menu button does nothing.
 */
package com.dalritix.dalritix.view.livebroadcast.faq

import android.os.Bundle
import android.view.LayoutInflater
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityLiveBroadcastFaqBinding
import com.dalritix.dalritix.util.OutLink
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

class LiveBroadcastFaqActivity : BaseViewBindingActivity<ActivityLiveBroadcastFaqBinding>(),
    HandleEdgeToEdgeWithColor {

    /**
     * Makes the status bar white when the legacy system bar style is applied.
     */
    override val applyLegacySystemBarStyle: () -> Unit = { setWhiteStatusBar() }

    override val statusBarColorResId: Int? = R.color.white

    override val isStatusBarLight = true

    override fun setBinding(inflater: LayoutInflater): ActivityLiveBroadcastFaqBinding {
        return ActivityLiveBroadcastFaqBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate because initAppBar reads binding and sets app bar
        // properties.
        initAppBar()
    }

    private fun initAppBar() {
        setAppBarBackgroundColor(R.color.c_ffffff)
        setAppBarTitle(DalriTixApp.string(R.string.live_broadcast))
        setAppBarTitleColor(R.color.c_383838)
        setBackButtonImage(R.drawable.ic_cd_back_black)

        // Tapping the support text hands a fixed URL to OutLink; the screen itself stays open.
        binding.tvAdvertisementCs.setOnClickListener {
            OutLink.start(
                this,
                "https://support.example/workflows/715179"
            )
        }
    }

    /**
     * Back only finishes this activity and returns to the screen that opened it.
     */
    override fun onClickAppBarBackBtn() {
        finish()
    }

    override fun onClickAppBarMenuBtn() {
        // No action needed
    }
}
