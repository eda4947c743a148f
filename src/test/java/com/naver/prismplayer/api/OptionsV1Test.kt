/*
 * Checks that OptionsV1.parse gives an empty live object a call interval of 2 at starting.
 */
package com.naver.prismplayer.api

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OptionsV1Test {
    @Test
    fun liveWithoutIntervalPollsEveryTwoSeconds() {
        val options = OptionsV1.parse(JSONObject("""{"live":{}}"""))
        assertEquals(2, options.live!!.callIntervalAtStarting)
    }
}
