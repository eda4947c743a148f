/*
 * Runs the full-screen player for a sound playlist, driven by MindKeyPlayerViewModel and kept in
 * step with the audio service through broadcasts limited to this app's package. Intent extras
 * become a PlayInfo in initData. When the view model reports the audio service connected, the
 * playlist is requested. LiveData updates for metadata, position, repeat and shuffle mode then
 * redraw the thumbnail, seek bar and buttons. A MotionLayout switches between the player at its
 * start state and the playlist at its end state, and playlist drag and swipe gestures are sent out
 * as broadcasts. onNewIntent re-runs view, observer and receiver setup so one activity instance
 * can take a new play request.
 */
package com.dalritix.dalritix.v2.view.mindkey.player

import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityMindKeyPlayerBinding
import com.dalritix.dalritix.databinding.LayoutMindKeyPlayerAudioInfoBinding
import com.dalritix.dalritix.dialog.bottomSheet.overlay.PermissionBottomSheet
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.scrollToPositionTop
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.PermissionAdapter
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.navigationbar.NavigationBarLayout
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.LikedSounds
import com.dalritix.dalritix.v2.data.model.mindkey.player.PlayInfo
import com.dalritix.dalritix.v2.data.model.mindkey.player.ReportInfo
import com.dalritix.dalritix.v2.extension.toIntOrNull
import com.dalritix.dalritix.v2.util.AnimationUtils
import com.dalritix.dalritix.v2.util.ConvertUtils
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.mindkey.detail.MindKeyDetailActivity
import com.dalritix.dalritix.v2.view.mindkey.player.audio.AudioPlayer
import com.dalritix.dalritix.v2.view.mindkey.player.audio.AudioPlayerBroadcastReceiver
import com.dalritix.dalritix.v2.view.mindkey.player.audio.util.InjectorUtil
import com.dalritix.dalritix.v2.view.mindkey.player.list.MindKeyPlaylistAdapter
import com.dalritix.dalritix.v2.view.mindkey.player.list.MindKeyPlaylistTouchHelperCallback
import com.dalritix.dalritix.v2.view.mindkey.setting.channel.MindKeySubsChannelBottomSheet
import com.dalritix.dalritix.v2.util.view.OnSwipeTouchListener
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.util.common.UrlUtils
import com.google.gson.Gson
import org.joda.time.DateTime

/**
 * 마인드 키 플레이어 스크린
 */
