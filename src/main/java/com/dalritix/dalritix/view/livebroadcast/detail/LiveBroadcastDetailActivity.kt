/*
 * Shows the detail of one live broadcast: loadIntent reads the id and mode, initWebview prepares
 * the content WebView, and loadData asks the presenter for the detail, which comes back through
 * setData. setData fills the preview image, title and web content, and builds a notification
 * button for TYPE_READY or a finished state with a winner list for TYPE_PAST. A tap on the button
 * calls the presenter, which answers through setNotification. That call restyles the button,
 * updates the cached detail and sends an app-local broadcast with the new status.
 */
package com.dalritix.dalritix.view.livebroadcast.detail

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.livebroadcast.winner.LiveBroadcastWinnerListAdapter
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityLiveBroadcastDetailBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.game.CustomWebChromeClient
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.view.livebroadcast.faq.LiveBroadcastFaqActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeLandscape
import com.dalritix.util.common.UrlUtils
import com.dalritix.util.network.model.LiveBroadcastDetail

/**
 * 라이브 방송 상세 보기 화면
 */
class LiveBroadcastDetailActivity: BaseViewBindingActivity<ActivityLiveBroadcastDetailBinding>(),
                                   LiveBroadcastDetailContract.View, HandleEdgeToEdgeLandscape
{
    companion object
    {
        // Intent extra keys. TYPE_READY and TYPE_PAST are the values expected under EXTRA_TYPE,
        // and setData uses them to choose how the notification area looks.
        const val EXTRA_ID = "EXTRA_ID"
        const val EXTRA_TYPE = "EXTRA_TYPE"
        const val TYPE_READY = "TYPE_READY"
        const val TYPE_PAST = "TYPE_PAST"
        const val EXTRA_BROADCAST_TYPE = "EXTRA_BROADCAST_TYPE"
    }

    // ========================================================================
    // LiveBroadcastDetailContract.View 멤버 함수
    // ========================================================================
    private val presenter = LiveBroadcastDetailPresenter(this)
    // Any EXTRA_TYPE value other than the two constants matches neither branch of the when in
    // setData, so the notification area keeps its layout defaults.
    private var detailType = TYPE_READY
    // Stays null when the intent has no EXTRA_ID, and then loadData requests nothing.
    private var broadcastId: String? = null
    private var broadcastType: String? = null

    // This is the same object that setData's click listener captures as info. Setting notification
    // here in setNotification therefore makes the next tap call the opposite presenter method.
    private var broadcastInfo: LiveBroadcastDetail.DetailInfo? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setAppBarBackgroundColor(R.color.c_ffffff)
        setAppBarTitle(DalriTixApp.string(R.string.live_broadcast))
        setAppBarTitleColor(R.color.c_383838)
        setBackButtonImage(R.drawable.ic_cd_back_black)
        setAppBarMenuImage(R.drawable.ic_cd_help_black)
        // The order matters: the id must be read before loadData uses it, and the WebView must be
        // configured before setData loads content into it.
        loadIntent()
        initWebview()
        loadData()
    }

    override fun onClickAppBarBackBtn()
    {
        finish()
    }

    override fun onClickAppBarMenuBtn()
    {
        startActivity(Intent(this, LiveBroadcastFaqActivity::class.java))
    }

    private fun loadIntent()
    {
        detailType = intent.getStringExtra(EXTRA_TYPE) ?: TYPE_READY
        broadcastId = intent.getStringExtra(EXTRA_ID)
        broadcastType = intent.getStringExtra(EXTRA_BROADCAST_TYPE) ?: "webview"
    }

    private fun initWebview()
    {
        binding.run{
            wvLiveBroadcastContent.webChromeClient = CustomWebChromeClient(this@LiveBroadcastDetailActivity)
            wvLiveBroadcastContent.webViewClient = object: WebViewClient()
            {
                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?)
                {
                    KotlinUtils.showReceivedSslError(view, handler, error)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Once a page finishes loading, the root layout is asked to measure again so
                    // it fits the WebView's new content height.
                    clMain.requestLayout()
                }

                // Returns true in every case, even when the request or its URL is null. The
                // WebView therefore never follows a link itself; each link with a URL is opened
                // through OutLink instead.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean
                {
                    request?.url?.let{
                        OutLink.start(this@LiveBroadcastDetailActivity, it)
                    }
                    return true
                }
            }
            wvLiveBroadcastContent.clearHistory()
            wvLiveBroadcastContent.settings.run {
                // The cache is bypassed, so each visit fetches the content again.
                cacheMode = WebSettings.LOAD_NO_CACHE
                allowFileAccess = true
                javaScriptEnabled = true

                setSupportZoom(false) // 화면 확대 축소 기능
                builtInZoomControls = false

                displayZoomControls = false
                defaultTextEncodingName = "UTF-8"
                domStorageEnabled = true
            }
            // Remote WebView inspection is switched on only in debug URL mode.
            if (UrlUtils.isDebugUrlMode())
            {
                // debug mode 일때만 진행
                WebView.setWebContentsDebuggingEnabled(true)
            }

            // The WebView shows a blank page until setData supplies the real content.
            wvLiveBroadcastContent.loadUrl("about:blank")
        }
    }

    override fun loadData()
    {
        broadcastId?.let{
            presenter.loadLiveBroadcastDetailInfo(it)
        }
    }

    override fun setData(info: LiveBroadcastDetail.DetailInfo)
    {
        broadcastInfo = info

        binding.run{
            // When type is "webview", the image and description come from imageUrl and
            // description. Any other type value uses jamImageUrl and jamDescription.
            if (info.type.equals("webview"))
                setImageUrl(info.imageUrl)
            else
                setImageUrl(info.jamImageUrl)

            tvLiveBroadcastTitle.text = info.title ?: ""
            var description = ""
            if (info.type.equals("webview"))
                description = info.description ?: ""
            else
                description = info.jamDescription ?: ""

            // A description that is a valid URL is loaded directly. Anything else is treated as
            // HTML: newlines and backslashes are stripped, and the result is Base64-encoded and
            // loaded as text/html. For example, "<p>a\nb</p>" becomes "<p>ab</p>" before it is
            // encoded.
            if (URLUtil.isValidUrl(description)) {
                wvLiveBroadcastContent.loadUrl(description)
            } else {
                val resultStr = description.run{
                    replace("\n", "").replace("\\", "")
                }
                val data = Base64.encodeToString(resultStr.toByteArray(), Base64.NO_PADDING)
                wvLiveBroadcastContent.loadData(data, "text/html", "base64")
            }

            when (detailType) {
                TYPE_READY -> {
                    llNotification.visible()
                    // A notification value of 1 means the alert is already set and the button is
                    // drawn filled; any other value draws the outlined "receive alert" style.
                    if (info.notification == 1) {
                        llNotification.background = DalriTixApp.drawable(R.drawable.shape_r8b_007aff)
                        tvLiveBroadcastNotification.text =
                            DalriTixApp.string(R.string.live_broadcast_notification_set_up)
                        tvLiveBroadcastNotification.setTextColor(DalriTixApp.color(R.color.c_ffffff))
                        ivLiveBroadcastNotification.setImageDrawable(
                            DalriTixApp.drawable(
                                R.drawable.ic_check_white
                            )
                        )
                    } else {
                        llNotification.background =
                            DalriTixApp.drawable(R.drawable.shape_r8b_ffffff_007aff)
                        tvLiveBroadcastNotification.text =
                            DalriTixApp.string(R.string.live_broadcast_notification)
                        tvLiveBroadcastNotification.setTextColor(DalriTixApp.color(R.color.c_007aff))
                        ivLiveBroadcastNotification.setImageDrawable(
                            DalriTixApp.drawable(
                                R.drawable.ic_notice_blue
                            )
                        )
                    }

                    // The listener reads info.notification when it is tapped, not when it is
                    // attached, so it follows updates made by setNotification.
                    llNotification.setOnClickListener {
                        if (info.notification == 1) {
                            presenter.deleteNotification(info.id)
                        } else {
                            presenter.setNotification(info.id)
                        }
                    }
                }

                TYPE_PAST -> {
                    llNotification.background =
                        DalriTixApp.drawable(R.drawable.shape_r8b_ffffff_d8d8d8)
                    tvLiveBroadcastNotification.text = DalriTixApp.string(R.string.live_broadcast_finish)
                    tvLiveBroadcastNotification.setTextColor(DalriTixApp.color(R.color.c_999999))
                    ivLiveBroadcastNotification.gone()

                    // 당첨자 항목이 있으면 항목 표시하도록.
                    if (info.winnerList?.isNotEmpty() == true) {
                        ivLiveBroadcastWinnerTop.visible()
                        rvLiveBroadcastWinnerList.visible()
                    }

                    // A new adapter is attached each time setData runs, and it is then filled from
                    // winnerList.
                    val winnerListAdapter = LiveBroadcastWinnerListAdapter()
                    rvLiveBroadcastWinnerList.apply {
                        adapter = winnerListAdapter
                        layoutManager = LinearLayoutManager(this@LiveBroadcastDetailActivity)
                    }

                    winnerListAdapter.setList(info.winnerList)
                    tvLiveBroadcastNotification.setTextColor(DalriTixApp.color(R.color.c_999999))
                    tvLiveBroadcastNotification.text =
                        DalriTixApp.string(R.string.live_broadcast_finish)
                }
            }
        }
    }

    // Uses the same two styles as the TYPE_READY branch of setData: 1 draws the filled "alert set"
    // button and every other flag draws the outlined one.
    override fun setNotificationView(flag: Int)
    {
        binding.run{
            when (flag) {
                // 설정하기
                1 -> {
                    llNotification.background = DalriTixApp.drawable(R.drawable.shape_r8b_007aff)
                    tvLiveBroadcastNotification.text =
                        DalriTixApp.string(R.string.live_broadcast_notification_set_up)
                    tvLiveBroadcastNotification.setTextColor(DalriTixApp.color(R.color.c_ffffff))
                    ivLiveBroadcastNotification.setImageDrawable(DalriTixApp.drawable(R.drawable.ic_check_white))
                }

                // 알림받기
                else -> {
                    llNotification.background =
                        DalriTixApp.drawable(R.drawable.shape_r8b_ffffff_007aff)
                    tvLiveBroadcastNotification.text =
                        DalriTixApp.string(R.string.live_broadcast_notification)
                    tvLiveBroadcastNotification.setTextColor(DalriTixApp.color(R.color.c_007aff))
                    ivLiveBroadcastNotification.setImageDrawable(
                        DalriTixApp.drawable(
                            R.drawable.ic_notice_blue
                        )
                    )
                }
            }
        }
    }

    override fun setNotification(id: String, isSet: Boolean)
    {
        // The boolean is turned into the same 1/0 flag that DetailInfo.notification uses, so the
        // view, the cached detail and the broadcast all get one value.
        val flag = if (isSet) 1 else 0
        setNotificationView(flag)
        broadcastInfo?.notification = flag
        // setPackage limits delivery to receivers in this app. The broadcast carries broadcastId
        // and the new 1/0 status.
        val intent = Intent("ACTION_LIVE_BROADCAST_UPDATE_NOTIFICATION").apply{
            setPackage(packageName)
            putExtra("EXTRA_ID", broadcastId)
            putExtra("EXTRA_NOTIFICATION_STATUS", flag)
        }
        sendBroadcast(intent)
    }

    private fun setImageUrl(url: String?)
    {
        binding.run{
            // Glide is not started for an empty URL or after the activity is destroyed, because
            // Glide rejects requests for a destroyed activity. The preview view is made visible in
            // every case, even with no image.
            if (!url.isNullOrEmpty() && !this@LiveBroadcastDetailActivity.isDestroyed)
            {
                Glide.with(root.context)
                    .load(url)
                    .into(ivPreview)
            }
            ivPreview.visible()
        }
    }

    override fun showErrorView()
    {
        // Shows the toolbar and the server-error area and hides the scrolling content, so any data
        // loaded earlier is no longer visible.
        binding.run{
            flToolbar.visible()
            llErrorView.visible()
            svContentView.gone()
            ivErrorImage.setImageDrawable(DalriTixApp.drawable(R.drawable.img_server_error))
            tvErrorText.text = DalriTixApp.string(R.string.common_error_server)
        }
    }

    override fun showErrorToast(message: String)
    {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }


    // ========================================================================
    // ViewBinding 처리
    // ========================================================================
    override fun setBinding(layoutInflater: LayoutInflater): ActivityLiveBroadcastDetailBinding {
        // The base activity calls this to inflate the binding that every binding.run block uses.
        return ActivityLiveBroadcastDetailBinding.inflate(layoutInflater)
    }

    // White status bar with dark icons, matching the white app bar set in onCreate.
    override val statusBarColorResId: Int = R.color.white
    override val isStatusBarLight: Boolean = true
    override val applyLegacySystemBarStyle = this::setWhiteStatusBar
}
