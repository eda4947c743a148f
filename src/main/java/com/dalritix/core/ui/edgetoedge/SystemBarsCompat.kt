package com.dalritix.core.ui.edgetoedge

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.dalritix.core.R

/*
* API 35 분기 처리
* API 35 이상에서는 Edge-to-Edge 를 적용하고 시스템 바 영역에 색상 뷰를 직접 그려줌.
* 이전 버전에서는 전달받은 콜백으로 처리.
* */
private const val NAVIGATION_BAR_TAG = "TAG_NAVIGATION_BAR"
/**
 * Views are found again only by tag, so the literal "TAG_STATUS_BAR" used by applyStatusBar and
 * changeStatusBarColorForDrawer must stay equal to this value.
 */
private const val STATUS_BAR_TAG = "TAG_STATUS_BAR"

// 로그 태그
private const val TAG = "SystemBarsCompat"

/*
* Status Bar Color 설정
* */
@JvmOverloads
fun ComponentActivity.applyStatusBarCompat(
    rootView: View,
    isStatusBarLight: Boolean? = null,
    @ColorRes statusBarColorResId: Int? = null,
    isForceApplyInsets: Boolean? = null,
    applyLegacySystemBarStyle: (() -> Unit)? = null,
) {
    applySystemBarsCompat(
        rootView = rootView,
        isStatusBarLight = isStatusBarLight,
        isNavigationBarLight = null,
        statusBarColorResId = statusBarColorResId,
        navigationBarColorResId = null,
        isForceApplyInsets = isForceApplyInsets,
        applyLegacySystemBarStyle = applyLegacySystemBarStyle,
    )
}

/*
* 앞선 Status Bar 설정 포함, Navigation Bar Color 설정
*
* 호출 예시:
*     applySystemBarsCompat(rootView = binding.root)
*
* 설명:
*     API 35 이상에서 색상을 지정하지 않으면 상태 바 및 네비게이션 바의 색상이 white 로 설정되며,
*     isStatusBarLight / isNavigationBarLight 를 지정하지 않으면 밝은 스타일(SystemBarStyle.light)을 사용합니다.
*     false 로 지정하면 어두운 스타일(SystemBarStyle.dark)을 사용합니다.
*     색상 리소스를 가져오지 못하면 -1 을 색상으로 사용합니다.
*     API 35 미만에서는 applyLegacySystemBarStyle 만 호출합니다.
* */
@JvmOverloads
fun ComponentActivity.applySystemBarsCompat(
    rootView: View,
    isStatusBarLight: Boolean? = null,
    isNavigationBarLight: Boolean? = null,
    @ColorRes statusBarColorResId: Int? = null,
    @ColorRes navigationBarColorResId: Int? = null,
    isForceApplyInsets: Boolean? = null,
    applyLegacySystemBarStyle: (() -> Unit)? = null,
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        // With no resource, white is used. If the lookup throws, the color falls back to -1, which
        // as an ARGB int is 0xFFFFFFFF, opaque white.
        val statusBarColorFinal = statusBarColorResId ?: android.R.color.white

        // 상태바 색상 적용, 실패시 -1 로 적용
        val statusBarColorResult = runCatching {
            ContextCompat.getColor(this@applySystemBarsCompat, statusBarColorFinal)
        }
        statusBarColorResult.exceptionOrNull()?.let {
            Log.e(TAG, "\uc0c1\ud0dc \ubc14 \uc0c9\uc0c1 \uc124\uc815 \uc2e4\ud328: $it")
        }

        // The success branch runs only when the result is not a failure, so getOrThrow does not
        // throw here.
        val statusBarColorColor =
            if (statusBarColorResult.isFailure) -1 else statusBarColorResult.getOrThrow()

        // 네비게이션바 색상 적용, 실패시 -1 로 적용
        val navigationBarColorFinal = navigationBarColorResId ?: android.R.color.white
        val navigationBarColorResult = runCatching {
            ContextCompat.getColor(this@applySystemBarsCompat, navigationBarColorFinal)
        }
        navigationBarColorResult.exceptionOrNull()?.let {
            Log.e(TAG, "\ub124\ube44\uac8c\uc774\uc158 \ubc14 \uc0c9\uc0c1 \uc124\uc815 \uc2e4\ud328: $it")
        }
        val navigationBarColorColor =
            if (navigationBarColorResult.isFailure) -1 else navigationBarColorResult.getOrThrow()

        // A null value means light style, which gives dark icons. false selects
        // SystemBarStyle.dark, which gives light icons.
        val isLightStatusBar = isStatusBarLight ?: true
        val isLightNavigationBar = isNavigationBarLight ?: true

        // The same color is passed as both scrim and dark scrim, so the bar color does not change
        // with the system dark theme.
        enableEdgeToEdge(
            statusBarStyle = if (isLightStatusBar) SystemBarStyle.light(
                statusBarColorColor,
                statusBarColorColor,
            ) else SystemBarStyle.dark(statusBarColorColor),
            navigationBarStyle = if (isLightNavigationBar) SystemBarStyle.light(
                navigationBarColorColor,
                navigationBarColorColor,
            ) else SystemBarStyle.dark(navigationBarColorColor),
        )

        // setOnApplyWindowInsetsListener replaces any listener already on rootView, so calling
        // this again replaces the earlier colors.
        val windowColor = window

        // 인셋에 맞춰 시스템 바 뷰 적용
        windowColor.applySystemBarsWithInsets(
            rootView = rootView,
            statusBarColor = statusBarColorColor,
            navigationBarColor = navigationBarColorColor,
        )

        val isForceInsets = isForceApplyInsets ?: false
        // This covers a rootView whose insets were dispatched before the listener was set. If the
        // view is not attached, getRootWindowInsets returns null and nothing is dispatched.
        if (isForceInsets) {
            // 현재 루트 인셋을 rootView 에 강제로 다시 전달
            ViewCompat.getRootWindowInsets(rootView)?.let { insets ->
                ViewCompat.dispatchApplyWindowInsets(rootView, insets)
            }
        }
    } else {
        // Below API 35 only the callback runs. A null callback makes this a no-op.
        applyLegacySystemBarStyle?.invoke()
    }
}

