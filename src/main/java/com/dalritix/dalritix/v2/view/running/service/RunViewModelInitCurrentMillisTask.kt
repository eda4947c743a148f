/*
 * Writes the given millisecond count straight into the model's savedMillis state when invoked.
 */
package com.dalritix.dalritix.v2.view.running.service

class RunViewModelInitCurrentMillisTask(
    private val model: RunViewModel,
    private val savedMillis: Long
) {
    suspend operator fun invoke() {
        model._savedMillis.value = savedMillis
    }
}
