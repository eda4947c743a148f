/*
 * Gives a Wear listener service a way to read a channel's stream on an IO thread and pass the
 * bytes to a subclass. Every subscription goes into one CompositeDisposable that onDestroy
 * disposes. A failed read closes whatever channel currentChannel holds.
 */
package com.dalritix.wear_core.base.service

import com.google.android.gms.wearable.ChannelClient
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import io.ashdavies.rx.rxtasks.toSingle
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * Receives what the other device writes into a channel: the whole stream is read and handed to
 * receivedData as one byte array.
 */
abstract class BaseReceiveDataService : WearableListenerService() {

    val compositeDisposable = CompositeDisposable()

    /**
     * Nothing here assigns it, so closeChannel closes nothing unless a subclass sets it.
     */
    var currentChannel: ChannelClient.Channel? = null

    private val channelClient: ChannelClient by lazy { Wearable.getChannelClient(applicationContext) }

    fun openChannelStream(channel: ChannelClient.Channel) {
        channelClient.getInputStream(channel).toSingle()
            .observeOn(Schedulers.io())
            .map { input -> input.use { it.readBytes() } }
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { closeChannel() },
                onSuccess = { receivedData(it) }
            )
            .addTo(compositeDisposable)
    }

    fun closeChannel() {
        currentChannel?.let { channelClient.close(it) }
        currentChannel = null
    }

    abstract fun receivedData(data: ByteArray)

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
