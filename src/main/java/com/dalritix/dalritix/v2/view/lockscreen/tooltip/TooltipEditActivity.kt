/*
 * Lets the user pick which service icons appear in a selected list, shown above a two-column grid
 * of available services. The view model owns both lists as observables; this activity asks it to
 * load services, observes both lists and pushes them into the adapters. Tapping a grid item
 * toggles it if the view model allows, and tapping a selected icon removes it. Saving goes through
 * the view model's callback, which shows a toast and, on success, logs each icon's position to
 * Firebase.
 */
package com.dalritix.dalritix.v2.view.lockscreen.tooltip

import androidx.activity.viewModels
import androidx.core.os.bundleOf
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityTooltipEditBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.lockscreen.tooltip.adapter.TooltipAdapter
import com.dalritix.dalritix.v2.view.lockscreen.tooltip.adapter.TooltipServiceAdapter
import com.dalritix.dalritix.v2.view.lockscreen.tooltip.adapter.TooltipServiceDecoration

class TooltipEditActivity : BindViewModelActivity<ActivityTooltipEditBinding, TooltipEditViewModel>(), AppBarLayout {

    override val viewModel: TooltipEditViewModel by viewModels()

    override val layoutId: Int
        get() = R.layout.activity_tooltip_edit

    override val appBarBinding: LayoutCommonAppbarBinding
        get() = binding.appBar

    /**
     * Created on first access; the callback forwards the tapped icon's tag to the view model for
     * removal.
     */
    private val tooltipAdapter: TooltipAdapter by lazy {
        TooltipAdapter(context = this) { iconTag ->
            viewModel.removeItem(iconTag)
        }
    }

    private val tooltipServiceAdapter: TooltipServiceAdapter by lazy {
        TooltipServiceAdapter(context = this) { customTopIcon ->
            if (viewModel.isItemAddable(customTopIcon)) {
                viewModel.toggleItem(customTopIcon)
            } else {
                getString(R.string.tooltip_max_shortcuts_limit).toToast(this)
            }
        }
    }

    override fun initView() {
        // Results arrive later through the tooltipList observer set up in initObserve.
        viewModel.loadTooltipServiceList()

        initAppBarLayout()
        initTooltipRecyclerView()
        initClickListener()

        sendScreenEnterEvent()
    }

    override fun initAppBarLayout() {
        setAppBar(title = R.string.tooltip_edit_shortcut_title, onBackClick = {
            onBackPressed()
        })
    }

    override fun onViewEvent(event: Any) {
        when (event) {
            TooltipEditViewModel.Effect.TooltipServiceApiError -> {
                // The selectedItems observer recomputes isEnabled, so a later selection change can
                // enable the button again.
                binding.tvSaveBtn.isEnabled = false
                getString(R.string.tooltip_edit_error).toToast(this)
            }

            else -> {}// Nothing
        }
    }

    override fun initObserve() {
        viewModel.selectedItems.observe(this) { items ->
            tooltipAdapter.setItems(items)
            // Only the list's hashCode is passed, so the view model decides whether something
            // changed by comparing that number.
            binding.tvSaveBtn.isEnabled = viewModel.isSettingChanged(items.hashCode())
        }

        viewModel.tooltipList.observe(this) { items ->
            tooltipServiceAdapter.submitList(items.toList())
        }
    }

    private fun initTooltipRecyclerView() {
        binding.rvTooltip.adapter = tooltipAdapter

        binding.rvService.apply {
            adapter = tooltipServiceAdapter
            // With no animator, toggling an item redraws the grid without change animations.
            itemAnimator = null
            addItemDecoration(
                TooltipServiceDecoration(
                    columnCount = 2,
                    spacingDp = 16
                )
            )
        }
    }

    private fun initClickListener() {
        binding.tvSaveBtn.setOnClickListener {
            // On success the event is logged before the toast, while selectedItems still holds the
            // saved order.
            viewModel.saveItem { isSuccess ->
                if (isSuccess) {
                    sendIconSaveCompletedEvent()
                    getString(R.string.tooltip_edit_succeed).toToast(this)
                } else {
                    getString(R.string.tooltip_edit_error).toToast(this)
                }
            }
        }
    }


    // Firebase Event Handling
    private fun sendScreenEnterEvent() {
        FirebaseEventUtils.event(
            "dalritix_event",
            "dalritix_iconsetting_general_enter"
        )
    }


    private fun sendIconSaveCompletedEvent() {
        // With no selection value, no completion event is sent.
        val list = viewModel.selectedItems.value ?: return

        // For two selected icons this yields place1 and place2, each mapped to that icon's service
        // name.
        val params = list.mapIndexed { index, icon ->
            "place${index + 1}" to icon.serviceName
        }

        FirebaseEventUtils.event(
            "dalritix_event",
            FirebaseEventUtils.createParams(
                "dalritix_iconsetting_setting_complete",
                bundleOf(*params.toTypedArray())
            )
        )
    }
}
