/*
 * Maps each viewer type to the product view-model class that goes with it.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalpager

import androidx.lifecycle.ViewModel

import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayProductViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel.ShoppingLiveViewerShortClipProductViewModel

/**
 * The when covers all three viewer types, so it needs no else branch. The result is a Class
 * object, for example to pass to a ViewModelProvider.
 */
internal fun ShoppingLiveViewerType.getViewModelClass(): Class<out ViewModel> =
    when (this) {
        ShoppingLiveViewerType.LIVE -> {
            ShoppingLiveViewerLiveProductViewModel::class.java
        }

        ShoppingLiveViewerType.REPLAY -> {
            ShoppingLiveViewerReplayProductViewModel::class.java
        }

        ShoppingLiveViewerType.SHORT_CLIP -> {
            ShoppingLiveViewerShortClipProductViewModel::class.java
        }
    }
