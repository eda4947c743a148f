/*
 * Serves invite dates from two sources. getInviteDate reads the bearer token from the user local
 * source, requests the date remotely and converts the reply with remoteResult and
 * InviteDate::toInviteDate, giving a pair of the date or an ErrorResponse. The available-date
 * getter and setter pass straight to the invite local source, and the getter hands on the caller's
 * defaultDate. Callers obtain one shared repository from getInstance.
 */
package com.dalritix.dalritix.v2.data.repository.invite

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.model.invite.InviteDate
import com.dalritix.dalritix.v2.data.repository.invite.local.InviteLocalDataSource
import com.dalritix.dalritix.v2.data.repository.invite.local.InviteLocalDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.invite.remote.InviteRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.invite.remote.InviteRemoteDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.user.local.UserLocalDataSource
import com.dalritix.dalritix.v2.data.repository.user.local.UserLocalDataSourceImpl
import kotlin.jvm.JvmStatic

class InviteRepositoryImpl : InviteRepository {
    private val userLocalDataSource: UserLocalDataSource
    private val inviteLocalDateSource: InviteLocalDataSource
    private val inviteRemoteDataSource: InviteRemoteDataSource

    /**
     * All three sources are concrete implementations built here, so each repository object owns
     * its own set.
     */
    init {
        userLocalDataSource = UserLocalDataSourceImpl()
        inviteLocalDateSource = InviteLocalDataSourceImpl()
        inviteRemoteDataSource = InviteRemoteDataSourceImpl()
    }

    companion object {
        @Volatile
        private var instance: InviteRepository? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): InviteRepository {
            // The local copy reads the volatile property once; the later this.instance assignment
            // stores the new repository back into the property.
            var instance = instance
            if (instance == null) {
                instance = InviteRepositoryImpl()
                this.instance = instance
            }
            return instance
        }
    }

    // 초대 가능한 날짜 가져오기
    override suspend fun getInviteDate(): Pair<InviteDate?, ErrorResponse?> = inviteRemoteDataSource
        .getInviteDate(userLocalDataSource.getBearerToken()).remoteResult(InviteDate::toInviteDate)

    // 초대 가능한 날짜 가져오기
    override fun getAvailableInviteDate(defaultDate: Int): Int = inviteLocalDateSource
        .getAvailableInviteDate(defaultDate)

    // 초대 가능한 날짜 변경
    override fun setAvailableInviteDate(inviteAvailableDate: Int) = inviteLocalDateSource
        .setAvailableInviteDate(inviteAvailableDate)
}
