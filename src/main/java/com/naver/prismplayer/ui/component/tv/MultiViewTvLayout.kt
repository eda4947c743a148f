/*
 * Lays a focusable overlay on the player's MultiView and drives it from a TV remote. D-pad keys
 * move a selection box between camera regions, and Enter or center toggles the chosen camera
 * between its grid slot and full screen. On bind it finds the MultiView under the enclosing
 * PrismPlayerView, copies its initial sprite targets into grid layouts, and builds one Camera
 * record per GL object. Each record keeps its bounds as fractions of the MultiView frame. Zooming
 * sets a target rect and animates it through snap, which pushes every frame into the GL object's
 * target and redraws. Changing the full-screen or main camera switches the player to the
 * multi-track that gives that camera the most area.
 */
package com.naver.prismplayer.ui.component.tv

import com.naver.prismplayer.ui.utils.dp
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerUi
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.extensions.alpha
import com.naver.prismplayer.ui.extensions.dimension
import com.naver.prismplayer.ui.extensions.distanceTo
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.ui.utils.rectDrawableOf
import com.naver.prismplayer.ui.utils.rippleDrawableOf
import com.naver.prismplayer.ui.utils.stateListDrawableOf
import com.naver.prismplayer.utils.findParent
import com.naver.prismplayer.utils.findView
import com.naver.prismplayer.video.MultiView

/**
 * 리모컨을 이용해서 MultiView를 제어한다.
 */
