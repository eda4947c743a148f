/*
 * Lets the place info bottom sheet reflect 'like' results for a hospital, reading whatever sheet
 * entry is current through a supplier given to initUpdater. initUpdater must run before the other
 * calls; until then each one logs an error and changes nothing. Each update method fetches the
 * entry and returns early unless it has a view, its model is a Hospital, and that hospital's id
 * equals the placeId passed in. Only after these checks does it look up views by id and change
 * them.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.infowindow.bottomSheetUiUpdater

import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.AroundWalkPlaceInfoPopUpState
import com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model.Hospital

class HospitalInterestUiUpdaterDelegate : HospitalInterestUiUpdater {

    /**
     * Stays null until initUpdater runs. It is read again on every call, so each call sees the
     * entry current at that moment.
     */
    private var getBottomSheetEntry: (() -> Pair<AroundWalkPlaceInfoPopUpState, View?>?)? = null

    override fun initUpdater(getBottomSheetEntry: () -> Pair<AroundWalkPlaceInfoPopUpState, View?>?) {
        this.getBottomSheetEntry = getBottomSheetEntry
    }

    override fun enableInterestButton(placeId: Int) {
        // Copied to a local so the null check smart-casts; a mutable property cannot be
        // smart-cast.
        val getBottomSheetEntry = getBottomSheetEntry
        if (getBottomSheetEntry == null) {
            CLog.e("HospitalInterestUiUpdaterImpl이 정상적으로 초기화 되지않았습니다. Entry 업데이트 로직을 확인하세요")
            return
        }

        val entry = getBottomSheetEntry() ?: return
        val model = entry.first
        val bottomSheetView = entry.second ?: return
        if (model !is Hospital) return
        // Drops results for a place no longer shown: a reply for place 7 that arrives while the
        // sheet shows place 9 leaves the UI untouched.
        if (model.placeInfo.id != placeId) return

        val clButtonInterest = bottomSheetView.findViewById<ConstraintLayout>(R.id.clButtonInterest)
        val tvButtonInterest = bottomSheetView.findViewById<TextView>(R.id.tvButtonInterest)

        // Restores the enabled look, meaning the background drawable and the text colour, along
        // with isEnabled.
        clButtonInterest.background = AppCompatResources.getDrawable(
            clButtonInterest.context,
            R.drawable.shape_r8b_ececec
        )
        clButtonInterest.isEnabled = true
        tvButtonInterest.setTextColor(tvButtonInterest.context.getColor(R.color.c_383838))
    }

    override fun updateInterestButtonUi(isInterest: Boolean, placeId: Int) {
        val getBottomSheetEntry = getBottomSheetEntry
        if (getBottomSheetEntry == null) {
            CLog.e("HospitalInterestUiUpdaterImpl이 정상적으로 초기화 되지않았습니다. Entry 업데이트 로직을 확인하세요")
            return
        }

        val entry = getBottomSheetEntry() ?: return
        val model = entry.first
        val bottomSheetView = entry.second ?: return
        if (model !is Hospital) return
        if (model.placeInfo.id != placeId) return

        val clButtonInterest = bottomSheetView.findViewById<ConstraintLayout>(R.id.clButtonInterest)
        val lottieButtonInterest = bottomSheetView.findViewById<LottieAnimationView>(R.id.lottieButtonInterest)

        // The animation is cancelled first so that a running animation cannot overwrite the
        // progress set next. Progress 1.0 shows the final 'liked' frame and 0.0 the first frame,
        // with no animation played.
        if (isInterest) {
            clButtonInterest.isSelected = true
            lottieButtonInterest.cancelAnimation()
            lottieButtonInterest.progress = 1.0f
        } else {
            clButtonInterest.isSelected = false
            lottieButtonInterest.cancelAnimation()
            lottieButtonInterest.progress = 0.0f
        }
    }

    override fun showErrorMessagePostInterestStateFail(placeId: Int) {
        val getBottomSheetEntry = getBottomSheetEntry
        if (getBottomSheetEntry == null) {
            CLog.e("HospitalInterestUiUpdaterImpl이 정상적으로 초기화 되지않았습니다. Entry 업데이트 로직을 확인하세요")
            return
        }

        val entry = getBottomSheetEntry() ?: return
        val model = entry.first
        val bottomSheetView = entry.second ?: return
        if (model !is Hospital) return
        if (model.placeInfo.id != placeId) return

        // The toast appears only while the failed place is still the one on screen.
        val message = bottomSheetView.context.getString(R.string.around_walk_post_interest_status_failure_message)
        Toast.makeText(bottomSheetView.context, message, Toast.LENGTH_SHORT).show()
    }
}
