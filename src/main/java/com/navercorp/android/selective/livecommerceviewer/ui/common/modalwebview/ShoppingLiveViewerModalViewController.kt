/*
 * Manages the header, bottom navigation bar and height of a modal shown inside a bottom sheet
 * dialog. `setup` stores the child fragment and display info, keeps the dialog, applies the header
 * style and starts a keyboard detector; the dialog's show listener then configures the sheet
 * behavior. Every height change goes through `resizeModalLayout`, which turns the sheet state and
 * an available height into a layout height. It is called when the dialog is shown, on each
 * behavior state change, when keyboard visibility changes, and from `applyResizeOnPreDraw`. Most
 * setters do nothing until `setup` has stored a dialog, and the sheet views can only be found once
 * the dialog is shown.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerModalDisplayInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentLiveViewerModalBinding
import com.navercorp.android.selective.livecommerceviewer.tools.KeyboardVisibleDetector
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.loadCompoundDrawable
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setRoundCorners
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.loadCircleBitmap
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.LayoutUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import kotlin.math.ceil

/**
 * Wraps an already inflated binding, and resolves each view from it lazily on first use.
 */
internal class ShoppingLiveViewerModalViewController(val binding: FragmentLiveViewerModalBinding) {
    /**
     * Assigned only in `setup`, and only when a non-null dialog is passed; while it is null,
     * state, cancel and dismiss calls are skipped.
     */
    private var dialog: ShoppingLiveViewerModalDialog? = null
    private var childFragment: IShoppingLiveViewerModalChildFragment? = null
    /**
     * Read later by `applyResizeOnPreDraw` and by the keyboard callback, so both return early
     * until `setup` has stored it.
     */
    private var displayInfo: ShoppingLiveViewerModalDisplayInfo? = null

    // 가상 키보드 작업 관련(키보드 감지하여 바텀 시트 높이 조정)
    private var keyboardDetector: KeyboardVisibleDetector? = null

    private val layoutHeader by lazy { binding.layoutHeader.root }
    private val tvTitle by lazy { binding.layoutHeader.tvTitle }
    private val ivTitle by lazy { binding.layoutHeader.ivTitle }
    private val tvSubTitle by lazy { binding.layoutHeader.tvSubTitle }
    private val ivModalBack by lazy { binding.layoutHeader.ivModalBack }
    private val layoutBottomNavigation by lazy { binding.layoutBottomNavigation.root }
    private val ivGoBackward by lazy { binding.layoutBottomNavigation.ivGoBackward }
    private val ivGoForward by lazy { binding.layoutBottomNavigation.ivGoForward }
    private val modalCard by lazy { binding.cardContainer }
    private val scrollHandler by lazy { binding.scrollHandler }
    private val ivRightIcon by lazy { binding.layoutHeader.ivRightIcon }
    private val ivCloseIcon by lazy { binding.layoutHeader.ivCloseIcon }
    private val ivDivider by lazy { binding.layoutHeader.ivDivider }
    private val viewShadowFirst by lazy { binding.viewShadowFirst }
    private val viewShadowSecond by lazy { binding.viewShadowSecond }

    /**
     * Looked up again on each access, so it stays null until the dialog content is attached,
     * normally after the dialog is shown.
     */
    private val bottomSheetLayout: FrameLayout? get() =
        dialog?.findViewById(R.id.design_bottom_sheet)
    private val coordinatorView: View? get() =
        dialog?.findViewById(R.id.coordinator)

    /**
     * Stops the detector and drops the reference; a second call does nothing because the field is
     * already null.
     */
    internal fun releaseKeyboardDetector() {
        keyboardDetector?.stop()
        keyboardDetector = null
    }

