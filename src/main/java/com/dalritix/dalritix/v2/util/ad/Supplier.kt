/*
 * Ad supplier names as compile-time strings, matched by equality against the supplier key read
 * from event bundles. The banner loggers' touch filtering depends on MOMENTO, ADMOB and ADPIE
 * keeping these exact values.
 */
package com.dalritix.dalritix.v2.util.ad

object Supplier {
    const val BACKFILL = "BACKFILL"
    const val MOMENTO = "MOMENTO"
    const val ADPIE = "ADPIE"
    const val ADPOPCORN = "ADPOPCORN"
    const val ADFIT = "ADFIT"
    const val ADMIXER = "ADMIXER"
    const val COUPANG = "COUPANG"
    const val ADMOB = "ADMOB"
    const val EXELBID = "EXELBID"
    const val CAULY = "CAULY"
    const val IRONSOURCE = "IRONSOURCE"
    const val APPLOVIN = "APPLOVIN"
    const val APPLOVIN_MAX = "APPLOVIN_MAX"
    const val NIMBUS = "NIMBUS"
    const val MAX = "MAX"
}
