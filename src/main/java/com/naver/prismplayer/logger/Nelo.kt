/*
 * Sends logs to a remote reporting wrapper chosen at init, acting as a Logger.Printer. init reads
 * a report-server key and token by region and builds a DefaultNeloWrapper, falling back to
 * LegacyNeloWrapper if that constructor throws. While enabled is false, init and updateAttributes
 * are parked in pendingJobs under fixed ids. Setting enabled to true runs them in id order, so a
 * parked init runs before parked attribute updates. logger is volatile and is read without the
 * lock by print and the level helpers, which do nothing until a wrapper exists.
 */
package com.naver.prismplayer.logger

import android.app.Application
import android.util.Log
import androidx.collection.SparseArrayCompat
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.isJapanRegion
import android.content.Context
import com.naver.prismplayer.utils.isAlphaOrDigit

internal object Nelo : Logger.Printer {
    private const val TAG = "NELO"
    internal const val JOB_INIT = 1
    internal const val JOB_UPDATE_ATTRS = 2

    internal val logStorage = LogStorage

    @Volatile
    internal var logger: NeloWrapper? = null

    /**
     * A changed userId is pushed to the current wrapper, and init passes it to a newly built one,
     * so setting it before or after init both reach the logger.
     */
    internal var userId: String? = null
        set(value) {
            if (field != value) {
                field = value
                logger?.userId = value
            }
        }

    /**
     * Keyed by job id, so a second put with the same id replaces the earlier job: only the latest
     * init or attribute update is kept.
     */
    internal val pendingJobs = SparseArrayCompat<() -> Unit>()

    /**
     * While disabled, jobs are queued in [pendingJobs]; enabling runs them.
     */
    @get:Synchronized
    var enabled: Boolean = true
        set(value) {
            fun popPendingJobs(enable: Boolean): SparseArrayCompat<() -> Unit>? =
                if (enable) {
                    pendingJobs
                        .takeUnless { it.isEmpty() }
                        ?.let {
                            // The queue is cloned before clearing so the jobs run from a private
                            // copy while new jobs can be queued into the live array.
                            it.clone().also {
                                pendingJobs.clear()
                            }
                        }
                } else {
                    null
                }

            fun SparseArrayCompat<() -> Unit>.executeAll() {
                // Runs jobs in index order; SparseArrayCompat keeps keys sorted, so JOB_INIT (1)
                // precedes JOB_UPDATE_ATTRS (2).
                size().takeIf { it > 0 }?.let { size ->
                    repeat(size) { index ->
                        valueAt(index).invoke()
                    }
                }
            }

            // Jobs run after the lock is released; the second pop picks up jobs queued while the
            // first batch ran, e.g. an updateAttributes that re-queued itself because init left
            // logger null.
            synchronized(this) {
                field = value
                popPendingJobs(value)
            }?.executeAll()
            synchronized(this) {
                popPendingJobs(value)
            }?.executeAll()
        }

    @Synchronized
    internal fun init(
        application: Application,
        appName: String,
        appVersion: String,
        playerId: String,
        region: String?,
    ) {
        // While disabled, the call is stored and replayed with the same arguments when enabled
        // turns true.
        if (!enabled) {
            pendingJobs.put(JOB_INIT) {
                init(application, appName, appVersion, playerId, region)
            }
            return
        }

        // A missing key makes !! throw, which is caught here too; on any failure init returns,
        // leaving logger as it was.
        val (reportServer, version) = try {
            (if (region.isJapanRegion) {
                NativeSupport.getKey(application, 103)!!
            } else {
                NativeSupport.getKey(application, 101)!!
            }) to PrismPlayer.VERSION_NAME.toNeloCompatibleVersionName(application)
        } catch (throwable: Throwable) {
            Log.w(TAG, "Failed to get key.", throwable)
            return
        }

        // A failure building the newer wrapper is kept, not thrown, so the legacy wrapper can be
        // tried.
        val (neloV1, neloV1Error) = try {
            val txtToken = if (region.isJapanRegion) {
                NativeSupport.getKey(application, 102)!!
            } else {
                NativeSupport.getKey(application, 100)!!
            }
            DefaultNeloWrapper(
                reportServer,
                txtToken,
                version,
                appName,
                appVersion,
                playerId,
                userId = userId
            ) to null
        } catch (throwable: Throwable) {
            null to throwable
        }

        logger = neloV1

        // Returns once the newer wrapper exists, skipping the legacy path.
        logger?.run {
            Log.i(
                TAG,
                "${if (region.isJapanRegion) "GLOBEX" else "ACME"} NELO 1.x activated."
            )
            return
        }

        val (neloV0, neloV0Error) = try {
            LegacyNeloWrapper(
                application,
                reportServer,
                version,
                appName,
                appVersion,
                playerId,
                userId = userId
            ) to null
        } catch (throwable: Throwable) {
            null to throwable
        }
        logger = neloV0

        logger?.run {
            Log.i(
                TAG,
                "${if (region.isJapanRegion) "GLOBEX" else "ACME"} NELO 0.x activated."
            )
        } ?: run {
            // With both constructors failing, logger stays null and the newer wrapper's error is
            // reported when there is one.
            Log.w(TAG, "NELO deactivated.", neloV1Error ?: neloV0Error)
        }
    }

