/*
 * Lets the user pick a day within the last week and a background image from a camera or a gallery
 * tab, then opens the share screen with that day's date, step count and image path. onCreate
 * builds the pager, then the date bar. Page changes and date changes both call loadData, which
 * passes dateTime to the presenter. setLayoutByData then updates the current page and the share
 * extras. One Intent gathers the date, steps and image extras across these calls, and
 * startShareActivity sends it, while gallery picks pass through UCrop before they reach the
 * preview and the image extra.
 */
package com.dalritix.dalritix.view.main.home.capture.image

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.dalritix.dalritix.BaseViewBindingActivity
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityCaptureStepImageBinding
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.permission.DalriTixPermissionHelper
import com.dalritix.dalritix.util.permission.DalriTixPermissionHelperBase
import com.dalritix.dalritix.util.permission.PermissionAlertDialog
import com.dalritix.dalritix.util.permission.PermissionAlertDialogData
import com.dalritix.dalritix.util.permission.callback.OnPermissionCallback
import com.dalritix.dalritix.view.main.home.capture.share.CaptureStepShareActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.yalantis.ucrop.UCrop
import java.io.File
import java.util.concurrent.TimeUnit
import com.dalritix.preference.SSP
import org.joda.time.DateTime

class CaptureStepImageActivity : BaseViewBindingActivity<ActivityCaptureStepImageBinding>(), CaptureStepImageContract.View, OnPermissionCallback, View.OnClickListener {

    private lateinit var pagerAdapter: CaptureStepImageAdapter
    private val presenter = CaptureStepImagePresenter(this)
    /**
     * Reused for every launch, so extras put earlier stay until the same key is put again, and an
     * image path survives later date changes.
     */
    private val shareIntent = Intent()
    /**
     * The day being shown. It starts at now and is only changed by refreshLayoutByDateTime, which
     * keeps it between seven days ago and now.
     */
    private var dateTime = DateTime()
    /**
     * Mirrors the selected pager page, with 0 for the camera tab and 1 for the gallery tab, and is
     * passed to the adapter so only that page is updated.
     */
    private var currentTabIndex = 0

    companion object {
        const val EXTRA_TAP_POSITION = "EXTRA_TAP_POSITION"
        /**
         * Request code matched in onActivityResult, whose branch for it starts a UCrop session on
         * the picked image.
         */
        const val REQUEST_GALLERY_PICK = 119
        /**
         * How many days back the date arrows may go.
         */
        const val WEEK_DAY = 7
    }

    /**
     * Set after the first request so requestCameraPermission asks at most once per activity
     * instance.
     */
    var isPermissionRequestOnce = false
    private val dalriTixPermissionHelper: DalriTixPermissionHelper by lazy { DalriTixPermissionHelper.getInstance(this) }
    private val permissionAlertDialog: PermissionAlertDialog by lazy { PermissionAlertDialog(this, dalriTixPermissionHelper as DalriTixPermissionHelperBase) }

    override fun setBinding(layoutInflater: LayoutInflater): ActivityCaptureStepImageBinding {
        return ActivityCaptureStepImageBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAppBarTitle(DalriTixApp.string(R.string.main_share_image_select))

        // initTab must run first because initLayout uses the lateinit pagerAdapter, which would
        // throw if it were not yet assigned.
        initTab()
        initLayout()
    }

    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    override fun onClickAppBarMenuBtn() {
        // The next action only works on the gallery tab. On the camera tab the menu image is
        // transparent.
        if (currentTabIndex == 1) {
            startShareActivity()
        }
    }

    override fun showToast(data: String) {
        showSnackbarCustom(binding.tvCustomToast, data)
    }

    override fun setProgressVisibility(visibility: Int) {
        binding.progress.visibility = visibility
    }

    /**
     * Receives the data requested in loadData. It updates only the current tab's page and
     * refreshes the step and date extras for sharing.
     */
    override fun setLayoutByData(date: DateTime, steps: Int) {
        pagerAdapter.setLayoutByDateTime(date, currentTabIndex)
        pagerAdapter.setLayoutStepData(steps, currentTabIndex)
        setShareIntent(date.toString("YYYY-MM-dd"), steps)
    }

    override fun loadData() {
        presenter.requestDataByDateTime(dateTime)
    }