class MindKeyPlayerActivity :  BindViewModelActivity< ActivityMindKeyPlayerBinding, MindKeyPlayerViewModel>(), StatusBarLayout,
    HandleEdgeToEdgeWithColor,
    NavigationBarLayout, MindKeyPlayerBottomSheetEventListener {

    /**
     * Intent extra keys read by initData and by initView's caller side; a screen starting the
     * player must use these names, and EXTRA_WEB_LINK_URL makes initDeepLinks open the detail
     * screen on top of the player.
     */
    companion object {
        const val EXTRA_PLAY_TYPE = "EXTRA_PLAY_TYPE"
        const val EXTRA_PLAY_ID = "EXTRA_PLAY_ID"
        const val EXTRA_PLAY_INDEX = "EXTRA_PLAY_INDEX"
        const val EXTRA_SOUND_IDS = "EXTRA_SOUND_IDS"
        const val EXTRA_IS_SHUFFLE = "EXTRA_IS_SHUFFLE"
        const val EXTRA_IS_AUTO_PLAY = "EXTRA_IS_AUTO_PLAY"
        const val EXTRA_WEB_LINK_URL = "EXTRA_WEB_LINK_URL"
        const val EXTRA_SOUNDS_TYPE = "EXTRA_SOUNDS_TYPE"
    }

    override val layoutId: Int = R.layout.activity_mind_key_player

    override val progressLayoutRes: Int = R.layout.dialog_mind_key_progress

    /**
     * The view model comes from the InjectorUtil factory instead of a no-argument constructor;
     * viewModels keeps one instance per activity across configuration changes.
     */
    override val viewModel by viewModels<MindKeyPlayerViewModel> { InjectorUtil.provideMindKeyPlayerViewModel() }

    /** 재생 관련 정보 */
    private var playInfo: PlayInfo? = null

    /** 웹 링크 URL */
    private var deepLinkUrl: String? = null

    /** 플레이리스트 어댑터 */
    private var playlistAdapter: MindKeyPlaylistAdapter? = null

    /** 오디오 플레이어 BroadcastReceiver */
    private var audioPlayerBroadcastReceiver: AudioPlayerBroadcastReceiver? = null

    /**
     * Set to true only when the fade-in animation ends, and back to false in hideView;
     * onBackPressed checks it first, so back closes the audio info overlay before the playlist or
     * the screen.
     */
    private var isShowingAudioInfoView = false
    /**
     * While the user drags the seek bar, updateNowPlayingInfo skips writing progress, so incoming
     * position updates do not pull the thumb away from the finger.
     */
    private var isTouchingSeekBar = false

    /** 사운드 정보 레이아웃 */
    private var audioInfoView: LayoutMindKeyPlayerAudioInfoBinding? = null

    /** 플레이어 옵션 BottomSheet */
    private var playerBottomSheet: MindKeyPlayerBottomSheet? = null

    /** 플레이어 공유 BottomSheet */
    private var playerShareBottomSheet: MindKeyPlayerShareBottomSheet? = null

    /** 플레이어 타이머 BottomSheet */
    private val playerTimerBottomSheet: MindKeyPlayerTimerBottomSheet by lazy {
        // Being lazy, one timer sheet instance is reused for the life of the activity, while the
        // option, share and subscribe sheets are rebuilt on every show.
        MindKeyPlayerTimerBottomSheet.newInstance()
    }

    /** 구독 채널 BottomSheet */
    private var subsChannelBottomSheet: MindKeySubsChannelBottomSheet? = null

    /**
     * Shared by the fade-in and fade-out of the audio info overlay.
     */
    private val accelerateInterpolator: Interpolator by lazy {
        AccelerateInterpolator()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver must be created before registerBroadcastReceiver, which does nothing while
        // the field is null; initDeepLinks acts only if deepLinkUrl has already been filled by
        // initData.
        initBroadcastReceiver()
        registerBroadcastReceiver()
        initDeepLinks()
        initPlaylistView()
    }

    override fun onResume() {
        super.onResume()
        // An in-between MotionLayout state settles to the start, and only the end state is kept;
        // the timer view is refreshed because the stop time may have passed while the screen was
        // paused.
        resumeMotionLayout()
        refreshStopPlayerTimerView()
    }

    private fun resumeMotionLayout() {
        with(binding.mlPlayer) {
            if (currentState == endState) {
                transitionToEnd()
            } else {
                transitionToStart()
            }
        }

    }

    override fun onDestroy() {
        // Each sheet is dismissed with state loss allowed, as the activity may already have saved
        // its state at this point; the receiver is unregistered last.
        super.onDestroy()
        hidePlayerBottomSheet()
        hidePlayerShareBottomSheet()
        hidePlayerTimerBottomSheet()
        hideSubscribeChannelBottomSheet()
        unregisterBroadcastReceiver()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come before initView so initData reads the new extras rather than the
        // ones from the first launch.
        setIntent(intent)
        initView()
        // Old observers are removed before initObserve adds new lambdas; without this each
        // LiveData change would run its handler once per onNewIntent call plus the original.
        viewModel.isAudioServiceConnected.removeObservers(this)
        viewModel.playList.removeObservers(this)
        viewModel.metadata.removeObservers(this)
        viewModel.mediaPosition.removeObservers(this)
        viewModel.repeatMode.removeObservers(this)
        viewModel.shuffleMode.removeObservers(this)
        initObserve()
        initNavigationBarLayout()
        // 기존 리시버를 해제한 뒤 새로 등록한다
        unregisterBroadcastReceiver()
        initBroadcastReceiver()
        registerBroadcastReceiver()
        initDeepLinks()
        hidePlayerBottomSheet()
        hidePlayerShareBottomSheet()
        hidePlayerTimerBottomSheet()
        hideSubscribeChannelBottomSheet()
        // The overlay is dropped without animation and the playlist collapsed, so the new request
        // opens on the plain player view.
        hideSoundInfoView(false)
        hidePlaylistView()
    }

    override fun onBackPressed() {
        // Back closes layers from the top down: audio info overlay, then playlist, then the
        // activity itself with a slide-down exit.
        when {
            isShowingAudioInfoView -> {
                hideSoundInfoView(true)
            }
            isShowingPlaylistView() -> {
                hidePlaylistView()
            }
            else -> {
                super.onBackPressed()
                overridePendingTransition(R.anim.none, R.anim.slide_out_to_bottom)
            }
        }
    }

    override val statusBarColorResId = R.color.c_ffffff

    override val isStatusBarLight = true

    override fun initStatusBarLayout() {
        setStatusBarColor(this, this.window, true, R.color.c_ffffff)
    }

    override val navigationBarColorResId = R.color.c_f5f5f5

    override val isNavigationBarLight = true

    override fun initNavigationBarLayout() {
        setNavigationBarColor(this, this.window, true, R.color.c_f5f5f5)
    }

    /**
     * Legacy system bar styling simply applies both the status bar and navigation bar colors
     * above.
     */
    override val applyLegacySystemBarStyle: () -> Unit = {
        initStatusBarLayout()
        initNavigationBarLayout()
    }

    override fun initView() {
        // Plays the slide-in entry, reads the intent into playInfo, then binds the view model so
        // layout expressions and click handlers reach it.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.none)
        initData()
        binding.apply {
            lifecycleOwner = this@MindKeyPlayerActivity
            viewModel = this@MindKeyPlayerActivity.viewModel
        }
        setSeekBarChangeListener()
        setGestureListener()
    }

    override fun initObserve() {
        viewModel.apply {
            // The playlist is requested only when the connection flag is true; every later true
            // value, such as after a reconnect, requests it again with the current playInfo.
            isAudioServiceConnected.observe(this@MindKeyPlayerActivity) {
                    if(it) {
                        getPlayList(this@MindKeyPlayerActivity.playInfo)
                    }
            }

            playList.observe(this@MindKeyPlayerActivity) {
                // The list is submitted only when the pair's first value is 203; any other value
                // leaves the adapter showing its previous list.
                if (it.first == 203) {
                    playlistAdapter?.submitList(it.second)
                }
            }

            metadata.observe(this@MindKeyPlayerActivity) { metadata ->
                setThumbnail(getResizeThumbnailUrl(metadata.imageUrl))
                setSeekBarMax(metadata.playTime)
                setSubscribeButtonVisibility(metadata.isMine)
                setSubscribeButtonText(metadata.isSubscribedChannel)
            }

            mediaPosition.observe(this@MindKeyPlayerActivity) {
                updateNowPlayingInfo(it)
            }

            repeatMode.observe(this@MindKeyPlayerActivity) {
                setRepeatButtonIcon(it)
            }

            shuffleMode.observe(this@MindKeyPlayerActivity) {
                setShuffleButtonIcon(it)
            }
        }
    }

    private fun initData() {
        intent.apply {
            // Missing extras fall back to: type, soundIds and extraSoundsType as "", id -1,
            // playIndex 0, auto play on, shuffle off; deepLinkUrl stays null when absent.
            playInfo = PlayInfo(
                    type = getStringExtra(EXTRA_PLAY_TYPE) ?: "",
                    id = getIntExtra(EXTRA_PLAY_ID, -1),
                    playIndex = getIntExtra(EXTRA_PLAY_INDEX, 0),
                    isAutoPlay = getBooleanExtra(EXTRA_IS_AUTO_PLAY, true),
                    soundIds = getStringExtra(EXTRA_SOUND_IDS) ?: "",
                    isShuffle = getBooleanExtra(EXTRA_IS_SHUFFLE, false),
                    extraSoundsType = getStringExtra(EXTRA_SOUNDS_TYPE) ?: ""
            )
            deepLinkUrl = getStringExtra(EXTRA_WEB_LINK_URL)
        }
    }

    private fun initBroadcastReceiver() {
        // Only the stop and timer-changed callbacks are handled; the rest are null. On a timer
        // change the callback's value is used as a string resource id for the toast, then the
        // timer sheet closes and the icon is refreshed.
        audioPlayerBroadcastReceiver = AudioPlayerBroadcastReceiver(
                updateLikeInMetadata = null,
                updateSubscribedChannelInMetadata = null,
                onStopPlay = {
                    refreshStopPlayerTimerView()
                },
                onPlayerTimerChanged = {
                    getString(it).toToast(this)
                    hidePlayerTimerBottomSheet()
                    refreshStopPlayerTimerView()
                },
                requestPlayerMetadataList = null,
                updateCommentCountInMetadata = null,
                onMiniPlayerCanceled = null,
                savePlayTime = null,
        )
    }

    private fun registerBroadcastReceiver() {
        if (audioPlayerBroadcastReceiver != null) {
            // Only the two timer actions are listened for; RECEIVER_NOT_EXPORTED keeps broadcasts
            // sent by other apps from reaching this receiver.
            val filter = IntentFilter()
            filter.addAction("com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_TIMER_STOP_PLAYING")
            filter.addAction("com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_TIMER_CHANGED")
            ContextCompat.registerReceiver(this, audioPlayerBroadcastReceiver!!, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    private fun unregisterBroadcastReceiver() {
        // Unregistering a receiver that is not registered throws, so the exception is caught and
        // printed; this keeps the onNewIntent and onDestroy calls from crashing the screen.
        try {
            audioPlayerBroadcastReceiver?.let {
                this@MindKeyPlayerActivity.unregisterReceiver(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initDeepLinks() {
        deepLinkUrl?.let {
            // A null or empty URL opens nothing; otherwise the detail screen is started on top of
            // the player, which stays in the back stack.
            if (it.isNotEmpty()) {
                val intent = Intent(this, MindKeyDetailActivity::class.java)
                intent.putExtra("EXTRA_URL", deepLinkUrl)
                startActivity(intent)
            }
        }
    }

    /**
     * BaseActivity 이벤트용 콜백
     */
    override fun onViewEvent(event: Any) {
        // Triple events carry (event name, payload, flag); the playlist request arrives as a bare
        // value, and anything else goes to the base class.
        if (event is Triple<*, *, *>) {
            when (event.first) {
                MindKeyPlayerViewModel.EVENT_SEND_BROADCAST_CHANGED_LIKE -> {
                    val data = event.second as? LikedSounds
                    val isChanged = event.third as? Boolean
                    // The like broadcast goes out only when the sound id is non-empty and the flag
                    // is known; the toast below still depends only on the flag.
                    data?.soundId?.toString()?.let {
                        if (it.isNotEmpty() && isChanged != null) {
                            sendBroadcastChangedLike(data.soundId.toString(), isChanged, data.likeCount)
                        }

                    }
                    // A null flag shows nothing; only a new like also logs the analytics event
                    // with the sound id.
                    when (isChanged) {
                        true -> {
                            getString(R.string.mind_key_player_like_complete).toToast(this)
                            FirebaseEventUtils.event("trost_event", FirebaseEventUtils.createParams("trost_sound_general_like",  "id" to data?.soundId ))
                        }
                        false -> {
                            getString(R.string.mind_key_player_canceled_like_complete).toToast(this)
                        }
                        else -> {
                        }
                    }
                }
                MindKeyPlayerViewModel.EVENT_SEND_BROADCAST_CHANGED_SUBSCRIBED_CHANNEL -> {
                    val data = event.second as? String
                    val isChanged = event.third as? Boolean

                    // The broadcast needs both the channel id and the flag, but the channel name
                    // is looked up for the toast either way.
                    if (data != null && isChanged != null) {
                        sendBroadcastChangedSubscribedChannel(data, isChanged)
                    }
                    val channelName = viewModel.getChannelName(data)
                    when (isChanged) {
                        true -> {
                            String.format(getString(R.string.mind_key_player_subscribe_complete), channelName).toToast(this)
                        }
                        false -> {
                            String.format(getString(R.string.mind_key_player_unsubscribe_complete), channelName).toToast(this)
                        }
                        else -> {
                        }
                    }
                }
                MindKeyPlayerViewModel.EVENT_SHOW_BOTTOM_SHEET_SUBSCRIBED_CHANNEL -> {
                    showSubscribeChannelBottomSheet()
                }
                else -> {

                }
            }
        } else if (event == MindKeyPlayerViewModel.EVENT_SEND_BROADCAST_REQUEST_PLAYLIST) {
            sendBroadcastRequestPlaylist()
        } else {
            super.onViewEvent(event)
        }
    }

    /**
     * setPackage limits delivery to receivers inside this app, such as the audio service side that
     * updates its cached metadata.
     */
    private fun sendBroadcastChangedLike(audioId: String, isChangedLike: Boolean, likeCount: Int) {
        Intent("com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_LIKE").apply {
            setPackage(packageName)
            putExtra("EXTRA_AUDIO_ID", audioId)
            putExtra("EXTRA_IS_LIKE", isChangedLike)
            putExtra("EXTRA_LIKE_COUNT", likeCount)
        }.let {
            this@MindKeyPlayerActivity.sendBroadcast(it)
        }
    }

    private fun sendBroadcastChangedSubscribedChannel(channelId: String, isChangedSubscribedChannel: Boolean) {
        Intent("com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_SUBSCRIBED_CHANNEL").apply {
            setPackage(packageName)
            putExtra("EXTRA_CHANNEL_ID", channelId)
            putExtra("EXTRA_IS_SUBSCRIBED_CHANNEL", isChangedSubscribedChannel)
            putExtra("EXTRA_CHANNEL_ID", channelId)
            putExtra("EXTRA_IS_SUBSCRIBED_CHANNEL", isChangedSubscribedChannel)
        }.let {
            this@MindKeyPlayerActivity.sendBroadcast(it)
        }
    }

    private fun sendBroadcastRequestPlaylist() {
        // Asks the audio side to resend its metadata list; it is triggered by
        // EVENT_SEND_BROADCAST_REQUEST_PLAYLIST from the view model.
        Intent("com.dalritix.dalritix.player.audio.action.REQUEST_AUDIO_PLAYER_METADATA_LIST").apply {
            setPackage(packageName)
        }.let {
            this@MindKeyPlayerActivity.sendBroadcast(it)
        }
    }

    override fun onClick(v: View?) {
        // The full player and mini player share the play and skip-next handlers; ids fall back to
        // "" when no metadata has arrived yet.
        when (v?.id) {
            R.id.ivBack -> {
                onBackPressed()
            }
            R.id.ivTimer -> {
                // The timer sheet opens only once exact alarm scheduling is allowed, either
                // already or after the permission sheet grants it.
                checkExactAlarmPermission {
                    showPlayerTimerBottomSheet()
                }
            }
            R.id.ivSkipToBack -> {
                viewModel.playToPrevious()
            }
            R.id.ivSkipToNext, R.id.ivMiniPlayerSkipToNext -> {
                viewModel.playToNext()
            }
            R.id.tvSoundInfo -> {
                showSoundInfoView()
            }
            R.id.ivAudioInfoClose -> {
                hideSoundInfoView(true)
            }
            R.id.tvArtist, R.id.ivArtistThumbnail -> {
                // With no metadata the channel id is "", which startChannelActivity ignores.
                startChannelActivity(viewModel.metadata.value?.channelId ?: "")
            }
            R.id.flPlayButton, R.id.flMiniPlayerPlayButton -> {
                viewModel.play(viewModel.metadata.value?.audioId ?: "")
            }
            R.id.ivRepeatMode -> {
                viewModel.changeRepeatMode()
            }
            R.id.ivShuffleMode -> {
                viewModel.changeShuffleMode()
            }
            R.id.ivMore -> {
                showPlayerBottomSheet()
            }
            R.id.ivShare -> {
                showPlayerShareBottomSheet()
            }
            R.id.ivLike -> {
                viewModel.changeSoundLike(viewModel.metadata.value?.audioId, viewModel.metadata.value?.isLike)
            }
            R.id.ivComment -> {
                startCommentActivity()
            }
            R.id.llSubscribeChannel -> {
                viewModel.changeSubscribedChannel(
                    viewModel.metadata.value?.audioId,
                    viewModel.metadata.value?.channelId,
                    viewModel.metadata.value?.isSubscribedChannel
                )
            }
        }
    }

    private fun checkExactAlarmPermission(withGrantedPermission: () -> Unit) {
        // If exact alarms can already be scheduled, the action runs at once; otherwise it runs
        // only from the listener's isGranted callback, so declining leaves it unrun.
        if (!PermissionUtils.canScheduleExactAlarms(this)) {
            PermissionAdapter(this).checkExactAlarm(supportFragmentManager, object : PermissionAdapter.OnPermissionListener {
                override fun isGranted() {
                    withGrantedPermission()
                }
            }, PermissionBottomSheet.Type.MIND_KEY_PLAYER_ALARM)
        } else {
            withGrantedPermission()
        }
    }

    private fun setSeekBarChangeListener() {
        binding.sbPlayer.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Fires for user drags and for programmatic progress alike, so the time label
                // follows the thumb while the user drags.
                setPlayTimeText(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isTouchingSeekBar = true
            }

            // The seek is sent once, on release, with the final progress; dragging from 30000 to
            // 90000 updates the label throughout but seeks only to 90000.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isTouchingSeekBar = false
                seekBar?.let {
                    viewModel.playToSeekTime(2, it.progress.toLong())
                }
            }
        })
    }

    private fun setGestureListener() {
        binding.vGesture.setOnTouchListener(object : OnSwipeTouchListener(this@MindKeyPlayerActivity) {
            override fun onSwipeBottom() {
                // A downward swipe behaves like back, which may close the overlay or playlist
                // instead of the screen; it is skipped while finishing.
                if (!isFinishing) {
                    onBackPressed()
                }
            }
        })
    }

    private fun showSoundInfoView() {
        // The overlay is inflated and bound once, then the same view is reused for later shows.
        if (audioInfoView == null) {
            val layoutView = layoutInflater.inflate(R.layout.layout_mind_key_player_audio_info, binding.mlPlayer, false)
            audioInfoView = LayoutMindKeyPlayerAudioInfoBinding.bind(layoutView)
            audioInfoView?.lifecycleOwner = this
            audioInfoView?.viewModel = viewModel
        }
        audioInfoView?.root?.let { view ->
            AnimationUtils.animateAlpha(binding.flAudioInfo, 1f, 200, accelerateInterpolator,{
                // The container is cleared first because the reused view may still be attached
                // from an earlier show, and adding a view that already has a parent throws.
                hideSoundInfoView(false)
                binding.flAudioInfo.addView(view)
                binding.flAudioInfo.visible()
            }) {
                isShowingAudioInfoView = true
            }
        }
    }

    private fun hideSoundInfoView(withAnimation: Boolean) {
        // Clears the container, hides it and resets the flag; with animation this waits for the
        // 200 ms fade-out to end.
        fun hideView() {
            binding.flAudioInfo.removeAllViewsInLayout()
            binding.flAudioInfo.gone()
            isShowingAudioInfoView = false
        }
        if (withAnimation) {
            AnimationUtils.animateAlpha(binding.flAudioInfo, 0f, 200, accelerateInterpolator, animationEndFun = {
                hideView()
            })

        } else {
            hideView()
        }
    }

    private fun initPlaylistView() {
        // The adapter reports clicks, drags and swipes back through these callbacks; the touch
        // helper is given to the adapter as well as attached to the list.
        playlistAdapter = MindKeyPlaylistAdapter(
                ::onPlaylistItemClick,
                ::onPlaylistItemMove,
                ::onPlaylistItemSwipe,
        )
        val helper = ItemTouchHelper(MindKeyPlaylistTouchHelperCallback(playlistAdapter!!))
        playlistAdapter?.setItemTouchHelper(helper)
        helper.attachToRecyclerView(binding.rvPlaylist)
        binding.rvPlaylist.apply {
            layoutManager = LinearLayoutManager(this@MindKeyPlayerActivity, LinearLayoutManager.VERTICAL, false)
            adapter = playlistAdapter
        }
        // Fills the list from any playlist the view model already holds; a null value leaves it
        // empty until the playList observer submits one.
        playlistAdapter?.submitList(viewModel.playList.value?.second)
    }

    private fun hidePlaylistView() {
        binding.mlPlayer.transitionToStart()
    }

    private fun isShowingPlaylistView(): Boolean {
        // The playlist counts as open exactly when the MotionLayout sits at its end state.
        return binding.mlPlayer.currentState == binding.mlPlayer.endState
    }

    private fun onPlaylistItemClick(position: Int) {
        // Plays the tapped item and scrolls it to the top of the list.
        viewModel.playToIndex(position)
        binding.rvPlaylist.scrollToPositionTop(position)
    }

    private fun onPlaylistItemMove(from: Int, to: Int) {
        // Reordering is not applied to local data here; the from and to positions are sent to the
        // audio side.
        Intent("com.dalritix.dalritix.player.audio.action.MOVE_AUDIO_PLAYER_METADATA").apply {
            setPackage(packageName)
            putExtra("EXTRA_MOVE_METADATA_FROM_POSITION", from)
            putExtra("EXTRA_MOVE_METADATA_TO_POSITION", to)
        }.let {
            this@MindKeyPlayerActivity.sendBroadcast(it)
        }
    }

    private fun onPlaylistItemSwipe(position: Int) {
        // A missing list counts as empty. With two or more items the swiped one is removed by
        // broadcast; swiping the last item (size 1) stops playback, cancels the mini player and
        // closes the screen.
        if ((viewModel.playList.value?.second ?: listOf()).size > 1) {
            Intent("com.dalritix.dalritix.player.audio.action.REMOVE_AUDIO_PLAYER_METADATA").apply {
                setPackage(packageName)
                putExtra("EXTRA_REMOVE_METADATA_POSITION", position)
            }.let {
                this@MindKeyPlayerActivity.sendBroadcast(it)
            }
        } else {
            viewModel.stop()
            Intent("com.dalritix.dalritix.player.audio.action.SET_AUDIO_MINI_PLAYER_CANCELED").apply {
                setPackage(packageName)
            }.let {
                this@MindKeyPlayerActivity.sendBroadcast(it)
            }
            finish()
        }
    }

    private fun showPlayerBottomSheet() {
        // Any earlier sheet is dismissed first; with no metadata nothing opens. The sheet reports
        // back through this activity's listener methods such as startReportActivity.
        hidePlayerBottomSheet()
        viewModel.metadata.value?.let {
            playerBottomSheet = MindKeyPlayerBottomSheet.newInstance(
                    channelId = it.channelId,
                    channelName = it.artist,
                    soundId = it.audioId,
                    soundType = it.audioType,
                    soundName = it.title,
                    soundImage = it.imageUrl,
                    albumId = it.albumId,
                    isMySound = it.isMine
            ).apply {
                setEventListener(this@MindKeyPlayerActivity)
            }
            playerBottomSheet?.let { sheet ->
                if (!sheet.isVisible) {
                    sheet.show(supportFragmentManager, "mindKeyPlayer")
                }
            }
        }
    }

    private fun hidePlayerBottomSheet() {
        playerBottomSheet?.let {
            if (it.isVisible) {
                it.dismissAllowingStateLoss()
            }
        }
    }

    private fun showPlayerShareBottomSheet() {
        // Same flow as the option sheet, but no event listener is set on the share sheet.
        hidePlayerShareBottomSheet()
        viewModel.metadata.value?.let {
            playerShareBottomSheet = MindKeyPlayerShareBottomSheet.newInstance(
                    channelId = it.channelId,
                    channelName = it.artist,
                    soundId = it.audioId,
                    soundType = it.audioType,
                    soundName = it.title,
                    soundImage = it.imageUrl,
                    albumId = it.albumId,
                    isMySound = it.isMine
            )
            playerShareBottomSheet?.let { sheet ->
                if (!sheet.isVisible) {
                    sheet.show(supportFragmentManager, "mindKeyPlayerShare")
                }
            }
        }
    }

    private fun hidePlayerShareBottomSheet() {
        playerShareBottomSheet?.let {
            if (it.isVisible) {
                it.dismissAllowingStateLoss()
            }
        }
    }

    private fun showPlayerTimerBottomSheet() {
        // The lazy instance is shown only when not already visible, so repeated taps do not show
        // the same fragment twice.
        if (!playerTimerBottomSheet.isVisible) {
            playerTimerBottomSheet.show(supportFragmentManager, "playerTimer")
        }
    }

    private fun hidePlayerTimerBottomSheet() {
        if (playerTimerBottomSheet.isVisible) {
            playerTimerBottomSheet.dismissAllowingStateLoss()
        }
    }

    private fun showSubscribeChannelBottomSheet() {
        hideSubscribeChannelBottomSheet()
        viewModel.metadata.value?.let {
            // Unlike the other sheets, this one is shown without a visibility check, as it is
            // always a new instance.
            subsChannelBottomSheet = MindKeySubsChannelBottomSheet.newInstance(channelId = it.channelId, channelName =  it.artist)
            subsChannelBottomSheet?.show(supportFragmentManager, "subscribeChannel")
        }
    }

    private fun hideSubscribeChannelBottomSheet() {
        subsChannelBottomSheet?.let {
            if (it.isVisible) {
                it.dismissAllowingStateLoss()
            }
        }
    }

    /** 화면 사이즈에 맞게 고해상도 대표 이미지로 Thumbnail 사용 */
    private fun getResizeThumbnailUrl(imageUrl: String?): String? {
        // Null stays null. For a screen 1080 px wide, an image URL gets width=1080 and height=1080
        // appended after any existing query; if building throws UnsupportedOperationException, the
        // original URL is used.
        if (imageUrl == null) return null
        return try {
            val imageSize = resources.displayMetrics.widthPixels
            Uri.parse(imageUrl).buildUpon().apply {
                appendQueryParameter("width", imageSize.toString())
                appendQueryParameter("height", imageSize.toString())
            }.build().toString()
        } catch (e: UnsupportedOperationException) {
            imageUrl
        }
    }

    /** Thumbnail 표시 */
    private fun setThumbnail(imageUrl: String?) {
        // SIZE_ORIGINAL asks Glide for the image at its full size, and centerCrop fills the view.
        Glide.with(this)
            .load(imageUrl)
            .override(Target.SIZE_ORIGINAL)
            .apply(RequestOptions().centerCrop())
            .into(binding.ifvThumbnail)
    }

    /** 재생 바 최대 시간 표시 */
    private fun setSeekBarMax(duration: Long) {
        binding.apply {
            // A duration that toIntOrNull cannot turn into an Int gives a max of 0; the end-time
            // label still uses the full Long.
            sbPlayer.max = duration.toIntOrNull() ?: 0
            tvEndPlayTime.text = ConvertUtils.timestampToMSS(this@MindKeyPlayerActivity, duration)
        }
    }

    /** 재생 바 현재 시간 표시 */
    private fun updateNowPlayingInfo(progress: Long) {
        // Position updates are dropped while the user holds the seek bar, and also when the value
        // is not converted to an Int.
        progress.toIntOrNull()?.let {
            if (!isTouchingSeekBar) {
                binding.sbPlayer.progress = it
                setPlayTimeText(progress)
            }
        }
    }

    private fun setSubscribeButtonVisibility(isMySound: Boolean) {
        // Hidden for the user's own sound, shown for anyone else's.
        binding.llSubscribeChannel.visible(isMySound.not())
    }

    private fun setSubscribeButtonText(isSubscribeChannel: Boolean) {
        // Subscribed shows the check icon, unsubscribed shows the plus icon, each with its own
        // background and label.
        val renderingText = if(isSubscribeChannel) {
            binding.llSubscribeChannel.setBackgroundResource(R.drawable.ripple_r4b_eeeeee)
            DalriTixApp.string(R.string.mind_key_player_subscribe)
        } else {
            binding.llSubscribeChannel.setBackgroundResource(R.drawable.ripple_r4b_fff42e)
            DalriTixApp.string(R.string.mind_key_player_unsubscribe)
        }
        binding.ivSubscribeCheck.visible(isSubscribeChannel)
        binding.ivSubscribePlus.visible(isSubscribeChannel.not())
        binding.tvSubscribeChannel.text = renderingText
    }

    /** 반복 재생 버튼 아이콘 표시 */
    private fun setRepeatButtonIcon(repeatMode: Int) {
        // REPEAT_MODE_ONE and REPEAT_MODE_ALL have their own icons; every other value,
        // REPEAT_MODE_NONE included, shows the off icon.
        val res = when (repeatMode) {
            PlaybackStateCompat.REPEAT_MODE_ONE -> {
                R.drawable.ic_mk_repeat_one_b
            }
            PlaybackStateCompat.REPEAT_MODE_ALL -> {
                R.drawable.ic_mk_repeat_b
            }
            else -> {
                R.drawable.ic_mk_repeat_off_b
            }
        }
        binding.ivRepeatMode.setImageResource(res)
    }

    /** 랜덤 재생 버튼 아이콘 표시 */
    private fun setShuffleButtonIcon(shuffleMode: Int) {
        val res = when (shuffleMode) {
            // Only SHUFFLE_MODE_NONE gets the g icon; every other shuffle mode shows the b icon.
            PlaybackStateCompat.SHUFFLE_MODE_NONE -> R.drawable.ic_mk_shuffle_g
            else -> R.drawable.ic_mk_shuffle_b
        }
        binding.ivShuffleMode.setImageResource(res)
    }

    private fun setPlayTimeText(progress: Long) {
        // Used by both the seek listener and position updates, so the label follows either source.
        binding.tvCurrentPlayTime.text = ConvertUtils.timestampToMSS(this@MindKeyPlayerActivity, progress)
    }

    private fun refreshStopPlayerTimerView() {
        // A set timer whose stop time is already past is cleared through
        // AudioPlayer.resetStopPlayTime and shown as off; a timer that ended ten minutes ago
        // leaves both icons unselected.
        var isSetStopPlayerTimer = viewModel.isSetStopPlayerTimer()
        if (isSetStopPlayerTimer) {
            val stopPlayTime = viewModel.getStopPlayTime()
            val dateTime = DateTime(stopPlayTime)
            if (dateTime.isBeforeNow) {
                AudioPlayer.resetStopPlayTime()
                isSetStopPlayerTimer = false
            }
        }
        binding.ivTimer.isSelected = isSetStopPlayerTimer
        binding.tvTimer.isSelected = isSetStopPlayerTimer
    }

    private fun startCommentActivity() {
        val audioId = viewModel.metadata.value?.audioId ?: ""
        // The URL is built even for an empty id, but the comment screen opens only for a non-empty
        // audio id.
        val url = String.format(UrlUtils.MIND_KEY_COMMENT, audioId)
        if (audioId.isNotEmpty()) {
            val intent = Intent(this, MindKeyDetailActivity::class.java)
            intent.putExtra("EXTRA_URL", url)
            startActivity(intent)
        }
    }

    override fun startAddMyListActivity(soundId: String) {
        // Called from the option sheet; empty ids are ignored and the player stays open behind the
        // detail screen.
        if (soundId.isNotEmpty()) {
            val url = String.format(UrlUtils.MIND_KEY_ADD_MY_LIST, soundId)
            val intent = Intent(this, MindKeyDetailActivity::class.java)
            intent.putExtra("EXTRA_URL", url)
            startActivity(intent)
        }
    }

    override fun startChannelActivity(channelId: String) {
        // Channel and album pages replace the player: the player finishes right after starting the
        // detail screen, with the transition animation turned off.
        if (channelId.isNotEmpty()) {
            val url = String.format(UrlUtils.MIND_KEY_CHANNEL, channelId)
            val intent = Intent(this, MindKeyDetailActivity::class.java)
            intent.putExtra("EXTRA_URL", url)
            startActivity(intent)
            finish()
            overridePendingTransition(0,0)
        }
    }

    override fun startReportActivity(channelName: String, soundName: String, soundId: String) {
        // Only a non-empty soundId opens the report page; channel and sound names are URI-encoded
        // so spaces or '&' in them cannot split the query.
        if (soundId.isNotEmpty()) {
            val sound = "SOUND"
            // With soundId 7 and the type SOUND, this yields
            // ?type=SOUND&author=<channel>&title=<sound>&payload= followed by the encoded Gson JSON of
            // ReportInfo(7).
            val params = String.format("?type=%s&author=%s&title=%s&payload=%s", sound, Uri.encode(channelName), Uri.encode(soundName), Uri.encode(Gson().toJson(ReportInfo(soundId))))
            val url = UrlUtils.MIND_KEY_REPORT + params
            val intent = Intent(this, MindKeyDetailActivity::class.java)
            intent.putExtra("EXTRA_URL", url)
            startActivity(intent)
        }
    }

    override fun startAlbumActivity(albumId: String) {
        // Same replace-and-finish flow as the channel page, keyed by album id.
        if (albumId.isNotEmpty()) {
            val url = String.format(UrlUtils.MIND_KEY_ALBUM, albumId)
            val intent = Intent(this, MindKeyDetailActivity::class.java)
            intent.putExtra("EXTRA_URL", url)
            startActivity(intent)
            finish()
            overridePendingTransition(0, 0)
        }
    }
}
