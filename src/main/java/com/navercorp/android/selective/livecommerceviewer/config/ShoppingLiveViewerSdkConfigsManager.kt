package com.navercorp.android.selective.livecommerceviewer.config

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Pair
import androidx.fragment.app.Fragment
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerNaverDeviceTokenCreate
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerUserResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.config.ShoppingLiveInitConfigurationResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveSolutionConfigs
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveViewerExternalTokenManager
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasText
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.toJsonObject2
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrlMaker
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil
import com.navercorp.android.selective.livecommerceviewer.ui.common.webviewprovider.ShoppingLiveViewerOnModalWebViewEventListener
import java.util.Date

/**
 * 쇼핑라이브 SDK 설정 관리자
 *
 * SDK 와 서비스앱간 공통 설정 및 기능들을 모아놓은 관리자 클래스
 *
 * 주요 기능:
 * - SDK 설정 초기화 및 관리
 * - 뷰어 요청 정보 관리
 * - 외부 서비스 연동 지원
 * - 네이버 앱 로그인 관리
 * - 푸시 알림 설정 관리
 * - PIP(Picture in Picture) 관리
 * - 웹뷰 Modal 관리
 * - 외부 딥링크 처리
 */
object ShoppingLiveViewerSdkConfigsManager {
    private const val TAG = "ShoppingLiveViewerSdkConfigsManager"

    var viewerRequestInfo: ShoppingLiveViewerRequestInfo? = null //뷰어 정보

    var externalServiceId: String = ServiceAppType.NAVER.externalServiceId

    var configs: ShoppingLiveViewerSdkConfigs? = null
        private set

    var initConfigurationResult: ShoppingLiveInitConfigurationResult? = null
        private set

    private var userResult: ShoppingLiveViewerUserResult? = null //유저정보

    var liveInfoResult: ShoppingLiveViewerLiveInfoResult? = null // shoppinLive info
        private set

    var shortClipResult: ShoppingLiveViewerShortClipResult? = null // 클립 정보

    /**
     * 서비스앱 카트 유알엘 얻기
     *
     * @return 서비스앱의 카트 유알엘 (외부 상품 노출이 아닌 경우는 query param 붙이기)
     */
    val cartUrl: String
        get() = if (!this.isExternalViewer()) {
            // Non-external viewers always get the query-param cart URL. External viewers get the
            // service app's externalCartUrl only when solution external product exposure applies.
            this.getCartUrlWithQueryParams()
        } else {
            if (this.isSolutionExternalProductExpose) {
                // Empty when configs are not set or carry no external cart URL.
                configs?.externalCartUrl.orEmpty()
            } else {
                this.getCartUrlWithQueryParams()
            }
        }

    /**
     * query param 이 붙은 카트 URL 반환
     *
     * @return query param 이 붙은 카트 URL
     */
    private fun getCartUrlWithQueryParams(): String {
        // Without request info there are no query params to add, so the result is the bare cart
        // URL.
        if (viewerRequestInfo == null) {
            return ShoppingLiveViewerUrl.cartUrl()
        }
        return (ShoppingLiveViewerUrlMaker.makeCartUrlWithQueryParams(
            url = ShoppingLiveViewerUrl.cartUrl(),
            viewerRequestInfo = viewerRequestInfo ?: return ShoppingLiveViewerUrl.cartUrl(),
        ))
    }

    /**
     * 광고 네트워크 유형이면서 상품이 있는지 여부 반환
     *
     * @return 광고 네트워크 유형이면서 상품이 있으면 true
     */
    private fun isAdNetworkShoppingProductsNotEmpty(): Boolean {
        // When this is true, isSolutionExternalProductExpose and
        // isSolutionNotSmartStoreProductOnlyExpose both return false, whatever the exposure flags
        // say.
        return if (this.initConfigurationResult?.isExternalServiceTypeAdNetwork == true) {
            // 광고 네트워크 모드이면서 상품이 내려왔을 경우 - true
            !this.isShoppingProductsEmpty()
        } else {
            false
        }
    }

    /**
     * 외부상품 노출 여부 반환
     *
     * @return 외부상품 노출 여부
     */
    private fun isExternalProductExpose(): Boolean {
        if (!this.isExternalViewer()) {
            return false
        }

        // The live info exposure check needs a viewer type. Without one, exposure is false.
        val viewerType = this.viewerRequestInfo?.getType() ?: return false
        return (this.liveInfoResult?.isExternalProductExpose(viewerType) == true)
    }

