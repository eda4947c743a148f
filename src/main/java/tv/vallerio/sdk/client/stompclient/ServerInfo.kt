/*
 * One chat socket's host and port, equal by value.
 */
package tv.vallerio.sdk.client.stompclient

data class ServerInfo(val host: String, val port: Int)
