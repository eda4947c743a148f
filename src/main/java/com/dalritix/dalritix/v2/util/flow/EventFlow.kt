/*
 * Read-only flow type for one-time events, separate from the emitting side.
 */
package com.dalritix.dalritix.v2.util.flow

import kotlinx.coroutines.flow.Flow

interface EventFlow<out T>: Flow<T>
