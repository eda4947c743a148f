/*
 * Receives effects of type E; contravariance lets a handler for a broader effect type stand in.
 */
package com.dalritix.dalritix.v2.base.viewmodel

import com.dalritix.dalritix.v2.base.viewmodel.effect.Effect

interface EffectHandler<in E : Effect> {
    fun handleEffect(effect: E)
}
