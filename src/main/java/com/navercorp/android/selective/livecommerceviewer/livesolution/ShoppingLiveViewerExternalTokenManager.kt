/*
 * Keeps an external-service token pair in preferences, one entry per service and user, and decides
 * whether to reuse, renew or create it before viewer requests run.
 * checkExternalCreateTokenStatusIfSolution is the normal entry point: it reads the stored JSON,
 * checks the saved user and the expiry times, then calls the repository's create or renew
 * endpoint. Both successful responses go through setExternalToken, which computes expiry times
 * locally and writes the JSON back. requestExternalTokenIfExternalTokenError is the recovery path
 * after an API reports a token error. Renewal failures share one mutable retry helper, which both
 * entry points reset so each cycle retries renewal only once.
 */
package com.navercorp.android.selective.livecommerceviewer.livesolution

import com.google.gson.Gson
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.api.solution.ShoppingLiveViewerSolutionRepository
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerAgreementLocalInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.solution.ShoppingLiveViewerExternalTokenInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.solution.ShoppingLiveViewerExternalTokenResult
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveInvokeActionOnlyOneHelper
import com.navercorp.android.selective.livecommerceviewer.tools.extension.formatWithCommas
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.millisToMinutes
import com.navercorp.android.selective.livecommerceviewer.tools.extension.minutesToMillis
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toMillisFromHours
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager
import com.navercorp.android.selective.livecommerceviewer.tools.retrofit.error.RetrofitError
import com.navercorp.android.selective.livecommerceviewer.tools.subscriber.ShoppingLiveViewerSingleObserver
import java.util.Date

internal object ShoppingLiveViewerExternalTokenManager {
    private const val TAG: String = "ShoppingLiveViewerExternalTokenManager"
    /**
     * Holds the retry for a failed renewal. Null means no retry has been used in the current
     * cycle. Both public entry points and a successful renewal set it back to null.
     */
    private var requestExternalRenewAccessTokenOnlyOneHelper: ShoppingLiveInvokeActionOnlyOneHelper<Unit>? =
        null

    private val solutionRepository: ShoppingLiveViewerSolutionRepository =
        ShoppingLiveViewerSolutionRepository()

    /**
     * Dev lengths are 5 and 10 minutes (300,000 and 600,000 ms). Real lengths are 24 and 72 hours
     * (86,400,000 and 259,200,000 ms).
     */
    private val DEV_ACCESS_TOKEN_SESSION_TIME_MILLIS: Long = 5L.minutesToMillis()
    private val DEV_REFRESH_TOKEN_SESSION_TIME_MILLIS: Long = 10L.minutesToMillis()
    private val REAL_ACCESS_TOKEN_SESSION_TIME_MILLIS: Long = 24L.toMillisFromHours()
    private val REAL_REFRESH_TOKEN_SESSION_TIME_MILLIS: Long = 72L.toMillisFromHours()

    /**
     * Evaluated once, when the object is first initialized, so the phase read at that moment fixes
     * the session length for the whole process. It reads viewerRequestInfo through its getter,
     * which has no backing field, so the forward reference is valid.
     */
    private val ACCESS_TOKEN_SESSION_TIME_MILLIS: Long =
        if (viewerRequestInfo?.getPhase()?.isUseDevSessionTokenTime.isTrue()) {
            DEV_ACCESS_TOKEN_SESSION_TIME_MILLIS
        } else {
            REAL_ACCESS_TOKEN_SESSION_TIME_MILLIS
        }

    /**
     * Uses the negated condition with the branches swapped, so it picks dev or real the same way
     * as the access-token length above.
     */
    private val REFRESH_TOKEN_SESSION_TIME_MILLIS: Long =
        if (!viewerRequestInfo?.getPhase()?.isUseDevSessionTokenTime.isTrue()) {
            REAL_REFRESH_TOKEN_SESSION_TIME_MILLIS
        } else {
            DEV_REFRESH_TOKEN_SESSION_TIME_MILLIS
        }

    private val viewerRequestInfo: ShoppingLiveViewerRequestInfo?
        get() = ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo

