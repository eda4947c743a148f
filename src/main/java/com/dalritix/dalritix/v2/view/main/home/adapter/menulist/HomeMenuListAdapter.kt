/*
 * Shows the home menu as one outer row that holds a nested grid of menu entries. The outer adapter
 * builds and caches two 18-entry lists, one containing the TAG_HOME_QUIZ entry and one where that
 * slot holds a TAG_HOME_LIVE entry, and keeps homeMenuList pointing at whichever list is current.
 * Creating the row inflates the nested RecyclerView, attaches the one shared
 * HomeMenuListItemAdapter and picks 4 or 5 grid columns from the screen width.
 * setLiveBroadcastMenu and setCpqMenu swap the current list and mark row 0 changed, so the next
 * bind passes that list to the inner adapter's submitList.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.menulist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemMainHomeMenuBinding

/**
 * onClickMenuItem is not stored here; it goes only to the inner adapter, which calls it with the
 * tag of the tapped entry.
 */
class HomeMenuListAdapter(
    onClickMenuItem: (String) -> Unit
) : RecyclerView.Adapter<HomeMenuListAdapter.MenuListViewHolder>() {

    /**
     * Built on first need from string resources and reused while non-empty, so titles are resolved
     * with the Context seen at that first call.
     */
    private var menuListWithQuiz = listOf<HomeMenuListItem>()
    /**
     * Copy of menuListWithQuiz with the TAG_HOME_QUIZ entry replaced in place; since it is derived
     * from menuListWithQuiz, it must be built after it.
     */
    private var menuListWithLive = listOf<HomeMenuListItem>()
    /**
     * List currently shown; starts empty and falls back to menuListWithQuiz in initMenuList when
     * no setter has chosen one yet.
     */
    private var homeMenuList = listOf<HomeMenuListItem>()

    /**
     * One inner adapter for the lifetime of this adapter; every created row attaches this same
     * instance, and stable ids from its getItemId keep entries matched by tag across updates.
     */
    private val menuListItemAdapter = HomeMenuListItemAdapter(onClickMenuItem).apply {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuListViewHolder {
        val binding =
            ListitemMainHomeMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // Fills the caches here because, if neither setter has run yet, this is the first point
        // where a Context is available.
        initMenuList(binding.root.context)

        // The column count is fixed when the row is created; a later width change only takes
        // effect if the row is created again.
        val menuColumnCount = calculateSpanCount(binding.root.context)

        binding.rvHomeMenu.apply {
            adapter = menuListItemAdapter
            layoutManager = GridLayoutManager(binding.root.context, menuColumnCount)
        }


        return MenuListViewHolder(binding, menuListItemAdapter)
    }


    override fun onBindViewHolder(holder: MenuListViewHolder, position: Int) {
        // The single row always gets the full current list; position is ignored because only row 0
        // exists.
        holder.bind(homeMenuList)
    }

    override fun getItemCount(): Int {
        // Exactly one row; all menu entries live in the grid nested inside it.
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return 3000
    }

    private fun updateItems(homeMenuList: List<HomeMenuListItem>) {
        this.homeMenuList = homeMenuList
        // Rebinding row 0 runs MenuListViewHolder.bind, which submits the new list; if the row
        // does not exist yet, the stored list is picked up by onBindViewHolder later.
        notifyItemChanged(0)
    }

    /**
     * Converts the pixel width to dp before comparing, e.g. 1080 px at density 3.0 gives 360 dp,
     * which meets the threshold and yields 5 columns, while 1080 px at density 3.5 gives about
     * 308.6 dp and yields 4.
     */
    private fun calculateSpanCount(context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        val dpWidth = displayMetrics.widthPixels / displayMetrics.density
        return if (dpWidth >= DEVICE_LARGE_SCREEN_WIDTH_DP) {
            LARGE_DEVICE_MENU_COLUMN_COUNT
        } else {
            SMALL_DEVICE_MENU_COLUMN_COUNT
        }
    }

    /**
     * initMenuList runs first so the live list exists even when the row has not been created yet.
     */
    fun setLiveBroadcastMenu(context: Context) {
        initMenuList(context)
        updateItems(menuListWithLive)
    }

    /**
     * Builds the caches first for the same reason as setLiveBroadcastMenu, then shows the list
     * with the TAG_HOME_QUIZ entry.
     */
    fun setCpqMenu(context: Context) {
        initMenuList(context)
        updateItems(menuListWithQuiz)
    }

    /**
     * Builds each cached list only while it is empty; the order matters because the live list is
     * mapped from the quiz list, and the homeMenuList default needs the quiz list to exist.
     */
    private fun initMenuList(context: Context) {

        if (menuListWithQuiz.isEmpty()) {
            menuListWithQuiz = getBaseMenuList(context)
        }
        if (menuListWithLive.isEmpty()) {
            menuListWithLive = getMenuListWithLiveBroadcast(menuListWithQuiz, context)
        }

        // Keeps a list already chosen by a setter, so creating the row after setLiveBroadcastMenu
        // still shows the live list.
        if (homeMenuList.isEmpty()) {
            homeMenuList = menuListWithQuiz
        }
    }


    /**
     * Maps entry by entry, so the result keeps the input's size and order; only TAG_HOME_QUIZ
     * entries change, and their replacement shows no new badge because isNewBadgeVisible keeps its
     * default.
     */
    private fun getMenuListWithLiveBroadcast(
        baseMenuList: List<HomeMenuListItem>,
        context: Context
    ): List<HomeMenuListItem> {
        return baseMenuList.map {
            if (it.tag == TAG_HOME_QUIZ) {
                HomeMenuListItem(
                    tag = TAG_HOME_LIVE,
                    title = context.getString(R.string.live_broadcast),
                    iconResId = R.drawable.ic_live_40
                )
            } else {
                it
            }
        }
    }

    /**
     * This order is the grid order, filled row by row: 18 entries make 4 full rows plus 2 at 4
     * columns, or 3 full rows plus 3 at 5 columns. Five entries show the new badge.
     */
    private fun getBaseMenuList(context: Context): List<HomeMenuListItem> {
        return listOf(
            HomeMenuListItem(
                tag = TAG_HOME_FANMAUM,
                title = context.getString(R.string.home_menu_fanmaum_title),
                iconResId = R.drawable.ic_fanmaum_40,
                isNewBadgeVisible = true
            ),
            HomeMenuListItem(
                tag = TAG_HOME_HEALTH_CARE,
                title = context.getString(R.string.home_menu_health_care_title),
                iconResId = R.drawable.ic_healthcare_40,
                isNewBadgeVisible = true
            ),
            HomeMenuListItem(
                tag = TAG_HOME_QUIZ,
                title = context.getString(R.string.s_cpq_title),
                iconResId = R.drawable.ic_quiz_40
            ),
            HomeMenuListItem(
                tag = TOWNWALK_TAG,
                title = context.getString(R.string.home_menu_townwalk_title),
                iconResId = R.drawable.ic_dongsan_40
            ),
            HomeMenuListItem(
                tag = TAG_HOME_FAIRY,
                title = context.getString(R.string.fairy_title),
                iconResId = R.drawable.ic_pairy_40
            ),
            HomeMenuListItem(
                tag = TAG_HOME_UNPA,
                title = context.getString(R.string.home_menu_unpa_title),
                iconResId = R.drawable.ic_unpa_40
            ),
            HomeMenuListItem(
                tag = TAG_HOME_CASH_DEAL,
                title = context.getString(R.string.home_menu_cash_deal_title),
                iconResId = R.drawable.ic_cashdeal_40
            ),
            HomeMenuListItem(
                tag = TAG_HOME_MIND_KEY,
                title = context.getString(R.string.trost),
                iconResId = R.drawable.ic_trost_40
            ),
            HomeMenuListItem(
                tag = TAG_HOME_EVERY_MAIN,
                title = context.getString(R.string.home_menu_every_main_title),
                iconResId = R.drawable.ic_mc_40,
                isNewBadgeVisible = true
            ),
            HomeMenuListItem(
                tag = TAG_HOME_RUNNING_CREW,
                title = context.getString(R.string.running_crew_title),
                iconResId = R.drawable.ic_rc_40,
            ),
            HomeMenuListItem(
                tag = TAG_HOME_CASHDOC,
                title = context.getString(R.string.home_menu_cashdoc_title),
                iconResId = R.drawable.ic_cashdoc_40
            ),
            HomeMenuListItem(
                tag = TAG_HOME_TEAM_WALK,
                title = context.getString(R.string.team_walk),
                iconResId = R.drawable.ic_teamwalk_40
            ),
            HomeMenuListItem(
                tag = TAG_HOME_BBOB,
                title = context.getString(R.string.home_menu_raffle_title),
                iconResId = R.drawable.ic_bbob_40
            ),
            HomeMenuListItem(
                tag = MISSION_TAG,
                title = context.getString(R.string.home_menu_event_mission_title),
                iconResId = R.drawable.ic_mission_40
            ),
            HomeMenuListItem(
                tag = TAG_HOME_CASH_REVIEW,
                title = context.getString(R.string.home_menu_cash_review_title),
                iconResId = R.drawable.ic_cashreview_40
            ),
            HomeMenuListItem(
                tag = TAG_HOME_GWAMIN_BOSS,
                title = context.getString(R.string.home_menu_gwamin_boss_title),
                iconResId = R.drawable.ic_gwaminboss_40,
                isNewBadgeVisible = true
            ),
            HomeMenuListItem(
                tag = TAG_HOME_COMMUNITY,
                title = context.getString(R.string.home_menu_community_title),
                iconResId = R.drawable.ic_community_40,
                isNewBadgeVisible = true
            ),
            HomeMenuListItem(
                tag = TAG_HOME_WATCH,
                title = context.getString(R.string.home_menu_cashwear_title),
                iconResId = R.drawable.ic_watch_40
            ),
        )
    }

    class MenuListViewHolder(
        val binding: ListitemMainHomeMenuBinding,
        private val menuListItemAdapter: HomeMenuListItemAdapter,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * ListAdapter diffs the submitted list against the one it shows and updates only changed
         * cells; submitting the same list instance again is ignored.
         */
        fun bind(homeMenuList: List<HomeMenuListItem>) {
            menuListItemAdapter.submitList(homeMenuList)
        }
    }

    companion object {
        /**
         * Tags are what onClickMenuItem receives and what the inner adapter hashes into item ids;
         * every entry in the base list uses a different tag.
         */
        const val MISSION_TAG = "mission"
        const val TOWNWALK_TAG = "townwalk"

        const val TAG_HOME_LIVE = "img_home_live"
        const val TAG_HOME_QUIZ = "img_home_quiz"
        const val TAG_HOME_FAIRY = "img_home_fairy"
        const val TAG_HOME_UNPA = "img_home_unpa"
        const val TAG_HOME_CASH_DEAL = "img_home_cash_deal"
        const val TAG_HOME_MIND_KEY = "img_home_mindkey"
        const val TAG_HOME_EVERY_MAIN = "img_home_evermain"
        const val TAG_HOME_RUNNING_CREW = "img_home_runningcrew"
        const val TAG_HOME_CASHDOC = "img_home_finance"
        const val TAG_HOME_TEAM_WALK = "img_home_team_walk"
        const val TAG_HOME_BBOB = "img_home_bbob"
        const val TAG_HOME_CASH_REVIEW = "img_home_cashreview"
        const val TAG_HOME_GWAMIN_BOSS = "img_home_gwaminboss"
        const val TAG_HOME_WATCH = "img_home_watch"
        const val TAG_HOME_FANMAUM = "img_home_fanmaum"
        const val TAG_HOME_HEALTH_CARE = "img_home_healthcare"
        const val TAG_HOME_COMMUNITY = "img_home_community"

        /**
         * calculateSpanCount gives LARGE_DEVICE_MENU_COLUMN_COUNT columns to screens at least
         * DEVICE_LARGE_SCREEN_WIDTH_DP wide and SMALL_DEVICE_MENU_COLUMN_COUNT to narrower ones.
         */
        const val SMALL_DEVICE_MENU_COLUMN_COUNT = 4
        const val LARGE_DEVICE_MENU_COLUMN_COUNT = 5
        const val DEVICE_LARGE_SCREEN_WIDTH_DP = 360f
    }
}
