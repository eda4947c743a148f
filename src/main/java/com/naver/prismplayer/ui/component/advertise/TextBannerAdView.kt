package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.videoadvertise.AdEvent
import com.naver.prismplayer.videoadvertise.AdEventImpl

/**
 * 광고 Text 배너 출력을 위한 [PrismPlayerUi] 클래스
 *
 * [TextAdContext]에 Text 배너 광고 정보가 설정되어 있을 경우,
 * 구간 정보를 확인하여 [open], [show], [fold], [close] 기능을 호출
 */
abstract class TextBannerAdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PrismPlayerUi {

    /**
     * Text 노출 정책 설정
     * CLOSE: 노출 후 자동으로 닫음
     * FOLD: 노출 후 자동으로 접음(fold)
     */
    enum class HidePolicy {
        CLOSE,
        FOLD
    }

    // 배너가 노출 영역을 선점하고 있는지 여부
    protected var preempted = false

    abstract val hidePolicy: HidePolicy

    protected var uiContext: PrismUiContext? = null

    private var lifecycleDisposable: Runnable? = null

    /**
     * Runs when the display time runs out; `hidePolicy` is read at that moment.
     */
    private var showTimeoutRunnable = Runnable {
        if (hidePolicy == HidePolicy.CLOSE) {
            close()
        } else {
            fold(true)
        }
    }

    /**
     * Text 배너 링크 버튼에 사용할 이미지 (styleable 속성)
     */
    protected var linkButtonDrawable: Drawable? = null

    /**
     * 닫기 버튼에 사용할 이미지 (styleable 속성)
     */
    protected var closeButtonDrawable: Drawable? = null

    /**
     * Null while unbound.
     */
    protected val state
        get() = uiContext?.textAdContext?.viewState?.get()