/*
* 인셋에 맞춰 rootView 패딩 및 Status Bar / Navigation Bar 뷰 처리
* */
private fun Window.applySystemBarsWithInsets(
    rootView: View,
    @ColorInt statusBarColor: Int,
    @ColorInt navigationBarColor: Int,
) {
    // 적용할 인셋 타입
    val insetTypes = if (attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST ==
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    ) {
        // adjustResize 인 경우 IME 인셋 포함
        WindowInsetsCompat.Type.systemBars() or
                // Combining types gives the larger inset per side. For example, a 63px navigation
                // bar under an 800px keyboard gives bottom = 800, so the padding and the bottom
                // bar view grow to the keyboard height. softInputMode is read once, when the
                // listener is set, so a later change is not picked up.
                WindowInsetsCompat.Type.ime() or
                WindowInsetsCompat.Type.displayCutout()
    } else {
        WindowInsetsCompat.Type.systemBars() or
                WindowInsetsCompat.Type.displayCutout()
    }


    // WindowInsetsListener 설정
    ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
        // 지정한 타입의 Insets 가져오기
        val systemBarInsets = insets.getInsets(insetTypes)
        // rootView에 패딩을 적용
        v.updatePadding(
            left = systemBarInsets.left,
            top = systemBarInsets.top,
            right = systemBarInsets.right,
            bottom = systemBarInsets.bottom,
        )
        // A top inset of 0 returns early inside applySystemBar.
        applyStatusBar(
            statusBarColor = statusBarColor,
            inset = systemBarInsets.top,
        )

        if (systemBarInsets.bottom > 0) {
            applyNavigationBar(
                navigationBarColor,
                Gravity.BOTTOM,
                systemBarInsets.bottom,
            )
        }

        // In landscape the navigation bar can sit on either side, so both sides are checked
        // independently.
        if (systemBarInsets.right > 0) {
            applyNavigationBar(
                navigationBarColor,
                Gravity.RIGHT,
                systemBarInsets.right,
            )
        }

        if (systemBarInsets.left > 0) {
            applyNavigationBar(
                navigationBarColor,
                Gravity.LEFT,
                systemBarInsets.left,
            )
        }
        // Insets are returned unconsumed, so child views also receive them. The Flutter variant
        // returns CONSUMED instead.
        insets
    }
}

