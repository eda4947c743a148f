/*
 * Holds one shared javax.crypto Mac built from a key that a native library returns, and uses it to
 * sign URLs. The Mac is first built when the object is first accessed. reset rebuilds it from the
 * current server name, and initMacWithPhase rebuilds it from a given phase's key name.
 * getEncryptUrl reads whichever Mac was stored last. NoSuchAlgorithmException and
 * InvalidKeyException are only logged, so the previous Mac, or null on the first attempt, stays in
 * place.
 */
package com.navercorp.android.hmac

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.tools.BuildHelper
import com.navercorp.android.selective.livecommerceviewer.tools.ServerPhase
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac

object HmacUtil {
    private const val PACKAGE_NAME = "com.navercorp.android.selective.livecommerceviewer"

    private var mac: Mac? = null

    /**
     * Because this runs on first access, the SDK application context must already be set, or the
     * !! in getKey throws.
     */
    init {
        initMac()
    }

    private fun initMac() {
        try {
            val key = getKey(BuildHelper.getServerName())
            mac = com.naver.api.security.HmacUtil.getMac(key)
            ShoppingLiveViewerLogger.logDebug("HmacUtil", "HmacUtil > initMac() : BuildHelper.getHmacKey()=${BuildHelper.getServerName()}")
        } catch (e: NoSuchAlgorithmException) {
            logError(e)
        } catch (e: InvalidKeyException) {
            logError(e)
        }
    }
    private fun logError(e: Exception) {
        Logger.error("HmacUtil", e.message)
    }

    @JvmStatic
    fun reset() {
        initMac()
    }

    @Throws(Exception::class)
    fun getEncryptUrl(url: String): String = if (mac != null) {
        com.naver.api.security.HmacUtil.makeEncryptUrl(mac!!, url)
    } else {
        url
    }

    /**
     * Same steps as initMac, but the native key name comes from the given phase instead of
     * BuildHelper.
     */
    fun initMacWithPhase(phase: ServerPhase) {
        try {
            val key = getKey(phase.hmacKey)
            mac = com.naver.api.security.HmacUtil.getMac(key)
            ShoppingLiveViewerLogger.logDebug("HmacUtil", "HmacUtil > initMac() : phase.getHmacKey()=${phase.hmacKey}")
        } catch (e: NoSuchAlgorithmException) {
            logError(e)
        } catch (e: InvalidKeyException) {
            logError(e)
        }
    }

    /**
     * The phase string becomes the native flavor argument, and the external-viewer flag picks
     * HmacExternal over Hmac. The package name is always the fixed viewer package.
     */
    private fun getKey(phase: String): String {
        return if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer()) {
            HmacExternal.getKey(
                ShoppingLiveViewerSdkManager.getApplicationContext()!!,
                phase,
                PACKAGE_NAME
            )
        } else {
            Hmac.getKey(
                ShoppingLiveViewerSdkManager.getApplicationContext()!!,
                phase,
                PACKAGE_NAME
            )
        }
    }
}
