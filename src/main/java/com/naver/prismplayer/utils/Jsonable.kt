/*
 * Contract for objects that can describe themselves as a JSONObject.
 */
package com.naver.prismplayer.utils

import org.json.JSONObject

interface Jsonable {

    fun toJson(): JSONObject

}
