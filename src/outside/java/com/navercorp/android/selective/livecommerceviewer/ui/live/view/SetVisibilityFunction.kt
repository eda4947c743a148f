/*
 * Turns a view into a one-argument callback that sets its visibility from a nullable flag through
 * setVisibilityTrueVisible.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import android.view.View
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibilityTrueVisible

internal class SetVisibilityFunction(
    private val receiver: View,
) : (Boolean?) -> Unit {
    override fun invoke(visible: Boolean?) {
        receiver.setVisibilityTrueVisible(visible)
    }
}
