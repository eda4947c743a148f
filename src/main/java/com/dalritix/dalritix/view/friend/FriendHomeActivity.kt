package com.dalritix.dalritix.view.friend

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.widget.ListPopupWindow
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.dalritix.dalritix.AppConstants
import com.dalritix.dalritix.BaseActivity
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.data.room.friend.FriendDataBase
import com.dalritix.dalritix.data.room.friend.FriendRecommendEntity
import com.dalritix.dalritix.extentions.gone
import com.dalritix.dalritix.util.Share
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.view.friend.cheer.FriendCheerActivity
import com.dalritix.dalritix.view.team.TeamTimelineActivity

import io.airbridge.statistics.events.GoalEvent

import kotlinx.android.synthetic.main.activity_friend_home.*

import com.dalritix.preference.SSP

/**
 * Implements FriendContract.View for the FriendPresenter built with this instance.
 */
class FriendHomeActivity : BaseActivity(R.layout.activity_friend_home), FriendContract.View {
    companion object {
        const val EXTRA_URL = "EXTRA_URL"
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_ID = "EXTRA_ID"
        /**
         * Request code for every child screen whose success should refresh this one;
         * onActivityResult matches on it.
         */
        val RESULT_REFRESH = 510
        const val EXTRA_TYPE = "EXTRA_TYPE"
    }

    val FRIEND_ADD_URL = AppConstants.HOME_BASIC_URL + "/friend/code/"
    val FRIEND_SEARCH_URL = AppConstants.HOME_BASIC_URL + "/friend/search/"

    /**
     * Recommended-friend data from Room, assigned in init before onCreate; its current value is
     * what sendRecommendList pushes to the page.
     */
    private var recommendLiveData: LiveData<FriendRecommendEntity>
    private lateinit var bridge: FriendBridge

    var url: String? = null
    /**
     * Set only when the page calls requestRefresh(false); until then Room changes are not
     * forwarded, so sendClientSnsFriend is never called on a page that has not asked for it.
     */
    private var isInit = false

    private val presenter = FriendPresenter(this)

    init {
        recommendLiveData = FriendDataBase.getInstance().recommendDAO().recommendFriend
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setData()
        initWebView()
    }

    private fun setData() {
        val intent = intent ?: run {
            finish()
            return
        }

        // Without EXTRA_URL, url stays null and the activity finishes; initWebView then stops at
        // its null check instead of loading anything.
        if (intent.hasExtra(EXTRA_URL)) {
            url = intent.getStringExtra(EXTRA_URL)
            if (url.isNullOrEmpty()) {
                finish()
                return
            }

            intent.getStringExtra(EXTRA_TITLE)?.let {
                if (!it.isNullOrEmpty()) {
                    tv_friend_title.text = it
                }
            }

            // Only the friend home page gets the alarm, add and more actions; every other page
            // shows just back and title.
            if (url!!.startsWith(AppConstants.FRIEND_HOME_URL)) {
                initAppbarMenu()
            } else {
                iv_friend_alarm.gone()
                iv_friend_add.gone()
                iv_friend_more.gone()
            }

            iv_friend_back.setOnClickListener { onBackPressed() }
            // Fires on every change to the stored recommendations, but forwards them only after
            // isInit is set.
            recommendLiveData.observe(this, Observer {
                if (isInit) sendRecommendList()
            })

            // The alarm icon's activated state mirrors the app-wide cheer alarm flag.
            DalriTixApp.liveDataFriendCheerAlarm.observe(this, Observer { isAlarm: Boolean ->
                iv_friend_alarm.isActivated = isAlarm
            })
        } else {
            finish()
            return
        }
    }

    /**
     * Logs a homescreen analytics event whose friend parameter names the tapped action.
     */
    fun firebaseLog(bundleValue: String) {
        val bundle = Bundle()
        bundle.putString("friend", bundleValue)
        DalriTixApp.firebase("homescreen", bundle)
    }

