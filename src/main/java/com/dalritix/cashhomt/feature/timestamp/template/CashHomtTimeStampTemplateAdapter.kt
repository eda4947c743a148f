/*
 * ListAdapter for the template thumbnail strip: each row shows a thumbnail and a check mark when
 * selected, and a tap hands the bound item to the onClick given to the constructor. Selection is
 * not stored separately. selectItem rebuilds the list with fresh isSelected flags, and DiffUtil
 * rebinds only the rows whose data changed.
 */
package com.dalritix.cashhomt.feature.timestamp.template

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.cashhomt.databinding.ItemCashHomtTimeStampTemplateBinding
import com.dalritix.cashhomt.feature.timestamp.model.CashHomtTimeStampTemplateItem
import com.brilalio.core.extentions.gone
import com.brilalio.core.extentions.visible

class CashHomtTimeStampTemplateAdapter(
	private val onClick: (CashHomtTimeStampTemplateItem) -> Unit
) : ListAdapter<CashHomtTimeStampTemplateItem, CashHomtTimeStampTemplateAdapter.TemplateItemHolder>(
	object : DiffUtil.ItemCallback<CashHomtTimeStampTemplateItem>() {
		override fun areItemsTheSame(
			oldItem: CashHomtTimeStampTemplateItem,
			newItem: CashHomtTimeStampTemplateItem
		): Boolean {
			// Identity is the index, so a row whose isSelected flips counts as the same item with
			// changed contents and is rebound in place.
			return oldItem.index == newItem.index
		}
	
		override fun areContentsTheSame(
			oldItem: CashHomtTimeStampTemplateItem,
			newItem: CashHomtTimeStampTemplateItem
		): Boolean {
			return oldItem == newItem
		}
	}
) {
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateItemHolder {
		val viewBinding = ItemCashHomtTimeStampTemplateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return TemplateItemHolder(viewBinding, onClick)
	}
	
	override fun onBindViewHolder(holder: TemplateItemHolder, position: Int) {
		holder.bind(getItem(position))
	}
	
	fun selectItem(selectedItem: CashHomtTimeStampTemplateItem) {
		// For example, selecting index 2 in a list of four gives the flags false, false, true,
		// false. An empty currentList gives an empty result.
		val newList = currentList.map { item ->
			item.copy(isSelected = selectedItem.index == item.index)
		}
		submitList(newList)
	}
	
	class TemplateItemHolder(
		private val binding: ItemCashHomtTimeStampTemplateBinding,
		private val onClick: (CashHomtTimeStampTemplateItem) -> Unit
	) : RecyclerView.ViewHolder(binding.root) {
		
		/**
		 * This holds the last bound item, so the click listener set once in init reports whatever
		 * the holder currently shows. Before the first bind, a click does nothing.
		 */
		private var item: CashHomtTimeStampTemplateItem? = null
		
		init {
			itemView.setOnClickListener {
				item?.let(onClick)
			}
		}
		
		fun bind(templateItem: CashHomtTimeStampTemplateItem?) {
			// A null item leaves the previous views and stored item unchanged.
			templateItem ?: return
			item = templateItem
			
			binding.apply {
				ivTemplate.setImageResource(templateItem.templateType.thumbNailRes)
				
				if (templateItem.isSelected) {
					gCheck.visible()
				} else {
					gCheck.gone()
				}
				
			}
		}
		
	}
	
}
