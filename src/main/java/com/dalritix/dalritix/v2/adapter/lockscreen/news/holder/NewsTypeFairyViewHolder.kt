/*
 * Shows a row of cashback programs through data binding, with a "show more" area that opens
 * FairyMainActivity. That click first calls setOnDrawerOpen(true) when the context is a
 * LockScreenActivity. bind hands the list to the binding. setClickListener wires five fixed
 * containers to indices 0 to 4, so the caller resolves each index against the list it bound. show
 * and hide expand or collapse the whole item.
 */
package com.dalritix.dalritix.v2.adapter.lockscreen.news.holder

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.databinding.ListitemNewsTypeFairyBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.lockscreen.LockScreenActivity
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram
import com.dalritix.dalritix.v2.view.fairy.main.FairyMainActivity

class NewsTypeFairyViewHolder(
    private val context: Context,
    private val binding: ListitemNewsTypeFairyBinding
): RecyclerView.ViewHolder(binding.root) {

    init {
        // Wired once per holder in init, because this target does not depend on the bound items.
        binding.clShowMore.setOnClickListener {
            (context as? LockScreenActivity)?.setOnDrawerOpen(true)
            context.startActivity(Intent(context, FairyMainActivity::class.java))
        }
    }

    fun bind(items: List<CashbackProgram>) {
        binding.items = items
        // Applies the bound list right away instead of on the next frame, so the row has its
        // content before it is measured.
        binding.executePendingBindings()
    }

    /**
     * Set separately from bind; calling it again replaces the handlers on all five containers.
     */
    fun setClickListener(clickListener: (Int) -> Unit) {
        binding.run {
            clCashback1.setOnClickListener {
                clickListener(INDEX_CASHBACK_1)
            }
            clCashback2.setOnClickListener {
                clickListener(INDEX_CASHBACK_2)
            }

            clCashback3.setOnClickListener {
                clickListener(INDEX_CASHBACK_3)
            }

            clCashback4.setOnClickListener {
                clickListener(INDEX_CASHBACK_4)
            }

            clCashback5.setOnClickListener {
                clickListener(INDEX_CASHBACK_5)
            }
        }
    }

    fun show() {
        val layoutParams = itemView.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        itemView.layoutParams = layoutParams
        visible(itemView)
    }

    fun hide() {
        val layoutParams = itemView.layoutParams
        layoutParams.height = 0
        itemView.layoutParams = layoutParams
        gone(itemView)
    }

    companion object {
        /**
         * Each index matches a container's position, so clCashback1 reports 0 and clCashback5
         * reports 4.
         */
        private const val INDEX_CASHBACK_1 = 0
        private const val INDEX_CASHBACK_2 = 1
        private const val INDEX_CASHBACK_3 = 2
        private const val INDEX_CASHBACK_4 = 3
        private const val INDEX_CASHBACK_5 = 4
    }
}
