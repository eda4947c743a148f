/*
 * Sets the model's savedMillis state from a value that may be missing, storing null as zero.
 */
package com.dalritix.dalritix.v2.view.running.service

class RunViewModelInitCurrentSectionMillisTask(
    private val model: RunViewModel,
    private val savedMillis: Long?
) {

    suspend operator fun invoke() {
        model._savedMillis.value = savedMillis ?: 0L
    }
}
