/*
 * Shows a toast-style notice with a round icon, a title and a description taken from an
 * SdkToastReceive. The constructor and updateNotification push values into a BehaviorRelay. attach
 * subscribes to that relay, so the latest value is drawn as soon as the view is attached, and each
 * later update redraws the same views. Errors from the stream go to LiveNotificationErrorLogger.
 */
package tv.vallerio.sdk.ui.live

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import org.koin.core.KoinComponent

import tv.vallerio.sdk.R
import tv.vallerio.sdk.attachToKoinLifecycle
import tv.vallerio.sdk.data.Host
import tv.vallerio.sdk.protocol.receive.SdkToastReceive
import tv.vallerio.sdk.ui.coordinator.JamCoordinator
import tv.vallerio.sdk.ui.extension.bindView
import tv.vallerio.sdk.util.Objects

class LiveNotificationCoordinator(context: Context,
                                  sdkToastReceive: SdkToastReceive,
                                  override val closeAction: Action? = null
) : JamCoordinator(context, closeAction), KoinComponent {

    private val icon: ImageView by bindView(R.id.jamsdk_notice_icon)
    private val title: TextView by bindView(R.id.jamsdk_notice_title)
    private val message: TextView by bindView(R.id.jamsdk_notice_message)
    /**
     * Holds the most recent toast and replays it to each new subscriber. Updates made before
     * attach are therefore not lost, but only the newest one is shown.
     */
    private val sdkToastReceiveBehaviorRelay: BehaviorRelay<SdkToastReceive> = BehaviorRelay.create()

    /**
     * Seeding the relay here means the first subscribe in attach receives this toast straight
     * away.
     */
    init {
        sdkToastReceiveBehaviorRelay.accept(sdkToastReceive)
    }

    /**
     * super.attach runs first so that the bound views can be used when the replayed value arrives.
     * View updates are observed on the Android main thread.
     */
    override fun attach(view: View) {
        super.attach(view)
        sdkToastReceiveBehaviorRelay
            .attachToKoinLifecycle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<SdkToastReceive> {
                override fun accept(sdkToastReceive: SdkToastReceive) {
                    val icon = sdkToastReceive.icon
                    val title = sdkToastReceive.title
                    val desc = sdkToastReceive.description
                    // The icon is circle-cropped. If the image URL fails to load, Glide loads the
                    // bundled point drawable instead.
                    Glide.with(this@LiveNotificationCoordinator.icon)
                        .load(Host.imageUrl(icon))
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .error(
                            Glide.with(this@LiveNotificationCoordinator.icon)
                                .load(R.drawable.jamsdk_ocb_point)
                        )
                        .into(this@LiveNotificationCoordinator.icon)
                    // An empty title or description leaves the matching TextView unchanged, so it
                    // keeps its previous text.
                    if (Objects.isNotEmpty(title)) {
                        this@LiveNotificationCoordinator.title.text = title
                    }
                    if (Objects.isNotEmpty(desc)) {
                        this@LiveNotificationCoordinator.message.text = desc
                    }
                }
            }, LiveNotificationErrorLogger)
            .bind()
    }

    /**
     * Can be called before or after attach; the relay keeps only the latest toast.
     */
    fun updateNotification(sdkToastReceive: SdkToastReceive) {
        sdkToastReceiveBehaviorRelay.accept(sdkToastReceive)
    }
}
