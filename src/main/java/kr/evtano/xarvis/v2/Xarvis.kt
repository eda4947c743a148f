/*
 * Holds shared configuration and host callbacks in one singleton, and builds the fragment from
 * them. A Setting must be stored with setProperties before getXarvisFragment is called, or that
 * call throws IllegalStateException. Query parameters set beforehand are passed to the fragment
 * once and then cleared.
 */
package kr.evtano.xarvis.v2

import androidx.fragment.app.Fragment
import kr.evtano.xarvis.AgreementState
import kr.evtano.xarvis.v2.common.BannerClickListener
import kr.evtano.xarvis.v2.common.OnEventListener
import kr.evtano.xarvis.v2.common.OnGenietJoinClickListener
import kr.evtano.xarvis.v2.common.OnLoginButtonClickListener
import kr.evtano.xarvis.v2.common.OnUpperTabStatusListener
import kr.evtano.xarvis.v2.common.OnUserAgreeInfoDialogClickListener
import kr.evtano.xarvis.v2.common.data.Setting

object Xarvis {

    // 쿼리스트링
    private var queryParams: String? = null
    // 앱 세팅
    private var setting: Setting? = null

    // UserAgreeInfo 다이얼로그 클릭 리스너
    var onUserAgreeInfoDialogClickListener: OnUserAgreeInfoDialogClickListener? = null
    // Fragment 상단 탭 Enable/Disable 처리를 위한 리스너
    var onUpperTabStatusListener: OnUpperTabStatusListener? = null
    // 배너 클릭 이벤트
    var bannerClickEvent: BannerClickListener? = null
    // 지니톡 조인 클릭 리스너
    var onGenietJoinClickListener: OnGenietJoinClickListener? = null
    // 로그인 버튼 클릭 리스너
    var onLoginButtonClickListener : OnLoginButtonClickListener? = null
    // 이벤트 리스너
    var onEventListener : OnEventListener? = null

    fun getXarvisFragment(): Fragment {
        this.setting?.let {
            // queryParams is reset after each fragment is built, so a later call without a new
            // setQueryParams passes null.
            return XarvisFragment.getInstance(it, queryParams).also {
                // 쿼리스트링 초기화
                queryParams = null
            }
        } ?: throw IllegalStateException("Settings must be initialized by calling 'initializeSettings()' before creating a fragment.")
    }

    fun setDebugMode(isDebug: Boolean) {
        // The debug flag is written straight into the agreement flag, so turning debug on marks
        // agreement as given.
        AgreementState.agreed = isDebug
    }

    fun setProperties(setting: Setting) {
        this.setting = setting
    }

    fun setQueryParams(queryParams: String) {
        this.queryParams = queryParams
    }

}
