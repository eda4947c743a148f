/*
 * Binding adapters for a user information screen: a warning text and visibility chosen from the
 * device state, a locale-formatted number, and a click handler throttled to 750 ms.
 */
package com.dalritix.dalritix.viewbinding

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.dalritix.dalritix.R
import com.dalritix.wear_core.base.util.DeviceState
import com.dalritix.wear_core.base.util.viewDisposable
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.text.NumberFormat
import java.util.concurrent.TimeUnit
import android.util.Log

@BindingAdapter("setWarringTextAndVisibility")
fun setInformationWarringTextView(view: TextView, deviceState: DeviceState) {
    // Any state other than disconnected or lock screen off, including app-not-installed, shows the
    // permission message. Text is set even in the normal state, where the view is then hidden.
    view.text = when {
        deviceState == DeviceState.DisConnectState -> {
            view.context.getString(R.string.device_disconnect)
        }

        deviceState == DeviceState.OffLockScreenState -> {
            view.context.getString(R.string.turn_on_lockscreen)
        }

        else -> {
            view.context.getString(R.string.permission_denied_needed)
        }
    }
    view.visibility = if (deviceState != DeviceState.NormalState) View.VISIBLE else View.GONE
}

@BindingAdapter("setNumberFormatString")
fun setNumberFormatString(view: TextView, number: Int) {
    // Uses the default locale's grouping, e.g. 1234567 shows as "1,234,567" in an English locale.
    view.text = NumberFormat.getInstance().format(number)
}

@BindingAdapter("onDelayClickEvent")
fun onWearableConnectClick(view: View, listener: View.OnClickListener) {
    val viewCompositeDisposable by view.viewDisposable()
    // The first click passes and later clicks within 750 ms are dropped. Errors are logged and not
    // forwarded.
    view.clicks()
        .throttleFirst(750L, TimeUnit.MILLISECONDS)
        .subscribeBy(
            onError = { Log.e("DalriTixTest", it.stackTraceToString()) },
            onNext = { listener.onClick(view) }
        ).addTo(viewCompositeDisposable.compositeDisposable)
}
