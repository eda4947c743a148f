/*
 * Worker that fetches the user's invite code from the user repository on an IO thread and returns
 * it as successful WorkManager output under SEND_REFERRAL_CODE_KEY. Unlike the access token
 * worker, it makes no wearable connection check.
 */
package com.dalritix.dalritix.cashwear.wearos.worker

import android.content.Context
import androidx.work.Data
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class SendAccountReferralCodeWorker(context: Context, workerParameters: WorkerParameters)
    : RxWorker(context, workerParameters) {

    private val userRepository: UserRepository by lazy {
        UserRepositoryImpl.getInstance()
    }

    companion object {
        const val SEND_REFERRAL_CODE_ONETIME_TAG = "sendReferralCodeOneTimeTag"
        const val SEND_REFERRAL_CODE_KEY = "sendAccessTokenKey"
    }

    /**
     * The repository is first touched inside the Single body, so its lazy creation also runs on
     * the IO scheduler.
     */
    override fun createWork(): Single<Result> {
        return Single.create<Result>{ emitter ->
            val outputHarvestState = Data.Builder().putString(SEND_REFERRAL_CODE_KEY, userRepository.inviteCode).build()

            emitter.onSuccess(Result.success(outputHarvestState))
        }.subscribeOn(Schedulers.io())
    }
}
