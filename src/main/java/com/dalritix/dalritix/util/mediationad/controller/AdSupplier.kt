/*
 * Names the ad networks that can serve a full-screen slot; UNDEFINED means none is configured.
 */
package com.dalritix.dalritix.util.mediationad.controller

enum class AdSupplier {
    UNDEFINED,
    MOMENTO,
    IRONSOURCE,
    MAX,
    ADMOB
}