    /**
     * Returns without doing anything unless the dialog, both sheet views and display info are all
     * present.
     */
    internal fun applyResizeOnPreDraw() {
        val activeDialog = dialog ?: return
        val modalLayout = bottomSheetLayout ?: return
        val coordinator = coordinatorView ?: return
        val displayInfo = displayInfo ?: return

        val currentState = ShoppingLiveViewerModalBehavior.from(modalLayout).getState()

        // Only expanded and half-expanded sheets are resized here; collapsed, hidden and moving
        // states are left alone.
        if (currentState == BottomSheetBehavior.STATE_EXPANDED ||
            currentState == BottomSheetBehavior.STATE_HALF_EXPANDED
        ) {
            // `coordinator.height` is read inside the lambda, so the height used is the one
            // measured just before the next frame is drawn, not the current value.
            activeDialog.window?.decorView?.doOnPreDraw {
                resizeModalLayout(
                    modalLayout,
                    activeDialog,
                    displayInfo,
                    currentState,
                    coordinator.height
                )
            }
        }
    }

    internal fun setTitle(webTitle: String) {
        tvTitle.text = webTitle
    }

    internal fun setImageUrl(url: String) {
        ivTitle.loadCircleBitmap(url.appendThumbnailType(ThumbnailType.LARGE_SQUARE))
    }

    internal fun setBottomNavigationVisible(visible: Boolean) {
        // A false argument returns early, so this method can show the navigation bar but never
        // hides it.
        if (!visible) return
        layoutBottomNavigation.setVisibleOrGone(visible)
    }

    /**
     * Call once, before the dialog is shown, so the show listener is in place when the bottom
     * sheet views first exist.
     */
    internal fun setup(
        bottomDialog: ShoppingLiveViewerModalDialog?,
        modalChildFragment: IShoppingLiveViewerModalChildFragment?,
        modalDisplayInfo: ShoppingLiveViewerModalDisplayInfo,
        fragment: Fragment
    ) {
        childFragment = modalChildFragment
        displayInfo = modalDisplayInfo

        bottomDialog?.apply {
            // The sheet is configured in the show listener because the sheet and coordinator views
            // cannot be found before the dialog is shown.
            setOnShowListener {
                setupBottomSheet(this, modalDisplayInfo)
            }
            setContentFragment(fragment)
            // The dialog is stored before `applyHeaderStyle` runs, so the full-screen window flags
            // are applied to this dialog.
            dialog = this
        }

        applyHeaderStyle(modalDisplayInfo)

        if (modalDisplayInfo.isFullViewType) {
            viewShadowFirst.hide()
            viewShadowSecond.hide()
        }

        // Runs last because `setupKeyboardDetector` needs the `displayInfo` stored above.
        setupKeyboardDetector(fragment)
    }

    internal fun setForwardEnabled(enable: Boolean) {
        ivGoForward.isEnabled = enable
    }

    internal fun setSubTitleDrawable(@DrawableRes resId: Int) {
        // A resource id of 0 means no icon, so the subtitle is hidden instead of being given an
        // empty drawable.
        if (resId != 0) {
            tvSubTitle.loadCompoundDrawable(resId, widthDp = 10, heightDp = 10)
            setSubTitleVisible(true)
        } else {
            setSubTitleVisible(false)
        }
    }

    internal fun setModalState(state: Int) {
        dialog?.setBehaviorState(state)
    }


    internal fun setTitleImageVisible(visible: Boolean) {
        ivTitle.setVisibleOrGone(visible)
    }

