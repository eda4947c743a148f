// Stand-in for the Koin 2.1 API (org.koin.core.KoinComponent and org.koin.core.inject/get), which
// Koin 2.2.3, the served version, moved to org.koin.core.component. It forwards to 2.2.3.
package org.koin.core

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

typealias KoinComponent = org.koin.core.component.KoinComponent

inline fun <reified T : Any> org.koin.core.component.KoinComponent.inject(
    qualifier: Qualifier? = null,
    mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = lazy(mode) { getKoin().get<T>(qualifier, parameters) }

inline fun <reified T : Any> org.koin.core.component.KoinComponent.get(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): T = getKoin().get(qualifier, parameters)
