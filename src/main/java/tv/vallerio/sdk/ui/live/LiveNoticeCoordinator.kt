/*
 * Drives a live screen's notice strip and its admin-chat advice layer. Each incoming
 * episode-public message is routed by type. NOTICE and OUTLINK go to the notice text view, and
 * ADMIN_CHAT goes to the advice layer. Each route builds a timed EventTimeSpec observable with
 * callbacks that clear, hide or show the views, after disposing the previous subscription of the
 * same route. Banner-height events from the RxBus resize the quiz space, and a global layout
 * listener records the bottom space's position so ViewPager callbacks can slide the notice
 * container. attach must run before the page callbacks for noticeY and distance to hold real
 * values, and detach unregisters that listener.
 */
package tv.vallerio.sdk.ui.live

import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import org.koin.core.KoinComponent
import org.koin.core.inject

import timber.log.Timber

import tv.vallerio.sdk.R
import tv.vallerio.sdk.attachToKoinLifecycle
import tv.vallerio.sdk.bus.RxBus
import tv.vallerio.sdk.bus.event.SdkChangeEpisodeBannerHeightEvent
import tv.vallerio.sdk.cache.JamCache
import tv.vallerio.sdk.data.Host
import tv.vallerio.sdk.data.repository.LoggingRepository
import tv.vallerio.sdk.domain.EventTimeSpec
import tv.vallerio.sdk.protocol.receive.SdkSetEpisodePublicReceive
import tv.vallerio.sdk.protocol.struct.EventTime
import tv.vallerio.sdk.protocol.struct.episodepublic.EpisodePublicType
import tv.vallerio.sdk.protocol.struct.episodepublic.SdkAbstractEpisodePublic
import tv.vallerio.sdk.protocol.struct.episodepublic.SdkAdminChatEpisodePublic
import tv.vallerio.sdk.protocol.struct.episodepublic.SdkEpisodePublic
import tv.vallerio.sdk.protocol.struct.episodepublic.SdkNoticeEpisodePublic
import tv.vallerio.sdk.protocol.struct.episodepublic.SdkOutlinkEpisodePublic
import tv.vallerio.sdk.JamSdkLiveActivity
import tv.vallerio.sdk.tools.JamSchedulers
import tv.vallerio.sdk.ui.coordinator.JamCoordinator
import tv.vallerio.sdk.ui.extension.bindView
import tv.vallerio.sdk.ui.util.IntentUtils
import tv.vallerio.sdk.ui.util.KeyboardDetectorForAdjustNotingMode
import tv.vallerio.sdk.ui.util.ScreenUtil
import tv.vallerio.sdk.ui.util.TextUtil
import tv.vallerio.sdk.util.DisposableUtils
import tv.vallerio.sdk.util.Objects

import java.util.concurrent.TimeUnit

