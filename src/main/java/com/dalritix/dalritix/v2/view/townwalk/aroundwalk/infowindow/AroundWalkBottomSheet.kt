/*
 * Manages a bottom sheet that shows place details for parks and hospitals, or a no-nearby-place
 * message, depending on a pop-up state. setContent picks one of three view providers by the
 * state's type, replaces the sheet's children and records the state with its view. It then either
 * adds the view directly or inside a shared background wrapper, and waits for a posted step that
 * applies the current expand mode. Every state change goes through changeStateGestureDisabled,
 * with the hideable flag toggled around it. A callback registered at construction reacts when a
 * hospital sheet reaches the expanded state in FULLY_EXPAND mode. Interest-button updates are
 * forwarded to a delegate that reads the current entry through a lambda.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow

import android.view.View
import android.widget.FrameLayout
import com.dalritix.dalritix.v2.data.model.townwalk.domain.aroundwalk.PlaceType
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomSheetProvider.common.CommonBottomSheetViewProvider
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomSheetProvider.common.DefaultCommonBottomSheetViewProvider
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomSheetProvider.hospital.DefaultHospitalBottomSheetViewProvider
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomSheetProvider.hospital.HospitalBottomSheetViewProvider
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomSheetProvider.park.DefaultParkBottomSheetViewProvider
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomSheetProvider.park.ParkBottomSheetViewProvider
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomSheetUiUpdater.HospitalInterestUiUpdater
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomSheetUiUpdater.HospitalInterestUiUpdaterDelegate
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomsheetexapndmode.AroundWalkBottomSheetExpandMode
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomsheetexapndmode.hospital.HospitalFullyExpandEvent
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomsheetexapndmode.hospital.ShowWebView
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkPlaceInfoPopUpState
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.Hospital
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.Park
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * onClickReceiveReward is handed unchanged to the reward-available views; the two interest lambdas
 * are passed only to the hospital provider.
 */