    private val externalServiceId: String?
        get() = ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo?.getExternalServiceId()

    internal val externalUserEsuk: String?
        get() = ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo?.getExternalUserEsuk()

    private val externalUserEsun: String?
        get() = ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo?.getExternalUserEsun()

    /**
     * Preference key that separates tokens per service and user. For example, id "svc", esuk "u1"
     * and esun "n1" give "svc_u1_n1". Only a non-null blank id yields null. A null id still
     * reaches the concatenation, where Kotlin writes each null part as the text null.
     */
    private val key: String?
        get() {
            return if (this.externalServiceId?.isBlank() == true) {
                null
            } else {
                this.externalServiceId + "_" + this.externalUserEsuk + "_" + this.externalUserEsun
            }
        }

    private val refreshToken: String?
        get() = this.externalTokenInfo?.refreshToken

    private val savedExternalUserEsuk: String?
        get() {
            return this.externalTokenInfo?.esuk
        }

    /**
     * For a stored anonymous-type token. A live access token runs afterAction at once. An expired
     * access token is renewed while the refresh token is still valid; otherwise a new token is
     * created.
     */
    private fun checkExternalAnonymousUserTypeTokenStatusIfSolution(afterAction: (() -> Unit)?) {
        if (this.isAccessTokenExpired()) {
            if (this.isRefreshTokenExpired()) {
                this.requestExternalCreateTokenIfSolution(afterAction)
            } else {
                this.requestExternalRenewAccessTokenIfSolution(afterAction)
            }
        } else {
            afterAction?.invoke()
        }
    }

    /**
     * For a stored user-type token. A new token is created when the configured user id is blank or
     * differs from the esuk saved with the token, so a token is not reused after the user changes.
     * Otherwise it follows the same expiry logic as the anonymous path.
     */
    private fun checkExternalUserTypeTokenStatusIfSolution(afterAction: (() -> Unit)?) {
        if (this.externalUserEsuk.isNullOrBlank()) {
            this.requestExternalCreateTokenIfSolution(afterAction)
        } else if (this.savedExternalUserEsuk != this.externalUserEsuk) {
            this.requestExternalCreateTokenIfSolution(afterAction)
        } else if (this.isAccessTokenExpired()) {
            if (this.isRefreshTokenExpired()) {
                this.requestExternalCreateTokenIfSolution(afterAction)
            } else {
                this.requestExternalRenewAccessTokenIfSolution(afterAction)
            }
        } else {
            afterAction?.invoke()
        }
    }

    /**
     * Re-reads and re-parses preferences on every access, so it always reflects the latest save or
     * removal. When the stored string is empty, as removeExternalToken leaves it, Gson returns
     * null and the token counts as absent.
     */
    val externalTokenInfo: ShoppingLiveViewerExternalTokenInfo?
        get() {
            val currentKey = this.key ?: return null
            val json = ShoppingLiveViewerPreferenceManager.getPreferenceValue(currentKey)
            return Gson().fromJson(json, ShoppingLiveViewerExternalTokenInfo::class.java)
        }

    private fun hasExternalTokenInfo(): Boolean {
        return this.externalTokenInfo != null
    }

    private fun isExternalAnonymousUserTypeTokenSaved(): Boolean {
        return this.externalTokenInfo?.isExternalAnonymousTypeToken == true
    }

    private fun isExternalUserTypeTokenSaved(): Boolean {
        return this.externalTokenInfo?.isExternalUserTypeToken == true
    }