/**
 * 상태 바(Status Bar)의 색상을 설정하는 함수입니다.
 * 이 함수는 내부적으로 applySystemBar를 호출하여 상태 바의 색상을 업데이트합니다.
 *
 * @param statusBarColor 상태 바에 설정할 색상 값 (Int 형식).
 * @param inset 상태 바의 높이 값.
 */
private fun Window.applyStatusBar(
    @ColorInt statusBarColor: Int,
    inset: Int,
) {
    // The status bar view exists only after this has run once with a top inset greater than 0.
    applySystemBar(
        gravity = Gravity.TOP,
        inset = inset,
        color = statusBarColor,
        tag = "TAG_STATUS_BAR",
    )
}

/**
 * 네비게이션 바(Navigation Bar)의 색상을 설정하는 함수입니다.
 * 이 함수는 내부적으로 applySystemBar를 호출하여 네비게이션 바의 색상을 업데이트합니다.
 *
 * @param navigationBarColor 네비게이션 바에 설정할 색상 값 (Int 형식).
 * @param gravity 네비게이션 바의 위치를 결정하는 값 (Gravity.BOTTOM, Gravity.RIGHT 등).
 * @param inset 네비게이션 바의 크기 값.
 */
private fun Window.applyNavigationBar(
    @ColorInt navigationBarColor: Int,
    gravity: Int,
    inset: Int,
) {
    // The gravity value is part of the tag, so each side keeps its own view.
    // addDummySystemBarsForLandscape and setVisibleGoneNavigationBars build the same string to
    // find these views.
    applySystemBar(
        gravity = gravity,
        color = navigationBarColor,
        inset = inset,
        tag = "TAG_NAVIGATION_BAR_$gravity",
    )
}

/*
* 시스템 바 영역에 색상 뷰를 추가하거나, 이미 있으면 크기 / 색상을 갱신.
* 좌 / 우 / 상단 / 하단 지원
* */
@SuppressLint("ResourceType")
private fun Window.applySystemBar(
    gravity: Int,
    inset: Int,
    @ColorInt color: Int,
    tag: String,
) {
    // 높이가 0, 즉 필요 없다면 함수 종료
    if (inset == 0) {
        // No zero-size view is ever created here. A view left from an earlier non-zero inset keeps
        // its old size and color.
        return
    }

    // The bar views are built with FrameLayout.LayoutParams so that gravity places them against an
    // edge of this container. If no ViewGroup is found, nothing is drawn.
    val viewGroup = (decorView as? ViewGroup)
        ?: findViewById<ViewGroup>(android.R.id.content)
        ?: return

    // findViewWithTag searches the whole subtree and returns the first match, so one view per tag
    // is reused across inset dispatches.
    val existingSystemBarView = viewGroup.findViewWithTag<View>(tag)


    if (existingSystemBarView != null) {
        // 기존 시스템 바 뷰가 존재하면 가시성, 크기, 색상을 업데이트
        if (existingSystemBarView.visibility == View.GONE) {
            // Brings back a view hidden by setVisibleGoneNavigationBars once its side has a
            // non-zero inset again.
            existingSystemBarView.visibility = View.VISIBLE
        }
        updateSystemBarLayoutParamsIfNeeded(existingSystemBarView, gravity, inset)
        updateSystemBarColorIfNeeded(existingSystemBarView, color)
    } else {
        // 기존 시스템 바 뷰가 없으면 새로 생성
        val newSystemBarView = createSystemBarView(
            gravity = gravity,
            inset = inset,
            color = color,
            tag = tag,
        )
        // The view is added as the last child, so it draws above the content already in the decor
        // view.
        viewGroup.addView(newSystemBarView)
    }
}

/**
 * 시스템 바의 레이아웃 매개변수를 업데이트하여 주어진 중력(gravity) 위치에 따라 크기를 설정합니다.
 * 지정된 중력 값에 따라 시스템 바의 너비나 높이를 변경하고 레이아웃을 다시 요청합니다.
 *
 * @param systemBarView 업데이트할 시스템 바 뷰 객체.
 * @param gravity 시스템 바의 위치를 결정하는 중력 값 (Gravity.LEFT, Gravity.RIGHT, Gravity.TOP, Gravity.BOTTOM).
 * @param inset 설정할 시스템 바의 크기 값 (너비 또는 높이로 사용됨).
 */
