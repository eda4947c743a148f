/*
 * Callbacks that the login bottom sheet invokes for a Kakao or guest choice.
 */
package com.dalritix.dalritix.v2.view.login

interface LoginBottomSheetEventListener {
    fun onBottomSheetKakaoLoginClick()
    fun onBottomSheetGuestLoginClick()
}
