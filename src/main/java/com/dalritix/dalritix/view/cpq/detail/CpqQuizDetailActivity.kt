/*
 * Shows one quiz's detail screen. On create it reads the quiz id from the intent and asks
 * CpqQuizDetailPresenter to load it. Content then arrives through the CpqQuizDetailContract.View
 * setters, which either fill views or store values. Click handlers and dialogs read those stored
 * values later: the keyword, redirect URL, demand URL and title. A WebView plays the quiz video
 * through injected JavaScript calls, which follow the activity's pause and resume. Answer, reward,
 * coupon, share and ad dialogs are opened here, and onDestroy tears down the ones still open.
 */
package com.dalritix.dalritix.view.cpq.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.cpq.winner.CpqQuizWinnerListAdapter
import com.dalritix.dalritix.databinding.ActivityCpqQuizDetailBinding
import com.dalritix.dalritix.databinding.LayoutCpqErrorViewBinding
import com.dalritix.dalritix.dialog.cpq.answerInput.CpqAnswerInputDialog
import com.dalritix.dalritix.dialog.cpq.gotosearchAnswer.CpqGoToSearchAnswerDialog
import com.dalritix.dalritix.dialog.cpq.gotosearchAnswer.OnCpqAdLandingListener
import com.dalritix.dalritix.dialog.cpq.number.CpqNumberDialog
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.GlideImageUrlUtils
import com.dalritix.dalritix.v2.view.cashdeal.detail.CashDealDetailActivity
import com.dalritix.dalritix.v2.view.quiz.coupon.dialog.QuizCouponDialog
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.util.common.UrlUtils
import com.dalritix.util.network.model.CpqQuizAnswer
import com.dalritix.util.network.model.CpqQuizDetail

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as the presenter's view and as the shared click listener for the toolbar, bottom,
 * keyword-banner and search buttons. It is also the landing listener for the go-to-search-answer
 * dialog.
 */
