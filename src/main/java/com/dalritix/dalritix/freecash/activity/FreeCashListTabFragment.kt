/*
 * A fragment whose layout holds a scrollable TabLayout. Once the view exists, initView styles the
 * tabs with an unbounded ripple and an invisible indicator, then registers a selection listener.
 * It selects the first tab if there is one and then calls initFirstTab. The listener callbacks,
 * and initFirstTab, do not change any state. generateTab inflates a custom tab view labelled with
 * a given name.
 */
package com.dalritix.dalritix.freecash.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.dalritix.dalritix.R
import com.google.android.material.tabs.TabLayout

/**
 * The layout id is passed to the Fragment constructor, so the view is inflated for us and
 * requireView() works from onViewCreated on.
 */
class FreeCashListTabFragment : Fragment(R.layout.fragment_free_cash_list_tab) {

    companion object {
        @JvmStatic
        fun newInstance(): FreeCashListTabFragment {
            return FreeCashListTabFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Each line looks up tl_tab again, so every call needs the view to be created.
        requireView().findViewById<TabLayout>(R.id.tl_tab).tabMode = TabLayout.MODE_SCROLLABLE
        requireView().findViewById<TabLayout>(R.id.tl_tab).setUnboundedRipple(true)
        requireView().findViewById<TabLayout>(R.id.tl_tab).setSelectedTabIndicatorColor(Color.TRANSPARENT)
        requireView().findViewById<TabLayout>(R.id.tl_tab).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.position
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })
        // getTabAt(0) returns null when there are no tabs, and then no tab is selected.
        requireView().findViewById<TabLayout>(R.id.tl_tab).getTabAt(0)?.select()
        initFirstTab()
    }

    private fun generateTab(tabName: String): View {
        // With a null root, the layout_ attributes on the inflated root are not applied until the
        // view is attached.
        val view = layoutInflater.inflate(R.layout.layout_free_cash_tab_button, null)
        val tabText = view.findViewById<TextView>(R.id.tv_free_cash_tab_name).apply {
            text = tabName
        }
        return view
    }


    private fun initFirstTab() {

    }
}
