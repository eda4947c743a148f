/*
 * Shows home menu items in a RecyclerView and lets the caller switch one entry in place between a
 * quiz menu and a live broadcast menu. The list arrives through setList and is redrawn only when
 * notifyAdapter or a switch method calls notifyDataSetChanged. Each view holder captures
 * onClickMenuListener when it is created, so the listener must be assigned before rows are made.
 */
package com.dalritix.dalritix.adapter.home

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.AppConstants
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseAdapterContract
import com.dalritix.dalritix.databinding.ListitemHomeMenuBinding
import com.dalritix.dalritix.extensions.size
import com.dalritix.dalritix.view.main.home.HomeMenu
import com.dalritix.dalritix.view.main.home.HomePresenter

/**
 * 홈 화면 메뉴 리스트 어댑터
 */
@Deprecated("")
class HomeMenuListAdapter : RecyclerView.Adapter<HomeMenuListViewHolder>(), BaseAdapterContract.Model,
    BaseAdapterContract.View {

    /**
     * Icon URL given to the entry when it becomes the live broadcast menu, built on the app's
     * image host.
     */
    private val IMAGE_HOME_MENU_LIVE = AppConstants.AWS_CLOUD_FRONT_IMG_URL + "0_admin/home/android/img_home_live.png"

    var onClickMenuListener : HomeMenuListViewHolder.OnClickMenuListener? = null
    /**
     * setList stores the caller's list itself rather than a copy, so edits to that list appear
     * here once the adapter is notified.
     */
    private var list = ArrayList<HomeMenu>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeMenuListViewHolder {
        return HomeMenuListViewHolder(
            ListitemHomeMenuBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            onClickMenuListener
        )
    }

    override fun getItemCount(): Int = list.size()

    override fun onBindViewHolder(holder: HomeMenuListViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun notifyAdapter() {
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    override fun setList(list: ArrayList<*>?) {
        // The cast throws at once for null or a non-ArrayList argument. Element types are not
        // checked, so a list of other objects fails later, in onBindViewHolder.
        this.list = list as ArrayList<HomeMenu>
    }

    /**
     * 퀴즈 메뉴를 라이브 방송 메뉴로 변경
     */
    fun setLiveBroadcastMenu() {
        for (menu in list) {
            // Only the first quiz entry is rewritten, because the break ends the scan. If no entry
            // has this tag, nothing changes, but the list is still redrawn.
            if (menu.tag == "img_home_quiz") {
                menu.apply {
                    title = DalriTixApp.string(R.string.live_broadcast)
                    subTitle = DalriTixApp.string(R.string.live_broadcast_sub_title)
                    iconUrl = IMAGE_HOME_MENU_LIVE
                    tag = "img_home_live"
                }

                break
            }
        }
        notifyDataSetChanged()
    }

    fun setCpqMenu () {
        for (menu in list) {
            // Reverses setLiveBroadcastMenu by turning the first live entry back into a quiz entry
            // that takes its icon URL from HomePresenter.
            if (menu.tag == "img_home_live") {
                menu.title = DalriTixApp.string(R.string.s_cpq_title)
                menu.subTitle = DalriTixApp.string(R.string.s_cpq_sub_title)
                menu.iconUrl = HomePresenter.IMAGE_HOME_MENU_QUIZ
                menu.tag = "img_home_quiz"
                break
            }
        }
        notifyDataSetChanged()
    }
}
