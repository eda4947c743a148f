package com.dalritix.dalritix.v2.data.repository.runningCrew

import com.dalritix.dalritix.v2.data.model.runningCrew.FreeVoiceOrder

/**
 * Function value wrapping toFreeVoiceOrder, usable wherever a mapper function is expected.
 */
internal val defaultFreeVoiceOrderMapper = FreeVoiceOrder::toFreeVoiceOrder
