/*
 * A closed set of connection kinds, each carrying a string tag, with Kakao and Facebook grouped as
 * SNS kinds.
 */
package com.dalritix.dalritix.v2.view.messenger.main.model

sealed class MessengerConnectionType(val tag: String) {

    sealed class SNS(tag: String) : MessengerConnectionType(tag){

        data object Kakao : SNS("kakao")

        data object Facebook : SNS("fb")
    }

    data object Contacts : MessengerConnectionType("contacts")

    companion object {
        /**
         * Inverse of tag: unknown strings give null, so any new kind needs its own branch here.
         */
        fun fromTag(tag: String): MessengerConnectionType? {
            return when(tag) {
                "kakao" -> SNS.Kakao
                "fb" -> SNS.Facebook
                "contacts" -> Contacts
                else -> null
            }
        }
    }
}
