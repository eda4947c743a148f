/*
 * Reports three SDK lifecycle events, each with a possibly null status.
 */
package tv.vallerio.sdk

interface JamSdkCallback {
    fun started(jamSdkStatus: JamSdkStatus?)
    fun finished(jamSdkStatus: JamSdkStatus?)
    fun error(jamSdkStatus: JamSdkStatus?)
}
