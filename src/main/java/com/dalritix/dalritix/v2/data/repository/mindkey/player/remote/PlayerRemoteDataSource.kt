/*
 * Declares the player's network calls to the MindKey API: fetching a play list and posting plays,
 * likes, channel subscriptions and shares, each authorized by an access token passed per call.
 * Every method suspends and returns a nullable response, so callers must handle null as well as
 * the response body.
 */
package com.dalritix.dalritix.v2.data.repository.mindkey.player.remote

import com.dalritix.dalritix.v2.data.api.mindkey.reponse.LikedSoundsResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.PlayHistoryResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.PlayListResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.ShareResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.SoundRecentlyPlayedResponse
import com.dalritix.dalritix.v2.data.api.mindkey.reponse.SubscribeChannelResponse
import com.dalritix.dalritix.v2.data.api.mindkey.request.PlayHistoryBody

interface PlayerRemoteDataSource {

    /**
     * id is nullable and the other arguments are forwarded as given; soundIds is a single String
     * rather than a list.
     */
    suspend fun getPlayList(accessToken : String, type : String, id : Int?, soundIds : String, isShuffle: Boolean, extraSoundsType : String) : PlayListResponse?

    suspend fun postRecentlyPlayed(accessToken : String, soundId : String) : SoundRecentlyPlayedResponse?

    suspend fun postPlayHistories(accessToken : String, body : PlayHistoryBody) : PlayHistoryResponse?

    suspend fun postLikedSound(accessToken : String, soundId : String) : LikedSoundsResponse?

    suspend fun deleteLikedSound(accessToken : String, soundId : String) : LikedSoundsResponse?

    suspend fun postSubscribeChannel(accessToken : String, channelId : String) : SubscribeChannelResponse?

    suspend fun deleteSubscribeChannel(accessToken : String, channelId : String) : SubscribeChannelResponse?

    suspend fun postSoundShare(accessToken : String, soundId : String) : ShareResponse?
}