private fun updateSystemBarLayoutParamsIfNeeded(
    systemBarView: View,
    gravity: Int,
    inset: Int,
) {
    // If the view's params are not FrameLayout.LayoutParams, the size is left unchanged.
    val layoutParams = systemBarView.layoutParams as? FrameLayout.LayoutParams ?: return
    when (gravity) {
        Gravity.LEFT, Gravity.RIGHT -> {
            // Size is written only when it differs, so repeated inset dispatches with the same
            // values do not trigger a layout pass each time.
            if (layoutParams.width != inset) {
                layoutParams.width = inset
                systemBarView.layoutParams = layoutParams
                systemBarView.requestLayout()
            }
        }
        // Any gravity other than the four edges leaves the size unchanged.
        Gravity.TOP, Gravity.BOTTOM -> {
            if (layoutParams.height != inset) {
                layoutParams.height = inset
                systemBarView.layoutParams = layoutParams
                systemBarView.requestLayout()
            }
        }
    }
}

/**
 * 시스템 바의 색상을 변경할 필요가 있는 경우에만 색상을 업데이트하는 함수입니다.
 * 현재 설정된 색상과 새로운 색상이 다를 경우에만 색상을 변경합니다.
 *
 * @param systemBarView 색상을 변경할 시스템 바 뷰 객체.
 * @param newColor 새롭게 설정할 색상 값 (Int 형식).
 */
private fun updateSystemBarColorIfNeeded(
    systemBarView: View,
    @ColorInt newColor: Int,
) {
    // A background that is not a ColorDrawable gives null, which never equals newColor, so the
    // color is always set in that case.
    val currentColor = (systemBarView.background as? ColorDrawable)?.color
    if (currentColor != newColor) {
        systemBarView.setBackgroundColor(newColor)
    }
}

/**
 * 새로운 시스템 바 뷰를 생성하는 함수입니다.
 * 주어진 중력(gravity), 크기, 색상 및 태그 정보를 기반으로 새로운 View를 생성하고 반환합니다.
 *
 * @param gravity 시스템 바의 위치를 결정하는 값 (Gravity.LEFT, Gravity.RIGHT, Gravity.TOP, Gravity.BOTTOM).
 * @param inset 시스템 바의 크기 값 (너비 또는 높이로 사용됨).
 * @param color 설정할 색상 값 (Int 형식).
 * @param tag 설정할 뷰의 태그 값 (String 형식).
 * @return 새롭게 생성된 시스템 바 뷰
 */
private fun Window.createSystemBarView(
    gravity: Int,
    inset: Int,
    color: Int,
    tag: String,
): View {
    val layoutParams = when (gravity) {
        Gravity.LEFT, Gravity.RIGHT -> {
            FrameLayout.LayoutParams(inset, FrameLayout.LayoutParams.MATCH_PARENT)
        }
        Gravity.TOP, Gravity.BOTTOM -> {
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, inset)
        }
        else -> { FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, inset) }
    }.apply {
        this.gravity = gravity
    }

    return View(context).apply {
        this.layoutParams = layoutParams
        this.setBackgroundColor(color)
        this.tag = tag
    }
}

/*
* 상태 바를 흰색 배경 + 어두운 아이콘으로 설정
* */
fun setStatusBarColorWhite(context: Context?, window: Window?) {
    try {
        context?.let {
            // The light-status-bar flag gives dark icons on the white background. R.color.white
            // comes from this module's resources, not android.R.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val wic = window?.insetsController
                wic?.setSystemBarsAppearance(
                    APPEARANCE_LIGHT_STATUS_BARS,
                    APPEARANCE_LIGHT_STATUS_BARS,
                )
                window?.statusBarColor = ContextCompat.getColor(it, R.color.white)
            } else {
                // The light-status-bar flag is added to the systemUiVisibility flags already set.
                window?.decorView?.let { d ->
                    d.systemUiVisibility = d.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                window?.statusBarColor = ContextCompat.getColor(it, R.color.white)
            }
        }
    } catch (e: Exception) {
        // A null context skips everything. Any exception from the color lookup is logged and not
        // rethrown.
        Log.e(TAG, e.toString())
    }
}