    /**
     * 상품 목록이 없거나 비어있는지 여부 반환 (클립이면 클립 상품, 아니면 라이브 상품 기준)
     *
     * @return 상품이 없는지 여부
     */
    private fun isShoppingProductsEmpty(): Boolean {
        // 클립 여부에 따라 리턴 분기되어야 함
        val products: Collection<*>? =
            if (this.viewerRequestInfo?.isShortClip() == true) this.shortClipResult?.products else this.liveInfoResult?.shoppingProducts

        // A null list (result not loaded yet) counts as empty. Before live or clip info arrives,
        // ad-network mode therefore does not suppress exposure.
        return products.isNullOrEmpty()
    }

    /**
     * 클립 외부 상품 노출 여부 반환
     *
     * @return 클립 외부 상품 노출 여부
     */
    private fun isShortClipExternalProductExpose(): Boolean {
        return if (this.isExternalViewer()) {
            this.shortClipResult?.isShortClipExternalProductExpose() == true
        } else {
            false
        }
    }

    /**
     * 클립 스마트스토어 상품 노출인지 여부 반환
     *
     * @return 클립 스마트스토어 상품 노출인지 여부
     */
    private fun isShortClipSmartStoreProductOnlyExpose(): Boolean {
        return if (this.isExternalViewer()) {
            this.shortClipResult?.isShortClipSmartStoreProductOnlyExpose() == true
        } else {
            false
        }
    }

    /**
     * 스마트스토어 상품 노출인지 여부 반환
     *
     * @return 스마트스토어 상품 노출인지 여부
     */
    private fun isSmartStoreProductOnlyExpose(): Boolean {
        return if (this.isExternalViewer()) {
            this.liveInfoResult?.isSmartStoreProductOnlyExpose() == true
        } else {
            false
        }
    }

    /**
     * 서비스앱 설정 초기화
     *
     * @param application Application context
     * @param configs 서비스앱 설정
     */
    fun init(application: Application, configs: ShoppingLiveViewerSdkConfigs) {
        // Service app info is set on configs before they are stored here, so readers of this
        // object get configs that already carry it.
        configs.setServiceAppInfo(application) //서비스 앱 정보 설정
        this.configs = configs
    }

    /**
     * SDK 설정 초기화
     *
     * @param context Application context
     */
    fun init(context: Context) {
        // This does nothing until the Application overload has stored configs, so that overload
        // must run first.
        configs?.init(context)
    }

    /**
     * 조회 결과 초기화
     */
    fun reset() {
        // Only fetched results are cleared. viewerRequestInfo, externalServiceId and configs are
        // kept.
        initConfigurationResult = null
        userResult = null
        liveInfoResult = null
        shortClipResult = null
    }

    /**
     * 종료
     */
    fun finish() {
        // Clearing request info makes isExternalViewer false from here on. Fetched results and
        // configs remain until reset.
        this.viewerRequestInfo = null
        configs?.finish()
    }

    /**
     * 서비스 라이브 공유 URL 반환
     *
     * @param liveId 라이브 아이디
     * @return 서비스 라이브 공유 URL
     */
    fun getServiceLiveShareUrl(liveId: Long): String? {
        val format: String? = configs?.externalLiveShareUrlStringFormat
        if (format == null) {
            return null
        } else if (isExternalViewer()) {
            // External viewers get one argument, the id as a String, so their format must use %s.
            // A %d here would throw IllegalFormatConversionException. For example, "...%s" with
            // liveId 123 gives "...123".
            return String.format(format, liveId.toString())
        } else {
            // The id is passed twice as a Long, so the format may place it at two positions. A
            // format with only one placeholder ignores the extra argument. The replay and clip
            // URLs below follow the same rules.
            return String.format(format, liveId, liveId)
        }
    }

    /**
     * 서비스 리플레이 공유 URL 반환
     *
     * @param liveId 라이브 아이디
     * @return 서비스 리플레이 공유 URL
     */
    fun getServiceReplayShareUrl(liveId: Long): String? {
        val format: String? = configs?.externalReplayShareUrlStringFormat
        if (format == null) {
            return null
        } else if (isExternalViewer()) {
            return String.format(format, liveId.toString())
        } else {
            return String.format(format, liveId, liveId)
        }
    }

    /**
     * 서비스 클립 공유 URL 반환
     *
     * @param shortClipId 클립 아이디
     * @return 서비스 클립 공유 URL
     */
    fun getServiceShortClipShareUrl(shortClipId: Long): String? {
        val format: String? = configs?.externalShortClipShareUrlStringFormat
        if (format == null) {
            return null
        } else if (isExternalViewer()) {
            return String.format(format, shortClipId.toString())
        } else {
            return String.format(format, shortClipId, shortClipId)
        }
    }

