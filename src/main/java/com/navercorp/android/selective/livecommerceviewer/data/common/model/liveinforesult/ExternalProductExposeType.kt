/*
 * Classifies an external-product expose type through companion checks that accept null, and null
 * never passes any of them.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult

/**
 * 외부몰 상품 노출 타입
 */
enum class ExternalProductExposeType {
    SMARTSTORE,
    EXTERNAL,
    SMARTSTORE_EXTERNAL,
    NONE
    ;

    companion object {
        /**
         * Both SMARTSTORE_EXTERNAL and EXTERNAL pass here, but only EXTERNAL passes the
         * external-only check. SMARTSTORE fails this one and passes only the smart-store check.
         */
        fun isExternalProductExpose(productExposeType: ExternalProductExposeType?): Boolean {
            return productExposeType == SMARTSTORE_EXTERNAL || productExposeType == EXTERNAL
        }

        fun isExternalProductOnlyExpose(productExposeType: ExternalProductExposeType?): Boolean {
            return productExposeType == EXTERNAL
        }

        fun isSmartStoreProductOnlyExpose(productExposeType: ExternalProductExposeType?): Boolean {
            return productExposeType == SMARTSTORE
        }
    }
}