/*
* Flutter 화면용 인셋 처리.
* applySystemBarsWithInsets 와 동일하게 시스템 바 뷰를 적용하되, 인셋은 소비 처리.
* */
fun applySystemBarsWithInsetsForFlutter(
    rootView: View,
    window: Window,
    @ColorInt statusBarColor: Int,
    @ColorInt navigationBarColor: Int,
) {
    // The inset types are chosen the same way as in applySystemBarsWithInsets.
    val insetTypes = if (window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST ==
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    ) {
        // adjustResize 인 경우 IME 인셋 포함
        WindowInsetsCompat.Type.systemBars() or
                WindowInsetsCompat.Type.ime() or
                WindowInsetsCompat.Type.displayCutout()
    } else {
        WindowInsetsCompat.Type.systemBars() or
                WindowInsetsCompat.Type.displayCutout()
    }

    // WindowInsetsListener 설정
    ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
        // 지정한 타입의 Insets 가져오기
        val systemBarInsets = insets.getInsets(insetTypes)
        // rootView에 패딩을 적용
        v.updatePadding(
            left = systemBarInsets.left,
            top = systemBarInsets.top,
            right = systemBarInsets.right,
            bottom = systemBarInsets.bottom,
        )
        window.applyStatusBar(
            statusBarColor = statusBarColor,
            inset = systemBarInsets.top,
        )

        if (systemBarInsets.bottom > 0) {
            window.applyNavigationBar(
                navigationBarColor,
                Gravity.BOTTOM,
                systemBarInsets.bottom,
            )
        }

        if (systemBarInsets.right > 0) {
            window.applyNavigationBar(
                navigationBarColor,
                Gravity.RIGHT,
                systemBarInsets.right,
            )
        }

        if (systemBarInsets.left > 0) {
            window.applyNavigationBar(
                navigationBarColor,
                Gravity.LEFT,
                systemBarInsets.left,
            )
        }
        // 하위 뷰로 인셋을 전달하지 않음
        WindowInsetsCompat.CONSUMED
    }
}

/*
* Drawer 용 Status Bar 뷰 색상 변경 함수
* Status Bar 뷰가 없으면 에러 로그만 남김.
* */
fun ComponentActivity.changeStatusBarColorForDrawer(@ColorInt colorInt: Int) {
    // runCatching is inline, so this return exits changeStatusBarColorForDrawer itself.
    runCatching {
        val viewGroup = (window.decorView as? ViewGroup)
            ?: window.findViewById<ViewGroup>(android.R.id.content)
            ?: return

        // When no status bar view has been created yet, !! throws and onFailure only logs it.
        val systemBarView = viewGroup.findViewWithTag<View>("TAG_STATUS_BAR")!!
        updateSystemBarColorIfNeeded(systemBarView, colorInt)
    }.onFailure {
        Log.e(TAG, it.message.toString())
    }
}

/**
 * API 35 이상에서 현재 Activity 의 좌 / 우 네비게이션 바 위치에 크기 0 의 dummy view 를 추가합니다.
 * Activity 가 아니면 아무것도 하지 않습니다.
 * */
fun Context.addDummySystemBarsForLandscape() {
    // Below API 35 this does nothing, and a Context that is not an Activity is ignored.
    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return
    (this as? Activity)?.let { activity ->
        val viewGroup = (activity.window.decorView as? ViewGroup) ?:
        activity.window.findViewById<ViewGroup>(android.R.id.content) ?: return@addDummySystemBarsForLandscape
        // Width 0 and color 0, which is fully transparent, keep these views invisible. A later
        // applySystemBar finds them by tag and updates their size and color instead of adding new
        // views.
        val startDummyView =
            activity.window.createSystemBarView(
                gravity = Gravity.LEFT, // 항상 좌측에 배치
                inset = 0,
                color = 0,
                tag = "TAG_NAVIGATION_BAR_${Gravity.LEFT}",
            )

        val endDummyView = activity.window.createSystemBarView(
            gravity = Gravity.RIGHT, // 항상 우측에 배치
            inset = 0,
            color = 0,
            tag = "TAG_NAVIGATION_BAR_${Gravity.RIGHT}",
        )

        // Each call adds another pair. Tag lookups then match only the first view found.
        viewGroup.addView(startDummyView)
        viewGroup.addView(endDummyView)
    }
}

