/*
 * Shows a statistics screen whose day, week and month tabs swap one of three chart fragments into
 * a shared container, logging a Braze page-view event on each switch. onCreate sets up the tabs,
 * places the day chart, asks the presenter for the banner order, and only then reads an intent
 * extra that may pick another tab. The presenter answers through setAdBanner, which configures and
 * starts the mediation banner; both ad load callbacks hide the skeleton placeholder. The camera
 * menu goes through the permission helper, whose callbacks open TimeStampActivity or show dialogs,
 * and two flags carry decline and cancel state between those callbacks.
 */
package com.dalritix.dalritix.view.chart

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import com.braze.models.outgoing.BrazeProperties
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivityChartBinding
import com.dalritix.dalritix.dialog.CommonShareDialog
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.util.BrazeEventUtil
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.mediationad.AdTypeInfo
import com.dalritix.dalritix.util.mediationad.MediationBannerView
import com.dalritix.dalritix.util.permission.DalriTixPermissionHelper
import com.dalritix.dalritix.util.permission.PermissionAlertDialogData
import com.dalritix.dalritix.util.permission.callback.OnPermissionCallback
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.ad.BannerAdEventLoggerImpl
import com.dalritix.dalritix.view.chart.fragment.StatBarChartFragment
import com.dalritix.dalritix.view.chart.fragment.StatLineChartFragment
import com.dalritix.dalritix.view.lockscreen.news.ad.OnAdLoadListener
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivity
import org.joda.time.DateTime

