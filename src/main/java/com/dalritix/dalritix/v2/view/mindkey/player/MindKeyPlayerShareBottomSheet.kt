/*
 * Shows a bottom sheet for sharing one sound, with four share targets. The sound and channel
 * details come in through the fragment arguments and are read back in onViewCreated, so clicks
 * only ever see values that are already loaded. Each tap shows a loading overlay and then either
 * asks OneLinkUtils for a new short link or reuses the one cached in
 * lastShareId/lastShareShortLink. It hands the link to Share and dismisses the sheet. Three of the
 * four targets also post a share count through the repository on a coroutine scope of the sheet's
 * own.
 */
package com.dalritix.dalritix.v2.view.mindkey.player

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.BottomSheetMindKeyShareBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.OneLinkUtils
import com.dalritix.dalritix.util.Share
import com.dalritix.dalritix.v2.base.fragment.BindBottomSheet
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.api.common.toLog
import com.dalritix.dalritix.v2.data.api.mindkey.MindKeyAPI
import com.dalritix.dalritix.v2.data.model.mindkey.player.OneLinkPlayInfo
import com.dalritix.dalritix.v2.data.repository.mindkey.player.PlayerRepository
import com.dalritix.dalritix.v2.data.repository.mindkey.player.PlayerRepositoryImpl
import com.dalritix.dalritix.v2.extension.toDebugToast
import com.dalritix.dalritix.v2.util.CLog
import com.google.gson.Gson
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class MindKeyPlayerShareBottomSheet: BindBottomSheet<BottomSheetMindKeyShareBinding>(), View.OnClickListener {

    companion object {
        private const val ARG_CHANNEL_ID = "ARG_CHANNEL_ID"
        private const val ARG_CHANNEL_NAME = "ARG_CHANNEL_NAME"

        private const val ARG_SOUND_ID = "ARG_SOUND_ID"
        private const val ARG_SOUND_TYPE = "ARG_SOUND_TYPE"
        private const val ARG_SOUND_NAME = "ARG_SOUND_NAME"
        private const val ARG_SOUND_IMAGE = "ARG_SOUND_IMAGE"

        private const val ARG_ALBUM_ID = "ARG_ALBUM_ID"
        private const val ARG_IS_MY_SOUND = "ARG_IS_MY_SOUND"

        /**
         * Puts every value into the arguments Bundle instead of fields, so the values survive the
         * fragment being recreated; initView reads them back under the same keys.
         */
        fun newInstance(channelId: String,
                        channelName: String,
                        soundId: String,
                        soundType: String,
                        soundName: String,
                        soundImage: String,
                        albumId: String,
                        isMySound: Boolean) = MindKeyPlayerShareBottomSheet().apply {
            arguments = Bundle().apply {
                putString(ARG_CHANNEL_ID, channelId)
                putString(ARG_CHANNEL_NAME, channelName)

                putString(ARG_SOUND_ID, soundId)
                putString(ARG_SOUND_TYPE, soundType)
                putString(ARG_SOUND_NAME, soundName)
                putString(ARG_SOUND_IMAGE, soundImage)

                putString(ARG_ALBUM_ID, albumId)
                putBoolean(ARG_IS_MY_SOUND, isMySound)
            }
        }
    }

    override val layoutId: Int = R.layout.bottom_sheet_mind_key_share

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the base class builds the dialog, because DialogFragment only applies a
        // style set before the dialog exists.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.mindKeyBottomSheetStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        setListener()
    }

    private var channelId = ""
    private var channelName = ""

    var soundId = ""
    private var soundType = ""
    private var soundName = ""
    private var soundImage = ""

    private var albumId = ""
    private var isMySound = false

    private fun initView() {
        // A missing Bundle or key gives an empty string (or false for isMySound), never null, so
        // later string building cannot fail on null.
        channelId   = arguments?.getString(ARG_CHANNEL_ID, "") ?: ""
        channelName = arguments?.getString(ARG_CHANNEL_NAME, "") ?: ""

        soundId = arguments?.getString(ARG_SOUND_ID, "") ?: ""
        soundType   = arguments?.getString(ARG_SOUND_TYPE, "") ?: ""
        soundName   = arguments?.getString(ARG_SOUND_NAME, "") ?: ""
        soundImage  = arguments?.getString(ARG_SOUND_IMAGE, "") ?: ""

        albumId = arguments?.getString(ARG_ALBUM_ID, "") ?: ""
        isMySound = arguments?.getBoolean(ARG_IS_MY_SOUND, false) ?: false
    }

    private fun setListener() = with(binding) {
        // All four views share this fragment as one listener, and onClick tells them apart by view
        // id.
        arrayOf(clCopyLink, clKakao, clFacebook, clMore).forEach { it.setOnClickListener(this@MindKeyPlayerShareBottomSheet) }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.clCopyLink -> {
                // Copying the link is the only target that does not call shareCounting.
                context?.let { shareOneLinks(it, "linkCopy", channelName, soundId, soundName, soundImage) }
            }
            R.id.clKakao -> {
                // shareCounting starts right after link generation begins, without waiting for it,
                // so the count is posted even if the link later fails.
                context?.let { shareOneLinks(it, "kakao", channelName, soundId, soundName, soundImage); shareCounting() }
            }
            R.id.clFacebook -> {
                context?.let { shareOneLinks(it, "facebook", channelName, soundId, soundName, soundImage); shareCounting() }
            }
            R.id.clMore -> {
                context?.let { shareOneLinks(it, "etc", channelName, soundId, soundName, soundImage); shareCounting() }
            }
        }
    }

    private fun createRedirectScheme(soundId: String): String {

        // Builds the payload that the short link deep-links into. A sound id that is not numeric
        // becomes id 0; for example, "42" gives id 42 and "abc" gives 0.
        val payloadStr = Gson().toJson(
            OneLinkPlayInfo(
                "single",
                id = soundId.toIntOrNull() ?: 0,
                index = 0,
                isOpen = true,
                extraSoundsType = "recommend"
            )
        )

        // NO_WRAP keeps the Base64 text on one line, so no line breaks end up inside the query
        // parameter.
        val payloadBase64 = Base64.encode(payloadStr.toByteArray(), Base64.NO_WRAP)
        val payload = payloadBase64.toString(Charsets.UTF_8)

        return String.format("cwapp://?applink=trost&type=soundPlayer&payload=%s", payload)
    }

    // share Campaign
    private fun getCampaignName(type: String): String {
        // Maps the click type to the value stored under the "c" key; "linkCopy" becomes "link",
        // and any type not listed here becomes "None".
        return when(type) {
            "linkCopy" -> "link"
            "kakao" -> "kakao"
            "facebook" -> "facebook"
            "etc" -> "etc"
            else -> "None"
        }
    }

    // share oneLinks
    private fun shareOneLinks(context: Context, type: String, channelName: String, soundId: String, soundName: String, soundImage: String) {
        // The overlay is hidden on both paths below: inside the async callback for a new link, or
        // straight away for a cached one.
        showShareLoadingView()

        val shareTitle = String.format("%s - %s", soundName, channelName)
        val shareDescription = context.getString(R.string.trost_share_description)

        // 공유 바텀시트 종료 시, 공유에 사용된 사운드 아이디 기억해놓고
        // 다시 동일할 경우 원링크를 재요청하지 않고 저장된 숏링크를 사용함
        if(lastShareId.isEmpty() || lastShareId != soundId) {

            // These keys make up the link data that goes to OneLinkUtils.generateOneLink: the deep
            // link payload, preview title, description and image, plus the "pid" and "c" values.
            val customDataMap = hashMapOf<String, String>()
            customDataMap["deep_link_value"] = createRedirectScheme(soundId)
            customDataMap["af_og_title"] = shareTitle
            customDataMap["af_og_description"] = shareDescription
            customDataMap["af_og_image"] = soundImage
            customDataMap["pid"] = "trost_sound"
            customDataMap["c"] = getCampaignName(type)

            OneLinkUtils.generateOneLink(context, customDataMap) { oneLink ->
                lifecycleScope.launch(Dispatchers.Main) {
                    hideShareLoadingView()

                    // On failure the sheet stays open and the cache is left unchanged, so the next
                    // tap asks for a new link again.
                    if (oneLink == null) {
                        context.getString(R.string.trost_generate_one_link_error).toToast(context)
                        return@launch
                    }

                    // The cache is written only after a link succeeds, so a cached id always has a
                    // matching short link.
                    lastShareId = soundId
                    lastShareShortLink = oneLink.toString()

                    val shareLink = "cwapp://?shareType=${type}&channelName=${channelName}&soundName=${soundName}&soundImage=${soundImage}"
                    Share(context).trostShareSNS(Uri.parse(shareLink), oneLink)

                    // dismissAllowingStateLoss still closes the sheet if the fragment state was
                    // already saved while the link was being made.
                    dismissAllowingStateLoss()
                }
            }
        } else {
            // Cache hit: no network request is made, so the overlay shown a moment earlier is
            // hidden right away.
            hideShareLoadingView()

            val shareLink = "cwapp://?shareType=${type}&channelName=${channelName}&soundName=${soundName}&soundImage=${soundImage}"
            Share(context).trostShareSNS(Uri.parse(shareLink), lastShareShortLink)

            dismissAllowingStateLoss()
        }
    }

    private fun showShareLoadingView() = with(binding) {
        flLoadingView.visible()
    }

    fun hideShareLoadingView() = with(binding) {
        flLoadingView.gone()
    }

    // 공유 카운팅 호출
    private fun shareCounting() {
        // Uses the sheet's own scope rather than lifecycleScope, so dismissing the sheet right
        // after the tap does not cancel the request through the lifecycle.
        scope.launch(exceptionHandler) {
            val count = withContext(Dispatchers.IO) {
                // The repository call runs on IO; the result is then handled back on the Main
                // dispatcher of the scope.
                playerRepository.postSoundShare(MindKeyAPI.bearerToken, soundId = soundId)
            }

            // An error result is only logged and shown as a debug toast; the user sees nothing
            // else.
            count.result(
                onSuccess = { CLog.i("share count = $it") },
                onError = {
                    CLog.e(it.toLog())
                    "code : ${it.code} / ${it.message}".toDebugToast()
                }
            )
        }
    }

    /**
     * Both start empty for each new sheet instance, so the first share on an instance always asks
     * for a new link.
     */
    var lastShareId = ""
    var lastShareShortLink = ""

    /**
     * SupervisorJob keeps one failed share-count coroutine from cancelling the scope, so later
     * counts can still launch.
     */
    private val job: CompletableJob by lazy { SupervisorJob() }

    private val scope by lazy { CoroutineScope(Dispatchers.Main + job) }

    private val exceptionHandler by lazy {
        // Exceptions thrown inside shareCounting's coroutine end up here and are only logged by
        // message; they do not crash the app.
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                CLog.e(exception.message)
            }
        }
    }

    /**
     * Created lazily on the first share count and taken from PlayerRepositoryImpl.getInstance().
     */
    val playerRepository: PlayerRepository by lazy { PlayerRepositoryImpl.getInstance() }

}
