/*
 * Data-binding adapters that turn town-certification state into view state: titles and button
 * texts chosen by AreaType, a certification date line, a badge group's visibility, clickability,
 * and a bottom sheet whose visibility follows the current TownWalkLocation. Each adapter reads
 * only its bound arguments and the view it extends. The sheet adapter also sets the NaverMap's
 * bottom content padding, so the map's content area shifts with the sheet. A null area type leaves
 * the title unchanged, while null certification info clears the date and restores the default
 * button text.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter.towncertification

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.BindingAdapter

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.AreaType
import com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.TownCertificationInfo
import com.dalritix.dalritix.v2.view.townwalk.common.datetime.yyyymdFormatter
import com.dalritix.dalritix.v2.view.townwalk.common.location.DefaultLocation
import com.dalritix.dalritix.v2.view.townwalk.common.location.NormalLocation
import com.dalritix.dalritix.v2.view.townwalk.common.location.NullLocation
import com.dalritix.dalritix.v2.view.townwalk.common.location.TownWalkLocation
import com.naver.maps.map.NaverMap

/**
 * [BindingAdapter] 선언 파일
 */

@BindingAdapter("app:setAreaTitle")
fun TextView.setAreaTitle(areaType: AreaType?) {
    // Returns before touching text, so a null area type keeps whatever title was shown before.
    if (areaType == null) return
    text = when (areaType) {
        AreaType.RESIDENTIAL -> DalriTixApp.string(R.string.town_certification_area_title_residential)
        AreaType.ACTIVE -> DalriTixApp.string(R.string.town_certification_area_title_active)
    }
}

@BindingAdapter(
    "app:setCurrentLocationInfoBottomSheetVisibility",
    "app:setCurrentLocationInfoBottomSheetNaverMap"
)
fun ConstraintLayout.setCurrentLocationInfoBottomSheetVisibility(
    currentLocation: TownWalkLocation,
    naverMap: NaverMap?
) {
    // Without a map nothing changes, not even the sheet's visibility, because visibility and
    // padding are always updated together.
    if (naverMap == null) return

    // DefaultLocation and NullLocation both hide the sheet and clear the padding; only
    // NormalLocation shows it.
    when (currentLocation) {
        is DefaultLocation -> {
            visibility = View.GONE
            setMapContentPadding(naverMap, 0)
        }
        is NullLocation -> {
            visibility = View.GONE
            setMapContentPadding(naverMap, 0)
        }
        is NormalLocation -> {
            visibility = View.VISIBLE
            // Uses the layout's height at the moment of binding, e.g. a 300 px sheet gives
            // setContentPadding(0, 0, 0, 300).
            setMapContentPadding(naverMap, height)
        }
    }
}

private fun setMapContentPadding(naverMap: NaverMap, padding: Int) {
    // Only the bottom edge is padded; left, top and right stay 0.
    naverMap.setContentPadding(0, 0, 0, padding)
}

@BindingAdapter("app:setCertificationDate")
fun TextView.setCertificationDate(townCertificationInfo: TownCertificationInfo?) {
    val certificationDate = townCertificationInfo?.updateAt
    // Missing info or a missing updateAt both blank the text, so a date from an earlier binding is
    // not left behind.
    if (certificationDate == null) {
        text = ""
        return
    }

    val rawDateString = certificationDate.toString(yyyymdFormatter)
    // The formatted date is inserted into the localized done-message template.
    text = String.format(
        DalriTixApp.string(R.string.town_certification_certify_done),
        rawDateString
    )

    // Styles characters from 0 up to the date's length, so the styled span lines up with the date
    // only when the template starts with the date placeholder.
    applyStyle(
        1,
        startIdx = 0,
        endIdx = rawDateString.length
    )
}

@BindingAdapter("app:setCertificationDoneBadgeVisibility")
fun Group.setCertificationDoneBadgeVisibility(certificationState: Boolean?) {
    // Only true shows the group; null and false both hide it.
    visibility = when (certificationState) {
        null -> View.GONE
        true -> View.VISIBLE
        else -> View.GONE
    }
}

@BindingAdapter(
    "app:setCertificationDoneAddress",
    "app:addressCertificationState",
    "app:buttonTextAreaType"
)
fun TextView.setCertificationDoneAddress(
    townCertificationInfo: TownCertificationInfo?,
    certificationState: Boolean?,
    areaType: AreaType
) {
    val buttonInitialText = when (areaType) {
        AreaType.RESIDENTIAL -> DalriTixApp.string(R.string.town_certification_residential_area_button_info)
        AreaType.ACTIVE -> DalriTixApp.string(R.string.town_certification_active_area_button_info)
    }

    // Both values are needed to show an address; if either is missing, the default button text for
    // the area type is used.
    if (townCertificationInfo == null || certificationState == null) {
        text = buttonInitialText
        return
    }

    // Example: true shows the stored location string, false falls back to the area's button text.
    text = if (certificationState) townCertificationInfo.location else buttonInitialText
}

@BindingAdapter("app:setClickableByDataState")
fun View.setClickableByDataState(townCertificationInfo: TownCertificationInfo?) {
    // Clicks are accepted only once certification info is present.
    isClickable = townCertificationInfo != null
}
