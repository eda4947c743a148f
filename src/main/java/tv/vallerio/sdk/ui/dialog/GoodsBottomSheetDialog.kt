/*
 * Shows an episode's goods in a bottom sheet. newInstance puts the episode id and share URL into
 * the arguments. onViewCreated sizes the header and rows from the screen width, builds the adapter
 * and requests that episode's goods. The result reaches onUpdateGoods, or reaches onFailedToLoad
 * on an error or after two seconds. Each GoodsHolder shows one image with a sold-out overlay and,
 * when a landing URL exists, forwards clicks to an action that logs and opens an intent; the
 * request and clicks are bound to the injected rxBinder, released in onDestroyView.
 */
package tv.vallerio.sdk.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding2.internal.AnyToUnit
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import org.koin.core.KoinComponent
import org.koin.core.inject

import timber.log.Timber

import tv.vallerio.sdk.R
import tv.vallerio.sdk.attachToKoinLifecycle
import tv.vallerio.sdk.cache.JamCache
import tv.vallerio.sdk.client.JamSdkChatApi
import tv.vallerio.sdk.data.Host
import tv.vallerio.sdk.data.repository.LoggingRepository
import tv.vallerio.sdk.protocol.request.SdkGetEpisodeGoodsRequest
import tv.vallerio.sdk.protocol.struct.episode.EpisodeGoods
import tv.vallerio.sdk.ui.coordinator.RxBinder
import tv.vallerio.sdk.ui.extension.ButterKt
import tv.vallerio.sdk.ui.extension.bindView
import tv.vallerio.sdk.ui.util.GlideUtils
import tv.vallerio.sdk.ui.util.IntentUtils
import tv.vallerio.sdk.ui.util.ScreenUtil
import tv.vallerio.sdk.ui.widget.recycler.RecyclerAdapter
import tv.vallerio.sdk.util.Objects

class GoodsBottomSheetDialog : BottomSheetDialogFragment(), KoinComponent {
    private val jamCache: JamCache by inject()
    private val jamSdkChatApi: JamSdkChatApi by inject()
    private val loggingRepository: LoggingRepository by inject()
    private val rxBinder: RxBinder by inject()
    private lateinit var _activity: FragmentActivity
    private var episodeId: Long? = null
    private var itemHeight: Int = 0

