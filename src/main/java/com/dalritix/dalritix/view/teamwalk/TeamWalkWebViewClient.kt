package com.dalritix.dalritix.view.teamwalk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.core.net.toUri
import com.dalritix.dalritix.R
import com.dalritix.dalritix.activity.DalriTixCommonWebviewActivity
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.util.Share
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkTimeStampChallengeData
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.ad.PowerLinkWebActivity
import com.dalritix.dalritix.view.teamwalk.detail.TeamWalkDetailActivity
import com.dalritix.dalritix.view.teamwalk.main.TeamWalkMainActivity

/**
 * isClearHistory and isComplainEnabled are required because they are polled on each page finish or
 * complaint link; every other callback may be null.
 */
class TeamWalkWebViewClient(
    private val handleProgressBar: ((progress: Int) -> Unit)? = null,
    private val isClearHistory: (() -> Boolean),
    private val clearWebViewHistory: ((Boolean) -> Unit)? = null,
    private val isComplainEnabled: (() -> Boolean),
    private val handleComplain: ((Boolean) -> Unit)? = null,
    private val onClickTeamWalkMap: ((Int) -> Unit)? = null,
    private val isPageFinished: ((Boolean) -> Unit)? = null,
    private val initNewChallengeOpenPushSetting: (() -> Unit)? = null,
    private val setNewChallengeOpenPushSetting: (() -> Unit)? = null,
    private val onClickTimeStamp: (() -> Unit)? = null,
    private val onClickTeamWalkTimeStamp: ((TeamWalkTimeStampChallengeData) -> Unit)? = null,
    private val shareTeamWalkTimeStamp: ((url: Uri) -> Unit)? = null,
    private val saveTeamWalkTimeStamp: ((url: String) -> Unit)? = null
) : BaseWebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // The progress callback receives View visibility constants: VISIBLE when a page starts,
        // GONE when it finishes.
        handleProgressBar?.invoke(View.VISIBLE)
        isPageFinished?.invoke(false)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        handleProgressBar?.invoke(View.GONE)
        isPageFinished?.invoke(true)
        // Runs after every finished page, followed by clearWebViewHistory(false) whenever the host
        // reports a pending history clear.
        initNewChallengeOpenPushSetting?.invoke()

        if(isClearHistory.invoke()) {
            clearWebViewHistory?.invoke(false)
        }
    }

    /**
     * The checks form an if-else chain, so a cwapp link with an applink parameter is never tested
     * for openweb or the others. An unknown applink value falls through to super.
     */
    override fun handleUrl(view: WebView, url: String): Boolean {
        CLog.d("team_walk_overrideUrlLoading = $url")

        // cwapp:// links carry the requested app action in their query parameters
        if (url.startsWith("cwapp://")) {
            val uri = url.toUri()
            if (uri.queryParameterNames.contains("applink")) {
                val applink = uri.getQueryParameter("applink")
                when (applink) {
                    "teamWalkMap" -> {
                        // A missing or non-numeric index becomes -1, e.g. index=abc gives -1 and
                        // index=3 gives 3.
                        val index = try {
                            uri.getQueryParameter("index")?.toInt() ?: -1
                        } catch (e: Exception) {
                            -1
                        }
                        onClickTeamWalkMap?.invoke(index)
                        return true
                    }
                    "teamwalkTimeStamp" -> {
                        val type = uri.getQueryParameter("type") ?: ""
                        val challengeId = uri.getQueryParameter("challengeId")?.toIntOrNull() ?: -1
                        // The type is matched case-insensitively but passed on as received, so
                        // type=PayBack takes the payback branch with typeStr "PayBack". Payback
                        // and proofshotv2 carry a slotId, proofshot carries a stampId, and any
                        // other type calls onClickTimeStamp with no data.
                        when(type.lowercase()) {
                            "payback", "proofshotv2" -> {
                                val slotId = uri.getQueryParameter("slotId")?.toIntOrNull() ?: -1
                                onClickTeamWalkTimeStamp?.invoke(TeamWalkTimeStampChallengeData(challengeId, stampSlotId = slotId, typeStr = type))
                            }
                            "proofshot" -> {
                                val stampId = uri.getQueryParameter("stampId")?.toIntOrNull() ?: -1
                                onClickTeamWalkTimeStamp?.invoke(TeamWalkTimeStampChallengeData(challengeId, stampId = stampId, typeStr = type))
                            }
                            else -> onClickTimeStamp?.invoke()
                        }
                        return true
                    }
                    "requestToComplain" -> {
                        // Consumed only when complaints are enabled and the view has a context.
                        // handleComplain(false) runs before the mail is sent; otherwise the link
                        // falls through to super.
                        if (isComplainEnabled.invoke()) {
                            handleComplain?.invoke(false)
                            val challengeId = uri.getQueryParameter("challengeId") ?: ""
                            view.context?.let {
                                Utils.sendTeamWalkCsEmail(it, challengeId)
                                return true
                            }
                        }
                    }
                    "goToTeamwalkHome" -> {
                        view.context?.let { context ->
                            Intent(context, TeamWalkMainActivity::class.java).apply {
                                // SINGLE_TOP with CLEAR_TOP reuses an existing main team walk
                                // screen in the task and removes the screens above it.
                                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                context.startActivity(this)
                            }
                        }
                        return true
                    }
                    "couponBox" -> {
                        view.context?.let { context ->
                            Utils.getMainActivityIntent(context).apply {
                                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                // Opens the app's main screen with start position 5, reusing its
                                // instance if it is already on top.
                                putExtra("MAIN_START_POSITION", 5)
                                context.startActivity(this)
                            }
                        }
                        return true
                    }
                    "locationPrivacyPolicy" -> {
                        view.context?.let { context ->
                            Intent(context, DalriTixCommonWebviewActivity::class.java).apply {
                                // Assigning flags replaces any earlier flags with NEW_TASK before
                                // the common web view screen opens.
                                flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
                                putExtra("url", "https://stepapp.example/privacy/location.html")
                                putExtra("title", context.getString(R.string.location_privacy_policy))
                                context.startActivity(this)
                            }
                        }
                        return true
                    }
                }
            } else if (uri.queryParameterNames.contains("powerlinkClickUrl")) {
                (view.context as? Activity)?.let { activity ->
                    startPowerLinkAdActivity(activity, uri.getQueryParameter("powerlinkClickUrl"))
                }
                // Consumed even when the context is not an Activity or the parameter is empty, so
                // the WebView never loads the cwapp link itself.
                return true
            } else if (uri.queryParameterNames.contains("openweb")) {
                (view.context as? Activity)?.let { activity ->
                    startWebActivity(activity, uri.getQueryParameter("openweb"), uri.getQueryParameter("cwtitle"))
                }
                return true
            } else if (uri.queryParameterNames.contains("shareType")) {
                // serviceType is compared in lowercase; proofshot hands the whole uri to the host,
                // and any other value shares through the Share helper.
                when((uri.getQueryParameter("serviceType") ?: "").lowercase()) {
                    "proofshot" -> {
                        shareTeamWalkTimeStamp?.invoke(uri)
                    }
                    else -> {
                        view.context?.let { context ->
                            val shared = Share(context)
                            shared.teamWalkShareSNS(uri)
                        }
                    }
                }
                return true
            } else if (url.contains("downloadImage")) {
                val imageUrl = uri.getQueryParameter("imageUrl") ?: ""
                saveTeamWalkTimeStamp?.invoke(imageUrl)
                return true
            }
        } else if (url.startsWith("inner://")) {
            val uri = url.toUri()
            if (uri.queryParameterNames.contains("applink")) {
                when(uri.getQueryParameter("applink")) {
                    "teamwalkPush" -> {
                        setNewChallengeOpenPushSetting?.invoke()
                    }
                }
            }
        }
        return super.handleUrl(view, url)
    }

    private fun startWebActivity(context: Context?, rawUrl: String?, title: String?) {
        // Does nothing when the URL is null or empty or there is no context; the title extra is
        // added only when it is non-empty.
        if (!rawUrl.isNullOrEmpty() && context != null) {
            Intent(context, TeamWalkDetailActivity::class.java).apply {
                putExtra("EXTRA_URL", rawUrl)
                if (!title.isNullOrEmpty()) {
                    putExtra("EXTRA_TITLE", title)
                }
                context.startActivity(this)
            }
        }
    }
    private fun startPowerLinkAdActivity(context: Context?, rawUrl: String?) {
        // Uses the same guard as startWebActivity, passing only the click URL to the ad screen.
        if (!rawUrl.isNullOrEmpty() && context != null) {
            Intent(context, PowerLinkWebActivity::class.java).apply {
                putExtra("EXTRA_URL", rawUrl)
                context.startActivity(this)
            }
        }
    }
}
