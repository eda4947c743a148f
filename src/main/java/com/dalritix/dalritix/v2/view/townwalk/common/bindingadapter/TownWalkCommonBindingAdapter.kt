/*
 * Data-binding adapters for the town-walk screens that turn bound state into view changes: the GPS
 * satellite count, the top snack bar's message and visibility, a layout's visibility, the
 * ViewPager2 page and the styling of bottom navigation items. The pager adapter and the navigation
 * item adapter both read app:setCurrentFragmentState, so one fragment-type value picks both the
 * page shown and the item that is highlighted. Where a bound value may be null, a null value
 * returns early and leaves the view unchanged.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.bindingadapter

import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.databinding.BindingAdapter
import androidx.viewpager2.widget.ViewPager2

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.util.gps.GpsStatusView
import com.dalritix.dalritix.v2.util.view.TopSnackBar
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.v2.view.townwalk.common.view.TopSnackBarState
import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainPagerAdapter

@BindingAdapter("app:satelliteCount")
fun GpsStatusView.setSatelliteCount(satelliteCount: Int) {
    var count = satelliteCount
    // Q is API 29, so the replacement applies up to API 29; newer versions pass the bound count
    // through unchanged.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
        // Android 10 이하에서는 위성 갯수를 체크할 수 없어서, 위치 확인 여부에 따라 6 또는 0 으로 표기
        count = if (RunningUtils.isLocationCheck(context)) 6 else 0
    }
    changeStatus(count)
}

@BindingAdapter("app:setShowCondition")
fun TopSnackBar.setShowCondition(
    topSnackBarState: TopSnackBarState,
) {
    when (topSnackBarState) {
        TopSnackBarState.GPS -> {
            this.setText(DalriTixApp.string(R.string.town_certification_gps_warning_msg))
            // show is queued with post, so it runs from the view's message queue after this
            // binding call has returned.
            post { show() }
        }

        TopSnackBarState.MIN_ZOOM -> {
            this.setText(DalriTixApp.string(R.string.town_certification_min_zoom_warning_msg))
            post { show() }
        }

        TopSnackBarState.NONE -> {
            this.setText("")
            post { hide() }
        }
    }
}

@BindingAdapter("app:setVisibleState")
fun ConstraintLayout.setVisibleState(visibleState: Boolean?) {
    visibleState ?: return

    // False uses GONE, so the layout also gives up its space.
    this.visibility = if (visibleState) View.VISIBLE else View.GONE
}

@BindingAdapter("app:setCurrentFragmentState")
fun ViewPager2.setCurrentFragmentState(currentFragmentState: TownWalkMainPagerAdapter.TownWalkFragmentType?) {
    currentFragmentState ?: return

    // Passing false skips the scroll animation.
    setCurrentItem(currentFragmentState.position, false)
}

@BindingAdapter(
    "app:setCurrentFragmentState",
    "app:setTargetFragmentState",
    "app:setSelectedDrawable",
    "app:setUnselectedDrawable"
)
fun LinearLayout.setBottomNavigationItemSelected(
    currentFragmentState: TownWalkMainPagerAdapter.TownWalkFragmentType?,
    targetFragmentState: TownWalkMainPagerAdapter.TownWalkFragmentType,
    selectedDrawable: Drawable,
    unselectedDrawable: Drawable,
) {
    currentFragmentState ?: return

    // Example: when the current type equals the target, the item gets c_333333 and the selected
    // drawable; otherwise it gets c_999999 and the unselected drawable.
    val isSelected: Boolean = currentFragmentState == targetFragmentState
    val colorCode: Int =
        this@setBottomNavigationItemSelected.context.getColor(if (isSelected) R.color.c_333333 else R.color.c_999999)
    val drawableCode: Drawable = if (isSelected) selectedDrawable else unselectedDrawable

    // Only direct children are styled, and children of other view types are left as they are.
    this.children.forEach { view ->
        when (view) {
            is TextView -> {
                view.setTextColor(colorCode)
            }

            is ImageView -> {
                view.setImageDrawable(drawableCode)
            }
        }
    }
}