    internal fun updateAttributes(vararg attributes: Pair<String, String?>) {
        // The fast path reads the volatile logger without the lock; the locked recheck waits out a
        // concurrent synchronized init, so a wrapper it sets is used rather than queuing the job.
        val wrapper = logger ?: synchronized(this) {
            logger ?: run {
                // The job is queued whenever no wrapper exists, even while enabled is true, and
                // then runs only on a later set of enabled to true.
                pendingJobs.put(JOB_UPDATE_ATTRS) {
                    updateAttributes(*attributes)
                }
                return
            }
        }
        wrapper.updateAttributes(*attributes)
    }

    /**
     * Used once as the error code of the next printed log, then cleared.
     */
    var errorCode: String? = null

    /**
     * Takes errorCode once: a set value tags this log and is cleared, otherwise the code is log.
     */
    override fun print(level: Int, tag: String, message: String, e: Throwable?) {
        logger?.print(
            level,
            tag,
            message,
            errorCode?.also { errorCode = null } ?: "log",
            e
        )
    }

    /** The version tag the analytics logs carry, the player's version. */
    internal fun createLogVersion(): String = "PrismPlayer/${PrismPlayer.VERSION_NAME}"

    /**
     * debug, info, warn and error take an explicit code and leave errorCode untouched.
     */
    internal fun debug(errorCode: String, location: String, body: String) {
        logger?.print(Logger.DEBUG, location, body, errorCode)
    }

    internal fun info(errorCode: String, location: String, body: String) {
        logger?.print(Logger.INFO, location, body, errorCode)
    }

    internal fun warn(errorCode: String, location: String, body: String) {
        logger?.print(Logger.WARN, location, body, errorCode)
    }

    internal fun error(
        errorCode: String,
        location: String,
        message: String,
        throwable: Throwable? = null
    ) {
        logger?.print(Logger.ERROR, location, message, errorCode, throwable)
    }

    /**
     * The queue is cleared before enabled = true so the setter finds nothing to replay.
     */
    internal fun resetForTesting() {
        synchronized(this) {
            pendingJobs.clear()
        }
        enabled = true
        errorCode = null
        userId = null
        logger = null
    }
}



/**
 * appVersion 값을 nelo에서 사용 가능한 유효한 값으로 변환
 *
 * 알파벳, 숫자 이외의 문자는 모두 “.“로 치환된다.
 */
internal fun String.toNeloCompatibleVersionName(context: Context): String {
    val appCode = context.packageName
    // 패키지명이 com.naver.prismplayer 로 시작하면 버전명의 앞 두 자리만 남기고 'DEV' 를 붙인다
    val compatibleVersionName = if (appCode.startsWith("com.naver.prismplayer.")) {
        this.split('.')
                .take(2)
                .joinToString(".") + ".DEV"
    } else {
        this
    }


    // Example: under another package 1.2.3-beta becomes 1.2.3.beta; under the matched prefix
    // 1.2.3-beta first becomes 1.2.DEV and stays so.
    return with(StringBuilder()) {
        compatibleVersionName.forEach { c ->
            if (c.isAlphaOrDigit()) {
                append(c)
            } else {
                append('.')
            }
        }
    }.toString()
}