class AroundWalkBottomSheet(
    private val lifecycleScope: CoroutineScope,
    private val bottomSheetView: FrameLayout,
    private val bottomSheetBehavior: LockableBottomSheetBehavior<FrameLayout>,
    private val onClickReceiveReward: ((() -> Unit) -> Unit),
    initInterestStatus: (placeId: Int) -> Unit,
    updateInterestStatus: (placeId: Int, isInterested: Boolean) -> Unit,
) : HospitalInterestUiUpdater {

    /**
     * Pending event stored by the hospital provider through the setter lambda below, and read once
     * by the expanded-state callback.
     */
    private var hospitalFullyExpandEvent: HospitalFullyExpandEvent? = null
    private val hospitalInterestUiUpdaterDelegate = HospitalInterestUiUpdaterDelegate()

    /**
     * Returns the pending event and clears it, so a stored event is acted on at most once; a later
     * expansion with nothing pending takes the drag path in the callback.
     */
    private fun consumeHospitalFullyExpandEvent(): HospitalFullyExpandEvent? {
        val event = hospitalFullyExpandEvent
        hospitalFullyExpandEvent = null
        return event
    }

    /**
     * Last state passed to setContent paired with the view built for it, or null for Empty; read
     * by the state callback and by the interest delegate.
     */
    private var currentBottomSheetEntry: Pair<AroundWalkPlaceInfoPopUpState, View?>? = null

    private val commonBottomSheetProvider: CommonBottomSheetViewProvider =
        DefaultCommonBottomSheetViewProvider(bottomSheetView.context)
    private val parkBottomSheetProvider: ParkBottomSheetViewProvider =
        DefaultParkBottomSheetViewProvider(bottomSheetView.context)
    /**
     * The hospital provider receives expand and a setter for the pending event, so a view action
     * can store an event and then expand the sheet, letting the callback below pick the event up.
     */
    private val hospitalBottomSheetProvider: HospitalBottomSheetViewProvider =
        DefaultHospitalBottomSheetViewProvider(
            bottomSheetView.context,
            ::expand,
            { hospitalFullyExpandEvent = it },
            initInterestStatus,
            updateInterestStatus
        )

    /**
     * Read by applyMode, expandToActualBottomSheetSize and the callback gate; setMode only stores
     * it, so it takes effect on the next content change or expansion.
     */
    private var bottomSheetMode: AroundWalkBottomSheetExpandMode = AroundWalkBottomSheetExpandMode.NORMAL
    fun setMode(bottomSheetMode: AroundWalkBottomSheetExpandMode) {
        this.bottomSheetMode = bottomSheetMode
    }


    /**
     * Hideable is enabled before requesting STATE_HIDDEN because BottomSheetBehavior refuses to
     * enter the hidden state while it is not hideable.
     */
    fun hide(onFinish: (() -> Unit)? = null) {
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.changeStateGestureDisabled(BottomSheetBehavior.STATE_HIDDEN, onFinish)
    }

    /**
     * Hideable is cleared only in the completion callback, after the collapsed state is reached,
     * and then the caller's onFinish runs.
     */
    fun collapse(onFinish: (() -> Unit)? = null) {
        bottomSheetBehavior.changeStateGestureDisabled(BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.isHideable = false
            onFinish?.invoke()
        }
    }

    fun expand(onFinish: (() -> Unit)? = null) {
        bottomSheetBehavior.changeStateGestureDisabled(BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.isHideable = false
            onFinish?.invoke()
        }
    }

    /**
     * Unlike expand, the target state comes from the current mode rather than always being
     * STATE_EXPANDED.
     */
    fun expandToActualBottomSheetSize(onFinish: (() -> Unit)? = null) {
        bottomSheetBehavior.changeStateGestureDisabled(bottomSheetMode.expandTargetState) {
            bottomSheetBehavior.isHideable = false
            onFinish?.invoke()
        }
    }


    /**
     * PopUpState에 따른 bottom sheet 컨텐츠를 업데이트하고 mode 를 적용
     */
    suspend fun setContent(popUpState: AroundWalkPlaceInfoPopUpState) {

        // 이전에 노출된 view 제거
        if (popUpState !is AroundWalkPlaceInfoPopUpState.Empty) {
            // An Empty state leaves the current views on screen; every other state clears them
            // before a new view is added.
            bottomSheetView.removeAllViews()
        }

        // Each branch passes the state's own fields to its provider; for example,
        // Park.Information.DailyRewardDone also passes nearbyPlaceCount and dayRewardLimit, while
        // the TooFar park views get no nearby count.
        val bottomSheetViewInstance = when (popUpState) {
            is AroundWalkPlaceInfoPopUpState.NoNearbyPlace -> {
                commonBottomSheetProvider.getNoNearbyPlaceView()
            }

            is Park.Information.Received -> {
                parkBottomSheetProvider.getInfoReceivedView(
                    popUpState.placeInfo,
                    popUpState.nearbyPlaceCount
                )
            }

            is Park.Information.NotReceived -> {
                parkBottomSheetProvider.getInfoNotReceivedView(
                    popUpState.placeInfo,
                    popUpState.nearbyPlaceCount
                )
            }

            is Park.Information.DailyRewardDone -> {
                parkBottomSheetProvider.getInfoDailyRewardDoneView(
                    popUpState.placeInfo,
                    popUpState.nearbyPlaceCount,
                    popUpState.dayRewardLimit
                )
            }

            is Park.TooFar.Received -> {
                parkBottomSheetProvider.getTooFarReceivedView(popUpState.placeInfo)
            }

            is Park.TooFar.NotReceived -> {
                parkBottomSheetProvider.getTooFarNotReceivedView(popUpState.placeInfo)
            }

            is Park.TooFar.DailyRewardDone -> {
                parkBottomSheetProvider.getTooFarDailyRewardDoneView(
                    popUpState.placeInfo,
                    popUpState.dayRewardLimit
                )
            }

            is Park.RewardAvailable -> {
                // The reward click handler is shared by the park and hospital reward views.
                parkBottomSheetProvider.getRewardAvailableView(
                    popUpState.placeInfo,
                    onClickReceiveReward
                )
            }

            is Hospital.Information.NotReceived -> {
                hospitalBottomSheetProvider.getInfoNotReceivedView(popUpState.placeInfo)
            }

            is Hospital.TooFar.NotReceived -> {
                hospitalBottomSheetProvider.getTooFarNotReceivedView(popUpState.placeInfo)
            }

            is Hospital.Received -> {
                hospitalBottomSheetProvider.getReceivedView(popUpState.placeInfo)
            }

            is Hospital.RewardAvailable -> {
                hospitalBottomSheetProvider.getRewardAvailableView(
                    popUpState.placeInfo,
                    onClickReceiveReward
                )
            }

            is Hospital.DailyRewardDone -> {
                hospitalBottomSheetProvider.getDailyRewardDoneView(
                    popUpState.placeInfo,
                    popUpState.dayRewardLimit
                )
            }
            is AroundWalkPlaceInfoPopUpState.Empty -> null
        }

        // The entry is recorded before any view is attached, so the callback and delegate see the
        // new state even when nothing ends up being added.
        currentBottomSheetEntry = popUpState to bottomSheetViewInstance
        // If the state carries no mode, nothing is attached, so a non-Empty state with a null mode
        // leaves the sheet emptied. The state's mode only chooses the wrapping; the mode actually
        // applied is the field set through setMode.
        popUpState.bottomSheetMode?.let {
            if (it.needsExpandedBackground()) {
                setViewWithExpandedBackground(bottomSheetViewInstance)
            } else {
                setView(bottomSheetViewInstance)
            }

        }
    }


    /**
     * @param bottomSheetViewInstance 공통된 background 가 붙지 않은 bottom sheet view
     *
     * bottom sheet 에 공통된 background 가 선택된 상태로 view 를 보여줌
     */
    private suspend fun setViewWithExpandedBackground(
        bottomSheetViewInstance: View?,
    ) {
        // Null comes only from the Empty state; the sheet is then left as is.
        if (bottomSheetViewInstance == null) {
            return
        }

        // The view is wrapped in the shared background layout, and the mode is applied to
        // clActualBottomSheet inside the wrapper rather than to the wrapper root.
        val binding = AroundWalkBottomSheetExpandMode.convertToExpandedBackgroundWrapper(
            bottomSheetViewInstance,
            bottomSheetView.context
        )

        bottomSheetView.addView(binding.root)

        applyMode(binding.clActualBottomSheet)

    }

    /**
     * @param bottomSheetViewInstance 공통된 background 가 붙지 않은 bottom sheet view
     */
    private suspend fun setView(bottomSheetViewInstance: View?) {
        if (bottomSheetViewInstance == null) {
            return
        }

        // The view is added without a wrapper and receives the mode directly.
        bottomSheetView.addView(bottomSheetViewInstance)

        applyMode(bottomSheetViewInstance)

    }

    /**
     * 선택된 모드를 view 가 그려진 뒤 bottom sheet 에 적용
     */
    private suspend fun applyMode(bottomSheetViewInstance: View) {
        (bottomSheetView.parent as? View)?.let { root ->
            suspendCancellableCoroutine<Unit> { continuation ->
                bottomSheetViewInstance.post {
                    // Posting defers this to a later turn of the main thread's message loop, after
                    // the addView above has requested layout. The continuation is resumed
                    // afterwards, so setContent returns only once the mode has been applied. When
                    // bottomSheetView has no View parent, nothing is posted and the call returns
                    // at once without applying the mode.
                    bottomSheetMode.applyMode(
                        bottomSheetBehavior = bottomSheetBehavior,
                        bottomSheetView = bottomSheetViewInstance,
                        bottomSheetParentScreen = root,
                        bottomSheetFrame = bottomSheetView
                    )
                    continuation.resume(Unit)
                }

                // Cancelling the waiting coroutine only logs; the posted runnable is not removed.
                continuation.invokeOnCancellation {
                    CLog.d("바텀시트 모드 반영중 post 로직 취소")
                }
            }
        }
    }


    fun addBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        bottomSheetBehavior.addBottomSheetCallback(callback)
    }

    fun removeBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        bottomSheetBehavior.removeBottomSheetCallback(callback)
    }

    /**
     * bottom sheet 의 Y 위치 변경 리스너 등록
     */
    fun setOnYPositionChangedListener(listener: ((y: Float) -> Unit)?) {
        // Forwards to the lockable behavior; passing null is allowed by the signature.
        bottomSheetBehavior.setOnYPositionChangedListener(listener)
    }


    /**
     * Reacts only when all three hold: the mode is FULLY_EXPAND, the current entry is a Hospital
     * state, and the new state is STATE_EXPANDED.
     */
    private var hospitalFullyExpandCallbackListener: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if(bottomSheetMode != AroundWalkBottomSheetExpandMode.FULLY_EXPAND) {
                    return
                }

                // 현재 bottom sheet 항목이 Hospital 가 아니면 무시
                val hospital = currentBottomSheetEntry?.first as? Hospital ?: return


                // 현재 상태가 Expanded가 아니면 무시
                if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                    return
                }

                // Example: a view action stores a ShowWebView event and calls expand; on
                // STATE_EXPANDED the event is consumed and its web view shown. A pending event of
                // another type is consumed and dropped, but the sheet is still re-expanded below.
                val event = consumeHospitalFullyExpandEvent()
                if (event != null) {
                    if (event is ShowWebView) {
                        event.showWebView(
                            bottomSheetView.context
                        )
                    }
                } else {
                    // With no pending event, the expansion came from a drag. An event is built
                    // from placeType.hospitalId and placeInfo.id, but only when the place type is
                    // PlaceType.Hospital; otherwise the callback returns before re-expanding.
                    val hospitalId = hospital.placeInfo.id
                    when (val placeType = hospital.placeInfo.placeType) {
                        is PlaceType.Hospital -> HospitalFullyExpandEvent.UserDragToFullyExpand(
                            hospitalId = placeType.hospitalId,
                            placeId = hospitalId
                        ).showWebView(
                            context = bottomSheetView.context
                        )

                        else -> return
                    }
                }

                // After a 50 ms delay, the sheet moves to the mode's expandTargetState.
                lifecycleScope.launch {
                    delay(50)
                    expandToActualBottomSheetSize()
                }
            }

            // Slide offsets are ignored; only settled states matter here.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

    /**
     * The callback stays registered for the object's lifetime. The delegate gets a lambda rather
     * than a value, so it always reads the latest entry.
     */
    init {
        bottomSheetBehavior.addBottomSheetCallback(hospitalFullyExpandCallbackListener)

        initUpdater { currentBottomSheetEntry }
    }

    /**
     * These overrides forward unchanged to the delegate, which resolves the affected view from the
     * current entry.
     */
    override fun initUpdater(getBottomSheetEntry: () -> Pair<AroundWalkPlaceInfoPopUpState, View?>?) {
        hospitalInterestUiUpdaterDelegate.initUpdater(getBottomSheetEntry)
    }

    override fun updateInterestButtonUi(isInterest: Boolean, placeId: Int) {
        hospitalInterestUiUpdaterDelegate.updateInterestButtonUi(isInterest, placeId)
    }

    override fun enableInterestButton(placeId: Int) {
        hospitalInterestUiUpdaterDelegate.enableInterestButton(placeId)
    }

    override fun showErrorMessagePostInterestStateFail(placeId: Int) {
        hospitalInterestUiUpdaterDelegate.showErrorMessagePostInterestStateFail(placeId)
    }

}
