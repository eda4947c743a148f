/*
 * Tests whether a ViewGroup is a PrismPlayerView, usable wherever a (ViewGroup) -> Boolean is
 * expected.
 */
package com.naver.prismplayer.ui.component.multiview

import android.view.ViewGroup
import com.naver.prismplayer.ui.PrismPlayerView

/**
 * 주어진 [ViewGroup] 이 [PrismPlayerView] 인지 판별한다.
 */
internal object PrismPlayerViewPredicate : (ViewGroup) -> Boolean {

    /**
     * Subclasses of PrismPlayerView also match, because the is check accepts subtypes.
     */
    override fun invoke(view: ViewGroup): Boolean = view is PrismPlayerView
}
