/*
 * Routes incoming link URIs to app screens by their host. handleUri keeps only hosts listed in
 * isFirebaseDynamicLinks and passes them to handleUriFirebase. That method first checks the shared
 * isFirstLunch flag, then picks a branch by host and starts the matching activity. Most branches
 * also pass the original URI string under EXTRA_DYNAMIC_LINKS_URL, with EXTRA_IS_DYNAMIC_LINKS set
 * to true. The app host is split further by its query parameters.
 */
package com.dalritix.dalritix.util

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.dalritix.dalritix.v2.extension.moveToFlutterActivity
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.view.everymain.EveryMainActivity
import com.dalritix.dalritix.v2.view.everymain.EveryMainViewModel
import com.dalritix.dalritix.v2.view.honeytip.HoneyTipActivity
import com.dalritix.dalritix.v2.view.messenger.main.MessengerFlutterActivity
import com.dalritix.dalritix.v2.view.mindkey.main.MindKeyMainActivity
import com.dalritix.dalritix.view.cashdoc.CashdocMainActivity
import com.dalritix.dalritix.view.cpq.main.CpqAndCashDealActivity
import com.dalritix.dalritix.view.teamwalk.main.TeamWalkMainActivity
import com.dalritix.util.common.UrlUtils

object DeepLinkUtils {

    /**
     * Shared mutable state on the object. While it is true, handleUriFirebase drops every link
     * except the hosts isDeferredDeepLink accepts.
     */
    var isFirstLunch = false

    /**
     * Extra keys written by the hospital, team walk, cash deal and mind key branches; receiving
     * screens must read the same keys.
     */
    const val EXTRA_IS_DYNAMIC_LINKS = "EXTRA_IS_DYNAMIC_LINKS"
    const val EXTRA_DYNAMIC_LINKS_URL = "EXTRA_DYNAMIC_LINKS_URL"

    /**
     * A URI whose host is not in the accepted list is only logged.
     */
    @JvmStatic
    fun handleUri(context: Context, uri: Uri) {
        CLog.d("handleUri host = ${uri.host}")
        if (isFirebaseDynamicLinks(uri)) {
            handleUriFirebase(context, uri)
        }
    }

    // Firebase Dynamic Links 체크
    @JvmStatic
    fun isFirebaseDynamicLinks(uri: Uri): Boolean {
        // Exact, case-sensitive string match on the host; a host matching none of the entries
        // yields false.
        return when (uri.host) {
            "short-link.example",
            UrlUtils.FIREBASE_DEEP_LINKS_CASHDOC,
            UrlUtils.FIREBASE_DEEP_LINKS_HOSPITAL_EVENT,
            UrlUtils.FIREBASE_DEEP_LINKS_NEW_HOSPITAL_EVENT,
            UrlUtils.FIREBASE_DEEP_LINKS_TEAM_WALK,
            UrlUtils.FIREBASE_DEEP_LINKS_CASH_DEAL,
            "quiz-live.example",
            UrlUtils.FIREBASE_DEEP_LINKS_MIND_KEY_WEB,
            "wellness.example",
            "app.example",
            UrlUtils.FIREBASE_DEEP_LINK_HONEY_TIP,
            "messenger.example",
            -> true
            else -> false
        }
    }

    /**
     * True only when the host equals the cashdoc constant; other hosts and a null host give false.
     */
    @JvmStatic
    fun isCashdocDeepLink(uri: Uri): Boolean {
        return uri.host == UrlUtils.FIREBASE_DEEP_LINKS_CASHDOC
    }

