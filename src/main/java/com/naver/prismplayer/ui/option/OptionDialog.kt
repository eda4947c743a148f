/*
 * Shows a bottom-sheet menu of player options (video quality, scale mode, text track, playback
 * speed) for the player of a PrismUiContext. When a row is tapped, the menu is swapped for a
 * RecyclerView list of choices. create stores the context, dismiss callback, style, menu list and
 * name provider on a new fragment. onViewCreated registers the dialog as a player EventListener,
 * fills each row's current-value label, orders and hides rows, and wires their clicks. Each row
 * handler builds OptionItems and installs an optionItemClickListener that applies the choice and
 * reports it through eventDispatcher. Picking an item, an ad load, leaving a playback state or a
 * configuration change closes the dialog, and onDismiss then detaches it and clears uiContext.
 */
package com.naver.prismplayer.ui.option

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastOn
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.player.textTrackId
import com.naver.prismplayer.player.videoTrackGroup
import com.naver.prismplayer.player.videoTrackId
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.videoadvertise.AdEvent

/**
 *
 * # MoreOptionDialog
 * 더 보기 다이얼로그를 보여준다.
 *
 * ### 다이얼로그의 설정
 * Sytle 설정시 Light / Dark 기본 Style을 가지며
 * 보여줄 메뉴 설정도 가능하다.
 */
@Deprecated("use DefaultDialogDelegate")
class OptionDialog : BottomSheetDialogFragment(), EventListener {
    /**
     * Factory entry points: create only builds and configures an instance, while show builds one
     * and shows it at once.
     */
    companion object {
        const val TAG = "OptionDialog"

        /** 기본적으로 지원되는 옵션 목록 */
        val DEFAULT_MENU_ITEM_LIST = listOf(
            OptionMenuType.VIDEO_QUALITY,
            OptionMenuType.SCALE_MODE,
            OptionMenuType.TEXT_TRACK,
            OptionMenuType.PLAYBACK_SPEED
        )

        /**
         * The arguments are copied into private fields of a fresh instance and are not read until
         * onCreateView and onViewCreated. A fragment recreated by the system through its no-arg
         * constructor therefore has a null uiContext, and onViewCreated closes it.
         */
        @JvmStatic
        @JvmOverloads
        fun create(
            uiContext: PrismUiContext,
            onDismiss: (() -> Unit)? = null,
            style: Style = Style.LIGHT,
            menuItems: List<OptionMenuType> = DEFAULT_MENU_ITEM_LIST,
            nameProvider: NameProvider = DefaultNameProvider()

        ) = OptionDialog().apply {
            this.uiContext = uiContext
            this.onDismiss = onDismiss
            this.style = style
            this.menuItems = menuItems
            this.nameProvider = nameProvider
            // The dialog listens to the player once its view is created.
            // The listener is removed in onDestroyView and again in onDismiss.
        }

        /**
         * Builds an instance with the same defaults as create and passes it to the instance
         * show(fm).
         */
        @JvmStatic
        @JvmOverloads
        fun show(
            fm: FragmentManager,
            uiContext: PrismUiContext,
            onDismiss: (() -> Unit)? = null,
            style: Style = Style.LIGHT,
            menuItems: List<OptionMenuType> = DEFAULT_MENU_ITEM_LIST,
            nameProvider: NameProvider = DefaultNameProvider()
        ) {
            create(uiContext, onDismiss, style, menuItems, nameProvider).show(fm)
        }
    }

    /**
     * Selects the light or dark layout, both for the sheet in onCreateView and for every choice
     * row in the adapter.
     */
    enum class Style {
        LIGHT,
        DARK
    }

    /** 더보기 옵션 메뉴 클릭 이벤트 Listener */
    var optionItemClickListener: OptionItemClickListener? = null

    /**
     * Null before create runs and again after onDismiss. The player getter reads through this
     * field, so every player access after dismissal yields null.
     */
    private var uiContext: PrismUiContext? = null
    /**
     * Invoked as the last step of onDismiss, after the player listener is removed and uiContext is
     * cleared.
     */
    private var onDismiss: (() -> Unit)? = null

