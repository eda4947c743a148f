/*
 * Shows an FAQ screen with a white status bar, a titled app bar with a back icon, and two buttons
 * that each open an external page through OutLink. onCreate configures the app bar and click
 * listeners after super.onCreate, and the activity itself is the click listener that routes by
 * view id.
 */
package com.dalritix.dalritix.view.cpq

import android.view.View
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityCpqQuizFaqBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.util.OutLink
import com.dalritix.dalritix.v2.base.activity.BindActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor
import android.os.Bundle

/**
 * CPQ 퀴즈 광고 문의 FAQ 화면
 */
class CpqQuizFAQActivity : BindActivity<ActivityCpqQuizFaqBinding>(), StatusBarLayout, AppBarLayout,
	View.OnClickListener, HandleEdgeToEdgeWithColor {

	/**
	 * Legacy system bar styling just runs initStatusBarLayout.
	 */
	override val applyLegacySystemBarStyle: () -> Unit = { initStatusBarLayout() }
	override val statusBarColorResId: Int? = R.color.white
	override val isStatusBarLight: Boolean? = true

	override val appBarBinding: LayoutCommonAppbarBinding
		get() = binding.appBar

	override val layoutId: Int
		get() = R.layout.activity_cpq_quiz_faq

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		initAppBarLayout()
		initClickListener()
	}

	override fun initView() {
	}

	override fun initStatusBarLayout() {
		setStatusBarColorWhite(this, window)
	}

	override fun initAppBarLayout() {
		setAppBarHeight(44)
		setAppBarBackgroundColor(R.color.c_ffffff)
		setAppBarTitleText(R.string.s_cpq_title)
		setAppBarTitleTextColor(R.color.c_383838)

		// The left back icon acts like the system back button by calling onBackPressed.
		addMenuToLeft(
			AppBarMenu.IconStyle(
				iconResId = R.drawable.ic_cd_back_black,
				onClick = {
					onBackPressed()
				}
			)
		)
	}

	/**
	 * A null view, or any id other than the two buttons, falls through the when and does nothing.
	 */
	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.tvSendButton -> {
				OutLink.start(this, "https://inquiry.example/workflows/100001")
			}
			R.id.tvAdvertisementIntroduceButton -> {
				OutLink.start(this, "https://ads-docs.example/ko")
			}
		}
	}

	/**
	 * Without these registrations onClick is never called for either button.
	 */
	private fun initClickListener() {
		binding.tvSendButton.setOnClickListener(this)
		binding.tvAdvertisementIntroduceButton.setOnClickListener(this)
	}
}
