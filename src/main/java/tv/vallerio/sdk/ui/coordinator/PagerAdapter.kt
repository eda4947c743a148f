/*
 * Pager adapter that shows one of two fixed views per item: CLEAN steps get cleanView and CHAT
 * steps get chatView. The page object returned is the view itself, so isViewFromObject compares by
 * equality.
 */
package tv.vallerio.sdk.ui.coordinator

import android.view.View
import android.view.ViewGroup

import tv.vallerio.sdk.ui.live.LiveOverlayCoordinator

class PagerAdapter<T>(private val items: List<T>,
                      private val cleanView: View,
                      private val chatView: View) : androidx.viewpager.widget.PagerAdapter() {

    companion object {
        const val TAG_CHILD = "viewPager#child"
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return items.size
    }

    fun getItem(position: Int): T {
        return items[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = when (items[position]) {
            LiveOverlayCoordinator.Step.CLEAN -> cleanView
            LiveOverlayCoordinator.Step.CHAT -> chatView
            else -> return cleanView
        }
        // The tag is the prefix plus the position, for example "viewPager#child1" for page 1, so
        // the page can be found with findViewWithTag.
        view.tag = TAG_CHILD + position
        container.addView(view)
        return view

    }


    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

}
