/*
 * Shows the inquiry screen with two outbound links and styled notice texts. Device, app and user
 * details are captured when the activity is constructed and fed into two different URLs: a Google
 * Forms link built with URI query encoding, and a troubleshooting page URL assembled by string
 * formatting. initView sets up the app bar, then the click handlers, then the text styling, and
 * each tap hands its URL to OutLink.
 */
package com.dalritix.dalritix.v2.view.fairy.mypage

import android.net.Uri
import android.os.Build
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityFairyInquiryBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.v2.base.activity.BindActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.extension.applyIndent
import com.dalritix.preference.SSP

class FairyInquiryActivity : BindActivity<ActivityFairyInquiryBinding>(), AppBarLayout {

    /**
     * Read once when the activity is created, so later changes to the stored CODE value are not
     * picked up by this screen.
     */
    private val userId = SSP.getString("CODE", "")
    private val appVersion: String = KotlinUtils.getVersionName()
    private val deviceModel = Build.MODEL
    private val osVersion = Build.VERSION.RELEASE
    private val fairyVersion: String = "1.0.12"
    /**
     * Lazy because string resources are not reachable before the activity is attached to its
     * context.
     */
    private val fairyProjectId by lazy { getString(R.string.fairy_project_id) }

    override val appBarBinding: LayoutCommonAppbarBinding by lazy {
        binding.appbar
    }

    override val layoutId: Int
        get() = R.layout.activity_fairy_inquiry


    override fun initView() {
        initAppBarLayout()
        initClickListener()
        initTextSpan()
    }

    override fun initAppBarLayout() {
        setAppBar(
            title = R.string.fairy_inquiry
        ) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun initClickListener() {
        binding.apply {
            clUsageInquiry.setOnClickListener {
                val targetUrl = buildFormUrl(
                    inviteCode = userId,
                    modelName = deviceModel,
                    osVersion = osVersion,
                    appVersion = appVersion
                )

                OutLink.start(this@FairyInquiryActivity, targetUrl)
            }

            clRequestTroubleShoot.setOnClickListener {
                // Values are substituted verbatim, without the query encoding that buildFormUrl
                // gets from appendQueryParameter, in the order project id, user id, app version,
                // sdk version.
                val url = String.format(
                    "https://cs.moment.telnonix.ai/?organization_id=acme&project_id=%s&user_id=%s&service_name=acme&app_version=%s&sdk_version=%s",
                    fairyProjectId, userId, appVersion, fairyVersion
                )
                OutLink.start(this@FairyInquiryActivity, Uri.parse(url))
            }
        }
    }

    /**
     * 문의하기 URL 빌드
     *
     * @param inviteCode 초대 코드 (CODE)
     * @param modelName 디바이스 모델명 (예: Build.MODEL)
     * @param osVersion OS 버전 (예: Build.VERSION.RELEASE)
     * @param appVersion 앱 버전 (예: KotlinUtils.getVersionName())
     * @param platform 플랫폼 (기본값: "Android")
     * @return 완성된 Google Forms URL
     */
    private fun buildFormUrl(
        inviteCode: String,
        modelName: String,
        osVersion: String,
        appVersion: String,
        platform: String = "Android"
    ): String {
        val baseUrl = "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform?usp=sf_link"

        // appendQueryParameter encodes each value, so a model name containing spaces, for example,
        // still reaches the prefilled form field named by its entry constant intact.
        return Uri.parse(baseUrl).buildUpon().apply {
            appendQueryParameter(FORM_ID_INVITE_CODE, inviteCode)
            appendQueryParameter(FORM_ID_MODEL_NAME, modelName)
            appendQueryParameter(FORM_ID_OS_VERSION, osVersion)
            appendQueryParameter(FORM_ID_APP_VERSION, appVersion)
            appendQueryParameter(FORM_ID_PLATFORM, platform)
        }.build().toString()
    }

    private fun initTextSpan() {
        binding.apply {
            // The ranges passed to applyStyle are fixed offsets into the notice texts, so
            // rewording those strings shifts which characters get the color; notice 1 uses indices
            // 0 to 4 and notice 5 uses 72 to 74.
            tvInquiryNotice1.applyIndent(12)
            tvInquiryNotice1.applyStyle(
                color = DalriTixApp.color(R.color.c_fc3500),
                startIdx = 0,
                endIdx = 4
            )

            tvInquiryNotice5.applyIndent(12)
            tvInquiryNotice5.applyStyle(
                color = DalriTixApp.color(R.color.c_007aff),
                startIdx = 72,
                endIdx = 74
            )
        }
    }

    /**
     * Query keys the form URL uses to prefill its fields, one for each value passed in
     * buildFormUrl.
     */
    companion object {
        private const val FORM_ID_INVITE_CODE = "entry.837961440"
        private const val FORM_ID_MODEL_NAME = "entry.2103196148"
        private const val FORM_ID_OS_VERSION = "entry.2059571202"
        private const val FORM_ID_APP_VERSION = "entry.1161528153"
        private const val FORM_ID_PLATFORM = "entry.2049864273"
    }
}