class LiveNoticeCoordinator
    : JamCoordinator
    , ViewPager.OnPageChangeListener
    , KoinComponent
    , ReceiveEpisodePublicListener
    , KeyboardDetectorForAdjustNotingMode.OnKeyboardDetectListener {

    companion object {
        private const val TAG_INAPP_WEBVIEW_DLG = "tag_inapp_webview_dlg"
    }

    // Its height is the screen's quiz height minus a third of the current banner height, set in
    // changeSpaceQuizHeight.
    private val quizSpace: Space by bindView(R.id.jamsdk_space_quiz)

    private val noticeContainerView: View by bindView(R.id.jamsdk_notice_container)

    // After each layout pass its y is copied into noticeY, the anchor the notice container's
    // bottom edge is placed against.
    private val bottomSpace: Space by bindView(R.id.jamsdk_space_bottom)
    // Shows NOTICE or OUTLINK content; its checked state marks an OUTLINK and decides whether a
    // click listener is attached.
    private val noticeTextView: CheckedTextView by bindView(R.id.jamsdk_notice)

    // Layer shown only for ADMIN_CHAT messages, holding the sender icon and the message text.
    private val commerceAdviceLayerViewGroup: ViewGroup by bindView(R.id.jamsdk_commerce_advice_layer)
    private val commerceAdviceIconImageView: ImageView by bindView(R.id.jamsdk_commerce_advice_icon)
    private val commerceAdviceCommentTextView: TextView by bindView(R.id.jamsdk_commerce_advice_comment)

    private val noticeRootViewGroup: ViewGroup by bindView(R.id.jamsdk_notice_root)

    private val activity: AppCompatActivity
    private val rxBus: RxBus by inject()
    private val jamCache: JamCache by inject()
    private val loggingRepository: LoggingRepository by inject()

    // Kept apart from the notice disposable so a new admin chat cancels only the previous admin
    // chat's timing and not the notice's.
    private var adminChatEpisodeDisposable: Disposable? = null
    private var noticeEpisodeDisposable: Disposable? = null

    private var spaceBottomObserver: ViewTreeObserver.OnGlobalLayoutListener? = null
    // Written by the global layout listener and read by the page callbacks; both stay 0 until the
    // first layout pass.
    private var noticeY: Float = 0f
    // Gap between the bottom space and the screen bottom, less 20dp; it is the extra downward
    // offset applied on page 0.
    private var distance: Float = 0f

    private var visibleKeyboard = false

    constructor(activity: AppCompatActivity)
            : super(activity) {
        this.activity = activity
    }

    override fun attach(view: View) {
        super.attach(view)
        // Set on every attach, before any notice arrives.
        noticeTextView.setBackgroundResource(R.drawable.jamsdk_gradient_live_notice_commerce)
        // Starts as if no banner were shown, so the quiz space takes its full screen-derived
        // height.
        changeSpaceQuizHeight(0)
        // distinctUntilChanged skips repeated equal heights, so the same banner height does not
        // trigger another relayout; the map runs after observeOn, on the main thread.
        bind(rxBus.toObservable(SdkChangeEpisodeBannerHeightEvent::class.java)
            .attachToKoinLifecycle()
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.bannerHeight }
            .distinctUntilChanged()
            .subscribe(
                { newBannerHeight -> changeSpaceQuizHeight(newBannerHeight) },
                { Timber.e(it) }))

        // Recomputed on every layout pass. For example, with a full height of 1920px,
        // bottomSpace.y of 1500 and 20dp equal to 60px, distance is 360.
        spaceBottomObserver = ViewTreeObserver.OnGlobalLayoutListener {
            noticeY = bottomSpace.y
            distance = ScreenUtil.getFullScreenHeightWithoutNavigationBar(context) - noticeY - ScreenUtil.dpToPixel(context, 20f)
        }

        bottomSpace.viewTreeObserver.addOnGlobalLayoutListener(spaceBottomObserver)
    }

    override fun detach(view: View) {
        super.detach(view)
        // removeOnGlobalLayoutListener exists only from API 16, so on older devices the listener
        // stays registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            bottomSpace.viewTreeObserver.removeOnGlobalLayoutListener(spaceBottomObserver)
        }
    }

    // Only visibility is kept; keyboardHeight is not stored.
    override fun onKeyboardDetected(visible: Boolean, keyboardHeight: Int) {
        visibleKeyboard = visible
    }

    private fun changeSpaceQuizHeight(newBannerHeight: Int) {
        // Example: quiz height 600 and banner 90 give 600 - 30 = 570; a banner height of 0 or
        // below leaves 600.
        quizSpace.layoutParams.height = ScreenUtil.getQuizSpaceHeight(context) - (if (newBannerHeight > 0) (newBannerHeight / 3) else 0)
        // Both parents are asked to relayout so the changed layoutParams height takes effect.
        noticeRootViewGroup.requestLayout()
        noticeContainerView.requestLayout()

        // Captured for the delayed lambda, which applies the same one-third banner deduction.
        val height = newBannerHeight
        // On small screens, shrink the quiz space after layout so at least 140dp stays below it
        rxBinder.bind(Observable.just(quizSpace)
            .attachToKoinLifecycle()
            .delay(100, TimeUnit.MILLISECONDS, JamSchedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                // The check runs after the 100ms delay, by which time layout has applied the new
                // height, so space.height reflects it; on other screens nothing further happens.
                ScreenUtil.isSmallScreen(context)
            }
            .subscribe(
                { space ->
                    val spaceHeight = space.height
                    val displayHeight = ScreenUtil.getDisplaySize(context).y
                    val minHeight = ScreenUtil.dpToPixel(context, 140f).toInt()
                    // Example: display 1280px, 140dp = 280px. A space of 1000 leaves 280, not
                    // below the minimum, so nothing changes. A space of 1100 leaves 180, so the
                    // height becomes 1280 - 280 - banner/3, which is 970 for a banner of 90.
                    if (displayHeight - spaceHeight < minHeight) {

                        val layoutParams = space.layoutParams
                        layoutParams.height = displayHeight - minHeight - (if (height > 0) (height / 3) else 0)
                        space.layoutParams = layoutParams
                        noticeRootViewGroup.requestLayout()
                    }
                },
                { Timber.e(it) }))
    }

    // Page 0 pushes the container down by distance; every other page puts its bottom edge at
    // noticeY.
    override fun onPageSelected(position: Int) {
        if (position == 0) {
            noticeContainerView.y = noticeY - noticeContainerView.height + distance
        } else {
            noticeContainerView.y = noticeY - noticeContainerView.height
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Only offsets strictly between 0 and 1 move the view; the end positions are left to
        // onPageSelected. position is not consulted, so with distance 360 an offset of 0.25 adds
        // 270 on any pair of pages.
        if (0 < positionOffset && positionOffset < 1) {
            noticeContainerView.y = noticeY - noticeContainerView.height + (distance * (1 - positionOffset))
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    // OUTLINK text is underlined before display; a null message or any other type is dropped
    // without touching the views.
    override fun onReceiveEpisodePublic(sdkSetEpisodePublicReceive: SdkSetEpisodePublicReceive) {
        val content: CharSequence?
        val episodePublic: SdkEpisodePublic? = sdkSetEpisodePublicReceive.sdkEpisodePublic

        when (episodePublic?.type) {
            EpisodePublicType.NOTICE -> {
                content = (episodePublic as SdkNoticeEpisodePublic).content
            }
            EpisodePublicType.OUTLINK -> {
                content = TextUtil.underlineText((episodePublic as SdkOutlinkEpisodePublic).content)
            }
            EpisodePublicType.ADMIN_CHAT -> {
                handleAdminChatEpisodePublic(episodePublic as SdkAdminChatEpisodePublic, sdkSetEpisodePublicReceive.eventTime)
                return
            }
            else -> {
                return
            }
        }
        // Reached only for NOTICE and OUTLINK, both handled as the abstract type with the content
        // chosen above.
        handleNoticeEpisodePublic(episodePublic as SdkAbstractEpisodePublic, content, sdkSetEpisodePublicReceive.eventTime)
    }

    private fun handleNoticeEpisodePublic(episodePublic: SdkAbstractEpisodePublic, content: CharSequence?, eventTime: EventTime?) {
        // The previous notice's timing is cancelled first so its callbacks cannot overwrite the
        // new notice.
        DisposableUtils.dispose(noticeEpisodeDisposable)
        // The second argument tells the spec whether there is any content to show.
        val disposable = EventTimeSpec.observableOf(EventTimeSpec.EventTimeSnapshot.eventTimeSnapshotOf(eventTime),
            Objects.isNotEmpty(content),
            episodePublic,
            object : EventTimeSpec.AsyncSpec<SdkAbstractEpisodePublic> {
                // Resets the text view to its empty, unchecked, hidden state.
                override fun onClear(target: SdkAbstractEpisodePublic) {
                    noticeTextView.text = ""
                    noticeTextView.isChecked = false
                    noticeTextView.isSelected = false
                    noticeTextView.tag = null
                    noticeTextView.visibility = View.GONE
                }

                // Hiding performs the same reset as clearing.
                override fun onHide(target: SdkAbstractEpisodePublic) {
                    noticeTextView.text = ""
                    noticeTextView.isChecked = false
                    noticeTextView.isSelected = false
                    noticeTextView.tag = null
                    noticeTextView.visibility = View.GONE
                }

                override fun onPrepare(target: SdkAbstractEpisodePublic) {
                }

                // The content captured when this spec was built is shown, and the target is stored
                // in the tag for the click handler.
                override fun onShow(target: SdkAbstractEpisodePublic) {
                    noticeTextView.text = content
                    noticeTextView.isSelected = true
                    noticeTextView.isFocusable = true
                    // Checked is true only for OUTLINK and decides below whether the view is
                    // clickable.
                    noticeTextView.isChecked = target.type === EpisodePublicType.OUTLINK

                    noticeTextView.tag = target
                    noticeTextView.visibility = View.VISIBLE
                    // Non-OUTLINK notices get a null listener, which replaces any listener left by
                    // an earlier outlink.
                    noticeTextView.setOnClickListener(
                        if (noticeTextView.isChecked)
                            object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    var intent: Intent?

                                    val sep: SdkEpisodePublic = noticeTextView.tag as SdkEpisodePublic
                                    if (sep.type == null) {
                                        Timber.w("not supported episode public type")
                                        return
                                    }

                                    when (sep.type) {
                                        EpisodePublicType.OUTLINK -> {
                                            val soep: SdkOutlinkEpisodePublic = sep as SdkOutlinkEpisodePublic
                                            // Nothing opens without a landing page URL. The
                                            // activity's share URL is passed only when it is a
                                            // JamSdkLiveActivity.
                                            if (Objects.isNotEmpty(soep.trackableLandingUrl?.landingPageUrl)) {
                                                intent = IntentUtils.goToInAppWebOrExecuteSchemeForLive(
                                                    activity,
                                                    soep.trackableLandingUrl,
                                                    activity.getString(R.string.jamsdk_select),
                                                    null,
                                                    if (activity is JamSdkLiveActivity) (activity as JamSdkLiveActivity).getShareUrl() else null)
                                                // A null intent from IntentUtils means nothing is
                                                // logged or started.
                                                if (intent != null) {
                                                    // The click is logged only when an episode id is
                                                    // cached; the activity is started either way.
                                                    val episodeId = jamCache.jamSdkEpisodeId.get()
                                                    if (null != episodeId) {
                                                        val eid = episodeId
                                                        loggingRepository.log(
                                                            jamCache.jamSdkUniqueKey.get(),
                                                            LoggingRepository.LoggingAction.OUTLINK_LINK,
                                                            Pair("url", soep.trackableLandingUrl!!.landingPageUrl!!),
                                                            Pair("eid", eid))
                                                    }
                                                    activity.startActivity(intent)
                                                }
                                            }
                                        }
                                        else -> {
                                        }
                                    }
                                }
                            } else null)
                }
            }
        )
            .attachToKoinLifecycle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { Timber.e(it) })
        // Stored so the next notice can dispose it, and also bound so it is released with the
        // coordinator.
        noticeEpisodeDisposable = disposable

        bind(disposable)
    }

    private fun handleAdminChatEpisodePublic(episodePublic: SdkAdminChatEpisodePublic, eventTime: EventTime?) {
        // Cancels the earlier admin chat's timing before starting the new one.
        DisposableUtils.dispose(adminChatEpisodeDisposable)
        val disposable =
            EventTimeSpec.observableOf(EventTimeSpec.EventTimeSnapshot.eventTimeSnapshotOf(eventTime),
                Objects.isNotEmpty(episodePublic.message),
                episodePublic,

                object : EventTimeSpec.AsyncSpec<SdkAdminChatEpisodePublic> {
                    override fun onClear(target: SdkAdminChatEpisodePublic) {
                        // The view is cleared only when this message is empty; otherwise the
                        // current text and layer are left as they are.
                        if (Objects.isEmpty(episodePublic.message)) {
                            commerceAdviceCommentTextView.text = ""
                            commerceAdviceCommentTextView.isSelected = false
                            commerceAdviceCommentTextView.isFocusable = false
                            commerceAdviceLayerViewGroup.visibility = View.GONE
                        }
                    }

                    // Only the layer is hidden; its text and icon stay for the next show.
                    override fun onHide(target: SdkAdminChatEpisodePublic) {
                        commerceAdviceLayerViewGroup.visibility = View.GONE
                    }

                    override fun onShow(target: SdkAdminChatEpisodePublic) {
                        commerceAdviceCommentTextView.text = target.message
                        commerceAdviceCommentTextView.isSelected = true
                        commerceAdviceCommentTextView.isFocusable = true
                        commerceAdviceLayerViewGroup.visibility = View.VISIBLE
                        // With a profile path the icon is loaded circle-cropped, falling back to
                        // the default drawable on error; without one the default is set directly.
                        if (Objects.isNotEmpty(target.profilePath)) {
                            Glide.with(commerceAdviceIconImageView)
                                .load(Host.imageUrl(target.profilePath))
                                .error(Glide.with(commerceAdviceIconImageView).load(R.drawable.jamsdk_commerce_advice))
                                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                                .into(commerceAdviceIconImageView)
                        } else {
                            commerceAdviceIconImageView.setImageResource(R.drawable.jamsdk_commerce_advice)
                        }
                    }
                })
                .attachToKoinLifecycle()
                .subscribe({}, { Timber.e(it) })
        // Stored for disposal by the next admin chat, and bound to the coordinator's lifetime.
        adminChatEpisodeDisposable = disposable

        bind(disposable)
    }
}
