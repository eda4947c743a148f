/*
 * Supplies UI settings for the viewer inside the Naver app. It turns dark mode on and the tutorial
 * off, sets a 2 dp pager margin, adds its own dialog drawables, and builds snackbar texts for
 * turning alarms on and off. Each snackbar is stamped with the current time. The class is open, so
 * any value can be overridden again.
 */
package com.navercorp.android.selective.livecommerceviewer.config

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toPx
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil
import java.util.Date

open class ShoppingLiveViewerNaverUiConfigs : ShoppingLiveViewerSdkUiConfigs() {

    //전체화면 다크모드 사용여부
    override val useDarkMode = true

    //튜토리얼 노출 여부
    override val enableTutorial = false

    /**
     * toPx runs once at construction, so the margin stays a fixed pixel count for the object's
     * lifetime.
     */
    override val viewerFragmentPagerMargin: Int = 2.toPx()

    override val webModalNavigationIndicator: Pair<Int, Int> = Pair(
        R.drawable.ic_web_modal_default_pre_selector,
        R.drawable.ic_web_modal_default_next_selector
    )

    /**
     * A non-blank channel name is joined to the alarm-off text with a single space, for example
     * "ChannelA <text>". A null or blank name yields the text alone. The timestamp is taken when
     * this call runs.
     */
    override fun getAlarmOffSnackBarInfo(channelName: String?): ShoppingLiveViewerSnackBarInfo {
        val alarmMessage = if (channelName.isNullOrBlank()) {
            ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_snack_bar_alarm_off_naver_app)
        } else {
            channelName + ' ' + ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_snack_bar_alarm_off_naver_app)
        }
        return ShoppingLiveViewerSnackBarInfo(
            alarmMessage,
            ShoppingLiveViewerDateUtil.formatKoreanDateTime(Date())
        )
    }

    /**
     * Built the same way as the alarm-off message, using the alarm-on string instead.
     */
    override fun getAlarmOnSnackBarInfo(channelName: String?): ShoppingLiveViewerSnackBarInfo {
        val alarmMessage = if (channelName.isNullOrBlank()) {
            ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_snack_bar_alarm_on_naver_app)
        } else {
            channelName + ' ' + ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_snack_bar_alarm_on_naver_app)
        }
        return ShoppingLiveViewerSnackBarInfo(
            alarmMessage,
            ShoppingLiveViewerDateUtil.formatKoreanDateTime(Date())
        )
    }

    /**
     * These getters return raw numbers with no toPx conversion, unlike viewerFragmentPagerMargin.
     */
    override val snackBarMarginBottomDp: Int
        get() = 16
    override val optionSelectResId: Int
        get() = R.drawable.ic_shopping_live_viewer_option_red
    override val dialogBackgroundResId: Int
        get() = R.drawable.shape_rect_common_dialog_background_shopping_live_viewer_naverapp
    override val dialogCornerRadiusDp: Int
        get() = 10
    override val dialogHeaderLetterSpacing: Float
        get() = -0.04f
    override val dialogMultiOptionResId: Int
        get() = R.drawable.selector_shopping_live_viewer_naverapp_dialog_checkbox
}