class CpqQuizDetailActivity : AppCompatActivity(), CpqQuizDetailContract.View, View.OnClickListener,
    OnCpqAdLandingListener, StatusBarLayout, HandleEdgeToEdgeWithColor {

    companion object {
        /**
         * Key for the quiz id read from the launching intent, and also put back into the result
         * intent after a correct answer.
         */
        const val EXTRA_QUIZ_ID: String = "EXTRA_QUIZ_ID" // 퀴즈 ID
    }

    /**
     * Location values sent with presenter.postQuizHintEventLog: detail for the search button on
     * this screen, answer for landing from the ad dialog.
     */
    private val EVENT_LOG_LOCATION_DETAIL = "detail"
    private val EVENT_LOG_LOCATION_ANSWER = "answer"

    private lateinit var binding: ActivityCpqQuizDetailBinding
    private lateinit var errorViewBinding: LayoutCpqErrorViewBinding
    private lateinit var presenter: CpqQuizDetailContract.Presenter
    private lateinit var winnerListAdapter: CpqQuizWinnerListAdapter
    /**
     * Held so onDestroy can dismiss them if they are still showing.
     */
    private var cpqNumberDialog: CpqNumberDialog? = null
    private var cpqAnswerInputDialog: CpqAnswerInputDialog? = null
    /**
     * Stays 0 when offline, because loadData is never called, or when the intent lacks the extra.
     */
    private var quizId: Long = 0
    /**
     * These three, with title, stay null until the presenter's setters run. Until then copying
     * does nothing, demand landing is skipped and the answer dialog gets an empty title.
     */
    private var copyKeyword: String? = null
    private var demandUrl: String? = null
    private var title: String? = null
    var quizCouponDialog: QuizCouponDialog ?= null
    /**
     * Set only once a pause has run, so startYoutubeVideo restarts playback after a pause and not
     * on the first resume.
     */
    private var isPausedYoutube: Boolean = false

    /**
     * Fallback landing page used until setRedirectUrl replaces it.
     */
    private var buttonRedirectUrl = "https://m.naver.com"

    /**
     * Status bar settings for HandleEdgeToEdgeWithColor; the legacy style hook points at
     * initStatusBarLayout.
     */
    override val applyLegacySystemBarStyle: (() -> Unit)? = ::initStatusBarLayout
    override val statusBarColorResId: Int? = R.color.white
    override val isStatusBarLight: Boolean? = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCpqQuizDetailBinding.inflate(layoutInflater)
        // Inflated straight into flErrorView, so showErrorView only needs to set the text and show
        // that container.
        errorViewBinding = LayoutCpqErrorViewBinding.inflate(layoutInflater, binding.flErrorView, true)
        setContentView(binding.root)

        // Runs before the network check, so the lock-screen setup applies in both branches.
        initActivity()

        // Offline, only the back button is wired and the presenter and adapter stay uninitialized,
        // so nothing else on this path may touch them.
        if (!DalriTixApp.isEnabledNetwork()) {
            binding.ivToolbarBack.setOnClickListener(this)
            showErrorView("")
        } else {
            initToolbar()
            initClickListener()
            initPresenter()
            initWinnerListAdapter()
            loadData()
        }
    }

    override fun initStatusBarLayout() {
        setStatusBarColorWhite(this, window)
    }

    override fun onResume() {
        super.onResume()
        // Resumes the WebView first, then posts the restart script if a pause happened earlier.
        binding.wvYoutube.onResume()
        startYoutubeVideo()
    }

    override fun onPause() {
        super.onPause()

        // The pause script is posted before the WebView itself is paused; the posted runnable runs
        // later on the UI thread and also sets isPausedYoutube.
        pauseYoutubeVideo()
        binding.wvYoutube.onPause()
    }

    override fun initActivity() {
        // 잠금화면 위에 표시
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            )
        }
    }

    private fun initToolbar() {
        // The menu slot becomes a share button; its click goes to presenter.clickQuizShare.
        binding.ivToolbarMenu.setImageResource(R.drawable.ic_cd_share_black)
    }

    private fun initClickListener() {
        // All five views share onClick, which picks a branch by view id.
        binding.ivToolbarBack.setOnClickListener(this@CpqQuizDetailActivity)
        binding.ivToolbarMenu.setOnClickListener(this@CpqQuizDetailActivity)
        binding.tvBottomButton.setOnClickListener(this@CpqQuizDetailActivity)
        binding.ivImageKeywordBanner.setOnClickListener(this@CpqQuizDetailActivity)
        binding.tvGoNaverBtn.setOnClickListener(this@CpqQuizDetailActivity)
    }

    private fun initPresenter() {
        presenter = CpqQuizDetailPresenter(this@CpqQuizDetailActivity)
    }

    private fun initWinnerListAdapter() {
        winnerListAdapter = CpqQuizWinnerListAdapter()

        binding.rvQuizWinnerList.let {
            it.layoutManager = LinearLayoutManager(this)
            // Nested scrolling is off, so the list moves with its enclosing scroll container
            // instead of scrolling on its own.
            it.isNestedScrollingEnabled = false
            it.adapter = winnerListAdapter
        }
    }

    // 인텐트로 quiz id를 전달 받아 서버 데이터 요청
    private fun loadData() {
        // A missing extra yields 0, which is still sent to the presenter.
        quizId = intent.getLongExtra(EXTRA_QUIZ_ID, 0)
        presenter.loadQuizDetailInfo(quizId)
    }

    override fun setWinnerList(winnerList: ArrayList<CpqQuizDetail.Winner>) {
        binding.vDivider1.visible()
        binding.tvQuizWinnerTitle.visible()
        binding.rvQuizWinnerList.visible()
        // Shows the divider, title and list together; setWinnerListGone hides the same three
        // views.
        winnerListAdapter.setList(winnerList)
    }

    override fun setWinnerListGone() {
        binding.vDivider1.gone()
        binding.tvQuizWinnerTitle.gone()
        binding.rvQuizWinnerList.gone()
    }

    override fun setQuizMainImage(
        hasDetailBannerImage: Boolean,
        detailBannerImageUrl: String?,
        hasDetailImage: Boolean,
        detailImageUrl: String?
    ) {
        // Returns before any Glide call when the context is no longer valid for Glide.
        if (!Utils.isValidContextForGlide(this)) {
            return
        }

        // Needs both the flag and a non-null URL. A banner also insets the detail image by 16dp on
        // each side, and both images can show at once.
        if (hasDetailBannerImage && detailBannerImageUrl != null) {
            binding.ivDetailBanner.let {
                // Loading waits for the resized URL callback from GlideImageUrlUtils, sized by the
                // view's width.
                GlideImageUrlUtils.getResizedGlideUrl(
                    it, detailBannerImageUrl, GlideImageUrlUtils.ResizedBy.Width
                ) { glideUrl ->
                    Glide.with(binding.root.context).load(glideUrl).into(binding.ivDetailBanner)
                }
            }

            binding.ivDetailImage.let {
                val imageLayoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams)
                imageLayoutParams.leftMargin = Utils.dpToPx(16)
                imageLayoutParams.rightMargin = Utils.dpToPx(16)
                it.layoutParams = imageLayoutParams
            }
        }

        if (hasDetailImage && detailImageUrl != null) {
            binding.ivDetailImage.let {
                GlideImageUrlUtils.getResizedGlideUrl(
                    it, detailImageUrl, GlideImageUrlUtils.ResizedBy.Width
                ) { glideUrl ->
                    Glide.with(binding.root.context).load(glideUrl).into(binding.ivDetailImage)
                }
            }
        }
    }

    override fun setQuizKeywordImage(url: String) {
        binding.ivImageKeywordBanner.let {
            it.visible()
            // The banner stays hidden until a keyword image arrives; tapping it copies the
            // keyword.
            Glide.with(this).load(url).into(it)
        }
    }

    override fun setKeyword(keyword: String) {
        copyKeyword = keyword
    }

    /**
     * Read only by the listeners that the off and end button states install.
     */
    override fun setDemandUrl(url: String) {
        demandUrl = url
    }

    override fun setSearchButtonText(text: String) {
        binding.tvGoNaverBtn.text = text
    }

    override fun setQuizTitle(title: String) {
        this.title = title
    }

    override fun setQuizMainVideo(videoId: String) {
        // Skips setup if the presenter responds after the activity has started finishing or is
        // destroyed.
        if (isFinishing || isDestroyed) {
            return
        }

        val youtubeHtml = KotlinUtils.getYoutubePlayerHtml(this, videoId)
        binding.wvYoutube.visible()
        binding.pbYoutubeLoading.visible()
        // The interface is added before loadData so the page sees it on this load. The callback
        // hides the spinner and posts that work to the view, because JavaScript interface calls
        // arrive off the UI thread.
        binding.wvYoutube.addJavascriptInterface(YoutubeBridge{
            binding.pbYoutubeLoading.post {
                binding.pbYoutubeLoading.gone() // UI 스레드에서 실행
            }
        }, "__DALRITIX_APP__")
        // Loads the generated player HTML inline rather than from a URL.
        binding.wvYoutube.loadData(youtubeHtml, "text/html; charset=utf-8", "UTF-8")
    }

    private fun startYoutubeVideo() {
        try {
            // The flag is checked now but cleared inside the posted runnable, on the UI thread.
            if (isPausedYoutube) {
                binding.wvYoutube.post {
                    isPausedYoutube = false
                    binding.wvYoutube.loadUrl("javascript:startVideo();")
                }
            }
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }

    private fun pauseYoutubeVideo() {
        try {
            binding.wvYoutube.post {
                isPausedYoutube = true
                binding.wvYoutube.loadUrl("javascript:pauseVideo();")
            }
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }

    private fun destroyYoutubeVideo() {
        try {
            binding.wvYoutube.post {
                binding.wvYoutube.loadUrl("javascript:destroyVideo();")
            }
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }

    override fun setQuizDescription(description: String) {
        // The description and its divider show only when the presenter supplies one.
        binding.vDivider.visible()
        binding.tvQuizDescription.visible()
        binding.tvQuizDescription.text = description
    }

    // 퀴즈내용
    override fun setQuizQuestion(question: String) {
        // The question's arrival ends the loading state: it hides the progress and reveals the
        // question icon and search button.
        binding.progress.gone()
        binding.ivQuizIcon.visible()
        binding.tvGoNaverBtn.visible()
        binding.tvQuizQuestion.text = question
    }

    // 힌트
    override fun setQuizHint(hint: String) {
        binding.tvQuizHint.visible()
        binding.ivHintIcon.visible()
        binding.tvQuizHint.text = hint
    }

    // 리다이렉트
    override fun setRedirectUrl(url: String) {
        // Logs the cash deal click event when the URL is a cash deal quiz page, then stores the
        // URL for the search button and ad landing.
        setFireBaseEventWhenCashDealStaticPage(url)
        buttonRedirectUrl = url
    }

    private fun setFireBaseEventWhenCashDealStaticPage(url: String) {
        if (isCashDealStaticPageUrl(url)) {
            // No event is sent if the product segment is missing.
            val productIdStr = getProductIdFromCashDealStaticPage(url) ?: return
            FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams(
                "dalritix_quiz_cashdeal_click", "id" to productIdStr))
        }
    }

    private fun isCashDealStaticPageUrl(url: String?): Boolean {
        // Example: a URL on the cash deal host with path /shop/product/123/quiz splits into shop,
        // product, 123, quiz. That is four segments, so it passes; any other host, count or fixed
        // segment returns false. The third segment is not checked.
        val uri = Uri.parse(url)
        val host = uri.host
        val pathSegments = uri.pathSegments

        if (!(host == UrlUtils.CASH_DEAL_STATIC_PAGE_HOST)) {
            return false
            // /shop/product/{cashdeal_product_id}/quiz
        } else if (pathSegments.size != 4) {
            return false
        } else if (!(pathSegments[0] == "shop")) {
            return false
        } else if (!(pathSegments[1] == "product")) {
            return false
        } else if (!(pathSegments[3] == "quiz")) {
            return false
        }

        return true
    }

    /**
     * cash deal static page 와 같은 항상 고정된 quiz redirect url 상황에서만 동작할 것이므로
     * 동작할 url 검사 안함.
     */
    private fun getProductIdFromCashDealStaticPage(url: String?): String? {
        // Takes the third path segment, 123 in the example above, or null if there are fewer than
        // three.
        val segments = Uri.parse(url).pathSegments
        return segments.getOrNull(2)
    }

    // 활성화
    override fun setBottomButtonOn() {
        // Only the on state keeps the activity-wide listener, so a tap opens the answer input
        // through the presenter.
        binding.tvBottomButton.let {
            it.visible()
            it.text = getString(R.string.s_cpq_quiz_detail_btn_on)
            it.background = DalriTixApp.drawable(R.drawable.shape_ripple_b_5e5050)
            it.isClickable = true
        }
    }

    // 비활성화
    override fun setBottomButtonOff() {
        binding.tvBottomButton.let {
            it.visible()
            it.text = getString(R.string.s_cpq_quiz_detail_btn_off)
            it.background = DalriTixApp.drawable(R.drawable.shape_ripple_b_d8d8d8)
            it.isClickable = false
            // Replaces the activity-wide listener, so this button no longer goes to
            // presenter.showQuizAnswerInput. It lands on demandUrl when set and does nothing when
            // it is null; setBottomButtonOn does not reinstall the original listener.
            it.setOnClickListener {
                demandUrl?.let { url -> landingQuizUrl(url) }
            }
        }
    }

    // 종료
    override fun setBottomButtonEnd() {
        binding.tvBottomButton.let {
            it.visible()
            it.text = getString(R.string.s_cpq_quiz_detail_btn_end)
            it.background = DalriTixApp.drawable(R.drawable.shape_ripple_b_d8d8d8)
            it.isClickable = false
            // Same replacement listener as the off state.
            it.setOnClickListener {
                demandUrl?.let { url -> landingQuizUrl(url) }
            }
        }
    }

    override fun onClick(v: View?) {
        // Every tap, including back, pauses the video first.
        pauseYoutubeVideo()
        when (v?.id) {
            R.id.ivToolbarBack -> {
                onBackPressed()
            }

            R.id.ivToolbarMenu -> {
                presenter.clickQuizShare()
            }

            // 답변 입력 팝업
            R.id.tvBottomButton -> {
                presenter.showQuizAnswerInput()
            }

            R.id.ivImageKeywordBanner -> {
                copyKeyword()
            }

            // 퀴즈 풀기 버튼 클릭하면 검색 페이지로 이동
            R.id.tvGoNaverBtn -> {
                // Logs the search click, marks the hint watched, copies the keyword and opens the
                // redirect URL, then sends the detail-location hint log.
                landingRedirectUrl("quiz_landing")
                presenter.postQuizHintEventLog(EVENT_LOG_LOCATION_DETAIL)
            }
        }
    }

    // 키워드 복사
    private fun copyKeyword() {
        // Nothing is copied or shown while the keyword is null or empty.
        if (copyKeyword.isNullOrEmpty()) {
            return
        }
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("keyword", copyKeyword)
        clipboard.setPrimaryClip(clipData)

        Toast.makeText(
            this,
            "\"$copyKeyword\" 복사되었습니다. 검색창 붙여 넣어 검색해보세요.",
            Toast.LENGTH_LONG
        ).show()
    }

    // 답변 팝업
    override fun showAnswerDialog(quizId: Long, questionId: Long) {
        // The title falls back to an empty string when setQuizTitle has not run.
        cpqAnswerInputDialog = CpqAnswerInputDialog(this, quizId, questionId, title ?: "").apply {
            show()
        }
    }

    // 공유 bottomsheet
    override fun showShareDialog(quiz: CpqQuizDetail.Quiz) {
        // A null or empty detail image is replaced by a fixed default share image.
        val imageUrl = if (!quiz.detailImageUrl.isNullOrEmpty()
        ) {
            quiz.detailImageUrl
        } else {
            "https://images.quizapp.example/share/default_400_400.png"
        }

        // The tag matches the one onDestroy uses to remove this sheet.
        CpqShareDialogFragment.newInstance(
            bundleOf(
                "EXTRA_QUIZ_ID" to quiz.id,
                "EXTRA_QUIZ_TITLE" to quiz.title,
                "EXTRA_QUIZ_DESCRIPTION" to quiz.description,
                "EXTRA_QUIZ_IMAGE_URL" to imageUrl
            )
        ).show(supportFragmentManager, "cpq_share_dialog")
    }

    // 포인트 지급 팝업
    fun showNumberDialog(
        pointType: Int,
        point: Int,
        coupons: List<CpqQuizAnswer.Result.Coupon>?
    ) {
        // Nothing runs once finishing. Otherwise it credits the point through the presenter, sets
        // the activity result, switches the button off, then shows the reward dialog.
        if (isFinishing) return

        presenter.updateUserPoint(point)
        setResultAnswerSuccess()
        setBottomButtonOff()

        cpqNumberDialog = CpqNumberDialog(
            this,
            pointType,
            point,
            demandUrl,
            coupons,
        ).apply {
            show()
        }
    }

    // 퀴즈 당첨 쿠폰 팝업
    fun showQuizCouponDialog(coupons: List<CpqQuizAnswer.Result.Coupon>){
        if (isFinishing) return

        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            CLog.e(throwable.message, throwable)
        }

        lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
            // withResumed suspends until the activity is resumed, so the DialogFragment is shown
            // only while resumed. Any error is logged by the handler.
            lifecycle.withResumed {
                quizCouponDialog = QuizCouponDialog.newInstance(coupons)
                quizCouponDialog?.let {
                    it.show(
                        supportFragmentManager, "QUIZ_COUPON"
                        )
                }

            }
        }
    }

    // 네트워크 에러 화면
    override fun showErrorView(msg: String) {
        // An empty message keeps the layout's default error text.
        if (msg.isNotEmpty()) {
            errorViewBinding.tvErrorText.text = msg
        }
        binding.progress.gone()
        binding.flErrorView.visible()
    }

    // 퀴즈 힌트 광고 팝업
    override fun showGoToSearchAnswerDialog() {
        CpqGoToSearchAnswerDialog.newInstance().apply {
            // This activity receives onLanding from the dialog.
            setOnCpqAdLandingListener(this@CpqQuizDetailActivity)
        }.show(supportFragmentManager, "CpqGoToSearchAnswerDialog")
    }

    // 광고 팝업에서 퀴즈 답안 이동
    override fun onLanding() {
        landingRedirectUrl()
        presenter.postQuizHintEventLog(EVENT_LOG_LOCATION_ANSWER)
    }

    // 퀴즈 답안 이동
    private fun landingRedirectUrl(firebaseTag: String? = null) {
        // A null tag logs the answer click with the quiz id, quiz_landing logs the search click,
        // and any other tag logs nothing.
        when (firebaseTag) {
            null -> FirebaseEventUtils.event("dalritix_event", FirebaseEventUtils.createParams("dalritix_quiz_answer_click", "id" to quizId))
            "quiz_landing" -> FirebaseEventUtils.event("dalritix_event", "dalritix_quiz_search_click")
        }
        // Marks the hint watched and copies the keyword before leaving, so the keyword is on the
        // clipboard when the landing page opens.
        presenter.setIsWatchedHint(quizId, true)
        copyKeyword()
        // If landing throws, a fixed search page is opened instead.
        try {
            landingQuizUrl(buttonRedirectUrl)
        } catch (e: Exception) {
            OutLink.start(this@CpqQuizDetailActivity, "https://m.naver.com/")
        }
    }

    private fun landingQuizUrl(url: String) {
        try {
            val uri = Uri.parse(url)
            // URLs on the cash deal host open in-app in CashDealDetailActivity, with the URL as
            // EXTRA_URL. Everything else goes out through OutLink, which is also used if parsing
            // or starting fails.
            if (uri.host == UrlUtils.CASH_DEAL_STATIC_PAGE_HOST) {
                startActivity(
                    Intent(
                        this,
                        CashDealDetailActivity::class.java
                    ).apply {
                        putExtra("EXTRA_URL", url)
                    }
                )
            } else {
                OutLink.start(this, url)
            }
        } catch (e: Throwable) {
            OutLink.start(this, url)
            CLog.e(e.message)
        }
    }

    private fun setResultAnswerSuccess() {
        val intent = Intent().apply {
            putExtra(EXTRA_QUIZ_ID, quizId)
        }
        // Returns result code 2000 to the caller, with the quiz id under EXTRA_QUIZ_ID.
        setResult(2000, intent)
    }

    override fun onDestroy() {
        // Dialogs still showing are dismissed so their windows are not left attached to the
        // finishing activity.
        cpqAnswerInputDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                cpqAnswerInputDialog = null
            }
        }
        cpqNumberDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                cpqNumberDialog = null
            }
        }

        try {
            // Uses commitAllowingStateLoss because onDestroy can run after state has been saved,
            // when a plain commit would throw.
            supportFragmentManager.findFragmentByTag("cpq_share_dialog")?.let {
                supportFragmentManager
                    .beginTransaction()
                    .remove(it)
                    .commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            CLog.e(e.message, e)
        }

        destroyYoutubeVideo()
        // WebView teardown: it stops loading, detaches child views and is destroyed before
        // super.onDestroy.
        binding.wvYoutube.let {
            it.stopLoading()
            it.removeAllViews()
            it.destroy()

        }
        super.onDestroy()
    }
}
