/*
 * Shows a news search bar with up to four selectable search sites and keeps the chosen site's key
 * in SSP under NEWS_SEARCH_SITE. setList copies the sites, fills the four title and icon slots,
 * restores the saved selection and collapses the site picker. Callers then open or close the
 * picker with setSelectionSiteLayout and change the selection by index. The selected
 * SearchSiteInfo is cached so its query and key can be read, which works only after a selection
 * has matched one of the four slots.
 */
package com.dalritix.dalritix.view.lockscreen.news.search

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dalritix.dalritix.databinding.LayoutNewsSearchBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.preference.SSP

class SearchSiteLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    var binding: LayoutNewsSearchBinding? = null

    /**
     * Internal copy of the caller's list, so later changes to the passed list do not affect it;
     * entry i fills slot i.
     */
    private val listSite: ArrayList<SearchSiteInfo> = arrayListOf()

    /**
     * Assigned only when a site in the first four slots matches the selected key; the two getters
     * below throw if they are read before that.
     */
    private lateinit var selectionSiteInfo: SearchSiteInfo

    init {
        initView()
    }

    private fun initView() {
        binding = LayoutNewsSearchBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setList(list: ArrayList<SearchSiteInfo>, edit: Boolean) {
        listSite.clear()
        listSite.addAll(list)

        // An empty list leaves the views as they were, and it also keeps setSelectionSite from
        // reading listSite[0] on an empty list.
        if (listSite.isEmpty()) {
            return
        }

        initSiteView(edit)
        setSelectionSite()

        // Passing true forces the picker closed, even if the edit branch above has just made it
        // visible.
        setSelectionSiteLayout(true)

        binding?.clNewsSearch?.visible()
    }

    private fun initSiteView(edit: Boolean) {
        binding?.let { binding ->
            getSiteViews().forEachIndexed { i, pair ->
                val (textView, imageView) = pair
                // Sites beyond the fourth have no views and are ignored; with fewer than four
                // sites, the extra slots keep their earlier content.
                listSite.getOrNull(i)?.let { info ->
                    textView.text = info.title
                    imageView.setBackgroundResource(info.image)
                }
            }

            // In edit mode the text field and picker are shown and the drawer row is hidden;
            // otherwise the reverse applies.
            if (edit) {
                binding.llSearchDrawer.gone()
                binding.etSearch.visible()
                binding.clSearchSite.visible()
            } else {
                binding.llSearchDrawer.visible()
                binding.etSearch.gone()
                binding.clSearchSite.gone()
            }

            binding.clSearchSite.setOnClickListener(null)
            binding.ivSearchClear.setOnClickListener { binding.etSearch.setText("") }
        }
    }

    /**
     * Slots are in a fixed order, each pairing a title with an icon; an unbound layout yields an
     * empty array, so loops over it do nothing.
     */
    private fun getSiteViews(): Array<Pair<TextView, ImageView>> {
        return binding?.let {
            arrayOf(
                it.tvSite0 to it.ivSite0,
                it.tvSite1 to it.ivSite1,
                it.tvSite2 to it.ivSite2,
                it.tvSite3 to it.ivSite3
            )
        } ?: arrayOf<Pair<TextView, ImageView>>()
    }

    fun setSelectionSite() {
        setSelectionSite("")
    }

    fun setSelectionSite(index: Int) {
        // Throws IndexOutOfBoundsException for an index outside listSite.
        setSelectionSite(listSite[index].key)
    }

    /**
     * An empty key means: restore the saved site, otherwise take the first site and save it. A
     * saved key that matches no site is replaced by the first site.
     */
    private fun setSelectionSite(key: String) {
        var key = key
        if (key.isEmpty()) {
            key = SSP.getString("NEWS_SEARCH_SITE", "")
            // Example: if the saved key matches none of the sites, the first site's key is chosen
            // and written back.
            if (key.isEmpty() || listSite.none { it.key == key }) {
                key = listSite[0].key
                SSP.edit().put("NEWS_SEARCH_SITE", key).apply()
            }
        } else {
            SSP.edit().put("NEWS_SEARCH_SITE", key).apply()
        }

        // The matching slot is bolded and selected and sets the search icon to its image; every
        // other slot goes back to normal weight and unselected.
        getSiteViews().forEachIndexed { i, pair ->
            val (textView) = pair

            listSite.getOrNull(i)?.let { info ->
                if (info.key == key) {
                    textView.setTypeface(textView.typeface, Typeface.BOLD)
                    textView.isSelected = true
                    binding?.ivSearchIcon?.setBackgroundResource(info.image)
                    selectionSiteInfo = info
                } else {
                    textView.setTypeface(null, Typeface.NORMAL)
                    textView.isSelected = false
                }
            }
        }
    }

    /**
     * Toggles the picker: an open picker is closed and the call returns false, a closed picker is
     * opened and the call returns true. With init it always closes and returns false, and it also
     * returns false when the layout is unbound.
     */
    fun setSelectionSiteLayout(init: Boolean = false): Boolean {
        binding?.let { binding ->
            if (binding.clSearchSite.visibility == View.VISIBLE || init) {
                binding.clSearchSite.gone()
                binding.ivSearchArrow.isSelected = false
            } else {
                binding.clSearchSite.visible()
                binding.ivSearchArrow.isSelected = true

                return true
            }
        }

        return false
    }

    fun getSelectionSiteQuery(): String = selectionSiteInfo.query

    fun getSelectionSiteKey(): String = selectionSiteInfo.key

    // Consumes every touch so it does not reach the views behind this layout
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
        return true
    }
}
