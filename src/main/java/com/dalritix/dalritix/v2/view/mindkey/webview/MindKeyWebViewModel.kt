/*
 * Turns actions from a MindKey web screen into one-shot effects and analytics events. The action
 * method routes each Action. Tab changes and one-link payloads map straight to effects through
 * postEffect. A community URI request runs a two-step token chain: it fetches a MindKey token with
 * the user's access token, then exchanges that token for a community token, and finally builds a
 * redirect-login URL. Network calls run on IO and their results are handled on Main, and an empty
 * token, error result or thrown exception ends in GetCommunityTokenFailed. Home-open analytics
 * depend on an in-memory flag plus a stored first-open preference.
 */
package com.dalritix.dalritix.v2.view.mindkey.webview

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.dalritix.dalritix.extensions.toInt
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.mindkey.player.OneLinkPlayInfo
import com.dalritix.dalritix.v2.data.repository.mindkey.community.CommunityRepository
import com.dalritix.dalritix.v2.data.repository.mindkey.community.CommunityRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.flow.EventFlow
import com.dalritix.dalritix.v2.util.flow.MutableEventFlow
import com.dalritix.dalritix.v2.util.flow.asEventFlow
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MindKeyWebViewModel : BaseViewModel() {
    sealed interface Action {
        data class SoundTabChange(val category_id: Int) : Action

        data class BuildCommunityUri(val url: String) : Action

        data object SendHomeOpenEvent : Action

        data class SendTabSelectedEvent(val position: Int) : Action

        data class HandleOneLinkSoundPlayer(val payload: String?) : Action
    }

    sealed interface Effect {
        data class SoundTabClicked(val category_id: Int) : Effect

        data class GetCommunityTokenSucceed(val uriWithCommunityToken: String) : Effect

        object GetCommunityTokenFailed : Effect

        data class StartAudioPlayer(
            val type: String,
            val id: Int,                                // 콘텐츠 ID
            val playIndex: Int,                         // 시작 인덱스
            val isOpen: Boolean,
            val soundIds: String,
            val isShuffle: Boolean,                     // 셔플 여부
            val extraSoundsType: String,
            val webLinkUrl: String = ""
        ) : Effect
    }

    /**
     * Guards sendHomeOpenEvent so the home-enter event is logged at most once per ViewModel
     * instance, no matter how often the action arrives.
     */
    private var isSendHomeOpenEvent = false

    private val _effect = MutableEventFlow<Effect>()
    val effect: EventFlow<Effect> = _effect.asEventFlow()

    internal val communityRepository: CommunityRepository = CommunityRepositoryImpl()
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    /**
     * Read lazily on first access only, so later writes to the same key by sendHomeOpenEvent do
     * not change the value this instance reports.
     */
    private val isHomeFirstOpen by lazy { SSP.getBoolean("TROST_HOME_IS_FIRST_OPEN", true) }

    // Any uncaught failure while fetching tokens is reported as a token failure
    override val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        CLog.e(exception.toString())
        postEffect(Effect.GetCommunityTokenFailed)
    }

    /**
     * Single entry point for the screen; each Action maps to exactly one handler, and results come
     * back only through effect, never as return values.
     */
    fun action(action: Action) {
        when (action) {
            is Action.SoundTabChange -> {
                postEffect(
                    Effect.SoundTabClicked(action.category_id)
                )
            }

            is Action.BuildCommunityUri -> {
                getMindKeyToken(action.url)
            }

            Action.SendHomeOpenEvent -> sendHomeOpenEvent()
            is Action.SendTabSelectedEvent -> sendTabSelectedEvent(action.position)

            is Action.HandleOneLinkSoundPlayer -> handleOneLinkSoundPlayer(action.payload)
        }
    }

    /**
     * Emitting inside a launched coroutine lets non-suspending callers, including result
     * callbacks, post effects.
     */
    internal fun postEffect(effect: Effect) {
        launch {
            _effect.emit(effect)
        }
    }

    private fun sendHomeOpenEvent() {
        if (isSendHomeOpenEvent.not()) {
            // The flag is captured before the preference is cleared below, so the very first open
            // still reports its first-open state.
            val firstOpen = isHomeFirstOpen.toInt()
            FirebaseEventUtils.event(
                "trost_event",
                FirebaseEventUtils.createParams(
                    "trost_homescreen_general_enter",
                    "first_open" to firstOpen
                )
            )
        }
        // These two steps run on every call, even when the event was skipped; clearing the stored
        // key makes later instances report the app as already opened.
        isSendHomeOpenEvent = true
        SSP.edit().putBoolean("TROST_HOME_IS_FIRST_OPEN", false).apply()
    }

    private fun sendTabSelectedEvent(position: Int) {
        // Positions 0 to 3 map to fixed tab names; any other value, negative ones included, is
        // logged as "mypage". For example, position 7 reports "mypage".
        val tab = when (position) {
            0 -> "home"
            1 -> "sound"
            2 -> "mymusic"
            3 -> "comunity"
            else -> "mypage"
        }
        FirebaseEventUtils.event(
            "trost_event",
            FirebaseEventUtils.createParams(
                "trost_homescreen_tab_click",
                "tab" to tab
            )
        )
    }

    private fun getMindKeyToken(url: String) {
        // Adding exceptionHandler means a thrown repository failure also ends in
        // GetCommunityTokenFailed, the same as an error result.
        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            val result = withContext(Dispatchers.IO) {
                communityRepository.getMindKeyToken(
                    getDalriTixAccessToken()
                )
            }

            result.result(
                onSuccess = { mindKeyToken ->
                    if (mindKeyToken.isNotEmpty()) {
                        // Only a non-empty MindKey token starts the second request, and the
                        // original url is carried along for the final redirect.
                        getCommunityToken(mindKeyToken, url)
                    } else {
                        postEffect(
                            Effect.GetCommunityTokenFailed
                        )
                    }
                },
                onError = {
                    postEffect(
                        Effect.GetCommunityTokenFailed
                    )
                }
            )
        }
    }

    private fun getCommunityToken(mindKeyToken: String, url: String) {
        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            val result = withContext(Dispatchers.IO) {
                // The second call authenticates with the MindKey token as a Bearer header, not
                // with the app access token.
                communityRepository.getCommunityToken("Bearer $mindKeyToken", UrlUtils.COMMUNITY_TOKEN_REQUEST_URL)
            }

            result.result(
                onSuccess = { communityToken ->
                    if (communityToken.isNotEmpty()) {
                        // Runs on Main after the IO call returns, so the URI is built after both
                        // tokens have been obtained.
                        val communityUriWithToken = buildUriWithCommunityToken(communityToken, url)
                        postEffect(
                            Effect.GetCommunityTokenSucceed(
                                communityUriWithToken
                            )
                        )
                    } else {
                        postEffect(
                            Effect.GetCommunityTokenFailed
                        )
                    }
                },
                onError = {
                    postEffect(
                        Effect.GetCommunityTokenFailed
                    )
                }
            )
        }
    }

    internal fun buildUriWithCommunityToken(communityToken: String, url: String): String {
        val params = mutableMapOf<String, String>().apply {
            put("token", communityToken)

            val path = Uri.parse(url).path
            if ((path?.length ?: 0) > 0) {
                put("redirectUri", url)
            }
        }
        return UrlUtils.buildUri(
            baseUrl = UrlUtils.MIND_KEY_COMMUNITY_BASE_URL,
            paths = listOf("redirect-login"),
            queryParams = params
        ).toString()
    }

    /**
     * Read at call time; getMindKeyToken calls this inside its IO context.
     */
    internal fun getDalriTixAccessToken() = userRepository.accessToken

    private fun handleOneLinkSoundPlayer(payload: String?) {
        // Null or blank payloads post nothing, and JSON that fails to parse is logged and also
        // posts nothing. Missing fields fall back to id -1, index 0, isOpen false, empty type and
        // extraSoundsType "recommend", while soundIds is always empty and shuffle is always off.
        if (!payload.isNullOrBlank()) {
            runCatching {
                Gson().fromJson(payload, OneLinkPlayInfo::class.java)
            }.onFailure {
                CLog.e(it.message)
            }.getOrNull()?.let { info ->
                postEffect(
                    Effect.StartAudioPlayer(
                        type = info.type ?: "",
                        id = info.id ?: -1,
                        playIndex = info.index ?: 0,
                        isOpen = info.isOpen ?: false,
                        soundIds = "",
                        isShuffle = false,
                        extraSoundsType = info.extraSoundsType ?: "recommend"
                    )
                )
            }
        }
    }
}