    /**
     * afterAction runs after both success and failure, so callers that are waiting always
     * continue. onRetrySuccessAction, used by the error-recovery path, runs only after a
     * successful creation.
     */
    private fun requestExternalCreateTokenIfSolution(
        afterAction: (() -> Unit)? = null,
        onRetrySuccessAction: (() -> Unit)? = null
    ) {
        ShoppingLiveViewerLogger.logDebug(
            TAG,
            "$TAG > requestExternalCreateTokenIfSolution() ==> 호출됨 \nviewerRequestInfo?.getExternalUserEsuk()=${this.viewerRequestInfo?.getExternalUserEsuk()}getExternalTokenInfo()=${this.externalTokenInfo}, \nisExternalUserTypeTokenSaved()=${this.isExternalUserTypeTokenSaved()}, \nisExternalAnonymousUserTypeTokenSaved()=${this.isExternalAnonymousUserTypeTokenSaved()}, \nisAccessTokenExpired()=${this.isAccessTokenExpired()},  \naccessTokenExpiredDate=${
                this.externalTokenInfo?.let {
                    it.accessTokenExpireTimeMillis?.let { expireTime ->
                        Date(
                            expireTime
                        )
                    }
                }
            },  \nisRefreshTokenExpired()=${this.isRefreshTokenExpired()},  \nrefreshTokenExpiredDate=${
                this.externalTokenInfo?.let {
                    it.refreshTokenExpireTimeMillis?.let { expireTime ->
                        Date(
                            expireTime
                        )
                    }
                }
            } \n"
        )
        // Without request info, nothing is requested and neither callback runs.
        val viewerRequestInfo = this.viewerRequestInfo ?: return

