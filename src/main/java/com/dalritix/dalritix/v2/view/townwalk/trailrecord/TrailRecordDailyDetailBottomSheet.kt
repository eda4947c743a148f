/*
 * Shows a bottom sheet with a title, a daily reward count and a list of places, all taken from the
 * Bundle that newInstance sets. onViewCreated first finds the dialog's design_bottom_sheet
 * container, keeping its BottomSheetBehavior and capping its height. It then reads the arguments,
 * fills the views and wires the OK button. initView opens the sheet expanded through the stored
 * behavior, and OK hides it the same way. If the dialog is not a BottomSheetDialog, behavior stays
 * null and both state changes do nothing.
 */
package com.dalritix.dalritix.v2.view.townwalk.trailrecord

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.BottomSheetTrailRecordDailyDetailBinding
import com.dalritix.dalritix.v2.base.fragment.BindBottomSheet
import com.dalritix.dalritix.v2.data.model.townwalk.domain.trailrecord.TrailRecordDailyDetailInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlin.math.min

class TrailRecordDailyDetailBottomSheet : BindBottomSheet<BottomSheetTrailRecordDailyDetailBinding>() {

    /**
     * Assigned only in initBottomSheetBehavior, which runs before anything reads it.
     */
    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    private var title: String? = null

    private var dailyDetailInfo: TrailRecordDailyDetailInfo? = null

    companion object {

        /**
         * Upper bound for the sheet height as a fraction of screen height: on a 2400 px screen the
         * cap is (2400 * 0.8333333).toInt() = 1999 px.
         */
        const val MAX_HEIGHT_RATIO = 0.8333333F

        const val ARG_TITLE = "ARG_TITLE"

        const val ARG_DAILY_DETAIL_INFO = "ARG_DAILY_DETAIL_INFO"

        fun newInstance(title: String, dailyDetailInfo: TrailRecordDailyDetailInfo): TrailRecordDailyDetailBottomSheet {
            val dialog = TrailRecordDailyDetailBottomSheet()

            dialog.arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putParcelable(ARG_DAILY_DETAIL_INFO, dailyDetailInfo)
            }

            return dialog
        }
    }

    override val layoutId: Int
        get() = R.layout.bottom_sheet_trail_record_daily_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate so the style is in place before onCreateDialog builds the dialog.
        setStyle(
            STYLE_NORMAL,
            R.style.bottomSheetDialogTransparent
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Behavior must be set before initView, which expands the sheet through it.
        initBottomSheetBehavior(dialog)
        initBottomSheetHeight(dialog)

        initData()
        initView()
        initClickListener()
    }

    private fun initBottomSheetBehavior(dialog: Dialog?) {
        (dialog as? BottomSheetDialog)?.let { bottomSheetDialog ->
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.dalritix.dalritix.R.id.design_bottom_sheet)
            bottomSheet?.let { frameLayoutBottomSheet ->
                behavior = BottomSheetBehavior.from(frameLayoutBottomSheet)
                // With collapsed skipped and hiding allowed, setting STATE_HIDDEN from expanded
                // goes straight to hidden, which the OK button relies on.
                behavior?.setSkipCollapsed(true)
                behavior?.setHideable(true)
            }
        }
    }

    private fun initBottomSheetHeight(dialog: Dialog?) {
        (dialog as? BottomSheetDialog)?.let { bottomSheetDialog ->
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.dalritix.dalritix.R.id.design_bottom_sheet)
            bottomSheet?.let { frameLayoutBottomSheet ->
                frameLayoutBottomSheet.post {
                    val displayHeight =
                        (resources.displayMetrics.heightPixels * MAX_HEIGHT_RATIO).toInt()
                    // Keeps the measured height if it is below the cap, otherwise clamps it: on a
                    // 2400 px screen a 1500 px sheet stays 1500 px, and a 2200 px sheet becomes
                    // 1999 px.
                    frameLayoutBottomSheet.layoutParams.height =
                        min(frameLayoutBottomSheet.height, displayHeight)
                    // Reassigning the same params object requests a new layout, so the changed
                    // height takes effect.
                    frameLayoutBottomSheet.layoutParams = frameLayoutBottomSheet.layoutParams
                }
            }
        }
    }

    private fun initData() {
        title = arguments?.getString(ARG_TITLE)
        // A missing key leaves these null; initView then shows an empty place list.
        dailyDetailInfo = arguments?.getParcelable(ARG_DAILY_DETAIL_INFO)
    }

    private fun initView() {
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        binding.tvTitle.text = title

        binding.tvTodayRewardCount.text = String.format(
            DalriTixApp.string(R.string.trail_record_daily_detail_bottom_sheet_today_reward_count),
            dailyDetailInfo?.dailyRewardCount
        )

        binding.rvPlaceList.adapter = TrailRecordDailyDetailPlacesAdapter(
            dailyDetailInfo?.places?.sortedByDescending { it.createdAt } ?: listOf()
        )
    }

    private fun initClickListener() {
        binding.tvOk.setOnClickListener {
            behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }
}
