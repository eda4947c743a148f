/*
 * Fetches the back-fill list by delegating to the view model's everyMainRepository.
 */
package com.dalritix.dalritix.v2.view.everymain

/**
 * 백필 리스트 가져오기
 */
internal class EveryMainBackFillLoader(
    private val model: EveryMainViewModel
) {

    suspend operator fun invoke() = model.everyMainRepository.getBackFillList()
}
