/*
 * Shows an episode's events as a horizontal, one-page-at-a-time carousel inside a bottom sheet,
 * with a page indicator under it. newInstance stores the episode id and a share URL as arguments;
 * onCreateDialog captures the activity, and onViewCreated sizes and wires the RecyclerView, then
 * fetches the events through JamSdkChatApi. The result goes to onUpdateEvents, and an error or a
 * timeout goes to onFailedToLoad. Each EventsHolder row opens the event's landing URL when tapped
 * and logs the tap. Fetch and click subscriptions are all passed to one injected RxBinder, which
 * onDestroyView unsubscribes.
 */
package tv.vallerio.sdk.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding2.internal.AnyToUnit
import com.jakewharton.rxbinding2.view.RxView
import com.rd.PageIndicatorView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import org.koin.core.KoinComponent
import org.koin.core.inject

import timber.log.Timber

import tv.vallerio.sdk.attachToKoinLifecycle
import tv.vallerio.sdk.R
import tv.vallerio.sdk.cache.JamCache
import tv.vallerio.sdk.client.JamSdkChatApi
import tv.vallerio.sdk.data.Host
import tv.vallerio.sdk.data.repository.LoggingRepository
import tv.vallerio.sdk.protocol.request.SdkGetEpisodeEventsRequest
import tv.vallerio.sdk.protocol.struct.episode.EpisodeEvent
import tv.vallerio.sdk.ui.coordinator.RxBinder
import tv.vallerio.sdk.ui.extension.ButterKt
import tv.vallerio.sdk.ui.extension.bindView
import tv.vallerio.sdk.ui.util.GlideUtils
import tv.vallerio.sdk.ui.util.IntentUtils
import tv.vallerio.sdk.ui.util.ScreenUtil
import tv.vallerio.sdk.ui.widget.recycler.RecyclerAdapter
import tv.vallerio.sdk.util.Objects

/**
 * Koin supplies the API, binder, cache and logging repository lazily through inject on first
 * access.
 */
class FaqBottomSheetDialog : BottomSheetDialogFragment(), KoinComponent {

    private val jamSdkChatApi by inject<JamSdkChatApi>()

    private val rxBinder by inject<RxBinder>()

    internal val jamCache by inject<JamCache>()

    internal val loggingRepository by inject<LoggingRepository>()

    private lateinit var _activity: FragmentActivity
    /**
     * Created in onViewCreated and read afterwards by the scroll listener to find which page is
     * showing.
     */
    private var pagerSnapHelper: PagerSnapHelper? = null
    private var adapter: RecyclerAdapter<EpisodeEvent>? = null

    private var episodeId: Long? = null

    /**
     * Clears any shown events, puts the error text in the empty view and hides the indicator. Only
     * a TimeoutException, such as the one from the 2-second timeout in onViewCreated, also opens
     * the network error dialog.
     */
    private fun onFailedToLoad(throwable: Throwable) {
        Timber.e(throwable)
        adapter?.setItems(ArrayList())
        requireView().findViewById<AppCompatTextView>(R.id.jamsdk_empty_view).apply {
            setText(R.string.jamsdk_error_episode_events)
        }
        requireView().findViewById<AppCompatTextView>(R.id.jamsdk_empty_view).apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<PageIndicatorView>(R.id.jamsdk_indicator_view).visibility = View.GONE

        if (throwable is TimeoutException) {
            ErrorDialogHelper.showErrorDlg(activity?.getString(R.string.jamsdk_network_error))
        }
    }

    /**
     * With a non-empty list the rows are replaced and the indicator is reset to the first page. It
     * stays visible only for more than one page, so 3 events give count 3, selection 0 and a
     * visible indicator, while 1 event hides it. With an empty list the empty-events text is shown
     * instead.
     */
    private fun onUpdateEvents(episodeEvents: List<EpisodeEvent>) {
        if (Objects.isNotEmpty(episodeEvents)) {
            requireView().findViewById<AppCompatTextView>(R.id.jamsdk_empty_view).visibility = View.GONE
            adapter?.setItems(episodeEvents.toMutableList())
            requireView().findViewById<PageIndicatorView>(R.id.jamsdk_indicator_view).apply {
                count = episodeEvents.size
            }
            requireView().findViewById<PageIndicatorView>(R.id.jamsdk_indicator_view).apply {
                setSelection(0)
            }
            requireView().findViewById<PageIndicatorView>(R.id.jamsdk_indicator_view).apply {
                visibility = if (episodeEvents.size > 1) View.VISIBLE else View.GONE
            }
        } else {
            adapter!!.setItems(ArrayList())
            requireView().findViewById<AppCompatTextView>(R.id.jamsdk_empty_view).apply {
                setText(R.string.jamsdk_empty_episode_events)
            }
            requireView().findViewById<AppCompatTextView>(R.id.jamsdk_empty_view).apply {
                visibility = View.VISIBLE
            }
            requireView().findViewById<PageIndicatorView>(R.id.jamsdk_indicator_view).visibility = View.GONE
        }
    }

