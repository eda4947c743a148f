/*
 * Runs audio playback as a media browser service: an ExoPlayer wrapped in a media session and a
 * media-style notification, offered to browser clients through a single root. Playlists arrive
 * through the shared connection's playList LiveData, where a value tagged 200 goes to play(),
 * which builds an AudioPlayerSource and, once it is ready, hands its metadata to preparePlaylist()
 * to become progressive media sources. Player state changes then drive the foreground
 * notification, the play-tracking loop, recently-played posting and the isSelected and isPlaying
 * flags kept in audioMetadataList, which is pushed back to the session after each edit. App-local
 * broadcasts edit that list (likes, comments, subscriptions, moves, removals) or stop and save
 * playback. onCreate must attach observers, the receiver, the player, the session and the
 * notification in that order, because the session needs the player and the notification needs the
 * session.
 */
package com.dalritix.dalritix.v2.view.mindkey.player.audio

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.media.MediaBrowserServiceCompat
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.lockscreen.LockScreenActivity
import com.dalritix.dalritix.v2.data.model.mindkey.player.PlayInfo
import com.dalritix.dalritix.v2.data.repository.mindkey.player.PlayerRepository
import com.dalritix.dalritix.v2.data.repository.mindkey.player.PlayerRepositoryImpl
import com.dalritix.dalritix.v2.extension.toIntOrNull
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerActivity
import com.dalritix.dalritix.v2.view.mindkey.player.audio.connect.AudioServiceConnection
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioMetadata
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioPlayTrackingInfo
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioPlayerSource
import com.dalritix.dalritix.v2.view.mindkey.player.audio.data.AudioSource
import com.dalritix.dalritix.v2.view.mindkey.player.audio.notification.AudioPlayerNotificationListener
import com.dalritix.dalritix.v2.view.mindkey.player.audio.notification.MediaDescriptionAdapter
import com.dalritix.dalritix.v2.view.mindkey.player.audio.session.MediaMetadataProvider
import com.dalritix.dalritix.v2.view.mindkey.player.audio.session.PlaybackPreparer
import com.dalritix.dalritix.v2.view.mindkey.player.audio.session.TimelineQueueNavigator
import com.dalritix.dalritix.v2.view.mindkey.player.audio.util.InjectorUtil
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultDataSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioPlayerService : MediaBrowserServiceCompat(), AudioPlayer {
    companion object {
        /**
         * The single browse root given to every client in onGetRoot; onLoadChildren serves
         * children only for this id.
         */
        private const val MEDIA_ROOT_ID = "mind_key_media_root_id"

        /**
         * Request code, channel id and notification id are fixed, so the same PendingIntent slot
         * and notification slot are reused on every call.
         */
        private const val PENDING_INTENT_REQUEST_CODE = 927
        private const val CHANNEL_ID = "mind_key_player"
        private const val NOTIFICATION_ID = 131313
    }

    /**
     * The list the UI sees. The sync and update methods below mutate its elements in place, while
     * play, move and remove replace the whole list.
     */
    override var audioMetadataList: List<AudioMetadata>? = null
    /**
     * Replaced on every play(); the session lambdas read this property on each call instead of
     * keeping one source.
     */
    override var audioSource: AudioSource? = null

    /**
     * These fields build up the current play interval. addPlayTrackingData copies them into
     * trackingList and then resets them, so each interval is recorded once.
     */
    override var trackingPlayId = ""
    override var trackingPlayTime = 0L
    override var trackingPlayPosition = 0L
    override var trackingAudioDuration = 0L
    /**
     * Pending tracking records. Equal entries are merged after each add, and the list is handed
     * whole to savePlayTrackingData.
     */
    override var trackingList: ArrayList<AudioPlayTrackingInfo> = ArrayList()
    override var isPlayTracking = true

    /**
     * Built on first use in preparePlaylist and shared by every media source the service creates
     * after that.
     */
    private val dataSourceFactory: DefaultDataSource.Factory by lazy {
        DefaultDataSource.Factory(this)
    }
    /**
     * Each job slot holds at most one running job, because every start method cancels the previous
     * job first.
     */
    private var playTrackingJob: Job? = null
    private var playTrackingSavedJob: Job? = null
    private var postRecentlyPlayedJob: Job? = null
    /**
     * Lazy, so the connection is first looked up when an observer or callback touches it; it is
     * built from the application context rather than the service.
     */
    private val audioServiceConnection: AudioServiceConnection by lazy {
        InjectorUtil.provideMindKeyAudioPlayerServiceConnection(
            DalriTixApp.getGlobalApplicationContext()
        )
    }
    private var audioPlayerBroadcastReceiver: AudioPlayerBroadcastReceiver? = null
    /**
     * Guards notificationPosted so startForeground runs once per foreground period. It is cleared
     * when the notification is cancelled or playback pauses.
     */
    private var isForegroundService = false
    override var audioPlayer: ExoPlayer? = null
    override var audioPlayerEventListener: AudioPlayerEventListener? = null
    override var mediaSession: MediaSessionCompat? = null
    override var mediaSessionConnector: MediaSessionConnector? = null
    override var playerNotificationManager: PlayerNotificationManager? = null
    override var mediaDescriptionAdapter: MediaDescriptionAdapter? = null
    /**
     * A new PendingIntent is built on each read. FLAG_IMMUTABLE is required from Android 12, and
     * FLAG_UPDATE_CURRENT refreshes an existing intent with the same request code.
     */
    override val sessionPendingIntent: PendingIntent
        get() {
            val intent = Intent(this, MindKeyPlayerActivity::class.java)
            return PendingIntent.getActivity(
                this, PENDING_INTENT_REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE or
                        PendingIntent.FLAG_UPDATE_CURRENT,
            )
        }
    /**
     * The SupervisorJob keeps one failing child from cancelling the tracking, saving and posting
     * jobs beside it. The scope runs on the main thread unless a job switches dispatcher.
     */
    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)
    /**
     * The handler body is empty, so exceptions from jobs launched with it end the job without
     * being logged.
     */
    private val exceptionHandler =
        CoroutineExceptionHandler { _, _ ->
        }
    /**
     * Source of the persisted repeat and shuffle modes that initPlayer restores.
     */
    internal val playerRepository: PlayerRepository = PlayerRepositoryImpl.getInstance()

    override fun onCreate() {
        super.onCreate()
        initObserver()
        initBroadcastReceiver()
        registerBroadcastReceiver()
        // If an earlier step left its field null, each later step is skipped by its null check.
        initPlayer()
        audioPlayer?.let { audioPlayer ->
            initMediaSession(audioPlayer)
        }
        mediaSession?.let { mediaSession ->
            initPlayerNotification(mediaSession)
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // With no component class to compare, only the default handling runs and playback
        // continues.
        if (rootIntent?.component?.className == null) {
            super.onTaskRemoved(rootIntent)
            return
        }
        // Removing any task other than the lock screen stops the player, the connection and the
        // foreground notification, then ends the service. Removing the lock screen task leaves
        // playback running.
        if (rootIntent.component?.className != LockScreenActivity::class.qualifiedName) {
            stopService()
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
        }
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        // Jobs are cancelled first, so tracking and save jobs cannot touch the player or the
        // tracking fields while these are released and reset below.
        stopCoroutine()
        stop()
        release()
        removeObserver()
        AudioPlayer.resetStopPlayTime()
        resetTrackingPlayId()
        resetTrackingPlayTime()
        resetTrackingPlayPosition()
        resetTrackingAudioDuration()
        // Unregistered last. unregisterBroadcastReceiver catches the exception raised for a
        // receiver that is not registered.
        unregisterBroadcastReceiver()
    }

    /**
     * Every client receives the same root, with no extras.
     */
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?,
    ) = BrowserRoot(MEDIA_ROOT_ID, null)

    override fun onLoadChildren(
        parentId: String,
        result: Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        // Only the root id has children; any other parent id gets a null result at once.
        when (parentId) {
            MEDIA_ROOT_ID -> {
                // whenReady reports whether the result was sent synchronously.
                // MediaBrowserServiceCompat requires detach() before returning when it was not. A
                // null audioSource sends an empty list right away.
                val resultSent = audioSource?.whenReady { isInitialized ->
                    if (isInitialized) {
                        // Each item's flags come from the METADATA_KEY_FLAGS_MIND_KEY long,
                        // converted to Int, or 0 when that conversion gives null.
                        val children = audioSource?.toList()?.map { mediaMetadata ->
                            MediaBrowserCompat.MediaItem(
                                mediaMetadata.description,
                                mediaMetadata.getLong("METADATA_KEY_FLAGS_MIND_KEY").toIntOrNull() ?: 0
                            )
                        }?.toMutableList()
                        result.sendResult(children)
                    } else {
                        // A source that failed to initialize is reported to controllers as a
                        // session event and answered with a null list.
                        mediaSession?.sendSessionEvent(
                            "com.dalritix.dalritix.v2.view.mindkey.player.audio.connection.NETWORK_FAILURE",
                            null
                        )
                        result.sendResult(null)
                    }
                } ?: run {
                    result.sendResult(mutableListOf())
                    true
                }
                if (!resultSent) {
                    result.detach()
                }
            }
            else -> result.sendResult(null)
        }
    }

    /**
     * observeForever has no lifecycle owner, so removeObserver in onDestroy is the only place
     * these observers are detached.
     */
    private fun initObserver() {
        audioServiceConnection.run {
            playList.observeForever(playListObserver)
            repeatMode.observeForever(repeatModeObserver)
            shuffleMode.observeForever(shuffleModeObserver)
        }
    }

    private fun removeObserver() {
        audioServiceConnection.run {
            playList.removeObserver(playListObserver)
            repeatMode.removeObserver(repeatModeObserver)
            shuffleMode.removeObserver(shuffleModeObserver)
        }
    }

    /**
     * Callbacks are passed to AudioPlayerBroadcastReceiver by position, and the null slot leaves
     * one handler unset. Receivers registered without a handler run on the main thread, so these
     * callbacks do too.
     */
    private fun initBroadcastReceiver() {
        audioPlayerBroadcastReceiver = AudioPlayerBroadcastReceiver(
            { audioId, isLike, likeCount ->
                updateLikeInMetadata(audioId, isLike, likeCount)
            },
            { channelId, isSubscribedChannel ->
                updateSubscribedChannelInMetadata(channelId, isSubscribedChannel)
            },
            {
                // The timer's end stops the player and its shared connection, as removing the task
                // does, then tears the service down in the same way as swiping away the notification.
                stopService()
                notificationCancelled()
                AudioPlayer.resetStopPlayTime()
            },
            null,
            {
                requestPlayerMetadataList()
            },
            { audioId, commentCount ->
                updateCommentCountInMetadata(audioId, commentCount)
            },
            {
                stop()
            },
            {
                savePlayTracking()
            },
            { from, to ->
                moveMetadata(from, to)
            },
            { index ->
                removeMetadata(index)
            },
        )
    }

    private fun registerBroadcastReceiver() {
        // Registration is skipped if initBroadcastReceiver did not create a receiver.
        val broadcastReceiver = audioPlayerBroadcastReceiver ?: return
        val filter = IntentFilter().apply {
            addAction("com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_LIKE")
            addAction("com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_SUBSCRIBED_CHANNEL")
            addAction("com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_TIMER_STOP_PLAYING")
            addAction("com.dalritix.dalritix.player.audio.action.SET_AUDIO_MINI_PLAYER_CANCELED")
            addAction("com.dalritix.dalritix.player.audio.action.REQUEST_AUDIO_PLAYER_METADATA_LIST")
            addAction("com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_COMMENT_COUNT")
            addAction("com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_SAVE_PLAY_TIME")
            addAction("com.dalritix.dalritix.player.audio.action.MOVE_AUDIO_PLAYER_METADATA")
            addAction("com.dalritix.dalritix.player.audio.action.REMOVE_AUDIO_PLAYER_METADATA")
        }
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(
            this,
            broadcastReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
    }

    private fun unregisterBroadcastReceiver() {
        // Wrapped in try because unregisterReceiver throws IllegalArgumentException for a receiver
        // that is not registered.
        try {
            audioPlayerBroadcastReceiver?.let { broadcastReceiver ->
                unregisterReceiver(broadcastReceiver)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initPlayer() {
        // Noisy-audio handling pauses playback when output is about to switch to the speaker. The
        // 10000 ms increments make rewind and fast-forward move 10 seconds each.
        audioPlayer = ExoPlayer.Builder(this)
            .setHandleAudioBecomingNoisy(true)
            .setSeekForwardIncrementMs(10000)
            .setSeekBackIncrementMs(10000)
            .build()
        // Forwards play-state changes to onPlayerStateChanged and track changes to
        // onTracksInfoChanged.
        audioPlayerEventListener = AudioPlayerEventListener(
            { playWhenReady, playbackState ->
                onPlayerStateChanged(playWhenReady, playbackState)
            },
            {
                onTracksInfoChanged()
            },
        )
        // Passing true to setAudioAttributes below makes the player request and follow audio
        // focus. ALLOW_CAPTURE_BY_NONE keeps other apps from capturing its output.
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.CONTENT_TYPE_MUSIC)
            .setAllowedCapturePolicy(C.ALLOW_CAPTURE_BY_NONE)
            .build()
        // Restores the persisted repeat and shuffle modes before any listener is attached.
        setRepeatMode(playerRepository.getPlayerRepeatMode())
        setShuffleMode(playerRepository.getPlayerShuffleMode())
        audioPlayer?.apply {
            setAudioAttributes(audioAttributes, true)
            audioPlayerEventListener?.let { audioPlayerEventListener ->
                addListener(audioPlayerEventListener)
            }
        }
    }

    override fun initMediaSession(audioPlayer: ExoPlayer) {
        // The session is active at once, and its session activity opens MindKeyPlayerActivity.
        mediaSession = MediaSessionCompat(this, "TAG_MEDIA_SESSION_MIND_KEY").apply {
            isActive = true
            setSessionActivity(sessionPendingIntent)
        }
        // Publishing the token is what lets MediaBrowserCompat clients connect to this session.
        sessionToken = mediaSession?.sessionToken
        mediaSession?.let { mediaSession ->
            mediaSessionConnector = MediaSessionConnector(mediaSession).apply {
                // The preparer reads audioSource on each request and delegates to preparePlaylist.
                // Among custom commands it handles only COMMAND_PLAY_UNREADY and returns false for
                // others, so the connector treats them as unhandled.
                val mindKeyPlaybackPreparer = PlaybackPreparer(
                    { audioSource },
                    ::preparePlaylist,
                    { _, command, _, _ ->
                        when (command) {
                            MindKeyPlaybackCommand.COMMAND_PLAY_UNREADY -> {
                                playUnready()
                                true
                            }
                            else -> false
                        }
                    },
                )
                mindKeyPlaybackPreparer.let {
                    setPlaybackPreparer(it)
                }
                // The queue is read from the current audioSource on each call, and is empty when
                // there is none.
                val mediaSessionQueueTimeLine = { audioSource?.audioList ?: emptyList() }
                val mediaSessionOnSkipToNext = { player: Player ->
                    onSkipToNext(player)
                }
                val mediaSessionOnSkipToPrevious = { player: Player ->
                    onSkipToPrevious(player)
                }
                val timelineQueueNavigator = TimelineQueueNavigator(
                    mediaSession,
                    mediaSessionQueueTimeLine,
                    mediaSessionOnSkipToNext,
                    mediaSessionOnSkipToPrevious,
                )
                timelineQueueNavigator.let {
                    setQueueNavigator(it)
                }
                val mediaSessionAudioSource = { audioSource }
                val mediaMetadataProvider = MediaMetadataProvider(mediaSessionAudioSource)
                mediaMetadataProvider.let {
                    setMediaMetadataProvider(it)
                }
                // The player is attached last, after the preparer, navigator and metadata provider
                // are set on the connector.
                setPlayer(audioPlayer)
            }
        }
    }

    internal fun onSkipToNext(player: Player) {
        // Resumes playback through the connection's transport controls only when a next item
        // exists; the move to that item is not made here.
        if (player.hasNextMediaItem()) {
            audioServiceConnection.transportControls?.play()
        }
    }

    internal fun onSkipToPrevious(player: Player) {
        // Acts only when a previous item exists and the position is below
        // maxSeekToPreviousPosition. For example, with a 3000 ms limit, 1500 ms calls play() and
        // 5000 ms does nothing here.
        if (
            player.currentPosition < player.maxSeekToPreviousPosition &&
            player.hasPreviousMediaItem()
        ) {
            audioServiceConnection.transportControls?.play()
        }
    }

    override fun initPlayerNotification(mediaSession: MediaSessionCompat) {
        val sessionToken = mediaSession.sessionToken
        playerNotificationManager = createPlayerNotificationManager(sessionToken)
    }

    private fun createPlayerNotificationManager(
        sessionToken: MediaSessionCompat.Token,
    ): PlayerNotificationManager {
        val mediaControllerCompat = MediaControllerCompat(this, sessionToken)
        // The adapter is created once and kept, so resetNotificationLargeIcon and any later
        // manager share the same instance.
        mediaDescriptionAdapter ?: run {
            mediaDescriptionAdapter = MediaDescriptionAdapter(this, mediaControllerCompat)
        }
        // Routes notification cancellation to notificationCancelled and each posted notification
        // to notificationPosted.
        val playerNotificationListener = AudioPlayerNotificationListener(
            {
                notificationCancelled()
            },
            { notificationId, notification, ongoing ->
                notificationPosted(notificationId, notification, ongoing)
            },
        )
        return PlayerNotificationManager
            .Builder(this, NOTIFICATION_ID, CHANNEL_ID)
            .setChannelNameResourceId(R.string.notification_mind_key_player_channel_category)
            .setChannelDescriptionResourceId(R.string.notification_mind_key_player_channel_description)
            .setMediaDescriptionAdapter(mediaDescriptionAdapter!!)
            .setNotificationListener(playerNotificationListener)
            .build()
            .apply {
                setMediaSessionToken(sessionToken)
                setSmallIcon(R.drawable.ic_notification)
                // Previous and next appear in both the full and the compact view. Rewind and
                // fast-forward use the 10 second increments set in initPlayer.
                setUsePreviousAction(true)
                setUsePreviousActionInCompactView(true)
                setUseNextAction(true)
                setUseNextActionInCompactView(true)
                setUseRewindAction(true)
                setUseFastForwardAction(true)
            }
    }

    internal fun notificationCancelled() {
        // Passing true removes the notification along with the foreground state before the service
        // stops itself.
        stopForeground(true)
        isForegroundService = false
        stopSelf()
        CLog.i("notificationCancelled")
    }

    internal fun notificationPosted(
        notificationId: Int,
        notification: Notification,
        ongoing: Boolean,
    ) {
        // Notifications that are not ongoing are ignored here. On pause, onPlayerStateChanged has
        // already left foreground.
        if (ongoing) {
            if (!isForegroundService) {
                // The service is started before startForeground so it keeps running after clients
                // unbind. The media-playback type exists only from Android Q; below it, 0 is
                // passed.
                ContextCompat.startForegroundService(
                    this,
                    Intent(applicationContext, this@AudioPlayerService.javaClass)
                )
                val serviceType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                } else {
                    0
                }
                ServiceCompat.startForeground(
                    this,
                    notificationId,
                    notification,
                    serviceType
                )
                isForegroundService = true
            }
        }
    }

    override fun preparePlaylist(
        metadataList: List<MediaMetadataCompat>,
        itemToPlay: MediaMetadataCompat?,
        playWhenReady: Boolean,
        playbackStartPositionMs: Long,
    ) {
        // Stops the player and clears the previous queue first.
        stop()
        // A null itemToPlay starts at index 0; otherwise the start index is the item's position in
        // metadataList, found by equality.
        val initialWindowIndex = if (itemToPlay == null) 0 else metadataList.indexOf(itemToPlay)
        // Items whose media source creation throws are logged and dropped by mapNotNull. Each
        // MediaItem is tagged with its media id.
        val mediaSources = metadataList.mapNotNull { metadata ->
            val mediaItem = MediaItem.fromUri(
                metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri()
            ).buildUpon().setTag(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)).build()
            try {
                dataSourceFactory.run {
                    ProgressiveMediaSource.Factory(
                        dataSourceFactory,
                        DefaultExtractorsFactory().apply {
                            // Constant-bitrate seeking lets the extractor seek in files with no
                            // seek index by assuming a constant bitrate.
                            setConstantBitrateSeekingEnabled(true)
                        }
                    ).createMediaSource(mediaItem)
                }
            } catch (e: Exception) {
                CLog.e(e.message)
                null
            }
        }
        audioPlayer?.apply {
            // playWhenReady is set before the sources, so when requested, playback starts as soon
            // as prepare() completes.
            setPlayWhenReady(playWhenReady)
            stop()
            setMediaSources(mediaSources, initialWindowIndex, playbackStartPositionMs)
            prepare()
        }
    }

    override fun play(
        audioMetadataList: List<AudioMetadata>?,
        startIndex: Int,
        isAutoPlay: Boolean,
    ) {
        // Clears the notification's cached artwork and the tracking counters. The play id is
        // reassigned just below rather than reset.
        resetNotificationLargeIcon()
        resetTrackingPlayTime()
        resetTrackingPlayPosition()
        resetTrackingAudioDuration()
        this.audioMetadataList = audioMetadataList
        // An out-of-range startIndex gives an empty play id; for example, startIndex 5 on a 3-item
        // list.
        trackingPlayId = this.audioMetadataList?.getOrNull(startIndex)?.audioId.orEmpty()
        // A fresh source is built on each call. preparePlaylist runs only after the source reports
        // prepared, and always starts from position 0.
        audioSource = AudioPlayerSource(audioMetadataList)
        audioSource?.load()
        audioSource?.whenReady { prepared ->
            if (prepared) {
                preparePlaylist(
                    metadataList = audioSource?.audioList ?: emptyList(),
                    itemToPlay = audioSource?.audioList?.getOrNull(startIndex),
                    playWhenReady = isAutoPlay,
                    playbackStartPositionMs = 0,
                )
            }
        }
    }

    override fun stop() {
        // playUnready runs first, then the player drops its queue, leaving it idle with no items.
        playUnready()
        audioPlayer?.apply {
            stop()
            clearMediaItems()
        }
    }

    private fun stopCoroutine() {
        // Once serviceJob is cancelled the scope can no longer launch work, so the later start
        // methods become no-ops.
        stopServiceJob()
        stopPlayTracking()
        stopPlayTrackingSavedJob()
        stopPostRecentlyPlayedJob()
    }

    private fun stopServiceJob() {
        serviceJob.cancel()
    }

    internal fun onPlayerStateChanged(
        playWhenReady: Boolean,
        playbackState: Int,
    ) {
        when (playbackState) {
            // Idle ends tracking and hides the notification.
            Player.STATE_IDLE -> {
                stopPlayTracking()
                hideNotification()
            }
            Player.STATE_BUFFERING, Player.STATE_READY -> {
                audioPlayer?.let { audioPlayer ->
                    showNotificationForPlayer()
                    if (playbackState == Player.STATE_READY) {
                        // Ready while paused leaves foreground but keeps the notification, stops
                        // the loop, and queues the interval as a same-track, delayed record.
                        if (!playWhenReady) {
                            stopForeground(false)
                            isForegroundService = false
                            stopPlayTracking()
                            addPlayTrackingData(
                                trackingPlayTime, trackingPlayPosition, trackingAudioDuration,
                                trackingPlayId, false, true
                            )
                        } else {
                            // Ready while playing restarts the tracking loop and posts the current
                            // item as recently played.
                            startPlayTracking()
                            postRecentlyPlayed()
                        }
                        syncIsPlayingInMetadata()
                        syncIsEnableSkipToNext()
                    }
                }
            }
            // The end of the queue records the last interval as a track change, refreshes the list
            // flags and hides the notification.
            Player.STATE_ENDED -> {
                playUnready()
                stopPlayTracking()
                addPlayTrackingData(
                    trackingPlayTime, trackingPlayPosition, trackingAudioDuration,
                    trackingPlayId, true, true
                )
                syncIsPlayingInMetadata()
                syncIsEnableSkipToNext()
                hideNotification()
            }
        }
    }

    private fun startPlayTracking() {
        // Any running loop is cancelled first, so only one tracking loop exists; the loop body
        // runs on Dispatchers.Default.
        stopPlayTracking()
        playTrackingJob = serviceScope.launch(exceptionHandler) {
            withContext(Dispatchers.Default) {
                playTrackingLoop(service = this@AudioPlayerService)
            }
        }
    }

    private fun stopPlayTracking() {
        playTrackingJob?.let { job ->
            job.cancel()
        }
    }

    /**
     * Invoked from the save broadcast. Records the current interval immediately and as the same
     * track.
     */
    internal fun savePlayTracking() {
        addPlayTrackingData(
            trackingPlayTime, trackingPlayPosition, trackingAudioDuration,
            trackingPlayId, false, false
        )
    }

    /**
     * postValue works from any thread. hasNextMediaItem takes the repeat and shuffle modes into
     * account, which is why the mode observers call this.
     */
    private fun syncIsEnableSkipToNext() {
        audioPlayer?.let { audioPlayer ->
            audioServiceConnection.isEnableSkipToNext.postValue((audioPlayer.hasNextMediaItem()))
        }
    }

    /**
     * A track change refreshes flags, corrects the stored duration, posts the new item, and
     * records the previous interval as a delayed track change.
     */
    internal fun onTracksInfoChanged() {
        CLog.i("AudioPlayerService::onTracksInfoChanged")
        syncIsPlayingInMetadata()
        syncIsEnableSkipToNext()
        syncDurationInMetadata()
        postRecentlyPlayed()
        addPlayTrackingData(
            trackingPlayTime, trackingPlayPosition, trackingAudioDuration,
            trackingPlayId, true, true
        )
    }

    /**
     * An immediate call with no usable interval flushes pending records, or asks the app by
     * broadcast to load totals when nothing is pending. A delayed call in that case does nothing.
     */
    private fun addPlayTrackingData(
        playTime: Long,
        playPosition: Long,
        audioDuration: Long,
        playId: String,
        isTrackChanged: Boolean,
        isDelay: Boolean,
    ) {
        if ((playTime > 0L && playPosition <= 0L) || playId.isEmpty()) { // 이어보기 정보 또는 오디오 아이디가 없는 경우
            if (isDelay) {
                return
            } else if (trackingList.isNotEmpty()) {
                savePlayTrackingData(trackingList, isDelay)
            } else { // 로드
                sendBroadcastTimeStampLoad()
            }
            return
        }
        // Play time is stored 1000 ms higher unless it is zero: 5000 becomes 6000, and 0 stays 0.
        val playTrack = AudioPlayTrackingInfo(
            playId,
            if (playTime == 0L) 0L else playTime + 1_000L,
            playPosition,
            audioDuration,
            isTrackChanged,
        )
        trackingList.add(playTrack)
        // distinct() keeps one of any equal records; for example, saving twice with unchanged
        // values leaves a single entry.
        if (trackingList.size > 1) {
            trackingList = trackingList.distinct().toArrayList()
        }
        // The counters are cleared after recording, so a later call cannot add the same interval
        // again.
        resetTrackingPlayId()
        resetTrackingPlayTime()
        resetTrackingPlayPosition()
        resetTrackingAudioDuration()
        savePlayTrackingData(trackingList, isDelay)
    }

    private fun savePlayTrackingData(
        savedData: List<AudioPlayTrackingInfo>,
        isDelay: Boolean,
    ) {
        // The previous save job is cancelled before a new one is launched with the whole list.
        stopPlayTrackingSavedJob()
        playTrackingSavedJob = serviceScope.launch(exceptionHandler) {
            com.dalritix.dalritix.v2.view.mindkey.player.audio.savePlayTrackingData(
                service = this@AudioPlayerService,
                savedData = savedData,
                isDelay = isDelay,
            )
        }
    }

    internal fun sendBroadcastTimeStampLoad() {
        val intent = Intent("com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_LOAD_TOTAL_PLAY_TIME")
        intent.apply {
            // Setting the package restricts the broadcast to receivers in this app.
            `package` = this@AudioPlayerService.packageName
        }
        sendBroadcast(intent)
    }

    private fun stopPlayTrackingSavedJob() {
        playTrackingSavedJob?.let { job ->
            job.cancel()
        }
    }

    private fun postRecentlyPlayed() {
        // Returns only when a player exists and is not playing. With no player, isPlaying is null
        // and the post still runs, with index -1.
        if (audioPlayer?.isPlaying == false) {
            return
        }
        val mediaItemIndex = audioPlayer?.currentMediaItemIndex ?: -1
        stopPostRecentlyPlayedJob()
        postRecentlyPlayedJob = serviceScope.launch(exceptionHandler) {
            PostRecentlyPlayedTask(
                playIndex = mediaItemIndex,
                service = this@AudioPlayerService,
            )()
        }
    }

    private fun stopPostRecentlyPlayedJob() {
        postRecentlyPlayedJob?.let { job ->
            job.cancel()
        }
    }

    internal fun requestPlayerMetadataList() {
        syncIsPlayingInMetadata()
        syncIsEnableSkipToNext()
        // Uses value rather than postValue, so it must run on the main thread, as the broadcast
        // callback does. playListObserver ignores the 204 tag, so this does not restart playback.
        audioServiceConnection.playList.value = Triple(
            204,
            audioMetadataList?.toArrayList() ?: emptyList(),
            null,
        )
    }

    private fun resetNotificationLargeIcon() {
        mediaDescriptionAdapter?.resetLargeIconData()
    }

    /**
     * Pushes the edited list into the source, reloads it, and has the connector re-read metadata
     * for the session.
     */
    private fun updateMediaSessionMetadata() {
        audioSource?.updateAudioMetadataList(audioMetadataList)
        audioSource?.load()
        mediaSessionConnector?.invalidateMediaSessionMetadata()
        CLog.i("AudioPlayerService::updateMediaSessionMetadata")
    }

    private fun syncDurationInMetadata() {
        audioPlayer?.let { audioPlayer ->
            val currentWindowIndex = audioPlayer.currentMediaItemIndex
            // Corrects the current item's stored length when the player reports a different one.
            // For example, saved 180 with a duration of 185432 ms gives 185, which is stored.
            // Items with no saved time are left alone.
            if (currentWindowIndex > -1) {
                val savedTime = audioMetadataList?.getOrNull(currentWindowIndex)?.playTime ?: 0L
                val duration = audioPlayer.duration / 1000L
                if (savedTime == 0L || duration == 0L || savedTime == duration) {
                    return
                }
                audioMetadataList?.getOrNull(currentWindowIndex)?.playTime = duration
                updateMediaSessionMetadata()
            }
        }
    }

    private fun syncIsPlayingInMetadata() {
        // Clears both flags on every item, then marks only the current one.
        audioMetadataList?.forEachIndexed { index, _ ->
            audioMetadataList?.getOrNull(index)?.isSelected = false
            audioMetadataList?.getOrNull(index)?.isPlaying = false
        }
        val currentWindowIndex = audioPlayer?.currentMediaItemIndex ?: -1
        // isPlaying follows playWhenReady, so a buffering item still counts as playing. The
        // session is updated only when there is a current index.
        val isPlaying = audioPlayer?.playWhenReady ?: false
        if (currentWindowIndex > -1) {
            audioMetadataList?.getOrNull(currentWindowIndex)?.isSelected = true
            audioMetadataList?.getOrNull(currentWindowIndex)?.isPlaying = isPlaying
            updateMediaSessionMetadata()
        }
    }

    internal fun syncResetMetadata() {
        // copy() builds new elements, so the list and its items are replaced rather than edited in
        // place before being republished.
        audioMetadataList = audioMetadataList?.map { metadata ->
            // 세 번째와 아홉 번째 값만 빈 문자열로 초기화
            metadata.copy(
                metadata.component1(),
                metadata.component2(),
                "",
                metadata.component4(),
                metadata.component5(),
                metadata.component6(),
                metadata.component7(),
                metadata.component8(),
                "",
            )
        }
        updateMediaSessionMetadata()
    }

    internal fun updateLikeInMetadata(audioId: String, isLike: Boolean, likeCount: Int) {
        if (audioId.isEmpty()) {
            return
        }
        // Only the first item with this id is updated. An empty id or no match leaves the session
        // untouched.
        val likeAudioIndex = audioMetadataList?.indexOfFirst { it.audioId == audioId } ?: -1
        if (likeAudioIndex > -1) {
            audioMetadataList?.getOrNull(likeAudioIndex)?.isLike = isLike
            audioMetadataList?.getOrNull(likeAudioIndex)?.likeCount = likeCount
            updateMediaSessionMetadata()
        }
    }

    internal fun updateCommentCountInMetadata(audioId: String, commentCount: Int) {
        // Negative counts and empty ids are ignored, and only the first matching item changes.
        if (audioId.isEmpty() || commentCount < 0) {
            return
        }
        val commentCountAudioIndex = audioMetadataList?.indexOfFirst { it.audioId == audioId } ?: -1
        if (commentCountAudioIndex > -1) {
            audioMetadataList?.getOrNull(commentCountAudioIndex)?.commentCount = commentCount
            updateMediaSessionMetadata()
        }
    }

    internal fun updateSubscribedChannelInMetadata(channelId: String, isSubscribedChannel: Boolean) {
        if (channelId.isEmpty()) {
            return
        }
        // Every item from the channel is updated, since several items can share one channel. The
        // session is refreshed even when none match.
        audioMetadataList?.forEach { metadata ->
            if (metadata.channelId == channelId) {
                metadata.isSubscribedChannel = isSubscribedChannel
            }
        }
        updateMediaSessionMetadata()
    }

    private fun updatePlaylist(updateList: List<AudioMetadata>) {
        // postValue tags the list with 204, which playListObserver ignores, so UI observers get
        // the new list without a restart.
        audioServiceConnection.playList.postValue(Triple(204, updateList, null))
    }

    internal fun moveMetadata(from: Int, to: Int) {
        // Works on a copy. Moving from 0 to 2 on [A, B, C] removes A to give [B, C], then inserts
        // it at 2 to give [B, C, A]. The player's items move the same way, keeping indices aligned
        // with the list.
        audioMetadataList?.toMutableList()?.let {
            it.add(to, it.removeAt(from))
            updatePlaylist(updateList = it)
            audioMetadataList = it
            audioSource?.updateAudioMetadataList(audioMetadataList)
            audioSource?.load()
            audioPlayer?.moveMediaItem(from, to)
            syncIsEnableSkipToNext()
        }
    }

    internal fun removeMetadata(position: Int) {
        // Removing position 1 from [A, B, C] leaves [A, C]. The same index is removed from the
        // player to keep the two aligned.
        audioMetadataList?.toMutableList()?.let {
            it.removeAt(position)
            updatePlaylist(updateList = it)
            audioMetadataList = it
            audioSource?.updateAudioMetadataList(audioMetadataList)
            audioSource?.load()
            audioPlayer?.removeMediaItem(position)
            syncIsEnableSkipToNext()
        }
    }

    private fun stopService() {
        // Used by task removal and the timer. Stops local playback, stops the other side through
        // the connection's transport controls, disconnects, and clears the stored connection.
        stop()
        audioServiceConnection.run {
            transportControls?.stop()
            disconnect()
        }
        AudioServiceConnection.clearAudioServiceConnection()
    }

    private val playListObserver = Observer<Triple<Int, List<AudioMetadata>, PlayInfo?>> {
        // Only values tagged 200 start playback. Without a PlayInfo, the start index defaults to 0
        // and auto-play to true.
        when (it.first) {
            200 -> {
                play(
                    it.second,
                    it.third?.playIndex ?: 0,
                    it.third?.isAutoPlay ?: true,
                )
            }
        }
    }
    /**
     * Repeat and shuffle changes affect whether a next item exists, so the skip-to-next flag is
     * sent again.
     */
    private val repeatModeObserver = Observer<Int> {
        syncIsEnableSkipToNext()
    }
    private val shuffleModeObserver = Observer<Int> {
        syncIsEnableSkipToNext()
    }
}
