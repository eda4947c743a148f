/*
 * Binds one stock tile: its name, an image loaded through Glide, and a tap that reports the
 * stock's id. The size and stroke values and the image transformation are built once per holder
 * and reused on every bind.
 */
package com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.domino

import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemNewsTypeDominoItemStockBinding
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.domino.model.DominoMyStockItemUiModel
import com.dalritix.dalritix.v2.listener.DominoMyStockClickListener
import com.dalritix.dalritix.v2.util.RadiusTransformation

class DominoMyStockItemViewHolder(
    private val binding: ListitemNewsTypeDominoItemStockBinding,
    private val dominoClickListener: DominoMyStockClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Converted once when the holder is created, not on each bind.
     */
    private val dp1 = Utils.dpToPx(1)
    private val dp24 = Utils.dpToPx(24)
    private val strokeColor = ContextCompat.getColor(binding.root.context, R.color.c_f4f4f4)


    /**
     * CenterCrop runs first, then RadiusTransformation receives four 24dp values, a 1dp value and
     * the stroke color. Because the instance is reused, each bind applies the same transformation
     * objects.
     */
    private val multiOption = MultiTransformation<Bitmap>(
        CenterCrop(),
        RadiusTransformation(
            dp24,
            dp24,
            dp24,
            dp24,
            dp1,
            strokeColor
        )
    )

    fun bind(item: DominoMyStockItemUiModel.StockItem) {
        binding.tvDominoStockName.text = item.name
        // A null or empty URL is passed to Glide as a null model, which clears the image left
        // from the holder's previous item.
        val url = item.imageUrl?.takeIf { it.isNotEmpty() }
        Glide.with(binding.ivDominoStockImage.context)
            .load(url)
            .apply(RequestOptions.bitmapTransform(multiOption))
            .into(binding.ivDominoStockImage)

        // Reassigned on every bind so the click sends the current item's id. Without this, a
        // recycled holder would send the id of the item it was first bound to.
        binding.root.setOnClickListener {
            dominoClickListener?.onClickDominoStockItem(item.id)
        }
    }
}