/**
 * Edge-to-Edge 기능을 적용하여 시스템 바 색상 및 인셋을 설정하는 함수입니다.
 * 이 함수는 API 레벨 35 이상에서 Edge-to-Edge 기능을 적용하며, 상태 바와 네비게이션 바의 스타일을 설정하고
 * 필요한 경우 인셋을 강제 적용할 수 있습니다.
 * 인셋이 0 인 방향의 네비게이션 바 뷰는 비표출 처리합니다.
 *
 * ```kotlin
 * applySystemBarsCompatForLandscape(
 *     rootView = binding.root
 * )
 * ```
 *
 * 주요 파라미터:
 *
 * @param rootView WindowInsets를 적용할 루트 뷰.
 * @param isStatusBarLight 상태 바의 스타일을 결정 (`true` 또는 미지정이면 SystemBarStyle.light, `false`이면 SystemBarStyle.dark).
 * @param isNavigationBarLight 네비게이션 바의 스타일을 결정 (`true` 또는 미지정이면 SystemBarStyle.light, `false`이면 SystemBarStyle.dark).
 * @param statusBarColorResId 상태 바 색상 리소스 (기본값은 흰색).
 * @param navigationBarColorResId 네비게이션 바 색상 리소스 (기본값은 흰색).
 * @param isForceApplyInsets `true`이면 현재 루트 인셋을 rootView 에 강제로 다시 전달.
 * @param applyLegacySystemBarStyle API 35 미만에서 호출되는 콜백.
 * **/
@JvmOverloads
fun ComponentActivity.applySystemBarsCompatForLandscape(
    rootView: View,
    isStatusBarLight: Boolean? = null,
    isNavigationBarLight: Boolean? = null,
    @ColorRes statusBarColorResId: Int? = null,
    @ColorRes navigationBarColorResId: Int? = null,
    isForceApplyInsets: Boolean? = null,
    applyLegacySystemBarStyle: (() -> Unit)? = null,
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        val statusBarColorFinal = statusBarColorResId ?: android.R.color.white

        // 상태바 색상 적용, 실패시 -1 로 적용
        val statusBarColorResult = runCatching {
            ContextCompat.getColor(this@applySystemBarsCompatForLandscape, statusBarColorFinal)
        }
        statusBarColorResult.exceptionOrNull()?.let {
            Log.e(TAG, "\uc0c1\ud0dc \ubc14 \uc0c9\uc0c1 \uc124\uc815 \uc2e4\ud328: $it")
        }

        val statusBarColorColor =
            if (statusBarColorResult.isFailure) -1 else statusBarColorResult.getOrThrow()

        // 네비게이션바 색상 적용, 실패시 -1 로 적용
        val navigationBarColorFinal = navigationBarColorResId ?: android.R.color.white
        val navigationBarColorResult = runCatching {
            ContextCompat.getColor(this@applySystemBarsCompatForLandscape, navigationBarColorFinal)
        }
        navigationBarColorResult.exceptionOrNull()?.let {
            Log.e(TAG, "\ub124\ube44\uac8c\uc774\uc158 \ubc14 \uc0c9\uc0c1 \uc124\uc815 \uc2e4\ud328: $it")
        }
        val navigationBarColorColor =
            if (navigationBarColorResult.isFailure) -1 else navigationBarColorResult.getOrThrow()

        val isLightStatusBar = isStatusBarLight ?: true
        val isLightNavigationBar = isNavigationBarLight ?: true

        enableEdgeToEdge(
            statusBarStyle = if (isLightStatusBar) SystemBarStyle.light(
                statusBarColorColor,
                statusBarColorColor,
            ) else SystemBarStyle.dark(statusBarColorColor),
            navigationBarStyle = if (isLightNavigationBar) SystemBarStyle.light(
                navigationBarColorColor,
                navigationBarColorColor,
            ) else SystemBarStyle.dark(navigationBarColorColor),
        )

        val windowColor = window

        // 인셋에 맞춰 시스템 바 뷰 적용
        windowColor.applySystemBarsWithInsetsForLandscape(
            rootView = rootView,
            statusBarColor = statusBarColorColor,
            navigationBarColor = navigationBarColorColor,
        )

        val isForceInsets = isForceApplyInsets ?: false
        if (isForceInsets) {
            // 현재 루트 인셋을 rootView 에 강제로 다시 전달
            ViewCompat.getRootWindowInsets(rootView)?.let { insets ->
                ViewCompat.dispatchApplyWindowInsets(rootView, insets)
            }
        }
    } else {
        applyLegacySystemBarStyle?.invoke()
    }
}