    private fun initLayout() {

        // The screen opens on today, so only going back is possible at first.
        binding.ivDateLeft.isEnabled = true
        binding.ivDateRight.isEnabled = false

        binding.tvDuration.text = dateTime.toString(getString(R.string.date_month_day))

        binding.ivDateLeft.setOnClickListener(this@CaptureStepImageActivity)
        binding.ivDateRight.setOnClickListener(this@CaptureStepImageActivity)
        binding.tvDuration.setOnClickListener(this@CaptureStepImageActivity)

        // Shows the step count saved under "steps", or 0 when nothing is saved, before any
        // presenter data arrives.
        val steps = SSP.getInt("steps", 0)
        pagerAdapter.setLayoutByDateTime(dateTime, currentTabIndex)
        pagerAdapter.setLayoutStepData(steps, currentTabIndex)
        setShareIntent(dateTime.toString("YYYY-MM-dd"), steps)
    }

    private fun initTab() {
        pagerAdapter = CaptureStepImageAdapter(supportFragmentManager, lifecycle)
        binding.vpCaptureStepImage.apply {
            // With a limit of 2, both pages stay alive, so the camera page keeps its state when
            // the user switches tabs.
            offscreenPageLimit = 2
            adapter = pagerAdapter
        }
        // Position 0 is titled camera and every other position gallery.
        TabLayoutMediator(binding.tlCaptureStepImage, binding.vpCaptureStepImage) { tab, position ->
            tab.text = when (position) {
                0 -> DalriTixApp.string(R.string.main_share_image_tab_camera)
                else -> {
                    DalriTixApp.string(R.string.main_share_image_tab_gallery)
                }
            }
        }.attach()

        binding.vpCaptureStepImage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
            // Updates the tab index and menu icon, then reloads data so the newly shown page gets
            // the current day's steps. Positions other than 0 and 1 leave the index unchanged.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    0 -> {
                        currentTabIndex = 0
                        setAppBarMenuImage(R.drawable.transparent)
                    }
                    1 -> {
                        currentTabIndex = 1
                        setAppBarMenuImage(R.drawable.img_appbar_text_next)
                    }
                }
                loadData()
            }
        })
        // The callback is registered before this line, so a nonzero starting page from the extra
        // goes through onPageSelected. The default is page 0.
        binding.vpCaptureStepImage.currentItem = intent.getIntExtra(EXTRA_TAP_POSITION, 0)
    }

    fun requestCameraPermission() {
        // A second or later call only logs and returns, without asking again.
        if (isPermissionRequestOnce) {
            CLog.d("## 카메라 권한 1회 요청")
            return
        }

        dalriTixPermissionHelper
                .setForceAccepting(false)
                .request(DalriTixApp.CAMERA_PERMISSION)

        isPermissionRequestOnce = true
    }

    /**
     * The SHARE_STEP and SHARE_DATE extras are overwritten on each data load, so the share screen
     * gets the last loaded values.
     */
    private fun setShareIntent(date: String, steps: Int) {
        shareIntent.putExtra("SHARE_STEP", steps)
        shareIntent.putExtra("SHARE_DATE", date)
    }

    /**
     * Public so pages can record an image path without opening the share screen yet.
     */
    fun setShareIntent(path: String) {
        shareIntent.putExtra("SHARE_IMAGE", path)
    }

    private fun startShareActivity() {
        // The target class is set on the same intent each time, so all extras gathered so far go
        // along.
        shareIntent.setClass(this@CaptureStepImageActivity, CaptureStepShareActivity::class.java)
        startActivity(shareIntent)
    }

    fun startShareActivity(path: String) {
        setShareIntent(path)
        startShareActivity()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results are handled only when the result is RESULT_OK or a crop error and data is
        // present. Anything else is ignored.
        if (resultCode == RESULT_OK || resultCode == UCrop.RESULT_ERROR) {
            if (data != null) {
                // On a crop error, the result code is used as the selector so the RESULT_ERROR
                // branch runs whatever the request code was. Otherwise the request code picks the
                // branch. For example, an OK result with REQUEST_GALLERY_PICK starts cropping.
                when (if (resultCode == UCrop.RESULT_ERROR) resultCode else requestCode) {
                    REQUEST_GALLERY_PICK -> {
                        val uri = data.data

                        val options = UCrop.Options().apply {

                            setToolbarColor(ContextCompat.getColor(this@CaptureStepImageActivity, R.color.colorPrimary))
                            setStatusBarColor(ContextCompat.getColor(this@CaptureStepImageActivity, R.color.colorPrimary))
                            setToolbarTitle(getString(R.string.crop))
                            withAspectRatio(1.0f, 1.0f)
                        }
                        if (uri != null) {
                            // Every crop writes to the same file in filesDir, replacing the
                            // previous one. The 16:16 ratio is square like the option's 1:1, and
                            // the output is capped at 1080 by 1080 pixels.
                            UCrop.of(uri, Uri.fromFile(File(this@CaptureStepImageActivity.filesDir, "sharehomewallpaper.jpg")))
                                    .withAspectRatio(16.0f, 16.0f)
                                    .withMaxResultSize(1080, 1080)
                                    .withOptions(options)
                                    .start(this@CaptureStepImageActivity)
                        }
                    }
                    UCrop.REQUEST_CROP -> {
                        val resultUri: Uri? = UCrop.getOutput(data)
                        // The crop output URI is stored as text for the share screen. The preview
                        // changes only when an output URI is present.
                        setShareIntent("$resultUri")
                        if (resultUri != null) {
                            pagerAdapter.changePreviewImage(resultUri)
                        }
                    }
                    UCrop.RESULT_ERROR -> {
                        // Shows the error UCrop reports in the returned data.
                        Toast.makeText(this@CaptureStepImageActivity, "${UCrop.getError(data)}", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onNoPermissionNeeded() {

    }

    override fun onPermissionPreGranted(permissionsName: String) {

    }

    /**
     * Only after the permission is granted does the adapter start the camera.
     */
    override fun onPermissionGranted(permissionName: Array<String>) {
        pagerAdapter.startCamera()
    }

    /**
     * Switching to the gallery tab runs onPageSelected, which sets the tab index, changes the menu
     * icon and reloads data.
     */
    override fun onPermissionDeclined(permissionName: Array<String>) {
        binding.vpCaptureStepImage.currentItem = 1
    }

    override fun onPermissionDialogCanceled() {
        binding.vpCaptureStepImage.currentItem = 1
    }

    /**
     * Shows the settings dialog with the camera permission message, and the user is not forced to
     * accept.
     */
    override fun onPermissionNeedExplanation(permissionName: String) {
        KotlinUtils.showPermissionAlertDialogByHelper(
                this@CaptureStepImageActivity,
                dalriTixPermissionHelper,
                PermissionAlertDialogData
                        .Builder(permissionName)
                        .isSetting(true)
                        .isForce(false)
                        .setBody(getString(R.string.main_share_image_camera_permission_dialog_msg))
                        .build())
    }

    /**
     * Shows the same dialog and message as onPermissionNeedExplanation.
     */
    override fun onPermissionReallyDeclined(permissionName: String) {
        KotlinUtils.showPermissionAlertDialogByHelper(
                this@CaptureStepImageActivity,
                dalriTixPermissionHelper,
                PermissionAlertDialogData
                        .Builder(permissionName)
                        .isSetting(true)
                        .isForce(false)
                        .setBody(getString(R.string.main_share_image_camera_permission_dialog_msg))
                        .build())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Passes the system result to the helper, which handles the permission request made in
        // requestCameraPermission.
        dalriTixPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onClick(v: View?) {
        v?.run {
            when (id) {
                // Each arrow moves one day, and refreshLayoutByDateTime clamps the result to the
                // allowed range.
                R.id.iv_date_left -> refreshLayoutByDateTime(dateTime.minusDays(1))
                R.id.iv_date_right -> refreshLayoutByDateTime(dateTime.plusDays(1))
            }
        }
    }

    /**
     * Compares whole days counted from the epoch in UTC milliseconds. At day N, a target of N-7 or
     * earlier is pinned to seven days ago, with the left arrow disabled. A target of N or later is
     * pinned to now, with the right arrow disabled. Anything in between is accepted and both
     * arrows are enabled. Pinned values take the current time of day.
     */
    private fun refreshLayoutByDateTime(tempDateTime: DateTime) {
        val now = DateTime()
        val nowDay = TimeUnit.MILLISECONDS.toDays(now.millis).toInt()
        val tempDay = TimeUnit.MILLISECONDS.toDays(tempDateTime.millis).toInt()
        val weekAgoDay = TimeUnit.MILLISECONDS.toDays(now.minusDays(WEEK_DAY).millis).toInt()

        if (weekAgoDay >= tempDay) {
            binding.ivDateLeft.isEnabled = false
            binding.ivDateRight.isEnabled = true
            dateTime = now.minusDays(WEEK_DAY)
        } else if (nowDay <= tempDay) {
            binding.ivDateLeft.isEnabled = true
            binding.ivDateRight.isEnabled = false
            dateTime = now
        } else {
            binding.ivDateLeft.isEnabled = true
            binding.ivDateRight.isEnabled = true
            dateTime = tempDateTime
        }

        binding.tvDuration.text = dateTime.toString(getString(R.string.date_month_day))
        // Reloads data for the new day so the page and the share extras match the label.
        loadData()
    }
}
