package com.naver.prismplayer.video

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.naver.prismplayer.R
import com.naver.prismplayer.analytics.AnalyticsProperties
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.Size
import com.naver.prismplayer.utils.findView
import com.naver.prismplayer.utils.makeVideoMeasureSpec

/**
 *
 *  비디오 렌더링을 담당하는 View
 *
 *  - Layout Constraints (or Padding)에 대해서는 prism에서 Layout을 절대 변경하지 않습니다.
 *    때문에 RecyclerView와 같이 크기 조정이 가능한 View에 VideoView를 부착한다면
 *    부착하는 쪽에서 width, height를 재계산해야 합니다.
 *    이때 onSizeChangeCallback으로부터 video width, height 정보와 view width, height로부터
 *    재계산해야 합니다.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
class VideoView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributes, defStyleAttr) {

    /**
     * Video를 Draw하는 View
     */
    val renderView: RenderView = RenderView(context)

    /**
     * Null until a player is attached through renderView; lifecycle actions and analytics below
     * depend on it.
     */
    private val player: PrismPlayer?
        get() = renderView.player

    /**
     * A single Rect is reused: each read of sourceRect overwrites it and returns the same
     * instance, so callers that keep it must copy it.
     */
    private val rect: Rect = Rect()

    val sourceRect: Rect
        get() {
            renderView.getWindowVisibleDisplayFrame(rect)
            return rect
        }

    /**
     * These properties keep no state in VideoView; every read and write goes straight to
     * renderView.
     */
    var currentWidth: Int
        get() = renderView.currentWidth
        set(value) {
            renderView.currentWidth = value
        }

    var currentHeight: Int
        get() = renderView.currentHeight
        set(value) {
            renderView.currentHeight = value
        }

    var scaleAnimateDurationMs: Long
        get() = renderView.scaleAnimateDurationMs
        set(value) {
            renderView.scaleAnimateDurationMs = value
        }

    /**
     * 내부적으로 Video or VR, 또는 상황에 따라 View의 Size가 변경될 때 콜백에 의해 호출된다.
     * [videoWidth]는 비디오 원본의 Width이며, [videoHeight]는 원본 비디오의 Height이다. [rotationDegree]는 비디오의 실제 회전각이며,
     * [isVrMode]는 플레이어가 VrMode이면서 스크린 캐스팅이 아닌 상태일 때만 true가 된다.
     */
    var onSizeChangeCallback: ((
        videoWidth: Int,
        videoHeight: Int,
        rotationDegree: Boolean,
        isVrMode: Boolean
    ) -> Unit)?
        get() = renderView.onSizeChangeCallback
        set(value) {
            renderView.onSizeChangeCallback = value
        }

    /**
     * 외부에서 DisplayMode를 전환하여 VideoView의 사이즈(ScaleMode)를 바꾸기 위해서는 scaleModeChangeCallback에 등록하여
     * 설정된 모드를 기반으로 VideoView의 layoutParams을 적절히 변경해 주어야 한다.
     */
    var scaleModeChangeCallback: ((mode: Int) -> Unit)?
        get() = renderView.scaleModeChangeCallback
        set(value) {
            renderView.scaleModeChangeCallback = value
        }

    /**
     * VideoView의 RenderView가 붙은 이후에 호출된다.
     */
    var onBindRenderViewCallback: (() -> Unit)?
        get() = renderView.onBindRenderViewCallback
        set(value) {
            renderView.onBindRenderViewCallback = value
        }

    /**
     * 현재 적용된 ScalMode (initialize후 설정된다)
     */
    var scaleMode: Int
        get() = renderView.scaleMode
        set(value) {
            renderView.scaleMode = value
        }

    /**
     * 비디오 회전 모드 ([OrientationMode] 참고)
     */
    var rotationMode: Int
        get() = renderView.rotationMode
        set(value) {
            renderView.rotationMode = value
        }

    var rotationDegree: Int
        get() = renderView.rotationDegree
        set(value) {
            renderView.rotationDegree = value
        }

    /**
     * 현재 화면이 POPUP에 의해 줌되어있는 상태인지
     */
    var isScaling: Boolean
        get() = renderView.isScaling
        set(value) {
            renderView.isScaling = value
        }

    /**
     * 현재 VR로 rendering 되고 있는지
     */
    val isVrRendering: Boolean
        get() = renderView.isVrRendering()

    /**
     * 사용하는 어플리케이션에서 scalemode를 정의하지 않았을 경우
     */
    var disableScaleMode: Boolean
        get() = renderView.disableScaleMode
        set(value) {
            renderView.disableScaleMode = value
        }

    /**
     * FullScreen에서 POPUP으로 되돌아올 때 VideoView의 최대높이값. 기본적으로 scaleAnimation가 일정 값 이상일 때 FullScreen으로 보지만,
     * 이를 조절한다. expandScaleY, collapseScaleY는 FullScreen의 최소값, POPUP의 최대값. scaleY가 이 값 사이이면 애니메이션만 추가되며,
     * 값이 이상, 이하일 때 각각 적절한 모드로 변경된다.
     */
    var minHeight: Int
        get() = renderView.minHeight
        set(value) {
            renderView.minHeight = value
        }

    /**
     * FullScreen에서 POPUP으로 되돌아갈 때 VideoView의 최소높이값. 이 범위 내에서 scaleAnimation이 실행된다.
     */
    var maxHeight: Int
        get() = renderView.maxHeight
        set(value) {
            renderView.maxHeight = value
        }

    var maxY: Float
        get() = renderView.maxY
        set(value) {
            renderView.maxY = value
        }

    var maxX: Float
        get() = renderView.maxX
        set(value) {
            renderView.maxX = value
        }

    /**
     * 현재 DisplayMode를 변경하기 위해서는 값을 변경해 주어야 한다.
     */
    var displayMode: DisplayMode
        get() = renderView.displayMode
        set(value) {
            renderView.displayMode = value
        }

    /**
     * Video 원본의 width
     */
    val videoWidth: Int
        get() = renderView.videoWidth

    /**
     * Video 원본의 height
     */
    val videoHeight: Int
        get() = renderView.videoHeight

    /**
     * SurfaceView 값을 바꾸기 위해서는 player가 필요.
     * TextureView, SurfaceView 에서 뷰의 선택은 PrismPlayer를 참조한다.
     */
    var surfaceViewEnabled: Boolean
        get() = renderView.surfaceViewEnabled
        set(value) {
            renderView.surfaceViewEnabled = value
        }

    /**
     * VideoView에서 Surface가 그려질 때까지 Shutter를 보이게 할 것인지.
     */
    private var shutterEnabled: Boolean
        get() = renderView.shutterEnabled
        set(value) {
            renderView.shutterEnabled = value
        }

    /**
     * 현재 렌더뷰의 Gravity 정보. Gravity는 RenderView에서만 적용하면 되므로 gravity는 RenderView에만 단독적용한다.
     */
    var renderViewGravity: Int
        get() = renderView.gravity
        set(value) {
            renderView.gravity = value
        }

    var mirrorEnabled: Boolean
        get() = renderView.mirrorEnabled
        set(value) {
            renderView.mirrorEnabled = value
        }

    /**
     * Kotlin resolves a call with no argument to View.requestLayout() on this view, so the animate
     * argument must be passed explicitly to reach renderView.
     */
    fun requestLayout(animate: Boolean = false) {
        renderView.requestLayout(animate)
    }

    companion object {
        private const val TAG = "VideoView"
    }

    init {
        // Index 0 keeps renderView below any children added later, such as overlays.
        addView(renderView, 0)
        // Each attribute falls back to the value renderView already holds, so an absent attribute
        // keeps renderView's default. The typed array is recycled once all values are read.
        context.obtainStyledAttributes(attributes, R.styleable.VideoView).run {
            surfaceViewEnabled =
                getBoolean(R.styleable.VideoView_prismplayer_surfaceViewEnabled, surfaceViewEnabled)
            // Unlike the other attributes, this one falls back to a fixed 200 ms rather than
            // renderView's current value.
            scaleAnimateDurationMs =
                getInt(R.styleable.VideoView_prismplayer_scaleAnimateDurationMs, 200).toLong()
            shutterEnabled =
                getBoolean(R.styleable.VideoView_prismplayer_shutterEnabled, shutterEnabled)
            renderViewGravity =
                getInt(R.styleable.VideoView_prismplayer_render_view_gravity, renderViewGravity)
            mirrorEnabled =
                getBoolean(R.styleable.VideoView_prismplayer_mirror_enabled, mirrorEnabled);

            recycle()
        }
    }

    fun attachPlayer(player: PrismPlayer) {
        renderView.attachPlayer(player)

        renderView.getWindowVisibleDisplayFrame(rect)
        // Before the first layout, width and height are 0 and no viewport size is reported here;
        // onSizeChanged reports it once the view is laid out.
        if (width > 0 && height > 0) {
            AnalyticsProperties.from(player).viewportSize = Size(width, height)
        }
    }

    fun detachPlayer() {
        renderView.detachPlayer()
        // A viewport size of 0 x 0 is reported on detach.
        AnalyticsProperties.from(player).viewportSize = Size(0, 0)
    }

    fun scaleTo(
        factor: Float,
        @RenderView.ScaleMode targetScaleMode: Int
    ) = renderView.scaleTo(factor, targetScaleMode)

    /**
     * Uses the first ResizableSurfaceView found under renderView; when there is none, nothing
     * happens and the result is null.
     */
    fun fixViewport(toCollapse: Boolean) =
        (renderView.findView { it is ResizableSurfaceView } as? ResizableSurfaceView)
            ?.fix(false, toCollapse)

    /**
     * Same lookup as fixViewport; the result is null when no ResizableSurfaceView is found.
     */
    fun unfixViewport() =
        (renderView.findView { it is ResizableSurfaceView } as? ResizableSurfaceView)
            ?.unfix(false)

    fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        renderView.setVideoSize(videoWidth, videoHeight)
    }

    @JvmOverloads
    fun getCurrentFrame(width: Int = 0, height: Int = 0) =
        renderView.getCurrentFrame(width, height)

    fun getCurrentFrame(bitmap: Bitmap) =
        renderView.getCurrentFrame(bitmap)

    fun onResume() {
        Logger.d(TAG, "onResume:")
        renderView.onResume()

        // renderView resumes before the player is told; with no player attached, no action is
        // sent.
        player?.sendAction("LIFECYCLE_RESUMED")
    }

    fun onPause() {
        Logger.d(TAG, "onPause:")
        renderView.onPause()

        // renderView pauses first; the action is sent only when a player is attached.
        player?.sendAction("LIFECYCLE_PAUSED")
    }

    fun onDestroy() {
        Logger.d(TAG, "onDestroy:")
        renderView.onDestroy()
    }

    fun onTouch(event: MotionEvent) = renderView.onTouch(event)
    fun setCameraMode(cameraMode: CameraMode) = renderView.setCameraMode(cameraMode)

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // A `return` inside the lambda leaves onConfigurationChanged itself, so a null config or
        // an orientation other than portrait or landscape leaves the analytics portrait flag
        // unchanged.
        AnalyticsProperties.from(player)
            .isPortrait = (newConfig?.orientation?.let {
                return@let when (it) {
                    Configuration.ORIENTATION_PORTRAIT -> true
                    Configuration.ORIENTATION_LANDSCAPE -> false
                    else -> return
                }
            } ?: return)
    }

    /**
     * Every size change is reported to analytics, including a shrink to 0 x 0.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        AnalyticsProperties.from(player).viewportSize = Size(w, h)
    }

    /**
     * The incoming specs are reworked from the video size before FrameLayout measures itself and
     * renderView.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val (measureWidthSpec, measureHeightSpec) = makeVideoMeasureSpec(
            videoWidth,
            videoHeight,
            widthMeasureSpec,
            heightMeasureSpec
        )
        super.onMeasure(measureWidthSpec, measureHeightSpec)
    }
}
