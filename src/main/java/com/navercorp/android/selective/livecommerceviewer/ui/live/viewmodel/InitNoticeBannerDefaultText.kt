/*
 * Supplies the notice banner's default text as a no-argument function, reading the string resource
 * anew on every call rather than caching it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

/**
 * 공지사항에서 사용하는 기본 텍스트 값을 리소스에서 찾아 사용한다.
 */
internal object InitNoticeBannerDefaultText : () -> String {
    override fun invoke(): String {
        return ResourceUtils.getString(R.string.shopping_live_viewer_show_notice)
    }
}