open class MultiViewTvLayout @JvmOverloads constructor(
  context: Context,
  attributes: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attributes, defStyleAttr), PrismPlayerUi, EventListener, UiEventListener, MultiView.Listener, MultiView.Controller, VideoGestureDetector.VideoGestureListener {
  /**
   * Focusability lets the layout receive the D-pad key events that onKeyDown handles.
   */
  init {
    isFocusable = true
    isFocusableInTouchMode = true
  }

  companion object {
    private const val TAG = "MultiViewTvLayout"
  }

  /**
   * bounds is the current normalized rect that is pushed to the view and the GL object.
   * targetBounds is where snap should end, and snapshotBounds is the start rect captured when an
   * animation begins.
   */
  private class Camera(
    val name: String,
    val view: View?
  ) {
    val bounds = RectF()
    val targetBounds = RectF()
    val snapshotBounds = RectF()

    var animator: ValueAnimator? = null

    /**
     * The slot the camera currently occupies. It stays EMPTY when no grid layout matched.
     */
    var layout: Layout = Layout.EMPTY

    val isAnimating
      get() = animator?.isRunning == true
  }

  /**
   * A normalized rect in the 0..1 space of the MultiView frame. For grid layouts, id holds the
   * name of the sprite it was copied from.
   */
  private class Layout(var id: String) : RectF() {
    companion object {
      val EMPTY = Layout("EMPTY")
    }
  }

  /**
   * Public snapshot of a camera name and its pixel rect in this layout's coordinates.
   */
  class CameraView(val id: String, val bounds: Rect)

  /**
   * Assigning the same instance does nothing. Otherwise the old MultiView is detached and its
   * views are cleared before the new one is initialized.
   */
  private var multiView: MultiView? = null
    set(value) {
      if (field == value) return
      field?.let {
        reset(it)
      }
      field = value
      value?.let {
        init(it)
      }
    }

  /**
   * onFullCameraChanged runs only when the id actually changes.
   */
  private var fullCameraId: String? = null
    set(value) {
      if (field == value) return
      field = value
      onFullCameraChanged(value)
    }

  /**
   * The change is reported under the new camera's name or, when clearing, the old one's. For
   * example, setting null after camera A calls onFullscreenChanged("A", false).
   */
  private var fullCamera: Camera? = null
    set(value) {
      if (field == value) return
      val old = field
      field = value
      (value?.name ?: old?.name)?.let {
        onFullscreenChanged(it, value != null)
      }
    }

  /**
   * Only non-null assignments notify, so clearing it in resetLayout triggers no track switch.
   */
  private var mainCamera: Camera? = null
    set(value) {
      if (field == value) return
      val old = field
      field = value
      if (value != null) {
        onMainCameraChanged(value.name, old?.name)
      }
    }

  private var playingTrackId: String? = null

  /**
   * Public to read but written only through selectCamera and toggleZoom. Each change animates the
   * selection box.
   */
  var selectedCameraId: String? = null
    private set(id) {
      if (field == id) return
      val old = field
      field = id
      onSelectionChanged(id, old)
    }

  private var uiContext: PrismUiContext? = null
  /**
   * Set when the player goes IDLE, so the next dimension change rebuilds the MultiView binding
   * from scratch.
   */
  private var shouldReset = false
  private var selectionBoxView: View? = null
  private val gridLayouts : MutableList<Layout> = mutableListOf()
  private var mainLayout: Layout = Layout("MultiView.main")
  /**
   * Covers the whole frame, from 0,0 to 1,1.
   */
  private val fullLayout = Layout("MultiView.full")
  private var selectionAnimator: ValueAnimator? = null

  /**
   * Holds the width and height of the largest non-main grid layout, falling back to the main
   * layout's size.
   */
  private val pressedSize = PointF()

  private val cameras = mutableListOf<Camera>()
  private val toastView = AppCompatTextView(context).apply {
    setBackgroundResource(R.drawable.prismplayer_multiview_toast_background)
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
    setTextColor(Color.WHITE)
    val vertical = 10.dp(context)
    val horizontal = 16.dp(context)
    setPadding(horizontal, vertical, horizontal, vertical)

    text = "영상을 드래그하여 멀티뷰 기능을 사용해보세요."
  }
  /**
   * [MultiView] [View]들을 선택/확대 할때 변경에 걸리는 시간을 설정한다.
   * 0으로 설정하면, 즉시 변경되며
   * 음수를 설정하면 [PrismUiContext.getOverlayAnimateDurationMs]을 사용한다.
   */
  var defaultAnimationDurationMs = -1L

  /**
   * Scratch objects reused by getMultiViewFrame. The returned Rect is overwritten on every call,
   * so callers must not keep it across calls.
   */
  private val multiViewFrame = Rect()
  private val offset = intArrayOf(0, 0)
  /**
   * A single Runnable instance lets removeCallbacks drop a pending refresh before reposting.
   */
  private val updateLayout = Runnable {
    updateLayout()
  }

  /**
   * Recomputed on each access from the normalized bounds and the current frame.
   */
  val cameraViews: List<CameraView>
    get() {
      val frame = getMultiViewFrame()
      return cameras.map { CameraView(it.name, it.bounds.toAbsoluteBounds(frame = frame)) }
    }

  private val player: PrismPlayer?
    get() = uiContext?.player

  /**
   * A negative default falls back to the UI context's overlay duration. It is 0 when unbound,
   * which makes changes immediate.
   */
  private val animationDuration: Long
    get() {
      val animationDuration = when {
        defaultAnimationDurationMs >= 0 -> defaultAnimationDurationMs
        else -> uiContext?.overlayAnimateDurationMs ?: 0L
      }
      return animationDuration
    }

  /**
   * Subtracts this view's window location from the MultiView's to get the MultiView rect in local
   * coordinates. For example, MultiView at (100,50) and this at (100,0) give left 0, top 50.
   * Returns an empty rect without a MultiView.
   */
  private fun getMultiViewFrame(): Rect {
    val multiView = multiView
    if (multiView == null) {
      multiViewFrame.set(0, 0, 0, 0)
      return multiViewFrame
    }

    multiView.getLocationInWindow(offset)
    val offsetX = offset[0]
    val offsetY = offset[1]

    this.getLocationInWindow(offset)
    val frameX = offsetX - offset[0]
    val frameY = offsetY - offset[1]

    multiViewFrame.set(
      frameX,
      frameY,
      frameX + (multiView.width),
      frameY + (multiView.height)
    )
    return multiViewFrame
  }

  /**
   * Unless gridOnly is set, a track with no layout and the same id wins outright. Otherwise each
   * track is scored by the width times height of its composing frame for this id, with 0 when it
   * has none. Returns null only when the media has no tracks.
   */
  private fun findHighQualityTrack(id: String, gridOnly: Boolean = false): String? {
    val tracks = player?.media?.multiTrackSet?.multiTracks ?: return null
    if (!gridOnly) {
      tracks.firstOrNull { it.id == id && it.layout == null }?.let {
        return it.id
      }
    }

    // the track whose composing frame for this id has the largest area
    return tracks.maxByOrNull {
      val rect = it.layout?.composingLayout?.firstOrNull { it.id == id }
      val value = rect?.let { it.width * it.height } ?: 0
      value
    }?.id
  }

  /**
   * Walks up to the enclosing PrismPlayerView, then searches down for the MultiView. Returns null
   * if either is missing.
   */
  private fun findMultiView(): MultiView? {
    val group = findParent { it is PrismPlayerView } ?: return null
    return group.findView(MultiView::class.java)
  }

  fun selectCamera(id: String?) {
    selectedCameraId = id
  }

  /**
   * Leaving full screen reselects the camera so the box reappears around it. Entering full screen
   * clears the selection, so the box fades out.
   */
  fun toggleZoom(id: String) {
    if (fullCameraId != null) {
      fullCameraId = null
      selectedCameraId = id
    } else {
      fullCameraId = id
      selectedCameraId = null
    }
  }

  /**
   * A null id fades the box out. With no previous camera, the box jumps to the camera's layout and
   * fades in. Otherwise it interpolates from its current rect to the new layout. Any running
   * selection animation is cancelled first so two animators never write the box at once.
   */
  private fun onSelectionChanged(id: String?, previousId: String?) {
    Logger.d(TAG, "onSelectionChanged: $id <- $previousId")
    val view = selectionBoxView ?: return

    selectionAnimator?.cancel()
    if (id == null) {
      val valueAnimator = ValueAnimator.ofFloat(view.alpha, 0F)
      valueAnimator.addUpdateListener { animator -> view.alpha = animator.animatedValue as Float }
      valueAnimator.duration = animationDuration
      valueAnimator.start()
      selectionAnimator = valueAnimator
      return
    }

    val preCamera = cameras.firstOrNull { it.name == previousId }
    val camera = cameras.firstOrNull { it.name == id } ?: return

    if (preCamera == null) {
      view.isSelected = true
      view.layoutParams(camera.layout, getMultiViewFrame())
      val valueAnimator = ValueAnimator.ofFloat(view.alpha, 1F)
      valueAnimator.addUpdateListener { animator ->
        view.alpha = animator.animatedValue as Float
      }
      valueAnimator.duration = animationDuration
      valueAnimator.start()
      selectionAnimator = valueAnimator
      return
    }


    getMultiViewFrame().let { frame ->
      val alphaTo = 1F
      val alphaFrom = view.alpha
      // Converts the current margins back to fractions. In a frame 1000 px wide at left 0,
      // leftMargin 250 and width 500 give x 0.25 and width 0.5.
      val fromRect = view.layoutParams.let { lp ->
        lp as FrameLayout.LayoutParams
        val out = RectF()
        val x = (lp.leftMargin - frame.left).toFloat() / frame.width()
        val y = (lp.topMargin - frame.top).toFloat() / frame.height()
        val width = lp.width.toFloat() / frame.width()
        val height = lp.height.toFloat() / frame.height()
        out.set(x, y, x + width, y + height)
        out
      }
      val toRect = camera.layout

      val valueAnimator = ValueAnimator.ofFloat(0F, 1F)
      valueAnimator.addUpdateListener { animator ->
        val progress = animator.animatedValue as Float
        val x = toRect.left.animate(fromRect.left, progress)
        val y = toRect.top.animate(fromRect.top, progress)
        val width = toRect.width().animate(fromRect.width(), progress)
        val height = toRect.height().animate(fromRect.height(), progress)

        view.layoutParams(RectF(x, y, x + width, y + height), frame)
        view.alpha = alphaTo.animate(alphaFrom, progress)
      }
      valueAnimator.duration = animationDuration
      valueAnimator.start()
      selectionAnimator = valueAnimator
    }
  }

  /**
   * When leaving full screen, the camera returns to the first grid layout that no camera holds.
   * The full camera itself holds fullLayout, so it never blocks a slot. If every slot is taken,
   * nothing changes. fullCamera is cleared before snap runs, and the animation continues
   * asynchronously.
   */
  private fun onFullCameraChanged(id: String?) {
    if (id == null) {
      val fullCamera = fullCamera ?: return
      // returns to the first grid layout that no camera occupies
      val layout =
        gridLayouts.firstOrNull { layout -> cameras.none { it.layout == layout } } ?: return
      fullCamera.layout = layout
      targetTo(fullCamera, layout)
      this.fullCamera = null
      snap(fullCamera)
      return
    }
    // When entering full screen, assigning fullCamera after snap starts triggers the track switch
    // in onFullscreenChanged.
    val camera = cameras.firstOrNull { it.name == id } ?: return
    camera.layout = fullLayout
    targetTo(camera, fullLayout)
    snap(camera)
    fullCamera = camera
  }

  /**
   * [MultiView]를 찾고 이벤트를 감지하기 위해 등록한다.
   */
  override fun bind(uiContext: PrismUiContext) {
    this.uiContext = uiContext
    multiView = findMultiView()
  }

  /**
   * [MultiView] 이벤트 감지 등록을 해제한다.
   */
  override fun unbind(uiContext: PrismUiContext) {
    this.uiContext = null
    multiView = null
  }

  /**
   * [PrismPlayer]의 [PrismPlayer.State]가 변경될때마다 호출된다.
   */
  override fun onStateChanged(state: PrismPlayer.State) {
    // Only marks the reset. The rebinding happens on the next onDimensionChanged.
    if (state == PrismPlayer.State.IDLE) {
      shouldReset = true
    }
  }

  /**
   * [PrismPlayer]의 [com.naver.prismplayer.MediaDimension]이 감지될때 호출된다.
   */
  override fun onDimensionChanged(dimension: MediaDimension) {
    // The lookup is posted to run later. Clearing multiView first forces a full reset and init
    // even if the same MultiView is found, because the setter ignores an identical value.
    val handler = handler ?: return
    handler.post {
      if (uiContext != null) {
        if (shouldReset) {
          shouldReset = false
          multiView = null
        }

        multiView = findMultiView()
      }
    }
  }

  /**
   * [MultiView]의 실제 크기가 변경될 때 호출된다.
   */
  override fun onViewSizeChanged(width: Int, height: Int) {
    // Removing the pending refresh before posting collapses a burst of size changes into one
    // updateLayout.
    val handler = handler ?: return
    handler.removeCallbacks(updateLayout)
    handler.post(updateLayout)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    val handler = handler ?: return
    handler.removeCallbacks(updateLayout)
    handler.post(updateLayout)
  }

  /**
   * Registers for callbacks and enables fillEmptySegments. resetLayout then removes any previous
   * views before initLayout rebuilds them.
   */
  private fun init(multiView: MultiView) {
    Logger.v(TAG, "init")
    multiView.addListener(this)
    multiView.fillEmptySegments = true

    resetLayout()
    initLayout(multiView)
  }

  private fun reset(multiView: MultiView) {
    Logger.v(TAG, "reset")
    multiView.removeListener(this)

    resetLayout()
  }

  /**
   * Each direction moves from the selected camera to the nearest camera returned for that
   * direction. With no selection or no result, findDefaultCamera is used instead. Handled keys
   * return true even when no camera is found.
   */
  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    Logger.w(TAG, "onKeyDown: $keyCode")
    when (keyCode) {
      KeyEvent.KEYCODE_DPAD_LEFT -> (selectedCameraId?.let {
        findNearestCamera(it, left = true)?.id
      } ?: findDefaultCamera()?.id)?.let { selectCamera(it) }

      KeyEvent.KEYCODE_DPAD_RIGHT -> (selectedCameraId?.let {
        findNearestCamera(it, right = true)?.id
      } ?: findDefaultCamera()?.id)?.let { selectCamera(it) }

      KeyEvent.KEYCODE_DPAD_UP -> (selectedCameraId?.let {
        findNearestCamera(it, up = true)?.id
      } ?: findDefaultCamera()?.id)?.let { selectCamera(it) }

      KeyEvent.KEYCODE_DPAD_DOWN -> (selectedCameraId?.let {
        findNearestCamera(it, down = true)?.id
      } ?: findDefaultCamera()?.id)?.let { selectCamera(it) }

      // Toggles zoom on the selected camera, or on the default camera when nothing is selected.
      KeyEvent.KEYCODE_ENTER,
      KeyEvent.KEYCODE_DPAD_CENTER -> selectedCameraId?.let {
        toggleZoom(it)
      } ?: findDefaultCamera()?.id?.let {
        toggleZoom(it)
      }

      else -> return super.onKeyDown(keyCode, event)
    }

    return true
  }

  override fun onTrackChanged(trackId: String) {
    Logger.v(TAG, "onTrackChanged: $trackId")
    this.playingTrackId = trackId
  }

  /**
   * Grid layouts come from the initial sprites, while cameras come from the current GL objects.
   */
  private fun initLayout(multiView: MultiView) {
    gridLayouts.clear()
    multiView.initialGlVideoSprites.forEach {
      val layout = Layout(it.name).apply {
        set(it.target)
      }
      gridLayouts.add(layout)
    }

    // The main layout is the grid layout with the largest dimension() value.
    mainLayout = gridLayouts.maxByOrNull { it.dimension() } ?: gridLayouts.first()
    pressedSize.set(
      gridLayouts.filter { it != mainLayout }.maxByOrNull { it.dimension() }?.let {
        it.width()
      } ?: mainLayout.width(),
      gridLayouts.filter { it != mainLayout }.maxByOrNull { it.dimension() }?.let {
        it.height()
      } ?: mainLayout.height()
    )

    fullLayout.set(0F, 0F, 1F, 1F)
    val frame = getMultiViewFrame()

    multiView.glObjects.forEachIndexed { index, obj ->
      val camera = Camera(obj.name, null)
      camera.bounds.set(obj.target)

      val view: View? = camera.view
      if (view != null) {
        if (view !is ViewGroup) {
          view.background =
            rippleDrawableOf(
              0,
              Color.parseColor("#5bbf6a")
            )
        }
        addView(
          view,
          view.layoutParams(camera.bounds, frame)
        )
      }

      cameras.add(camera)
      if (camera.name == mainLayout.id) {
        mainCamera = camera
      }

      // An object spanning the whole frame (1 by 1) starts as the full camera. Every other object
      // takes the grid layout nearest to its bounds by distanceTo.
      if (obj.target.width() == 1F && obj.target.height() == 1F) {
        fullCamera = camera
        camera.layout = fullLayout
      } else {
        camera.layout =
          gridLayouts.minByOrNull { it.distanceTo(camera.bounds) } ?: Layout.EMPTY
      }
      Logger.d(TAG, "camera #$index `${camera.name}`, layout=${camera.layout.id}")
    }

    val selectionView: View = View(context)
    selectionView.background = selectionDrawableOf()
    selectionView.alpha = 0f
    // Index 0 places the box beneath later children such as the toast. It starts fully
    // transparent.
    addView(selectionView, 0, selectionView.layoutParams(fullLayout, frame))
    selectionBoxView = selectionView

    addView(
      toastView,
      FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
      ).apply {
        leftMargin = 16.dp(context)
        topMargin = 16.dp(context)
      }
    )

    // The hint fades in, then fades out after 3000 ms.
    toastView.alpha = 0F
    toastView.fade(1F)
    postDelayed({
      toastView.fade(0F)
    }, 3000L)
  }

  /**
   * Skipped while the frame is empty, for example before the MultiView is laid out. Otherwise it
   * re-derives pixel rects for the camera views and the box.
   */
  private fun updateLayout() {
    val frame = getMultiViewFrame()
    if (frame.isEmpty) return

    for (camera in cameras) {
      camera.view?.layoutParams(camera.bounds, frame)
    }
    cameras.firstOrNull { it.name == selectedCameraId }?.let {
      selectionBoxView?.layoutParams(it.layout, frame)
    }
  }

  /**
   * fullCamera is cleared before fullCameraId, so the resulting onFullCameraChanged(null) returns
   * early instead of moving a camera.
   */
  private fun resetLayout() {
    mainCamera = null
    fullCamera = null
    fullCameraId = null
    selectionBoxView?.let {
      selectionBoxView = null
      removeView(it)
    }
    cameras.forEach {
      removeView(it.view)
    }
    cameras.clear()
    removeView(toastView)
  }


  /**
   * full-screen 상태로 변경/취소 되었을때 호출된다.
   */
  protected open fun onFullscreenChanged(id: String, fullscreen: Boolean) {
    Logger.d(TAG, "onFullscreenChanged: `$id` full? $fullscreen")
    // In full screen, the camera's own best track is chosen. Otherwise the main camera's best grid
    // track is used, then the MultiView's defaultProjectionName. Without any of these, the track
    // is left unchanged.
    val highQualityId = if (fullscreen) {
      findHighQualityTrack(id)
    } else {
      (mainCamera?.name?.let { findHighQualityTrack(it, true) } ?: multiView?.defaultProjectionName)
    } ?: return
    Logger.i(TAG, "change track: `$highQualityId` current=${this.player?.multiTrack?.id}")
    player?.let {
      it.multiTrack = it.multiTracks?.firstOrNull { it.id == highQualityId }
    }
  }

  /**
   * main-camera가 변경되었을때 호출된다.
   */
  protected open fun onMainCameraChanged(id: String, previousId: String?) {
    Logger.i(TAG, "onMainCameraChanged: `$id` ${if (previousId != null) " <- $previousId" else ""}")
    // Only grid tracks are considered, so the main camera's composite track is chosen rather than
    // a single-camera one.
    val highQualityId = findHighQualityTrack(id, true)
    if (highQualityId != null) {
      Logger.i(TAG, "change track: `$highQualityId` current=${this.player?.multiTrack?.id}")
      this.player?.let {
        it.multiTrack = it.multiTracks?.firstOrNull { it.id == highQualityId }
      }
    }
  }

  /**
   * Cancels any running animation first. Android then calls onAnimationEnd, which clears animator.
   * A duration of 0 or less jumps straight to the target. Otherwise start bounds are captured and
   * interpolated each frame; for example, from width 0.5 to 1 at progress 0.5 gives 0.75.
   */
  private fun snap(camera: Camera,
                   animationDurationMs: Long = animationDuration,
                   frame: Rect = getMultiViewFrame(),
                   interpolator: Interpolator = AccelerateDecelerateInterpolator()) {
    camera.animator?.cancel()
    camera.animator = null

    if (animationDurationMs <= 0) {
      camera.moveTo(camera.targetBounds, frame)
      return
    }

    camera.snapshotBounds.set(camera.bounds)
    camera.animator = ValueAnimator.ofFloat(0f, 1f).apply {
      addUpdateListener { animator ->
        val progress = animator.animatedValue as Float
        val x = camera.targetBounds.left.animate(camera.snapshotBounds.left,
          progress)
        val y = camera.targetBounds.top.animate(camera.snapshotBounds.top, progress)
        val width = camera.targetBounds.width().animate(camera.snapshotBounds.width(), progress)
        val height = camera.targetBounds.height().animate(camera.snapshotBounds.height(), progress)
        camera.moveTo(x, y, width, height, frame)
      }
      setInterpolator(interpolator)
      duration = animationDurationMs
      addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          camera.animator = null
        }
      })
      start()
    }
  }

  private fun targetTo(camera: Camera, layout: Layout) {
    camera.targetBounds.set(layout)
  }

  private fun Camera.moveTo(r: RectF, frame: Rect = getMultiViewFrame()) {
    moveTo(r.left, r.top, r.width(), r.height(), frame)
  }

  /**
   * Updates the normalized bounds, the view and the GL projection together so all three stay in
   * step.
   */
  private fun Camera.moveTo(x: Float, y: Float, w: Float, h: Float, frame: Rect = getMultiViewFrame()) {
    bounds.set(x, y, x + w, y + h)
    view?.layoutParams(bounds, frame)
    updateProjection(name, bounds)
  }

  /**
   * Writes the normalized bounds into the matching GL object's target, then invalidates so the
   * MultiView redraws.
   */
  private fun updateProjection(name: String, bounds: RectF) {
    val multiView = multiView ?: return
    multiView.glObjects.firstOrNull { it.name == name }?.target?.set(bounds)
    multiView.invalidateGlObjects()
  }

  /**
   * Scales by the frame size and offsets by its origin, truncating with toInt. In a frame at
   * (0,50) sized 1000 by 562, rect (0.5,0,1,0.5) becomes x 500, y 50, width 500, height 281.
   */
  private fun RectF.toAbsoluteBounds(out: Rect = Rect(), frame: Rect = getMultiViewFrame()): Rect {
    val x = frame.left + (left * frame.width()).toInt()
    val y = frame.top + (top * frame.height()).toInt()
    val width = (width() * frame.width()).toInt()
    val height = (height() * frame.height()).toInt()
    out.set(x, y, x + width, y + height)
    return out
  }

  private fun View.layoutParams(bounds: RectF, frame: Rect): FrameLayout.LayoutParams {
    val r = bounds.toAbsoluteBounds(frame = frame)
    return layoutParams {
      it.leftMargin = r.left
      it.topMargin = r.top
      it.width = r.width()
      it.height = r.height()
    }
  }

  // reuses the view's FrameLayout.LayoutParams when present
  private fun View.layoutParams(block: (FrameLayout.LayoutParams) -> Unit): FrameLayout.LayoutParams {
    // Reusing the existing params keeps other fields, such as gravity, intact.
    val params = layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(0, 0)
    block(params)
    layoutParams = params
    return params
  }


  private fun selectionDrawableOf(): Drawable {
    val stroke = 2.dp(context)
    return stateListDrawableOf(
      rectDrawableOf(0, Color.WHITE.alpha(0.9F), stroke),
      null,
      null,
      rectDrawableOf(0, Color.parseColor("#00de7b").alpha(0.9F), stroke)
    )
  }

  /**
   * Cancels the running property animation so consecutive fades don't overlap.
   */
  private fun View.fade(alpha: Float) {
    animate().run {
      cancel()
      alpha(alpha)
      start()
    }
  }

  /**
   * Linear interpolation from `from` toward the receiver. For example, 1f.animate(0.2f, 0.5f)
   * returns 0.6.
   */
  private fun Float.animate(from: Float, progress: Float): Float {
    return from + (this - from) * progress
  }
}