/**
 * Edge-to-Edge 기능이 적용된 윈도우에 시스템 바의 색상과 인셋을 적용합니다.
 * 인셋이 0 인 방향의 네비게이션 바 뷰는 비표출 처리합니다.
 *
 * @param rootView WindowInsets를 적용할 루트 뷰.
 * @param statusBarColor 상태 바의 색상을 설정 (Int 형식).
 * @param navigationBarColor 네비게이션 바의 색상을 설정 (Int 형식).
 */
private fun Window.applySystemBarsWithInsetsForLandscape(
    rootView: View,
    @ColorInt statusBarColor: Int,
    @ColorInt navigationBarColor: Int,
) {
    val insetTypes = if (attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST ==
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        ) {
        WindowInsetsCompat.Type.systemBars() or
        WindowInsetsCompat.Type.ime() or
        WindowInsetsCompat.Type.displayCutout()
    } else {
        WindowInsetsCompat.Type.systemBars() or
        WindowInsetsCompat.Type.displayCutout()
    }

    // WindowInsetsListener 설정
    ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
        // 지정한 타입의 Insets 가져오기
        val systemBarInsets = insets.getInsets(insetTypes)
        // rootView에 패딩을 적용
        v.updatePadding(
            left = systemBarInsets.left,
            top = systemBarInsets.top,
            right = systemBarInsets.right,
            bottom = systemBarInsets.bottom,
        )
        applyStatusBar(
            statusBarColor = statusBarColor,
            inset = systemBarInsets.top,
        )

        // Unlike applySystemBarsWithInsets, a side whose inset is 0 has its view set to GONE.
        // Rotating from one landscape to the other moves the navigation bar from right to left,
        // and the old right-side view would otherwise stay on screen. applySystemBar shows it
        // again when that side's inset comes back.
        when {
            systemBarInsets.bottom > 0 -> {
                applyNavigationBar(
                    navigationBarColor,
                    Gravity.BOTTOM,
                    systemBarInsets.bottom,
                )
            }
            else -> {
                // If no bottom view exists yet, setVisibleGoneNavigationBars does nothing.
                setVisibleGoneNavigationBars(Gravity.BOTTOM)
            }
        }

        when {
            systemBarInsets.right > 0 -> {
                applyNavigationBar(
                    navigationBarColor,
                    Gravity.RIGHT,
                    systemBarInsets.right,
                )
            }
            else -> {
                setVisibleGoneNavigationBars(Gravity.RIGHT)
            }
        }

        when {
            systemBarInsets.left > 0 -> {
                applyNavigationBar(
                    navigationBarColor,
                    Gravity.LEFT,
                    systemBarInsets.left,
                )
            }
            else -> {
                setVisibleGoneNavigationBars(Gravity.LEFT)
            }
        }
        // Insets are passed on unconsumed to child views.
        insets
    }
}

/**
 * 해당 방향의 Navigation Bar 뷰가 있으면 비표출(GONE) 상태로 변경.
 * @param gravity 네비게이션 바 표출방향을 결정 (Gravity.BOTTOM, Gravity.RIGHT 등).
 */
@SuppressLint("ResourceType")
private fun Window.setVisibleGoneNavigationBars(gravity: Int){
    // The same container lookup as applySystemBar, so the tagged views are found in the same
    // place.
    val viewGroup = (decorView as? ViewGroup) ?: findViewById<ViewGroup>(android.R.id.content) ?: return

    val tempDummyView = viewGroup.findViewWithTag<View>("TAG_NAVIGATION_BAR_$gravity")
    tempDummyView?.visibility=View.GONE
}
