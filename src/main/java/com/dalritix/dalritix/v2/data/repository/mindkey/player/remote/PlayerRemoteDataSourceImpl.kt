/*
 * Implements the player's network calls by getting the MindKey Retrofit instance, creating the
 * MindKeyAPI service from it and calling the matching endpoint with the arguments unchanged. Each
 * method repeats this same chain, so the class keeps no state between calls. A null Retrofit
 * instance stops the safe-call chain and yields null without sending a request, which is one
 * reason every return type is nullable.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.player.remote

import com.dalritix.dalritix.v2.data.api.mindkey.MindKeyAPI
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.LikedSoundsResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.PlayHistoryResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.PlayListResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.ShareResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.SoundRecentlyPlayedResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.SubscribeChannelResponse
import com.dalritix.dalritix.v2.data.api.mindkey.request.PlayHistoryBody
import com.dalritix.util.network.api.API

class PlayerRemoteDataSourceImpl : PlayerRemoteDataSource {
    override suspend fun getPlayList(
        accessToken: String,
        type: String,
        id: Int?,
        soundIds: String,
        isShuffle: Boolean,
        extraSoundsType: String
    ): PlayListResponse? {
        // The service is created again on every call and not cached here, so any change in what
        // getRetrofitMindKey returns applies from the next call.
        return API.getRetrofitMindKey()?.create(MindKeyAPI::class.java)?.getPlayList(accessToken, type, id, soundIds, isShuffle, extraSoundsType)
    }

    override suspend fun postRecentlyPlayed(accessToken: String, soundId: String): SoundRecentlyPlayedResponse? {
        return API.getRetrofitMindKey()?.create(MindKeyAPI::class.java)?.postRecentlyPlayed(accessToken, soundId)
    }

    override suspend fun postPlayHistories(accessToken: String, body: PlayHistoryBody): PlayHistoryResponse? {
        // The body is sent as given; no checks or conversion happen here.
        return API.getRetrofitMindKey()?.create(MindKeyAPI::class.java)?.postPlayHistories(accessToken, body)
    }

    override suspend fun postLikedSound(accessToken: String, soundId: String): LikedSoundsResponse? {
        return API.getRetrofitMindKey()?.create(MindKeyAPI::class.java)?.postLikedSound(accessToken, soundId)
    }

    override suspend fun deleteLikedSound(accessToken: String, soundId: String): LikedSoundsResponse? {
        // Removing a like and adding one return the same response type, so callers tell them apart
        // only by which method they called.
        return API.getRetrofitMindKey()?.create(MindKeyAPI::class.java)?.deleteLikedSound(accessToken, soundId)
    }

    override suspend fun postSubscribeChannel(accessToken: String, channelId: String): SubscribeChannelResponse? {
        return API.getRetrofitMindKey()?.create(MindKeyAPI::class.java)?.postSubscribeChannel(accessToken, channelId)
    }

    override suspend fun deleteSubscribeChannel(accessToken: String, channelId: String): SubscribeChannelResponse? {
        return API.getRetrofitMindKey()?.create(MindKeyAPI::class.java)?.deleteSubscribeChannel(accessToken, channelId)
    }

    override suspend fun postSoundShare(accessToken: String, soundId: String): ShareResponse? {
        return API.getRetrofitMindKey()?.create(MindKeyAPI::class.java)?.postSoundShare(accessToken, soundId)
    }
}
