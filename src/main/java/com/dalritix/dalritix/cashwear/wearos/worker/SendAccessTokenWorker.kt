/*
 * Worker that reads the user's access token on an IO thread and hands it back as WorkManager
 * output data under SEND_ACCESS_TOKEN_KEY. The token is given out only while the wear repository
 * reports a connected wearable. Otherwise an empty string is written, and the work still succeeds.
 */
package com.dalritix.dalritix.cashwear.wearos.worker

import android.content.Context
import androidx.work.Data
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepository
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepositoryImpl
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class SendAccessTokenWorker(context: Context, workerParameters: WorkerParameters)
    : RxWorker(context, workerParameters) {

    /**
     * Resolved on first use, which happens inside the Single body on the IO scheduler.
     */
    private val userRepository: UserRepository by lazy {
        UserRepositoryImpl.getInstance()
    }

    private val wearOsRepository: WearOsRepository by lazy {
        WearOsRepositoryImpl()
    }

    companion object {
        const val SEND_ACCESS_TOKEN_ONETIME_TAG = "sendAccessTokenOneTimeTag"
        const val SEND_ACCESS_TOKEN_KEY = "sendAccessTokenKey"
    }

    override fun createWork(): Single<Result> {
        return Single.create<Result>{ emitter ->
            val accessToken = if (wearOsRepository.getIsWearableConnect()) userRepository.accessToken else ""
            // When no wearable is connected, the stored value is an empty string rather than null,
            // so readers of the output always find the key present.
            val outputAccessToken = Data.Builder().putString(SEND_ACCESS_TOKEN_KEY, accessToken).build()

            emitter.onSuccess(Result.success(outputAccessToken))
        }.subscribeOn(Schedulers.io())
    }
}
