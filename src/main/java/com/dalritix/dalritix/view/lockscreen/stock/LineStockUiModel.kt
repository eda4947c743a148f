/*
 * Turns a stock entry's raw numbers into display-ready text and a color resource. mapToUiModel
 * reads the entry's uiData, and the sign of priceChange drives the whole result: it picks the
 * color and, in each private helper, the increase, decrease or unchanged format string. Because
 * the sign lives in the chosen string, the numbers are formatted as absolute values. After
 * mapping, callers may clear priceChange with removePriceChange or ask shortenNameOrNull for a
 * truncated name.
 */
package com.dalritix.dalritix.view.lockscreen.stock

import android.content.Context
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.StringUtils
import com.dalritix.dalritix.v2.view.main.home.adapter.stepInfo.model.LineContent
import kotlin.math.abs

data class LineStockUiModel(
    val name: String,
    val price: String,
    var priceChange: String?,
    val priceChangeRate: String,
    val colorResId: Int
) {

    companion object {

        @JvmStatic
        fun mapToUiModel(context: Context?, lineStock: LineContent.Stock): LineStockUiModel? {
            // A missing context or missing uiData yields null instead of a model, so callers must
            // handle a null result.
            if (context == null) return null
            val uiData = lineStock.uiData ?: return null

            return LineStockUiModel(
                name = uiData.name.trim(),
                price = getFormattedPrice(uiData.price),
                priceChange = getFormattedPriceChange(context, uiData.priceChange),
                priceChangeRate = getFormattedPriceChangeRate(
                    context,
                    uiData.priceChange,
                    uiData.priceChangeRate
                ),
                colorResId = when {
                    // Zero maps to the neutral color, a negative change to the decrease color and
                    // a positive change to the increase color.
                    uiData.priceChange == 0L -> R.color.c_bbbbbb
                    uiData.priceChange < 0L -> R.color.c_3c99ff
                    else -> R.color.c_ff7070
                }
            )
        }

        private fun getFormattedPrice(price: Long): String {
            // The "%,d" pattern groups thousands, e.g. 1234567 becomes "1,234,567" under an
            // English locale.
            return StringUtils.formatStringSafely("%,d", price)
        }

        private fun getFormattedPriceChange(context: Context, priceChange: Long): String? {
            // With no change there is no change text at all, while the rate helper still returns
            // its "unchanged" string.
            if (priceChange == 0L) return null

            val formatString = context.getString(
                if (priceChange < 0L) R.string.lineinfo_domino_price_change_decrease
                else R.string.lineinfo_domino_price_change_increase
            )

            // The sign is dropped here because the format string already states the direction,
            // e.g. -1500 becomes "1,500" inside the decrease text.
            val unsignedPriceChange = StringUtils.formatStringSafely("%,d", abs(priceChange))

            return StringUtils.formatStringSafely(formatString, unsignedPriceChange)
        }

        private fun getFormattedPriceChangeRate(
            context: Context,
            priceChange: Long,
            priceChangeRate: Double
        ): String {
            // The branch is chosen from priceChange, not from the rate, so priceChangeRate is
            // ignored whenever the price did not move.
            if (priceChange == 0L) {
                return context.getString(R.string.lineinfo_domino_price_change_rate_unchanged)
            }

            val formatString = context.getString(
                if (priceChange < 0L) R.string.lineinfo_domino_price_change_rate_decrease
                else R.string.lineinfo_domino_price_change_rate_increase
            )

            return StringUtils.formatStringSafely(formatString, abs(priceChangeRate))
        }

    }


    fun shortenNameOrNull(): String? {
        // Only names longer than four characters are cut, e.g. "Samsung" gives "Sams..."; shorter
        // names return null so the caller keeps the full name.
        return if (name.length > 4) {
            name.substring(0, 4) + "..."
        } else null
    }

    fun removePriceChange() {
        // priceChange is the only mutable field, and as a data class property it takes part in
        // equals and hashCode, so clearing it changes equality.
        this.priceChange = null
    }

}
