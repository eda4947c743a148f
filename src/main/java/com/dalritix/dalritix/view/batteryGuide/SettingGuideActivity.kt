/*
 * Acts as a host screen for a permission bottom sheet, shown as soon as the activity is created.
 * Dismissing the sheet finishes the activity, and the sheet's bottom button only dismisses it, so
 * every way out of the sheet also closes this screen.
 */
package com.dalritix.dalritix.view.batteryGuide

import android.os.Bundle
import android.view.LayoutInflater
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.databinding.ActivitySettingGuideBinding
import com.dalritix.dalritix.dialog.bottomSheet.overlay.PermissionBottomSheet

class SettingGuideActivity : BaseViewBindingActivity<ActivitySettingGuideBinding>() {

    /**
     * Lazy, so a single sheet instance is built on first use in initView and reused for its
     * listeners and show call.
     */
    private val permissionBottomSheet by lazy { PermissionBottomSheet() }

    override fun setBinding(layoutInflater: LayoutInflater): ActivitySettingGuideBinding {
        return ActivitySettingGuideBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initOnClickListener()
    }

    override fun onClickAppBarBackBtn() {

    }

    override fun onClickAppBarMenuBtn() {

    }

    private fun initView() {
        // Both listeners are set before show, so a dismissal at any point after showing reaches
        // finish.
        permissionBottomSheet.onDismissListener = {
            finish()
        }
        permissionBottomSheet.onClickBottomButtonListener = {
            permissionBottomSheet.dismiss()
        }
        permissionBottomSheet.show(supportFragmentManager, "OverlayPermissionBottomSheet")
    }

    private fun initOnClickListener() {

    }
}
