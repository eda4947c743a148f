/*
 * Shows a two-page pager of registration screens under a tab strip whose tabs use custom title
 * views. initView binds the fragment's view model, then initAdapter sets up the pager, builds each
 * tab's view with TabLayoutMediator and registers a selection listener. On each later tab
 * selection, the position goes to the activity-scoped DietSearchViewModel, and the tab titles
 * switch between selected bold and unselected normal styling.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration

import android.graphics.Typeface
import androidx.annotation.LayoutRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentFavoriteRegistrationBinding
import com.dalritix.dalritix.databinding.LayoutHealthCareFoodTabitemBinding
import com.dalritix.dalritix.v2.base.fragment.BindViewModelFragment
import com.dalritix.dalritix.v2.view.healthCare.search.DietSearchViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class FavoriteRegistrationFragment :
    BindViewModelFragment<FragmentFavoriteRegistrationBinding, FavoriteRegistrationViewModel>() {

    @LayoutRes override val layoutId: Int = R.layout.fragment_favorite_registration

    /**
     * Shared with the host activity, so tab positions reach the same DietSearchViewModel instance
     * that other fragments of that activity get.
     */
    private val activityViewModel: DietSearchViewModel by activityViewModels()
    override val viewModel: FavoriteRegistrationViewModel by viewModels()

    private lateinit var pageAdapter: FavoriteViewPagerAdapter

    override fun initView() {
        // Ties binding observers to the view's lifecycle, so they stop when the view is destroyed
        // even if the fragment instance lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = viewModel

        initAdapter()
    }

    private fun initAdapter() = with(binding) {
        // adapter setting
        pageAdapter = FavoriteViewPagerAdapter(this@FavoriteRegistrationFragment)
        // The adapter has to be set before attach below, because TabLayoutMediator.attach throws
        // when the ViewPager2 has no adapter.
        vp.adapter = pageAdapter

        // Runs once per page when attached; position 0 gets the favorite title, and every other
        // position (here only 1) gets the custom-add title.
        TabLayoutMediator(tabLayout, vp) { tab, position ->
            val tabBinding = LayoutHealthCareFoodTabitemBinding
                .inflate(this@FavoriteRegistrationFragment.layoutInflater)
            val tabName = if (position == 0) {
                R.string.health_care_favorite_food_title
            } else {
                R.string.health_care_custom_add_food_title
            }
            tabBinding.tvTabName.text = getString(tabName)
            // Marks only the first tab as selected when the tabs are first built, matching the
            // pager's starting page.
            tabBinding.tvTabName.isSelected = position == 0
            tab.customView = tabBinding.root
        }.attach()

        // Added after attach, so it reacts only to tab changes made after the tabs exist; swipes
        // count too, since the mediator keeps pager and tabs in step.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    val position = it.position
                    // Sends the page index, 0 or 1, on every new selection.
                    activityViewModel.sendSearchInputClickEvent(position)
                    it.customView?.let { view ->
                        LayoutHealthCareFoodTabitemBinding.bind(view)?.let { tabBinding ->
                            tabBinding.tvTabName.isSelected = true
                            tabBinding.tvTabName.setTypeface(null, Typeface.BOLD)
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    it.customView?.let { view ->
                        LayoutHealthCareFoodTabitemBinding.bind(view)?.let { tabBinding ->
                            tabBinding.tvTabName.isSelected = false
                            // Undoes the selected styling so that only the current tab looks
                            // selected.
                            tabBinding.tvTabName.setTypeface(null, Typeface.NORMAL)
                        }
                    }
                }
            }
            // Reselecting the current tab changes nothing and sends no event.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    /**
     * No view events or observers are handled.
     */
    override fun handleViewEvent(event: Any) {

    }

    override fun initObserve() {
    }
}
