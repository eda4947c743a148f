/*
 * Switches a player container between fullscreen and normal mode with the legacy View system-UI
 * flags. Both public setters go through setPlayerAreaSystemUiVisibility and
 * controllerAreaFitsSystemWindows and then clear the container's padding. The fullscreen flag set
 * depends on isSoftkeyNavigationBar, which uses reflection to ask the window manager whether the
 * device has a navigation bar. That answer is cached in the object's fields after the first check.
 */
package com.naver.prismplayer.ui.utils

import android.os.IBinder
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE
import android.view.View.SYSTEM_UI_FLAG_VISIBLE
import com.naver.prismplayer.logger.Logger

object SystemUiUtil {
    private const val TAG = "SystemUiUtil"

    /**
     * Cached check result; it stays false if the reflective check throws.
     */
    private var hasSoftkeyNavigationBar: Boolean = false
    /**
     * Set to true after the first check, even a failed one, so later calls return the cached value
     * without reflection.
     */
    private var checkedSoftkeyNavigation: Boolean = false
    private var softKeyLock: Any = Any()


    private fun setPlayerAreaSystemUiVisibility(playerContainer : View, visibility: Int) {
        Logger.d(TAG, "setPlayerAreaSystemUiVisibility() : visibility=$visibility")
        playerContainer.systemUiVisibility = visibility
    }


    private fun controllerAreaFitsSystemWindows(playerContainer : View, fit: Boolean) {
        Logger.d(TAG, "controllerAreaFitsSystemWindows() : fit=$fit")
        playerContainer.apply {
            fitsSystemWindows = fit
            // Asks for insets to be dispatched again so the changed fitsSystemWindows value takes
            // effect.
            requestApplyInsets()
        }
    }


    /**
     * 컨트롤러와 뷰 창들을 보여줄때 필요한 UI(시스템바, 풀스크린,)들을 설정함
     * fullscreen mode : SYSTEM_UI_FLAG_HIDE_NAVIGATION, SYSTEM_UI_FLAG_FULLSCREEN 두 플래그를 활성화
     * non-fullscreen mode: 위 두 플래그를 클리어
     */
    @Deprecated("삭제 예정. `WindowInsetsController`로 대체.")
    @JvmStatic
    fun setSystemUiVisibility(playerContainer : View, fullscreen: Boolean) {
        Logger.d(TAG, "setSystemUiVisibility() : controllerVisible=$fullscreen")
        // Both branches turn off fitsSystemWindows and clear the padding; only the visibility
        // flags differ.
        if (fullscreen) {
            setPlayerAreaSystemUiVisibility(playerContainer, getFullScreenSystemUiFlag())
            controllerAreaFitsSystemWindows(playerContainer,false)
            // Clears any padding that was applied from insets while the view fitted system
            // windows.
            playerContainer.setPadding(0,0,0,0)
        } else {
            setPlayerAreaSystemUiVisibility(playerContainer, SYSTEM_UI_FLAG_VISIBLE)
            controllerAreaFitsSystemWindows(playerContainer, false)
            playerContainer.setPadding(0,0,0,0)
        }
    }

    private fun getFullScreenSystemUiFlag(): Int {
        // With a navigation bar, the flags also hide it and lay content out behind it; otherwise
        // only the status bar is hidden. IMMERSIVE_STICKY is added in both cases, so bars that are
        // swiped in hide again.
        return (if (isSoftkeyNavigationBar()) (SYSTEM_UI_FLAG_LOW_PROFILE.or(SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION).or(SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN).or(SYSTEM_UI_FLAG_HIDE_NAVIGATION).or(SYSTEM_UI_FLAG_FULLSCREEN))
        else (SYSTEM_UI_FLAG_LOW_PROFILE.or(SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN).or(SYSTEM_UI_FLAG_FULLSCREEN)))
            .or(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }



    @Deprecated("삭제 예정")
    @JvmStatic
    fun changeKeyboardFocused(playerContainer : View,hasFocus: Boolean, fullscreen: Boolean) {
        setPlayerAreaSystemUiVisibility(playerContainer,if (fullscreen) getFullScreenSystemUiFlag() else SYSTEM_UI_FLAG_VISIBLE)
        // The view fits system windows only while hasFocus is true, so insets apply to it only
        // then.
        controllerAreaFitsSystemWindows(playerContainer,hasFocus)
        playerContainer.setPadding(0,0,0,0)
    }

    /**
     * Softkey Navigation 을 사용하는 단말에 대한 처리를 위해 navigationbar 가 사용가능한 단말인지를 체크한다.
     * 내부적으로 checkedSoftkeyNavigation 을 체크하여 한번만 실행된다.
     *
     * @return - SoftkeyNavigationBar 를 사용해야 하는 경우 true
     */
    @Deprecated("삭제 예정. `WindowInsetsController`로 대체.")
    @JvmStatic
    fun isSoftkeyNavigationBar(): Boolean {
        if (checkedSoftkeyNavigation) {
            return hasSoftkeyNavigationBar
        } else {
            try {
                // Gets the window service binder from ServiceManager, wraps it with
                // IWindowManager.Stub.asInterface, then calls hasNavigationBar on the result.
                val serviceManagerClass = Class.forName("android.os.ServiceManager")
                val getServiceMethod = serviceManagerClass.getDeclaredMethod("getService", String::class.java)
                val windowService = getServiceMethod.invoke(null, "window") as IBinder
                val windowManagerStubClass = Class.forName("android.view.IWindowManager\$Stub")
                val asInterface = windowManagerStubClass.getDeclaredMethod("asInterface", IBinder::class.java)
                val windowManager = asInterface.invoke(null, windowService)
                val hasNavigationBarMethod = windowManager.javaClass.getDeclaredMethod("hasNavigationBar")
                synchronized(softKeyLock) {
                    hasSoftkeyNavigationBar = hasNavigationBarMethod.invoke(windowManager) as Boolean
                }
            } catch (e: Exception) {
            }

            synchronized(softKeyLock) {
                checkedSoftkeyNavigation = true
            }
            return hasSoftkeyNavigationBar
        }
    }
}
