package com.dalritix.dalritix.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import com.dalritix.dalritix.v2.extension.moveToFlutterActivity
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.everymain.EveryMainActivity
import com.dalritix.dalritix.v2.view.everymain.EveryMainViewModel
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCarePage
import com.dalritix.dalritix.v2.view.honeytip.HoneyTipActivity
import com.dalritix.dalritix.v2.view.messenger.main.MessengerFlutterActivity
import com.dalritix.dalritix.v2.view.mindkey.main.MindKeyMainActivity
import com.dalritix.dalritix.view.cashdoc.CashdocMainActivity
import com.dalritix.dalritix.view.cpq.main.CpqAndCashDealActivity
import com.dalritix.dalritix.view.teamwalk.main.TeamWalkMainActivity
import com.dalritix.util.common.UrlUtils

object OneLinkUtils {

    const val APPSFLYER_ONELINK_TEMPLATE_ID = "YuDz"

    // MindKey 개별 액티비티로 실행하려면, queryParam 에 applink=trost 추가하면 된다.

    private const val APPSFLYER_ONELINK_URI_FALLBACK_SCHEME = "cwapp://onelink"

    /**
     * Intent extra keys read by the target screens: EXTRA_IS_ONELINK marks an intent as coming
     * from a link, and EXTRA_ONELINK_URL carries the openweb landing URL to the team-walk screen.
     */
    const val EXTRA_ONELINK_URL = "EXTRA_ONELINK_URL"
    const val EXTRA_IS_ONELINK = "EXTRA_IS_ONELINK"

    fun generateOneLink(
        context: Context,
        params: Map<String, String?>,
        onResult: (generatedOneLink: String?) -> Unit
    ) {
        // Caller parameters are added first and the two fixed parameters after them, so a caller's
        // af_dp or af_force_deeplink is followed by these values. Null values are passed through
        // as given.
        val oneLinkGenerator = ShareInviteHelper.generateInviteUrl(context).apply {
            params.forEach {
                addParameter(it.key, it.value)
            }
            addParameter("af_dp", APPSFLYER_ONELINK_URI_FALLBACK_SCHEME)
            addParameter("af_force_deeplink", "true")
        }
        // The result comes back through this listener rather than as a return value, so callers
        // must act inside onResult.
        oneLinkGenerator.generateLink(context, object : LinkGenerator.ResponseListener {
            override fun onResponse(oneLink: String?) {
                // A null link on success is reported as an empty string, so a caller can tell
                // success without a link ("") from failure (null).
                val resultOnelink: String = oneLink ?: ""
                CLog.d("앱스플라이어", "onResponse: " + oneLink)
                onResult.invoke(resultOnelink)
            }

            // Generate OneLink fails
            override fun onResponseError(error: String?) {
                CLog.e("앱스플라이어", "onResponseError: " + error)
                // Failure is signalled to the caller with null.
                onResult.invoke(null)
            }
        })
    }

    /**
     * cwapp:// 스키마의 OneLink 를 해석해 해당 화면으로 이동한다.
     */
    fun startActivityWithOneLink(context: Context, oneLink: String) {
        // 일단 cwapp:// 만 체크함.
        if (oneLink.startsWith("cwapp://")) {
            val uri = oneLink.toUri()
            val queryKeys = uri.queryParameterNames

            // applink 값에 따라 해당 액티비티로 이동
            if (queryKeys.contains("applink")) {
                val appLink = uri.getQueryParameter("applink")
                // Nothing starts if the value comes back null, and a value that matches no case
                // falls into the empty else in handleAppLinkScheme.
                appLink?.let {
                    handleAppLinkScheme(context, uri, it)
                }
            }
            // openweb 값의 호스트에 따라 해당 화면으로 이동
            else if (queryKeys.contains("openweb")) {
                // A missing value becomes an empty string, whose parsed host is null.
                var landingUrl = uri.getQueryParameter("openweb") ?: ""

                when {
                    // Only the openweb URL's host is compared. The team-walk screen receives the
                    // whole URL through EXTRA_ONELINK_URL, while the honey-tip screen gets no URL.
                    isTeamWalkHost(landingUrl) -> moveToTeamWalkDetail(context, landingUrl)
                    isHoneyTipHost(landingUrl) -> moveToHoneyTip(context)
                    else -> {
                    }
                }
            }
            // openbrowser 값을 OutLink 로 실행.
            else if (queryKeys.contains("openbrowser")) {
                // An empty value is still handed to OutLink, which chooses between the in-app web
                // view and an outside browser.
                val landingUrl = uri.getQueryParameter("openbrowser") ?: ""
                OutLink.start(context, landingUrl)
            }
            // applink, openweb, openbrowser 모두 없으면 호스트에 따라 이동
            else {
                when {
                    isEveryMainHost(uri) -> moveToEveryMain(context, uri)
                    isMoneyQuizHost(uri) -> moveToCpqDetail(context, uri)
                    isCashTalkHost(uri) -> moveToCashTalk(context, uri)
                }
            }
        }
    }