    init {
        context.obtainStyledAttributes(attrs, R.styleable.TextBannerAdView).run {
            linkButtonDrawable = getDrawable(R.styleable.TextBannerAdView_prismplayer_text_banner_link_drawable)
            closeButtonDrawable = getDrawable(R.styleable.TextBannerAdView_prismplayer_text_banner_exit_drawable)
            // Each TypedArray must be recycled after its values are read.
            recycle()
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.textAdContext.loaded.subscribe(onChange = loadedAction)
        uiContext.scaleBias.combineSubscribe(uiContext.streamType) { (_, streamType) ->
            if (streamType == StreamType.AD) {
                // During an AD stream an open or folded banner is closed, which sends the close
                // log and marks it CLOSED so it does not return. Otherwise it is only hidden.
                if (preempted && (state == TextAdState.OPENED || state == TextAdState.FOLDED)) {
                    close()
                } else {
                    clear()
                }
            } else {
                // Back on content, only a loaded banner the user has not closed claims the area
                // again.
                if (uiContext.textAdContext.loaded.get()
                    && uiContext.textAdContext.viewState.get() != TextAdState.CLOSED
                ) {
                    takeOrYield()
                }
            }
        }
        uiContext.playerState.subscribe { playerState ->
            if (playerState == PrismPlayer.State.FINISHED || playerState == PrismPlayer.State.LOADING) {
                clear()
            }
        }
        lifecycleDisposable = Lifecycle.subscribe {
            // Background or foreground changes during an AD stream hide the banner instead of
            // pausing it.
            if (uiContext.streamType.get() == StreamType.AD) {
                // AD 스트림 재생 중에는 Banner 초기화
                clear()
            } else {
                when {
                    it.isInBackground -> onBackground()
                    it.isInForeground -> onForeground()
                }
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        uiContext.textAdContext.loaded.unsubscribe(loadedAction)
        lifecycleDisposable?.run()
        this.uiContext = null
    }

    open fun onForeground() {
        Logger.d(TAG, "onForeground : ")
        if (preempted && state == TextAdState.OPENED) {
            restore()
        }
    }

    open fun onBackground() {
        Logger.d(TAG, "onBackground : ")
        if (preempted && state == TextAdState.OPENED) {
            suspend()
        }
    }

    /**
     * Text 배너 open 처리
     *
     * 광고 로드 완료 시 상태가 NONE이면 호출됨
     */
    open fun open() {
        preempted = true
    }

    /**
     * Text 배너 open 설정 또는 숨김을 해제
     *
     * 남은 노출 시간이 지나면 [hidePolicy]에 따라 close 또는 fold 처리
     */
    open fun show(animate: Boolean = false) {
        preempted = true
        // Removed before posting so only one timeout is ever pending.
        removeCallbacks(showTimeoutRunnable)
        // Uses the clock's remaining time, so a banner shown again after a pause runs only for
        // what is left. Without a clock it falls back to 4_000 ms.
        val displayTimeMs = uiContext?.textAdContext?.displayTimeClock?.remainedTimMs ?: TextAdContext.DEFAULT_DISPLAY_TIME_IN_MS
        uiContext?.textAdContext?.viewState?.set(TextAdState.OPENED)
        sendEventLog("creativeView")
        Logger.d(TAG, "show : showDuration = $displayTimeMs isOuter ${this is OuterTextBannerAdView}")
        postDelayed(showTimeoutRunnable, displayTimeMs)
    }

    /**
     * 광고 배너 접기
     *
     * 일정 시간 이후 Fold 처리를 위해 사용될 수 있음
     */
    open fun fold(animate: Boolean = false) {
        preempted = true
        removeCallbacks(showTimeoutRunnable)
        uiContext?.textAdContext?.viewState?.set(TextAdState.FOLDED)
    }

    /**
     * 광고 배너 종료 및 숨김
     *
     * 일정 시간 이후 Close로 처리할 때 사용
     */
    open fun close() {
        uiContext?.textAdContext?.viewState?.set(TextAdState.CLOSED)
        sendEventLog("close")
        // Clearing leaves the CLOSED state set above untouched.
        clear()
    }

    /**
     * 현재 표시되고 있는 광고 배너 초기화
     */
    open fun clear() {
        // viewState is not changed here, so a cleared banner can be restored later.
        preempted = false
        visibility = View.GONE
        removeCallbacks(showTimeoutRunnable)
    }

    /**
     * 광고 배너 연기 (백그라운드 진입 시 일시정지)
     */
    open fun suspend() {
        // Pausing the clock keeps the remaining display time for the next `show`.
        uiContext?.let { player ->
            player.textAdContext.displayTimeClock?.pause()
        }
        removeCallbacks(showTimeoutRunnable)
    }

    /**
     * 광고 배너 재시작 (포그라운드 진입 시 호출, 하위 클래스에서 구현)
     */
    open fun restore() {
    }

    /**
     * 노출 가능 여부([preemptable])에 따라 배너를 복원하거나 숨김
     */
    private fun takeOrYield() {
        val player = uiContext ?: return
        Logger.d(TAG, "takeOrYield : preempted = $preempted")
        if (preemptable(player)) {
            // A banner that already holds the area is not restored again.
            if (!preempted) {
                restore()
            }
        } else {
            if (preempted) {
                suspend()
                // Set after `suspend` so the next `takeOrYield` can restore it.
                preempted = false
            }
            visibility = View.GONE
        }
    }

    abstract fun preemptable(uiContext: PrismUiContext): Boolean

    protected fun clicked() {
        uiContext?.textAdContext?.meta?.clickTracking?.let {
            // Blank tracking or click-through URLs are skipped.
            if (it.isNotBlank()) {
                sendLog(it)
            }
        }
        uiContext?.textAdContext?.meta?.clickThrough?.let {
            if (it.isNotBlank()) {
                uiContext?.eventDispatcher?.onClick(
                    this, -9, it
                )
            }
        }
    }

    private fun sendEventLog(event: String) {
        // Every tracking entry with a matching event name is sent. Nothing is sent when meta is
        // null.
        uiContext?.textAdContext?.meta?.trackings?.filter { it.eventName == event }?.forEach {
            sendLog(it.trackingUrl)
        }
    }

    private fun sendLog(url: String) {
        uiContext?.player?.sendAction("SEND_AD_EVENT", AdEventImpl(
            type = AdEvent.AdEventType.LOG,
            adData = mapOf(
                "adLogUrl" to url
            )
        ))
    }

    /**
     * Ignores `false`. The first load opens the banner, and any later state restores it.
     */
    private val loadedAction: (Boolean) -> Unit = {
        uiContext?.let { player ->
            if (it && preemptable(player)) {
                if (player.textAdContext.viewState.get() == TextAdState.NONE) {
                    open()
                } else {
                    Logger.d(TAG, "loadedAction = restore call")
                    restore()
                }
            }
        }
    }

    private companion object {
        private const val TAG = "TextBannerAdView"
    }
}
