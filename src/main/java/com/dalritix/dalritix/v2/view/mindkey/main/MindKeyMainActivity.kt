/*
 * Hosts a five-page screen whose ViewPager2 is tied to a bottom TabLayout, with an optional
 * mediation ad strip below it. Launch intent extras give a base URL, a starting tab and three
 * kinds of incoming links (one-link, dynamic link, push), each routed either to
 * MindKeyDetailActivity or to the audio player. Effects from MindKeyWebViewModel arrive through a
 * collector and switch tabs, drive the community or sound fragments, or start playback. The
 * audio-service connection state, observed from MindKeyPlayerViewModel, decides whether a play
 * request that does not open the player is sent at all. Back presses go first to the visible
 * fragment that handles them; otherwise the activity finishes, returning RESULT_OK when it was
 * opened with the drawer extra.
 */
package com.dalritix.dalritix.v2.view.mindkey.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityMindKeyMainBinding
import com.dalritix.dalritix.databinding.LayoutMindKeyMainTabBinding
import com.dalritix.dalritix.extensions.decode
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.v2.base.FragmentBackPress
import com.dalritix.dalritix.v2.base.activity.BindActivity
import com.dalritix.dalritix.v2.component.navigationbar.NavigationBarLayout
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.data.model.mindkey.player.DynamicLinkPlayInfo
import com.dalritix.dalritix.v2.data.model.mindkey.player.PlayInfo
import com.dalritix.dalritix.v2.extension.repeatOnStarted
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.mediation.MediationAdEventLogger
import com.dalritix.dalritix.v2.util.mediation.MediationAdTrace
import com.dalritix.dalritix.v2.view.mindkey.detail.MindKeyDetailActivity
import com.dalritix.dalritix.v2.view.mindkey.main.fragment.MindKeyCommunityFragment
import com.dalritix.dalritix.v2.view.mindkey.main.fragment.MindKeySoundFragment
import com.dalritix.dalritix.v2.view.mindkey.model.MainTab
import com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerActivity
import com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerViewModel
import com.dalritix.dalritix.v2.view.mindkey.player.audio.util.InjectorUtil
import com.dalritix.dalritix.v2.view.mindkey.webview.MindKeyBridgeLiveData
import com.dalritix.dalritix.v2.view.mindkey.webview.MindKeyWebViewModel
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import com.dalritix.mediation.ad.mediation.Mediation
import com.dalritix.mediation.ad.mediation.MediationCallback
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import kotlin.text.Charsets
import kotlinx.coroutines.launch

