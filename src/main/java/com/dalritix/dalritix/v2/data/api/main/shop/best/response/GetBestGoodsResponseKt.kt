package com.dalritix.dalritix.v2.data.api.main.shop.best.response

import com.dalritix.dalritix.view.main.shop.best.model.BestGoods

/**
 * METHOD DESC - 요청한 베스트상품 API 의 응답 [GetBestGoodsResponse] 을 [BestGoods] 로 변환합니다.<br><br>
 *
 * [GetBestGoodsResponse] 를 List<[BestGoods.BestGood]> 로 안전하게 변환하는 작업이 필요합니다.<br>
 * 응답 값의 nullable 을 처리하고, 값이 없는 항목이 하나라도 있으면 isDataError 를 true 로 설정합니다.<br>
 *
 * @return BestGoods - 상품명, 참여사, 이미지 URL, cw 값을 담은 베스트 상품 데이터
 */
fun GetBestGoodsResponse.toBestGoods(): BestGoods {
    // Stays false when `result` is null, so that case yields null goods without an error flag.
    var isDataError = false

    val bestGoods = this.result?.map {
        // The `also` block runs only when the left side is null. A null element trips the flag on
        // every field.
        val goodsId = it?.goodsId ?: "".also { isDataError = true }
        val imageUrl = it?.imageUrl ?: "".also { isDataError = true }
        // Uses `price`, not realPrice or membershipPrice. For example, 1500 becomes "1500".
        val cwAmount = it?.price?.toString() ?: "".also { isDataError = true }
        val campaignCompany = it?.affiliate ?: "".also { isDataError = true }
        val goodsTitle = it?.title ?: "".also { isDataError = true }

        // The item is kept even with blanked fields, so the list keeps the response's length.
        BestGoods.BestGood(
            goodsId = goodsId,
            imageUrl = imageUrl,
            price = cwAmount,
            affiliate = campaignCompany,
            title = goodsTitle
        )
    }

    return BestGoods(
        value = bestGoods,
        hasNullValue = isDataError
    )
}
