/*
 * Enumerates the two ad formats, banner and native.
 */
package com.dalritix.mediation.domain.model

enum class AdFormat {
    BANNER,
    NATIVE,
}
