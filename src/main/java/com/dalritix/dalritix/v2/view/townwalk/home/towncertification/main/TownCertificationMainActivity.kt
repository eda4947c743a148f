/*
 * Runs the town certification main screen. It reloads certification info from the view model on
 * every resume, and turns view-model events into toasts, analytics events or a launch of the map
 * screen. Opening the map screen needs two steps: a check event first confirms the device uses
 * automatic time, and only then is the view model asked to move to the map. The map screen's
 * result comes back through resultLauncher, whose success flag and error-code extras decide which
 * toast is shown.
 */
package com.dalritix.dalritix.v2.view.townwalk.home.towncertification.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityTownCertificationMainBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.data.model.townwalk.domain.towncertification.AreaType
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.running.view.RunningUtils
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapActivity
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

class TownCertificationMainActivity : BindViewModelActivity<ActivityTownCertificationMainBinding, TownCertificationMainViewModel>(), AppBarLayout, StatusBarLayout, HandleEdgeToEdgeWithColor {
    override val applyLegacySystemBarStyle: () -> Unit = ::initStatusBarLayout
    override val statusBarColorResId: Int? = R.color.colorPrimary
    override val isStatusBarLight: Boolean? = false

    override val viewModel: TownCertificationMainViewModel by viewModels()
    override val layoutId: Int = R.layout.activity_town_certification_main
    override val appBarBinding: LayoutCommonAppbarBinding get() = binding.appBar

    /**
     * Integer events from 400 through 403 count as base network errors; for example, 401 matches
     * and 404 falls through to the other branches.
     */
    val baseNetworkError = 400..403

