/*
 * Gson model for a lucky cash history reply: hasLuckyCashHistory is read from hasRaffleActivity
 * and isLuckyCashPopupChecked from tooltip.
 */
package com.dalritix.dalritix.v2.data.api.messenger.model

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

class CashTalkLuckyCashHistoryResponse(
    @SerializedName("hasRaffleActivity") val hasLuckyCashHistory: Boolean?,
    @SerializedName("tooltip") val isLuckyCashPopupChecked: Boolean?
) : BaseResponse()
