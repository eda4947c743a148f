/*
 * Gives host apps a single object of public SDK entry points, most of which hand their arguments
 * straight to ShoppingLiveViewerSdkManager. The exceptions are createCardViewer, which builds a
 * fragment; isPipRunning, which reads the PiP manager; and isShoppingLiveContent, which checks a
 * URL locally with two regexes. bindProduct, productOnPageSelected, productOnPageNotSelected and
 * unbindProduct each take an endUrl. Callers reuse the string given to bindProduct to refer to
 * that product module later. init, start and bindProduct each accept configs, but they treat a
 * missing uiConfigs differently.
 */
package com.navercorp.android.selective.livecommerceviewer.livesolution

import android.app.Application
import android.content.Context
import android.view.ViewGroup

import androidx.annotation.Keep

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerNaverUiConfigs
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigs
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigs
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.ShoppingLiveViewerPipManager
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerCardViewerRootFragment

/**
 * 외부로 오픈되는 항목들은 난독화되지 않도록 유지한다.
 */
@Keep
object ShoppingLive {
    /**
     * The class's simple name serves as the log tag for isShoppingLiveContent.
     */
    private val TAG = ShoppingLive::class.java.simpleName

    /**
     * init always installs the viewer's player configuration and keeps a null uiConfigs as null.
     */
    @Keep
    fun init(application: Application, configs: ShoppingLiveViewerSdkConfigs, uiConfigs: ShoppingLiveViewerSdkUiConfigs? = null) {
        // Arguments are passed by name, so a change in the manager's parameter order cannot
        // silently swap configs and uiConfigs.
        ShoppingLiveViewerSdkManager.init(
            application = application,
            isInstallPrism = true,
            configs = configs,
            uiConfigs = uiConfigs
        )
    }

    @Keep
    fun sendShoppingLiveCommand(strCommandJson: String) {
        // The command string is neither parsed nor validated here.
        ShoppingLiveViewerSdkManager.sendShoppingLiveCommand(strCommandJson)
    }

    @Keep
    fun showShoppingLiveFullViewer(context: Context) {
        // This entry point shows the viewer whether or not it is in PiP.
        ShoppingLiveViewerSdkManager.showShoppingLiveFullViewer(
            context = context,
            isCheckPip = false
        )
    }

    @Keep
    fun finishShoppingLiveFullViewer() {
        ShoppingLiveViewerSdkManager.finishShoppingLiveFullViewer()
    }

    @Keep
    fun dispatchLoginEvent() {
        ShoppingLiveViewerSdkManager.onLogin()
    }

    @Keep
    fun dispatchLogoutEvent() {
        ShoppingLiveViewerSdkManager.onLogout()
    }

    @Keep
    fun start(
        context: Context,
        broadcastUrl: String,
        configs: ShoppingLiveViewerSdkConfigs? = null,
        uiConfigs: ShoppingLiveViewerSdkUiConfigs? = null,
        application: Application? = null,
    ) {
        // broadcastUrl reaches the manager as liveEndUrl. Any configs, uiConfigs or application
        // left out arrive there as null, not as defaults.
        ShoppingLiveViewerSdkManager.startFullTypeViewer(
            context = context,
            liveEndUrl = broadcastUrl,
            configs = configs,
            uiConfigs = uiConfigs,
            application = application,
        )
    }

    @Keep
    fun createCardViewer(
        viewerUrl: String,
        coverImageUrl: String,
        isPreviewEnabled: Boolean,
    ): ShoppingLiveViewerCardViewerRootFragment {
        // This path skips ShoppingLiveViewerSdkManager and only builds a fragment from the three
        // arguments. Like any Fragment, it shows nothing until the caller attaches it.
        return ShoppingLiveViewerCardViewerRootFragment.newInstance(
            viewerUrl = viewerUrl,
            coverImageUrl = coverImageUrl,
            isPreviewEnabled = isPreviewEnabled
        )
    }

    @Keep
    fun pausePip() {
        ShoppingLiveViewerSdkManager.pausePip()
    }

    @Keep
    fun finishShoppingLiveViewerPip(context: Context, requestServiceForLog: String) {
        // requestServiceForLog is forwarded unchanged along with the context.
        ShoppingLiveViewerSdkManager.finishShoppingLiveViewerPip(
            context = context,
            requestServiceForLog = requestServiceForLog
        )
    }

