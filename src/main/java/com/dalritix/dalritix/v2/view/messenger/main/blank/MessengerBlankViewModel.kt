/*
 * Logs invite-share analytics per share channel and refreshes the locally stored user point. The
 * point refresh launches a coroutine with this class's exception handler, fetches the user on the
 * IO dispatcher through a callback-to-suspend bridge, and stores the point only when a user comes
 * back. Unhandled failures map to the single CoroutineException effect, which the delegated
 * side-effect handler carries to the screen.
 */
package com.dalritix.dalritix.v2.view.messenger.main.blank

import com.dalritix.dalritix.data.source.user.UserRepo
import com.dalritix.dalritix.data.source.user.UserSource
import com.dalritix.util.network.model.User
import com.dalritix.dalritix.v2.base.viewmodel.BaseFlutterViewModel
import com.dalritix.dalritix.v2.base.viewmodel.effect.Effect
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandler
import com.dalritix.dalritix.v2.base.viewmodel.effect.SideEffectHandlerImpl
import com.dalritix.dalritix.v2.util.FirebaseEventUtils

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine

class MessengerBlankViewModel :
    BaseFlutterViewModel(),
    SideEffectHandler<MessengerBlankEffect> by SideEffectHandlerImpl() {

    /**
     * Built by the base helper, tagged with this class's simple name.
     */
    override val exceptionHandler: CoroutineExceptionHandler =
        getExceptionHandler(this::class.java.simpleName)

    /**
     * Every default exception, whatever its details, maps to the same effect, so the screen cannot
     * tell failure kinds apart.
     */
    override fun mapDefaultExceptionToEffect(effect: Effect.DefaultException): MessengerBlankEffect {
        return MessengerBlankEffect.CoroutineException
    }

    // 메신저 > 친구 초대 공유 타입별 이벤트 전송
    fun inviteFriendEvent(type: String) {
        // Input keys and logged values differ: naverband logs band and linkCopy logs other; any
        // unmatched string logs nothing.
        when (type) {
            "kakao" -> {
                FirebaseEventUtils.event(
                    "messenger_event",
                    FirebaseEventUtils.createParams(
                        "messenger_invite_invite_share",
                        "type" to "kakao"
                    )
                )
            }
            "facebook" -> {
                FirebaseEventUtils.event(
                    "messenger_event",
                    FirebaseEventUtils.createParams(
                        "messenger_invite_invite_share",
                        "type" to "facebook"
                    )
                )
            }
            "naverband" -> {
                FirebaseEventUtils.event(
                    "messenger_event",
                    FirebaseEventUtils.createParams(
                        "messenger_invite_invite_share",
                        "type" to "band"
                    )
                )
            }
            "linkCopy" -> {
                FirebaseEventUtils.event(
                    "messenger_event",
                    FirebaseEventUtils.createParams(
                        "messenger_invite_invite_share",
                        "type" to "other"
                    )
                )
            }
        }
    }

    fun updateLocalUserPoint() {
        launch(
            exceptionHandler = exceptionHandler
        ) {
            // The callback fetch runs on Dispatchers.IO; the point is then stored back in the
            // launching context.
            val userResult = withContext(Dispatchers.IO) {
                getUser(accessToken)
            }
            // A null result, from onFailed or from onLoaded(null), leaves the stored point
            // unchanged.
            if (userResult != null) {
                userRepository.putUserPoint(userResult.point.toInt())
            }
        }
    }

    /**
     * Used only by getUser; separate from userRepository, which receives the point.
     */
    private val userRepo: UserRepo = UserRepo.getInstance()

    /**
     * Each callback resumes the continuation with a value, so failure reaches callers as null
     * rather than as an exception.
     */
    private suspend fun getUser(accessToken: String?): User.Result? =
        suspendCancellableCoroutine { continuation ->
            userRepo.getUser(
                accessToken,
                object : UserSource.LoadGetUserCallback {
                    override fun onLoaded(user: User.Result?) {
                        continuation.resume(user)
                    }

                    override fun onFailed() {
                        continuation.resume(null)
                    }
                }
            )
        }

}