class MindKeyMainActivity : BindActivity<ActivityMindKeyMainBinding>(), StatusBarLayout,
    HandleEdgeToEdgeWithColor, NavigationBarLayout {
    //region Properties
    companion object {
        /**
         * Intent extra keys that callers set when launching this activity; the push pair is read
         * by initPushLinks, the drawer flag by finish, and the tab index by initTabPosition.
         */
        const val EXTRA_IS_DETAIL_PUSH = "EXTRA_IS_DETAIL_PUSH"
        const val EXTRA_DETAIL_PUSH_URL = "EXTRA_DETAIL_PUSH_URL"
        const val EXTRA_IS_OPENED_DRAWER = "EXTRA_IS_OPENED_DRAWER"
        const val EXTRA_TAB_POSITION = "EXTRA_TAB_POSITION"
    }

    /**
     * Holds EXTRA_URL from the launch intent; the dynamic-link and push handlers compare incoming
     * URLs against it so the same address is not opened again in a detail screen.
     */
    private var url: String? = null
    /**
     * Index of the page to show, from 0 to 4, matching the tab mapping in initViewPager;
     * SoundTabClicked sets it to 1.
     */
    private var tabPosition: Int = 0

    // EdgeToEdgeLayout 속성 오버라이드
    override val statusBarColorResId: Int? = R.color.c_ffffff
    override val isStatusBarLight: Boolean? = true

    override val navigationBarColorResId: Int? = R.color.c_f5f5f5
    override val isNavigationBarLight: Boolean? = true

    // applyLegacySystemBarStyle 함수 오버라이드
    override val applyLegacySystemBarStyle: () -> Unit = {
        initStatusBarLayout() // 상태 표시줄 색상 설정
        initNavigationBarLayout() // 네비게이션 바 색상 설정
    }

    /**
     * Mirrors the player view model's isAudioServiceConnected LiveData; startAudioPlayer only
     * requests a play list when this is true and the player is not being opened.
     */
    private var isAudioConnected: Boolean = false

    /**
     * Last play request built by startAudioPlayer when it loads a play list without opening the
     * player screen.
     */
    private var playInfo: PlayInfo? = null

    private val playerViewModel: MindKeyPlayerViewModel by viewModels { InjectorUtil.provideMindKeyPlayerViewModel() }

    private val mindKeyWebViewModel: MindKeyWebViewModel by viewModels()

    private val mainPagerAdapter = MainPagerAdapter(supportFragmentManager, lifecycle)

    /**
     * Read lazily from the launch intent on first use, which happens in finish.
     */
    private val isOpenDrawer: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_IS_OPENED_DRAWER, false)
    }

    // region Ad
    private val tabBottomMediation: Mediation by lazy { Mediation() }
    /**
     * Read once when the activity object is constructed, with false as the default, so changing
     * the stored value has no effect on an activity that already exists.
     */
    private val useMediationModule = SSP.getBoolean("REMOTE_USE_MEDIATION_MODULE", false)
    // endregion Ad

    override val layoutId: Int = R.layout.activity_mind_key_main
    //endregion Properties

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The back callback is registered with this activity as its lifecycle owner, so it is
        // removed automatically when the activity is destroyed.
        initBackPress()
        initViewPager()

        initObserve()

        initAd()

        // Runs on every creation of the activity, including recreation after a configuration
        // change.
        playerViewModel.deletePlayHistories()
    }

    override fun onDestroy() {
        super.onDestroy()

        MindKeyBridgeLiveData.destroy()
    }
    //endregion Lifecycle

    //region initLayout
    override fun initStatusBarLayout() {
        setStatusBarColor(this, window, true, R.color.c_ffffff)
    }

    override fun initNavigationBarLayout() {
        setNavigationBarColor(this, window, true, R.color.c_f5f5f5)
    }
    //endregion initLayout

    //region Ad
    private fun initAd() {
        // When the module is off, both the ad container and its divider line are hidden so no
        // empty space is left above the tabs.
        if (useMediationModule) {
            initTabBottomMediationModule()
        } else {
            binding.vMediationAdView.gone()
            binding.vAdLine.gone()
        }
    }

    private fun initTabBottomMediationModule() {
        val adEventLogger = MediationAdEventLogger()
        val adTrace = MediationAdTrace()

        // The divider line above the ad is shown only after an ad loads and hidden again once
        // every ad source has failed; external ad links open through OutLink with this activity as
        // context.
        val callback = object : MediationCallback {
            override fun onAdLoaded() {
                binding.vAdLine.visible()
            }

            override fun onAllAdsFailed() {
                binding.vAdLine.gone()
            }

            override fun onExternalLinkClick(url: String) {
                OutLink.start(this@MindKeyMainActivity, url)
            }
        }

        tabBottomMediation.initialize(
            this,
            this,
            getString(R.string.mindkey_tab_bottom_inventory_id),
            binding.vMediationAdView,
            adEventLogger,
            adTrace,
            callback
        )

        // The loading animation and auto-reload are set after initialize and before loadAd starts.
        tabBottomMediation.showLoadingAnimation()
        tabBottomMediation.shouldAutoReload = true

        // loadAd is called inside lifecycleScope, so the coroutine is cancelled when the activity
        // is destroyed.
        lifecycleScope.launch {
            tabBottomMediation.loadAd()
        }
    }
    //endregion Ad

    //region initObserve
    private fun initObserve() {
        // Observing with this activity as owner delivers updates only while it is at least started
        // and stops them after it is destroyed.
        playerViewModel.isAudioServiceConnected.observe(this) {
            isAudioConnected = it
        }

        repeatOnStarted {
            // Every effect emitted by the web view model is handled on the main thread by
            // handleWebEffect; collection is wrapped in repeatOnStarted.
            mindKeyWebViewModel.effect.collect {
                handleWebEffect(it)
            }
        }
    }
    //endregion initObserve

    override fun initView() {
        initData()
    }

    //region initData
    private fun initData() {
        // Order matters: the base URL must be read before the dynamic-link and push handlers,
        // which skip links equal to it.
        initUrl(intent)

        initTabPosition()

        initOneLinks(intent)

        initFirebaseDynamicLinks(intent)

        initPushLinks(intent)
    }

    private fun initUrl(intent: Intent) {
        url = intent.getStringExtra("EXTRA_URL")

        // An empty or missing EXTRA_URL closes the activity; the overridden finish still applies
        // the drawer result.
        if (url.isNullOrEmpty()) {
            finish()
        }
    }

    private fun initTabPosition() {
        tabPosition = intent.getIntExtra(EXTRA_TAB_POSITION, 0)
    }
    //endregion initData

    private fun initViewPager() {
        binding.vpMain.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Each selection notifies the web view model with the page index; selecting page 0
            // (Home) also sends a separate home-open event.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                mindKeyWebViewModel.action(MindKeyWebViewModel.Action.SendTabSelectedEvent(position))

                if (position == 0) {
                    mindKeyWebViewModel.action(MindKeyWebViewModel.Action.SendHomeOpenEvent)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
        })
        // With five pages and a limit of 4, every page stays created wherever the user is (from
        // page 0, pages 1 to 4 are kept), so getFragmentInstance can find the community and sound
        // fragments even when they are off screen.
        binding.vpMain.offscreenPageLimit = 4
        // Swiping between pages is disabled, so pages change only through tab taps or
        // setCurrentItem calls.
        binding.vpMain.isUserInputEnabled = false
        binding.vpMain.adapter = mainPagerAdapter

        // autoRefresh is false and smoothScroll is false: tabs are built once when the adapter is
        // attached, and tapping a tab jumps without animation.
        TabLayoutMediator(
            binding.tlBottom,
            binding.vpMain,
            false,
            false
        ) { tab, position ->
            val views = LayoutMindKeyMainTabBinding.inflate(LayoutInflater.from(this))

            // Positions map to Home, Sound, My, Community and My Page; any other position yields a
            // null item, leaving the tab view unbound.
            val mainTab = when (position) {
                0 -> MainTab(getString(R.string.tab_home), R.drawable.selector_mind_key_bottom_tab_home)
                1 -> MainTab(getString(R.string.tab_sound), R.drawable.selector_mind_key_bottom_tab_sound)
                2 -> MainTab(getString(R.string.tab_my), R.drawable.selector_mind_key_bottom_tab_my)
                3 -> MainTab(getString(R.string.tab_community), R.drawable.selector_mind_key_bottom_tab_community)
                4 -> MainTab(getString(R.string.tab_my_page), R.drawable.selector_mind_key_bottom_tab_my_page)
                else -> null
            }
            views.item = mainTab

            tab.customView = views.root
        }.attach()
        // No animation, so the requested tab appears directly on launch instead of scrolling
        // through intermediate pages.
        binding.vpMain.setCurrentItem(tabPosition, false)
    }

    private fun initBackPress() {
        onBackPressedDispatcher.addCallback(this@MindKeyMainActivity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // isMenuVisible is used to pick the page currently on screen; the fragment must
                // also implement FragmentBackPress, otherwise the back press falls through to
                // finish.
                val backPress =
                    supportFragmentManager.fragments.firstOrNull { it.isMenuVisible && it is FragmentBackPress } as? FragmentBackPress

                backPress?.let {
                    it.onBackPress()

                    // Returns from handleOnBackPressed so a handled back press never closes the
                    // activity.
                    return
                }

                finish()
            }
        })
    }


    /**
    One Links 처리 흐름
     webview -> moveToDetail(oneLinkUri)
     soundPlayer -> moveToSoundPlayer(oneLinkUri), payload 는 MindKeyWebViewModel 에서 처리
     */
    private fun initOneLinks(intent: Intent) {
        val isOneLink = intent.getBooleanExtra("EXTRA_IS_ONELINK", false)
        val oneLinkUri = intent.data

        if (isOneLink && oneLinkUri != null) {
            // A missing type becomes an empty string, which matches neither branch, so the link is
            // ignored.
            val type = oneLinkUri.getQueryParameter("type") ?: ""

            when (type) {
                "webview" -> {
                    moveToDetail(oneLinkUri)
                }
                "soundPlayer" -> {
                    moveToSoundPlayer(oneLinkUri)
                }
            }

            // The flag is removed after handling so a later pass over the same intent does not
            // route the link a second time.
            intent.removeExtra("EXTRA_IS_ONELINK")
        }
    }

    private fun moveToDetail(linkUri: Uri) {
        val url = linkUri.getQueryParameter("url")
        // Any value other than "true" (case-insensitive), or a missing parameter, gives false.
        val isFullScreenMode = linkUri.getQueryParameter("fullscreenMode")?.toBoolean() ?: false
        val httpMethod = linkUri.getQueryParameter("method")

        // A missing or blank url parameter means nothing is opened.
        if (!url.isNullOrBlank()) {
            val intent = Intent(this@MindKeyMainActivity, MindKeyDetailActivity::class.java)
            intent.putExtra("EXTRA_URL", url)
            intent.putExtra("EXTRA_IS_FULLSCREEN_MODE", isFullScreenMode)
            intent.putExtra("EXTRA_HTTP_METHOD", httpMethod)

            startActivity(intent)
        }
    }

    private fun moveToSoundPlayer(linkUri: Uri) {
        // Base64 decoding failures are logged and turn the payload into null; the action is still
        // sent, leaving the null case to the view model.
        val payload = try {
            linkUri.getQueryParameter("payload")?.let {
                String(Base64.decode(it, Base64.DEFAULT), Charsets.UTF_8)
            }
        } catch (e: Exception) {
            CLog.e(e.message)
            null
        }

        mindKeyWebViewModel.action(MindKeyWebViewModel.Action.HandleOneLinkSoundPlayer(payload))
    }

    /**
     * Firebase 딥링크
     */
    private fun initFirebaseDynamicLinks(intent: Intent) {
        val isDynamicLinks = intent.getBooleanExtra("EXTRA_IS_DYNAMIC_LINKS", false)

        if (isDynamicLinks) {
            val dynamicLinksUrl = intent.getStringExtra("EXTRA_DYNAMIC_LINKS_URL")

            // The link is skipped when it equals the base URL already loaded, so the same page is
            // not opened twice.
            if (dynamicLinksUrl != null && dynamicLinksUrl != url) {
                val linkUri = Uri.parse(dynamicLinksUrl)
                val host = linkUri.host

                when (host) {
                    // Hosts other than the two handled here are ignored.
                    UrlUtils.FIREBASE_DEEP_LINKS_MIND_KEY_WEB -> {
                        val intent = Intent(this@MindKeyMainActivity, MindKeyDetailActivity::class.java)
                        intent.putExtra("EXTRA_URL", dynamicLinksUrl)

                        startActivity(intent)
                    }
                    "sounds.app.example" -> {
                        if (linkUri.path == "/soundPlayer") {
                            val payload = try {
                                linkUri.getQueryParameter("payload")?.let {
                                    String(Base64.decode(it, Base64.DEFAULT), Charsets.UTF_8)
                                }
                            } catch (e: Exception) {
                                CLog.e(e.message)
                                null
                            }
                            // Empty or undecodable payloads stop here; malformed JSON is logged
                            // and also ends handling without starting playback.
                            if (!payload.isNullOrEmpty()) {
                                val dynamicLinkPlayInfo = try {
                                    Gson().fromJson(payload, DynamicLinkPlayInfo::class.java)
                                } catch (e: Exception) {
                                    CLog.e(e.message)
                                    null
                                }

                                if (dynamicLinkPlayInfo != null) {
                                    // Missing JSON fields fall back to type "", id -1, index 0,
                                    // isOpen false and extraSoundsType "recommend"; for example, a
                                    // payload with only type and id set and no isOpen does not
                                    // open the player and only loads a play list if the audio
                                    // service is connected.
                                    val type = dynamicLinkPlayInfo.type ?: ""
                                    val id = dynamicLinkPlayInfo.id ?: -1
                                    val index = dynamicLinkPlayInfo.index ?: 0
                                    val isOpen = dynamicLinkPlayInfo.isOpen ?: false
                                    val extraSoundsType = dynamicLinkPlayInfo.extraSoundsType ?: "recommend"

                                    // Dynamic links never carry sound IDs or shuffle, so these are
                                    // fixed to an empty string and false.
                                    startAudioPlayer(type, id, index, isOpen, "", false, extraSoundsType)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initPushLinks(intent: Intent) {
        val isDetailPush = intent.getBooleanExtra(EXTRA_IS_DETAIL_PUSH, false)

        if (isDetailPush) {
            val pushUrl = intent.getStringExtra(EXTRA_DETAIL_PUSH_URL) ?: ""

            // Only URLs with the cwapp scheme are handled; other push URLs are ignored.
            if (pushUrl.startsWith("cwapp://")) {
                val uri = Uri.parse(pushUrl)
                val applink = uri.getQueryParameter("applink")
                when (applink) {
                    "soundPlayer" -> {
                        val type = try {
                            uri.getQueryParameter("type") ?: ""
                        } catch (e: Exception) {
                            ""
                        }

                        val id = try {
                            // Non-numeric values give null from toIntOrNull and then 0; for
                            // example, id=abc yields id 0 and index=2 yields index 2.
                            uri.getQueryParameter("id")?.toIntOrNull() ?: 0
                        } catch (e: Exception) {
                            -1
                        }

                        val index = try {
                            uri.getQueryParameter("index")?.toIntOrNull() ?: 0
                        } catch (e: Exception) {
                            0
                        }

                        val isOpen = try {
                            // isOpen defaults to true here, unlike dynamic links, so a push opens
                            // the player screen unless the link sets isOpen=false.
                            uri.getQueryParameter("isOpen")?.toBoolean() ?: true
                        } catch (e: Exception) {
                            true
                        }

                        val soundIds = try {
                            uri.getQueryParameter("soundIds") ?: ""
                        } catch (e: Exception) {
                            ""
                        }

                        val isShuffle = try {
                            uri.getQueryParameter("isShuffle")?.toBoolean() ?: false
                        } catch (e: Exception) {
                            false
                        }

                        val extraSoundsType = try {
                            uri.getQueryParameter("extraSoundsType") ?: ""
                        } catch (e: Exception) {
                            ""
                        }


                        val webLinkUrl = try {
                            uri.getQueryParameter("weblink") ?: ""
                        } catch (e: Exception) {
                            ""
                        }


                        startAudioPlayer(type, id, index, isOpen, soundIds, isShuffle, extraSoundsType, webLinkUrl)
                    }
                    else -> {
                        // The weblink value goes through the decode extension and opens a detail
                        // screen only when it is non-empty and differs from the base URL.
                        val webLinkUrl = uri.getQueryParameter("weblink")?.decode() ?: ""

                        if (url != webLinkUrl) {
                            if (webLinkUrl.isNotEmpty()) {
                                startWebActivity(this, webLinkUrl, false)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun startAudioPlayer(type: String, id: Int, playIndex: Int, isOpen: Boolean, soundIds: String, isShuffle: Boolean, extraSoundsType: String, webLinkUrl: String = "") {
        // Opening the player passes every parameter as an extra and always requests auto-play.
        if (isOpen) {
            val intent = Intent(this@MindKeyMainActivity, MindKeyPlayerActivity::class.java)
            intent.putExtra("EXTRA_PLAY_TYPE", type)
            intent.putExtra("EXTRA_PLAY_ID", id)
            intent.putExtra("EXTRA_PLAY_INDEX", playIndex)
            intent.putExtra("EXTRA_IS_AUTO_PLAY", true)
            intent.putExtra("EXTRA_SOUND_IDS", soundIds)
            intent.putExtra("EXTRA_IS_SHUFFLE", isShuffle)
            intent.putExtra("EXTRA_SOUNDS_TYPE", extraSoundsType)
            intent.putExtra("EXTRA_WEB_LINK_URL", webLinkUrl)

            startActivity(intent)
        } else {
            // Without an open player, the request is sent only while the audio service is
            // connected; otherwise the call does nothing.
            if (isAudioConnected) {
                // The webLinkUrl argument is not part of PlayInfo, so it is used only when the
                // player screen is opened.
                playInfo = PlayInfo(type, id, playIndex, true, soundIds, isShuffle, extraSoundsType)

                playInfo?.let {
                    playerViewModel.getPlayList(it)
                }
            }
        }
    }

    private fun startWebActivity(context: Context, url: String, isHistoryBack: Boolean) {
        // An empty URL starts nothing.
        if (url.isNotEmpty()) {
            val intent = Intent(context, MindKeyDetailActivity::class.java)
            intent.putExtra("EXTRA_URL", url)
            intent.putExtra("EXTRA_IS_HISTORY_BACK", isHistoryBack)
            context.startActivity(intent)
        }
    }

    //region handle Effect
    private fun handleWebEffect(effect: MindKeyWebViewModel.Effect) {
        when (effect) {
            is MindKeyWebViewModel.Effect.GetCommunityTokenSucceed -> {
                // The cookie is set up before the tokenised URL is posted, so the community page
                // loads with it; if no community fragment exists, the effect is dropped.
                getFragmentInstance<MindKeyCommunityFragment>()?.let {
                    it.initCommunityCookie()

                    it.postUrl(effect.uriWithCommunityToken)
                }
            }
            is MindKeyWebViewModel.Effect.GetCommunityTokenFailed -> {
                getString(R.string.common_error_try_later).toToast(this@MindKeyMainActivity)
            }
            is MindKeyWebViewModel.Effect.SoundTabClicked -> {
                // Page 1 is Sound in the tab mapping; tabPosition is updated so it stays in step
                // with the pager.
                tabPosition = 1
                binding.vpMain.setCurrentItem(tabPosition, false)

                // The category is posted after the page switch; with the offscreen limit above,
                // the sound fragment is normally already created.
                getFragmentInstance<MindKeySoundFragment>()?.postSoundTabUrl(effect.category_id)
            }
            is MindKeyWebViewModel.Effect.StartAudioPlayer -> {
                startAudioPlayer(
                    effect.type,
                    effect.id,
                    effect.playIndex,
                    effect.isOpen,
                    effect.soundIds,
                    effect.isShuffle,
                    effect.extraSoundsType,
                    effect.webLinkUrl
                )
            }
        }
    }
    //endregion handle Effect

    //region Utils
    private inline fun <reified T> getFragmentInstance(): T? {
        // Returns the first fragment in the manager's list that is an instance of T, or null; with
        // several of the same type, only the first is used.
        return supportFragmentManager.fragments.firstOrNull { it is T } as T?
    }

    override fun finish() {
        // Every finish path, including back presses and a missing URL, reports RESULT_OK to the
        // caller when the activity was opened with the drawer flag.
        if (isOpenDrawer) {
            setResult(Activity.RESULT_OK)
        }

        super.finish()
    }
    //endregion Utils
}