    /**
     * Returns without creating a detector if display info is missing or the fragment is not
     * attached to an activity.
     */
    private fun setupKeyboardDetector(modalFragment: Fragment) {
        val modalDisplayInfo = displayInfo ?: return
        val parentActivity = modalFragment.activity ?: return

        val parentActivityWindow = parentActivity.window
        val frame = Rect()
        parentActivityWindow.decorView.getWindowVisibleDisplayFrame(frame)
        // The visible frame height at setup time is the detector's baseline; the same `frame`
        // object is filled again in every callback.
        val displayHeight = frame.height()

        keyboardDetector = KeyboardVisibleDetector(displayHeight, parentActivityWindow) { isShowing ->
            val layout = bottomSheetLayout ?: return@KeyboardVisibleDetector
            val currentState = ShoppingLiveViewerModalBehavior.from(layout).getState()
            val activeDialog = dialog ?: return@KeyboardVisibleDetector

            // A collapsed sheet is resized only when the keyboard hides, which restores its height
            // without shrinking it while the keyboard is open.
            val isStatusValidToResize =
                currentState == BottomSheetBehavior.STATE_EXPANDED ||
                currentState == BottomSheetBehavior.STATE_HALF_EXPANDED ||
                (currentState == BottomSheetBehavior.STATE_COLLAPSED && !isShowing)
            if (isStatusValidToResize) {
                parentActivityWindow.decorView.getWindowVisibleDisplayFrame(frame)
                // The height after the keyboard opens is passed as the coordinator height. For
                // example, a 1200 px frame with a `halfViewRatio` of 0.5 makes a half-expanded
                // sheet 600 px tall.
                val screenHeight = frame.height() // 키패드 높이를 제외 시킨다.

                resizeModalLayout(
                    layout,
                    activeDialog,
                    modalDisplayInfo,
                    currentState,
                    screenHeight
                )
            }
        }
    }

    internal fun setScrollingChild(scrollingChildView: View) {
        // Skipped when the bottom sheet view cannot be found yet, so call this after the dialog is
        // shown.
        bottomSheetLayout?.let {
            val behaviorFromBottomSheet = ShoppingLiveViewerModalBehavior.from(it)
            behaviorFromBottomSheet.setNestedScrollingChild(scrollingChildView)
        }
    }

    internal fun setSubTitle(subTitle: String) {
        // An empty subtitle hides the subtitle row and sets the title to 17; a non-empty one sets
        // the title to 15, in dp because unit 1 is `COMPLEX_UNIT_DIP`.
        setSubTitleVisible(subTitle.isNotEmpty())
        tvTitle.setTextSize(1, if (subTitle.isNotEmpty()) 15f else 17f)
        tvSubTitle.text = subTitle
    }

    internal fun setCloseEnabled(enable: Boolean) {
        // Controls whether back presses and outside touches may cancel the dialog; the close
        // button is controlled separately by `setCloseButtonEnabled`.
        dialog?.setCancelable(enable)
    }

    internal fun setCloseButtonEnabled(enable: Boolean) {
        ivCloseIcon.isEnabled = enable
    }

    internal fun setBackwardEnabled(enable: Boolean) {
        ivGoBackward.isEnabled = enable
    }

    internal fun setRightIcon(drawableRes: Int) {
        // The icon appears only when the cart config flag is on and a non-zero drawable is given;
        // otherwise it is hidden.
        if (ShoppingLiveViewerSdkUiConfigsManager.isCartShow) {
            if (drawableRes == 0) {
                ivRightIcon.setVisibleOrGone(false)
            } else {
                ivRightIcon.setVisibleOrGone(true)
                ivRightIcon.setImageDrawable(
                    AppCompatResources.getDrawable(ivRightIcon.getContext(), drawableRes)
                )
            }
        } else {
            ivRightIcon.setVisibleOrGone(false)
        }
    }