    /**
     * The style is set before super.onCreateDialog builds the dialog, so the dialog is created
     * with that theme. DialogFragment calls this before onCreateView, so _activity is set before
     * onViewCreated reads it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.JamTheme_Dialog_UseDecorView)

        _activity = requireActivity()

        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.jamsdk_live_events, container)
    }

    /**
     * The binder is unsubscribed while the view still exists, so no bound subscription calls back
     * into views that are being torn down.
     */
    override fun onDestroyView() {
        rxBinder.unsubscribe()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each page is scaled from the screen width with a floor. For example, a 1080-pixel-wide
        // screen gives 1080 * 340 / 375 = 979.2 for the width, and if dpToPixel(340) returns more
        // than that, the larger value is used. The height uses 300 in place of 340, so the shape
        // holds on wide screens and never drops below the floor on narrow ones.
        val size = ScreenUtil.getDisplaySize(_activity)
        requireView().findViewById<RecyclerView>(R.id.jamsdk_events_recyclerview).layoutParams.apply {
            width = ((size.x * 340) / 375f).coerceAtLeast(ScreenUtil.dpToPixel(_activity, 340f)).toInt()
        }
        requireView().findViewById<RecyclerView>(R.id.jamsdk_events_recyclerview).layoutParams.apply {
            height = ((size.x * 300) / 375f).coerceAtLeast(ScreenUtil.dpToPixel(_activity, 300f)).toInt()
        }

        val layoutManager = LinearLayoutManager(requireView().findViewById<RecyclerView>(R.id.jamsdk_events_recyclerview).context, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.jamsdk_events_recyclerview).layoutManager = layoutManager
        // PagerSnapHelper settles the horizontal list on one full page after each fling, so each
        // row is one page.
        pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper!!.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.jamsdk_events_recyclerview))

        requireView().findViewById<RecyclerView>(R.id.jamsdk_events_recyclerview).let { recyclerView: RecyclerView ->
            ViewCompat.setNestedScrollingEnabled(recyclerView, false)
        }.also { _ ->
            adapter = RecyclerAdapter {
                // Each holder receives the width and height set above, so its image fills one
                // whole page.
                EventsHolder(requireContext(), rxBinder, requireView().findViewById<RecyclerView>(R.id.jamsdk_events_recyclerview), requireView().findViewById<RecyclerView>(R.id.jamsdk_events_recyclerview).layoutParams.width, requireView().findViewById<RecyclerView>(R.id.jamsdk_events_recyclerview).layoutParams.height) {
                    val intent = IntentUtils.goToInAppWebOrExecuteSchemeForLive(_activity, it.trackableLandingUrl, getActivity()?.getString(R.string.jamsdk_select), null, arguments?.getString(KEY_SHARE_URL))
                    if (intent != null) {
                        // The episode id for logging comes from the cache, not from this dialog's
                        // argument. The tap is logged only when the cache holds one, and the
                        // activity is started either way.
                        val episodeId = jamCache.jamSdkEpisodeId.get() as Long?
                        if (episodeId != null) {
                            val uniqueKey = jamCache.jamSdkUniqueKey.get() as String?
                            loggingRepository.log(
                                uniqueKey,
                                LoggingRepository.LoggingAction.FAQ_LINK,
                                Pair("url", it.trackableLandingUrl!!.landingPageUrl!!),
                                Pair("eid", episodeId)
                            )
                        }

                        _activity.startActivity(intent)
                    }
                }
            }
        }.also {
            // On every scroll step the snapped page is found again and shown on the indicator, so
            // the indicator follows the user's swipes.
            requireView().findViewById<RecyclerView>(R.id.jamsdk_events_recyclerview).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val snapPosition = findSnapPosition(recyclerView.layoutManager, pagerSnapHelper!!)
                    requireView().findViewById<PageIndicatorView>(R.id.jamsdk_indicator_view).setSelection(snapPosition)
                }
            })
        }.also {
            // The adapter is attached only after the layout manager, the snap helper and the
            // scroll listener are all in place.
            requireView().findViewById<RecyclerView>(R.id.jamsdk_events_recyclerview).adapter = adapter
        }

        // Bundle.getLong returns 0 for a missing key, so episodeId is null only when the dialog
        // has no arguments, and in that case nothing is fetched.
        episodeId = arguments?.getLong(KEY_EPISODE_ID)
        if (episodeId != null) {
            // The 2-second timeout is scheduled on the main thread. If no events arrive in that
            // time, a TimeoutException goes to onFailedToLoad.
            rxBinder.bind(
                jamSdkChatApi.getEpisodeEvents(SdkGetEpisodeEventsRequest(episodeId!!))
                    .attachToKoinLifecycle()
                    .map { it.episodeEvents }.observeOn(AndroidSchedulers.mainThread())
                    .timeout(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(Consumer { onUpdateEvents(it) }, Consumer {
                        onFailedToLoad(it)
                    })
            )
        }
    }

    /**
     * A row sized to one carousel page that shows the event image. A tap passes the event to
     * action, the callback given in onViewCreated.
     */
    class EventsHolder(context: Context, private val rxBinder: RxBinder, root: ViewGroup, itemWidth: Int, itemHeight: Int, private val action: (EpisodeEvent) -> Unit) : RecyclerAdapter.ViewHolder<EpisodeEvent>(context, R.layout.jamsdk_live_goods_item, root) {

        private val image by bindView<ImageView>(R.id.jamdsdk_image)
        private var clickDisposable: Disposable? = null

        init {
            ButterKt.bind(itemView)
            image.layoutParams.width = itemWidth
            image.layoutParams.height = itemHeight
        }

        /**
         * The old click and image are released first (see below). Then the image is loaded through
         * Host.imageUrl with a loading placeholder, and a click handler is attached only when the
         * event has a landing URL.
         */
        override fun onBindViewHolder(data: EpisodeEvent, position: Int) {
            super.onBindViewHolder(data, position)
            // A recycled row drops the click and the image of the event it showed before.
            clickDisposable?.dispose()
            Glide.with(this.image).clear(this.image)
            val image = data.image
            // With no image path the row is left blank and also gets no click handler, because
            // this return comes before the click setup.
            if (Objects.isEmpty(image?.imagePath)) {
                return
            }
            Glide.with(this.image)
                .load(Host.imageUrl(image!!.imagePath))
                .apply(RequestOptions().placeholder(GlideUtils.getLoadingDrawableWithStart(itemView.context, 30f)))
                .into(this.image)
            val urls = data.trackableLandingUrl
            // Events without a landing page URL get no tap handling at all.
            if (Objects.isNotEmpty(urls?.landingPageUrl)) {
                // The subscription is disposed when the row is bound again, or by the dialog's
                // rxBinder at onDestroyView.
                clickDisposable = RxView.clicks(itemView).map(AnyToUnit)
                        .attachToKoinLifecycle().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { action(data) }, Consumer {
                            Timber.e(it, "Goods image click: %s", data)
                        })
                rxBinder.bind(clickDisposable)
            }
        }
    }

    companion object {

        /**
         * Keys for the arguments Bundle written by newInstance. The episode id is read in
         * onViewCreated, and the share URL in the row click handler.
         */
        private const val KEY_EPISODE_ID = "key_episode_id"

        private const val KEY_SHARE_URL = "key_share_url"

        // Adapter position of the view the snap helper currently snaps to, or -1 if none
        private fun findSnapPosition(layoutManager: RecyclerView.LayoutManager?, snapHelper: SnapHelper): Int {
            if (layoutManager == null) {
                return RecyclerView.NO_POSITION
            }
            // findSnapView gives null when there is no view to snap to, for example when the list
            // is empty, and -1 is then returned.
            val snapView = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
            return layoutManager.getPosition(snapView)
        }

        /**
         * The share URL may be null and is passed as given to IntentUtils when a row is tapped.
         */
        fun newInstance(episodeId: Long, shareUrl: String?): FaqBottomSheetDialog {
            return FaqBottomSheetDialog().also {
                Bundle().apply {
                    putLong(KEY_EPISODE_ID, episodeId)
                    putString(KEY_SHARE_URL, shareUrl)
                }.apply {
                    it.arguments = this
                }
            }
        }
    }
}
