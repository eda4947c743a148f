/*
 * Declares a single callback for requesting a read of the step count.
 */
package com.dalritix.wear_core.presentation.function

interface StepCountListener {
    fun readStepCount()
}