    private fun applyHeaderStyle(modalDisplayInfo: ShoppingLiveViewerModalDisplayInfo) {
        // Full-screen mode makes the status bar transparent with dark icons and moves the header
        // down by the status bar height, so the header is not drawn under it.
        if (modalDisplayInfo.isFullScreen) {
            dialog?.apply {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window?.statusBarColor =
                    ResourceUtils.getColor(R.color.color_transparency)
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }

            layoutHeader.apply {
                // The status bar height is added to the current top padding, and the start, end
                // and bottom padding are set to 0.
                setPadding(
                    0,
                    paddingTop + LayoutUtils.statusBarHeight,
                    0,
                    0
                )
            }
        }

        // Both branches use `headerColor`; a header-colour setting takes priority, and the card is
        // coloured only when it is not set.
        if (modalDisplayInfo.isSetColorHeaderBackground) {
            layoutHeader.setBackgroundColor(ResourceUtils.getColor(modalDisplayInfo.headerColor))
        } else if (modalDisplayInfo.isSetColorCardBackground) {
            modalCard.setBackgroundColor(ResourceUtils.getColor(modalDisplayInfo.headerColor))
        }

        ivModalBack.setVisibleOrGone(modalDisplayInfo.isVisibleModalBack)
        scrollHandler.setVisibleOrGone(modalDisplayInfo.isVisibleScrollHandler)
        layoutHeader.setVisibleOrGone(modalDisplayInfo.isVisibleHeader)
        ivGoBackward.setVisibleOrGone(modalDisplayInfo.isVisibleBackward)
        ivGoForward.setVisibleOrGone(modalDisplayInfo.isVisibleForward)
        ivRightIcon.setVisibleOrGone(modalDisplayInfo.isVisibleRightIcon)
        ivCloseIcon.setVisibleOrGone(modalDisplayInfo.isVisibleCloseIcon)
        ivDivider.setVisibleOrGone(modalDisplayInfo.isVisibleDivider)
        // Sets the default subtitle visibility; later calls to `setSubTitle` or
        // `setSubTitleDrawable` change it.
        setSubTitleVisible(modalDisplayInfo.isDefaultBarHeader)


        // Solid and default-bar headers align the title at the start; other headers centre it
        // across the whole bar.
        if (modalDisplayInfo.isSolidHeader || modalDisplayInfo.isDefaultBarHeader) {
            tvTitle.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        } else {
            tvTitle.gravity = Gravity.CENTER
            // Icon widths are only known after layout. Both sides get the wider icon group's width
            // as padding: backward plus forward of 80 against close plus right of 48 gives 80 on
            // each side, so the text stays centred between the two groups.
            tvTitle.doOnPreDraw {
                val iconWidth =
                    if (ivGoBackward.width + ivGoForward.width > ivCloseIcon.width + ivRightIcon.width) {
                        ivGoBackward.width + ivGoForward.width
                    } else {
                        ivCloseIcon.width + ivRightIcon.width
                    }

                tvTitle.setPadding(
                    iconWidth,
                    tvTitle.paddingTop,
                    iconWidth,
                    tvTitle.paddingBottom
                )
            }
        }

        // A round-header modal gets a corner value of 20; all other modals get square corners.
        modalCard.setRoundCorners(if (modalDisplayInfo.isRoundHeader) 20 else 0)

        ivGoBackward.setImageDrawable(
            ContextCompat.getDrawable(ivGoBackward.getContext(), modalDisplayInfo.leftImage)
        )
        ivGoForward.setImageDrawable(
            ContextCompat.getDrawable(ivGoForward.getContext(), modalDisplayInfo.rightImage)
        )
        ivCloseIcon.setImageDrawable(
            ContextCompat.getDrawable(ivCloseIcon.getContext(), modalDisplayInfo.closeImage)
        )

        (
            (ivCloseIcon.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The margin comes from a dimension resource id in the display info, converted to
                // pixels for the current resources.
                setMarginEnd(ivCloseIcon.resources.getDimensionPixelSize(modalDisplayInfo.closeImageMargin))
            }
        ).let {
            // The edited params are assigned back so that the view lays itself out again with the
            // new margin.
            ivCloseIcon.layoutParams = it
        }

        (
            (ivGoBackward.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMarginStart(ivGoBackward.resources.getDimensionPixelSize(modalDisplayInfo.leftImageMargin))
            }
        ).let {
            ivGoBackward.layoutParams = it
        }

        // The header buttons pass `headerType` to the child fragment and do nothing when no child
        // fragment was given to `setup`.
        ivGoBackward.setOnClickListener {
            childFragment?.updateModalStyle(modalDisplayInfo.headerType)
        }

        ivGoForward.setOnClickListener {
            childFragment?.applyModalStyle(modalDisplayInfo.headerType)
        }

        ivCloseIcon.setOnClickListener {
            dialog?.dismiss()
        }

        ivRightIcon.setOnClickListener {
            childFragment?.prepareModalStyle(modalDisplayInfo.headerType)
        }

        ivModalBack.setOnClickListener {
            dialog?.dismiss()
        }
    }

