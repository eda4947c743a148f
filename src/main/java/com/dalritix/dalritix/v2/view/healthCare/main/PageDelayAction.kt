package com.dalritix.dalritix.v2.view.healthCare.main

import kotlinx.coroutines.delay

/**
 * The page argument is unused; only the fixed 150 ms suspension matters.
 */
class PageDelayAction : suspend (HealthCarePage) -> Unit {

    // Waits briefly for each emitted page before it is handled
    override suspend fun invoke(page: HealthCarePage) {
        delay(150L)
    }
}
