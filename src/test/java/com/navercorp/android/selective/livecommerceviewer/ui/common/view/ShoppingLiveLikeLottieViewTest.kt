package com.navercorp.android.selective.livecommerceviewer.ui.common.view

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.navercorp.android.selective.livecommerceviewer.ViewerStandIn
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.EventBus
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.Events
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A like event plays the like sticker on the view that listens for likes. */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveLikeLottieViewTest {
    @Test
    fun aLikeWithTheViewersSingleDefaultStickerPlaysIt() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val view = ShoppingLiveLikeLottieView(context)
        view.setLikeLottieTasks(listOf(LottieCompositionFactory.fromAsset(context, "shopping_live_viewer_like_sticker.json")))
        view.subscribeToLikeEvents()
        try {
            val sticker = view.getChildAt(0) as LottieAnimationView
            // the bus is subscribed to on another thread, so likes are sent until one is heard
            ViewerStandIn.await(10_000) { EventBus.post(Events.ShoppingLiveLikeLottieEvent()); sticker.composition }
        } finally {
            view.stopLikeAnimations()
        }
    }
}
