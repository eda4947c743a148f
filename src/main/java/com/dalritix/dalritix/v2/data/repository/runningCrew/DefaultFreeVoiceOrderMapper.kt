/*
 * Function value referencing FreeVoiceOrder.toFreeVoiceOrder, which maps a nullable response into
 * triples of a string, a flag and a FreeVoiceOrder list.
 */
package com.dalritix.dalritix.v2.data.repository.runningCrew

import com.dalritix.dalritix.v2.data.api.runningCrew.response.DefaultFreeVoiceOrderResponse
import com.dalritix.dalritix.v2.data.model.runningCrew.FreeVoiceOrder

internal val defaultFreeVoiceOrderMapper: (DefaultFreeVoiceOrderResponse?) -> List<Triple<String, Boolean, List<FreeVoiceOrder>>> =
    FreeVoiceOrder.Companion::toFreeVoiceOrder
