/*
 * Shows one category's cashback programs in a grid, filled from the activity-shared
 * FairyMainViewModel and filtered by the category name passed in the arguments. Tapping a program
 * starts a chain of checks: the app-usage permission (requested through a bottom sheet and
 * launcher if missing), then the overlay permission, then a first-access check. Only then is an
 * analytics event logged and the program opened through FairySDKHelper. The tapped program is kept
 * in selectProgram so the later callback steps can reach it. An empty category hides the grid,
 * shows the error layout and toasts a message.
 */
package com.dalritix.dalritix.v2.view.fairy.main.cashbackgrid

import android.content.Context
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.activityViewModels
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.decoration.GridSpacingItemDecoration
import com.dalritix.dalritix.databinding.FragmentCashbackProgramGridBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.base.fragment.BindViewModelFragment
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.fairy.bottomsheet.firstaccess.FairyFirstAccessBottomSheet
import com.dalritix.dalritix.v2.view.fairy.main.FairyMainActivity
import com.dalritix.dalritix.v2.view.fairy.main.FairyMainViewModel
import com.dalritix.dalritix.v2.view.fairy.util.FairySDKHelper
import com.dalritix.preference.SSP
import com.brilalio.core.extentions.toToast

class FairyCashbackGridFragment : BindViewModelFragment<FragmentCashbackProgramGridBinding, FairyMainViewModel>() {

    /**
     * Scoped to the activity, so every grid page observes the same cashback list.
     */
    override val viewModel by activityViewModels<FairyMainViewModel>()

    /**
     * Lazy, so setListener first runs on first use, after the listener property declared further
     * down has been initialized.
     */
    private val cashbackGridAdapter by lazy {
        FairyCashBackGridAdapter().apply {
            setListener(cashbackProgramClickListener)
        }
    }

    override val layoutId: Int = R.layout.fragment_cashback_program_grid

    /**
     * Created as a property initializer so it exists before the fragment starts. A grant continues
     * to the overlay check, and a denial ends the flow with no message.
     */
    private val appUsagePermissionLauncher = FairySDKHelper.appUsagePermissionLauncher(this) { isGranted, _ ->
        if (isGranted) {
            handleOverlayPermission()
        }
    }

    private var categoryIdx = 0
    /**
     * Must match a FairyMainActivity.Category constant name, because valueOf in the observer
     * throws for any other value, including this empty default.
     */
    private var categoryName = ""

    private var selectProgram: CashbackProgram? = null

    /**
     * Re-checks emptiness whenever the fragment becomes menu-visible, so the empty-category toast
     * follows the shown page instead of firing for every page.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            showErrorIfCategoryEmpty(context)
        }
    }

    override fun initView() {
        loadIntent()
        initCashbackList()
    }

    override fun initObserve() {
        viewModel.apply {
            cashbackList.observe(viewLifecycleOwner) {
                // Each emission replaces the adapter contents with only this category's programs.
                cashbackGridAdapter.setList(getCashbackList(FairyMainActivity.Category.valueOf(categoryName)))
                if (isMenuVisible) {
                    showErrorIfCategoryEmpty(context)
                }
            }
        }
    }

    private fun initCashbackList() {
        binding.rvCashbackProgram.apply {
            adapter = cashbackGridAdapter
            setHasFixedSize(true)
            addItemDecoration(GridSpacingItemDecoration(2, Utils.dpToPx(8), false))
        }
    }

    private fun loadIntent() {
        arguments?.let {
            categoryIdx = it.getInt(EXTRA_CATEGORY_IDX)
            categoryName = it.getString(EXTRA_CATEGORY_NAME) ?: ""
        }
    }

    private fun showErrorIfCategoryEmpty(context: Context?) {
        // The null check keeps the error hidden before the first load. For example, if the value
        // is still null and the adapter has 0 items, the grid stays visible.
        if (cashbackGridAdapter.itemCount == 0 && viewModel.cashbackList.value != null) {
            binding.rvCashbackProgram.gone()
            binding.layoutErrorPage.root.visible()
            DalriTixApp.string(R.string.fairy_no_category).toToast(context)
        } else {
            binding.rvCashbackProgram.visible()
            binding.layoutErrorPage.root.gone()
        }
    }

    private val cashbackProgramClickListener = object : FairyCashBackGridAdapter.CashbackProgramClickListener {
        override fun onClick(cashbackProgram: CashbackProgram) {
            // Stored because the permission callbacks and the launcher result carry no program.
            selectProgram = cashbackProgram
            FairySDKHelper.handleAppUsagePermissionGranted(context, { isGranted, keyRequestNeedUsagePermission ->
                if (isGranted) {
                    handleOverlayPermission()
                } else {
                    requestAppUsagePermission()
                }
            })
        }
    }

    private fun goToCashback() {
        loggingFirebaseEvent(selectProgram)
        // MARKETING_PUSH_DISABLED gets a localized hint. Any other failure shows the SDK message
        // followed by the code name in parentheses.
        FairySDKHelper.goToCashback(context, selectProgram?.businessId) { code, message ->
            if ("MARKETING_PUSH_DISABLED" == code?.name)
                getString(R.string.fairy_enable_service).toToast(context)
            else
                "$message(${code?.name})".toToast(context)
        }
    }

    private fun requestAppUsagePermission() {
        FairySDKHelper.getAppUsagePermissionBottomSheet(context, appUsagePermissionLauncher)?.show(getParentFragmentManager(), null)
    }

    private fun handleOverlayPermission() {
        // Returns without action when the fragment is detached, since the overlay check needs a
        // context.
        val context = context ?: return

        FairySDKHelper.checkOverlayPermission(
            context,
            getParentFragmentManager(),
            {
                handleGoToCashbackEvent { goToCashback() }
            },
            {
                getString(R.string.fairy_drawing_over_other_apps_permission).toToast(context)
            }
        )
    }

    private fun handleGoToCashbackEvent(callback: () -> Unit) {
        val context = this.context ?: return
        // Nothing happens unless overlay drawing is already allowed.
        if (Utils.canDrawOverlays(context)) {
            // On first access, show the intro bottom sheet instead of proceeding directly
            if (SSP.getBoolean("PREF_FAIRY_IS_FIRST_ACCESS", true)) {
                FairyFirstAccessBottomSheet.newInstance(selectProgram?.businessId).show(parentFragmentManager, null)
            } else {
                callback()
            }
        }
    }

    private fun loggingFirebaseEvent(program: CashbackProgram?) {
        // Logs nothing when no program was selected.
        program ?: return

        FirebaseEventUtils.event(
            "dalritix_event",
            FirebaseEventUtils.createParams(
                "dalritix_fairy_shoppingmall_click",
                "shopping_mall" to program.businessName
            )
        )
    }

    companion object {

        const val EXTRA_CATEGORY_IDX = "EXTRA_CATEGORY_IDX"
        const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"

        @JvmStatic
        fun newInstance(bundle: Bundle) =
            FairyCashbackGridFragment().apply {
                arguments = bundle
            }
    }
}