    /**
     * Supplies the MediaText labels used both for the current-value texts in the menu and for each
     * item in the choice list.
     */
    private var nameProvider: NameProvider = DefaultNameProvider()

    /** 보여줄 메뉴 아이템들 */
    private var menuItems: List<OptionMenuType> = DEFAULT_MENU_ITEM_LIST

    /** 더보기 메뉴 스타일 */
    private var style = Style.LIGHT

    /**
     * 더보기 Sub Option Recycler View Adapter
     */
    private val selectionAdapter: MoreOptionSelectionAdapter = MoreOptionSelectionAdapter()

    /** 재생 속도 정보 */
    private lateinit var speedList: IntArray

    /**
     * Recomputed on each access from uiContext, so it follows whatever uiContext holds at that
     * moment rather than a cached player.
     */
    private val player: PrismPlayer?
        get() = uiContext?.player

    /**
     * A non-null view means onCreateView has run and the view is not yet destroyed. A second call
     * on the same shown instance therefore adds no second transaction under TAG.
     */
    fun show(fm: FragmentManager) {
        // 다이얼로그가 이미 뜬 상태이면 무시
        if (view != null) {
            return
        }
        show(fm, TAG)
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even after the host state was saved. Any
     * IllegalStateException is logged as a warning instead of propagating to the caller, which may
     * be a player or ad callback.
     */
    fun hide() {
        try {
            dismissAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Logger.w(TAG, "hide : OptionDialog dismissAllowingStateLoss Exception", e)
        }
    }

    /**
     * Only the LOADED ad event closes the menu; every other ad event is ignored.
     */
    override fun onAdEvent(event: AdEvent) {
        if (event.type === AdEvent.AdEventType.LOADED) {
            hide()
        }
    }

    /**
     * The new state argument itself is not inspected. The dialog closes whenever the player is
     * gone or no longer reports isPlaybackState.
     */
    override fun onStateChanged(state: PrismPlayer.State) {
        if (player == null || !player!!.isPlaybackState) {
            hide()
        }
    }

    /**
     * style must already be set, since it decides which sheet layout is inflated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.d(TAG, "onCreateView :")
        return inflater.inflate(
            if (style === Style.LIGHT) R.layout.prismplayer_option_light else R.layout.prismplayer_option_dark,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a player, for example after a recreation that bypassed create, the dialog closes
        // before any listener is registered or any view is filled.
        if (player == null) {
            hide()
            return
        }
        // These locals are captured by the click lambdas below, so those lambdas keep their
        // uiContext and player even after onDismiss clears the field.
        val player = player ?: return
        val uiContext = uiContext ?: return
        // Registered only after the null check, so onAdEvent and onStateChanged can fire only
        // while a player existed at view creation.
        player.addEventListener(this)

        val optionListView = view.findViewById<RecyclerView>(R.id.optionItemListView)
        if (optionListView != null) {
            // The choice list starts hidden; showSelectionOption later hides the main menu
            // scroller and reveals this list in its place.
            optionListView.adapter = selectionAdapter
            optionListView.visibility = View.GONE
        }

        // An entry in this resource array is shown as checked only if it equals
        // player.playbackSpeed exactly as an Int.
        speedList = resources.getIntArray(R.array.prismplayer_more_option_playback_speed)

        // 비디오 품질
        val videoOptionCheckedText = view.findViewById<TextView>(R.id.qualityOptionCheckedText)
        // The quality and speed labels are dereferenced without a null check, so both layouts must
        // contain them. The text and scale labels are looked up as nullable and skipped when
        // absent.
        videoOptionCheckedText.text =
            nameProvider.getVideoTrackName(view.context, player.videoTrack).text

        // 자막 옵션 텍스트
        val textOptionCheckedText = view.findViewById<TextView?>(R.id.textOptionCheckedText)
        if (textOptionCheckedText != null) {
            textOptionCheckedText.text =
                nameProvider.getTextTrackName(view.context, player.textTrack).text
        }

        // 재생 속도
        val speedOptionCheckedText = view.findViewById<TextView>(R.id.speedOptionCheckedText)
        speedOptionCheckedText.text =
            nameProvider.getPlaybackSpeedName(view.context, player.playbackSpeed).text

        // 화면 비율
        val scaleOptionCheckedText = view.findViewById<TextView?>(R.id.scaleOptionCheckedText)
        if (scaleOptionCheckedText != null) {
            // The scale mode value is converted to Int before being named, matching the Int tags
            // used for the scale choices in onScaleClicked.
            scaleOptionCheckedText.text = nameProvider.getScaleOptionName(
                view.context, uiContext.scaleMode.value.toInt()
            ).text
        }

        // 메뉴 순서 정렬
        for (type in menuItems) {
            // bringToFront moves a row to the end of its parent's child list. Iterating in
            // menuItems order leaves the listed rows last, in that order; for example,
            // [PLAYBACK_SPEED, VIDEO_QUALITY] ends with speed then quality. Types without a row
            // here, such as CANCEL, fall into the else branch.
            when (type) {
                OptionMenuType.VIDEO_QUALITY -> view.findViewById<View?>(R.id.qualityOption)
                    ?.bringToFront()

                OptionMenuType.SCALE_MODE -> view.findViewById<View?>(R.id.scaleOption)
                    ?.bringToFront()

                OptionMenuType.TEXT_TRACK -> view.findViewById<View?>(R.id.textOption)
                    ?.bringToFront()

                OptionMenuType.PLAYBACK_SPEED -> view.findViewById<View?>(R.id.speedOption)
                    ?.bringToFront()

                else -> {}
            }
        }
        // Computed once and reused by both the quality row and the scale row.
        val isCastPlaying = CastOn.isCastPlaying(player)

        // 비디오 품질 옵션
        val qualityOption = view.findViewById<View?>(R.id.qualityOption)
        if (qualityOption != null) {
            // The track list is null while casting or when VIDEO_QUALITY is not in menuItems. The
            // row is shown only for a non-empty list.
            val tracks: List<VideoTrack>? = if (isCastPlaying) {
                null
            } else if (menuItems.contains(OptionMenuType.VIDEO_QUALITY)) {
                player.videoTrackGroup?.tracks
            } else {
                null
            }
            val visibility = if (!tracks.isNullOrEmpty()) View.VISIBLE else View.GONE
            qualityOption.setVisibility(visibility)
            qualityOption.setOnClickListener { v: View? ->
                onTrackClicked()
                uiContext.eventDispatcher.onClick(
                    qualityOption,
                    -4,
                    OptionMenuType.VIDEO_QUALITY
                )
            }
        }


        // 재생 속도 옵션
        val speedOption = view.findViewById<View?>(R.id.speedOption)
        if (speedOption != null) {
            // The speed row needs both an adjustable player and a PLAYBACK_SPEED entry in
            // menuItems.
            val visibility = if (player.isPlaybackSpeedAdjustable
                && menuItems.contains(OptionMenuType.PLAYBACK_SPEED)
            ) View.VISIBLE else View.GONE
            speedOption.setVisibility(visibility)
            speedOption.setOnClickListener { v: View? ->
                onPlaybackSpeedClicked()
                uiContext.eventDispatcher.onClick(
                    speedOption,
                    -4,
                    OptionMenuType.PLAYBACK_SPEED
                )
            }
        }

        // 자막 옵션
        val textOption = view.findViewById<View?>(R.id.textOption)
        if (textOption != null) {
            // The subtitle row is shown only when the player has at least one text track and
            // TEXT_TRACK is in menuItems.
            val visibility = if (!player.textTracks.isEmpty()
                && menuItems.contains(
                    OptionMenuType.TEXT_TRACK
                )
            ) View.VISIBLE else View.GONE
            textOption.setVisibility(visibility)
            textOption.setOnClickListener { v: View? ->
                onTextClicked()
                uiContext.eventDispatcher.onClick(
                    textOption,
                    -4,
                    OptionMenuType.TEXT_TRACK
                )
            }
        }

        // 화면 비율 옵션
        val scaleOption = view.findViewById<View?>(R.id.scaleOption)
        if (scaleOption != null) {
            // Scale control is hidden while casting, during multi-track playback or during VR
            // rendering, regardless of menuItems.
            val isAbleToControlRatio = (!isCastPlaying
                    && !uiContext.isMultiTrack.get()
                    && !uiContext.isVrRendering.get())
            val visibility = if (isAbleToControlRatio
                && menuItems.contains(OptionMenuType.SCALE_MODE)
            ) View.VISIBLE else View.GONE

            scaleOption.setVisibility(visibility)
            scaleOption.setOnClickListener { v: View? ->
                onScaleClicked()
                uiContext.eventDispatcher.onClick(
                    v!!,
                    -4,
                    OptionMenuType.SCALE_MODE
                )
            }
        }
        // 닫기
        val cancelOption = view.findViewById<View?>(R.id.cancel)
        if (cancelOption != null) {
            // Cancel has no menuItems check. It reports CANCEL through the dispatcher first and
            // only then closes the dialog.
            cancelOption.setOnClickListener { v: View? ->
                uiContext.eventDispatcher
                    .onClick(v!!, -4, OptionMenuType.CANCEL)
                hide()
            }
        }
        if (dialog != null) {
            // Runs each time the dialog is shown: it widens the material sheet frame, clears its
            // background and forces it fully expanded. If the frame or its behavior cannot be
            // obtained, the menu is closed instead of being shown in another form.
            dialog!!.setOnShowListener { dialogInterface: DialogInterface? ->
                var isShowNormalBottomSheet = false
                val bottomSheet =
                    dialog?.findViewById<FrameLayout?>(com.google.android.material.R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    bottomSheet.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    bottomSheet.setBackgroundColor(Color.TRANSPARENT)
                    val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                    if (bottomSheetBehavior != null) {
                        bottomSheetBehavior.setSkipCollapsed(true)
                        // Setting the peek height to the sheet's current height, together with
                        // skipCollapsed, leaves no partly collapsed stage between expanded and
                        // hidden.
                        bottomSheetBehavior.setPeekHeight(bottomSheet.height)
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        isShowNormalBottomSheet = true
                    }
                }

                // 일반 BottomSheet 상태가 아닌 경우 더보기 숨김 처리 함
                if (!isShowNormalBottomSheet) {
                    hide()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so a destroyed view leaves no callback on
        // the player.
        uiContext?.player?.removeEventListener(this)
    }

    /**
     * Video Quality 변경 처리
     */
    private fun onTrackClicked() {
        // The items below call requireActivity for a context, so the handler stops early when no
        // activity is attached.
        if (activity == null) {
            Logger.w(TAG, "activity is null")
            return
        }

        // distinctBy keeps only the first track for each displayName. With two tracks sharing a
        // name, only the first is listed, and it is checked only if its own id equals
        // videoTrackId.
        val options = player?.videoTrackGroup?.tracks?.distinctBy { it.displayName }
            ?.map {
                OptionItem(
                    nameProvider.getVideoTrackName(requireActivity().baseContext, it),
                    it.id == player?.videoTrackId,
                    it
                )
            }


        if (!options.isNullOrEmpty()) {
            // Replaces any earlier listener, so the adapter always reports to the handler of the
            // row that was tapped last.
            optionItemClickListener = object : OptionItemClickListener {
                override fun itemClicked(view: View, item: OptionItem, position: Int) {
                    if (item.tag is VideoTrack) {
                        // Selecting a track writes its id to the player and reports the menu type
                        // together with that id.
                        player?.videoTrackId = (item.tag as VideoTrack).id
                        uiContext?.eventDispatcher?.onClick(
                            view,
                            -12,
                            Pair(OptionMenuType.VIDEO_QUALITY, (item.tag as VideoTrack).id)
                        )

                    }
                }
            }
            showSelectionOption(options)
        }
    }

    /**
     * 자막 선택 처리
     */
    private fun onTextClicked() {
        if (activity == null) {
            Logger.w(TAG, "activity is null")
            return
        }

        val textTracks = player?.textTracks

        if (player == null || textTracks == null) {
            Logger.w(TAG, "onTextClicked: media is null")
            return
        }

        // The first entry is built with a null track and no tag argument, and it is checked when
        // no text track is active. With two tracks, the list holds three items and position 0 is
        // this entry.
        val trackList = mutableListOf<OptionItem>().apply {
            add(
                OptionItem(
                    nameProvider.getTextTrackName(requireActivity().baseContext, null),
                    player?.textTrack == null
                )
            )
            addAll(textTracks.map {
                OptionItem(
                    nameProvider.getTextTrackName(requireActivity().baseContext, it),
                    it == player?.textTrack,
                    it
                )
            })
        }

        optionItemClickListener = object : OptionItemClickListener {
            override fun itemClicked(view: View, item: OptionItem, position: Int) {
                // A MediaText tag selects that track by id. Any other item, namely the first
                // entry, sets textTrackId to null and reports null as the id.
                if (item.tag is MediaText) {
                    player?.textTrackId = (item.tag as MediaText).id
                    uiContext?.eventDispatcher?.onClick(
                        view,
                        -12,
                        Pair(OptionMenuType.TEXT_TRACK, (item.tag as MediaText).id)
                    )
                } else {
                    player!!.textTrackId = null
                    uiContext?.eventDispatcher?.onClick(
                        view,
                        -12,
                        Pair(OptionMenuType.TEXT_TRACK, null)
                    )
                }
            }
        }
        // The list always holds at least the first entry, so this branch always shows it.
        if (trackList.isNotEmpty()) {
            showSelectionOption(trackList)
        }
    }

    /**
     * 재생 속도 변경
     */
    private fun onPlaybackSpeedClicked() {
        if (activity == null) {
            Logger.w(TAG, "activity is null")
            return
        }
        player?.let {
            val currentPlaybackSpeed = it.playbackSpeed
            // Builds one item per speedList entry, in resource order, each tagged with its Int
            // speed.
            val playBackSpeedItems = speedList.map { speed ->
                OptionItem(
                    nameProvider.getPlaybackSpeedName(requireActivity().baseContext, speed),
                    currentPlaybackSpeed == speed,
                    speed
                )
            }
            optionItemClickListener = object : OptionItemClickListener {
                override fun itemClicked(view: View, item: OptionItem, position: Int) {
                    if (item.tag is Int) {
                        // The tag Int is written straight to playbackSpeed and reported unchanged
                        // as the second half of the pair.
                        player?.playbackSpeed = item.tag as Int
                        uiContext?.eventDispatcher?.onClick(
                            view,
                            -12,
                            Pair(OptionMenuType.PLAYBACK_SPEED, item.tag)
                        )
                    }
                }
            }
            if (playBackSpeedItems.isNotEmpty()) {
                showSelectionOption(playBackSpeedItems)
            }
        }
    }

    /**
     * 화면 비율 변경
     */
    private fun onScaleClicked() {
        // Unlike the other handlers, this guard returns only when the fragment is added but has no
        // activity.
        if (isAdded && activity == null) {
            Logger.w(TAG, "activity is null")
            return
        }
        // Offers exactly two fixed values, 0 and 2. Each is checked when it equals the current
        // scale mode and is tagged with the same Int that selection writes back.
        val scaleOptionList = listOf(
            OptionItem(
                nameProvider.getScaleOptionName(
                    requireActivity().baseContext,
                    0
                ),
                uiContext?.scaleMode?.value?.toInt() == 0,
                0
            ),
            OptionItem(
                nameProvider.getScaleOptionName(requireActivity().baseContext, 2),
                uiContext?.scaleMode?.value?.toInt() == 2,
                2
            )
        )
        optionItemClickListener = object : OptionItemClickListener {
            override fun itemClicked(view: View, item: OptionItem, position: Int) {
                if (item.tag is Int) {
                    // The chosen Int is stored through scaleMode.set on the UI context; it is not
                    // applied to the player directly.
                    uiContext?.scaleMode?.set(item.tag as Int)
                    uiContext?.eventDispatcher?.onClick(
                        view,
                        -12,
                        Pair(OptionMenuType.SCALE_MODE, item.tag)
                    )
                }
            }
        }
        if (scaleOptionList.isNotEmpty()) {
            showSelectionOption(scaleOptionList)
        }
    }

    /**
     * 더보기 메뉴 선택 서브 메뉴를 표시한다.
     */
    private fun showSelectionOption(optionItems: List<OptionItem>) {
        // Assigning the items triggers notifyDataSetChanged. The main menu is then hidden and the
        // list revealed inside the same open dialog.
        selectionAdapter.optionItems = optionItems
        val optionContainerScroller =
            view?.findViewById<View?>(R.id.optionContainerScroller)
        if (optionContainerScroller != null) {
            optionContainerScroller.visibility = View.GONE
        }
        val itemListView = view?.findViewById<View?>(R.id.optionItemListView)
        if (itemListView != null) {
            itemListView.visibility = View.VISIBLE
        }
    }

    /**
     * Any configuration change closes the dialog instead of re-laying it out.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismissAllowingStateLoss()
    }

    /**
     * The listener is removed before uiContext is cleared, because player reads through uiContext
     * and would be null afterwards. The caller's callback runs last.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        player?.removeEventListener(this)
        uiContext = null
        onDismiss?.invoke()
    }

    /**
     * Only one instance is held at a time; each row handler replaces it before showing its
     * choices.
     */
    interface OptionItemClickListener {
        /**
         * 더보기에서 옵션이 선택 되었을때 호출된다.
         */
        fun itemClicked(view: View, item: OptionItem, position: Int)
    }

    /**
     * RecyclerView Adapter
     */
    inner class MoreOptionSelectionAdapter :
        RecyclerView.Adapter<MoreOptionSelectionViewHolder>() {

        /**
         * Every assignment refreshes the whole list through notifyDataSetChanged, with no item
         * diffing.
         */
        internal var optionItems = emptyList<OptionItem>()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * Each row inflates the light or dark item layout according to the dialog's style.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MoreOptionSelectionViewHolder {
            return MoreOptionSelectionViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    if (style === Style.LIGHT) R.layout.prismplayer_option_selection_item_light else R.layout.prismplayer_option_selection_item_dark,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return optionItems.size
        }

        override fun onBindViewHolder(holder: MoreOptionSelectionViewHolder, position: Int) {
            val item = optionItems[position]
            val itemView = holder.itemView
            // A disabled item is drawn at 30% alpha, and setEnabled(false) keeps its click
            // listener from running.
            itemView.setEnabled(item.enabled)
            itemView.alpha = if(item.enabled) 1f else 0.3f
            itemView.setOnClickListener { v: View? ->
                optionItemClickListener?.itemClicked(holder.itemView, optionItems[holder.adapterPosition], holder.adapterPosition)
                hide()
            }

            // 스트링 설정
            val textView = holder.textView
            textView.text = item.displayName.text
            // A checked item gets bold text and a visible check image. Unchecked items use
            // INVISIBLE, so the image keeps its space and the text stays aligned.
            textView.setTypeface(null, if (item.checked) Typeface.BOLD else Typeface.NORMAL)

            // 아이템의 선택 표시 설정
            val imageView = holder.imageView
            imageView.visibility = if (item.checked) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * OptionMenu Sub Selection ViewHolder
     */
    class MoreOptionSelectionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are looked up once when the holder is created, so both item layouts must
         * contain selectedImage and optionText.
         */
        internal var imageView: ImageView = itemView.findViewById<ImageView>(R.id.selectedImage)
        internal var textView: TextView = itemView.findViewById<TextView>(R.id.optionText)
    }
}
