/*
 * Bottom sheet that lists menu rows through BottomMenuDialogAdapter and passes taps on to a
 * listener supplied by the caller. The caller calls setMenuList and setOnClickListener before the
 * sheet builds its view; onInitView then gives the stored list to the adapter and registers this
 * dialog as the adapter's click listener. A tap is reported through onListClick and then the sheet
 * dismisses itself, which in turn reports onBottomDialogDismiss, so every dismissal, with or
 * without a tap, reaches the listener.
 */
package com.dalritix.dalritix.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseBottomSheetDialog
import com.dalritix.dalritix.databinding.DialogBottomMenuBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.model.BottomMenuInfo

class BottomMenuDialog() : BaseBottomSheetDialog(), BottomMenuDialogAdapter.OnMenuItemClickListener {
    companion object {
        fun newInstance(): BottomMenuDialog {
            return BottomMenuDialog()
        }
    }

    interface OnMenuItemClickListener {
        fun onListClick(type: Int)
        fun onBottomDialogDismiss()
    }

    /**
     * Held only between onCreateView and onDestroyView, and cleared there so the destroyed view is
     * not kept.
     */
    private var binding: DialogBottomMenuBinding? = null

    private var itemList: ArrayList<BottomMenuInfo> = arrayListOf()
    private var title: String? = null
    /**
     * Read in onListClick and onDismiss, so it has to be set before either of them can run.
     */
    private lateinit var onMenuItemClickListener: OnMenuItemClickListener

    private lateinit var menuAdapter: BottomMenuDialogAdapter

    override fun getLayoutResourse(): Int {
        return R.layout.dialog_bottom_menu
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogBottomMenuBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onInitView(view: View) {
        binding?.run {
            menuAdapter = BottomMenuDialogAdapter()
            rvBottomMenu.adapter = menuAdapter
            rvBottomMenu.layoutManager = LinearLayoutManager(context)
            menuAdapter.setList(itemList)
            // A null or empty title hides the title bar; for example, setMenuList(list) with no
            // title leaves it gone.
            if(!title.isNullOrEmpty()) {
                tvDialogTitle.text = title
                llDialogTitle.visible()
            }else{
                llDialogTitle.gone()
            }
            menuAdapter.setClickListener(this@BottomMenuDialog)
        }
    }

    fun setMenuList(list: ArrayList<BottomMenuInfo>, listTitle : String? = null) {
        itemList = list
        title = listTitle
    }

    fun setOnClickListener(listener: OnMenuItemClickListener) {
        onMenuItemClickListener = listener
    }

    /**
     * The caller is told first, then dismiss leads to onDismiss, so the order is onListClick, then
     * onBottomDialogDismiss.
     */
    override fun onListClick(type: Int) {
        onMenuItemClickListener.onListClick(type)
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        onMenuItemClickListener.onBottomDialogDismiss()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
