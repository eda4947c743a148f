/*
 * Describes the chat connection as the SDK uses it: streams of received frames, errors, lifecycle
 * changes and server timestamps. write answers with a response stream, quack returns nothing, and
 * keep is a keep-alive Completable. disconnect and close end the connection. Types here are RxJava
 * 2.
 */
package tv.vallerio.sdk.client

import io.reactivex.Completable
import io.reactivex.Observable
import tv.vallerio.sdk.client.stomp.StompMessage
import tv.vallerio.sdk.protocol.request.SdkQuackRequest
import tv.vallerio.sdk.protocol.request.SdkWriteRequest
import tv.vallerio.sdk.protocol.response.ResponseBase
import tv.vallerio.sdk.protocol.response.SdkWriteResponse

interface ChatApi {
    val isConnected: Boolean
    fun close()
    fun connectedReceive(): Observable<StompMessage>
    fun disconnect()
    fun errorReceive(): Observable<ResponseBase>
    fun keep(): Completable
    fun lifeCycle(): Observable<LifecycleEvent>
    fun quack(quackRequest: SdkQuackRequest)
    fun timestampObservable(): Observable<Long>
    fun topic(): Observable<StompMessage>
    fun write(sdkWriteRequest: SdkWriteRequest): Observable<SdkWriteResponse>
}
