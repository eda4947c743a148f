/*
 * Runs the player's options dialog: a main menu of rows for quality, scale, text track, speed and
 * replay, plus one shared list that replaces the menu with a submenu for the row that was tapped.
 * onViewCreated reads the PrismUiContext's player to set each row's summary text and visibility,
 * and registers this delegate as an event listener. Each row handler builds a list of OptionItem,
 * stores a matching optionItemClickCallback and calls showSelectionOption, which hides the menu
 * scroller and shows the list. The adapter calls the stored callback when an item is tapped.
 * Player state changes and ad loads hide the dialog, and onDismiss removes the listener again.
 */
package com.naver.prismplayer.ui.option

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.MediaStreamSelector
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastOn
import com.naver.prismplayer.player.textTrackId
import com.naver.prismplayer.player.videoTrackGroup
import com.naver.prismplayer.player.videoTrackId
import com.naver.prismplayer.player.quality.VideoTrack
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.RepeatMode
import com.naver.prismplayer.videoadvertise.AdEvent
import java.util.Locale

/**
 * Runs the options dialog for uiContext's player. menuItems decides which rows may be shown and
 * the order they are stacked in, nameProvider supplies every label, and dismissCallback runs after
 * the dialog is dismissed.
 */
open class DefaultDialogDelegate @JvmOverloads constructor(
    override val uiContext: PrismUiContext,
    private val menuItems: List<OptionMenuType> = DEFAULT_MENU_ITEM_LIST,
    protected val nameProvider: NameProvider = DefaultNameProvider(),
    private val dismissCallback: (() -> Unit)? = null
) : PrismDialogDelegate, EventListener {

    companion object {
        /**
         * REPLAY is not in this default list, so the replay row stays hidden unless a caller asks
         * for it.
         */
        val DEFAULT_MENU_ITEM_LIST: List<OptionMenuType> = listOf(
            OptionMenuType.VIDEO_QUALITY,
            OptionMenuType.SCALE_MODE,
            OptionMenuType.TEXT_TRACK,
            OptionMenuType.PLAYBACK_SPEED
        )

        @JvmStatic
        @JvmOverloads
        fun of(
            uiContext: PrismUiContext,
            menuItems: List<OptionMenuType> = DEFAULT_MENU_ITEM_LIST,
            nameProvider: NameProvider = DefaultNameProvider(),
            dismissCallback: (() -> Unit)? = null
        ): DefaultDialogDelegate {
            return DefaultDialogDelegate(uiContext, menuItems, nameProvider, dismissCallback)
        }

        /**
         * Builds a delegate through of and hands it to PrismDialog.show on the given
         * FragmentManager.
         */
        @JvmStatic
        @JvmOverloads
        fun show(
            fragmentManager: FragmentManager,
            uiContext: PrismUiContext,
            menuItems: List<OptionMenuType> = DEFAULT_MENU_ITEM_LIST,
            nameProvider: NameProvider = DefaultNameProvider(),
            dismissCallback: (() -> Unit)? = null
        ) {
            PrismDialog.show(fragmentManager, of(uiContext, menuItems, nameProvider, dismissCallback))
        }
    }

    override val TAG: String = "DefaultDialogDelegate"

    override var prismDialog: PrismDialog? = null

    /**
     * Computed again on every read. It is true only when the player's opaque map has a
     * "live.LiveTrafficParams" entry whose text, upper-cased with Locale.ROOT, contains
     * FORCE_LOW_RESOLUTION; for example "force_low_resolution" matches. A missing player, map or
     * entry gives false.
     */
    private val liveTrafficThrottling: Boolean
        get() = uiContext.player?.opaque?.get("live.LiveTrafficParams")
            ?.toString()?.uppercase(Locale.ROOT)?.contains("FORCE_LOW_RESOLUTION") == true

    /**
     * The one RecyclerView reused by every submenu; it is null if the layout lacks the id.
     */
    private var optionItemListView: RecyclerView? = null
    private var qualityOption: View? = null
    private var textOption: View? = null
    private var speedOption: View? = null
    private var speedOptionCheckedText: TextView? = null
    /**
     * Assigned in onViewCreated. onPlaybackSpeedClicked reads it, and that method is only reached
     * through the click listener that onViewCreated sets up after the assignment.
     */
    private lateinit var speedList: IntArray
    private var scaleOption: View? = null
    private var cancelButton: View? = null
    private var replayOption: View? = null
    private var replayOptionSwitch: SwitchCompat? = null

    private var qualityOptionCheckedText: TextView? = null
    private var textOptionCheckedText: TextView? = null
    private var scaleOptionCheckedText: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.prismplayer_std_option_dialog, container)
    }

    /**
     * Replaced each time a submenu is built and called by the adapter on a tap. It must always
     * match the list currently held by optionListAdapter, so set it together with the items, as
     * showOptions does.
     */
    protected var optionItemClickCallback: ((View, OptionItem, Int) -> Unit)? = null

    /**
     * Save data 옵션을 위한 최대 resolution
     */
    protected open var saveDataMaxResolution: Int = 480

    /**
     * Created once for each delegate. Every submenu swaps only its items.
     */
    private val optionListAdapter = OptionListAdapter()

    /**
     * With no player, the dialog is hidden and the method returns before the listener is
     * registered and before any view is bound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val player = uiContext.player
        if (player == null) {
            hide()
            return
        }
        // Paired with removeEventListener in onDismiss.
        player.addEventListener(this)

        // The list stays GONE until showSelectionOption shows it. Animations are turned off
        // because whole lists are swapped at once.
        optionItemListView = view.findViewById<RecyclerView>(R.id.optionItemListView)?.apply {
            itemAnimator = null
            adapter = optionListAdapter
            visibility = View.GONE
        }

        qualityOptionCheckedText = view.findViewById(R.id.qualityOptionCheckedText)
        textOptionCheckedText = view.findViewById(R.id.textOptionCheckedText)
        speedOptionCheckedText = view.findViewById(R.id.speedOptionCheckedText)
        scaleOptionCheckedText = view.findViewById(R.id.scaleOptionCheckedText)

        qualityOption = view.findViewById(R.id.qualityOption)
        scaleOption = view.findViewById(R.id.scaleOption)
        textOption = view.findViewById(R.id.textOption)
        speedOption = view.findViewById(R.id.speedOption)
        replayOption = view.findViewById(R.id.replayOption)
        replayOptionSwitch = view.findViewById(R.id.replayOptionSwitch)
        cancelButton = view.findViewById(R.id.cancel)

        // Speed choices come from an int resource array. The values are used unchanged as tags and
        // passed to playbackSpeed.
        speedList = view.resources.getIntArray(R.array.prismplayer_more_option_playback_speed)

        // Forces RECOMMEND on adaptive tracks while traffic is throttled. This runs before the
        // quality summary below is built, so the summary shows the forced option.
        if (liveTrafficThrottling) {
            if (player.videoTrack?.isAdaptive == true) {
                uiContext.detailTrackOption = DetailTrackOption.RECOMMEND
            }
        }

        // The summary is the detail option's title, a space, and the current track's name.
        qualityOptionCheckedText?.let {
            it.text = "${uiContext.detailTrackOption.getTitle(view.context)}" +
                    " ${nameProvider.getVideoTrackName(view.context, player.videoTrack).text}"
        }

        textOptionCheckedText?.let {
            val name = nameProvider.getTextTrackName(view.context, player.textTrack)
            it.text = name.text
        }

        speedOptionCheckedText?.let {
            val name = nameProvider.getPlaybackSpeedName(view.context, player.playbackSpeed)
            it.text = name.text
        }

        scaleOptionCheckedText?.let {
            val name = nameProvider.getScaleOptionName(view.context, uiContext.scaleMode.value)
            it.text = name.text
        }

        // bringToFront moves a row to the end of its parent's children. Doing it in menuItems
        // order leaves the listed rows last and in list order; rows that are not listed stay
        // earlier and are hidden by the visibility checks below.
        for (menuItem in menuItems) {
            when (menuItem) {
                OptionMenuType.VIDEO_QUALITY -> qualityOption?.bringToFront()
                OptionMenuType.SCALE_MODE -> scaleOption?.bringToFront()
                OptionMenuType.TEXT_TRACK -> textOption?.bringToFront()
                OptionMenuType.PLAYBACK_SPEED -> speedOption?.bringToFront()
                OptionMenuType.REPLAY -> replayOption?.bringToFront()
                else -> {
                }
            }
        }

        // Casting hides the quality, scale and replay rows.
        val isCastMode = CastOn.isCastPlaying(player)

        // Visible only when not casting, when VIDEO_QUALITY is listed and when the track group has
        // at least one track. also returns the view, or null, so the click listener is attached
        // even when the row is GONE.
        qualityOption?.also {
            val trackList =
                if (!isCastMode && menuItems.contains(OptionMenuType.VIDEO_QUALITY)) {
                    player.videoTrackGroup?.tracks
                } else null
            it.visibility = if (!trackList.isNullOrEmpty()) View.VISIBLE else View.GONE
        }?.setOnClickListener {
            onDetailTrackClicked()
            // Main-menu taps report -4 to the event dispatcher, while selections inside a submenu
            // report -12.
            uiContext.eventDispatcher.onClick(it, -4, OptionMenuType.VIDEO_QUALITY)
        }

        // Shown only when the player allows speed changes and PLAYBACK_SPEED is listed.
        speedOption?.also {
            it.visibility =
                if (player.isPlaybackSpeedAdjustable && menuItems.contains(OptionMenuType.PLAYBACK_SPEED)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }?.setOnClickListener {
            onPlaybackSpeedClicked()
            uiContext.eventDispatcher.onClick(it, -4, OptionMenuType.PLAYBACK_SPEED)
        }

        // Shown only when the player has at least one text track and TEXT_TRACK is listed.
        textOption?.also {
            it.visibility =
                if (player.textTracks.isNotEmpty() && menuItems.contains(OptionMenuType.TEXT_TRACK)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }?.setOnClickListener {
            onTextClicked()
            uiContext.eventDispatcher.onClick(it, -4, OptionMenuType.TEXT_TRACK)
        }

        // Hidden while casting, during multi-track playback or VR rendering, or when SCALE_MODE is
        // not listed.
        scaleOption?.also {
            it.visibility =
                if (!isCastMode && !uiContext.isMultiTrack.get() &&
                    !uiContext.isVrRendering.get() && menuItems.contains(OptionMenuType.SCALE_MODE)
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }?.setOnClickListener {
            onScaleClicked()
            uiContext.eventDispatcher.onClick(it, -4, OptionMenuType.SCALE_MODE)
        }

        // Shown only for non-live, non-cast playback when REPLAY is listed. The row has no click
        // listener, because the switch below handles changes.
        replayOption?.let {
            it.visibility =
                if (!isCastMode && !uiContext.isLive.get() && menuItems.contains(OptionMenuType.REPLAY)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

        // isChecked is set before the listener is attached, so setting the starting state does not
        // trigger onReplaySwitchCheckedChange.
        replayOptionSwitch?.apply {
            isChecked = uiContext.repeatMode.value == RepeatMode.ONE
            setOnCheckedChangeListener { _, isChecked ->
                onReplaySwitchCheckedChange(isChecked)
            }
        }

        cancelButton?.setOnClickListener {
            uiContext.eventDispatcher.onClick(it, -4, OptionMenuType.CANCEL)
            hide()
        }
    }

    /**
     * Unchecking selects ALL, not an off mode. savedRepeatMode then copies the value that was just
     * set.
     */
    protected open fun onReplaySwitchCheckedChange(checked: Boolean) {
        uiContext.repeatMode.value =
            when {
                checked -> RepeatMode.ONE
                else -> RepeatMode.ALL
            }

        uiContext.savedRepeatMode = uiContext.repeatMode.value
    }

    /**
     * Builds the quality submenu: a header, then one row for each DetailTrackOption in declaration
     * order. If every track has resolution 0, only RECOMMEND is enabled. Throttling disables HIGH
     * and SAVE_DATA. With tracks of 360, 720 and 1080 and a cap of 480, SAVE_DATA is enabled; with
     * only 720 and 1080 it is disabled.
     */
    protected open fun onDetailTrackClicked() {
        val activity = prismDialog?.activity ?: return
        val player = uiContext.player ?: return
        val tracks = player.videoTrackGroup?.tracks ?: return
        val selected = uiContext.detailTrackOption
        val hasResolution = tracks.any { it.resolution != 0 }
        val optionList = DetailTrackOption.values().map {
            val enabled = when (it) {
                DetailTrackOption.RECOMMEND -> true
                DetailTrackOption.HIGH -> hasResolution && !liveTrafficThrottling
                DetailTrackOption.SAVE_DATA -> hasResolution && tracks.any { track ->
                    track.resolution <= saveDataMaxResolution } && !liveTrafficThrottling
                DetailTrackOption.USER -> hasResolution
            }
            // type 2: detail resolution row
            OptionItem(nameProvider.getDetailTrackName(activity.baseContext, it), (selected == it), it, enabled,
                type = 2)
        }.toMutableList()

        // type 1: header row
        optionList.add(
            0, OptionItem(
                OptionDisplayName(activity.baseContext.getString(R.string.prismplayer_settings_current_video),
                    uiContext.player?.videoTrack?.displayName.toString()),
                type = 1
            )
        )

        // RECOMMEND asks MediaStreamSelector for a track. HIGH picks the highest resolution, and
        // an empty list sets the id to null. SAVE_DATA picks the highest track at or below the
        // cap, so 360, 480 and 720 with cap 480 gives 480; if none qualifies, the track is kept
        // but the option still changes. USER opens onTrackClicked, which replaces the list and
        // this callback.
        optionItemClickCallback = { view, optionItem, _ ->
            when (optionItem.tag) {
                DetailTrackOption.RECOMMEND -> {
                    player.videoTrackId = MediaStreamSelector.findVideoTrack(player.videoTrackGroups, 0)?.id
                    uiContext.detailTrackOption = DetailTrackOption.RECOMMEND
                }
                DetailTrackOption.HIGH -> tracks.maxByOrNull { it.resolution }.also {
                        player.videoTrackId = it?.id
                        uiContext.detailTrackOption = DetailTrackOption.HIGH }
                DetailTrackOption.SAVE_DATA -> {
                    tracks.filter { it.resolution <= saveDataMaxResolution }.maxByOrNull { it.resolution }?.let {
                        player.videoTrackId = it.id
                    }
                    uiContext.detailTrackOption = DetailTrackOption.SAVE_DATA
                }
                DetailTrackOption.USER -> onTrackClicked()
            }

            uiContext.eventDispatcher.onClick(view, -12,
                OptionMenuType.DETAIL_VIDEO_QUALITY to optionItem.tag)
        }

        showSelectionOption(optionList)
    }

    /**
     * Lists the exact tracks. distinctBy keeps only the first track for each display name, and
     * tracks with resolution 0 are dropped. A row is checked when its id equals the player's
     * current videoTrackId. Dolby Vision tracks get an icon.
     */
    protected open fun onTrackClicked() {
        val activity = prismDialog?.activity ?: return
        val player = uiContext.player ?: return
        val tracks = player.videoTrackGroup?.tracks?.distinctBy { it.displayName }
            ?.filter { it.resolution != 0 }
        val optionList = tracks
            ?.map {
                val resolutionDrawable = when (it.hdrType) {
                    HdrType.DOLBY_VISION -> ContextCompat.getDrawable(activity, R.drawable.prismplayer_dolby_vision_icon)
                    else -> null
                }

                OptionItem(nameProvider.getVideoTrackName(
                    activity.baseContext, it),
                    it.id == uiContext.player?.videoTrackId, it,
                    imageLabel = resolutionDrawable)
            }
            ?.toMutableList()?.apply {
                add(0, OptionItem(
                    OptionDisplayName(activity.baseContext.getString(R.string.prismplayer_settings_current_video), player.videoTrack?.displayName.toString()),
                    type = 1
                ))
            }

        if (!optionList.isNullOrEmpty()) {
            optionItemClickCallback = { view, optionItem, _ ->
                if (optionItem.tag is VideoTrack) {
                    player.videoTrackId = optionItem.tag.id
                    uiContext.eventDispatcher.onClick(view, -12,
                        OptionMenuType.VIDEO_QUALITY to optionItem.tag.id)
                    uiContext.detailTrackOption = DetailTrackOption.USER
                }
            }
            showSelectionOption(optionList)
        }
    }

    /**
     * Builds the subtitle submenu. The first row is the "off" entry, with a null tag, and it is
     * checked when no text track is selected. A missing player is logged and nothing opens.
     */
    private fun onTextClicked() {
        val activity = prismDialog?.activity ?: return
        val player = uiContext.player
        val tracks = player?.textTracks
        if (player == null || tracks == null) {
            Logger.w(TAG, "onClickSubtitle: media is null")
            return
        }

        val optionList = ArrayList<OptionItem>()
        optionList.add(OptionItem(nameProvider.getTextTrackName(activity.baseContext, null),
            checked = (uiContext.player?.textTrack == null)))

        optionList.addAll(tracks.map {
            OptionItem(nameProvider.getTextTrackName(activity.baseContext, it),
                checked = (it == uiContext.player?.textTrack), tag = it)
        })

        // Any tag that is not a MediaText, meaning the off row, clears textTrackId and reports
        // null.
        optionItemClickCallback = { v: View, optionItem: OptionItem, pos: Int ->
            if (optionItem.tag is MediaText) {
                uiContext.player?.textTrackId = optionItem.tag.id
                uiContext.eventDispatcher.onClick(v, -12,
                    OptionMenuType.TEXT_TRACK to optionItem.tag.id)
            } else {
                uiContext.player?.textTrackId = null
                uiContext.eventDispatcher.onClick(v, -12,
                    OptionMenuType.TEXT_TRACK to null)
            }
        }

        // The off row makes this list non-empty, so the check always passes here.
        if (optionList.isNotEmpty()) {
            showSelectionOption(optionList)
        }
    }

    /**
     * Builds one row per value in speedList. A row is checked when its value equals the player's
     * current speed exactly, so if the current speed is not in the array, no row is checked.
     */
    private fun onPlaybackSpeedClicked() {
        val activity = prismDialog?.activity ?: return
        val player = uiContext.player ?: return

        val curSpeed = player.playbackSpeed
        val optionList = speedList.map {
            OptionItem(nameProvider.getPlaybackSpeedName(activity.baseContext, it),
                checked = (it == curSpeed), tag = it)
        }

        optionItemClickCallback = { v: View, optionItem: OptionItem, pos: Int ->
            if (optionItem.tag is Int) {
                uiContext.player?.playbackSpeed = optionItem.tag
                uiContext.eventDispatcher.onClick(v, -12,
                    OptionMenuType.PLAYBACK_SPEED to optionItem.tag)
            }
        }

        if (optionList.isNotEmpty()) {
            showSelectionOption(optionList)
        }
    }

    /**
     * Offers only scale modes 0 and 2. If uiContext.scaleMode holds any other value, no row is
     * checked.
     */
    private fun onScaleClicked() {
        val activity = prismDialog?.activity ?: return

        val optionList = arrayListOf(
            OptionItem(nameProvider.getScaleOptionName(activity.baseContext, 0),
                checked = uiContext.scaleMode.value == 0, tag = 0),
            OptionItem(nameProvider.getScaleOptionName(activity.baseContext, 2),
                checked = uiContext.scaleMode.value == 2, tag = 2)
        )

        optionItemClickCallback = { v: View, optionItem: OptionItem, pos: Int ->
            if (optionItem.tag is Int) {
                // Setting scaleMode applies the choice; it is not passed to the player directly.
                uiContext.scaleMode.set(optionItem.tag)
                uiContext.eventDispatcher.onClick(v, -12,
                    OptionMenuType.SCALE_MODE to optionItem.tag)
            }
        }

        showSelectionOption(optionList)
    }

    /**
     * The adapter is updated even if prismDialog is null. In that case the visibility changes
     * below do nothing, because they look views up through the dialog's view. The list scrolls
     * back to the top so a new submenu does not open at the old scroll position.
     */
    protected fun showSelectionOption(optionItems: List<OptionItem>) {
        optionListAdapter.optionItems = optionItems

        prismDialog?.view?.findViewById<View>(R.id.optionContainerScroller)?.visibility = View.GONE
        prismDialog?.view?.findViewById<View>(R.id.optionItemListView)?.visibility = View.VISIBLE
        optionItemListView?.scrollToPosition(0)
    }

    /**
     * Ignores the new state value and hides whenever the player is missing or no longer in a
     * playback state.
     */
    override fun onStateChanged(state: PrismPlayer.State) {
        if (uiContext.player?.isPlaybackState != true) {
            hide()
        }
    }

    /**
     * Hides the dialog as soon as an ad finishes loading.
     */
    override fun onAdEvent(event: AdEvent) {
        if (event.type == AdEvent.AdEventType.LOADED) {
            hide()
        }
    }

    /**
     * Removes this listener and then runs the caller's callback, in that order, after the base
     * dismissal.
     */
    override fun onDismiss() {
        super.onDismiss()

        uiContext.player?.removeEventListener(this)
        dismissCallback?.invoke()
    }

    private fun hide() {
        prismDialog?.hide()
    }

    /**
     * Opens a caller-built submenu. Items of type 1 render as headers, type 2 as detail rows, and
     * any other type as plain rows.
     */
    fun showOptions(optionItems: List<OptionItem>, onItemClick: (View, OptionItem, position: Int) -> Unit) {
        optionItemClickCallback = onItemClick
        showSelectionOption(optionItems)
    }

    /**
     * One adapter serves every submenu. Which holder a row gets depends only on its
     * OptionItem.type.
     */
    inner class OptionListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        internal var optionItems: List<OptionItem> = listOf()
            set(value) {
                // The new list may have a different size and different types, so all rows are
                // rebound.
                field = value
                // The new list may differ in size, so the whole list is reported as changed.
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // view types: 1 header, 2 detail resolution, others plain option
            return when (viewType) {
                1 -> ResolutionHeaderViewHolder(
                    inflater.inflate(R.layout.prismplayer_std_option_dialog_resolution_header, parent, false))
                2 -> DetailResolutionViewHolder(
                    inflater.inflate(R.layout.prismplayer_std_option_dialog_resolution_detail, parent, false))
                else -> OptionViewHolder(
                    inflater.inflate(R.layout.prismplayer_std_option_dialog_item, parent, false))
            }
        }

        override fun getItemCount(): Int = optionItems.size

        /**
         * getItemViewType returns the item's type, which onCreateViewHolder uses to choose a
         * layout.
         */
        override fun getItemViewType(position: Int) = optionItems[position].type

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is OptionViewHolder -> {
                    val optionItem = optionItems[position]
                    val name = optionItem.displayName
                    holder.apply {
                        textView.text = name.text
                        // Checked rows are shown in bold.
                        textView.setTypeface(null, if(optionItem.checked) Typeface.BOLD else Typeface.NORMAL)
                        label1.text = name.label1
                        label2.text = name.label2
                        label3.text = name.label3
                        // label2 is removed when empty. The checkmark uses INVISIBLE rather than
                        // GONE, so unchecked rows keep its space.
                        label2.visibility = if (name.label2.isEmpty()) View.GONE else View.VISIBLE
                        imageView.visibility = if (optionItem.checked) View.VISIBLE else View.INVISIBLE
                        imageLabel.visibility = if (optionItem.imageLabel == null) View.GONE else View.VISIBLE
                        image.setImageDrawable(optionItem.imageLabel)
                    }
                    // Disabled rows are dimmed to 30% alpha. Android does not deliver clicks to a
                    // disabled view, so their listener never runs.
                    holder.itemView.alpha = if (optionItem.enabled) 1.0f else 0.3f
                    holder.itemView.isEnabled = optionItem.enabled
                    // The item is read with adapterPosition at click time, not the position it was
                    // bound at. The dialog is then hidden after every plain-row selection.
                    holder.itemView.setOnClickListener {
                        optionItemClickCallback?.invoke(
                            holder.itemView,
                            optionItems[holder.adapterPosition],
                            holder.adapterPosition)
                        hide()
                    }
                }

                is ResolutionHeaderViewHolder -> {
                    val name = optionItems[position].displayName
                    holder.title.text = name.text
                    holder.label1.text = name.label1
                }

                is DetailResolutionViewHolder -> {
                    val optionItem = optionItems[position]
                    val name = optionItem.displayName
                    holder.apply {
                        title.text = name.text
                        title.setTypeface(null, if(optionItem.checked) Typeface.BOLD else Typeface.NORMAL)
                        label1.text = name.label1
                        imageView.visibility = if (optionItem.checked) View.VISIBLE else View.INVISIBLE
                    }
                    holder.itemView.apply {
                        alpha = if (optionItem.enabled) 1.0f else 0.3f
                        isEnabled = optionItem.enabled
                        // Uses bindingAdapterPosition at click time. The optionItem from bind time
                        // decides whether to hide: USER keeps the dialog open, because its
                        // callback has just swapped in the track list.
                        setOnClickListener {
                            optionItemClickCallback?.invoke(
                                holder.itemView,
                                optionItems[holder.bindingAdapterPosition],
                                holder.bindingAdapterPosition)

                            if (optionItem.tag != DetailTrackOption.USER) {
                                hide()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Caches the plain row's views. The layout must contain every id, because each field has a
     * non-null type.
     */
    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var imageView: ImageView = itemView.findViewById(R.id.selectedImage)
        internal var textView: TextView = itemView.findViewById(R.id.optionText)
        internal var label1: TextView = itemView.findViewById(R.id.label1)
        internal var label2: TextView = itemView.findViewById(R.id.label2)
        internal var label3: TextView = itemView.findViewById(R.id.label3)
        internal var imageLabel: View = itemView.findViewById(R.id.imageLabel)
        internal var image: ImageView = itemView.findViewById(R.id.image)
    }

    /**
     * Holder for the "current video" header. It binds only the text and label1.
     */
    class ResolutionHeaderViewHolder(headerView: View) : RecyclerView.ViewHolder(headerView) {
        internal var title: TextView = headerView.findViewById(R.id.titleText)
        internal var label1: TextView = headerView.findViewById(R.id.label1)
    }

    /**
     * Holder for the detail-option rows. It has a checkmark but no extra labels or icon.
     */
    class DetailResolutionViewHolder(descriptionView: View) : RecyclerView.ViewHolder(descriptionView) {
        internal var imageView: ImageView = descriptionView.findViewById(R.id.selectedImage)
        internal var title: TextView = descriptionView.findViewById(R.id.titleText)
        internal var label1: TextView = descriptionView.findViewById(R.id.label1)
    }
}
