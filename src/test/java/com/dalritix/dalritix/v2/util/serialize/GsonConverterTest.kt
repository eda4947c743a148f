package com.dalritix.dalritix.v2.util.serialize

import com.dalritix.dalritix.v2.data.model.runningCrew.RunningPlan
import org.junit.Assert.assertEquals
import org.junit.Test

/** A JSON array read as a list of the app's own model: each element comes back as that model. */
class GsonConverterTest {
    @Test
    fun aListIsReadAsItsElementsClass() {
        val json = """[{"type":"WALK_SLOW","target":"0.5","fileName":"walk_slow"}]"""
        val sections = GsonConverter().deserializeListFromJson(json, RunningPlan.Section::class.java)
        assertEquals("walk_slow", sections[0].fileName)
    }
}
