/*
 * Contract for a bottom sheet callback that may show a toast based on the current pop-up state;
 * init builds it, get reads it and clear drops it.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment.delegate

import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkPlaceInfoPopUpState
import com.google.android.material.bottomsheet.BottomSheetBehavior

interface CollapsedToastMessage {

    fun getToastBottomSheetCallBack(): BottomSheetBehavior.BottomSheetCallback?

    fun initToastBottomSheetCallBack(
        getPlaceInfoPopUpState: () -> AroundWalkPlaceInfoPopUpState?,
        showToast: (message: Int) -> Unit
    )

    fun clearToastBottomSheetCallBack()
}
