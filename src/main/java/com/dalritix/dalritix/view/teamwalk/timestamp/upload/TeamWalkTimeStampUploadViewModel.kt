/*
 * Uploads a team-walk timestamp photo in three chained steps. uploadImage fetches URL info for the
 * challenge, uploadImageToS3 sends the local file to the presigned URL, and uploadImageToServer
 * reports the resulting url to the endpoint matching the challenge type. Each step launches its
 * own coroutine and starts the next only on success. Every failure path emits a view event, most
 * often UploadError.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp.upload

import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkPaybackResult
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkS3Url
import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkTimeStampChallengeData
import com.dalritix.dalritix.v2.data.repository.teamwalk.TeamWalkRepository
import com.dalritix.dalritix.v2.data.repository.teamwalk.TeamWalkRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.teamwalk.timestamp.TeamWalkTimeStampEvent
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

class TeamWalkTimeStampUploadViewModel : BaseViewModel() {

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    internal val teamWalkRepo: TeamWalkRepository = TeamWalkRepositoryImpl()

    /**
     * Reads the token on every call, so each request uses the repository's current value.
     */
    internal fun getBearerToken() = userRepository.bearerToken

    /**
     * Entry point for the upload chain; it needs the challenge id to request the S3 URL info.
     */
    fun uploadImage(challengeData: TeamWalkTimeStampChallengeData, imagePath: String) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            withContext(Dispatchers.IO) {
                teamWalkRepo.getTeamWalkS3Url(getBearerToken(), challengeData.challengeId)
            }.result(
                { uploadImageToS3(challengeData, imagePath, it) },
                {
                    // A failed URL request ends the chain here, before any file is read.
                    viewEvent(TeamWalkTimeStampEvent.UploadError)
                    CLog.e(it.toString())
                }
            )
        }
    }

    private fun uploadImageToS3(
        challengeData: TeamWalkTimeStampChallengeData,
        imagePath: String,
        urlInfo: TeamWalkS3Url
    ) {
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            // runCatching covers building the request body from the file and the S3 upload, so a
            // failure in either reaches onFailure.
            runCatching {
                val fileBody = File(imagePath).asRequestBody("image/*".toMediaTypeOrNull())
                // A missing presigned URL skips the S3 upload but still counts as success
                urlInfo.presignedUrl
                    ?.let { teamWalkRepo.uploadImageToS3(it, fileBody) }
            }.onSuccess {
                // Without a url there is nothing to report to the server. The coroutine returns
                // after emitting UploadError, and no log line is written.
                urlInfo.url ?: run {
                    viewEvent(TeamWalkTimeStampEvent.UploadError)
                    return@launch
                }
                uploadImageToServer(challengeData, urlInfo.url)
            }.onFailure {
                viewEvent(TeamWalkTimeStampEvent.UploadError)
                CLog.e(it.message, it)
            }
        }
    }

    /**
     * Also reachable directly, because it is internal, when a url is already known.
     */
    internal fun uploadImageToServer(challengeData: TeamWalkTimeStampChallengeData, url: String) {
        val teamWalkId = challengeData.challengeId
        val slotId = challengeData.stampSlotId
        launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            withContext(Dispatchers.IO) {
                // PROOFSHOT sends only the challenge id, while PROOFSHOT_V2 and PAYBACK also send
                // stampSlotId.
                when (challengeData.type) {
                    TeamWalkTimeStampChallengeData.Type.PROOFSHOT ->
                        teamWalkRepo.uploadTimeStamp(getBearerToken(), teamWalkId, url)
                    TeamWalkTimeStampChallengeData.Type.PROOFSHOT_V2 ->
                        teamWalkRepo.uploadTimeStampV2(getBearerToken(), teamWalkId, slotId, url)
                    TeamWalkTimeStampChallengeData.Type.PAYBACK ->
                        teamWalkRepo.uploadTimeStampPayback(getBearerToken(), teamWalkId, slotId, url)
                    else -> return@withContext null
                }
            }?.result(
                { viewEvent(TeamWalkTimeStampEvent.UploadSuccess(challengeData.type, (it as? TeamWalkPaybackResult))) },
                {
                    // An error whose code is 648 gets its own event instead of the generic
                    // UploadError.
                    if (it.code == INVALID_UPLOAD_TIME_ERROR_CODE) {
                        viewEvent(TeamWalkTimeStampEvent.InvalidUploadTimeError)
                    } else {
                        viewEvent(TeamWalkTimeStampEvent.UploadError)
                    }
                    CLog.e(it.toString())
                }
            )
        }
    }

    companion object {
        private const val INVALID_UPLOAD_TIME_ERROR_CODE = 648
    }
}