    /**
     * 서비스앱에서 제공되는 서비스앱 이름 반환
     *
     * @return 서비스앱 이름
     */
    fun getServiceAppName(): String? {
        // External viewers report externalServiceId for both the app name and the LCS name. It
        // defaults to the NAVER service type's external service id.
        return if (isExternalViewer()) this.externalServiceId else configs?.serviceAppName
    }

    /**
     * 서비스앱에서 제공되는 서비스앱 LCS 이름 반환
     *
     * @return 서비스앱 LCS 이름
     */
    fun getServiceAppLcsName(): String? {
        return if (isExternalViewer()) this.externalServiceId else configs?.serviceAppLcsName
    }

    /**
     * 서비스앱에서 제공되는 서비스앱 버전 이름 반환
     *
     * @return 서비스앱 버전 이름
     */
    fun getServiceAppVersionName(): String? {
        return configs?.serviceAppVersionName
    }

    fun getAceAppName(): String {
        // This name is used when configs are absent or provide no ACE name.
        return configs?.serviceAppAceName ?: "liveviewer.android"
    }

    val serviceLogoUrl: String?
        /**
         * 서비스 로고 URL 반환 - 외부방송이면 커스터마이징 config 참조
         *
         * @return 서비스 로고 URL
         */
        get() {
            // The external logo comes from the UI custom config and is null until that config is
            // loaded.
            return if (isExternalViewer()) {
                ShoppingLiveViewerSdkUiConfigsManager.uiConfigs?.customConfigResult?.productConfig?.logo?.link
            } else {
                //네이버 서비스앱의 경우
                ShoppingLiveViewerUrl.logoUrl
            }
        }

    /**
     * 기기 고유 ID 반환
     *
     * @return 기기 고유 ID
     */
    fun getUniqueDeviceId(): String? {
        return configs?.uniqueDeviceId
    }

    /**
     * WebView 사용자 에이전트 반환
     *
     * @return WebView 사용자 에이전트
     */
    val webViewUserAgent: String?
        get() = configs?.webViewUserAgent

    /**
     * 네이버 로그인 여부 반환
     *
     * @return 네이버 로그인 여부
     */
    fun isNaverLoggedIn(): Boolean {
        // In an external viewer, Naver login counts only when the solution auth type is NAVER.
        // Naver cookies held under other auth types are ignored here. hasNaverLoginCookies checks
        // the cookies without this gate.
        if (this.isExternalViewer()) {
            if (!this.isNaverAuthAccountType()) {
                return false
            }
        }

        return configs?.isNaverLoggedIn() == true
    }

    /**
     * 외부 로그인 여부 반환
     *
     * @return 외부 로그인 여부
     */
    fun isExternalLoggedIn(): Boolean {
        ShoppingLiveViewerLogger.debug(
            TAG,
            ("ShoppingLiveViewerSdkConfigsManager > isExternalLoggedIn() :viewerRequestInfo?.getExternalUserEsuk()=" + this.viewerRequestInfo?.getExternalUserEsuk()
                    + ", userResult?.isExternalLoggedIn()=" + this.userResult?.isExternalLoggedIn()
                    + ", userResult=" + this.userResult)
        )
        if (!this.isExternalViewer()) {
            return false
        }
        if (!this.isExternalAuthAccountType()) {
            return false
        }
        // Both a non-blank external user token from the request and a logged-in user lookup result
        // are required. If either is missing, the user is treated as logged out.
        return this.viewerRequestInfo?.getExternalUserEsuk().hasText() && this.userResult?.isExternalLoggedIn() == true
    }

    /**
     * 로그인 여부 반환
     *
     * @return 로그인 여부
     */
    val isLoggedIn: Boolean
        get() {
            // Before initConfigurationResult is set, this is always false: the NAVER check fails,
            // and isExternalLoggedIn then fails its EXTERNAL auth type check.
            return if (isNaverAuthAccountType()) {
                isNaverLoggedIn()
            } else {
                isExternalLoggedIn()
            }
        }

