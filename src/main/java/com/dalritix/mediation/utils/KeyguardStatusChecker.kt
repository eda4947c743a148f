package com.dalritix.mediation.utils

import android.app.KeyguardManager
import android.content.Context

/**
 * Keyguard 상태 확인 유틸리티
 *
 * 잠금 화면 상태를 확인
 */
object KeyguardStatusChecker {
    /**
     * Keyguard 잠금 상태 확인
     *
     * @param context Context
     * @return 잠금 화면이 활성화되어 있으면 true
     */
    fun isKeyguardLocked(context: Context): Boolean {
        // If the service is missing or is not a KeyguardManager, this returns false, so an unknown
        // state is treated as unlocked.
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        return keyguardManager?.isKeyguardLocked == true
    }
}