    private fun initAppbarMenu() {
        iv_friend_alarm.setOnClickListener {
            val alarmIntent = Intent(this, FriendAlarmListActivity::class.java);
            alarmIntent.putExtra("EXTRA_IS_NEW", DalriTixApp.liveDataFriendCheerAlarm.value)
            startActivity(alarmIntent)
            firebaseLog("alarm")
        }

        iv_friend_add.setOnClickListener {
            // Opened for result, so adding a friend refreshes this page.
            startWebActivity(FRIEND_ADD_URL, DalriTixApp.string(R.string.friend_add), REQUEST_CODE = RESULT_REFRESH)
            firebaseLog("add")
        }

        iv_friend_more.setOnClickListener {
            // Positions follow the adapter list order: 0 is search, 1 is management, anything else
            // opens the SNS screen.
            menuPopupWindow.setOnItemClickListener { _, _, position, _ ->
                menuPopupWindow.dismiss()

                when (position) {
                    0 -> {
                        startWebActivity(FRIEND_SEARCH_URL, DalriTixApp.string(R.string.friend_search), REQUEST_CODE = RESULT_REFRESH)
                        firebaseLog("search")
                    }

                    1 -> {
                        startWebActivity(AppConstants.FRIEND_MANAGEMENT_URL, DalriTixApp.string(R.string.friend_management), REQUEST_CODE = RESULT_REFRESH)
                        firebaseLog("management_friend")
                    }
                    else -> {
                        startActivityForResult(Intent(applicationContext, FriendSnsActivity::class.java), RESULT_REFRESH)
                        firebaseLog("connect_sns")
                    }
                }
            }

            menuPopupWindow.show()
        }
    }

    /**
     * Built lazily on the first tap of the more button, anchored to it and 104 dp wide after
     * conversion to pixels.
     */
    val menuPopupWindow: ListPopupWindow by lazy {
        ListPopupWindow(this).apply {
            anchorView = iv_friend_more
            width = Utils.dpToPx(104)
            setAdapter(MenuListAdapter(arrayListOf(
                    DalriTixApp.string(R.string.friend_search),
                    DalriTixApp.string(R.string.friend_management),
                    DalriTixApp.string(R.string.friend_sns)
            ), this@FriendHomeActivity))
        }
    }

    private fun initWebView() {
        wv_friend.webViewClient = WebViewChromeClient(this@FriendHomeActivity)

        wv_friend.run {
            webChromeClient = WebChromeClient() // JS alert() 지원 용
            isHorizontalScrollBarEnabled = false
            settings.run {
                javaScriptEnabled = true
                domStorageEnabled = true // local storage 사용
                defaultTextEncodingName = "UTF-8" //charset 지원

                javaScriptCanOpenWindowsAutomatically = true
                setSupportMultipleWindows(true) //window.open 지원
            }

            // Each setting is applied only on API levels that have it, and content debugging is
            // turned on only in debug builds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Utils.isDebug()) {
                    WebView.setWebContentsDebuggingEnabled(true)
                }
            }