    /**
     * This is registered as a property so that it exists before the activity starts. Results other
     * than RESULT_OK, such as a cancel, and results with no data intent are ignored.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        result.data?.run {
            // A missing state extra reads as false, so a result with no flag is treated as a
            // failure.
            when (this.getBooleanExtra(EXTRA_CERTIFY_RESULT_STATE, false)) {
                true -> certifySuccessListener(result = result)
                false -> certifyFailureListener(result = result)
            }
        }
    }

    private fun certifySuccessListener(result: ActivityResult) {
        getString(R.string.town_certification_certify_success_no_reward_message).toToast(this)
    }

    private fun certifyFailureListener(result: ActivityResult) {
        // Both a missing data intent and a missing code extra collapse to the -1 sentinel, which
        // unKnownErrorListener checks for.
        val errorCode = result.data?.getIntExtra(EXTRA_CERTIFY_RESULT_FAILURE_ERROR_CODE, ERROR_CODE_NULL_REPLACE_VALUE) ?: ERROR_CODE_NULL_REPLACE_VALUE
        // Server error codes returned by the map screen
        when (errorCode) {
            3003 -> alreadyCertifiedAreaErrorListener()
            4004 -> certifyFailedByDateErrorListener()
            5000 -> serverDataBaseErrorListener(errorCode = errorCode)
            // This is the local code 50000, which is separate from the server code 5000 handled
            // just above.
            MOCK_TIME_ERROR_CODE -> mockTimeErrorListener()
            else -> unKnownErrorListener(errorCode = errorCode)
        }
    }

    private fun alreadyCertifiedAreaErrorListener() {
        getString(R.string.town_certification_certify_failed_by_location_message).toToast(this)
    }

    private fun certifyFailedByDateErrorListener() {
        getString(R.string.town_certification_certify_failed_by_date_message).toToast(this)
    }

    private fun serverDataBaseErrorListener(errorCode: Int) {
        // The code is inserted into the message, so 5000 shows up as the number 5000 in the toast.
        String.format(getString(R.string.town_walk_server_error_toast_message_with_error_code), errorCode).toToast(this)
    }

    private fun mockTimeErrorListener() {
        getString(R.string.town_certification_mock_time_message).toToast(this)
    }

    private fun unKnownErrorListener(errorCode: Int) {
        // The sentinel means no code was reported, so the message without a number is shown.
        if (errorCode == ERROR_CODE_NULL_REPLACE_VALUE) {
            getString(R.string.town_walk_server_error_toast_message).toToast(this)
        } else {
            String.format(getString(R.string.town_walk_server_error_toast_message_with_error_code), errorCode).toToast(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAppBarLayout()
    }

    override fun initStatusBarLayout() {
        setStatusBarColorYellow(this, window)
    }

    override fun initAppBarLayout() {
        setAppBarHeight(heightDp = 40)
        setAppBar(
            backgroundColor = R.color.c_ffd200,
            title = R.string.town_certification_main_app_bar_title,
            backIcon = R.drawable.ic_arrow_tail_left,
            onBackClick = ::onBackPressed
        )
    }

    override fun initView() {
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // This has to run after binding is set up, because it reads the bound views.
        setScrollViewLayoutMinHeight()
    }

    override fun initObserve() {
    }

    private fun setScrollViewLayoutMinHeight() {
        // Posting defers the read until after layout; before that, svMain.height is still 0. The
        // content's minimum height then matches the scroll view, so short content still fills the
        // viewport.
        binding.clMain.post {
            binding.clMain.minHeight = binding.svMain.height
        }
    }

    override fun onViewEvent(event: Any) {
        // The range check comes first because integer events are not TownCertificationMainEvent
        // types. Anything unmatched goes to the base class.
        when {
            event in baseNetworkError -> baseNetworkErrorListener()
            event is TownCertificationMainEvent.ServerErrorEvent -> serverErrorEventListener(event = event)
            event is TownCertificationMainEvent.MoveToMapEvent -> moveToMapEventListener(event = event)
            event is TownCertificationMainEvent.CertificationFailedByDateEvent -> certificationFailedByDateEvent(event = event)
            event is TownCertificationMainEvent.CheckMockTimeEvent -> checkMockTimeEventListener(event = event)
            event is TownCertificationMainEvent.MoveToMapButtonClickedEvent -> moveToMapButtonClickedEventListener(event = event)

            else -> super.onViewEvent(event)
        }
    }

    private fun baseNetworkErrorListener() {
        // Cached certification info is cleared before the error toast, so the screen does not keep
        // showing stale data.
        viewModel.clearTownCertificationInfo()
        getString(R.string.town_walk_server_error_toast_message).toToast(this)
    }

    private fun serverErrorEventListener(event: TownCertificationMainEvent.ServerErrorEvent) {
        String.format(getString(R.string.town_walk_server_error_toast_message_with_error_code), event.code).toToast(this)
    }

    private fun moveToMapEventListener(event: TownCertificationMainEvent.MoveToMapEvent) {
        val intent = TownCertificationMapActivity.getIntent(context = this, areaType = event.areaType)
        resultLauncher.launch(intent)
    }

    private fun certificationFailedByDateEvent(event: TownCertificationMainEvent.CertificationFailedByDateEvent) {
        // This uses the same string as the result-path date failure, but here the remaining days
        // are formatted into it.
        String.format(getString(R.string.town_certification_certify_failed_by_date_message), event.remainingDays).toToast(this)
    }

    private fun checkMockTimeEventListener(event: TownCertificationMainEvent.CheckMockTimeEvent) {
        // When automatic time is off, the user only sees a toast and the map is not opened.
        if (!RunningUtils.isAutoTimeMode(this)) getString(R.string.town_certification_mock_time_message).toToast(this)
        else viewModel.moveToMap(areaType = event.areaType)
    }

    private fun moveToMapButtonClickedEventListener(event: TownCertificationMainEvent.MoveToMapButtonClickedEvent) {
        // The when is used as a value and has no else, so every AreaType value needs a branch here
        // to compile.
        val fireBaseStr = when(event.areaType){
            AreaType.RESIDENTIAL -> "home"
            AreaType.ACTIVE -> "active"
        }
        FirebaseEventUtils.event(
            "townwalk_event",
            FirebaseEventUtils.createParams("townwalk_certification_certification_click", "type" to fireBaseStr)
        )
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from the map screen, so the info is
        // refreshed after each certification attempt.
        viewModel.initTownCertificationInfo()
    }

    companion object {
        /**
         * Stands for an absent error code, since getIntExtra requires a default value.
         */
        private const val ERROR_CODE_NULL_REPLACE_VALUE = -1
        /**
         * These are the keys for the extras read from the map screen's result intent.
         */
        const val EXTRA_CERTIFY_RESULT_STATE = "EXTRA_CERTIFY_RESULT_STATE"
        const val EXTRA_CERTIFY_RESULT_FAILURE_ERROR_CODE = "EXTRA_CERTIFY_RESULT_FAILURE_ERROR_CODE"
        fun getIntent(context: Context): Intent {
            return Intent(context, TownCertificationMainActivity::class.java)
        }

        /**
         * Handled in certifyFailureListener with the mock time message.
         */
        const val MOCK_TIME_ERROR_CODE = 50000
    }
}
