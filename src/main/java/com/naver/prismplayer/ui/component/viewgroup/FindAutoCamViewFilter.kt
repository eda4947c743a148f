/*
 * A predicate over view groups that matches only PrismPlayerView instances and their subclasses.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.view.ViewGroup
import com.naver.prismplayer.ui.PrismPlayerView

internal object FindAutoCamViewFilter : (ViewGroup) -> Boolean {
    override fun invoke(root: ViewGroup): Boolean {
        return root is PrismPlayerView
    }
}
