/*
 * Event flow that also accepts values through FlowCollector's emit.
 */
package com.dalritix.dalritix.v2.util.flow

import kotlinx.coroutines.flow.FlowCollector

interface MutableEventFlow<T>: EventFlow<T>, FlowCollector<T>