    /**
     * 로그인 다이얼로그 메세지 반환
     *
     * @return 로그인 다이얼로그 메세지
     */
    fun getLoginDialogText(): String {
        return if (this.isNaverAuthAccountType()) {
            ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_login_dialog_body)
        } else {
            // externalServiceName fills the message placeholder and comes from
            // initConfigurationResult.
            String.format(
                ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_solution_login_dialog_body),
                this.initConfigurationResult?.serviceAttribute?.externalServiceName
            )
        }
    }

    /**
     * 네이버앱 알림 설정 다이얼로그 노출 필요 여부 반환
     *
     * @param context Context
     * @return 네이버앱 알림 설정 다이얼로그 노출 필요 여부
     */
    fun needToShowNaverAppNotificationSettingDialog(context: Context): Boolean {
        return configs?.needToShowNaverAppNotificationSettingDialog(context) == true
    }

    /**
     * 수신 설정 화면으로 이동
     *
     * @param context Context
     */
    fun moveDeviceNaverNotificationSetting(context: Context) {
        configs?.moveDeviceNaverNotificationSetting(context)
    }

    /**
     * 푸시 설정이 필요할 경우 푸시 채널 설정 시도
     *
     * @param context Context
     */
    fun refreshPushChannelSettingIfNeeded(context: Context) {
        configs?.refreshPushChannelSettingIfNeeded(context)
    }

    /**
     * 네이버 로그인 쿠키 보유 여부 반환
     *
     * @return 네이버 로그인 쿠키 보유 여부
     */
    fun hasNaverLoginCookies(): Boolean {
        return configs?.isNaverLoggedIn() == true
    }

    /**
     * WebView 사용자 쿠키 설정
     *
     * @param url 설정할 URL
     * @param expireDuration 만료 기간
     * @param cookie 설정할 쿠키
     * @param path 설정할 경로
     * @param domain 설정할 도메인
     */
    fun setWebBrowserCookie(
        url: String, expireDuration: Long, cookie: Pair<String, String>, path: String,
        domain: String
    ) {
        configs?.setWebBrowserCookie(url, expireDuration, cookie, path, domain)
    }

    /**
     * WebView 사용자 쿠키 반환
     *
     * @param domain 조회할 도메인
     * @param name 조회할 쿠키 이름
     * @return WebView 사용자 쿠키 문자열
     */
    fun getWebBrowserCookie(domain: String, name: String): String? {
        return configs?.getWebBrowserCookie(domain, name)
    }

    /**
     * 네이버 로그인 관련 쿠키 문자열 반환
     *
     * @return 네이버 로그인 관련 쿠키 문자열
     */
    fun getNaverLoginCookie(): String {
        return configs?.naverLoginCookie ?: ""
    }

    //region on liveViewer states changed

    /**
     * 라이브 뷰어가 시작되었을 상태 변경 처리 함수
     *
     * @param activity 호출 Activity
     */
    fun onLiveViewerStart(activity: Activity) {
        configs?.onLiveViewerStart(activity)
    }

    /**
     * 라이브 뷰어가 멈추었을때 상태 변경 처리 함수
     *
     * @param activity 호출 Activity
     */
    fun onLiveViewerStop(activity: Activity) {
        configs?.onLiveViewerStop(activity)
    }

    /**
     * 페이지가 선택되었을 때 상태 변경 처리 함수
     *
     * @param liveId 선택된 페이지 라이브 아이디
     */
    fun onPageSelected(liveId: Long) {
        configs?.onPageSelected(liveId)
    }

    val isLiveViewerOnPause: Boolean?
        /**
         * 뷰어가 멈춘 상태인지 여부를 반환
         *
         * @return 뷰어가 멈춘 상태인지 여부
         */
        get() = configs?.isLiveViewerOnPause

    //endregion

    //region PIP helper

    /**
     * PIP 기능 켜기 여부 반환
     *
     * @return PIP 기능 켜기 여부
     */
    fun isStartPipPossible(): Boolean {
        return configs?.isStartPipPossible == true
    }

    /**
     * PIP 시작
     */
    fun onPipStarted() {
        configs?.onPipStarted()
    }

    /**
     * PIP 재생 또는 일시정지 눌렀을때
     */
    fun onPipPlayBtnClicked() {
        configs?.onPipPlayBtnClicked()
    }

    /**
     * PIP 종료 버튼 눌렀을때
     */
    fun onPipFinished() {
        configs?.onPipFinished()
    }

    /**
     * Activity 가 종료되어 pip 상태가 내려갔을때
     */
    fun onPipRemoved() {
        configs?.onPipRemoved()
    }

    /**
     * 서비스앱에서 지정된 Pip 권한 Dialog 사용 여부 반환
     *
     * @return 서비스앱에서 지정된 Pip 권한 Dialog 사용 여부
     */
    fun isUsePipPermissionDialog(): Boolean {
        return configs?.usePipPermissionDialog ?: false
    }

    //endregion

    //region init configurations, user live info, product, login

    /**
     * 인증 계정 유형이 설정되어 있는지 여부 반환
     *
     * @return 인증 계정 유형 설정 여부
     */
    fun isValidAuthAccountType(): Boolean {
        // A missing configuration anywhere along this chain counts as not set.
        return this.initConfigurationResult?.customConfig?.serviceConfig?.authAccountType.hasText()
    }

    /**
     * 서비스앱에서 제공되는 뷰어 서비스 아이디 반환
     *
     * @return 서비스 아이디
     */
    fun getViewerServiceId(): String {
        return configs?.viewerServiceId ?: ""
    }

    /**
     * 서비스앱에서 제공되는 외부서비스타입 반환
     *
     * @return 외부서비스타입
     */
    fun getExternalServiceType(): String? {
        return this.initConfigurationResult?.serviceAttribute?.externalServiceType
    }

    /**
     * 서비스앱에서 제공되는 외부서비스명 반환
     *
     * @return 외부서비스명
     */
    fun getExternalServiceName(): String? {
        return this.initConfigurationResult?.serviceAttribute?.externalServiceName
    }

    /**
     * 솔루션 인증 유형이 NAVER 유형인지 반환
     *
     * @return 솔루션 인증 유형이 NAVER 유형이면 true, 아니면 false
     */
    fun isNaverAuthAccountType(): Boolean {
        return this.initConfigurationResult?.isNaverAuthAccountType == true
    }

    /**
     * 솔루션 인증유형이 EXTERNAL 유형인지 반환
     *
     * @return 솔루션 인증 유형이 EXTERNAL 유형이면 true, 아니면 false
     */
    fun isExternalAuthAccountType(): Boolean {
        return this.initConfigurationResult?.isExternalAuthAccountType == true
    }

    /**
     * 솔루션 인증유형이 NONE 유형인지 반환
     *
     * @return 솔루션 인증 유형이 NONE 유형이면 true, 아니면 false
     */
    fun isNoneAuthAccountType(): Boolean {
        return this.initConfigurationResult?.isNoneAuthAccountType == true
    }

    /**
     * 유저 조회 api 호출이 필요한지 여부 반환
     *
     * @return 네이버 인증 유형이 아니거나 네이버 로그인 상태면 true
     */
    fun isNeedToCallRequestUsersApi(): Boolean {
        // The users API is skipped only for NAVER auth type without a Naver login. Every other
        // case calls it, including when the init configuration is not loaded.
        return !this.isNaverAuthAccountType() || this.isNaverLoggedIn()
    }

    @Deprecated(message = "12/15 배포전에 삭제 예정")
    fun isNoneLoginMode(): Boolean {
        return isExternalViewer()
    }

    /**
     * 라이브 정보 설정
     *
     * @param liveInfoResult 라이브 정보 모델
     */
    fun setLiveInfo(liveInfoResult: ShoppingLiveViewerLiveInfoResult?) {
        this.liveInfoResult = liveInfoResult
    }

    /**
     * 유저 정보 설정
     *
     * @param liveId 라이브 아이디
     * @param userResult 유저 정보 모델
     */
    fun setUserResult(liveId: Long, userResult: ShoppingLiveViewerUserResult?) {
        // liveId is used only for the log line. The stored result is not keyed by it.
        val liveIdString = liveId.toString()
        ShoppingLiveViewerLogger.debug(
            tag = TAG,
            message = "$TAG > setUserResult() > liveId=$liveIdString > userResult=$userResult"
        )
        this.userResult = userResult
    }

    /**
     * 초기화 구성 결과 설정
     *
     * @param liveId 라이브 아이디
     * @param initConfigurationResult 초기화 구성 결과 모델
     */
    fun setShoppingLiveInitConfigurationResult(
        liveId: Long,
        initConfigurationResult: ShoppingLiveInitConfigurationResult
    ) {
        // liveId is used only for logging. A later call replaces the stored result whatever the
        // id.
        val liveIdString = liveId.toString()
        ShoppingLiveViewerLogger.debug(
            tag = TAG, message = TAG
                    + " > setShoppingLiveInitConfigurationResult() > liveId="
                    + liveIdString + " > initConfigurationResult=" + initConfigurationResult
        )
        this.initConfigurationResult = initConfigurationResult
    }

    //endregion

    /**
     * WebView 표시
     *
     * @param context 호출 Context
     * @param url 표시할 URL
     */
    fun showWebView(context: Context, url: String) {
        configs?.showWebView(context, url)
    }

    //region Modal WebView

    /**
     * Modal WebView 열기
     *
     * @param context 호출 Context
     * @param url 표시할 URL
     * @param isExpandedType 확장 타입 여부
     */
    fun showModalWebView(context: Context, url: String, isExpandedType: Boolean) {
        configs?.showModalWebView(context, url, isExpandedType)
    }

    /**
     * Modal WebView 닫기
     */
    fun closeModalWebView() {
        configs?.closeModalWebView()
    }

    /**
     * Modal WebView 표시 상태 반환
     *
     * @return Modal WebView 표시 상태
     */
    fun isModalWebViewShowing(): Boolean {
        // isTrue turns a null result, when configs are absent, into false.
        return configs?.isModalWebViewShowing.isTrue()
    }

    /**
     * Modal WebView 이벤트 리스너 설정
     *
     * @param onModalWebViewEventListener Modal WebView 이벤트 리스너
     */
    fun setOnModalWebViewEventListener(onModalWebViewEventListener: ShoppingLiveViewerOnModalWebViewEventListener) {
        configs?.onModalWebViewEventListener = onModalWebViewEventListener
    }

    /**
     * Modal WebView 헤더 타입 설정 여부 반환
     *
     * @return Modal WebView 헤더 타입 설정 여부
     */
    fun isModalWebViewDefaultHeaderType(): Boolean {
        return configs?.isModalWebViewDefaultHeaderType ?: false
    }

    //endregion

    //region device token with naver subscription

    /**
     * 네이버앱이고 OS 알림이 활성화된 경우 장치 토큰 생성 모델 반환
     *
     * @return 장치 토큰 생성 모델
     */
    fun getShoppingLiveViewerNaverDeviceTokenCreate(context: Context?): ShoppingLiveViewerNaverDeviceTokenCreate? {
        // The token falls back to empty. A model is returned only in the Naver app, with a
        // non-null context and OS notifications active; otherwise the result is null.
        val deviceToken = configs?.getDeviceToken() ?: ""
        if (this.isNaverApp() && context != null) {
            if (configs?.isOSNotificationActive(context) == true) {
                return ShoppingLiveViewerNaverDeviceTokenCreate(deviceToken)
            }
        }

        return null
    }

    //endregion

    //region check & play naver and external deep link schemes

    /**
     * 외부 딥링크 schemes 실행 요청
     *
     * @param context 실행될 context
     * @param url 실행될 url
     * @return 외부 딥링크 schemes 실행 성공 여부
     */
    fun executeInAppScheme(context: Context, url: String): Boolean {
        ShoppingLiveViewerLogger.info(
            TAG,
            "ShoppingLiveViewerSdkConfigsManager > executeScheme(): url = $url"
        )
        return configs?.executeInAppScheme(context, url) ?: false
    }

    //endregion

    //region login (naver, external)

    /**
     * 로그인 호출
     *
     * @param fragment 호출 Fragment
     * @param needToLoginNaver 네이버 로그인 필요 여부
     */
    fun login(fragment: Fragment, needToLoginNaver: Boolean = false) {
        // For an external viewer, Naver login runs when the caller forces it or the auth type is
        // NAVER. EXTERNAL auth starts external login. NONE or an unloaded auth type does nothing.
        if (this.isExternalViewer()) {
            if (needToLoginNaver || this.isNaverAuthAccountType()) {
                configs?.loginNaver(fragment)
            } else if (this.isExternalAuthAccountType()) {
                this.loginExternal()
            }
        } else {
            // 외부방송이 아닌 경우는 네이버 로그인 처리
            configs?.loginNaver(fragment)
        }
    }

    /**
     * 외부 로그인 요청 (로그인 웹뷰 URL 이 있으면 웹뷰 로그인, 없으면 서비스앱에 로그인 요청)
     */
    fun loginExternal() {
        // The broadcast URL is required; without it no login is started.
        val url = this.viewerRequestInfo?.url ?: return
        val solutionConfigs = configs as? ShoppingLiveSolutionConfigs
        val loginWebViewUrl = solutionConfigs?.loginWebViewUrl
        if (!loginWebViewUrl.isNullOrBlank()) {
            // loginWebViewUrl is a format whose placeholder receives the broadcast URL. If configs
            // are not ShoppingLiveSolutionConfigs, both branches are skipped and nothing happens.
            solutionConfigs?.startExternalWebViewLogin(String.format(loginWebViewUrl, url))
        } else if (solutionConfigs != null) {
            this.viewerRequestInfo?.url?.let { solutionConfigs.onLoginRequested(it) }
        }
    }

    //endregion

    /**
     * 서비스앱 WebView 로그인 사용 여부 반환
     *
     * @return 서비스앱 WebView 로그인 사용 여부
     */
    fun useServiceAppWebViewForLogin(): Boolean {
        return (configs as? ShoppingLiveSolutionConfigs)?.useServiceAppWebViewForLogin == true
    }

    /**
     * 서비스앱 WebView 상품상세 사용 여부 반환
     *
     * @return 서비스앱 WebView 상품상세 사용 여부
     */
    fun useServiceAppWebViewForProductDetail(): Boolean {
        return (configs as? ShoppingLiveSolutionConfigs)?.useServiceAppWebViewForProductDetail == true
    }

    fun isNaverApp(): Boolean {
        return configs?.isNaverApp == true
    }

    fun isShoppingLiveApp(): Boolean {
        return configs?.isShoppingLiveApp == true
    }

    fun isExternalViewer(): Boolean {
        return viewerRequestInfo?.isExternalViewer == true
    }

    fun isLounge(): Boolean {
        // Short clips read the lounge flag from the clip result; everything else reads it from
        // live info. A missing result means false.
        return if (this.viewerRequestInfo?.isShortClip() == true) {
            this.shortClipResult?.lounge.isTrue()
        } else {
            this.liveInfoResult?.lounge.isTrue()
        }
    }

    fun isOffFeatureContentLayerClose(): Boolean {
        return this.viewerRequestInfo?.isOffFeatureContentLayerClose().isTrue()
    }

    fun isOffFeatureContentLayerRight(): Boolean {
        return this.viewerRequestInfo?.isOffFeatureContentLayerRight().isTrue()
    }

    fun isOffFeaturePip(): Boolean {
        return this.viewerRequestInfo?.isOffFeaturePip().isTrue()
    }

    fun isOffFeatureSwipe(): Boolean {
        return this.viewerRequestInfo?.isOffFeatureSwipe().isTrue()
    }

    val isExternalServicedSolutionViewer: Boolean /* 외부방송이면서 네이버앱이 아닌 경우 */
        get() = this.isExternalViewer() && !this.isNaverApp()

    fun isExternalServiceTypeAdNetwork(): Boolean {
        // Unlike isAdNetworkShoppingProductsNotEmpty, this also requires an external viewer.
        return this.isExternalViewer() && this.initConfigurationResult?.isExternalServiceTypeAdNetwork == true
    }

    /**
     * 솔루션 외부 상품 노출 여부 반환
     */
    val isSolutionExternalProductExpose: Boolean
        get() {
            if (!this.isExternalViewer()) {
                return false
            }

            // Ad-network mode with products present overrides the clip and live exposure flags
            // below.
            if (this.isAdNetworkShoppingProductsNotEmpty()) {
                return false
            }

            // 클립 여부에 따라 리턴 분기되어야 함
            return if (this.viewerRequestInfo?.isShortClip() == true)
                this.isShortClipExternalProductExpose()
            else
                this.isExternalProductExpose()
        }

    /**
     * 외부 상품만 노출 유무.
     * 스마트스토어 및 DC 상품 없이 외부 상품만 있을 경우
     */
    val isSolutionExternalProductOnlyExpose: Boolean
        get() {
            val type = this.viewerRequestInfo?.getType()
            // This reads live info only, even for short clips, and also requires a viewer type.
            return (type != null && this.liveInfoResult != null && this.isExternalViewer()
                    && this.liveInfoResult?.isExternalProductOnlyExpose() == true)
        }

    /**
     * 외부방송에서 스마트스토어 상품만 노출하는 경우가 아니면 true
     */
    val isSolutionNotSmartStoreProductOnlyExpose: Boolean
        get() {
            if (!this.isExternalViewer()) {
                return false
            }

            // As above, ad-network mode with products present forces false before the clip and
            // live checks.
            if (this.isAdNetworkShoppingProductsNotEmpty()) {
                return false
            }

            // 클립 여부에 따라 리턴 분기되어야 함
            return if (this.viewerRequestInfo?.isShortClip() == true)
                !this.isShortClipSmartStoreProductOnlyExpose()
            else
                !this.isSmartStoreProductOnlyExpose()
        }

    fun setExternalProductItemClicked() {
        // Stores whether solution external product exposure applied at the moment of the click.
        ShoppingLiveViewerPreferenceManager
            .setExternalProductItemClicked(this.isSolutionExternalProductExpose)
    }

    fun onLiveSolutionBroadcastChanged(
        previousBroadcastId: Long,
        previousViewerType: String,
        currentBroadcastId: Long,
        currentViewerType: String
    ) {
        // Broadcast change callbacks go to solution configs only for external viewers.
        if (!this.isExternalViewer()) {
            return
        }

        (configs as? ShoppingLiveSolutionConfigs)?.onBroadcastChanged(
            previousBroadcastId,
            previousViewerType,
            currentBroadcastId,
            currentViewerType
        )
    }

    /**
     * 시청시간이 설정된 주기에 해당하면 솔루션 configs 에 시청시간 전달
     */
    fun onLiveSolutionViewerWatchingTimeMillisecondsReceived(watchingTimeMillisecond: Long) {
        if (!this.isExternalViewer()) {
            return
        }

        // Any exception from building the log text or from the solution callback is logged and
        // swallowed, so a watching-time tick never throws to its caller.
        try {
            // Only ShoppingLiveSolutionConfigs carry a callback interval. For any other configs
            // type, nothing is reported.
            val solutionConfigs: ShoppingLiveSolutionConfigs =
                configs as? ShoppingLiveSolutionConfigs ?: return
            // Only exact multiples of the interval are forwarded. With an interval of 60000, the
            // values 60000 and 120000 pass but 61000 does not. An interval of 0 makes `%` throw
            // ArithmeticException; the catch below logs it and nothing is forwarded.
            if (watchingTimeMillisecond % solutionConfigs.watchingTimeCallbackIntervalMilliseconds == 0L) {
                val watchingTimeCallbackIntervalMilliseconds =
                    solutionConfigs.watchingTimeCallbackIntervalMilliseconds
                val currentTime = ShoppingLiveViewerDateUtil
                    .formatIsoDateTime(Date())
                val userResult = this.userResult.toJsonObject2()
                val url = this.viewerRequestInfo?.url
                ShoppingLiveViewerLogger.debug(
                    tag = TAG, message = (TAG
                            + " > onLiveSolutionViewerWatchingTimeMillisecondsReceived : watchingTime -- "
                            + "watchingTimeCallbackIntervalMilliseconds=" + watchingTimeCallbackIntervalMilliseconds
                            + ", \nwatchingTimeMillisecond=" + watchingTimeMillisecond
                            + ", \ncurrentTime=" + currentTime
                            + ", \nuserResult=" + userResult
                            + ", \nurl=" + url)
                )
                solutionConfigs.onWatchingTimeMillisecondsReceived(watchingTimeMillisecond)
            }
        } catch (throwable: Throwable) {
            ShoppingLiveViewerLogger.error(TAG, "checkSatisfyingWatchingRewardIfSolution() ==> ", throwable)
        }
    }

    /**
     * Viewer start callbacks are sent only for external viewers and only to solution configs.
     */
    fun onLiveSolutionViewerStarted(liveId: Long, viewerType: String) {
        if (!this.isExternalViewer()) {
            return
        }

        (configs as? ShoppingLiveSolutionConfigs)?.onViewerStarted(liveId, viewerType)
    }

    fun onLiveSolutionViewerFinished(
        liveId: Long?, liveStatus: String?,
        viewerType: String?
    ) {
        if (!this.isExternalViewer()) {
            return
        }

        (configs as? ShoppingLiveSolutionConfigs)?.onViewerFinished(
            liveId ?: 0L,
            liveStatus,
            viewerType ?: ShoppingLiveViewerType.LIVE.viewerType
        )
    }

    fun getCurrentBroadcastUrl(): String? {
        return this.viewerRequestInfo?.url
    }

    fun toStringViewerInfo(): String {
        return ("(1) 방송URL=" + this.viewerRequestInfo?.url
                + ", \n(2) viewerRequestInfo?.getViewerInfoString()=" + this.viewerRequestInfo?.getViewerInfoString()
                + ", \n(3) isExternalViewer()=" + this.isExternalViewer()
                + ", \n(4) externalServiceId=" + this.externalServiceId
                + ", \n(5) externalUserEsuk=" + this.viewerRequestInfo?.getExternalUserEsuk()
                + ", \n(6) tokenResult=" + ShoppingLiveViewerExternalTokenManager.externalToken
                + ", \n(7) configs?.toSdkConfigInfoString()=" + configs?.toSdkConfigInfoString()
                + ", \n(8) initConfig>customConfig=" + (this.initConfigurationResult?.customConfig?.serviceConfig?.toJsonObject2()
            ?: "null")
                + ", \n(9) initConfig>serviceAttribute=" + (this.initConfigurationResult?.serviceAttribute
            ?: "null")
                + ", \n(10) userResult?.accountType=" + this.userResult?.accountType
                + (if (this.isExternalViewer()) ", \n(11) naverLoginCookie= " + this.getNaverLoginCookie() else ""))
    }

    fun getUserResultId(): String {
        // External viewers use the id from the user lookup; others take it from configs. The
        // result is empty when neither is available.
        return (if (this.isExternalViewer()) this.userResult?.id else configs?.userId) ?: ""
    }

    fun getUserResultValidNickName(): String? {
        // validNickName is preferred. nickName is used only when it is null, not when it is blank.
        return this.userResult?.validNickName ?: this.userResult?.nickName
    }

    fun getUserResultUserId(): String? {
        return this.userResult?.userId
    }

    fun toStringInitConfigurationStringServiceInfo(): String? {
        return this.initConfigurationResult?.toStringServiceInfo()
    }

}