    /**
     * The style is set before super builds the dialog so the theme applies to it. The activity is
     * cached here for the sizing in onViewCreated and for the click action.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.JamTheme_Dialog_UseDecorView)
        _activity = requireActivity()
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.jamsdk_live_goods, container)
    }

    /**
     * Unsubscribes before super so the pending goods request and image clicks stop with the view;
     * their callbacks call requireView or start activities.
     */
    override fun onDestroyView() {
        rxBinder.unsubscribe()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sizes scale with the screen width relative to a 375-wide layout
        val screenWidth = ScreenUtil.getDisplaySize(_activity).x
        // Width is the larger of 344/375 of the screen and the screen minus 26 dp. For example,
        // with 1080 px and 26 dp at 78 px, max(990.72, 1002) gives 1002.
        val maxWidth = (screenWidth * 344 / 375f).coerceAtLeast((screenWidth.toFloat() - ScreenUtil.dpToPixel(_activity, 26f))).toInt()
        requireView().findViewById<AppCompatImageView>(R.id.jamsdk_goods_header).layoutParams.width = maxWidth
        requireView().findViewById<AppCompatImageView>(R.id.jamsdk_goods_header).layoutParams.height =
            ((screenWidth * 40 / 375f).coerceAtLeast(ScreenUtil.dpToPixel(_activity, 40f))).toInt()
        // Same rule with a 90 dp floor, e.g. 1080 px at 3 px per dp gives max(259.2, 270) = 270.
        // Rows and the later three-row cap both use this value.
        itemHeight = ((screenWidth * 90 / 375f).coerceAtLeast(ScreenUtil.dpToPixel(_activity, 90f))).toInt()
        // Every holder gets maxWidth and itemHeight. The lambda is the click action, which a
        // holder wires only when the landing page URL is non-empty, so the !! assertions below
        // hold for those clicks.
        adapter = RecyclerAdapter {
            GoodsHolder(requireContext(), rxBinder, requireView().findViewById<RecyclerView>(R.id.jamsdk_goods_recyclerview),
                        maxWidth, itemHeight) { goods ->
                val intent = IntentUtils.goToInAppWebOrExecuteSchemeForLive(_activity, goods.trackableLandingUrl, activity?.getString(
                    R.string.jamsdk_select), null, arguments?.getString(
                    KEY_SHARE_URL))
                // A null intent opens and logs nothing. Otherwise the click is logged only when
                // the cached episode id is set, and the activity starts either way.
                intent
                    ?.let {
                        jamCache.jamSdkEpisodeId.get()?.let { eid ->
                            loggingRepository.log(jamCache.jamSdkUniqueKey.get(),
                                                  LoggingRepository.LoggingAction.GOODS_LINK,
                                                  "url" to goods.trackableLandingUrl!!.landingPageUrl!!,
                                                  "eid" to eid)
                        }
                        _activity.startActivity(it)
                    }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.jamsdk_goods_recyclerview).adapter = adapter

        // Bind Episode Goods
        episodeId = arguments?.getLong(KEY_EPISODE_ID)
        // Bundle.getLong returns 0 for a missing key, so this is null only without arguments; then
        // no request is made and the list stays empty.
        episodeId?.let {
            // The mapping happens before the switch to the main thread. The two-second timeout
            // also fires there, so a TimeoutException reaches onFailedToLoad like any other error.
            rxBinder.bind(jamSdkChatApi
                              .getEpisodeGoods(SdkGetEpisodeGoodsRequest(it))
                              .attachToKoinLifecycle()
                              .map(EpisodeGoodsMapper)
                              .observeOn(AndroidSchedulers.mainThread())
                              .timeout(2L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                              .subscribe({ episodeGoods ->
                                             onUpdateGoods(episodeGoods)
                                         }, { throwable ->
                                             onFailedToLoad(throwable)
                                         })
                         )
        }
    }

    /**
     * Any failure empties the list and shows the error text, and only a timeout adds the network
     * error dialog. adapter is non-null because it is assigned before the request is bound.
     */
    private fun onFailedToLoad(throwable: Throwable) {
        Timber.e(throwable)
        adapter!!.setItems(mutableListOf())
        requireView().findViewById<AppCompatTextView>(R.id.jamsdk_empty_view).setText(R.string.jamsdk_error_episode_goods)
        requireView().findViewById<AppCompatTextView>(R.id.jamsdk_empty_view).visibility = View.VISIBLE
        if (throwable is TimeoutException) {
            ErrorDialogHelper.showErrorDlg(activity?.getString(R.string.jamsdk_network_error))
        }
    }

    /**
     * The header image loads only for a non-empty path, otherwise the header is hidden. Goods fill
     * the list, or the empty-goods text appears.
     */
    private fun onUpdateGoods(episodeGoods: EpisodeGoods) {
        if (Objects.isNotEmpty(episodeGoods.titleImage?.imagePath)) {
            Glide.with(requireView().findViewById<AppCompatImageView>(R.id.jamsdk_goods_header))
                .load(Host.imageUrl(episodeGoods.titleImage!!.imagePath!!))
                .into(requireView().findViewById<AppCompatImageView>(R.id.jamsdk_goods_header))
        }
        else {
            requireView().findViewById<AppCompatImageView>(R.id.jamsdk_goods_header).visibility = View.GONE
        }
        if (Objects.isNotEmpty(episodeGoods.goods)) {
            requireView().findViewById<AppCompatTextView>(R.id.jamsdk_empty_view).visibility = View.GONE
            // With three or more goods the list is fixed at three rows, e.g. 270 × 3 = 810 px, and
            // the rest scroll inside it. Fewer goods keep the layout's height.
            if (episodeGoods.goods!!.count() >= 3) {
                requireView().findViewById<RecyclerView>(R.id.jamsdk_goods_recyclerview).layoutParams.height = itemHeight * 3
            }
            adapter!!.setItems(episodeGoods.goods!!.toMutableList())
        }
        else {
            adapter!!.setItems(mutableListOf())
            requireView().findViewById<AppCompatTextView>(R.id.jamsdk_empty_view).setText(R.string.jamsdk_empty_episode_goods)
            requireView().findViewById<AppCompatTextView>(R.id.jamsdk_empty_view).visibility = View.VISIBLE
        }
    }

    private var adapter: RecyclerAdapter<EpisodeGoods.Goods>? = null

    /**
     * Sized by the dialog and given the dialog's rxBinder, so click subscriptions share the
     * dialog's lifetime.
     */
    class GoodsHolder(context: Context, private val rxBinder: RxBinder, root: ViewGroup?,
                      itemWidth: Int, itemHeight: Int,
                      private val action: (EpisodeGoods.Goods) -> Unit) : RecyclerAdapter.ViewHolder<EpisodeGoods.Goods>(context, R.layout.jamsdk_live_goods_item, root) {
        private val imageView: ImageView by bindView(R.id.jamdsdk_image)
        private val soldOutView: View by bindView(R.id.jamsdk_sold_out)
        private var clickDisposable: Disposable? = null

        /**
         * Image and sold-out overlay get identical sizes so the overlay covers the image exactly.
         */
        init {
            ButterKt.bind(itemView)
            imageView.layoutParams.width = itemWidth
            imageView.layoutParams.height = itemHeight
            soldOutView.layoutParams.width = itemWidth
            soldOutView.layoutParams.height = itemHeight
        }

        override fun onBindViewHolder(data: EpisodeGoods.Goods, position: Int) {
            super.onBindViewHolder(data, position)
            // Holders are reused, so the previous click subscription, image load and sold-out mark
            // are cleared first. Otherwise a recycled row could show or open the old goods.
            clickDisposable?.dispose()
            clickDisposable = null
            Glide.with(imageView).clear(imageView)
            soldOutView.visibility = View.GONE

            // Bind Image View
            if (Objects.isEmpty(data.image?.imagePath)) {
                // Without an image path the row stays blank, with no overlay and no click handler.
                return
            }
            Glide.with(imageView)
                .load(Host.imageUrl(data.image!!.imagePath))
                .apply(RequestOptions().placeholder(GlideUtils.getLoadingDrawableWithStart(itemView.context, 30f)))
                .into(imageView)

            // Bind Sold Out
            soldOutView.visibility = if (data.soldOut) View.VISIBLE else View.GONE
            if (Objects.isNotEmpty(data.trackableLandingUrl?.landingPageUrl)) {
                // Click subscriptions go into the dialog's shared rxBinder and are disposed when
                // onDestroyView calls unsubscribe, or when the holder is rebound.
                clickDisposable = RxView.clicks(imageView)
                                  .map(AnyToUnit)
                                  .attachToKoinLifecycle()
                                  .observeOn(AndroidSchedulers.mainThread())
                                  .subscribe({
                                                 action.invoke(data)
                                             }, {
                                                 Timber.e(it, "Goods image click: %s", data)
                                             })
                rxBinder.bind(clickDisposable!!)
            }
        }
    }

    companion object {
        private const val KEY_EPISODE_ID = "key_episode_id"
        private const val KEY_SHARE_URL = "share_url"

        /**
         * Both values travel in the arguments so they survive fragment recreation. The share URL
         * is read only by the click action's in-app web call.
         */
        fun newInstance(episodeId: Long, shareUrl: String?): GoodsBottomSheetDialog {
            val bundle = Bundle().apply {
                putLong(KEY_EPISODE_ID, episodeId)
                putString(KEY_SHARE_URL, shareUrl)
            }
            return GoodsBottomSheetDialog().apply { arguments = bundle }
        }
    }
}
