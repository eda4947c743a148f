/*
 * Two request kinds, separating an immediate load from a preload.
 */
package com.dalritix.mediation.domain.model

enum class RequestType {
    LOAD,
    PRELOAD,
}
