/*
 * As an activity lifecycle listener, it sets up the system bars of each new activity right after
 * that activity's onCreate. The activity's fully qualified class name is matched by prefix against
 * two lists. The first list holds fullscreen ad packages: their activities get the status and
 * navigation bars hidden on API 35 and above. The second list holds app and library packages that
 * get edge-to-edge handling. For a handled ComponentActivity, a chain of interface checks picks
 * the target view, bar colours and light flags, fills any value the activity leaves null with a
 * default, and passes them to applySystemBarsCompat or its landscape variant. No state is kept
 * between activities.
 */
package com.dalritix.dalritix.v2.util.edgetoedge

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.core.ui.edgetoedge.DoNotHandleEdgeToEdge
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeLandscape
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithBackground
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.core.ui.edgetoedge.applySystemBarsCompat
import com.dalritix.core.ui.edgetoedge.applySystemBarsCompatForLandscape

class ActivitySystemBarsLifeCycleCallback: Application.ActivityLifecycleCallbacks {

    /**
     * Edge-to-Edge 처리(=기본값 설정)를 수행할 액티비티가 포함된 패키지 리스트
     * - 아래 패키지 중 하나로 시작하는 액티비티가 핸들링 대상임
     * - 외부 라이브러리에 포함된 서드파티 액티비티라면 AndroidManifest.xml 을 열어서 package 필드를 확인
     */
    @Suppress("ConstPropertyName")
    private val handleEdgeToEdgePackageList = listOf(
        "com.dalritix.dalritix",
        "com.dalritix.cashhomt",
        "com.dalritix.mediation",
        "ai.telnonix.moment",
        "com.yalantis.ucrop"
    )

    /**
     * 풀스크린 광고 액티비티가 포함된 패키지 리스트.
     * 이 패키지의 액티비티는 Edge-to-Edge 처리를 하지 않고 시스템 바를 숨김
     */
    @Suppress("ConstPropertyName")
    private val fullscreenAdPackageList = listOf(
        "com.google.android.gms.ads", /** Google 광고 패키지 */
        "com.facebook.ads",  /** Meta 광고 패키지 */
        "com.ironsource.mediationsdk.testSuite",  /** IronSource 광고 패키지 */
        "com.applovin.mediation.MaxDebugger",  /** AppLovin 광고 패키지 */
    )

    /**
     * True when the class name starts with any listed prefix, for example
     * com.dalritix.dalritix.v2.MainActivity matches the first entry.
     */
    private fun isHandleEdgeToEdgeActivity(activityName: String): Boolean {
        return handleEdgeToEdgePackageList.any { packageName -> activityName.startsWith(packageName) }
    }

    /**
     * Same prefix test against the ad list; onActivityPostCreated runs this check first, so a
     * class matching both lists is treated as an ad.
     */
    private fun isFullscreenAdActivity(activityName: String): Boolean {
        return fullscreenAdPackageList.any { packageName -> activityName.startsWith(packageName) }
    }

    /**
     * Android 15(SDK 35) 이상에서 풀스크린 광고 액티비티의 시스템 바(상태바/내비바)를 숨긴다.
     */
    private fun hideSystemBarsForFullscreenAdActivity(activity: Activity) {
        // Below API 35 the method returns without touching the window, so the bars stay as the
        // activity left them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return

        val window = activity.window
        val decorView = window.decorView

        // 시스템 바(상태바/내비바)를 숨김
        val windowInsetsController = WindowCompat.getInsetsController(window, decorView)
        windowInsetsController?.hide(WindowInsetsCompat.Type.systemBars())
    }

    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Logs every created activity at error level, handled or not, before any filtering.
        CLog.e("onActivityPostCreated:\n${activity.javaClass.simpleName}\n$activity")

        // The fully qualified name is used so that the prefix lists compare against package plus
        // class name.
        val activityName = activity.javaClass.name

        /**
         * 풀스크린 광고 액티비티면 시스템 바를 숨기도록 처리하고
         * Edge-to-Edge 처리는 수행하지 않는다
         */
        if (isFullscreenAdActivity(activityName)) {
            // The early return keeps ad activities out of the edge-to-edge path even when a prefix
            // in the other list would also match.
            hideSystemBarsForFullscreenAdActivity(activity)
            return
        }

        /** 관리 대상 패키지의 액티비티가 아니면 여기서 종료 */
        if (isHandleEdgeToEdgeActivity(activityName).not()) return

