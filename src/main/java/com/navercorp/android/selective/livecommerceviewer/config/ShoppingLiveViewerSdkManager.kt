package com.navercorp.android.selective.livecommerceviewer.config

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import com.google.gson.Gson
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.navercorp.android.hmac.HmacLoader
import com.navercorp.android.hmac.HmacUtil
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.api.ShoppingLiveViewerRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.api.groostar.ShoppingLiveViewerGroostarRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.api.lcs.ShoppingLiveLcsRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.api.sandbox.ShoppingLiveViewerSandBoxRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.api.shortform.ShoppingLiveViewerShortFormRetrofit
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShowExternalNoticeInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.shortform.ShoppingLiveViewerShortFormPropertyResult
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveSolutionConfigs
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveSolutionUiConfigs
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerConfiguration
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.ShoppingLiveViewerPipFactoryWithNaverApp
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.ShoppingLiveViewerPipManager
import com.navercorp.android.selective.livecommerceviewer.productmodule.IShoppingLiveViewerProductModule
import com.navercorp.android.selective.livecommerceviewer.productmodule.ShoppingLiveViewerProductModuleFactory
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.EventBus
import com.navercorp.android.selective.livecommerceviewer.tools.eventbus.Events
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isShoppingLiveUrl
import com.navercorp.android.selective.livecommerceviewer.tools.extension.updateUrlParameter
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.nelo.ShoppingLiveViewerNeloHelper
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ToastUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerRootActivity
import com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider.ShoppingLiveViewerWebViewProviderFactory

object ShoppingLiveViewerSdkManager {

    private val TAG: String = ShoppingLiveViewerSdkManager::class.java.simpleName
    const val VERSION_NAME = "4.9.12"

    private var application: Application? = null
    private var productModuleMap: HashMap<String, IShoppingLiveViewerProductModule>? = null

    fun getApplication(): Application? = application

    fun getApplicationContext(): Context? = application?.applicationContext

    fun isInitialized(): Boolean {
        // init() sets application before its early return, so application alone does not prove
        // initialization. The configs must also be present.
        return application != null && ShoppingLiveViewerSdkConfigsManager.configs != null
    }

    fun isInitializedProductModule(): Boolean {
        return isInitialized() && productModuleMap != null
    }

    private fun initConfigs(
        application: Application,
        configs: ShoppingLiveViewerSdkConfigs,
        uiConfigs: ShoppingLiveViewerSdkUiConfigs
    ) {
        ShoppingLiveViewerSdkConfigsManager.init(application, configs)
        ShoppingLiveViewerSdkUiConfigsManager.init(uiConfigs)
    }

    private fun initNelo(application: Application, configs: ShoppingLiveViewerSdkConfigs) {
        ShoppingLiveViewerNeloHelper.initialize(application, configs)
    }

    private fun initPrismPlayerForNaverApp() {
        val configs = ShoppingLiveViewerSdkConfigsManager
        val isNewSdk = configs.isNaverApp()

        // The PlayerFocus hints and the "SELECTIVE" group are registered once per process. Later
        // viewer starts skip this block because isPlayerInit stays true.
        if (isNewSdk && isPlayerInit.not()) {
            isPlayerInit = true
            PlayerFocus.setPriorityHints(210 to "END", 200 to "PIP")
            PlayerFocus.addGroup(
                "SELECTIVE",
                210, // END
                200 // PIP
            )
        }
    }

    private var isPlayerInit = false

    private fun initProductModule(
        application: Application,
        configs: ShoppingLiveViewerSdkConfigs,
        uiConfigs: ShoppingLiveViewerSdkUiConfigs,
        viewerRequestInfo: ShoppingLiveViewerRequestInfo
    ) {
        // Setup runs once until releaseProductModule() sets the map back to null. After that the
        // next bindProduct runs it again, including the Ace client and network callback
        // registration.
        if (isInitializedProductModule()) return

        this.application = application

        // The map is created before init() so that isInitializedProductModule() turns true only
        // once the configs also exist. The next bindProduct then skips this whole setup.
        productModuleMap =
            hashMapOf<String, IShoppingLiveViewerProductModule>()

        init(application, false, configs, uiConfigs)
        // userResultId is read after init() so the configs manager has been populated.
        ShoppingLiveViewerNeloHelper.setUserId(ShoppingLiveViewerSdkConfigsManager.getUserResultId())
        ShoppingLiveViewerNeloHelper.setRequestInfo(viewerRequestInfo)
        ShoppingLiveViewerUrl.currentPhase = viewerRequestInfo.getPhase()
        HmacUtil.initMacWithPhase(viewerRequestInfo.getPhase())
        // Only the short-form client is cleared here. The other Retrofit clients are reset only by
        // initExtra when a full viewer starts.
        ShoppingLiveViewerShortFormRetrofit.clearRetrofit()
        application.applicationContext
            .also { context ->
                ShoppingLiveViewerAceClient.initAceClient(context)
            }
        // This runs after initAceClient so the execution event is sent through an initialized
        // client.
        sendExeAceLog(viewerRequestInfo)
        NetworkCallbackHelper.registerNetworkCallback()
    }

