package com.naver.prismplayer.service.session

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent

import androidx.core.app.NotificationManagerCompat

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayer.State
import com.naver.prismplayer.service.PlaybackService
import com.naver.prismplayer.service.PlaybackService.Session.Action
import com.naver.prismplayer.service.mediasession.BecomingNoisyReceiver
import com.naver.prismplayer.service.mediasession.MediaControlMeta
import com.naver.prismplayer.service.mediasession.MediaController
import com.naver.prismplayer.service.toActionTypeString
import com.naver.prismplayer.utils.registerReceiverCompat

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables

/**
 * 플레이어 미디어 컨트롤 세션
 *
 * - PlaybackService 를 포그라운드로 실행 및 관리며, [startForeground] 를 통해 실행됩니다.
 * - [PlayerFocus]가 없을 경우 포그라운드로 실행 중인 서비스는 스스로 종료됩니다.
 *
 * - 미디어 세션은 [mediaSession]을 통해 참조됩니다.
 * - [onHandleControlAction], [onHandleMediaButton] 은 미디어 세션에서 호출되는 이벤트를 처리 합니다.
 *
 */
abstract class MediaControlSession @JvmOverloads constructor(
    service: PlaybackService,
    sessionId: Int,
    tag: String = "MediaControlSession",
) : PlaybackService.Session(service, sessionId),
    EventListener {

    companion object {
        private const val TAG = "MediaControlSession"

        const val MSG_ID_MEDIA_ACTION = 19
        const val MSG_EXTRA_ACTION_KEY =
            "com.naver.prismplayer.service.session.MediaControlSession.ExtraActionKey"
    }

    /**
     * 현재 커스텀 액션으로 등록된 닫기 액션
     */
    private var closeAction: Action? = null

    /**
     * 플레이어 포커스 객체
     */
    protected var focus: PlayerFocus? = null

    /**
     * 플레이어 설정 및 미디어 세션 통신을 담당하는 컨트롤러
     */
    private var mediaController: MediaController? = null

    /**
     * 플레이어 객체
     */
    protected var player: PrismPlayer? = null
        set(value) {
            // Skip when the same player is set again, so the listener is not added twice and the
            // controller is not re-attached.
            if (field == value) {
                return
            }
            // Unsubscribe from the old player before subscribing to the new one, so this session
            // listens to at most one player.
            field?.removeEventListener(this)
            value?.addEventListener(this)
            if (value != null) {
                // While mediaController is null (before init or after reset), attach and detach
                // are skipped. This is why init creates the controller before it assigns the
                // player.
                mediaController?.attachPlayer(value)
            } else {
                mediaController?.detachPlayer()
            }
            // The field is written last, so a repeated value is caught by the check above.
            field = value
        }

    /**
     * 미디어 세션 객체 (lazy)
     */
    protected val mediaSession by lazy {
        MediaSessionCompat(service, tag)
    }

    /**
     * Becoming-Noisy 브로드 캐스트 수신 객체
     */
    open val becomingNoisyReceiver = BecomingNoisyReceiver(service, mediaSession.sessionToken, true)

    /**
     * [Action] 타입과 [PlaybackStateCompat] 액션 값의 관계
     */
    open val actionPlaybackStateCompatMap: Map<Int, Long> = mapOf(
        1 to PlaybackStateCompat.ACTION_PLAY,
        2 to PlaybackStateCompat.ACTION_PAUSE,
        3 to PlaybackStateCompat.ACTION_PLAY_PAUSE,
        5 to PlaybackStateCompat.ACTION_SKIP_TO_NEXT,
        4 to PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS,
        6 to PlaybackStateCompat.ACTION_FAST_FORWARD,
        7 to PlaybackStateCompat.ACTION_REWIND,
        8 to PlaybackStateCompat.ACTION_SEEK_TO
    )

    /**
     * 현재 컨트롤 정보에 포함된 액션 타입 목록
     */
    private var enabledActions = emptyList<Int>()

    /**
     * [PlayerFocus] 가 카지고 있을 때만 유효한 [Disposable] 모음
     */
    private val disposeOnLostFocus = CompositeDisposable()

    /**
     * 글로벌 플레이어 포커스 옵저버
     */
    private val playerFocusObserver = object : PlayerFocus.GlobalObserver {
        override fun onFocusChanged(priority: Int, previousPriority: Int) {
            super.onFocusChanged(priority, previousPriority)
            // Equal priorities are ignored, so a redundant notification does not re-attach the
            // player.
            if (priority == previousPriority) {
                return
            }
            // With no current focus, the session releases and may stop the service. A focus
            // without a player does nothing.
            if (PlayerFocus.currentFocus != null) {
                PlayerFocus.currentFocus?.player
                    ?.also { player ->
                        onChangeFocus(player, priority, previousPriority)
                    }
            } else {
                onReleaseFocus()
            }
        }
    }


    /**
     * 컨트롤러 액션 내부에서 처리되지 않은 사용자 정의 UI 의 액션을 처리하기 위해 사용됨
     */
    private val actionBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent ?: return
            // 999: 액션 타입이 없거나 잘못된 경우
            val actionType = intent.getIntExtra("__ACTION_TYPE__", 999)
            Logger.v(
                TAG,
                "Action Broadcast: ${intent.action} type=${actionType.toActionTypeString()}"
            )
            // 999 is the default for a missing or invalid type, and such broadcasts are dropped.
            if (actionType != 999) {
                onHandleAction(actionType, null)
            }
        }
    }

    /**
     * [actionPlaybackStateCompatMap] 의 역맵 (PlaybackStateCompat 액션 값 -> [Action] 타입)
     */
    private val playbackStateActionMap: Map<Long, Int>
        get() = actionPlaybackStateCompatMap.map {
            it.value to it.key
        }.toMap()

    //region PlaybackSession interface
    /**
     * [Action] 배열중 활성화된 액션을 [PlaybackStateCompat] 액션에서 사용될 long값으로 변환
     */
    protected fun List<Action>.toPlaybackStateAction(): Long =
        asSequence()
            .filter { it.isEnabled }
            .map { actionPlaybackStateCompatMap[it.type] }
            .fold(0L) { acc, i -> if (i != null) acc or i else acc }


    /**
     * [MediaController]를 시작하고 외부에 노출되는 서비스 세션 정보를 생성합니다.
     */
    override fun initialize(): Boolean {
        // init must run first, because startService pushes actions through mediaController.
        init()
        startService()
        return true
    }

    /**
     * 서비스를 실행하기 위한 최초 세션정보를 생성한다.
     */
    protected fun init() {
        // Reset first, so a repeated init drops the previous controller and observer. The observer
        // is removed before it is added again below.
        reset()
        val pm = service.packageManager
        val launchIntent = pm?.getLaunchIntentForPackage(service.packageName)
        // Without a launch intent, the session activity is set to null. FLAG_IMMUTABLE is needed
        // for PendingIntents on newer Android releases.
        val activityPendingIntent = launchIntent?.let { intent ->
            PendingIntent.getActivity(
                service, 0, intent, PendingIntent.FLAG_IMMUTABLE
            )
        }
        mediaSession.setSessionActivity(activityPendingIntent)

        mediaController = MediaController(service, mediaSession).apply {
            actionDispatcher = ::onHandleControlAction
            customActionDispatcher = ::onHandleAction
            mediaButtonEventHandler = ::onHandleMediaButton
        }
        PlayerFocus.currentFocus?.player?.let { player ->
            this.player = player
            focus = PlayerFocus.currentFocus
        }
        // 포커스 확인용 옵저버 등록
        PlayerFocus.addGlobalObserver(playerFocusObserver)
    }

    override fun onHandleMessage(msg: Int, extra: Bundle?) {
        // PlaybackService로 부터 전달받은 미디어 액션 처리
        when (msg) {
            MSG_ID_MEDIA_ACTION -> {
                // 999 is used only when extra is null. A Bundle without the key yields getInt's
                // default of 0.
                val actionKey = extra?.let {
                    it.getInt(MSG_EXTRA_ACTION_KEY)
                } ?: 999

                if (actionKey != 999) {
                    onHandleAction(actionKey, null)
                }
            }
        }
    }

    /**
     * [PlayerFocus]가 변경될때
     */
    open fun onChangeFocus(player: PrismPlayer, priority: Int, previousPriority: Int) {
        this.player = player
        focus = PlayerFocus.currentFocus
        invalidateBecomingNoisy()
        invalidateControlInfo("Attaching Player")
    }

    /**
     * [PlayerFocus] 가 초기화 됐을때
     */
    open fun onReleaseFocus() {
        player = null
        focus = null
        // clear keeps the composite usable for later additions, and it runs the stored action that
        // unregisters actionBroadcastReceiver.
        disposeOnLostFocus.clear()

        // 포그라운드로 실행 중이면 스스로 종료한다.
        if (isInForeground) {
            stopSelf()
        }
    }

    /**
     * [becomingNoisyReceiver]를 상태에 따라 동작시키거나 중지한다.
     */
    open fun invalidateBecomingNoisy() {
        // With no player, the receiver is left in whatever state it was in.
        when (this.player?.state ?: return) {
            // Only PLAYING and BUFFERING keep the becoming-noisy receiver registered.
            State.PLAYING,
            State.BUFFERING -> {
                becomingNoisyReceiver.register()
            }
            else -> {
                becomingNoisyReceiver.unregister()
            }
        }
    }

    /**
     * 서비스에서 현재 세션을 종료해야할 때 구연한다.
     */
    override fun release(keepAliveTimeoutMs: Long, extra: Bundle?) {
        reset()
        // 등록된 푸시 노티 종료
        cancelNotification()
        // 서비스를 실행한 포그라운드 실행 플래그 종료
        stopForeground()
    }

    /**
     * 서비스의 모든 참조를 삭제한다.
     */
    protected fun reset() {
        // Clear the handler first, so button events stop reaching this session.
        mediaController?.mediaButtonEventHandler = null
        // The player is cleared while mediaController is still set, so the setter can call
        // detachPlayer on it.
        player = null
        mediaController = null
        closeAction = null
        becomingNoisyReceiver.unregister()
        PlayerFocus.removeGlobalObserver(playerFocusObserver)
        disposeOnLostFocus.clear()
    }
    //endregion

    //region ...
    override fun onTimelineChanged(isPlayingAd: Boolean) {
        invalidateBecomingNoisy()
        invalidateControlInfo("timeline changed")
    }

    override fun onStateChanged(state: State) {
        invalidateBecomingNoisy()
        invalidateControlInfo("timeline changed")
    }

    override fun onProgress(position: Long, duration: Long, remainingPlayingTime: Long) {
        // Only time-machine media refresh the control info on each progress tick.
        if (player?.media?.let {
                it.mediaMeta?.isTimeMachine ?: false
            } == true) {
            invalidateControlInfo("Progress")
        }
    }


    /**
     * 플레이어 내부에서 미디어 세션을 통해 시스템에서 제어(블루투스 등)시 발생한 입력을 처리한다.
     */
    open fun onHandleControlAction(
        player: PrismPlayer?,
        action: Long,
        extra: Bundle?,
    ): Boolean {
        val actionType = playbackStateActionMap[action] ?: return false
        return onHandleAction(actionType, extra)
    }

    /**
     * 플레이어 내부에서 미디어 세션을 통해 사용사 제어가 시작되었을 때 발생한 키 이벤트를 처리한다.
     */
    open fun onHandleMediaButton(player: PrismPlayer?, intent: Intent?): Boolean {
        // Returning false leaves intents without a KeyEvent unhandled.
        val keyEvent: KeyEvent = intent?.getParcelableExtra(Intent.EXTRA_KEY_EVENT) ?: return false

        val action = keyEvent.action
        val keyCode = keyEvent.keyCode

        Logger.d(TAG, "onHandleMediaButton : keycode = $keyCode action = $action")

        // 키 다운 이벤트에 대해서만 미디어 동작이 발생하도록 한다.
        if (KeyEvent.ACTION_DOWN != action) {
            return false
        }

        // 재생/일시정지 토글 액션(3)이 활성화되어 있으면 재생, 일시정지 키도 토글로 처리한다.
        val actionType = when (keyCode) {
            // Unrecognized key codes map to 999 and still reach onHandleAction, which has to
            // reject them.
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> 3
            KeyEvent.KEYCODE_MEDIA_NEXT -> 5
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> 4
            KeyEvent.KEYCODE_MEDIA_REWIND -> 7
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> 6
            // If the toggle (3) is enabled, dedicated play and pause keys are sent as the toggle.
            KeyEvent.KEYCODE_MEDIA_PLAY -> if (enabledActions.contains(3)) 3 else 1
            KeyEvent.KEYCODE_MEDIA_PAUSE -> if (enabledActions.contains(3)) 3 else 2
            else -> 999
        }

        // 키 코드를 내부 액션 타입으로 변환하여 핸들러로 넘겨줌
        return onHandleAction(actionType, null)
    }

    /**
     * 세션의 서비스정보를 생성하거나 갱신하고 알림을 업데이트한다.
     */
    @JvmOverloads
    protected fun invalidateControlInfo(reason: String = "") {
        Logger.d(TAG, "invalidateNotification: `$reason`")
        // A null control info leaves actions, metadata and the notification unchanged.
        val controlInfo = onCreateControlInfo() ?: return

        // 액션 값 갱신
        enabledActions = controlInfo.actions.map { it.type }
        // The receiver is registered anew, so an action that replaces another is received too.
        if (controlInfo.actions.isNotEmpty()) registerActionReceiver(controlInfo.actions)

        mediaController?.let { controller ->
            // 미디어 제어 정보 갱신
            controller.setActions(controlInfo.actions.toPlaybackStateAction())
            controller.setMetaData(controlInfo.metaData)

            // 특별한 커스텀 액션이있을 경우 별도 처리로 예외사항을 빼준다.
            val closeAction = controlInfo.actions.firstOrNull {
                it.type == 0
            }
            // Custom actions are only resent when the close action differs from the last one sent.
            if (this.closeAction != closeAction) {
                this.closeAction = closeAction
                val customActions = if (closeAction != null) {
                    listOf(
                        PlaybackStateCompat.CustomAction.Builder(
                            "CUSTOM_ACTION_CLOSE",
                            closeAction.title,
                            closeAction.iconRes
                        ).build()
                    )
                } else {
                    emptyList()
                }
                controller.setCustomActions(customActions)
            }

        }

        // 갱신된 알람을 이용해 서비스를 갱신한다.
        if (notificationId == null || notificationId != controlInfo.notificationId) {
            // A new notification id cancels the old notification and restarts the foreground under
            // the new id. The same id only re-posts the notification.
            notificationId?.also { notificationId ->
                cancelNotification(notificationId)
            }
            stopForeground()
            startForeground(controlInfo.notificationId, controlInfo.notification)
        } else {
            updateNotification(controlInfo.notification)
        }
    }
    //endregion

    /**
     * 현재 등록된 알림(notification)을 업데이트 한다.
     */
    protected fun updateNotification(notification: Notification) {
        // With no registered id, there is nothing to update.
        val notificationId = notificationId ?: return
        // 알림 갱신 실패는 무시한다.
        runCatching {
            val notificationManager = NotificationManagerCompat.from(context)
            notificationManager.notify(notificationId, notification)
        }
    }

    /**
     * 현재 등록된 [notificationId]값을 이용해 알림을 제거한다.
     */
    @JvmOverloads
    protected fun cancelNotification(notificationId: Int? = this.notificationId) {
        notificationId ?: return
        // 알림 취소 실패는 무시한다.
        runCatching {
            NotificationManagerCompat.from(context).cancel(notificationId)
        }
    }

    /**
     * 현재 세션 정보를 새로 갱신하고 세션 등록 및 알림을 시작한다.
     */
    protected fun startService() {
        // Unlike invalidateControlInfo, an empty action list skips the controller update and
        // receiver registration, but still starts the foreground. A null info starts nothing.
        val controlInfo = onCreateControlInfo()
        controlInfo?.also { info ->
            if (info.actions.isNotEmpty()) {
                // 액션 값 갱신
                enabledActions = info.actions.map { it.type }

                mediaController?.let { controller ->
                    // 미디어 제어 정보 갱신
                    controller.setActions(info.actions.toPlaybackStateAction())
                    controller.setMetaData(info.metaData)

                    // 특별한 커스텀 액션이있을 경우 별도 처리로 예외사항을 빼준다.
                    val closeAction = info.actions.firstOrNull {
                        it.type == 0
                    }
                    if (this.closeAction != closeAction) {
                        this.closeAction = closeAction
                        val customActions = if (closeAction != null) {
                            listOf(
                                PlaybackStateCompat.CustomAction.Builder(
                                    "CUSTOM_ACTION_CLOSE",
                                    closeAction.title,
                                    closeAction.iconRes
                                ).build()
                            )
                        } else {
                            emptyList()
                        }
                        controller.setCustomActions(customActions)
                    }

                }

                // 브로드 캐스트 리시버 등록
                registerActionReceiver(info.actions)
            }
            // 서비스 시작
            startForeground(info.notificationId, info.notification)
        }
    }

    private fun registerActionReceiver(actions: List<Action>) {
        disposeOnLostFocus.clear()
        val intentFilter = IntentFilter()
        // Broadcast senders must use the action string built as "ACTION_<class canonical
        // name>.<title>" and put the type in "__ACTION_TYPE__".
        actions.forEach { action ->
            intentFilter.addAction("ACTION_${action.javaClass.canonicalName}.${action.title}")
        }
        context.registerReceiverCompat(actionBroadcastReceiver, intentFilter)
        // Unregistering is tied to disposeOnLostFocus, so focus loss or reset removes the
        // receiver.
        disposeOnLostFocus.add(Disposables.fromAction {
            context.unregisterReceiver(actionBroadcastReceiver)
        })
    }

    /**
     * [Action]의 타입별 값을 처리하기 위해 구현한다.
     */
    protected abstract fun onHandleAction(actionType: Int, extra: Bundle?): Boolean

    /**
     * 세션 서비스 정보를 생성한다.
     */
    protected abstract fun onCreateControlInfo(): MediaControlInfo?


    //region data class
    /**
     *
     * 미디어 컨트롤 정보를 생성하기 위한 데이터
     *
     * @param notificationId Notification ID
     * @param notification Notification
     * @param actions List of Action
     * @param metaData 미디어 추가 정보
     */
    data class MediaControlInfo(
        val notificationId: Int,
        val notification: Notification,
        val actions: List<Action>,
        val metaData: MediaControlMeta?,
    )
    //endregion
}
