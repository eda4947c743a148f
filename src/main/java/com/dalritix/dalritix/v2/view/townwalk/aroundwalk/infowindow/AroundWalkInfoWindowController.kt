/*
 * Drives the place info bottom sheet from pop-up states and reports how much screen height the
 * sheet covers. A Y-position listener, set at construction and removed on destroy, feeds
 * calculateHeight, which passes the covered pixels to onHeightPxChanged. refresh applies each
 * state: Empty hides the sheet, and any other state collapses or hides it first, then sets content
 * and re-expands it in a coroutine. previousState, kept by refresh, also decides whether hide
 * collapses or fully hides.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomSheetUiUpdater.HospitalInterestUiUpdater
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkPlaceInfoPopUpState
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkPlaceInfoPopUpState.Companion.isRewardAvailable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AroundWalkInfoWindowController(
    private val lifecycleScope: CoroutineScope,
    private val bottomSheet: AroundWalkBottomSheet,
    private val screenHeight: Int,
    private val onHeightPxChanged: (Float) -> Unit = {}
) : DefaultLifecycleObserver, HospitalInterestUiUpdater {

    // Last state passed to refresh, or null before the first call; refresh compares reward
    // availability against it.
    private var previousState: AroundWalkPlaceInfoPopUpState? = null

    // Starts at screenHeight, so the covered height is zero until the sheet reports its first Y
    // position.
    private var bottomSheetPosition = screenHeight.toFloat()

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        bottomSheet.setOnYPositionChangedListener(null)
    }

    init {
        bottomSheet.setOnYPositionChangedListener { yPosition ->
            bottomSheetPosition = yPosition
            calculateHeight()
        }
    }

    private fun calculateHeight() {
        // Example: screenHeight 2000 with the sheet top at 1400 gives 600 px, and a top below the
        // screen gives a negative value that is clamped to 0.
        val heightPx =
            (screenHeight - bottomSheetPosition)
                .coerceAtLeast(minimumValue = 0F)

        onHeightPxChanged(heightPx)
    }

    fun refresh(popUpState: AroundWalkPlaceInfoPopUpState) {
        popUpState.bottomSheetMode
            ?.let(bottomSheet::setMode)

        // The two reward branches are complementary, so every non-Empty state takes one of them:
        // an unchanged reward availability only collapses the sheet, while a flipped one hides it
        // fully.
        when {
            popUpState is AroundWalkPlaceInfoPopUpState.Empty -> {
                bottomSheet.hide()
            }
            // 공원 정보일경우에만 StateChanged 없이 데이터가 업데이트될 수 있기 때문에 정보창 높이를 다시 계산하기 위해 expand 호출
            isRewardAvailable(popUpState) == isRewardAvailable(previousState) -> {
                bottomSheet.collapse {
                    // Content is set and resized only after the collapse finishes, inside
                    // lifecycleScope, so the work is cancelled along with that scope.
                    lifecycleScope.launch {
                        bottomSheet.setContent(popUpState)
                        bottomSheet.expandToActualBottomSheetSize()
                    }
                }
            }
            isRewardAvailable(popUpState) != isRewardAvailable(previousState) -> {
                bottomSheet.hide {
                    lifecycleScope.launch {
                        bottomSheet.setContent(popUpState)
                        bottomSheet.expandToActualBottomSheetSize()
                    }
                }
            }
        }

        // Stored after the branch is chosen, so the next refresh and hide compare against this
        // state.
        previousState = popUpState
    }

    fun show(onFinish: (() -> Unit)? = null) {
        bottomSheet.expandToActualBottomSheetSize(onFinish)
    }

    fun hide(onFinish: (() -> Unit)? = null, forceHide: Boolean = false) {
        // Unless forced, an Empty last state hides the sheet fully; any other state, or none yet,
        // only collapses it.
        val shouldHideImmediately = previousState is AroundWalkPlaceInfoPopUpState.Empty || forceHide

        if (shouldHideImmediately)
            bottomSheet.hide(onFinish)
        else
            bottomSheet.collapse(onFinish)
    }

    fun addBottomSheetCallback(
        callback: BottomSheetBehavior.BottomSheetCallback
    ) {
        bottomSheet.addBottomSheetCallback(callback)
    }

    fun removeBottomSheetCallback(
        callback: BottomSheetBehavior.BottomSheetCallback
    ) {
        bottomSheet.removeBottomSheetCallback(callback)
    }

    override fun enableInterestButton(placeId: Int) {
        bottomSheet.enableInterestButton(placeId)
    }

    override fun updateInterestButtonUi(isInterest: Boolean, placeId: Int) {
        bottomSheet.updateInterestButtonUi(isInterest, placeId)
    }

    override fun showErrorMessagePostInterestStateFail(placeId: Int) {
        bottomSheet.showErrorMessagePostInterestStateFail(placeId)
    }

    override fun initUpdater(
        getBottomSheetEntry: () -> Pair<AroundWalkPlaceInfoPopUpState, View?>?
    ) {
        bottomSheet.initUpdater(getBottomSheetEntry)
    }
}