        /**
         * 이 아래에서 핸들링되는 액티비티는 아래 조건을 모두 충족해야 함:
         * (1) [androidx.activity.ComponentActivity] 이어야 함
         * (2) [DoNotHandleEdgeToEdge] 인터페이스를 구현하지 않아야 함
         */
        when {
            /** 즉, [DoNotHandleEdgeToEdge] 인터페이스를 구현하는 액티비티는 Edge-to-Edge 처리에서 예외임 */
            activity is DoNotHandleEdgeToEdge -> { }

            // Reached only for activities that do not implement DoNotHandleEdgeToEdge; a listed
            // activity that is not a ComponentActivity falls through the outer when and gets no
            // handling. The inner checks run in order, so an activity implementing several
            // interfaces is handled by the first one that matches.
            activity is ComponentActivity -> {
                // 기본 설정값을 초기화
                var statusBarColorResId: Int = R.color.default_statusbar_color
                var navigationBarColorResId: Int = R.color.default_bottom_navigation_color
                var isStatusBarLight: Boolean = false
                // Left unassigned because every branch derives its own value, falling back to the
                // inverse of dark mode: in dark mode the flag becomes false, otherwise true.
                var isNavigationBarLight: Boolean

                when {
                    /** [android.R.id.content] View 를 대상으로 지정된 색상을 적용하려는 액티비티 대응 */
                    activity is HandleEdgeToEdgeWithColor -> {
                        // The content container may not be found; when it is null this branch does
                        // nothing and the window stays unchanged.
                        val rootView: View? = activity.findViewById<View>(android.R.id.content)

                        if (rootView != null) {
                            // 상태바, 내비게이션바 색상값이 설정되어있지 않으면 기본값으로 설정
                            statusBarColorResId = activity.statusBarColorResId ?: statusBarColorResId
                            navigationBarColorResId = activity.navigationBarColorResId ?: navigationBarColorResId
                            isStatusBarLight = activity.isStatusBarLight ?: isStatusBarLight
                            isNavigationBarLight = activity.isNavigationBarLight ?: KotlinUtils.isDarkMode(activity.resources.configuration).not()
                            // Taken as is, with no default, so each activity decides it.
                            val applyLegacySystemBarStyle = activity.applyLegacySystemBarStyle

                            activity.applySystemBarsCompat(
                                rootView = rootView,
                                isStatusBarLight = isStatusBarLight,
                                isNavigationBarLight = isNavigationBarLight,
                                statusBarColorResId = statusBarColorResId,
                                navigationBarColorResId = navigationBarColorResId,
                                applyLegacySystemBarStyle = applyLegacySystemBarStyle,
                            )
                        }
                    }

                    /** 액티비티가 제공하는 rootView 를 대상으로 처리하려는 액티비티 대응 */
                    activity is HandleEdgeToEdgeWithBackground -> {
                        // Unlike the other branches, the activity supplies its own non-null root
                        // ViewGroup, so no null check is needed before applying.
                        val rootView: ViewGroup = activity.rootView

                        // 상태바, 내비게이션바 색상값이 설정되어있지 않으면 기본값으로 설정
                        statusBarColorResId = activity.statusBarColorResId ?: statusBarColorResId
                        navigationBarColorResId = activity.navigationBarColorResId ?: navigationBarColorResId
                        isStatusBarLight = activity.isStatusBarLight ?: isStatusBarLight
                        isNavigationBarLight = activity.isNavigationBarLight ?: KotlinUtils.isDarkMode(activity.resources.configuration).not()
                        val applyLegacySystemBarStyle = activity.applyLegacySystemBarStyle

                        activity.applySystemBarsCompat(
                            rootView = rootView,
                            isStatusBarLight = isStatusBarLight,
                            isNavigationBarLight = isNavigationBarLight,
                            statusBarColorResId = statusBarColorResId,
                            navigationBarColorResId = navigationBarColorResId,
                            applyLegacySystemBarStyle = applyLegacySystemBarStyle,
                        )
                    }

                    /** 가로 모드 액티비티 대응 */
                    activity is HandleEdgeToEdgeLandscape -> {
                        // Resolves values the same way as the colour branch, but hands them to the
                        // landscape variant of the helper.
                        val rootView: View? = activity.findViewById<View>(android.R.id.content)

                        if (rootView != null) {
                            // 상태바, 내비게이션바 색상값이 설정되어있지 않으면 기본값으로 설정
                            statusBarColorResId = activity.statusBarColorResId ?: statusBarColorResId
                            navigationBarColorResId = activity.navigationBarColorResId ?: navigationBarColorResId
                            isStatusBarLight = activity.isStatusBarLight ?: isStatusBarLight
                            isNavigationBarLight = activity.isNavigationBarLight ?: KotlinUtils.isDarkMode(activity.resources.configuration).not()
                            val applyLegacySystemBarStyle = activity.applyLegacySystemBarStyle

                            activity.applySystemBarsCompatForLandscape(
                                rootView = rootView,
                                isStatusBarLight = isStatusBarLight,
                                isNavigationBarLight = isNavigationBarLight,
                                statusBarColorResId = statusBarColorResId,
                                navigationBarColorResId = navigationBarColorResId,
                                applyLegacySystemBarStyle = applyLegacySystemBarStyle,
                            )
                        }
                    }

                    /** 위 인터페이스를 구현하지 않은 경우 == [android.R.id.content] 레이아웃을 대상으로 Edge-to-Edge 기본값을 설정한다 */
                    else -> {
                        // No interface supplies values here, so everything is a default: a
                        // non-light status bar, the navigation flag from dark mode, and the
                        // default colour resources.
                        val rootView: View? = activity.findViewById<View>(android.R.id.content)

                        if (rootView != null) {
                            // applyLegacySystemBarStyle is not passed here, so the helper's own
                            // default for it applies.
                            activity.applySystemBarsCompat(
                                rootView = rootView,
                                isStatusBarLight = isStatusBarLight,
                                isNavigationBarLight = KotlinUtils.isDarkMode(activity.resources.configuration).not(),
                                statusBarColorResId = statusBarColorResId,
                                navigationBarColorResId = navigationBarColorResId,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Only onActivityPostCreated does work; these callbacks are empty, so no per-activity state is
     * created or cleared.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }

    override fun onActivityStarted(activity: Activity) { }

    override fun onActivityResumed(activity: Activity) { }

    override fun onActivityPaused(activity: Activity) { }

    override fun onActivityStopped(activity: Activity) { }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

    override fun onActivityDestroyed(activity: Activity) { }

}
