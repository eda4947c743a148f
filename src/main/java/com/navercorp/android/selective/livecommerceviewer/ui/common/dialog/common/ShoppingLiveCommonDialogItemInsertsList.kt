/*
 * Dialog item that keeps an ordered list of inserts and, when its view is built, lets each insert
 * create its own view inside the layout's content container. Inserts come from the constructor,
 * with nulls dropped, and from addInserts, which returns the item so calls can be chained. Both
 * append in order, and initViews walks the list in that same order.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutDialogCommonInsertsListShoppingLiveViewerBinding

/**
 * [IShoppingLiveCommonDialogItem] 의 구현체
 *
 * IShoppingLiveCommonDialogItemInsert 를 추가할 수 있는 View
 */
class ShoppingLiveCommonDialogItemInsertsList(
    vararg _insertsList: IShoppingLiveCommonDialogItemInsert?,
) : IShoppingLiveCommonDialogItem {

    private val inserts = arrayListOf<IShoppingLiveCommonDialogItemInsert>()

    init {
        // Null arguments are skipped, so passing (a, null, b) leaves two inserts, a then b.
        _insertsList.forEach {
            if (it != null) {
                inserts.add(it)
            }
        }
    }

    /**
     * Returns the backing list itself, so inserts appended later through addInserts also show up
     * in a list obtained earlier.
     */
    fun getInserts(): List<IShoppingLiveCommonDialogItemInsert> {
        return inserts
    }

    fun addInserts(
        _insertsList: List<IShoppingLiveCommonDialogItemInsert>,
    ): ShoppingLiveCommonDialogItemInsertsList {
        _insertsList.forEach {
            inserts.add(it)
        }
        return this@ShoppingLiveCommonDialogItemInsertsList
    }

    @LayoutRes
    override fun layoutId(): Int {
        return R.layout.layout_dialog_common_inserts_list_shopping_live_viewer
    }

    override fun initViews(rootView: View, inflater: LayoutInflater) {
        val binding = LayoutDialogCommonInsertsListShoppingLiveViewerBinding.bind(rootView)
        binding.llContent.apply {
            inserts.forEach { insert ->
                insert.createView(inflater, this@apply)
            }
        }
    }
}