    // Firebase Dynamic Links 처리
    @JvmStatic
    fun handleUriFirebase(context: Context, uri: Uri) {
        // Calling this directly skips the host filter in handleUri; a host with no branch below
        // starts nothing.
        val host = uri.host
        CLog.d("handleUriFirebase host = $host")
        if (isFirstLunch && !isDeferredDeepLink(uri)) { // 초회 랜딩이며 Deferred Deep Link가 아닌 경우 처리하지 않음
            return
        }
        when (host) {
            // Both hospital event hosts open the same screen and select tab position 1.
            UrlUtils.FIREBASE_DEEP_LINKS_HOSPITAL_EVENT, UrlUtils.FIREBASE_DEEP_LINKS_NEW_HOSPITAL_EVENT -> {
                context.startActivity(
                    Intent(context, CashdocMainActivity::class.java)
                        .putExtra(EXTRA_IS_DYNAMIC_LINKS, true)
                        .putExtra(EXTRA_DYNAMIC_LINKS_URL, uri.toString())
                        .putExtra("EXTRA_TAB_POSITION", 1)
                )
            }
            // Besides the original link, this branch sends the fixed team walk URL from UrlUtils
            // as EXTRA_URL.
            UrlUtils.FIREBASE_DEEP_LINKS_TEAM_WALK -> {
                context.startActivity(
                    Intent(context, TeamWalkMainActivity::class.java)
                        .putExtra("EXTRA_URL", UrlUtils.TEAM_WALK_URL)
                        .putExtra(EXTRA_IS_DYNAMIC_LINKS, true)
                        .putExtra(EXTRA_DYNAMIC_LINKS_URL, uri.toString())
                )
            }
            UrlUtils.FIREBASE_DEEP_LINKS_CASH_DEAL -> {
                context.startActivity(
                    Intent(context, CpqAndCashDealActivity::class.java)
                        .putExtra(EXTRA_IS_DYNAMIC_LINKS, true)
                        .putExtra(EXTRA_DYNAMIC_LINKS_URL, uri.toString())
                )
            }
            "quiz-live.example" -> {
                // Unlike the other branches, this one sends only the quiz tab flag and no dynamic
                // link extras.
                val intent = Intent(context, CpqAndCashDealActivity::class.java)
                intent.putExtra("EXTRA_OPEN_QUIZ_TAB", true)
                context.startActivity(intent)
            }
            UrlUtils.FIREBASE_DEEP_LINKS_MIND_KEY_WEB, "wellness.example" -> {
                context.startActivity(
                    Intent(context, MindKeyMainActivity::class.java)
                        .putExtra("EXTRA_URL", UrlUtils.MIND_KEY_URL)
                        .putExtra(EXTRA_IS_DYNAMIC_LINKS, true)
                        .putExtra(EXTRA_DYNAMIC_LINKS_URL, uri.toString())
                )
            }
            "app.example" -> {
                // The EveryMain check runs first, so a URI that has an Every parameter and also
                // goToQuiz=true goes to EveryMain. A URI with neither opens nothing.
                if (isEveryMainLink(uri)) {
                    // The engine is warmed with the URI before navigation. If the context is not
                    // an AppCompatActivity, the warm-up still happens but no screen opens.
                    EveryMainViewModel.preWarmEngineByUri(uri)
                    (context as? AppCompatActivity)?.let {
                        it.moveToFlutterActivity(EveryMainActivity::class.java, EveryMainViewModel.getEngineId())
                    }
                } else if (isCpqDetailLink(uri)) {
                    // A missing or non-numeric id ends handling with no screen.
                    val quizId = uri.getQueryParameter("id")?.toLongOrNull() ?: return
                    val intent = Intent(context, CpqAndCashDealActivity::class.java)
                    intent.putExtra("EXTRA_QUIZ_ID", quizId)
                    // The category is always "COMMON", whatever the link carries.
                    intent.putExtra("EXTRA_QUIZ_CATEGORY", "COMMON")
                    context.startActivity(intent)
                }
            }
            UrlUtils.FIREBASE_DEEP_LINK_HONEY_TIP -> {
                context.startActivity(Intent(context, HoneyTipActivity::class.java))
            }
            "messenger.example" -> {
                // Either parameter may be absent, in which case a null string is put as the extra.
                val userNo = uri.getQueryParameter("userId")
                val luckyMsgId = uri.getQueryParameter("luckMsgId")
                val intent = MessengerFlutterActivity.getMessengerIntent(context)
                // If no messenger intent can be built, handling ends without starting anything.
                intent ?: return
                intent.putExtra("EXTRA_CHAT_USER_ID", userNo)
                intent.putExtra("EXTRA_CHAT_LUCK_MESSAGE_ID", luckyMsgId)
                intent.putExtra("EXTRA_MOVE_TAB_IDX", 0)
                // If the messenger screen is already in the task, the activities above it are
                // cleared instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Matches on parameter names only. For example, "?tabEvery=" with an empty value still returns
     * true.
     */
    private fun isEveryMainLink(uri: Uri): Boolean {
        val parameterName = uri.queryParameterNames
        return parameterName.any {
            arrayOf(
                "inviteEvery",
                "chatEvery",
                "detailEvery",
                "tabEvery",
                "brazeEvery",
            ).contains(it)
        }
    }

    /**
     * Only the exact value "true" matches; "TRUE" or "1" give false, as does a missing parameter.
     */
    private fun isCpqDetailLink(uri: Uri): Boolean {
        val goToQuiz = uri.getQueryParameter("goToQuiz")
        return goToQuiz == "true"
    }

    // Deferred Deep Link 체크
    private fun isDeferredDeepLink(uri: Uri): Boolean {
        // Only these two hosts get through while isFirstLunch is true.
        return when (uri.host) {
            "messenger.example",
            "app.example",
            -> true
            else -> false
        }
    }
}