class ChartActivity : BaseViewBindingActivity<ActivityChartBinding>(), ChartContract.View,
    OnPermissionCallback, OnAdLoadListener {
    companion object {
        /**
         * The key string is spelled differently from the constant's name, so senders must pass
         * this constant rather than retyping the key.
         */
        const val EXTRA_CHART_TYPE = "EXTRA_CART_TYPE"

        /**
         * These values are both the checked ids compared in the tab listener and the child indices
         * used by initExtra, matching the day, week, month order given to setTabs.
         */
        const val CHART_DAY = 0
        const val CHART_WEEK = 1
        const val CHART_MONTH = 2
    }
    override fun setBinding(layoutInflater: LayoutInflater) =
        ActivityChartBinding.inflate(layoutInflater)

    /**
     * The view is attached while fields initialize, before onCreate, so the presenter already has
     * a view when loadData asks it for the banner order.
     */
    private val presenter = ChartPresenter().apply { attachView(this@ChartActivity) }
    /**
     * The three fragments are created once per activity and reused on every tab switch; the
     * setType arguments 1 and 2 equal CHART_WEEK and CHART_MONTH.
     */
    private var dayStatFragment = StatLineChartFragment()
    private var weekStatFragment = StatBarChartFragment().apply {
        setType(1)
    }
    private var monthStatFragment = StatBarChartFragment().apply {
        setType(2)
    }
    /**
     * Set after the first decline or an explanation request, so the next decline shows the
     * settings dialog instead of asking again; cleared once that dialog is shown.
     */
    private var isPermissionDeclineOnce = false
    /**
     * Set when the permission dialog is canceled; the next camera tap then opens TimeStampActivity
     * directly, and every tap clears it.
     */
    private var isPermissionCancelOnce = false
    /**
     * Created on first use, either by a camera tap or by a forwarded permission or activity
     * result.
     */
    private val dalriTixPermissionHelper: DalriTixPermissionHelper by lazy {
        DalriTixPermissionHelper.getInstance(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAppBarTitle(R.string.tab_stat)
        setAppBarMenuImage(
            R.drawable.ic_share_black,
            R.drawable.ic_camera_brown
        )
        initSegment()
        setDefaultFragment()
        loadData()
        initExtra()
    }

    private fun initSegment() {
        binding.sgRankType.orientation = RadioGroup.HORIZONTAL
        binding.sgRankType.setTabs(
            arrayListOf(
                getString(R.string.day),
                getString(R.string.week),
                getString(R.string.month)
            ),
            R.layout.radio_button_stat_item
        )
        // The day tab is checked before the listener is registered, so this selection does not run
        // setDayFragment; setDefaultFragment places the day chart instead.
        binding.sgRankType.check(CHART_DAY)
        // Any checked id other than the three constants is ignored and leaves the current fragment
        // in place.
        binding.sgRankType.setOnItemCheckedListener { radioButton, checkedId, text ->
            when (checkedId) {
                CHART_DAY -> {
                    setDayFragment()
                }
                CHART_WEEK -> {
                    setWeekFragment()
                }
                CHART_MONTH -> {
                    setMonthFragment()
                }
            }
        }

        binding.ivDownload.setOnClickListener {
            // The timestamp runs to milliseconds, 17 digits in all, so two captures made within
            // the same second still get different file names.
            val createFileName = DateTime().toString("yyyyMMddHHmmssSSS")
            // Only the fragment container is captured, so the image holds the current chart
            // without the app bar or banner.
            KotlinUtils.createFileToPicture(
                binding.childStatFragmentContainer,
                "dalritix_chart_capture_$createFileName.jpg"
            )

            showSnackbarCustom(
                binding.tvCustomToast,
                getString(R.string.chart_image_save_success)
            )
        }
    }

    private fun loadData() {
        presenter.loadBannerOrder()
    }

    private fun initExtra() {
        // Without the extra nothing changes and the day tab set in initSegment stays selected.
        if (intent.hasExtra(EXTRA_CHART_TYPE)) {
            val cart_type = intent.getIntExtra(EXTRA_CHART_TYPE, 0)
            // The value is read as a child index; an index with no RadioButton child, for example
            // 5, yields null from getChildAt, the type check fails and the day tab stays selected.
            if (binding.sgRankType.getChildAt(cart_type) is RadioButton) {
                (binding.sgRankType.getChildAt(cart_type) as RadioButton).isChecked = true
            }
        }
    }

    /**
     * Called by the presenter; list is the order in which ad networks are tried and refreshSeconds
     * is passed straight to the banner view.
     */
    override fun setAdBanner(list: ArrayList<MediationBannerView.AdType>, refreshSeconds: Int
    ) {
        binding.mbv.run {
            setAdLoadListener(this@ChartActivity)
            setAdPlacement(MediationBannerView.AdPlacement.CHART)
            setAdTypeOrder(list)
            setFirebaseTag("stat")
            setRefreshSeconds(refreshSeconds)
            setFirebaseAdEventLogger(BannerAdEventLoggerImpl("DALRITIX", "STAT", "BOTTOM"))
            // Each entry pairs a network type with its chart placement id from resources and a
            // format label; the last entry also passes a third argument.
            setAdTypeInfo(
                mapOf(
                    Pair(MediationBannerView.AdType.ADPOPCORN_IMG, AdTypeInfo(
                        getString(R.string.adpopcorn_chart_banner_id),
                        "BANNER"
                    )),
                    Pair(MediationBannerView.AdType.CAULY, AdTypeInfo(
                        getString(R.string.s_cauly_chart_ad_id),
                        "320_50"
                    )),
                    Pair(MediationBannerView.AdType.CAULY100, AdTypeInfo(
                        getString(R.string.s_cauly_100_chart_ad_id),
                        "320_100"
                    )),
                    Pair(MediationBannerView.AdType.EXELBID, AdTypeInfo(
                        getString(R.string.s_exelbid_chart_ad_id),
                        "NATIVE"
                    )),
                    Pair(MediationBannerView.AdType.ADFIT, AdTypeInfo(
                        getString(R.string.s_adfit_chart_ad_id),
                        "320_100"
                    )),
                    Pair(MediationBannerView.AdType.ADFIT_NATIVE, AdTypeInfo(
                        getString(R.string.adfit_native_chart_ad_id),
                        "NATIVE"
                    )),
                    Pair(MediationBannerView.AdType.ADPIE, AdTypeInfo(
                        getString(R.string.s_adpie_chart_ad_id),
                        ""
                    )),
                    Pair(MediationBannerView.AdType.ADPIE_NATIVE, AdTypeInfo(
                        getString(R.string.s_adpie_native_chart_ad_id),
                        "NATIVE"
                    )),
                    Pair(MediationBannerView.AdType.MOMENTO_NATIVE, AdTypeInfo(
                        getString(R.string.momento_chart_unit_id),
                        "NATIVE"
                    )),
                    Pair(
                            MediationBannerView.AdType.MOMENTO_NATIVE_PERFORMENTO,
                            AdTypeInfo(
                                    getString(R.string.momento_native_performento_chart_bottom_unit_id),
                                    "320_100",
                                "TEST_PERFORMENTO"
                            ))

                )
            )
            // start is called last so the banner begins loading only after the listener, order,
            // refresh time, logger and placement ids are all set.
            start()
        }
    }

    private fun setDefaultFragment() {
        // The event is logged even when a restored fragment makes the add below return early.
        callBrazeChartEvent("일별")
        // The fragment is added rather than replaced because the container starts empty, unless a
        // fragment was restored from saved state. The three fragment instances are reused on every
        // tab switch.
        if (supportFragmentManager.findFragmentById(R.id.child_stat_fragment_container) != null) return
        // commitAllowingStateLoss does not throw if state was already saved, but such a
        // transaction may be lost when the activity is restored.
        supportFragmentManager.beginTransaction().apply {
            add(R.id.child_stat_fragment_container, dayStatFragment)
        }.commitAllowingStateLoss()
    }

    /**
     * replace removes whichever chart is showing and attaches the same reused instance, so
     * switching tabs keeps each fragment object but rebuilds its view.
     */
    private fun setDayFragment() {
        callBrazeChartEvent("일별")
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.child_stat_fragment_container, dayStatFragment)
        }.commitAllowingStateLoss()
    }

    private fun setWeekFragment() {
        callBrazeChartEvent("주별")
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.child_stat_fragment_container, weekStatFragment)
        }.commitAllowingStateLoss()
    }

    private fun setMonthFragment() {
        callBrazeChartEvent("월별")
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.child_stat_fragment_container, monthStatFragment)
        }.commitAllowingStateLoss()
    }

    /**
     * Every tab sends the same event name and differs only in the date_filter label its caller
     * passes.
     */
    private fun callBrazeChartEvent(dateFilter: String) {
        val properties = BrazeProperties()
        properties.addProperty("date_filter", dateFilter)
        BrazeEventUtil.trackEvent("pageview - statistics", properties)
    }

    /**
     * The share dialog gets the same container view that the download button captures, so both act
     * on the chart currently shown.
     */
    override fun onClickAppBarMenuBtn() {
        CommonShareDialog(
            this@ChartActivity,
            CommonShareDialog.REF_STAT,
            binding.childStatFragmentContainer
        ).show()
    }

    override fun onClickAppBarSubMenuBtn() {
        // After a canceled permission dialog, the tap opens TimeStampActivity at position 1
        // without asking again; otherwise camera permission is requested without forced
        // acceptance.
        if (isPermissionCancelOnce) {
            startActivity(Intent(this, TimeStampActivity::class.java).apply {
                putExtra("EXTRA_START_TAP_POSITION", 1)
            })
        } else {
            dalriTixPermissionHelper.setForceAccepting(false)
                .request(DalriTixApp.CAMERA_PERMISSION)
        }
        // Cleared in both branches, so the cancel shortcut lasts for one tap only.
        isPermissionCancelOnce = false
    }

    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    override fun onPermissionPreGranted(permissionsName: String) {
        // This and the two callbacks below are the success paths, and each opens TimeStampActivity
        // at position 0.
        startActivity(Intent(this, TimeStampActivity::class.java).apply {
            putExtra("EXTRA_START_TAP_POSITION", 0)
        })
        CLog.d("#### 권한 이미 승인 단일")
    }

    override fun onPermissionGranted(permissionName: Array<out String>) {
        startActivity(Intent(this, TimeStampActivity::class.java).apply {
            putExtra("EXTRA_START_TAP_POSITION", 0)
        })
        CLog.d("#### 권한 승인 다중")
    }

    override fun onNoPermissionNeeded() {
        startActivity(Intent(this, TimeStampActivity::class.java).apply {
            putExtra("EXTRA_START_TAP_POSITION", 0)
        })
        CLog.d("#### 권한 패스")
    }

    override fun onPermissionReallyDeclined(permissionName: String) {
        // The user chose not to be asked again, so only a dialog with a settings option remains,
        // built for the permission name the helper reported.
        KotlinUtils.showPermissionAlertDialogByHelper(
            this, dalriTixPermissionHelper, PermissionAlertDialogData.Builder(permissionName)
                .isForce(false)
                .isSetting(true)
                .setAgreeText(getString(R.string.confirm))
                .setBody(getString(R.string.time_stamp_image_camera_permission_dialog_msg))
                .build()
        )
        CLog.d("#### 권한 다시는 요청하지 않음 선택시 다이얼로그 출현")
    }

    override fun onPermissionDeclined(permissionName: Array<out String>) {
        // Declines alternate: the first re-requests after an explanation and sets the flag, and
        // the second shows the settings dialog for the camera permission and clears it.
        if (isPermissionDeclineOnce.not()) {
            dalriTixPermissionHelper.requestAfterExplanation(permissionName)
            isPermissionDeclineOnce = true
            CLog.d("#### 권한 승인 다중")
        } else {
            KotlinUtils.showPermissionAlertDialogByHelper(
                this, dalriTixPermissionHelper, PermissionAlertDialogData.Builder(
                    DalriTixApp.CAMERA_PERMISSION
                )
                    .isForce(false)
                    .isSetting(true)
                    .setAgreeText(getString(R.string.confirm))
                    .setBody(getString(R.string.time_stamp_image_camera_permission_dialog_msg))
                    .build()
            )
            isPermissionDeclineOnce = false
            CLog.d("#### 권한 승인 다중 거부시 다이얼로그 출현")
        }
    }

    override fun onPermissionDialogCanceled() {
        isPermissionCancelOnce = true
        CLog.d("#### 권한 다이얼로그 취소")
    }

    override fun onPermissionNeedExplanation(permissionName: String) {

        // The flag is set before re-requesting, so a decline following this explanation goes
        // straight to the settings dialog branch.
        isPermissionDeclineOnce = true
        dalriTixPermissionHelper.requestAfterExplanation(permissionName)
        CLog.d("#### 권한 => Permission( $permissionName ) needs Explanation")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The helper gets the system result after the base class has handled it.
        dalriTixPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is handed to the helper; resultCode and data are not used here.
        dalriTixPermissionHelper.onActivityForResult(requestCode)
    }

    override fun onAdLoadSuccess() {
        // post runs the hide on the UI thread through the banner view's message queue, since the
        // caller's thread is not known here.
        binding.mbv.post {
            binding.lavBannerSkeleton.gone()
        }
    }

    override fun onAdLoadAllFailed() {
        // The skeleton is hidden on total failure too, so the placeholder never stays on screen
        // whichever way loading ends.
        binding.mbv.post {
            binding.lavBannerSkeleton.gone()
        }
    }
}
