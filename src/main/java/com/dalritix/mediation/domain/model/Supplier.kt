/*
 * Ten supplier identifiers, held as plain enum constants with no data.
 */
package com.dalritix.mediation.domain.model

enum class Supplier {
    MOMENTO,
    ADPIE,
    ADMOB,
    ADFIT,
    EXELBID,
    NIMBUS,
    CAULY,
    ADPOPCORN_BIZBOARD,
    COUPANG,
    ADMIXER,
}
