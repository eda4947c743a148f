package com.naver.prismplayer.ui.component.multiview

import android.view.View
import com.naver.prismplayer.video.MultiView

/**
 * 주어진 [View] 가 [MultiView] 인지 판별한다.
 */
internal object MultiViewPredicate : (View) -> Boolean {

    /**
     * Uses `is`, so any subtype of MultiView also matches.
     */
    override fun invoke(view: View): Boolean = view is MultiView
}
