/*
 * Suspending wrapper that returns whatever the view model's quiz box fetch returns.
 */
package com.dalritix.dalritix.v2.view.main

internal class LoadCpqDataRequest(private val model: MainViewModel) {

    suspend operator fun invoke() = model.getQuizBox()
}
