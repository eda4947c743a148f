/*
 * Shows a bottom sheet that asks for app usage permission and lists popular cashback programs from
 * the activity's shared FairyMainViewModel. The confirm button is enabled only while the privacy
 * checkbox is ticked. Pressing it logs an analytics event, runs the caller's callback and
 * dismisses the sheet. The list comes from the view model: loadData starts a fetch only when
 * nothing is loaded or loading, and every later change of cashbackList is re-read as the POPULAR
 * category and handed to the adapter.
 */
package com.dalritix.dalritix.v2.view.fairy.bottomsheet.appusage

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.BottomSheetFairyAppUsagePermissionBinding
import com.dalritix.dalritix.extensions.applyStyle
import com.dalritix.dalritix.v2.base.fragment.BindBottomSheet
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.fairy.main.FairyMainActivity
import com.dalritix.dalritix.v2.view.fairy.main.FairyMainViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The callback lives in a constructor field rather than in the arguments bundle, and it defaults
 * to null.
 */
class FairyAppUsageBottomSheet(
    private var requestPermission: (() -> Unit)? = null
) : BindBottomSheet<BottomSheetFairyAppUsagePermissionBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(requestPermission: (() -> Unit)? = null): FairyAppUsageBottomSheet {
            return FairyAppUsageBottomSheet(requestPermission)
        }
    }


    private val parentViewModel: FairyMainViewModel by activityViewModels()
    private val cashbackListAdapter by lazy { FairyCashbackListAdapter() }

    override val layoutId: Int
        get() = R.layout.bottom_sheet_fairy_app_usage_permission


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no callback the confirm button would have nothing to run, so the sheet closes as
        // soon as it is created.
        if (requestPermission == null) {
            dismiss()
        }
        // setStyle must run here, before onCreateDialog builds the dialog, or the transparent
        // theme is not applied.
        setStyle(STYLE_NORMAL, R.style.bottomSheetDialogTransparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Once shown, the sheet opens fully expanded, and skipCollapsed makes a downward drag
        // dismiss it instead of stopping at the peek height.
        dialog.setOnShowListener {
            // If the sheet view cannot be found, the default behaviour is kept.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        return dialog
    }

    /**
     * The adapter is attached before the observer is registered, so the first emission has a list
     * to fill, and loadData runs last, after the observer is in place.
     */
    private fun initView() {
        initCashbackList()
        initObserve()
        initClickListener()
        initTextStyle()
        initImageView()
        loadData()
    }

    private fun loadData() {
        parentViewModel.apply {
            // isEmpty() != false is true both for a null value and for an empty list, so a fetch
            // starts in either case unless one is already running.
            if ((cashbackList.value?.isEmpty() != false) && !isCashbackLoading) {
                loadCashbackList()
            }
        }
    }

    private fun initClickListener() {
        binding.apply {
            btnConfirm.setOnClickListener {
                FirebaseEventUtils.event("dalritix_event", "dalritix_fairy_permission_accept")
                requestPermission?.invoke()
                dismiss()
            }
            clPrivacyPolicy.setOnClickListener {
                // Tapping the row flips the checkbox, which fires its listener below, so the
                // button state follows.
                cbPrivacyPolicy.isChecked = !cbPrivacyPolicy.isChecked
            }
            cbPrivacyPolicy.setOnCheckedChangeListener { _, isChecked ->
                btnConfirm.isEnabled = isChecked
            }
        }
    }

    private fun initObserve() {
        parentViewModel.apply {
            // The emitted value is ignored. Each change resubmits the view model's POPULAR subset,
            // and a still-empty result keeps the skeleton rows showing.
            cashbackList.observe(viewLifecycleOwner) {
                cashbackListAdapter.submitList(
                    getCashbackList(FairyMainActivity.Category.POPULAR)
                )
            }
        }
    }

    private fun initCashbackList() {
        binding.rvCashbackList.apply {
            adapter = cashbackListAdapter
            layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                override fun supportsPredictiveItemAnimations(): Boolean = false
            }
            setHasFixedSize(true)
        }
    }

    private fun initTextStyle() {
        // Colours the last four characters; for text of length 20 that is the range 16 to 20.
        binding.tvRequestPermission.let {
            it.applyStyle(
                color = DalriTixApp.color(R.color.c_007aff),
                startIdx = it.length() - 4,
                endIdx = it.length()
            )
        }
    }

    private fun initImageView() {
        // The banner is loaded through Glide, tied to this fragment's lifecycle.
        Glide.with(this).load(R.drawable.img_fairy_authorization).into(binding.ivBanner)
    }
}