    private fun setupBottomSheet(
        bottomDialog: ShoppingLiveViewerModalDialog,
        modalDisplayInfo: ShoppingLiveViewerModalDisplayInfo
    ) {
        // Called from the show listener, when the coordinator has been laid out and its height can
        // be used.
        val layout = bottomSheetLayout
        val coordinator = coordinatorView

        if (layout != null && coordinator != null) {
            // The minimum height keeps the sheet container at least as tall as the coordinator,
            // whatever height the resize gives the layout.
            layout.minimumHeight = coordinator.height

            val behaviorFromBottomSheet = ShoppingLiveViewerModalBehavior.from(layout)

            // Display info is applied to the behavior before the first resize, so the starting
            // height matches the behavior settings.
            behaviorFromBottomSheet.applyDisplayInfo(modalDisplayInfo, layout)
            // The first resize uses `startState` from the display info rather than asking the
            // behavior for its state.
            resizeModalLayout(
                layout,
                bottomDialog,
                modalDisplayInfo,
                modalDisplayInfo.startState,
                coordinator.height
            )

            // Resizes on every state change, reading the coordinator height again at callback
            // time; slide progress is ignored.
            behaviorFromBottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    resizeModalLayout(
                        layout,
                        bottomDialog,
                        modalDisplayInfo,
                        newState,
                        coordinator.height
                    )
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        } else {
            // When either view is missing, only a log line is written, with no resize and no state
            // callback.
            ShoppingLiveViewerLogger.d(
                TAG,
                "ShoppingLiveViewerModalDialog.defaultSetting ==> design_bottom_sheet is null"
            )
        }
    }

    /**
     * Sets the sheet height from the state and `coordinateHeight`. Half-expanded and dragging use
     * `halfViewRatio`, and collapsed uses `collapsedViewRatio`, each rounded up: 1999 × 0.5 =
     * 999.5 becomes 1000. Settling and any other state leave the height unchanged.
     */
    private fun resizeModalLayout(
        modalLayout: ViewGroup,
        dialog: ShoppingLiveViewerModalDialog,
        modalDisplayInfo: ShoppingLiveViewerModalDisplayInfo,
        currentState: Int,
        coordinateHeight: Int
    ) {
        when (currentState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                val params = modalLayout.layoutParams
                params.height = coordinateHeight
                modalLayout.layoutParams = params

                if (modalDisplayInfo.isHalfViewRatioIsFullScreen) {
                    // Hides the scroll handler when the flag is set; nothing in this class shows
                    // it again when the sheet leaves this state.
                    scrollHandler.setVisibleOrGone(false)
                }
            }
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                val params = modalLayout.layoutParams
                params.height = ceil(coordinateHeight * modalDisplayInfo.halfViewRatio).toInt()
                modalLayout.layoutParams = params

                if (modalDisplayInfo.isHideScrollHandler) {
                    scrollHandler.setVisibleOrGone(false)
                }
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                val params = modalLayout.layoutParams
                params.height = ceil(coordinateHeight * modalDisplayInfo.collapsedViewRatio).toInt()
                modalLayout.layoutParams = params
            }

            // A hidden sheet cancels the dialog instead of keeping it open at zero height.
            BottomSheetBehavior.STATE_HIDDEN -> dialog.cancel()
            BottomSheetBehavior.STATE_DRAGGING -> {
                val params = modalLayout.layoutParams
                // While dragging, the height is set to the half-expanded size, not to the height
                // of the previous state.
                params.height = ceil(coordinateHeight * modalDisplayInfo.halfViewRatio).toInt()
                modalLayout.layoutParams = params
            }
            BottomSheetBehavior.STATE_SETTLING -> {}

            else -> {}
        }
    }

    private fun setSubTitleVisible(visible: Boolean) {
        tvSubTitle.setVisibleOrGone(visible)
    }
}
