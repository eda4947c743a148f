/*
 * Data-binding adapters for a coin screen. One maps a device state to a warning text and its
 * visibility, two run image animations when a click flag is true, one sets the enabled state, and
 * one throttles clicks before passing them to a listener. Data binding calls each adapter when its
 * bound attribute changes. The adapters share no state, except that the click adapter adds its
 * subscription to a disposable container it gets from the view.
 */
package com.dalritix.dalritix.viewbinding

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.dalritix.dalritix.R
import com.dalritix.wear_core.base.util.DeviceState
import com.dalritix.wear_core.base.util.setAnimationResource
import com.dalritix.wear_core.base.util.viewDisposable
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

@BindingAdapter("setCoinWarringView")
fun setCoinWarringView(view: TextView, type: DeviceState?) {
    when (type) {
        // Disconnected and app-not-installed show the same message; any other state, including
        // null, hides the view.
        DeviceState.DisConnectState, DeviceState.AppNotInstall -> {
            view.visibility = View.VISIBLE
            view.text = view.resources.getString(R.string.device_disconnect)
        }
        DeviceState.OffLockScreenState -> {
            view.visibility = View.VISIBLE
            view.text = view.resources.getString(R.string.turn_on_lockscreen)
        }
        else -> {
            view.visibility = View.GONE
        }
    }
}

@BindingAdapter(requireAll = true, value = ["onBoxAnimation"])
fun setCoinImageBlur(view: ImageView, clickEvent: Boolean) {
    if (clickEvent) {
        // With the flag set, a 250 ms animation that changes no property works as a timer: the
        // half-box image is shown at the start and the frame animation is set at the end. Without
        // the flag, the frame animation is set at once.
        view.animate().also { viewPropertyAnimator ->
            viewPropertyAnimator.withStartAction {
                view.setBackgroundResource(R.drawable.ic_coin_box_half)
            }.withEndAction {
                view.setAnimationResource(R.drawable.anim_coinbox)
            }.setDuration(250).start()
        }
    } else {
        view.setAnimationResource(R.drawable.anim_coinbox)
    }
}

@BindingAdapter("onCoinAnimation")
fun setCoinAnimation(view: ImageView, clickEvent: Boolean) {
    if (clickEvent) {
        view.animate().also { viewPropertyAnimator ->
            viewPropertyAnimator.withStartAction {
                view.visibility = View.VISIBLE
                // The target offset is 70% of the display height upward, e.g. -1400 px on a 2000
                // px tall display. The end action hides the view and sets the offset target back
                // to 0.
                viewPropertyAnimator.translationY(view.resources.displayMetrics.heightPixels * -0.7f)
            }.withEndAction {
                view.visibility = View.GONE
                viewPropertyAnimator.translationY(0f)
            }.setDuration(125).start()
        }
    }
}

@BindingAdapter("onCoinBoxEnable")
fun onCoinBoxEnable(view: ImageView, isEnabled: Boolean) {
    view.isEnabled = isEnabled
}

@BindingAdapter("onCoinBoxClickEvent")
fun onDelayCoinBoxClickEvent(view: View, listener: View.OnClickListener) {
    val viewCompositeDisposable by view.viewDisposable()
    // Only the first click passes; further clicks within 600 ms are dropped. Errors are logged and
    // never reach the listener.
    view.clicks()
        .throttleFirst(600L, TimeUnit.MILLISECONDS)
        .subscribeBy(
            onError = { Log.e("DalriTixTest", it.stackTraceToString()) },
            onNext = { listener.onClick(view) }
        ).addTo(viewCompositeDisposable.compositeDisposable)
}
