/*
 * Declares the read and save contract that MomentRepository uses for both its local and remote
 * sources. Each response type has a nullable read, and its save method by default does nothing, so
 * a source that stores nothing only has to implement the reads.
 */
package ai.telnonix.moment.http.data

import ai.telnonix.moment.proto.GetConfigResponse
import ai.telnonix.moment.proto.ListBusinessMatchResponse
import ai.telnonix.moment.proto.ListCashbackProgramResponse
import ai.telnonix.moment.proto.ListMatchActionResponse

import android.content.Context

interface DataSource {
    // Config
    fun getDeviceConfig(context: Context): GetConfigResponse?

    fun saveDeviceConfig(context: Context, data: GetConfigResponse) {
    }

    fun listBusinessMatch(context: Context): ListBusinessMatchResponse?

    fun saveBusinessMatch(context: Context, data: ListBusinessMatchResponse) {
    }

    fun listMatchAction(context: Context): ListMatchActionResponse?

    fun saveMatchAction(context: Context, data: ListMatchActionResponse) {
    }

    fun listCashbackProgram(context: Context): ListCashbackProgramResponse?

    fun saveCashbackProgram(context: Context, data: ListCashbackProgramResponse) {
    }
}