        this.solutionRepository.createExternalToken(
            viewerRequestInfo.getExternalServiceId(),
            viewerRequestInfo.getExternalUserEsuk(),
            viewerRequestInfo.getExternalUserEsun(),
            viewerRequestInfo.getExternalUserEsug(),
            viewerRequestInfo.getExternalUserEsua(),
            object : ShoppingLiveViewerSingleObserver<ShoppingLiveViewerExternalTokenResult>() {
                override fun onResponse(response: ShoppingLiveViewerExternalTokenResult) {
                    ShoppingLiveViewerLogger.logDebug(
                        TAG,
                        "API 응답(성공) - API = token/create-token, userId(esuk)=${viewerRequestInfo.getExternalUserEsuk()}, nickname(esun)=${viewerRequestInfo.getExternalUserEsun()}, gender(esug)=${viewerRequestInfo.getExternalUserEsug()}, age(esua)=${viewerRequestInfo.getExternalUserEsua()}, ShoppingLiveViewerBeforeStartingBase > requestExternalCreateTokenIfSolution() ==> response=***"
                    )

                    // Stores the new pair with fresh expiry times before any callback runs, so
                    // callbacks that read the token see the new values.
                    this@ShoppingLiveViewerExternalTokenManager.setExternalToken(response)

                    val identifier = this@ShoppingLiveViewerExternalTokenManager.externalUserEsuk

                    // Resets the locally saved agreement info when the account type is none-auth
                    // or no user id is configured.
                    if (ShoppingLiveViewerSdkConfigsManager.isNoneAuthAccountType() || identifier.isNullOrBlank()) {
                        ShoppingLiveViewerPreferenceManager
                            .saveAgreementLocalInfo(ShoppingLiveViewerAgreementLocalInfo(null, 0L))
                    }

                    afterAction?.invoke()
                    onRetrySuccessAction?.invoke()
                }

                override fun onError(error: RetrofitError) {
                    ShoppingLiveViewerLogger.logDebug(
                        TAG,
                        "API 응답(실패) - API = token/create-token, requestExternalCreateTokenIfSolution() : error=$error"
                    )
                    afterAction?.invoke()
                }
            })
    }

    /**
     * Renews the access token with the stored refresh token and shares the token-saving and
     * callback steps of the create path. On failure, retries itself once through the shared
     * helper.
     */
    private fun requestExternalRenewAccessTokenIfSolution(
        afterAction: (() -> Unit)? = null,
        onRetrySuccessAction: (() -> Unit)? = null
    ) {
        ShoppingLiveViewerLogger.logDebug(
            TAG,
            "$TAG > requestExternalRenewAccessTokenIfSolution() ==> 호출됨 \nviewerRequestInfo?.getExternalUserEsuk()=${this.viewerRequestInfo?.getExternalUserEsuk()}getExternalTokenInfo()=${this.externalTokenInfo}, \nisExternalUserTypeTokenSaved()=${this.isExternalUserTypeTokenSaved()}, \nisExternalAnonymousUserTypeTokenSaved()=${this.isExternalAnonymousUserTypeTokenSaved()}, \nisAccessTokenExpired()=${this.isAccessTokenExpired()},  \naccessTokenExpiredDate=${
                this.externalTokenInfo?.let {
                    it.accessTokenExpireTimeMillis?.let { expireTime ->
                        Date(
                            expireTime
                        )
                    }
                }
            },  \nisRefreshTokenExpired()=${this.isRefreshTokenExpired()},  \nrefreshTokenExpiredDate=${
                this.externalTokenInfo?.let {
                    it.refreshTokenExpireTimeMillis?.let { expireTime ->
                        Date(
                            expireTime
                        )
                    }
                }
            } \n"
        )
        // Snapshot of the stored refresh token. The getter re-reads preferences on each access.
        val refreshToken = this.refreshToken

        if (!refreshToken.isNullOrBlank()) {
            this.solutionRepository.renewExternalToken(
                refreshToken,
                object :
                    ShoppingLiveViewerSingleObserver<ShoppingLiveViewerExternalTokenResult>() {
                    override fun onResponse(response: ShoppingLiveViewerExternalTokenResult) {
                        ShoppingLiveViewerLogger.logDebug(
                            TAG,
                            "API 응답(성공) - API = token/live-solution/externals/renew-access-token, ShoppingLiveViewerBeforeStartingBase > requestExternalRenewAccessTokenIfSolution() ==> response(renew access token)=***"
                        )

                        this@ShoppingLiveViewerExternalTokenManager.setExternalToken(response)

                        val identifier = this@ShoppingLiveViewerExternalTokenManager.externalUserEsuk

                        if (ShoppingLiveViewerSdkConfigsManager.isNoneAuthAccountType() || identifier.isNullOrBlank()) {
                            ShoppingLiveViewerPreferenceManager
                                .saveAgreementLocalInfo(ShoppingLiveViewerAgreementLocalInfo(null, 0L))
                        }

                        afterAction?.invoke()
                        onRetrySuccessAction?.invoke()
                        // Clears the retry helper so a later failure in another cycle gets its own
                        // single retry.
                        this@ShoppingLiveViewerExternalTokenManager.resetRequestExternalRenewAccessTokenOnlyOneHelper()
                    }

                    override fun onError(error: RetrofitError) {
                        ShoppingLiveViewerLogger.logError(
                            TAG,
                            "API 응답(실패) - API = token/live-solution/externals/renew-access-token, requestExternalRenewAccessTokenIfSolution() : error=$error"
                        )
                        // afterAction runs here only once the single retry has been used. The
                        // retry passes afterAction and onRetrySuccessAction on.
                        if (requestExternalRenewAccessTokenOnlyOneHelper != null) {
                            afterAction?.invoke()
                        }
                        // Retries the renewal only once until the helper is reset
                        requestExternalRenewAccessTokenOnlyOneHelper?.invokeOnce(Unit) ?: run {
                            requestExternalRenewAccessTokenOnlyOneHelper =
                                ShoppingLiveInvokeActionOnlyOneHelper<Unit> {
                                    requestExternalRenewAccessTokenIfSolution(afterAction, onRetrySuccessAction)
                                }.also { it.invokeOnce(Unit) }
                        }
                    }
                })
        } else {
            // With a blank or missing refresh token, nothing is requested and neither afterAction
            // nor onRetrySuccessAction is invoked on this path.
            ShoppingLiveViewerLogger.logDebug(
                TAG,
                "ShoppingLiveViewerBeforeStartingBase > requestExternalRenewAccessTokenIfSolution() ==> refreshToken=$refreshToken"
            )
        }
    }

    internal fun resetRequestExternalRenewAccessTokenOnlyOneHelper() {
        requestExternalRenewAccessTokenOnlyOneHelper = null
    }

    /**
     * Only external viewers get past the first check; isExternalViewer() must not be exactly
     * false. With no service id there is nothing to manage, so afterAction runs directly. If a
     * token is stored but is neither user type nor anonymous type, no branch matches and
     * afterAction is not invoked.
     */
    fun checkExternalCreateTokenStatusIfSolution(afterAction: (() -> Unit)?) {
        if (ShoppingLiveViewerSdkConfigsManager.isExternalViewer() == false) {
            return
        }

        if (this.externalServiceId.isNullOrBlank()) {
            afterAction?.invoke()
            return
        }
        // Starts a fresh cycle, so a renewal failure here gets its one retry even if an earlier
        // cycle used its retry.
        this.resetRequestExternalRenewAccessTokenOnlyOneHelper()

        if (!this.hasExternalTokenInfo()) {
            this.requestExternalCreateTokenIfSolution(afterAction)
        } else if (this.isExternalUserTypeTokenSaved()) {
            this.checkExternalUserTypeTokenStatusIfSolution(afterAction)
        } else if (this.isExternalAnonymousUserTypeTokenSaved()) {
            this.checkExternalAnonymousUserTypeTokenStatusIfSolution(afterAction)
        }
    }

    /**
     * Builds a result from whatever is stored. Both fields are null when nothing is stored.
     */
    val externalToken: ShoppingLiveViewerExternalTokenResult
        get() = ShoppingLiveViewerExternalTokenResult(
            this.externalTokenInfo?.accessToken,
            this.externalTokenInfo?.refreshToken
        )

    /**
     * Returns null whenever no service id is configured, even if a token is still stored under
     * some key.
     */
    val accessToken: String?
        get() = if (this.externalServiceId.isNullOrBlank()) {
            null
        } else {
            this.externalTokenInfo?.accessToken
        }

    /**
     * Treats a missing record, token or expiry time as expired, which sends callers to the create
     * or renew path. The comparison is strict: with an expiry of 1,000, a current time of 1,000 is
     * not expired and 1,001 is.
     */
    fun isAccessTokenExpired(): Boolean {
        val externalInfo = this.externalTokenInfo ?: return true
        val accessToken: String? = externalInfo.accessToken
        val accessExpireTime: Long? = externalInfo.accessTokenExpireTimeMillis
        ShoppingLiveViewerLogger.logDebug(
            TAG,
            "ShoppingLiveViewerExternalTokenManager > isAccessTokenExpired() : accessToken=${accessToken?.let { "***" }}, \naccessTokenExpireTimeMillis=$accessExpireTime/${
                accessExpireTime?.let {
                    Date(
                        it
                    )
                }
            }"
        )

        if (accessToken == null || accessExpireTime == null) {
            return true
        }

        val currentTime = System.currentTimeMillis()

        val isExpired = currentTime > accessExpireTime
        ShoppingLiveViewerLogger.logDebug(
            TAG,
            "isAccessTokenExpired() : \nexternalServiceId=$externalServiceId, \nexternalUserEsuk=$externalUserEsuk,  \nexternalTokenInfo=$externalInfo, \naccessToken=***,  \nACCESS_TOKEN_SESSION_TIME_MILLIS=${ACCESS_TOKEN_SESSION_TIME_MILLIS.formatWithCommas()}/${
                ACCESS_TOKEN_SESSION_TIME_MILLIS.millisToMinutes()
            }분,  \ncurrentTimeMillis=${
                currentTime.formatWithCommas()
            }/${Date(currentTime)},  \naccessTokenExpireTimeMillis=${
                accessExpireTime.formatWithCommas()
            }/${Date(accessExpireTime)},  \nisAccessTokenExpired=${isExpired}"
        )
        return isExpired
    }

    /**
     * Same rules as isAccessTokenExpired, applied to the refresh token and its expiry time.
     */
    fun isRefreshTokenExpired(): Boolean {
        val externalInfo = this.externalTokenInfo ?: return true
        val refreshToken = externalInfo.refreshToken
        val refreshExpireTime = externalInfo.refreshTokenExpireTimeMillis
        ShoppingLiveViewerLogger.logDebug(
            TAG,
            "ShoppingLiveViewerExternalTokenManager > isRefreshTokenExpired() : refreshToken=${refreshToken?.let { "***" }}, \nrefreshTokenExpireTimeMillis=$refreshExpireTime/${
                refreshExpireTime?.let {
                    Date(
                        it
                    )
                }
            }"
        )

        if (refreshToken == null || refreshExpireTime == null) {
            return true
        }
        val currentTime = System.currentTimeMillis()
        val isExpired = currentTime > refreshExpireTime
        ShoppingLiveViewerLogger.logDebug(
            TAG,
            "isRefreshTokenExpired() : \nexternalServiceId=$externalServiceId, \nexternalUserEsuk=$externalUserEsuk,  \nexternalTokenInfo=$externalInfo, \nrefreshToken=***,  \nREFRESH_TOKEN_SESSION_TIME_MILLIS=${
                REFRESH_TOKEN_SESSION_TIME_MILLIS.formatWithCommas()
            }/${
                REFRESH_TOKEN_SESSION_TIME_MILLIS.millisToMinutes()
            }분,  \ncurrentTimeMillis=${
                currentTime.formatWithCommas()
            }/${Date(currentTime)},  \nrefreshTokenExpireTimeMillis=${
                refreshExpireTime.formatWithCommas()
            }/${Date(refreshExpireTime)},  \nisRefreshTokenExpired=$isExpired"
        )
        return isExpired
    }

    /**
     * Writes an empty string instead of deleting the entry; externalTokenInfo then parses it as
     * absent. With no key, nothing is written.
     */
    fun removeExternalToken() {
        ShoppingLiveViewerLogger.logDebug(
            TAG,
            "ShoppingLiveViewerExternalTokenManager > removeExternalToken() : externalServiceId=$externalServiceId, getKey=${this.key}"
        )
        val currentKey = this.key ?: return
        ShoppingLiveViewerPreferenceManager.savePreferenceValue(currentKey, "")
    }

    /**
     * Chooses recovery by error flag. Errors 1150 and 1152 create a new token. Error 1151 renews
     * while the refresh token is still valid and creates a new token otherwise. Any other error
     * does nothing. afterAction is null on every path, so the caller's action reruns only through
     * onRetrySuccessAction, which fires after a successful create or renew.
     */
    fun requestExternalTokenIfExternalTokenError(
        error: RetrofitError,
        onRetrySuccessAction: () -> Unit
    ) {
        // Gives this recovery its own single renewal retry, separate from any earlier one.
        this.resetRequestExternalRenewAccessTokenOnlyOneHelper()

        if (error.isError1150) {
            ShoppingLiveViewerLogger.logDebug(
                TAG,
                "$TAG > requestExternalTokenIfExternalTokenError() : error=$error, requestExternalCreateTokenIfSolution() 실행"
            )
            this.requestExternalCreateTokenIfSolution(
                afterAction = null,
                onRetrySuccessAction = onRetrySuccessAction
            )
        } else if (error.isError1151) {
            if (!this.isRefreshTokenExpired()) {
                ShoppingLiveViewerLogger.logDebug(
                    TAG,
                    "$TAG > requestExternalTokenIfExternalTokenError() : error=$error, requestExternalRenewAccessTokenIfSolution() 실행, isAccessTokenExpired()=${this.isAccessTokenExpired()}, accessTokenExpiredDate=${
                        this.externalTokenInfo?.accessTokenExpireTimeMillis?.let {
                            Date(
                                it
                            )
                        }
                    }, isRefreshTokenExpired()=${this.isRefreshTokenExpired()}, refreshTokenExpiredDate=${
                        this.externalTokenInfo?.refreshTokenExpireTimeMillis?.let {
                            Date(
                                it
                            )
                        }
                    }"
                )
                this.requestExternalRenewAccessTokenIfSolution(
                    afterAction = null,
                    onRetrySuccessAction = onRetrySuccessAction
                )
            } else {
                ShoppingLiveViewerLogger.logDebug(
                    TAG,
                    "$TAG > requestExternalTokenIfExternalTokenError() : error=$error, requestExternalCreateTokenIfSolution() 실행, isAccessTokenExpired()=${this.isAccessTokenExpired()}, accessTokenExpiredDate=${
                        this.externalTokenInfo?.accessTokenExpireTimeMillis?.let {
                            Date(
                                it
                            )
                        }
                    }, isRefreshTokenExpired()=${this.isRefreshTokenExpired()}, refreshTokenExpiredDate=${
                        this.externalTokenInfo?.refreshTokenExpireTimeMillis?.let {
                            Date(
                                it
                            )
                        }
                    }"
                )
                this.requestExternalCreateTokenIfSolution(
                    afterAction = null,
                    onRetrySuccessAction = onRetrySuccessAction
                )
            }
        } else if (error.isError1152) {
            ShoppingLiveViewerLogger.logDebug(
                TAG,
                "$TAG > requestExternalTokenIfExternalTokenError() : error=$error, requestExternalCreateTokenIfSolution() 실행"
            )
            this.requestExternalCreateTokenIfSolution(
                afterAction = null,
                onRetrySuccessAction = onRetrySuccessAction
            )
        }
    }

    /**
     * Expiry times come from the local clock plus the session lengths above, not from the
     * response. With the real lengths and a current time of 1,000,000 ms, access expires at
     * 87,400,000 and refresh at 260,200,000. Saving is skipped when there is no service id or key,
     * or when the result is null, invalid or cannot be turned into JSON.
     */
    fun setExternalToken(tokenResult: ShoppingLiveViewerExternalTokenResult?) {
        val jsonStringTokenResult = tokenResult?.toJsonObject()?.toString()
        val currentTimeMillis = System.currentTimeMillis()
        val accessTokenExpireTimeMillis =
            currentTimeMillis + ACCESS_TOKEN_SESSION_TIME_MILLIS
        val refreshTokenExpireTimeMillis =
            currentTimeMillis + REFRESH_TOKEN_SESSION_TIME_MILLIS

        if (this.externalServiceId.isNullOrBlank() || jsonStringTokenResult == null || tokenResult == null || tokenResult.isInvalid || this.key == null) {
            ShoppingLiveViewerLogger.logDebug(
                TAG,
                "ShoppingLiveViewerExternalTokenManager > setExternalToken() : \nexternalServiceId=$externalServiceId, \njsonStringTokenResult=${jsonStringTokenResult?.let { "***" }}, \ngetKey=${this.key}, \ncurrentTimeMillis=${
                    currentTimeMillis.formatWithCommas()
                }/${Date(currentTimeMillis)}, \nsetExternalToken() 호출 리턴됨"
            )
            return
        }
        ShoppingLiveViewerLogger.logDebug(
            TAG,
            "ShoppingLiveViewerExternalTokenManager > setExternalToken() : \nexternalServiceId=$externalServiceId, \njsonStringTokenResult=***, \ngetKey=${this.key}, \ncurrentTimeMillis=${
                currentTimeMillis.formatWithCommas()
            }/${Date(currentTimeMillis)}, \naccessTokenExpireTimeMillis=${
                accessTokenExpireTimeMillis.formatWithCommas()
            }/${Date(accessTokenExpireTimeMillis)}, \nrefreshTokenExpireTimeMillis=${
                refreshTokenExpireTimeMillis.formatWithCommas()
            }/${Date(refreshTokenExpireTimeMillis)}"
        )
        val currentKey = this.key ?: return
        // Records the current esuk next to the tokens, so
        // checkExternalUserTypeTokenStatusIfSolution can later detect a change of user and create
        // a new token.
        val jsonStringTokenInfo: String =
            ShoppingLiveViewerExternalTokenInfo( // viewerRequestInfo에 저장되어 있는 externalUserEsuk 값을 비교
                this.externalUserEsuk,
                tokenResult.accessToken,
                accessTokenExpireTimeMillis,
                tokenResult.refreshToken,
                refreshTokenExpireTimeMillis
            ).toJsonObject().toString()
        // Overwrites any earlier record under the same key, replacing both tokens and both expiry
        // times at once.
        ShoppingLiveViewerPreferenceManager.savePreferenceValue(currentKey, jsonStringTokenInfo)
    }
}
