/*
 * Guides a first visit with a bottom sheet that marks the visit as seen and shows a skeleton while
 * the shared activity view model's cashback list loads. It then lists the popular programs for the
 * user to pick from. The list observer restores a preselected program from the arguments, and
 * either that restore or a row click enables the confirm button. Confirm logs an analytics event,
 * dismisses the sheet and opens the tutorial with the chosen business id, which may be null.
 */
package com.dalritix.dalritix.v2.view.fairy.bottomsheet.firstaccess

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.BottomSheetFairyGuideBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.base.fragment.BindBottomSheet
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.fairy.main.FairyMainActivity
import com.dalritix.dalritix.v2.view.fairy.main.FairyMainViewModel
import com.dalritix.dalritix.v2.view.fairy.tutorial.FairyTutorialActivity
import com.dalritix.preference.SSP
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram

class FairyFirstAccessBottomSheet : BindBottomSheet<BottomSheetFairyGuideBinding>() {

    private val parentViewModel: FairyMainViewModel by activityViewModels()
    private var cashbackSimpleListAdapter: FairyCashbackSimpleListAdapter? = null
    /**
     * Set by the observer from the argument id or by a row click. If neither gives a program,
     * confirm sends a null name and a null id.
     */
    private var selectProgram: CashbackProgram? = null

    override val layoutId: Int
        get() = R.layout.bottom_sheet_fairy_guide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bottomSheetDialogTransparent)
        // Runs on creation, so the flag is cleared even if the user closes the sheet without
        // confirming.
        SSP.edit().putBoolean("PREF_FAIRY_IS_FIRST_ACCESS", false).apply()
    }

    override fun onCreateDialog(savendInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savendInstanceState) as BottomSheetDialog).also { dialog ->
            dialog.setOnShowListener {
                dialog.findViewById<View>(R.id.design_bottom_sheet)?.also {
                    // On every show, the sheet opens fully expanded and skips the collapsed state,
                    // so dragging it down dismisses it instead of half-hiding it.
                    BottomSheetBehavior.from(it).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        skipCollapsed = true
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        showLoadingView()
        // Must run before initObserve, because the observer reaches the adapter through a
        // null-safe call and would silently skip setList if the adapter were missing.
        initCashbackList()
        initObserve()
        initClickListener()
        initImageView()
    }

    private fun initObserve() {
        parentViewModel.cashbackList.observe(viewLifecycleOwner) { cashbackPrograms ->
            hideLoadingView()
            val selectedProgramId = arguments?.getString(ARG_SELECTED_ITEM_ID)
            if (selectedProgramId != null) {
                // find gives null when no program matches, which overwrites any earlier selection.
                // The lookup searches every emitted program, but the adapter only gets the POPULAR
                // category.
                selectProgram = cashbackPrograms.find { it.businessId == selectedProgramId }
            }

            // A non-null result from setList is used as the scroll position and also enables
            // confirm. A null result leaves the button as it is.
            cashbackSimpleListAdapter?.setList(
                selectedProgramId,
                parentViewModel.getCashbackList(FairyMainActivity.Category.POPULAR)
            )?.let {
                binding.rvProgramList.scrollToPosition(it)
                binding.btnConfirm.isEnabled = true
            }
        }
    }

    private fun initCashbackList() {
        cashbackSimpleListAdapter = FairyCashbackSimpleListAdapter(
            cashbackProgramClickListener = { cashbackProgram ->
                selectProgram = cashbackProgram
                binding.btnConfirm.isEnabled = true
            }
        )

        binding.rvProgramList.apply {
            adapter = cashbackSimpleListAdapter
            itemAnimator = null
            setHasFixedSize(true)
        }
    }

    private fun initClickListener() {
        binding.apply {
            ivCloseBtn.setOnClickListener {
                dismiss()
            }

            btnConfirm.setOnClickListener {
                FirebaseEventUtils.event(
                    "dalritix_event",
                    FirebaseEventUtils.createParams(
                        "dalritix_fairytutorial_receive_click",
                        "shopping_mall" to selectProgram?.businessName,
                    )
                )
                // The sheet dismisses before the activity starts. context is read afterwards, and
                // the start is skipped if the fragment no longer has one.
                dismiss()
                context?.also {
                    startActivity(FairyTutorialActivity.getIntent(it, selectProgram?.businessId))
                }
            }
        }
    }

    private fun initImageView() {
        Glide.with(this)
            .load(R.drawable.img_fairy_alarm)
            .into(binding.ivFairyAlarm)
    }

    private fun showLoadingView() {
        binding.layoutCashbackSkeleton.root.apply {
            context?.also {
                visible()
                animation = AnimationUtils.loadAnimation(it, R.anim.fairy_skeleton)
            }
        }
    }

    private fun hideLoadingView() {
        binding.layoutCashbackSkeleton.root.apply {
            gone()
            clearAnimation()
        }
    }

    override fun onDestroyView() {
        // Stops the skeleton animation and hides the skeleton before super tears down the view.
        hideLoadingView()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_SELECTED_ITEM_ID = "ARG_SELECTED_CASHBACK_ID"

        @JvmStatic
        fun newInstance(
            selectedItemId: String?,
        ): FairyFirstAccessBottomSheet {
            return FairyFirstAccessBottomSheet().also {
                // A null id is stored as null, so initObserve skips the lookup and nothing is
                // preselected.
                it.arguments = bundleOf(ARG_SELECTED_ITEM_ID to selectedItemId)
            }
        }
    }
}