    @Keep
    fun showNotice(
        message: String,
        imageURL: String? = null,
        landingURL: String? = null
    ) {
        // An omitted imageURL or landingURL reaches the manager as null.
        ShoppingLiveViewerSdkManager.showExternalNotice(message, imageURL, landingURL)
    }

    @Keep
    fun changeBroadCast(broadCastUrl: String) {
        ShoppingLiveViewerSdkManager.changeLive(broadCastUrl)
    }

    @Keep
    fun isShoppingLiveContent(url: String): Boolean {
        // Blank input returns here, before either regex runs and before anything is logged.
        if (url.isBlank()) return false

        // 쇼핑라이브 도메인이면서 라이브/다시보기/숏클립 콘텐츠 경로인지 확인
        val regexDomain = """^(https?://)?([a-zA-Z0-9-]+\.)*shoppinglive\.naver\.com(?=[/?#:]|$)(/[a-zA-Z0-9-._~:/?#\[\]@!$&'()*+,;=]*)?""".toRegex()
        // Both patterns are compiled again on every call. regexContents needs one of the three
        // path segments followed by a digit, so "/lives/123" matches but "/lives/abc" does not.
        val regexContents = """/(lives|replays|shortclips)/\d""".toRegex()
        // The domain pattern is anchored at the start and allows an optional scheme and any number
        // of subdomains. Its lookahead requires /, ?, #, : or the end right after the host, so a
        // longer host that merely starts with the same name fails.
        val containsDomain = regexDomain.containsMatchIn(url)
        val containsContents = regexContents.containsMatchIn(url)

        // Both outcomes are logged with the service app name and the URL, and the two messages
        // differ only in the reported result.
        return if (containsDomain && containsContents) {
            ShoppingLiveViewerLogger.log(TAG, "serviceAppName=${ShoppingLiveViewerSdkConfigsManager.getServiceAppName()}, url=$url, isShoppingLiveContent()=true")
            true
        } else {
            ShoppingLiveViewerLogger.log(TAG, "serviceAppName=${ShoppingLiveViewerSdkConfigsManager.getServiceAppName()}, url=$url, isShoppingLiveContent()=false")
            false
        }
    }

    @Keep
    fun isPipRunning(): Boolean {
        // This reads isInPipMode directly from the PiP manager instead of going through the SDK
        // manager.
        return ShoppingLiveViewerPipManager.isInPipMode
    }

    @Keep
    fun bindProduct(
        endUrl: String,
        shoppingLiveProperty: String,
        application: Application,
        parentView: ViewGroup,
        configs: ShoppingLiveViewerSdkConfigs,
        uiConfigs: ShoppingLiveViewerSdkUiConfigs? = null,
        errorCallback: ((String) -> Unit)? = null,
        productBannerClick: ((String) -> Unit)? = null,
        productMoreClick: ((String) -> Unit)? = null,
        productOnDrawComplete: (() -> Unit)? = null,
    ) {
        // Here a null uiConfigs is replaced with a new ShoppingLiveViewerNaverUiConfigs, whereas
        // init and start pass null through. Callbacks that are left out stay null.
        ShoppingLiveViewerSdkManager.bindProduct(
            endUrl = endUrl,
            shoppingLiveProperty = shoppingLiveProperty,
            application = application,
            configs = configs,
            uiConfigs = uiConfigs ?: ShoppingLiveViewerNaverUiConfigs(),
            parentView = parentView,
            productBannerClick = productBannerClick,
            productMoreClick = productMoreClick,
            productOnDrawComplete = productOnDrawComplete,
            errorCallback = errorCallback,
        )
    }

    @Keep
    fun productOnPageSelected(endUrl: String) {
        // The page-selection calls carry only the endUrl, so they act on whatever module the
        // manager holds for that string.
        ShoppingLiveViewerSdkManager.onPageSelectedProductModule(endUrl)
    }

    @Keep
    fun productOnPageNotSelected(endUrl: String) {
        ShoppingLiveViewerSdkManager.onPageNotSelectedProductModule(endUrl)
    }

    @Keep
    fun unbindProduct(endUrl: String) {
        // Unbinding uses the same endUrl key that bindProduct was given.
        ShoppingLiveViewerSdkManager.unbindProduct(endUrl)
    }
}
