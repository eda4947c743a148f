/*
 * Enumerates external product domains, SHOPPING or PLACE, with no behavior.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product

enum class ExternalProductDomainType {
    SHOPPING,
    PLACE
    ;
}
