/*
 * Supplies the home screen's view with its invite banner settings, its menu list and, when a
 * wearable is connected, its wear setup. Each public method reads its inputs at call time from SSP
 * values, string resources or the wear repository, and passes the result straight to the view
 * given to the constructor. The presenter keeps no state between calls except the lazily created
 * repository. The menu list is rebuilt from scratch on every loadMenuList call, so a changed SSP
 * flag shows up the next time it is called.
 */
package com.dalritix.dalritix.view.main.home

import com.dalritix.dalritix.AppConstants
import com.dalritix.dalritix.AppPreference
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepository
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepositoryImpl
import com.dalritix.preference.SSP
import java.util.ArrayList

/**
 * Kotlin flags every use of this class as deprecated, and the empty message gives callers no
 * replacement to move to.
 */
@Deprecated("")
class HomePresenter(override val view: HomeContract.View)
    : HomeContract.Presenter {
    /**
     * These are instance properties, not constants, so each presenter concatenates the image base
     * URL from AppConstants with the fixed path when it is constructed.
     */
    private val IMAGE_HOME_MENU_BBOB = AppConstants.AWS_CLOUD_FRONT_IMG_URL + "0_admin/home/android/img_home_bbob.png"
    private val IMAGE_HOME_MENU_ROULETTE = AppConstants.AWS_CLOUD_FRONT_IMG_URL + "0_admin/home/android/img_home_roulette.png"
    private val IMAGE_HOME_MENU_GAME = AppConstants.AWS_CLOUD_FRONT_IMG_URL + "0_admin/home/android/img_home_game.png"
    private val IMAGE_HOME_MENU_FRIENDS = AppConstants.AWS_CLOUD_FRONT_IMG_URL + "0_admin/home/android/img_home_cashtalk.png"
    private val IMAGE_HOME_MENU_GRAPH = AppConstants.AWS_CLOUD_FRONT_IMG_URL + "0_admin/home/android/img_home_graph.png"
    private val IMAGE_HOME_MENU_WATCH = AppConstants.AWS_CLOUD_FRONT_IMG_URL + "0_admin/home/android/img_home_watch.png"
    private val IMAGE_HOME_MENU_MIND_KEY = AppConstants.AWS_CLOUD_FRONT_IMG_URL + "0_admin/home/android/img_home_mindkey.png"
    private val IMAGE_HOME_MENU_TEAM_WALK = AppConstants.AWS_CLOUD_FRONT_IMG_URL + "0_admin/home/android/img_home_teamwalk.png"
    private val IMAGE_HOME_MENU_CASHDOC = AppConstants.AWS_CLOUD_FRONT_IMG_URL + "0_admin/home/android/img_home_cashdoc_2.png"
    private val IMAGE_HOME_MENU_CASH_DEAL = AppConstants.AWS_CLOUD_FRONT_IMG_URL + "0_admin/home/android/img_home_cashdeal.png"
    private val IMAGE_HOME_MENU_RUNNING_CREW = AppConstants.AWS_CLOUD_FRONT_IMG_URL + "0_admin/home/android/img_home_runningcrew.png"
    private val IMAGE_HOME_MENU_EVERY_MAIN = AppConstants.AWS_CLOUD_FRONT_IMG_URL + "0_admin/home/android/img_home_mc.png"
    private val IMAGE_HOME_MENU_CASH_REVIEW = AppConstants.AWS_CLOUD_FRONT_IMG_URL + "0_admin/home/android/img_home_cashreview.png"
    private val IMAGE_HOME_MENU_GWAMIN_BOSS = AppConstants.AWS_CLOUD_FRONT_IMG_URL + "0_admin/home/android/img_home_gwaminboss.png"
    private val IMAGE_HOME_MENU_COMMUNITY = AppConstants.AWS_CLOUD_FRONT_IMG_URL + "0_admin/home/android/img_home_community.png"
    private val IMAGE_HOME_MENU_FAIRY = AppConstants.AWS_CLOUD_FRONT_IMG_URL + "0_admin/home/android/img_home_secretary.png"
    private val IMAGE_HOME_MENU_HEALTH_CARE = AppConstants.AWS_CLOUD_FRONT_IMG_URL + "0_admin/home/android/img_home_healthcare.png"
    private val IMAGE_HOME_MENU_UNPA = AppConstants.AWS_CLOUD_FRONT_IMG_URL + "0_admin/home/android/img_home_unpa.png"
    private val IMAGE_HOME_MENU_FANMAUM = AppConstants.AWS_CLOUD_FRONT_IMG_URL + "0_admin/home/android/ic_fanmaum_40.png"

    /**
     * Built only on the first call to initializeWearOsByConnectState, so a presenter that only
     * sets the banner and menus never constructs WearOsRepositoryImpl.
     */
    private val wearOsRepository: WearOsRepository by lazy { WearOsRepositoryImpl() }

    override fun initInviteFriendsBanner() {
        // The stored values win, but when the keys are absent the banner is shown and the reward
        // passed to the view is 1000.
        val isDisplay =
                SSP.getBoolean("REMOTE_HOME_INVITE_FRIENDS_BANNER", true)
        val rewardCash = SSP.getInt("DALRITIX_REWARD_CASH", 1000)
        view.setInviteFriendsBanner(isDisplay, rewardCash)
    }

    /**
     * Hands the view a newly built list on each call rather than updating one it already holds.
     */
    override fun loadMenuList() {
        view.setMenuList(getBaseMenuList())
    }

    /**
     * Builds the entries in display order, from top to bottom. Every entry is added on every call
     * except the every-main one, so the list holds 19 items, or 20 when that entry is included. It
     * sits third, at index 2, and pushes each later item down one index. The mind key entry
     * carries a drawable resource id instead of a URL constant. Only the health care, unpa and
     * community entries set needSubTitleParseHtml.
     */
    private fun getBaseMenuList(): ArrayList<HomeMenu> {
        val menuList = arrayListOf<HomeMenu>()
        // Both flags are read once per build and default to false, so with neither key stored the
        // every-main entry is left out.
        val isEveryMain = SSP.getBoolean("REMOTE_EVERY_MAIN_VIEW", false)
        val isTester = SSP.getBoolean(AppPreference.DALRITIX_TESTER, false)

        // Fanmaum
        menuList.add(
            HomeMenu(
                DalriTixApp.string(R.string.home_menu_fanmaum_title), 
                DalriTixApp.string(R.string.home_menu_fanmaum_sub), 
                IMAGE_HOME_MENU_FANMAUM, 
                "img_home_fanmaum"
            )
        )

        // health care
        menuList.add(
                HomeMenu(DalriTixApp.string(R.string.home_menu_health_care_title), DalriTixApp.string(R.string.home_menu_health_care_sub), IMAGE_HOME_MENU_HEALTH_CARE, "img_home_healthcare", needSubTitleParseHtml = true))

        // Either flag alone is enough. For example, a tester with REMOTE_EVERY_MAIN_VIEW false
        // still gets the entry.
        if (isEveryMain || isTester) {
            menuList.add(
                    HomeMenu(DalriTixApp.string(R.string.home_menu_every_main_title), DalriTixApp.string(R.string.home_menu_every_main_sub), IMAGE_HOME_MENU_EVERY_MAIN, "img_home_evermain"))
        }

        // fairy
        menuList.add(
            HomeMenu(
                DalriTixApp.string(R.string.fairy_title), 
                DalriTixApp.string(R.string.home_menu_fairy_sub), 
                IMAGE_HOME_MENU_FAIRY, 
                "img_home_fairy"
            )
        )

        // quiz
        menuList.add(
                HomeMenu(DalriTixApp.string(R.string.s_cpq_title), DalriTixApp.string(R.string.home_menu_quiz_sub), IMAGE_HOME_MENU_QUIZ, "img_home_quiz"))

        // friends
        menuList.add(
                HomeMenu(DalriTixApp.string(R.string.messenger_title), DalriTixApp.string(R.string.home_menu_friend), IMAGE_HOME_MENU_FRIENDS, "img_home_friends"))

        // deal menu
        menuList.add(
                HomeMenu(DalriTixApp.string(R.string.home_menu_cash_deal_title), DalriTixApp.string(R.string.home_menu_cash_deal_sub), IMAGE_HOME_MENU_CASH_DEAL, "img_home_cash_deal"))

        // unpa
        menuList.add(
                HomeMenu(DalriTixApp.string(R.string.home_menu_unpa_title), DalriTixApp.string(R.string.home_menu_unpa_sub), IMAGE_HOME_MENU_UNPA, "img_home_unpa", needSubTitleParseHtml = true))

        // cash_review menu
        menuList.add(
                HomeMenu(DalriTixApp.string(R.string.home_menu_cash_review_title), DalriTixApp.string(R.string.home_menu_cash_review_sub), IMAGE_HOME_MENU_CASH_REVIEW, "img_home_cashreview"))

        // running_crew menu
        menuList.add(
                HomeMenu(DalriTixApp.string(R.string.running_crew_title), DalriTixApp.string(R.string.running_crew_desc), IMAGE_HOME_MENU_RUNNING_CREW, "img_home_runningcrew"))

        // team walk
        menuList.add(
                HomeMenu(DalriTixApp.string(R.string.team_walk), DalriTixApp.string(R.string.home_menu_team_walk), IMAGE_HOME_MENU_TEAM_WALK, "img_home_team_walk"))

        // mind key
        menuList.add(
                HomeMenu(DalriTixApp.string(R.string.trost), DalriTixApp.string(R.string.home_menu_mind_key), "", "img_home_mindkey", R.drawable.ic_trost_40))

        // roulette
        menuList.add(
                HomeMenu("행운캐시룰렛", "최대 1만캐시!\n행운이 팡팡", IMAGE_HOME_MENU_ROULETTE, "img_home_roulette"))

        // cashdoc
        menuList.add(
                HomeMenu(DalriTixApp.string(R.string.home_menu_cashdoc_title), DalriTixApp.string(R.string.home_menu_cashdoc_sub), IMAGE_HOME_MENU_CASHDOC, "img_home_finance"))

        // BBOB
        menuList.add(
                HomeMenu("뽑기", "오늘의 내 운은?\n피자치킨 득템!", IMAGE_HOME_MENU_BBOB, "img_home_bbob"))

        // gwamin boss
        menuList.add(
                HomeMenu(DalriTixApp.string(R.string.home_menu_gwamin_boss_title), DalriTixApp.string(R.string.home_menu_gwamin_boss_sub), IMAGE_HOME_MENU_GWAMIN_BOSS, "img_home_gwaminboss"))

        // games
        menuList.add(
                HomeMenu("5분 게임", "심심할 틈이 없는\n캐시 이벤트 게임", IMAGE_HOME_MENU_GAME, "img_home_game"))

        // graph
        menuList.add(
                HomeMenu("통계", "일, 주, 월별\n걸음통계", IMAGE_HOME_MENU_GRAPH, "img_home_graph"))

        // watch cash
        menuList.add(
                HomeMenu("캐시웨어", "매일매일\n추가캐시 적립!", IMAGE_HOME_MENU_WATCH, "img_home_watch"))

        // cash community menu
        menuList.add(
                HomeMenu(DalriTixApp.string(R.string.home_menu_community_title), DalriTixApp.string(R.string.home_menu_community_sub), IMAGE_HOME_MENU_COMMUNITY, "img_home_community", needSubTitleParseHtml = true))

        // The presenter keeps no reference to this list after returning it.
        return menuList
    }

    /**
     * The connection is checked only at call time. If a wearable connects later, nothing happens
     * until this method is called again, and while it stays disconnected the view receives no call
     * at all.
     */
    override fun initializeWearOsByConnectState() {
        if (wearOsRepository.getIsWearableConnect()) view.initializeWearOs()
    }

    companion object {
        /**
         * Unlike the other image URLs, this one lives in the companion object and is public, so
         * other code can read it as HomePresenter.IMAGE_HOME_MENU_QUIZ without an instance.
         */
        val IMAGE_HOME_MENU_QUIZ = AppConstants.AWS_CLOUD_FRONT_IMG_URL + "0_admin/home/android/img_home_quiz_2.png"
    }
}
