/*
 * Answers calls from the cash review web page on the native side. Most methods read or change a
 * setting, such as the per-topic boolean in SSP, a Firebase Messaging topic subscription or
 * whether an app is installed, and then report back by running a named JavaScript function through
 * the stored evaluateJavascript. initEvaluateJavascript must run before any method that reports
 * back, because that property is lateinit. Topic names switch between test and release variants
 * according to UrlUtils.isReleaseUrlMode().
 */
package com.dalritix.dalritix.view.cpq.cashreview

import android.content.Context
import android.content.Intent
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.Utils
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject

class CashReviewBridgeDelegate : CashReviewBridge {

    companion object {
        private const val IS_KAKAOTALK_SHARING_AVAILABLE = "isKakaoTalkSharingAvailable"
        private const val PUSH_SUBSCRIPTION_KEY = "isSubscribe"
    }

    /**
     * Assigned only in initEvaluateJavascript; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var evaluateJavascript: (String) -> Unit
    override fun initEvaluateJavascript(evaluateJavascript: (String) -> Unit) {
        this.evaluateJavascript = {
            evaluateJavascript(it)
        }
    }

    override fun checkPushSubscription(pushTopic: String) {
        //Callback name : csrvGetPushSubscriptionCallback
        val jsonObject = JSONObject()
        // The flag is keyed by the topic string and defaults to false, so a topic never toggled
        // sends {"isSubscribe":false}; subscribeToCashReviewTopic writes the same key.
        jsonObject.put(PUSH_SUBSCRIPTION_KEY, SSP.getBoolean(pushTopic, false))
        // The JSON is wrapped in single quotes, so the page receives a string it must parse
        // itself.
        evaluateJavascript.invoke("csrvGetPushSubscriptionCallback('${jsonObject}')")
    }


    override suspend fun shareText(text: String, context: Context) {
        delay(100)
        // The chooser is started on the main dispatcher after a 100 ms suspension, so callers may
        // invoke this from any coroutine context.
        withContext(Dispatchers.Main) {
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.type = "text/plain"
            sendIntent.putExtra(Intent.EXTRA_TEXT, text)
            context.startActivity(
                Intent.createChooser(
                    sendIntent,
                    context.getString(R.string.share)
                )
            )
        }
    }

    override fun openExperienceEvent(link: String, context: Context) {
        //체험단 웹뷰로 연결
        val intent = Intent(context, CashReviewWebActivity::class.java)
        intent.putExtra("EXTRA_URL", link)
        context.startActivity(intent)
    }

    override fun toggleExpEventSubscription(isSubscribe: Boolean) {
        //Callback name : toggleExpEventSubscription 
        val topic = when (UrlUtils.isReleaseUrlMode()) {
            true -> "exp_group_subscriber"
            else -> "test_exp_group_subscriber"
        }

        // Both branches yield a Firebase Task, so the page is told only once it completes, e.g. a
        // failed subscribe sends toggleExpEventSubscription('false', 'true').
        val task = if (isSubscribe) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
        }
        task.addOnCompleteListener {
            evaluateJavascript.invoke("toggleExpEventSubscription('${it.isSuccessful}', '$isSubscribe')")
        }
    }

    override fun subscribeToCashReviewTopic(pushTopic: String, isSubscribe: Boolean) {
        //csrvToggleSubscription
        val topic = when (UrlUtils.isReleaseUrlMode()) {
            true -> "cashreview_exp_group"
            else -> "test_cashreview_exp_group"
        }

        // The Task result is not awaited here, so the preference write and the JS callback below
        // happen at once, whatever Firebase later reports.
        if (isSubscribe) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
        }

        // Stored under the caller's pushTopic, not the fixed Firebase topic, which is the key
        // checkPushSubscription reads.
        SSP.edit().put(pushTopic, isSubscribe).apply()
        evaluateJavascript.invoke("csrvToggleSubscription('${isSubscribe}')")
    }

    override fun checkKakaoTalkInstalled(context: Context, packageName: String) {
        val jsonObject = JSONObject()
        // The page gets true or false from Utils.isInstalledApp for whatever package name the
        // caller passed.
        jsonObject.put(IS_KAKAOTALK_SHARING_AVAILABLE, Utils.isInstalledApp(context, packageName))
        evaluateJavascript.invoke("csrvIsKakaoTalkSharingAvailableCallback('${jsonObject}')")
    }


}
