// Stand-in for Koin 2.1's org.koin.core.KoinComponent, which no reachable registry serves: the
// served Koin 2.2.3 keeps the same interface, and inject, in org.koin.core.component.
package org.koin.core

typealias KoinComponent = org.koin.core.component.KoinComponent

inline fun <reified T : Any> KoinComponent.inject(): Lazy<T> = lazy { getKoin().get<T>() }