            // App hosts get the bridge and a POST whose form body carries the token and device;
            // any other page is loaded plainly, with no bridge.
            val target = url ?: return
            if (isAppHost(target)) {
                bridge = FriendBridge(this@FriendHomeActivity)
                addJavascriptInterface(bridge, "__DALRITIX_APP__")

                postUrl(target, "dalritixAccessToken=${DalriTixApp.token}&dalritixDevice=android".toByteArray())
            } else {
                loadUrl(target)
            }
        }
    }

    /**
     * True when target has a host and both its host and scheme match, ignoring case, those of one
     * of the three base URLs; a base without a host never matches, and a target without a host
     * returns false.
     */
    private fun isAppHost(target: String): Boolean {
        val uri = Uri.parse(target)
        val host = uri.host ?: return false
        return listOf(AppConstants.HOME_BASIC_URL, AppConstants.FRIEND_HOME_URL, AppConstants.FRIEND_MANAGEMENT_URL).any {
            val base = Uri.parse(it)
            base.host != null && host.equals(base.host, true) && uri.scheme.equals(base.scheme, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Setting RESULT_OK here lets the instance that opened this one with RESULT_REFRESH
        // refresh too, so a change propagates back through each ancestor opened that way.
        if (requestCode == RESULT_REFRESH && resultCode == Activity.RESULT_OK) {
            requestRefresh(true)
            setResult(Activity.RESULT_OK)
        }
    }


    inner class WebViewChromeClient(val parent: BaseActivity) : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            // After every page load, hides the progress bar and writes the stored step count, 0 if
            // none, into the page's localStorage.
            parent.pb_friend?.visibility = View.GONE

            val steps = SSP.getInt("steps", 0)
            wv_friend.loadUrl("javascript:localStorage.setItem('dalritixUserStep','" + steps + "');")
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning false lets the WebView load the URL itself; true means it was handled
            // here.
            if (url.isEmpty()) return false

            // For cwapp links, the first parameter present among openweb, applink and sharelink
            // decides the action; openweb opens a new instance with cwtitle as title and type
            // passed along.
            if (url.startsWith("cwapp://")) {
                val uri = Uri.parse(url)
                val openWeb = uri.queryParameterNames
                if (openWeb.contains("openweb")) {
                    startWebActivity(uri.getQueryParameter("openweb"), uri.getQueryParameter("cwtitle"),
                            uri.getQueryParameter("type"))
                    return true
                } else if (openWeb.contains("applink")) {
                    // Every applink is consumed, even with an unknown value or missing parameters,
                    // so the WebView never navigates to it.
                    when (uri.getQueryParameter("applink")) {
                        "addFriend" -> {
                            startWebActivity(FRIEND_ADD_URL, DalriTixApp.string(
                                    R.string.friend_add), REQUEST_CODE = RESULT_REFRESH)
                        }
                        "searchFriend" -> {
                            startWebActivity(FRIEND_SEARCH_URL, DalriTixApp.string(
                                    R.string.friend_search), REQUEST_CODE = RESULT_REFRESH)
                        }
                        "moveTeam" -> {
                            val teamId = uri.getQueryParameter("teamid")
                            val teamName = uri.getQueryParameter("teamname")
                            // moveTeam opens the team timeline only when both teamid and teamname
                            // are present.
                            if (!teamId.isNullOrEmpty() && !teamName.isNullOrEmpty()) {
                                startActivity(Intent(applicationContext, TeamTimelineActivity::class.java)
                                        .putExtra("teamId", teamId)
                                        .putExtra("teamName", teamName))
                            }
                        }
                        "cheerFriend" -> {
                            val strId = uri.getQueryParameter("id")

                            if (strId.isNullOrEmpty()) return true

                            startActivity(Intent(applicationContext, FriendCheerActivity::class.java)
                                    .putExtra(EXTRA_ID, strId)
                                    .putExtra(EXTRA_TITLE, uri.getQueryParameter("nickname")))

                            return true
                        }
                        "snsFriend" -> {
                            // Opened for result so linking an account refreshes the list.
                            startActivityForResult(Intent(applicationContext, FriendSnsActivity::class.java), RESULT_REFRESH)
                        }
                    }

                    return true
                } else if (openWeb.contains("sharelink")) {
                    val strShareSns = uri.getQueryParameter("sharelink")
                    if (!strShareSns.isNullOrEmpty()) shareSNS(strShareSns)
                    return true
                }
            }
            // Other schemes, and cwapp links without a known parameter, load normally.
            return false
        }
    }

    /**
     * Exposed to the page as __DALRITIX_APP__; the WebView calls its methods on a background
     * thread, not the main thread.
     */
    class FriendBridge(val parent: FriendHomeActivity) {
        @JavascriptInterface
        fun getClientSnsFriendRefresh(isRefresh: Boolean) {
            parent.requestRefresh(isRefresh)
        }
    }

    /**
     * true always refetches through the presenter. false marks the page ready and, when no list is
     * stored yet, refetches if a stored SNS token is non-empty or contacts were linked; otherwise
     * it sends what it has. Example: value null, both tokens empty, contacts false, so
     * sendRecommendList runs with nothing to send.
     */
    fun requestRefresh(isRefresh: Boolean) {
        if (isRefresh) {
            presenter.requestRecommendList()
        } else {
            isInit = true
            if (recommendLiveData.value == null) {
                //FaceBook
                val faceBookToken = SSP.getString("FRIEND_SNS_FACEBOOK_TOKEN", "")
                if (faceBookToken.length > 0) {
                    presenter.requestRecommendList()
                    return
                }

                //kakao
                val kakaoToken = SSP.getString("FRIEND_SNS_KAKAO_TOKEN", "")
                if (kakaoToken.length > 0 || SSP.getBoolean("FRIEND_SNS_CONTACTS", false)) {
                    presenter.requestRecommendList()
                    return
                }
            }
            sendRecommendList()
        }
    }

    private fun sendRecommendList() {
        // A missing entity yields an empty string, making the call sendClientSnsFriend() with no
        // argument; the recommend text is inserted into the script as is.
        val itemList = recommendLiveData.value?.recommend ?: ""

        // Posted to the WebView's thread because this can be reached from the bridge's background
        // thread.
        wv_friend.post {
            wv_friend.loadUrl("javascript:sendClientSnsFriend($itemList)")
        }
    }

    override fun onDestroy() {
        // Detaches both observers registered in setData.
        recommendLiveData.removeObservers(this)

        DalriTixApp.liveDataFriendCheerAlarm.removeObservers(this)

        super.onDestroy()
    }

    /**
     * Opens a new FriendHomeActivity on url; a null or empty url does nothing. A non-null
     * REQUEST_CODE starts it for result so onActivityResult can refresh; title and type are added
     * only when non-empty.
     */
    fun startWebActivity(url: String?, title: String?, type: String? = null, REQUEST_CODE: Int? = null) {
        val strUrl = url ?: return

        if (strUrl.isNullOrEmpty()) return

        val intent = Intent(applicationContext, FriendHomeActivity::class.java)
        intent.putExtra(EXTRA_URL, strUrl)

        if (!title.isNullOrEmpty()) intent.putExtra(EXTRA_TITLE, title)
        if (!type.isNullOrEmpty()) intent.putExtra(EXTRA_TYPE, type)

        REQUEST_CODE?.let {
            startActivityForResult(intent, REQUEST_CODE)
        } ?: run {
            startActivity(intent)
        }
    }

    /**
     * Needs the stored invite code; without it a toast is shown and nothing is shared. The reward
     * amount defaults to 100 when unset and fills both the message and, for kakao, the card text.
     */
    private fun shareSNS(shareSns: String?) {
        val code = SSP.getString("CODE", "")
        if (code.isNullOrEmpty()) {
            Toast.makeText(this, DalriTixApp.string(R.string.error_try_again), Toast.LENGTH_SHORT).show()
            return
        }

        val cash = SSP.getInt("DALRITIX_REWARD_CASH", 100)
        var message = String.format(DalriTixApp.string(R.string.viral_invite_msg), cash, code)
        message += "\n\nhttp://invite.example"

        val airEvent = GoalEvent("invite_friend")
        airEvent.label = code

        // Each known channel sets the analytics action before sharing; linkCopy only sets it. An
        // unknown channel returns before any event is sent.
        when (shareSns) {
            "linkCopy" -> airEvent.action = "etc"
            "kakao" -> {
                airEvent.action = "kakao"

                val title = "추천코드 입력하고 ${cash}캐시 받자!\n추천코드:$code"
                val description = "걷기만해도 돈을 버는 캐시워크에요. 설치후 코드입력하면 ${cash}캐시를 드려요."
                val imageUrl = "https://images.example/0_admin/viral/img_kakao.jpg"
                val shareButtonName = "지금 ${cash}캐시 받기"

                Share(this).toKakaoLink(title, description, imageUrl, shareButtonName)
            }
            "facebook" -> {
                airEvent.action = "facebook"
                Share(this).toFacebookSDKText(message, R.string.viral_copy_done_facebook)
            }
            "naverband" -> {
                airEvent.action = "band"
                Share(this).toBandIntentText(message)
            }
            else -> return
        }

        // Reached only for the four known channels.
        DalriTixApp.airBridgeSendEvent(airEvent)
    }
}
