/*
 * Forwards a back-fill list to the view model's postBackFillList; being a Function1, it can be
 * passed wherever a list callback is expected.
 */
package com.dalritix.dalritix.v2.view.everymain

import com.dalritix.dalritix.v2.data.model.everymain.EveryMainBackFill

/**
 * 백필 리스트 포스트하기
 */
internal class EveryMainBackFillPoster(
    private val model: EveryMainViewModel
) :
    Function1<List<EveryMainBackFill>, Unit> {

    override fun invoke(backFillList: List<EveryMainBackFill>) {
        model.postBackFillList(backFillList)
    }
}