    private fun isInvalidEndUrl(
        context: Context?,
        viewerRequestInfo: ShoppingLiveViewerRequestInfo
    ): Boolean {
        if (viewerRequestInfo.isInvalidStartUrl()) {
            ToastUtils.showStringResToast(R.string.shopping_live_invalid_live_info)

            ShoppingLiveViewerLogger.error(
                TAG,
                "ShoppingLiveViewerSdkManager: ${
                    ResourceUtils.getStringOrEmpty(R.string.shopping_live_invalid_live_info)
                }, context=$context, liveEndUrl=${viewerRequestInfo.url}"
            )

            return true
        }

        return false
    }

    private fun isShowLiveOnWebView(
        context: Context?,
        viewerRequestInfo: ShoppingLiveViewerRequestInfo
    ): Boolean {
        if (viewerRequestInfo.isShowOnWebView()) {
            ShoppingLiveViewerLogger.info(
                TAG,
                "라이브 뷰어가 웹으로 실행됨: LiveViewerSdkManager > isShowLiveOnWebView(), url=${viewerRequestInfo.url}"
            )
            ShoppingLiveViewerWebViewProviderFactory.createWebViewProvider()
                .apply { if (context != null) openWebView(context, ShoppingLiveViewerWebViewRequestInfo(viewerRequestInfo.url)) }

            return true
        }
        return false
    }

    private fun makeViewerRequestInfo(
        context: Context?,
        liveEndUrl: String
    ): ShoppingLiveViewerRequestInfo? {
        val viewerRequestInfo: ShoppingLiveViewerRequestInfo =
            ShoppingLiveViewerRequestInfo(liveEndUrl)

        if (isInvalidEndUrl(context, viewerRequestInfo)) return null
        // The order matters. An invalid URL gets the invalid-info toast and never reaches the web
        // view check. A null result means the request was either rejected or already opened in a
        // web view, so callers must not start a native viewer.
        if (isShowLiveOnWebView(context, viewerRequestInfo)) return null

        return viewerRequestInfo
    }

    private fun sendExeAceLog(viewerRequestInfo: ShoppingLiveViewerRequestInfo) {
        // The first matching type wins. A request that is none of live, replay or short clip sends
        // no event.
        when {
            viewerRequestInfo.isLive() -> {
                ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_EXE)
            }

            viewerRequestInfo.isReplay() -> {
                ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_EXE)
            }

            viewerRequestInfo.isShortClip() -> {
                ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_SHORT_CLIP_EXE)
            }
        }
    }

    private fun getProductModuleUrl(
        endUrl: String,
        shoppingLiveProperty: String
    ): String {
        val result =
            runCatching {
                val shoppingLivePropertyResult = Gson().fromJson(
                    shoppingLiveProperty,
                    ShoppingLiveViewerShortFormPropertyResult::class.java
                )
                // All three tracker values come from the parsed property. Malformed JSON, or a
                // null trackers object, throws inside runCatching and ends in the fixed defaults
                // below.
                endUrl.updateUrlParameter("tr", shoppingLivePropertyResult.trackers.tr)
                    .updateUrlParameter("fm", shoppingLivePropertyResult.trackers.fm)
                    .updateUrlParameter("sn", shoppingLivePropertyResult.trackers.sn)
                    .also {
                        ShoppingLiveViewerLogger.info(
                            TAG,
                            "ProductModule > $TAG > bindProduct > propertyResult 파싱 성공 > endUrl=$endUrl, url=$it, " +
                                "fm=${shoppingLivePropertyResult.trackers.fm}, " +
                                "sn=${shoppingLivePropertyResult.trackers.sn}, " +
                                "tr=${shoppingLivePropertyResult.trackers.tr}"
                        )
                    }
            }
                .onFailure { error ->
                    ShoppingLiveViewerLogger.error(
                        TAG,
                        "ProductModule > $TAG > bindProduct > propertyResult 파싱 에러 > message:${error.message}, " +
                            "endUrl=$endUrl, shoppingLiveProperty=$shoppingLiveProperty",
                        error
                    )
                }

        // Fall back to the default tracking parameters when the property cannot be parsed
        return result.getOrDefault(
            endUrl.updateUrlParameter("tr", "sflsc")
                .updateUrlParameter("fm", "main")
                .updateUrlParameter("sn", "sf")
        )
    }

    /* EXTERNAL */
    fun bindProduct(
        endUrl: String,
        shoppingLiveProperty: String,
        application: Application,
        configs: ShoppingLiveViewerSdkConfigs,
        uiConfigs: ShoppingLiveViewerSdkUiConfigs,
        parentView: ViewGroup,
        errorCallback: ((errorMessage: String) -> Unit)? = null,
        productBannerClick: ((productInfoCount: String) -> Unit)? = null,
        productMoreClick: ((productInfoCount: String) -> Unit)? = null,
        productOnDrawComplete: (() -> Unit)? = null
    ) {
        // URLs that are not shopping live URLs are ignored without logging or a callback.
        if (!isShoppingLiveUrl(endUrl)) return
        ShoppingLiveViewerLogger.info(
            TAG,
            "ProductModule > $TAG > bindProduct 시작 > endUrl=$endUrl, property:${shoppingLiveProperty}"
        )
        val liveEndUrl = getProductModuleUrl(endUrl, shoppingLiveProperty)
        val context = application.applicationContext
        val viewerRequestInfo = makeViewerRequestInfo(context, liveEndUrl)

        // Null means makeViewerRequestInfo already showed a toast or opened a web view. No module
        // is created and the map is left untouched.
        if (viewerRequestInfo == null) return

        // The key is taken from the URL with tracker parameters added. The pager callbacks and
        // unbindProduct build the key from the endUrl they are given, so they reach this module
        // only when both URLs give the same productModuleKey.
        val key = viewerRequestInfo.getProductModuleKey()
        initProductModule(application, configs, uiConfigs, viewerRequestInfo)

        productModuleMap?.run {
            // An existing module for this key is only restarted. The parentView and callbacks
            // passed to this call are ignored for it, so a module stays bound to the view it was
            // first created with until unbindProduct or releaseProductModule removes it.
            if (containsKey(key)) {
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "ProductModule > $TAG > bindProduct > resume(인스턴스 존재) > key=$key, endUrl=$endUrl, liveEndUrl=${liveEndUrl}"
                )
                get(key)?.start()
            } else {
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "ProductModule > $TAG > bindProduct > create(인스턴스 없음) > key=$key, endUrl=$endUrl, " +
                        "liveEndUrl=$liveEndUrl"
                )
                ShoppingLiveViewerProductModuleFactory.create(
                    parentView,
                    viewerRequestInfo,
                    errorCallback,
                    productBannerClick,
                    productMoreClick,
                    productOnDrawComplete
                ).run { put(key, this) }
            }
        }
    }

    /* EXTERNAL */
    fun onPageSelectedProductModule(endUrl: String) {
        if (!isShoppingLiveUrl(endUrl)) return
        val key = ShoppingLiveViewerRequestInfo(endUrl).getProductModuleKey()
        productModuleMap?.get(key)?.start()
        ShoppingLiveViewerLogger.info(
            TAG,
            "ProductModule > $TAG > onPageSelectedProductModule > moduleKey=$key, endUrl=$endUrl"
        )
    }

    /* EXTERNAL */
    fun onPageNotSelectedProductModule(endUrl: String) {
        if (!isShoppingLiveUrl(endUrl)) return
        val key = ShoppingLiveViewerRequestInfo(endUrl).getProductModuleKey()
        productModuleMap?.get(key)?.stop()
        ShoppingLiveViewerLogger.info(
            TAG,
            "ProductModule > $TAG > onPageNotSelectedProductModule > moduleKey=$key, endUrl=$endUrl"
        )
    }

    /* EXTERNAL */
    fun unbindProduct(endUrl: String) {
        if (!isShoppingLiveUrl(endUrl)) return

        productModuleMap?.run {
            val key = ShoppingLiveViewerRequestInfo(endUrl).getProductModuleKey()
            get(key)?.dismiss("unbindProduct by user")
            remove(key)
            ShoppingLiveViewerLogger.info(
                TAG,
                "ProductModule > $TAG > unbindProduct > moduleKey=$key, endUrl=$endUrl"
            )
        }
    }

    /* EXTERNAL */
    fun releaseProductModule() {
        ShoppingLiveViewerLogger.info(
            TAG,
            "ProductModule > $TAG > releaseProductModule"
        )
        // Every module is dismissed before the map is dropped, so no module stays bound to its
        // parent view.
        productModuleMap?.forEach { entry ->
            entry.value.dismiss("[${entry.key}] releaseProductModule")
        }
        productModuleMap?.clear()
        productModuleMap = null

        // The shared configs, network callback and Ace client are torn down together with the
        // modules. The next bindProduct has to set all of them up again.
        ShoppingLiveViewerSdkConfigsManager.finish()
        NetworkCallbackHelper.releaseNetworkCallback()
        ShoppingLiveViewerAceClient.reset()
    }

    /* EXTERNAL */
    fun startFullTypeViewer(
        context: Context,
        liveEndUrl: String,
        configs: ShoppingLiveViewerSdkConfigs?,
        uiConfigs: ShoppingLiveViewerSdkUiConfigs?,
        application: Application?
    ) {
        ShoppingLiveViewerLogger.info(
            TAG,
            "$TAG > startFullTypeViewer > liveEndUrl:${liveEndUrl} > application==null:${application == null}"
        )

        // When application or configs is null, the viewer relies on an earlier init() call.
        // Without one, isInitialized() stays false and the default error toast is shown below.
        if (application != null && configs != null) {
            init(application, false, configs, uiConfigs)

            val isNewSdk = configs.isNaverApp
            // In the Naver app path the player gets focus group registration instead of
            // PrismPlayer.install. Other hosts install Prism here, since init() is called with
            // isInstallPrism = false.
            if (isNewSdk) {
                initPrismPlayerForNaverApp()
            } else {
                PrismPlayer.install(ShoppingLivePrismPlayerConfiguration(application))
            }
        }

        val viewerRequestInfo: ShoppingLiveViewerRequestInfo? =
            makeViewerRequestInfo(context, liveEndUrl)

        when {
            // A null request info covers both the invalid URL case and the web view case. Both
            // fall into this branch and show the default error toast.
            !isInitialized() || viewerRequestInfo == null -> {
                ToastUtils.showLongToast(
                    ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_default_error)
                )
                ShoppingLiveViewerLogger.error(
                    TAG,
                    "$TAG > startFullTypeViewer 실패 > isInitialized:${isInitialized()} > viewerRequestInfo==null:${viewerRequestInfo == null}"
                )
            }

            else -> {
                // The request info, phase, MAC and cleared Retrofit clients are set before the
                // activity starts, so the viewer runs against this request's phase.
                initExtra(viewerRequestInfo, context)
                sendExeAceLog(viewerRequestInfo)
                ShoppingLiveViewerRootActivity.start(context, viewerRequestInfo)

                // The viewer has already been started at this point, so the live solution listener
                // is told after launch, not before.
                val configs = ShoppingLiveViewerSdkConfigsManager
                configs.onLiveSolutionViewerStarted(
                    viewerRequestInfo.getViewerId(),
                    viewerRequestInfo.getViewerType().viewerType
                )
            }
        }
    }

    /* EXTERNAL */
    fun changeLive(broadCastUrl: String) {
        ShoppingLiveViewerLogger.info(
            TAG,
            "ShoppingLiveViewerSdkManager > changeLive : broadCastUrl=$broadCastUrl"
        )

        EventBus.post(Events.ChangeLive(broadCastUrl))
    }

    /* EXTERNAL */
    fun finishShoppingLiveFullViewer() {
        ShoppingLiveViewerLogger.info(TAG, "ShoppingLiveViewerSdkManager > finishShoppingLiveFullViewer()")

        EventBus.post(Events.FinishShoppingLiveViewer())
    }

    /* EXTERNAL */
    fun onLogin() {
        val configs = ShoppingLiveViewerSdkConfigsManager
        ShoppingLiveViewerNeloHelper.setUserId(configs.getUserResultId())
        ShoppingLiveViewerLogger.info(TAG, "로그인 성공 > userId=${configs.getUserResultId()} > isNaverLoggedIn()=${configs.isNaverLoggedIn()}")
        EventBus.post(Events.Login())
    }

    /* EXTERNAL */
    fun onLogout() {
        val configs = ShoppingLiveViewerSdkConfigsManager
        ShoppingLiveViewerNeloHelper.setUserId(configs.getUserResultId())
        ShoppingLiveViewerLogger.info(TAG, "로그아웃 성공 > isNaverLoggedIn()=${configs.isNaverLoggedIn()}")
        EventBus.post(Events.Logout())
    }

    /* EXTERNAL */
    fun showExternalNotice(message: String, imageURL: String? = null, landingURL: String? = null) {
        ShoppingLiveViewerLogger.info(
            TAG,
            "ShoppingLiveViewerSdkManager > showExternalNotice : message=$message, imageURL=$imageURL, landingURL=$landingURL"
        )
        val requestInfo = ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo

        // liveId is null when no full viewer has set viewerRequestInfo yet.
        EventBus.post(Events.ShowExternalNotice(ShowExternalNoticeInfo(requestInfo?.getLiveId(), message, imageURL, landingURL)))
    }

    /* EXTERNAL */
    fun initExtra(viewerRequestInfo: ShoppingLiveViewerRequestInfo, context: Context) {
        ShoppingLiveViewerSdkConfigsManager.run {
            this.viewerRequestInfo = viewerRequestInfo

            ShoppingLiveViewerNeloHelper.setUserId(ShoppingLiveViewerSdkConfigsManager.getUserResultId())
            ShoppingLiveViewerNeloHelper.setRequestInfo(viewerRequestInfo)
            ShoppingLiveViewerUrl.currentPhase = viewerRequestInfo.getPhase()
            HmacUtil.initMacWithPhase(viewerRequestInfo.getPhase())
            // The Retrofit clients are cleared after setPhase and initMacWithPhase. This way none
            // of them is left over from a previous request's phase.
            ShoppingLiveViewerRetrofit.clearRetrofit()
            ShoppingLiveLcsRetrofit.clearRetrofit()
            ShoppingLiveViewerSandBoxRetrofit.clearRetrofit()
            ShoppingLiveViewerGroostarRetrofit.clearRetrofit()
            ShoppingLiveViewerAceClient.initAceClient(context)
        }
    }

    /* EXTERNAL */
    fun init(application: Application) {
        PrismPlayer.install(ShoppingLivePrismPlayerConfiguration(application))
    }

    /* EXTERNAL */
    fun init(
        application: Application,
        isInstallPrism: Boolean,
        configs: ShoppingLiveViewerSdkConfigs,
        uiConfigs: ShoppingLiveViewerSdkUiConfigs? = null
    ) {
        this.application = application

        val context = application.applicationContext
        HmacLoader.loadLibrary(context)

        // The application reference and the native HMAC library load are redone on every call, but
        // configs, Nelo and the UI configs are set up only while isInitialized() is false. A later
        // call with different configs therefore leaves the earlier configs in place.
        if (isInitialized()) return

        if (isInstallPrism) {
            PrismPlayer.install(ShoppingLivePrismPlayerConfiguration(application))
        }

        // When uiConfigs is omitted, the default is chosen by the configs type: solution configs
        // get ShoppingLiveSolutionUiConfigs, and everything else gets the Naver UI configs.
        val uiConfigs = uiConfigs ?: if (configs is ShoppingLiveSolutionConfigs) {
            ShoppingLiveSolutionUiConfigs()
        } else {
            ShoppingLiveViewerNaverUiConfigs()
        }

        initNelo(application, configs)
        initConfigs(application, configs, uiConfigs)
    }

    /* EXTERNAL */
    fun pausePip() {
        val pipMode = ShoppingLiveViewerPipManager.isInPipMode
        ShoppingLiveViewerLogger.info(TAG, "$TAG > pausePip() > pipMode:${pipMode}")
        // The pause event is posted only in PiP mode. Outside PiP the call only logs.
        if (pipMode) {
            EventBus.post(Events.PausePip())
        }
    }

    /* EXTERNAL */
    fun finishShoppingLiveViewerPip(
        context: Context,
        requestServiceForLog: String
    ) {
        ShoppingLiveViewerPipFactoryWithNaverApp.finishShoppingLiveViewerPip(context, requestServiceForLog)
    }

    /* EXTERNAL */
    fun showShoppingLiveFullViewer(context: Context, isCheckPip: Boolean) {
        // With isCheckPip, the full viewer is shown only when PiP is active. Without it, the
        // viewer is shown unconditionally.
        if (isCheckPip) {
            if (ShoppingLiveViewerPipManager.isInPipMode) {
                ShoppingLiveViewerPipFactoryWithNaverApp.showShoppingLiveFullViewer(context)
            }
        } else {
            ShoppingLiveViewerPipFactoryWithNaverApp.showShoppingLiveFullViewer(context)
        }
    }

    fun sendShoppingLiveCommand(strCommandJson: String) {
        ShoppingLiveViewerLogger.info(TAG, "$TAG > sendShoppingLiveCommand > strCommandJson:${strCommandJson}")
        EventBus.post(Events.WebModalData(strCommandJson))
    }
}