    private fun handleAppLinkScheme(context: Context, uri: Uri, appLink: String) {
        // Matching is exact and case-sensitive. health_care_cashhomt passes the ordinal of
        // HealthCarePage.HOMT as the tab position, so reordering that enum changes which tab
        // opens.
        when (appLink) {
            "trost" -> moveToTrost(context, uri)
            "hospitalevent" -> moveToCashdoc(context)
            "live-broadcast" -> moveToLiveBroadcast(context)
            "health_care_cashhomt" -> moveToHealthCare(context, HealthCarePage.HOMT.ordinal)
            else -> {

            }
        }
    }

    private fun moveToHealthCare(context: Context, tabPosition: Int) {
        // When getIntent returns null, nothing is started.
        HealthCareActivity.getIntent(context, tabPosition)?.let {
            context.startActivity(it)
        }
    }

    private fun moveToLiveBroadcast(context: Context) {
        val intent = Intent(context, CpqAndCashDealActivity::class.java)
        // Same activity that moveToCpqDetail opens, but here with the quiz-tab flag instead of a
        // quiz id.
        intent.putExtra("EXTRA_OPEN_QUIZ_TAB", true)
        context.startActivity(intent)
    }

    private fun moveToTrost(context: Context, uri: Uri) {
        // Passes the whole link as intent data, together with the fixed MindKey URL and the link
        // flag.
        val intent = Intent(context, MindKeyMainActivity::class.java)
            .putExtra("EXTRA_URL", UrlUtils.MIND_KEY_URL)
            .putExtra(EXTRA_IS_ONELINK, true)
            .setData(uri)
        context.startActivity(intent)
    }

    private fun moveToCashdoc(context: Context) {
        val intent = Intent(context, CashdocMainActivity::class.java)
            .putExtra("EXTRA_TAB_POSITION", 1)
        context.startActivity(intent)
    }

    private fun moveToTeamWalkDetail(context: Context, landingUrl: String) {
        val intent = Intent(context, TeamWalkMainActivity::class.java)
            .putExtra("EXTRA_URL", UrlUtils.TEAM_WALK_URL)
            .putExtra(EXTRA_IS_ONELINK, true)
            .putExtra(EXTRA_ONELINK_URL, landingUrl)
        context.startActivity(intent)
    }

    private fun moveToEveryMain(context: Context, uri: Uri?) {
        // The engine is warmed from the link before navigating with getEngineId(). The warm-up
        // runs even when the context is not an AppCompatActivity and no screen opens.
        EveryMainViewModel.preWarmEngineByUri(uri)

        // AppCompatActivity 에서 호출된 경우에만 Flutter 화면으로 이동한다.
        (context as? AppCompatActivity)?.moveToFlutterActivity(EveryMainActivity::class.java,
            EveryMainViewModel.getEngineId())
    }

    private fun moveToCpqDetail(context: Context, uri: Uri?) {
        // A missing or non-numeric id returns before any intent is built. For example, id=abc
        // starts nothing, while id=42 opens quiz 42 with category COMMON.
        val quizId = uri?.getQueryParameter("id")?.toLongOrNull() ?: return
        val intent = Intent(context, CpqAndCashDealActivity::class.java).apply {
            putExtra("EXTRA_QUIZ_ID", quizId)
            putExtra("EXTRA_QUIZ_CATEGORY", "COMMON")
        }
        context.startActivity(intent)
    }

    private fun moveToHoneyTip(context: Context) {
        context.startActivity(
            Intent(
                context,
                HoneyTipActivity::class.java
            )
        )
    }

    private fun moveToCashTalk(context: Context, uri: Uri?) {
        // Either parameter may be absent, and the null is put into the extra as is.
        val userId: String? = uri?.getQueryParameter("userId")
        val luckMessageId: String? = uri?.getQueryParameter("luckMsgId")

        val messengerIntent = MessengerFlutterActivity.getMessengerIntent(context)
            ?.apply {
                putExtra("EXTRA_CHAT_USER_ID", userId)
                putExtra("EXTRA_CHAT_LUCK_MESSAGE_ID", luckMessageId)
                putExtra("EXTRA_MOVE_TAB_IDX", 0)
                // If a messenger activity is already in the task, the activities above it are
                // cleared instead of a new one being stacked.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        messengerIntent?.let {
            context.startActivity(it)
        }
    }

    /**
     * Compares only the host of the openweb URL with the configured team-walk host. Scheme and
     * path are ignored.
     */
    private fun isTeamWalkHost(landingUrl: String): Boolean {
        return landingUrl
            .toUri()
            .host ==
            UrlUtils.APPSFLYER_ONELINK_TEAM_WALK
    }

    /**
     * The host checks on the cwapp link itself are exact comparisons against fixed strings.
     */
    private fun isEveryMainHost(uri: Uri): Boolean {
        return uri.host == "everymain"
    }

    private fun isHoneyTipHost(landingUrl: String): Boolean {
        return landingUrl.toUri().host == UrlUtils.APPSFLYER_ONELINK_HONEY_TIP_HOST
    }

    private fun isMoneyQuizHost(uri: Uri): Boolean {
        return uri.host == "moneyquiz"
    }

    private fun isCashTalkHost(uri: Uri): Boolean {
        return uri.host == "cashtalk"
    }
}
